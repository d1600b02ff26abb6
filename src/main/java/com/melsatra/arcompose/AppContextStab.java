package com.melsatra.arcompose;

import android.content.Context;

/**
 * Holds the application context for the renderers that need one and are made where no context is
 * at hand (RendererBridge); ImagePipeline sets it.
 */
public class AppContextStab {
    private static Context sContext;

    public static void setContext(Context context) {
        // The application context is kept instead of the one passed, so this static field does not
        // hold an Activity.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
