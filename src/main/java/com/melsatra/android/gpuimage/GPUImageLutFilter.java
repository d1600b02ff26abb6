/*
 * Applies a lookup-table colour effect: besides the input image on texture unit 0, the shader gets
 * a second texture built from the asset default.cube.inslut and bound on unit 3, plus that table's
 * size. onInit, called from the base init(), compiles the program, finds the two extra uniforms
 * and then loads the table. Each draw uses it through the bindExtraTextures hook, which the base
 * onDraw calls before drawing.
 */
package com.melsatra.android.gpuimage;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.util.ShaderLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * GPUImageFilter to implement lut effect
 */
public class GPUImageLutFilter extends GPUImageFilter {
    private int lutTextureId = -1;
    private int lutTextureLocation;
    private int lutSizeLocation;

    private float lutSize;
    private final Context context;

    public GPUImageLutFilter(Context context) {
        // The LUT is loaded in onInit, where a GL context is current. If loading fails, lutTextureId stays -1.
        super(GPUImageFilter.NO_FILTER_VERTEX_SHADER, ShaderLoader.fetch(context, R.raw.lut_fragment_shader));
        this.context = context;
    }

    @Override
    public void onInit() {
        super.onInit();
        lutTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        lutSizeLocation = GLES20.glGetUniformLocation(getProgram(), "inputLutSize");
        loadLut(context);
    }

    @Override
    protected void bindExtraTextures() {
        // If loading failed, lutTextureId is still -1, so nothing is bound to unit 3 and
        // inputLutSize is not set.
        if (lutTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTextureId);
            GLES20.glUniform1i(lutTextureLocation, 3);
            GLES20.glUniform1f(lutSizeLocation, lutSize);
        }
    }

    private void loadLut(Context context) {
        try {
            InputStream ims = context.getAssets().open("default.cube.inslut");
            byte[] buf = new byte[ims.available()];
            ims.read(buf);
            ims.close();
            // A file shorter than 8 bytes has no full header, so nothing is loaded and
            // lutTextureId stays -1.
            if (buf == null || buf.length < 8) {
                Log.e("GPUImageLutFilter", "loadLutFileError: file format is illegal");
                return;
            }
            // first four bytes hold the lut size, data starts at offset 8
            int size = buf[0] + buf[1] * 256 + buf[2] * 256 * 256 + buf[3] * 256 * 256 * 256;
            lutSize = size;
            // The texture is size wide and size*size high, so a size of 32 gives a 32 by 1024
            // texture.
            lutTextureId = OpenGlUtils.loadTexture(ByteBuffer.wrap(Arrays.copyOfRange(buf, 8, buf.length)),
                    size, size * size, -1);
        } catch (IOException e) {
            Log.e("GPUImageLutFilter", e.getMessage());
        }
    }
}
