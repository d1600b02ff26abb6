precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    // one plane holding both lens circles side by side
    vec4 l = texture2D(uTexture, vec2(uv.x * 0.5, uv.y));
    vec4 r = texture2D(uTexture, vec2(0.5 + uv.x * 0.5, uv.y));
    gl_FragColor = uv.x < 0.5 ? l : r;
}
