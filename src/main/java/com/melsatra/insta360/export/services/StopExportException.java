/*
 * Checked exception that run() throws to abandon an export after cancellation.
 */
package com.melsatra.insta360.export.services;

class StopExportException extends Exception {
    StopExportException(String message) {
        super(message);
    }
}
