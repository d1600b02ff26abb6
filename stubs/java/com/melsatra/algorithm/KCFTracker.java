/* Stand-in for the maker's native algorithm library (com.melsatra.algorithm, not served by any registry):
 * only the members this app calls. The tracker keeps the first region: it reports the target where it began. */
package com.melsatra.algorithm;

import android.graphics.Rect;

public class KCFTracker {

    public static class TrackerImage {
        public int width;
        public int height;
        public byte[] data;
    }

    private Rect region;

    public void init(TrackerImage image, Rect roi) {
        region = new Rect(roi);
    }

    public boolean update(TrackerImage image, Rect result) {
        if (region == null) {
            return false;
        }
        result.set(region);
        return true;
    }

    public void deinit() {
        region = null;
    }
}
