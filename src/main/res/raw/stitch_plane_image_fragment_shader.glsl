precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
uniform float uBlendAngle;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    // left lens circle on the left half, right lens circle on the right half, blended across the seam
    vec4 l = texture2D(uTexture, vec2(uv.x * 0.5, uv.y));
    vec4 r = texture2D(uTexture, vec2(0.5 + uv.x * 0.5, uv.y));
    gl_FragColor = mix(l, r, smoothstep(0.5 - uBlendAngle / 360.0, 0.5 + uBlendAngle / 360.0, uv.x));
}
