/*
 * Wraps Android's MediaPlayer as a surface-backed player for the renderer's ISurfacePlayer
 * contract, keeping its own PLAYER_STATE so most transport calls reach the platform player only in
 * states where they are allowed and are otherwise just logged. A PlayerCallback receives the
 * lifecycle (init, prepare done, error, destroy) and supplies the Context used for the audio
 * service, while the optional listeners set through the setters receive the same events translated
 * to this wrapper. The expected order is construction (which creates the platform player), a
 * setDataSource call that starts async preparation, onPrepared moving the state to PREPARED, then
 * start, pause, seekTo or stop, and finally destroy. A handler on the main looper delivers the
 * state notices and runs a 50 ms tick that reports playback position. Members tied to GL targets,
 * second surfaces, gyro data, speed and options are empty or return fixed values.
 */
package com.melsatra.insta360.sdk.render.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.player.bgm.IBGMController;

import java.io.FileDescriptor;

import org.rajawali3d.materials.textures.ISurfacePlayer;

/**
 * Implements Runnable only for the position tick: run() reposts itself, so one instance is both
 * the player and its own timer task.
 */
class SurfaceMediaPlayer implements Runnable, ISurfacePlayer {

    /**
     * Lifecycle receiver; every use but one is null-checked, and every setDataSource overload
     * reads its Context unguarded, so a source can only be set when it is present.
     */
    private PlayerCallback callback;
    /**
     * Replaced by each initPlayer call and set to null by destroy; most methods check for null and
     * return quietly after destroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read in onCompletion: when true, the clip starts again instead of being reported as
     * finished.
     */
    private boolean looping = false;
    /**
     * Kept here so the value is applied again once onPrepared fires; the default 1.0 is full gain
     * on both channels.
     */
    private float volume = 1.0f;
    /**
     * Handed out by getExtra; nothing in this class fills it.
     */
    private Bundle extras = new Bundle();
    private Handler mHandler;
    /**
     * The wrapper's own view of the platform player's state; it guards the transport calls and
     * also decides whether duration and position are read or reported as 0.
     */
    private PLAYER_STATE state = PLAYER_STATE.IDLE;
    /**
     * Wrapper-level listeners, each held in one field and replaced, not added to, by its setter;
     * they are called with this object rather than the platform player.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStateChangedListener mOnStateChangedListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnInfoListener mOnInfoListener;

    public SurfaceMediaPlayer(PlayerCallback callback) {
        this.callback = callback;
        // Bound to the main looper, so the position tick and the state notices run on the main
        // thread whichever thread built the player.
        mHandler = new Handler(Looper.getMainLooper());
        initPlayer();
    }

    @Override
    public void initPlayer() {
        // Starts the position tick; run() keeps it going until destroy removes it.
        mHandler.postDelayed(this, 50);
        // Reinitializing replaces an existing player: it is stopped (a stop refused in the wrong
        // state is only logged), released and reported destroyed before a fresh one is made.
        if (this.mediaPlayer != null) {
            try {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Insta360Log.e("error", "MediaPlayer stop has error !!!");
                }
                state = PLAYER_STATE.STOPPED;
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                if (this.callback != null) {
                    this.callback.onPlayerDestroy(this);
                }
            } catch (Exception e) {
                Insta360Log.e("error", "MediaPlayer release has error !!!");
            }
        }
        // A new platform player is idle until a data source is set; the wrapper marks it
        // INITIALIZED, which is one of the two states in which setDataSource goes on to call
        // prepareAsync.
        this.mediaPlayer = new MediaPlayer();
        state = PLAYER_STATE.INITIALIZED;
        if (this.callback != null) {
            // Called before any platform listener is attached below.
            this.callback.onPlayerInit(this);
        }
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Insta360Log.i("InstaMediaPlayer", "(what, extra)=(" + what + "," + extra + ")");
                SurfaceMediaPlayer.this.state = PLAYER_STATE.ERROR;
                if (SurfaceMediaPlayer.this.callback != null) {
                    SurfaceMediaPlayer.this.callback.onPlayerError(what, extra);
                }

                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(SurfaceMediaPlayer.this, what, extra);
                }
                // Returning true marks the error as handled, so the platform player does not go on
                // to call its completion listener and the ERROR state is kept.
                return true;
            }
        });
        // End of playback: with looping on, start() is accepted because the state was just set to
        // PLAYBACKCOMPLETED, and the platform plays the clip again from the beginning.
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Insta360Log.i("InstaMediaPlayer", "onCompletion:" + isPlaying());
                SurfaceMediaPlayer.this.state = PLAYER_STATE.PLAYBACKCOMPLETED;
                if (SurfaceMediaPlayer.this.looping) {
                    start();
                    SurfaceMediaPlayer.this.state = PLAYER_STATE.STARTED;
                } else {
                    // Without looping the end is presented as a pause, so start() or resume() can
                    // play again, and isCompleteState() reads false once this branch has run.
                    state = PLAYER_STATE.PAUSED;
                    runOnMainThread((new Runnable() {
                        @Override
                        public void run() {
                            if (mOnStateChangedListener != null) {
                                mOnStateChangedListener.onPaused();
                            }
                        }
                    }));

                    if (mOnStateChangedListener != null) {
                        // Reports the end position directly, since the tick only reports while
                        // playing; for a 10,000 ms clip listeners get (10000, 10000), as
                        // getDuration reads the platform value in PAUSED.
                        mOnStateChangedListener.onPositionChanged(getDuration(), getDuration());
                    }

                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(SurfaceMediaPlayer.this);
                    }
                }
            }
        });
        this.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Insta360Log.i("InstaMediaPlayer", "onSeekComplete:" + isPlaying());
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(SurfaceMediaPlayer.this);
                }
            }
        });
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Insta360Log.i("InstaMediaPlayer", "setOnPreparedListener:" + isPlaying());
                // Preparation done: transport calls are now allowed, and the stored volume is
                // applied again so whatever setVolume last set is in force on the prepared player.
                state = PLAYER_STATE.PREPARED;
                SurfaceMediaPlayer.this.mediaPlayer.setVolume(volume, volume);
                if (callback != null) {
                    callback.onPlayerPrepareOK();
                }

                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(SurfaceMediaPlayer.this);
                }
            }
        });
        this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Info events are only forwarded; returning false leaves them unhandled at the
                // platform level.
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(SurfaceMediaPlayer.this, what, extra);
                }
                return false;
            }
        });
        this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent comes from the platform as a 0 to 100 share of the stream buffered.
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(SurfaceMediaPlayer.this, percent);
                }
            }
        });

    }

    /**
     * Tick every 50 ms on the main thread: position is reported only while isPlaying() holds, so a
     * paused or merely prepared player posts nothing but keeps the tick alive. Over one second of
     * playback listeners receive about 20 updates.
     */
    @Override
    public void run() {
        if (mOnStateChangedListener != null && isPlaying()) {
            mOnStateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
        }
        mHandler.postDelayed(this, 50);
    }

    @Override
    public Bundle getExtra() {
        return extras;
    }

    @Override
    public void onCreateSurface(Surface surface) {
        Log.i("InstaMediaPlayer","onCreateSurface :" + surface);
        // Needs a live platform player, so it must come after construction or initPlayer and
        // before destroy.
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onReleaseSurface(Surface surface) {
        Log.i("InstaMediaPlayer","onReleaseSurface :" + surface);
        if (mediaPlayer != null) {
            // Detaches the surface so the decoder no longer draws into the released one.
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * GL target and second surface hooks do nothing; useGLTarget and useDualStream return false.
     */
    @Override
    public void onCreateGLTarget(GlTarget glTarget) {

    }

    @Override
    public void onReleaseGLTarget(GlTarget glTarget) {

    }

    @Override
    public void onCreateSecSurface(Surface surface) {

    }

    @Override
    public void onReleaseSecSurface(Surface surface) {

    }

    @Override
    public boolean isPlaying() {
        if (this.mediaPlayer != null) {
            boolean result = false;
            if (this.state == PLAYER_STATE.STARTED || this.state == PLAYER_STATE.PAUSED || this.state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                try {
                    result = this.mediaPlayer.isPlaying();
                } catch (Throwable e) {
                    return false;
                }
            }
            return result;
        }
        return false;
    }

    @Override
    public boolean isCompleteState() {
        // True only while the state is PLAYBACKCOMPLETED, which onCompletion sets and then
        // replaces within the same call.
        return this.state == PLAYER_STATE.PLAYBACKCOMPLETED;
    }

    @Override
    public void destroy() {
        Insta360Log.i("InstaMediaPlayer", "destroy");
        if (this.mediaPlayer != null) {
            if (mHandler != null) {
                // Stopping the tick first keeps run() from querying a player that is about to be
                // released.
                mHandler.removeCallbacks(this);
            }
            try {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Insta360Log.e("error", "MediaPlayer stop has error !!!");
                }
                state = PLAYER_STATE.STOPPED;
                // Listeners are detached before release so no late platform callback reaches this
                // wrapper or its listeners.
                this.mediaPlayer.setOnPreparedListener(null);
                this.mediaPlayer.setOnErrorListener(null);
                this.mediaPlayer.setOnCompletionListener(null);
                this.mediaPlayer.setOnSeekCompleteListener(null);
                this.mediaPlayer.setOnInfoListener(null);
                this.mediaPlayer.setOnBufferingUpdateListener(null);
                this.mediaPlayer.release();
                // IDLE here, unlike STOPPED after initPlayer's release, marks a wrapper with no
                // player until initPlayer is called again.
                state = PLAYER_STATE.IDLE;
                this.mediaPlayer = null;
                if (callback != null) {
                    callback.onPlayerDestroy(this);
                }
            } catch (Exception e) {
                Insta360Log.e("error", "MediaPlayer release has error !!!");
            }
            // Posted after the try block, so listeners hear onStopped even when releasing threw.
            runOnMainThread((new Runnable() {
                @Override
                public void run() {
                    if (mOnStateChangedListener != null) {
                        mOnStateChangedListener.onStopped();
                    }
                }
            }));

        }
    }

    @Override
    public void setDataSource(String url) throws Throwable {
        Insta360Log.i("InstaMediaPlayer", "setDataSource :" + url);
        if (mediaPlayer != null) {
            // Keeps the screen on during playback and routes audio to the music stream; the
            // AudioManager lookup only logs current and maximum volume and changes nothing.
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            final AudioManager mAudioManager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous: the state stays PREPARING until onPrepared sets
            // PREPARED, so start, seekTo and pause are refused in between. In any other state the
            // source is set but not prepared.
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                mediaPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logStateError(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws Throwable {
        Insta360Log.i("InstaMediaPlayer", "setDataSource :" + uri.toString());
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            final AudioManager mAudioManager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            mediaPlayer.setDataSource(context, uri);
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                mediaPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logStateError(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws Throwable {
        Insta360Log.i("InstaMediaPlayer", "setDataSource :" + fd.toString());
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            final AudioManager mAudioManager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            mediaPlayer.setDataSource(fd);
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                mediaPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logStateError(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws Throwable {
        Insta360Log.i("InstaMediaPlayer", "setDataSource :" + fd.toString());
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            final AudioManager mAudioManager = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            mediaPlayer.setDataSource(fd, offset, length);
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                mediaPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logStateError(" can't to prepareAsync!!");
            }
        }
    }

    /**
     * Logs the current state with the refused action between two banner lines.
     */
    private void logStateError(String msg) {
        Insta360Log.e("error", "========================================");
        Insta360Log.e("error", "====mState:" + state + msg);
        Insta360Log.e("error", "========================================");
    }

    @Override
    public void start() {
        Insta360Log.i("InstaMediaPlayer", "start");
        if (this.mediaPlayer != null) {
            // Allowed from PREPARED, PAUSED or PLAYBACKCOMPLETED; from STARTED or any other state
            // the call is only logged, so a second start() does not restart playback.
            if (this.state == PLAYER_STATE.PREPARED || this.state == PLAYER_STATE.PAUSED || this.state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                this.mediaPlayer.start();
                this.state = PLAYER_STATE.STARTED;
                // The onPlaying notice is posted, so it reaches the listener after start() has
                // returned.
                runOnMainThread((new Runnable() {
                    @Override
                    public void run() {
                        if (mOnStateChangedListener != null) {
                            mOnStateChangedListener.onPlaying();
                        }
                    }
                }));
            } else {
                logStateError(" can't to start!!");
            }
        }
    }

    @Override
    public void stop() {
        Insta360Log.i("InstaMediaPlayer", "stop");
        if (mediaPlayer != null) {
            // Seeks to 0 first, which is only logged outside the seekable states; the seek itself
            // finishes later through onSeekComplete.
            seekTo(0);
            // Forcing STARTED lets pause() pass its state check even when playback was already
            // paused or completed, so once playback has begun stop() ends at position 0, paused,
            // with listeners told about it.
            if (state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                state = PLAYER_STATE.STARTED;
                pause();
                state = PLAYER_STATE.PAUSED;
            }
            // onStopped is posted in every state, even when nothing was paused.
            runOnMainThread((new Runnable() {
                @Override
                public void run() {
                    if (mOnStateChangedListener != null) {
                        mOnStateChangedListener.onStopped();
                    }
                }
            }));

        }
    }

    @Override
    public void setLooping(boolean l) {
        Insta360Log.i("InstaMediaPlayer", "setLooping:" + l);
        this.looping = l;
    }

    @Override
    public void seekTo(int time) {
        Insta360Log.i("InstaMediaPlayer", "seekTo :" + time);
        if (this.mediaPlayer != null) {
            if (this.state == PLAYER_STATE.PREPARED || this.state == PLAYER_STATE.STARTED || this.state == PLAYER_STATE.PAUSED || this.state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                Insta360Log.i("InstaMediaPlayer", "onPositionChanged seekTo" + time);
                this.mediaPlayer.seekTo(time);
                // The platform seek is asynchronous, so the position logged here may still be the
                // old one.
                Insta360Log.i("InstaMediaPlayer", "onPositionChanged getCurrentPosition" + this.mediaPlayer.getCurrentPosition());
            } else if (this.state == PLAYER_STATE.INITIALIZED) {
                Insta360Log.i("error", "mState:" + this.state + " can't seekto position!!");
            } else {
                logStateError(" can't seekto position!!");
            }
        }
    }

    @Override
    public long getDuration() {
        if (this.mediaPlayer != null) {
            return (long) ((int) (this.state != PLAYER_STATE.STARTED && this.state != PLAYER_STATE.PAUSED && this.state != PLAYER_STATE.PLAYBACKCOMPLETED ? 0L : (long) this.mediaPlayer.getDuration()));
        }
        return 0L;
    }

    @Override
    public int getCurrentPosition() {
        if (this.mediaPlayer != null) {
            return (int) (this.state != PLAYER_STATE.STARTED && this.state != PLAYER_STATE.PAUSED && this.state != PLAYER_STATE.PLAYBACKCOMPLETED ? 0L : (long) this.mediaPlayer.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public void pause() {
        if (this.mediaPlayer != null) {
            // Only a STARTED player pauses; a second pause() is logged and sends no second
            // onPaused.
            if (this.state == PLAYER_STATE.STARTED) {
                this.mediaPlayer.pause();
                this.state = PLAYER_STATE.PAUSED;
                runOnMainThread((new Runnable() {
                    @Override
                    public void run() {
                        if (mOnStateChangedListener != null) {
                            mOnStateChangedListener.onPaused();
                        }
                    }
                }));
            } else {
                logStateError(" can't to pause!!");
            }
        }
    }

    @Override
    public void resume() {
        Insta360Log.i("InstaMediaPlayer", "resume");
        if (this.mediaPlayer != null) {
            // Same state rule as start(), but the onPlaying notice below is posted whatever the
            // state, even when nothing was started.
            if (this.state == PLAYER_STATE.PREPARED || this.state == PLAYER_STATE.PAUSED || this.state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                this.mediaPlayer.start();
                this.state = PLAYER_STATE.STARTED;
            }
            runOnMainThread((new Runnable() {
                @Override
                public void run() {
                    if (mOnStateChangedListener != null) {
                        mOnStateChangedListener.onPlaying();
                    }
                }
            }));
        }
    }

    @Override
    public void setVolume(float volume) {
        Insta360Log.i("InstaMediaPlayer", "setVolume");
        Insta360Log.i("AudioManager", "setVolume:" + volume);
        // Same gain on left and right; stored even without a player, and onPrepared applies it to
        // the next prepared player.
        this.volume = volume;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        Insta360Log.i("InstaMediaPlayer", "getVolume");
        Insta360Log.i("AudioManager", "getVolume:" + this.volume);
        return this.volume;
    }

    /**
     * Fixed answers: a single stream, no gyro data, no background-music controller and no extras
     * read.
     */
    @Override
    public boolean useDualStream() {
        return false;
    }

    @Override
    public String getGyro() {
        return null;
    }

    /**
     * Playback speed is ignored.
     */
    @Override
    public void setPlaybackSpeed(double speed) {

    }

    @Override
    public IBGMController getBGMController() {
        return null;
    }

    @Override
    public boolean readExtras() {
        return false;
    }

    private void runOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so listener calls run after the current method
        // returns and in posting order.
        mHandler.post(runnable);
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mOnStateChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    /**
     * Options are accepted and ignored for every value type.
     */
    @Override
    public void setOption(String key, long value) {

    }

    @Override
    public void setOption(String key, int value) {

    }

    @Override
    public void setOption(String key, boolean value) {

    }

    @Override
    public void setOption(String key, double value) {

    }

    @Override
    public boolean useGLTarget() {
        return false;
    }

    @Override
    public void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener listener) {
        // FPS listeners are not stored; setting one only logs an error.
        Insta360Log.e("InstaMediaPlayer", "this player does not implement this interface!!");
    }

    @Override
    public void setOnRendererFpsReportListener(OnRendererFpsReportListener listener) {
        Insta360Log.e("InstaMediaPlayer", "this player does not implement this interface!!");
    }

}
