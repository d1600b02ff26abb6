package com.melsatra.insta360.arutils.utils;

/**
 * A plain completion callback.
 */
public interface ACallback {
    /**
     * Takes no arguments and returns nothing; it only signals completion.
     */
    void callback();
}
