package com.melsatra.insta360.export.services;

/**
 * Results of an export, by request id, as ExportManager relays the service's broadcasts.
 */
public interface OnExportListener {
    void onComplete(String id);

    /**
     * error is a numeric code, reported together with the request id.
     */
    void onError(String id, int error);

    void onProgress(String id, int progress);

    void onCancel(String id);

    /**
     * path is the output file whose size is being reported.
     */
    void onFileSizeChanged(String id, String path, long fileSize);
}
