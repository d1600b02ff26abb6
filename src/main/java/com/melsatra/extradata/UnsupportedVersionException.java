/*
 * Checked exception that carries only a message string, so callers must catch or declare it.
 */
package com.melsatra.extradata;

class UnsupportedVersionException extends Exception {

    public UnsupportedVersionException(String message) {
        super(message);
    }

}
