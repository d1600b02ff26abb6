/*
 * Holds an export failure as a code, a domain and a description. It is built either from an
 * ExportError, whose three values are read once, or from the values given directly, and the
 * getters return them unchanged.
 */
package com.melsatra.insta360.export2;

import com.melsatra.arvmedia.exporter.ExportError;

public class RenderExportError {
    private int mErrorCode;
    private String mErrorDomain;
    private String mErrorDesc;

    /**
     * Reads the values at construction, so later changes to exportError are not seen here.
     */
    public RenderExportError(ExportError exportError) {
        this.mErrorCode = exportError.getErrorCode();
        this.mErrorDomain = exportError.getDomain();
        this.mErrorDesc = exportError.getDesc();
    }

    public RenderExportError(int errorCode, String errorDomain, String errorDesc) {
        this.mErrorCode = errorCode;
        this.mErrorDomain = errorDomain;
        this.mErrorDesc = errorDesc;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDomain() {
        return mErrorDomain;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }
}
