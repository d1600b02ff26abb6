package com.melsatra.checkversion.download;

import java.io.File;

/**
 * Told of a Downloader's progress, success and failure (on the download's thread); stop() makes
 * the download give up at its next block.
 */
public class DownloadWatcher {

    /**
     * volatile so that stop() called from another thread is seen at the download thread's next
     * check.
     */
    private volatile boolean stopped;

    public void onDownloadProgress(long nFinishedSize, long nTotalSize) {
    }

    public void onDownloadSuccess(File file) {
    }

    public void onDownloadError(File file) {
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
