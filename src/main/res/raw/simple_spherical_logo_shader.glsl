precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
uniform float uAlpha;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    vec4 c = texture2D(uTexture, uv);
    gl_FragColor = vec4(c.rgb, c.a * uAlpha);
}
