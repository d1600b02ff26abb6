/*
 * Loads, once per process, the native libraries every class here needs, under a lock so concurrent
 * static initializers do not repeat it.
 */
package com.melsatra.arcompose;

import com.melsatra.nativeutils.Log;

public class NativeLibsLoader {

    private static final String TAG = "NativeLibsLoader";
    private static final Object mSyncObject = new Object();
    private static boolean mLoaded;

    public static void load() {
        synchronized (mSyncObject) {
            if (mLoaded)
                return;

            Log.i(TAG, "load arcompose native libs");
            // If any load throws, mLoaded stays false and a later call starts over from the first
            // library.
            System.loadLibrary("c++_shared");
            System.loadLibrary("native_utils");
            System.loadLibrary("event");
            System.loadLibrary("apeg");
            System.loadLibrary("turbojpeg");
            System.loadLibrary("arypto");
            System.loadLibrary("asl");
            System.loadLibrary("yuv");
            System.loadLibrary("arffmpeg");
            System.loadLibrary("arcompose");
            mLoaded = true;
            Log.i(TAG, "arcompose native libs loaded");
        }
    }
}
