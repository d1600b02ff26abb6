precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec4 m = texture2D(inputImageTexture2, textureCoordinate);
    gl_FragColor = mix(c, m, m.a);
}
