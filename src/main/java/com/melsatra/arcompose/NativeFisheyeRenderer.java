/*
 * A Renderer backed by native code: the constructor only stores the offset string, target height,
 * OES-texture flag and Y rotation, which init() passes to native setup, while rendering, target
 * framebuffer selection and teardown forward to native methods.
 */
package com.melsatra.arcompose;

public class NativeFisheyeRenderer implements Renderer {

    private long mNativeInstance;
    private String mOffset;
    private boolean mRotateY;
    private int mTargetHeight;
    private final boolean mOESTexture;

    public NativeFisheyeRenderer(String offset, int targetHeight, boolean isOESTexture, boolean rotateY) {
        mOffset = offset;
        mTargetHeight = targetHeight;
        mOESTexture = isOESTexture;
        mRotateY = rotateY;
    }

    @Override
    public int init() {
        // Returns the native result code unchanged.
        return nativeInit(mOffset, mTargetHeight, mOESTexture, mRotateY);
    }

    @Override
    public void deInit() {
        nativeDeinit();
    }

    @Override
    public int render(int fisheyeTexId, float[] mvp, float[] nativeMvp) {
        // Forwards the texture id and mvp and returns the native result.
        return nativeRender(fisheyeTexId, mvp);
    }

    @Override
    public void setTargetFb(int frameBuffer) {
        nativeSetTargetFb(frameBuffer);
    }


    private native int nativeInit(String offset, int targetHeight, boolean oesTexture, boolean rotateY);
    private native void nativeDeinit();

    private native void nativeSetTargetFb(int frameBuffer);
    private native int nativeRender(int fisheyeTexId, float[] mvp);

    static {
        NativeLibsLoader.load();
    }
}
