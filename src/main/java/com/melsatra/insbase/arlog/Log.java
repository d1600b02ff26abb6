/*
 * Holds the debug, external-log, external-tag and file-log switches as static state, replaced
 * together by configure.
 */
package com.melsatra.insbase.arlog;

/**
 * Logging switches of the base library, set once by InsBase.initLog.
 */
public class Log {

    private static boolean sDebug;
    private static boolean sExternalEnabled;
    private static String sExternalTag;
    private static boolean sFileEnabled;

    /**
     * Sets all four switches under the class lock, so a concurrent caller never leaves a mix of
     * two configurations.
     */
    public static synchronized void configure(boolean isDebug, boolean enableExternal, String externalTag, boolean enableFile) {
        sDebug = isDebug;
        sExternalEnabled = enableExternal;
        sExternalTag = externalTag;
        sFileEnabled = enableFile;
    }
}
