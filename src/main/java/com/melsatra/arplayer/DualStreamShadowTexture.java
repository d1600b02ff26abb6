/*
 * Holds a texture id with its width and height, built only through the static factory, and sends
 * the release of that texture to a listener that receives the id. directRelease sets the released
 * flag before it calls the listener. finalize calls directRelease when no one has, so the listener
 * still hears about a texture that was dropped without being released.
 */
package com.melsatra.arplayer;

import android.util.Log;

public class DualStreamShadowTexture {
    private static final String TAG = "OneDualSShTexture";

    private int mWidth;
    private int mHeight;
    private int mTextureId;

    private boolean mReleased;


    public interface onShadowTexutureListener{
        /**
         * called when the shadowTexture should be released directly, also from the finalize function
         */
        public void onDirectRelease(int textureId);
    }

    private onShadowTexutureListener mListener;


    public int getTextureId() {
        return mTextureId;
    }


    /**
     * With a null listener, this only sets the flag and nothing is released anywhere.
     */
    public void directRelease() {
        mReleased = true;
        if(mListener != null){
            mListener.onDirectRelease(mTextureId);
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Fields are copied as given, with no check of the id or the size, and the listener may be
     * null.
     */
    public static DualStreamShadowTexture createShadowTexture(int textureId, int width, int height, onShadowTexutureListener listener) {
        DualStreamShadowTexture texture = new DualStreamShadowTexture();
        texture.mTextureId = textureId;
        texture.mWidth = width;
        texture.mHeight = height;
        texture.mListener = listener;
        return texture;
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            Log.i(TAG, "finalizing... DualStreamShadowTexture release!");
            directRelease();
        }
        super.finalize();
    }

    @Override
    public String toString() {
        return "mWidth=" + mWidth + ", mHeight=" + mHeight +
                ", mTextureId=" + mTextureId;
    }
}
