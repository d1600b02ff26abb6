/* Stand-in for the maker's media library (com.melsatra.arvmedia, not served by any registry): only the
 * members the render part's player calls (smallest piece, written by render before media's lands). */
package com.melsatra.arvmedia;

public class MediaItem {
    public String[] fileUrl;
    public long startTime;
    public long endTime;
    public MediaSpeedSection[] speedSections;
}
