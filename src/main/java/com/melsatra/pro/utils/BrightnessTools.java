/*
 * Static helpers that read the system brightness setting and override brightness for one Activity
 * window.
 */
package com.melsatra.pro.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads the system screen brightness and sets the brightness of one screen (0..255).
 */
public class BrightnessTools {

    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // With no stored setting, full brightness (255) is assumed.
            return 255;
        }
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0..255 onto the window's 0..1 range: 128 gives about 0.502. Only this window
        // changes, not the system setting.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
