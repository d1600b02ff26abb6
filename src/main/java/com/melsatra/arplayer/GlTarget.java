/*
 * Java side of a native GL target; the static block loads the native libraries before any native
 * method can run. putFrame gives each caller Bundle a new id under a lock, stores it in mOpaqueMap
 * and passes only the id to native code. When native code renders the frame, it calls
 * notifyFrameRender with a ShadowTexture carrying that id. The bundle is then taken out of the map
 * and attached before the callback runs.
 */
package com.melsatra.arplayer;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.Surface;

public class GlTarget {
    static {
        ARPlayer.NativeLibsLoader.load();
    }

    /**
     * Never written from Java; only the native methods use it.
     */
    private long mNativeInstance;
    private boolean mReleased;

    private Surface mSurface;

    private OnFrameRenderCallback mCallback;

    private volatile long mOpaqueId;
    private final LongSparseArray<Bundle> mOpaqueMap = new LongSparseArray<>();

    public interface OnFrameRenderCallback {
        void onFrameRender(GlTarget target, ShadowTexture shadowTexture);
    }

    public GlTarget() {
        nativeCreate(0);
    }

    public GlTarget(long textureCount) {
        nativeCreate(textureCount);
    }

    public void release() {
        mReleased = true;
        nativeRelease();
    }

    public void createInputSurface() {
        // Only the first call creates the surface; later calls return the same one.
        if (mSurface == null)
            mSurface = nativeCreateInputSurface();
    }

    public Surface getInputSurface() {
        return mSurface;
    }

    public Surface ensureInputSurface() {
        createInputSurface();
        return mSurface;
    }

    public int putFrame(SelfRenderableFrame frame, long timestamp, Bundle opaque) {
        long opaqueId;
        synchronized (mOpaqueMap) {
            // Pre-increment makes the first id 1, so 0 is never handed out and notifyFrameRender
            // can treat 0 as no bundle.
            opaqueId = ++ mOpaqueId;
            // Ids only grow while the lock is held, so each key is larger than the last, which
            // suits append.
            mOpaqueMap.append(opaqueId, opaque);
        }

        return nativePutFrame(frame, timestamp, opaqueId);
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees native resources for a target that was never released explicitly.
        if (!mReleased)
            release();
        super.finalize();
    }

    public void setOnFrameRenderCallback(OnFrameRenderCallback callback) {
        mCallback = callback;
    }

    // Called from native code; attaches the bundle passed to putFrame before notifying the callback.
    private void notifyFrameRender(ShadowTexture shadowTexture) {
        long opaqueId = shadowTexture.getOpaqueId();
        // Each entry is removed when it is read, so a bundle is handed back once; a second texture
        // with the same id would get null.
        if (opaqueId != 0) {
            Bundle bundle;
            synchronized (mOpaqueMap) {
                bundle = mOpaqueMap.get(opaqueId);
                mOpaqueMap.remove(opaqueId);
            }
            shadowTexture.setOpaqueObject(bundle);
        }

        // There is no null check, so setOnFrameRenderCallback must be called before any frame is
        // rendered.
        mCallback.onFrameRender(this, shadowTexture);
    }

    public void setTextureCount(int textureCount) {
        nativeSetTextureCount(textureCount);
    }

    private native void nativeCreate(long textureCount);
    private native void nativeSetTextureCount(int textureCount);
    private native void nativeRelease();
    private native Surface nativeCreateInputSurface();

    private native int nativePutFrame(SelfRenderableFrame frame, long timeUs, long opaqueId);
}
