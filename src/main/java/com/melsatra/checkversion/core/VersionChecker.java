package com.melsatra.checkversion.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a version check: the service named by the parameters requests the URL and gets the answer
 * in onResponses.
 */
public class VersionChecker {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    public static void startVersionCheck(Context context, VersionParams params) {
        Intent intent = new Intent(context, params.getService());
        // The params travel as a Serializable extra, so every field, including the class
        // references, must serialize.
        intent.putExtra(VERSION_PARAMS_KEY, params);
        context.startService(intent);
    }
}
