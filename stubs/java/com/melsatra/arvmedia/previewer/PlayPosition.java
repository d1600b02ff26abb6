/* Stand-in for the maker's media previewer library (com.melsatra.arvmedia.previewer, not served by any registry):
 * only the members this app calls. */
package com.melsatra.arvmedia.previewer;

public class PlayPosition {
    private final long mediaTime;

    public PlayPosition(long mediaTime) { this.mediaTime = mediaTime; }

    public long getMediaTime() { return mediaTime; }
}
