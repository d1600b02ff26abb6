package com.melsatra.insta360.export.services;

/**
 * Thrown inside ExportTask.run() when the request lacks what its type needs (input, output, size,
 * bitrate).
 */
class ExportParamsException extends Exception {
    ExportParamsException(String message) {
        super(message);
    }
}
