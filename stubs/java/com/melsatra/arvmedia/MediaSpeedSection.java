/* Stand-in for the maker's media library (com.melsatra.arvmedia, not served by any registry): only the
 * members the render part's player and the export parameters call. */
package com.melsatra.arvmedia;

public class MediaSpeedSection {
    public long startTime;
    public long endTime;
    /** playback speed of the section, 1 = normal */
    public double speed = 1;
}
