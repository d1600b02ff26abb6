/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

/** One input clip of an export: its file(s), the part used and the speed of its sections. */
public class FileClip {

    public static class TimeScale {
        private long startTimeMs;
        private long endTimeMs;
        private double factor = 1;

        public void setStartTimeMs(long startTimeMs) { this.startTimeMs = startTimeMs; }

        public void setEndTimeMs(long endTimeMs) { this.endTimeMs = endTimeMs; }

        public void setFactor(double factor) { this.factor = factor; }
    }

    private String[] mUrl;
    private long mStartMs;
    private long mEndMs;
    private TimeScale[] mTimeScales;

    public String[] getmUrl() { return mUrl; }

    public void setmUrl(String[] url) { this.mUrl = url; }

    public void setmStartMs(long startMs) { this.mStartMs = startMs; }

    public void setmEndMs(long endMs) { this.mEndMs = endMs; }

    public void setmTimeScales(TimeScale[] timeScales) { this.mTimeScales = timeScales; }
}
