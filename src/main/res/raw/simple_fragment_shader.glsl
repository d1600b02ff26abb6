precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    gl_FragColor = texture2D(uTexture, uv);
}
