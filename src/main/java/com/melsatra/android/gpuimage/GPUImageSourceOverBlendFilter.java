/*
 * Blends a second texture over the frame inside a rectangle. applyBorder turns the border's pixel
 * edges into 0..1 fractions of the output size and uploads them as uBorder. The fragment shader
 * maps each pixel inside that rectangle to the overlay's own 0..1 coordinates. The value is
 * uploaded again after init, on every output size change and whenever the border is set.
 */
package com.melsatra.android.gpuimage;

import android.opengl.GLES20;

import com.melsatra.android.gpuimage.extra.base.GPUImageMultiInputFilter;
import com.melsatra.insta360.arutils.utils.CropRect;

/**
 * Draws one overlay picture (input 0, e.g. a watermark) over the frame, source-over, inside a
 * border rectangle given in output pixels; without a border the overlay covers the whole frame.
 */
public class GPUImageSourceOverBlendFilter extends GPUImageMultiInputFilter {

    public static final String SOURCE_OVER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * Outside uBorder the base pixel passes through unchanged; inside it, the overlay is sampled
     * at p and mixed in by its alpha. Example: uBorder (0.1, 0.1, 0.3, 0.3) maps coordinate x 0.2
     * to p.x = (0.2 - 0.1) / 0.2 = 0.5, the middle of the overlay.
     */
    public static final String SOURCE_OVER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform highp vec4 uBorder;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp vec2 p = (textureCoordinate - uBorder.xy) / (uBorder.zw - uBorder.xy);\n" +
            "    if (p.x < 0.0 || p.y < 0.0 || p.x > 1.0 || p.y > 1.0) {\n" +
            "        gl_FragColor = base;\n" +
            "    } else {\n" +
            "        lowp vec4 over = texture2D(inputImageTexture2, p);\n" +
            "        gl_FragColor = mix(base, over, over.a);\n" +
            "    }\n" +
            "}";

    private CropRect border;
    private int borderLocation;

    public GPUImageSourceOverBlendFilter() {
        super(SOURCE_OVER_VERTEX_SHADER, SOURCE_OVER_FRAGMENT_SHADER, 1);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The uniform location exists only once the program is linked, so the first upload has to
        // wait until here.
        borderLocation = GLES20.glGetUniformLocation(getProgram(), "uBorder");
        applyBorder();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The fractions depend on the output size, so a new size needs a new upload.
        applyBorder();
    }

    public CropRect getBoader() {
        return border;
    }

    public void setBoarder(CropRect border) {
        this.border = border;
        applyBorder();
    }

    private void applyBorder() {
        float[] rect = {0f, 0f, 1f, 1f};
        // Without a border, or before the size is known, the rectangle is the whole frame.
        // Example: a 1000x500 output with border left 100, right 300, top 50, bottom 150 gives
        // (0.1, 0.1, 0.3, 0.3).
        if (border != null && outputWidth > 0 && outputHeight > 0) {
            rect[0] = (float) border.left / outputWidth;
            rect[1] = (float) border.top / outputHeight;
            rect[2] = (float) border.right / outputWidth;
            rect[3] = (float) border.bottom / outputHeight;
        }
        setFloatVec4(borderLocation, rect);
    }
}
