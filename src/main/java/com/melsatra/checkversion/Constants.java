/*
 * Holds the name of the preferences file that AppValue reads and writes.
 */
package com.melsatra.checkversion;

public class Constants {
    public static final String APP_SHARED_PREFRENCE_NAME = "insta360_pro";
}
