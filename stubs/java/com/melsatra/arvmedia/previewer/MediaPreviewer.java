/* Stand-in for the maker's media previewer library (com.melsatra.arvmedia.previewer, not served by any registry):
 * only the members this app calls. It decodes nothing: each command reports its result to the
 * callback at once, and the position only moves by seeking. */
package com.melsatra.arvmedia.previewer;

import com.melsatra.arvmedia.MediaItem;

public class MediaPreviewer {

    public interface Callback {
        void onPrepared();
        void onSeekComplete(long msec);
        void onCompletion();
        void onError(int errorCode);
    }

    private Callback callback;
    private MediaItem[] items;
    private long position;
    private double volume = 1;

    public void initGLContext() { }
    public void addCallback(Callback callback) { this.callback = callback; }

    public void setDataSource(MediaItem[] items, MediaItem[] secondaryItems, float mix, boolean audio) {
        this.items = items;
    }

    public void prepare() {
        if (callback == null) {
            return;
        }
        if (items == null || items.length == 0) {
            callback.onError(-1);
        } else {
            callback.onPrepared();
        }
    }

    public void start() { }
    public void pause() { }
    public void stop() { }
    public void release() { }

    public void seekTo(long msec) {
        position = msec;
        if (callback != null) callback.onSeekComplete(msec);
    }

    public long getDuration() { return 0; }
    public PlayPosition getCurrentPosition() { return new PlayPosition(position); }
    public void setVolume(double volume) { this.volume = volume; }
    public double getVolume() { return volume; }
    public void setPlaySpeed(double speed) { }
    public void setVideoTexture(VideoTexture texture) { }
    public long convertMediaTimeToSrcTime(long mediaTime) { return mediaTime; }
    public long convertSrcTimeToMediaTime(long srcTime) { return srcTime; }
}
