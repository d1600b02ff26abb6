/* Stand-in for the maker's native previewer library (com.melsatra.arvpreviewer, not served by any registry):
 * only the members this app calls. It decodes nothing: each command reports its result to the
 * callback at once, and the position only moves by seeking. */
package com.melsatra.arvpreviewer;

import android.view.Surface;

import com.melsatra.arplayer.GlTarget;

public class INSPreviewer {

    public static class MediaItem {
        public enum Align { Video, Audio }

        public String fileUrl;
        public long startTime;
        public long endTime;
        public Align align;
    }

    public static class FrameInfo {
        public long rawPts;
    }

    public interface Callback {
        void onNewItem(int index);
        void onSeekComplete(long pts);
        void onSeekIgnored(long pts);
        void onPaused();
        void onPlaying();
        void onPrepared();
        void onCompletion();
        void onError(int what);
    }

    private Callback callback;
    private MediaItem[] items;
    private long position;

    public void init() { }
    public void release() { }
    public void addCallback(Callback callback) { this.callback = callback; }
    public void setMediaItems(MediaItem[] items) { this.items = items; }
    public void setEnableHwaccel(boolean enable) { }
    public void setBGM(INSBGMControler controler) { }
    public void setGlTarget(GlTarget target) { }
    public void setSurface(Surface surface) { }
    public void setPlaybackSpeed(double speed) { }

    public void prepare() {
        if (callback == null) {
            return;
        }
        if (items == null || items.length == 0 || items[0].fileUrl == null) {
            callback.onError(-1);
        } else {
            callback.onPrepared();
        }
    }

    public void start() { if (callback != null) callback.onPlaying(); }
    public void resume() { if (callback != null) callback.onPlaying(); }
    public void pause() { if (callback != null) callback.onPaused(); }
    public void stop() { }

    public void seekTo(long pts) {
        position = pts;
        if (callback != null) callback.onSeekComplete(pts);
    }

    public long getDuration() { return 0; }
    public long getCurrentPosition() { return position; }

    public void getFrameInfo(FrameInfo info) { info.rawPts = position; }
}
