/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

/** State of an export: 0 error (with the error), 1 canceled, 2 finished. */
public interface OneExportCallback {
    void onExportStateNotify(int status, ExportError error);
}
