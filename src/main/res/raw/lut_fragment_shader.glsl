precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float lutSize;
// Colour lookup: the lut is lutSize wide and lutSize * lutSize tall, one blue slice under another.
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    float n = max(lutSize, 2.0);
    float slice = floor(c.b * (n - 1.0));
    vec2 uv = vec2((c.r * (n - 1.0) + 0.5) / n, (slice * n + c.g * (n - 1.0) + 0.5) / (n * n));
    gl_FragColor = vec4(texture2D(inputImageTexture2, uv).rgb, c.a);
}
