/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

/** Why an export stopped: a code, the domain it comes from and a description. */
public class ExportError {
    private final int errorCode;
    private final String domain;
    private final String desc;

    public ExportError(int errorCode, String domain, String desc) {
        this.errorCode = errorCode;
        this.domain = domain;
        this.desc = desc;
    }

    public int getErrorCode() { return errorCode; }

    public String getDomain() { return domain; }

    public String getDesc() { return desc; }
}
