/*
 * Feeds extra bitmaps into a filter's shader as additional textures, with one TextureInput per
 * input, each created in the constructor with normal-orientation coordinates. onInit looks up each
 * input's inputTextureCoordinateN attribute and inputImageTextureN sampler, with N starting at 2,
 * and uploads any bitmap already set. The setBitmapByIndex variants hand the new image over
 * through runOnDraw, and bindExtraTextures binds every input before drawing. Input i uses texture
 * unit 3 + i both when uploading and when binding, so unit numbers and shader names must stay in
 * step.
 */
package com.melsatra.android.gpuimage.extra.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.OpenGlUtils;
import com.melsatra.android.gpuimage.Rotation;
import com.melsatra.android.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class GPUImageMultiInputFilter extends GPUImageFilter {
    /**
     * The list position is the input number: it picks the shader names (2 + index) and the texture
     * unit (3 + index).
     */
    protected List<TextureInput> textureInputs = new ArrayList<>();

    /**
     * inputSize fixes how many inputs exist; any later index must be below it or List.get throws
     * IndexOutOfBoundsException.
     */
    public GPUImageMultiInputFilter(String vertexShader, String fragmentShader, int inputSize) {
        super(vertexShader, fragmentShader);
        for (int i = 0; i < inputSize; i++) {
            TextureInput textureInput = new TextureInput();
            textureInputs.add(textureInput);
            setRotation(textureInput, Rotation.NORMAL, false, false);
        }
    }

    public List<TextureInput> getTextureInputList() {
        return textureInputs;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < textureInputs.size(); i++) {
            TextureInput textureInput = textureInputs.get(i);
            // For input 0 this looks up inputTextureCoordinate2 and inputImageTexture2; input 1
            // gets the names ending in 3.
            int textureCoordinateAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate" + (2 + i));
            textureInput.setTextureCoordinateAttribute(textureCoordinateAttribute);
            textureInput.setTextureUniform(GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (2 + i)));
            if (textureCoordinateAttribute > 0) {
                GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
            } else {
                Log.d("TextureInput", this.getClass().getSimpleName() + " mTextureCoordinateAttribute" + (1 + i) + " in fragment shader has not be used！！");
            }
            // Uploads bitmaps set before the program existed; a bitmap already uploaded and
            // recycled is skipped, so its texture id is kept.
            loadInputTexture(i, textureInput);
        }
    }

    /**
     * Uploads the input's bitmap to a texture on unit GL_TEXTURE3 + index and stores the returned
     * id; a null or recycled bitmap leaves everything unchanged.
     */
    private void loadInputTexture(final int index, final TextureInput textureInput) {
        if (textureInput.getBitmap() == null || textureInput.getBitmap().isRecycled()) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + index);
        // The texture of an earlier upload for this input is deleted first: the new bitmap may
        // differ in size, so it gets a texture of its own.
        if (textureInput.getSourceTexture() != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureInput.getSourceTexture()}, 0);
        }
        textureInput.setSourceTexture(OpenGlUtils.loadTexture(textureInput.getBitmap(), -1, false));
        // needRecycle is true by default, so the CPU copy is freed once the texture holds the
        // pixels.
        if(textureInput.needRecycle()){
            textureInput.getBitmap().recycle();
        }
    }

    public void setBitmapByIndex(final Bitmap bitmap, final int index) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureInputs.get(index).setBitmap(bitmap);
                loadInputTexture(index, textureInputs.get(index));
            }
        });
    }

    public void setBitmapByIndex(final Resources resources, final int id, final int index) {
        // The source label is set at once on the calling thread, while decoding waits for the
        // queued runnable.
        textureInputs.get(index).setSource("res_"+id);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureInputs.get(index).setBitmap(resources, id);
                loadInputTexture(index, textureInputs.get(index));
            }
        });
    }

    /**
     * Array entries are matched to inputs by position, so the array must not be longer than the
     * input list; inputs past its end keep their current image.
     */
    public void setBitmapByIndex(final Resources resources, final int[] aiDraw) {
        Log.i("GIMultiInputFilter", "setBitmapByIndex: aiDraw.len " +aiDraw.length);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for(int index =0 ;index <aiDraw.length;index++){
                    textureInputs.get(index).setBitmap(resources,aiDraw[index]);
                    loadInputTexture(index, textureInputs.get(index));
                }
            }
        });
    }
    public void setBitmapByIndex(final String path, final int index) {
        textureInputs.get(index).setSource(path);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureInputs.get(index).setBitmap(path);
                loadInputTexture(index, textureInputs.get(index));
            }
        });
    }


    public void setBitmapByIndex(final String[] pStr) {
        Log.i("GIMultiInputFilter", "setBitmapByIndex: aiDraw.len " +pStr.length);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for(int index =0 ;index <pStr.length;index++){
                    textureInputs.get(index).setBitmap(pStr[index]);
                    loadInputTexture(index, textureInputs.get(index));
                }
            }
        });
    }
    /**
     * Queues one recycle per input, so the bitmaps are freed only when the queued runnables run,
     * not during this call.
     */
    public void recycleBitmap() {
        for (final TextureInput textureInput : textureInputs) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    textureInput.recycle();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        Log.i("GIMultiInputFilter", "onDestroy");
        super.onDestroy();
        recycleBitmap();
        for (TextureInput textureInput : textureInputs) {
            textureInput.destroy();
        }
        textureInputs.clear();
    }

    @Override
    protected void bindExtraTextures() {
        for (int i = 0; i < textureInputs.size(); i++) {
            textureInputs.get(i).onDrawArraysPre(i);
        }
    }

    public void setRotation(TextureInput textureInput, final Rotation rotation,
                            final boolean flipHorizontal, final boolean flipVertical) {
        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold eight floats, which are four (s, t) pairs, in native byte order.
        ByteBuffer textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer textureCoordinatesBuffer = textureBuffer.asFloatBuffer();
        textureCoordinatesBuffer.put(textureCords);
        textureCoordinatesBuffer.flip();
        // The ByteBuffer is handed over, not the float view; its position is still 0 because flip
        // only moved the view. TextureInput copies it into a GL buffer on the first draw, so a
        // rotation set after that draw is not uploaded.
        textureInput.setTextureCoordinatesBuffer(textureBuffer);
    }

}
