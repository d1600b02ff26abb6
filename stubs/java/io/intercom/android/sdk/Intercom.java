// Stand-in for the Intercom Android SDK (io.intercom.android:intercom-sdk, an outside messaging
// service whose SDK Maven Central does not serve): only the member this app calls. It keeps the
// keys it is given and talks to nothing.
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {

    private static String sApiKey;
    private static String sAppId;

    public static void initialize(Application application, String apiKey, String appId) {
        sApiKey = apiKey;
        sAppId = appId;
    }
}
