package com.melsatra.insta360.export.services;

/**
 * What ExportManager and ExportService need of every export request: its id and how the service
 * shows it while it runs.
 */
interface IRequest {
    /**
     * The id ties listener callbacks and broadcasts to this request.
     */
    String getId();

    boolean isForegroundTask();

    String notificationTitle();

    String notificationContent();
}
