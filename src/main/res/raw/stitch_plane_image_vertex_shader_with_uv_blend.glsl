uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec2 aTextureCoord;
attribute vec2 aSecondTextureCoord;
attribute vec2 aAlpha;
varying vec2 vTextureCoord;
varying vec2 vSecondTextureCoord;
varying vec2 vAlpha;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = aTextureCoord;
    vSecondTextureCoord = aSecondTextureCoord;
    vAlpha = aAlpha;
}
