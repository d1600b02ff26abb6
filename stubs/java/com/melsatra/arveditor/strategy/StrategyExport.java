/* Stand-in for the maker's video editor library (com.melsatra.arveditor, not served by any registry):
 * only the members this app calls. */
package com.melsatra.arveditor.strategy;

/** Export of the input's parts (media items) with background music to the output. */
public class StrategyExport extends Strategy {

    public static class MediaItem {
        public enum Align {
            Video
        }

        public long startTime;
        public long endTime;
        public double playbackSpeed;
        public Align align;
        public boolean enableOST;
    }

    public static class BGM {
        public String fileUrl;
        public long offset;
        public float weight;
    }

    private MediaItem[] mediaItems;
    private BGM bgm;

    public void setMediaItems(MediaItem[] mediaItems) { this.mediaItems = mediaItems; }

    public void setBGM(BGM bgm) { this.bgm = bgm; }
}
