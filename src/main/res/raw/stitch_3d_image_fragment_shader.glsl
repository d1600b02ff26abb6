precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
uniform int uIndex;
uniform float uBlendAngle;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    // the two stitched eyes of a 3D picture, one above the other
    gl_FragColor = texture2D(uTexture, vec2(uv.x, uv.y * 0.5 + 0.5 * float(uIndex)));
}
