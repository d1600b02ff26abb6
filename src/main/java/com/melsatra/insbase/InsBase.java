/*
 * Performs one-time process setup: system info from the application context first, then native
 * libraries, while log configuration is set separately.
 */
package com.melsatra.insbase;

import android.content.Context;

import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.sys.SysInfo;

public class InsBase {

    private static boolean sInited = false;

    public static synchronized void init(Context context){
        if (context == null) {
            throw new NullPointerException();
        }
        if (sInited) {
            return;
        }
        SysInfo.init(context.getApplicationContext());

        NativeLibsLoader.load();

        // Set only after both steps return, so if either throws, a later call retries the whole
        // setup.
        sInited = true;
    }

    public static void initLog(boolean isDebug, boolean enableExternal, String externalTag, boolean enableFile) {
        Log.configure(isDebug, enableExternal, externalTag, enableFile);
    }
}
