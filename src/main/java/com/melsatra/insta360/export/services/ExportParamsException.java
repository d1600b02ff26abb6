package com.melsatra.insta360.export.services;

/**
 * Thrown inside ExportTask.run() when the request lacks what its type needs (input, output, size,
 * bitrate).
 */
public class ExportParamsException extends Exception {
    /**
     * The message names what the request lacks.
     */
    public ExportParamsException(String message) {
        super(message);
    }
}
