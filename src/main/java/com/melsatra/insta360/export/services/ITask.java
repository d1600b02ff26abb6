package com.melsatra.insta360.export.services;

/**
 * A running export as ExportService keeps it: it can be asked whether it runs and be cancelled.
 */
interface ITask {
    boolean isRunning();

    /**
     * ExportService calls this to stop an export that is running.
     */
    void cancel();
}
