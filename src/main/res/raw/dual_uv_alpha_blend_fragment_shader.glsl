precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
varying vec2 vSecondTextureCoord;
varying vec2 vAlpha;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    vec4 a = texture2D(uTexture, uv);
    vec4 b = texture2D(uTexture, vSecondTextureCoord);
    gl_FragColor = mix(b, a, vAlpha.x);
}
