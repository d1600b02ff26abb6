precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 blurStep;
// Motion blur: the average of five samples along the motion direction.
void main() {
    vec4 sum = vec4(0.0);
    for (int i = -2; i <= 2; i++) {
        sum += texture2D(inputImageTexture, textureCoordinate + float(i) * blurStep);
    }
    gl_FragColor = sum / 5.0;
}
