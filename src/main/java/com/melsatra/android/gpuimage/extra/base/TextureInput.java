/*
 * Holds one extra image for a multi-input filter: its bitmap, the GL texture and vertex buffer
 * made from it, and the shader locations that receive it. The setBitmap variants replace the held
 * bitmap, recycling the old one. Files and resources are decoded in two passes, with downsampling
 * as a fallback on OutOfMemoryError. The owning filter stores the attribute and uniform locations
 * and the texture id; onDrawArraysPre then builds the coordinate buffer on its first call and
 * binds everything for a draw. recycle frees only the bitmap, while destroy deletes the GL
 * objects.
 */
package com.melsatra.android.gpuimage.extra.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class TextureInput implements Serializable {
    private Bitmap bitmap = null;
    /**
     * True unless changed, which tells the filter to recycle the bitmap right after uploading it.
     */
    private boolean needRecycle = true;
    /**
     * -1 means no texture yet; destroy resets it to -1.
     */
    private int sourceTexture =-1 ;
    private int textureCoordinateAttribute;
    private int textureUniform;
    /**
     * -1 until the first onDrawArraysPre creates the buffer; nothing here rebuilds it afterward.
     */
    private int vertexBufferId = -1;
    private ByteBuffer textureCoordinatesBuffer;
    /**
     * A label only, either "res_" plus the resource id or a file path, set by the filter; decoding
     * never reads it.
     */
    private String source ;
    private final String logTag = TextureInput.class.getSimpleName();
    /**
     * Width and height come from the bounds pass, so they describe the full image, not a possibly
     * downsampled bitmap.
     */
    private float width ;
    private float height;



    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setNeedRecycle(boolean needRecycle) {
        this.needRecycle = needRecycle;
    }
    /**
     * 解码资源文件
     *
     * @return Bitmap
     */
    private Bitmap decodeResource(Resources res, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resourceId, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        // on OutOfMemoryError retry with a larger sample size
        for (int i = 1; i < 4; i++) {
            try {
                bitmap = BitmapFactory.decodeResource(res, resourceId, options);
                if (null != bitmap) {
                    Log.i("xym", "decodeResource MB:" + (bitmap.getByteCount() / 1024 / 1024) + " W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                    return bitmap;
                }
            } catch (OutOfMemoryError oom) {
                // A failed try 1 sets sample size 2, and a failed try 2 sets 4 for the last try;
                // an OutOfMemoryError on try 3 ends the loop and null is returned. For example, a
                // 4000x3000 image decoded at size 2 gives a 2000x1500 bitmap while width and
                // height stay 4000 and 3000.
                options.inSampleSize = (int) Math.pow(2, i);
            } catch (Exception e) {
                // Other exceptions, like a null result, lead to another try with unchanged
                // options.
                e.printStackTrace();
            }
        }
        return bitmap;
    }






    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setmSourceTexture(int sourceTexture) {
        this.sourceTexture = sourceTexture;
    }

    /**
     * 解码文件
     */
    private Bitmap decodeFile( String src ){
        BitmapFactory.Options options = new  BitmapFactory.Options ();
        options. inJustDecodeBounds = true ;
        BitmapFactory.decodeFile(src, options); //此时返回bm为空
        this.width = options.outWidth;
        this.height = options.outHeight;

        options. inSampleSize = 1 ;
        options. inJustDecodeBounds = false ;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        // Same three-try ladder as decodeResource, reading from a file path instead.
        for (int i = 1; i < 4; i++) {
            try {
                bitmap = BitmapFactory.decodeFile(src, options);
                if (null != bitmap) {
                    Log.i("xym", "decodeResource MB:" + (bitmap.getByteCount() / 1024 / 1024) + " W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                    return bitmap;
                }
            } catch (OutOfMemoryError oom) {
                options.inSampleSize = (int) Math.pow(2, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap ;
    }

    public void setBitmap(Resources res, int resourceId) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        this.bitmap = decodeResource(res, resourceId);
    }

    public void setBitmap(String src) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        this.bitmap =decodeFile(src);
    }

    /**
     * From here this object owns the passed bitmap: it is recycled by the next setBitmap, by
     * recycle, or by the filter after upload when needRecycle is true.
     */
    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
    }

    public void setTextureCoordinateAttribute(int textureCoordinateAttribute) {
        this.textureCoordinateAttribute = textureCoordinateAttribute;
    }

    public void setTextureUniform(int textureUniform) {
        this.textureUniform = textureUniform;
    }
    public void setSourceTexture(int sourceTexture) {
        this.sourceTexture = sourceTexture;
    }

    public int getSourceTexture() {
        return sourceTexture;
    }

    public void setTextureCoordinatesBuffer(ByteBuffer textureCoordinatesBuffer) {
        this.textureCoordinatesBuffer = textureCoordinatesBuffer;
    }

    public boolean needRecycle() {
        return needRecycle;
    }

    public void recycle() {
        Log.d(logTag, "5 recycle:");
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void onDrawArraysPre(int index) {
        if (vertexBufferId == -1) {
            // Rewinds to byte 0 so that remaining() gives the full 32 bytes to glBufferData.
            textureCoordinatesBuffer.position(0);
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            vertexBufferId = buffers[0];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, textureCoordinatesBuffer.remaining(), textureCoordinatesBuffer, GLES20.GL_STATIC_DRAW);
            // Unbinding keeps attribute pointers set later from client memory from being read as
            // offsets into this buffer.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        if (textureCoordinateAttribute > 0) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
            // Two floats per vertex, with a stride of 8 bytes (2 × 4) and offset 0 into the bound
            // buffer.
            GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 8, 0);
            GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture);
        // The sampler value 3 + index matches GL_TEXTURE3 + index above; for example, input 1
        // samples unit 4.
        GLES20.glUniform1i(textureUniform, 3 + index);
    }

    public void destroy() {
        Log.d(logTag, "destroy: ");
        // The check on sourceTexture makes a second call do nothing; the bitmap reference is
        // dropped without recycling, which is left to recycle.
        if (sourceTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{sourceTexture}, 0);
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
            sourceTexture = -1;
            bitmap = null;
            width = 0;
            height = 0 ;
        }
    }
}
