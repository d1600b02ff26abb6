precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec2 d = vec2(0.0020);
    vec4 s = (c + texture2D(inputImageTexture, textureCoordinate + d) + texture2D(inputImageTexture, textureCoordinate - d)) / 3.0;
    gl_FragColor = vec4(mix(c.rgb, s.rgb, 0.5) * 1.05, c.a);
}
