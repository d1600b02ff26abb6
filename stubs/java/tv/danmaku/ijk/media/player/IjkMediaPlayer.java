/* Stand-in for ijkplayer (tv.danmaku.ijk, not served by Maven Central): only the members this app calls.
 * It decodes nothing: prepareAsync reports prepared on the main looper, and the clock only counts
 * while started. */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.FileDescriptor;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_PLAYER = 4;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean playing;
    private long position;
    private long startedAt;

    /**
     * Options are ignored in this stub; ijkplayer applies them to the native player.
     */
    public void setOption(int category, String name, long value) { }

    public void setOption(int category, String name, String value) { }

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekCompleteListener = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdateListener = l; }
    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfoListener = l; }

    public void setSurface(Surface surface) { }
    public void setScreenOnWhilePlaying(boolean on) { }
    public void setAudioStreamType(int type) { }
    public void setVolume(float left, float right) { }

    public void setDataSource(String path) { dataSource = path; }
    public void setDataSource(Context context, Uri uri) { dataSource = String.valueOf(uri); }
    public void setDataSource(FileDescriptor fd) { dataSource = String.valueOf(fd); }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null && dataSource != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() { pause(); }

    public void release() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The seek completes at once and calls its listener synchronously here; ijkplayer seeks
     * asynchronously and reports completion later.
     */
    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    public boolean isPlaying() { return playing; }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    /**
     * getDuration always gives 0 here, whereas ijkplayer reports the loaded media's length in
     * milliseconds.
     */
    public long getDuration() { return 0; }
}
