precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
uniform int index;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    // left half for eye 0, right half for eye 1
    gl_FragColor = texture2D(uTexture, vec2(uv.x * 0.5 + 0.5 * float(index), uv.y));
}
