/*
 * Wraps one private SharedPreferences file, named by Constants.APP_SHARED_PREFRENCE_NAME, with
 * static getters and setters keyed by strings such as those in KEY. Integers are stored as strings
 * and parsed back on read, and booleans are stored natively. Every write goes through a fresh
 * editor that is committed synchronously.
 */
package com.melsatra.checkversion;

import android.content.Context;
import android.content.SharedPreferences;

public class AppValue {

    public interface KEY {
        String APP_UPDATE_PROMPT = "APP_UPDATE_PROMPT";//checkVersion
        String APP_SERVER_VERSION_CODE = "APP_SERVER_VERSION_CODE";//checkVersion
    }

    /**
     * True only when no string is stored under key, because get returns null in that case.
     */
    public static boolean isEmpty(Context context, String key) {
        return get(context, key) == null;
    }

    /**
     * Returns defaultValue, which may be null, when the key is absent. A stored string that is not
     * a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    public static Integer getAsInt(Context context, String key, Integer defaultValue) {
        String value = getSharedPreferences(context).getString(key, null);
        if (value != null) {
            return Integer.valueOf(value);
        } else {
            return defaultValue;
        }
    }

    /**
     * Writes the int as its decimal string so that getAsInt and get can read it back. commit
     * blocks until the write is finished.
     */
    public static void setAsInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static void setAsBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getAsBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static String get(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void set(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(Constants.APP_SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
    }
}
