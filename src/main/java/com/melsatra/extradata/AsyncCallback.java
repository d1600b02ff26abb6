package com.melsatra.extradata;

/**
 * Called on the object's worker thread when an async parse has finished.
 */
public interface AsyncCallback {
    /**
     * Takes no arguments, so no result or error is passed through here.
     */
    void finish();
}
