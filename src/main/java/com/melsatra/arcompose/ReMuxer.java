/*
 * Java front end to a native remuxer: loading the native libraries happens at class init and the
 * constructor creates the native instance. Setters forward input and output file, output format,
 * spherical projection and stereo type strings to native code. A job runs through remux or
 * remuxAsync, and progress, await and cancel query or stop it. Native code reports state through
 * onState, which forwards to the StateCallback directly or on the chosen Handler. release frees
 * the native side once, and finalize calls it when the caller has not.
 */
package com.melsatra.arcompose;

import android.os.Handler;

public class ReMuxer {
    private long mNativeInstance;
    /**
     * Guards nativeRelease so it runs at most once across release and finalize.
     */
    private boolean mReleased;
    private StateCallback mStateCallback;
    private Handler mStateCallbackHandler;

    static {
        // Loading the libraries in the static block happens before any native method of this class
        // is first called.
        NativeLibsLoader.load();
    }

    public ReMuxer() {
        nativeCreate();
    }

    private native void nativeCreate();

    public void setInputFile(String f) {
        nativeSetInputFile(f);
    }

    private native void nativeSetInputFile(String f);

    public void setOutputFile(String f) {
        nativeSetOutputFile(f);
    }

    private native void nativeSetOutputFile(String f);

    public void setOutputFormat(String f) {
        nativeSetOutputFormat(f);
    }

    private native void nativeSetOutputFormat(String f);

    public static final String SPHERICAL_PROJECTION_TYPE_MONO = "mono";
    public static final String SPHERICAL_PROJECTION_TYPE_TOP_BOTTOM = "top-bottom";
    public static final String SPHERICAL_PROJECTION_TYPE_LEFT_RIGHT = "left-right";

    public void setOutputSphericalProjection(String stereoType) {
        nativeSetOutputSphericalProjection(stereoType);
    }

    private native void nativeSetOutputSphericalProjection(String stereoType);

    public static final String STEREO_TYPE_EQUIRECTANGULAR = "equirectangular";

    public void setOutputStereoType(String stereoType) {
        nativeSetOutputStereoType(stereoType);
    }

    private native void nativeSetOutputStereoType(String stereoType);

    public void setStateCallback(StateCallback callback) {
        mStateCallback = callback;
    }

    public void setStateCallbackHandler(Handler h) {
        mStateCallbackHandler = h;
    }

    private native int nativeRemuxAsync();

    public int remuxAsync() {
        return nativeRemuxAsync();
    }

    private native int nativeRemux();

    public int remux() {
        return nativeRemux();
    }

    /**
     * Both fields are written by native code inside await.
     */
    public class WaitResult {
        public int state;
        public int errorCode;
    }

    private native void nativeWait(int timeoutMs, WaitResult waitResult);

    /**
     * Allocates a new result on each call and hands it with timeoutMs to native code to fill.
     */
    public WaitResult await(int timeoutMs) {
        WaitResult r = new WaitResult();
        nativeWait(timeoutMs, r);
        return r;
    }

    private native double nativeProgress();

    public double progress() {
        return nativeProgress();
    }

    private native void nativeCancel();

    public void cancel() {
        nativeCancel();
    }

    private native void nativeRelease();

    /**
     * Repeated calls return without touching native code again.
     */
    public void release() {
        if (mReleased) {
            return;
        }
        nativeRelease();
        mReleased = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native side when release was never called.
        if (!mReleased) {
            release();
        }
        super.finalize();
    }

    public static int StateEos = 0;
    public static int StateError = 1;
    public static int StateCanceled = 2;
    public static final int StateWorking = 3;
    public static final int StateIdle = 4;

    // called from native code
    private void onState(final int state, final int errorCode, final int ptsMs) {
        if (mStateCallback == null) {
            return;
        }
        if (mStateCallbackHandler == null) {
            mStateCallback.onState(state, errorCode, ptsMs);
        } else {
            mStateCallbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    mStateCallback.onState(state, errorCode, ptsMs);
                }
            });
        }
    }

    public interface StateCallback {
        /**
         * progressMs receives the ptsMs value passed to onState.
         */
        void onState(int state, int errorCode, int progressMs);
    }
}
