package com.melsatra.checkversion.core;

import java.io.Serializable;

/**
 * What a version check asks and where: the request URL, the service that handles the answer, the
 * folder for the downloaded package and the activity that shows the download.
 */
public class VersionParams implements Serializable {

    private String requestUrl;
    /**
     * Zero when never set, so by default a failed check is not retried.
     */
    private long pauseRequestTime;
    private String downloadAPKPath;
    /**
     * Class objects serialize by name, which lets the intent extra carry them.
     */
    private Class<? extends AVersionService> service;
    private Class<?> customDownloadActivityClass;

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Pause in milliseconds before a failed request is tried again; zero or less tries once.
     */
    public long getPauseRequestTime() {
        return pauseRequestTime;
    }

    public String getDownloadAPKPath() {
        return downloadAPKPath;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public Class<?> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public static class Builder {
        /**
         * One instance per builder: build returns it every time, so later setters also change
         * params already built.
         */
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setPauseRequestTime(long pauseRequestTime) {
            params.pauseRequestTime = pauseRequestTime;
            return this;
        }

        public Builder setDownloadAPKPath(String downloadAPKPath) {
            params.downloadAPKPath = downloadAPKPath;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<?> customDownloadActivityClass) {
            params.customDownloadActivityClass = customDownloadActivityClass;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
