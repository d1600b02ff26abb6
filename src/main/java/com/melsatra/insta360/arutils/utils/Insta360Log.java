/*
 * Thin static wrapper over the Android Log class that drops any message whose tag or text is null
 * and, except for e, any message while logging is disabled.
 */
package com.melsatra.insta360.arutils.utils;

import android.util.Log;

public class Insta360Log {
	/**
	 * A single process-wide switch, on by default, shared by every caller.
	 */
	private static boolean enabled = true;
	public static void setEnabled(boolean enabled) {
		Insta360Log.enabled = enabled;
	}
	
	public static void printStackTrace(String tag) {
		if (!enabled) {
			return;
		}
	}

	public static void i(String tag, String msg) {
		if (enabled && tag != null && msg != null) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Errors are logged even while the switch is off.
	 */
	public static void e(String tag, String msg) {
		if (tag != null && msg != null) {
			Log.e(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (enabled && tag != null && msg != null) {
			Log.w(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (enabled && tag != null && msg != null) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (enabled && tag != null && msg != null) {
			Log.d(tag, msg);
		}
	}
}
