package com.melsatra.insbase.sys;

import android.content.Context;

/**
 * Holds the application context for the base library, set once by InsBase.init.
 */
public class SysInfo {

    private static Context sContext;

    /**
     * Keeps the given context; a later call replaces it.
     */
    public static void init(Context context) {
        sContext = context;
    }
}
