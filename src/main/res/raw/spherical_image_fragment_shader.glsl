precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;
uniform mat4 uTextureMatrix;
uniform mat4 uRotMat;
uniform mat4 uPreRotation;
uniform mat4 uPostRotation;
void main() {
    vec2 uv = (uTextureMatrix * vec4(vTextureCoord, 0.0, 1.0)).xy;
    // equirectangular picture on the sphere, turned by the pre and post rotations in the vertex stage
    gl_FragColor = texture2D(uTexture, uv);
}
