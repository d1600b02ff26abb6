/*
 * Java handle for a texture owned by native code. The private factory has no caller in Java code;
 * the native layer supplies the native instance, size, pts values and opaque id. GlTarget uses the
 * opaque id to look up the caller bundle and attaches it through setOpaqueObject. Both release
 * methods set mReleased before calling native code, and finalize does a direct release only when
 * neither method was called.
 */
package com.melsatra.arplayer;

import android.os.Bundle;

import com.melsatra.nativeutils.Log;

public class ShadowTexture {
    private static final String TAG = "ShadowTexture";

    public static final long INVALID_TIMESTAMP = Long.MIN_VALUE;

    private long mNativeInstance;

    private int mWidth;
    private int mHeight;
    private long mOriginPts;
    private long mFirstPts;

    /**
     * 0 means no bundle was attached, and GlTarget then skips the lookup.
     */
    private long mOpaqueId;
    private Bundle mOpaqueObject;

    private boolean mReleased;

    public int acquire() {
        // Returns whatever int the native acquire returns, without interpreting it.
        return nativeAcquire();
    }

    public void insertGlSyncAndRelease() {
        // The flag is set first so that finalize does not release the texture a second time.
        mReleased = true;
        nativeInsertGlSyncAndRelease();
    }

    public void directRelease() {
        mReleased = true;
        nativeDirectRelease();
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getOriginPts() {
        return mOriginPts;
    }

    public long getFirstPts() {
        return mFirstPts;
    }

    public long getOpaqueId() {
        return mOpaqueId;
    }

    public Bundle getOpaqueObject() {
        return mOpaqueObject;
    }

    public void setOpaqueObject(Bundle bundle) {
        mOpaqueObject = bundle;
    }

    private static ShadowTexture createShadowTexture(long nativeInstance, int width, int height,
                                                     long originPts, long firstPts, long opaqueId) {
        ShadowTexture textures = new ShadowTexture();
        textures.mNativeInstance = nativeInstance;
        textures.mWidth = width;
        textures.mHeight = height;
        textures.mOriginPts = originPts;
        textures.mFirstPts = firstPts;
        textures.mOpaqueId = opaqueId;
        return textures;
    }

    @Override
    protected void finalize() throws Throwable {
        // A texture that was never released is freed through the direct path.
        if (!mReleased) {
            Log.i(TAG, "finalizing... ShadowTexture release!");
            directRelease();
        }
        super.finalize();
    }

    @Override
    public String toString() {
        return "mWidth=" + mWidth + ", mHeight=" + mHeight +
                ", mOriginPts=" + mOriginPts + ", mFirstPts=" + mFirstPts;
    }

    private native int nativeAcquire();
    private native void nativeInsertGlSyncAndRelease();
    private native void nativeDirectRelease();
}
