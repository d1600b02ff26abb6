/*
 * Wraps an IjkMediaPlayer behind the ISurfacePlayer interface and keeps its own PLAYER_STATE so
 * that each control call runs only from the states it allows. The constructor makes a main-looper
 * Handler and calls initPlayer. initPlayer builds the native player, routes its callbacks to the
 * optional listeners and the PlayerCallback, and starts a 50 ms position poll through run(). A
 * setDataSource call starts prepareAsync; the prepared callback sets PREPARED, and from then on
 * start, pause, seekTo and stop take effect. Playing, paused and stopped notices are posted to the
 * main thread, and destroy ends the poll and releases the native player.
 */
package com.melsatra.insta360.sdk.render.player;

import android.content.Context;
import android.media.AudioManager;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Runnable is the 50 ms position poll scheduled on the main-looper handler; ISurfacePlayer is the
 * renderer-facing contract, and its GL-target, secondary-surface and option methods are empty
 * here.
 */
class IjkSurfacePlayer implements Runnable, ISurfacePlayer {

    private IjkMediaPlayer ijkPlayer;

    /**
     * Gets position ticks from run() and from the completion callback, plus onPlaying, onPaused
     * and onStopped posted through postOnHandler.
     */
    private ISurfacePlayer.OnStateChangedListener stateChangedListener;
    /**
     * Bound to the main looper, so the poll and every posted listener notice run on the UI thread
     * whatever thread made the call.
     */
    private Handler handler;
    private ISurfacePlayer.OnErrorListener errorListener;
    private ISurfacePlayer.OnPreparedListener preparedListener;
    private ISurfacePlayer.OnSeekCompleteListener seekCompleteListener;
    private ISurfacePlayer.OnCompletionListener completionListener;
    private ISurfacePlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private ISurfacePlayer.OnInfoListener infoListener;
    /**
     * Read only when the native player reports completion; if true, playback restarts through
     * start() and the completion listener is not told.
     */
    private boolean looping = false;
    /**
     * Told of init, prepare, error and destroy. It also supplies the Context for the AudioManager
     * lookup in every setDataSource variant, so it must be non-null before a data source is set.
     */
    private PlayerCallback callback;
    /**
     * Cached so a value set before or during preparation is applied again once the player reports
     * prepared.
     */
    private float volume = 1;
    /**
     * Handed out by getExtra; nothing in this class writes to it.
     */
    private Bundle extras = new Bundle();

    /**
     * Mirrors the native lifecycle: INITIALIZED after creation, PREPARING after prepareAsync,
     * PREPARED from the callback, then STARTED, PAUSED and PLAYBACKCOMPLETED, with ERROR from the
     * error callback and STOPPED or IDLE during release.
     */
    private PLAYER_STATE state = PLAYER_STATE.IDLE;

    /**
     * 构造函数
     *
     * @param callback 回调
     */
    public IjkSurfacePlayer(PlayerCallback callback) {
        this.callback = callback;
        // Uses the main looper, not the caller's, so the object can be built on a thread that has
        // no Looper.
        this.handler = new Handler(Looper.getMainLooper());
        this.initPlayer();
    }

    @Override
    public void initPlayer() {
        // Each call queues one more poll on the handler; destroy removes them through
        // removeCallbacks(this).
        this.handler.postDelayed(this, 50);
        // A player left from an earlier call is stopped and released before a new one replaces it,
        // and the callback hears onPlayerDestroy before onPlayerInit for the new one.
        if (this.ijkPlayer != null) {
            try {
                ijkPlayer.stop();
                state = PLAYER_STATE.STOPPED;
                ijkPlayer.release();
                this.ijkPlayer = null;
                if (this.callback != null) {
                    this.callback.onPlayerDestroy(this);
                }
            } catch (Exception e) {
                // On failure the old reference is simply overwritten at the next step, so a new
                // player is still created.
                Insta360Log.e("error", "IJKPlayer release has error !!!");
            }
        }
        this.ijkPlayer = new IjkMediaPlayer();
        // INITIALIZED is one of the two states from which setDataSource will call prepareAsync.
        state = PLAYER_STATE.INITIALIZED;
        if (this.callback != null) {
            this.callback.onPlayerInit(this);
        }
        // Asks ijkplayer for MediaCodec hardware decoding.
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        // With start-on-prepared off, preparing does not begin playback; nothing plays until
        // start() or resume() moves the state from PREPARED to STARTED.
        ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        this.ijkPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Insta360Log.i("InstaIJKPlayer", "(what, extra)=(" + i + "," + i1 + ")");
                // ERROR lets a later setDataSource call prepare again, while start, pause and
                // seekTo refuse it.
                state = PLAYER_STATE.ERROR;
                if (IjkSurfacePlayer.this.callback != null) {
                    IjkSurfacePlayer.this.callback.onPlayerError(i, i1);
                }
                if (IjkSurfacePlayer.this.errorListener != null) {
                    IjkSurfacePlayer.this.errorListener.onError(IjkSurfacePlayer.this, i, i1);
                }
                // Returning true marks the error as handled, so the native player does not go on
                // to its completion handling and the ERROR state is kept.
                return true;
            }
        });

        this.ijkPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Insta360Log.i("InstaIJKPlayer", "onCompletion:" + IjkSurfacePlayer.this.isPlaying());
                // The state is set before the looping check, so start() sees PLAYBACKCOMPLETED,
                // which it accepts, and restarts playback.
                state = PLAYER_STATE.PLAYBACKCOMPLETED;
                if (IjkSurfacePlayer.this.looping) {
                    IjkSurfacePlayer.this.start();
                    state = PLAYER_STATE.STARTED;
                } else {
                    if (IjkSurfacePlayer.this.stateChangedListener != null) {
                        // Reports the end as position == duration. getDuration returns the real
                        // length here because PLAYBACKCOMPLETED passes its state gate. For a 12000
                        // ms clip the listener gets (12000, 12000).
                        IjkSurfacePlayer.this.stateChangedListener.onPositionChanged(getDuration(), getDuration());
                    }
                    if (IjkSurfacePlayer.this.completionListener != null) {
                        IjkSurfacePlayer.this.completionListener.onCompletion(IjkSurfacePlayer.this);
                    }
                }
            }
        });
        this.ijkPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                Insta360Log.i("InstaIJKPlayer", "onSeekComplete:" + IjkSurfacePlayer.this.isPlaying());
                if (IjkSurfacePlayer.this.seekCompleteListener != null) {
                    // Forwarded for every seek, including the seek to 0 that stop() issues.
                    IjkSurfacePlayer.this.seekCompleteListener.onSeekComplete(IjkSurfacePlayer.this);
                }
            }
        });
        this.ijkPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Insta360Log.i("InstaIJKPlayer", "setOnPreparedListener:" + IjkSurfacePlayer.this.isPlaying());
                // PREPARED is set before the listeners run, so a listener that calls start() or
                // seekTo() inside onPrepared passes their state gates.
                state = PLAYER_STATE.PREPARED;
                if (IjkSurfacePlayer.this.callback != null) {
                    IjkSurfacePlayer.this.callback.onPlayerPrepareOK();
                }
                if (IjkSurfacePlayer.this.preparedListener != null) {
                    IjkSurfacePlayer.this.preparedListener.onPrepared(IjkSurfacePlayer.this);
                }
                // Applies the cached volume. For example, setVolume(0.3f) called while PREPARING
                // reaches the player here as (0.3, 0.3).
                IjkSurfacePlayer.this.ijkPlayer.setVolume(volume, volume);
            }
        });
        this.ijkPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (IjkSurfacePlayer.this.infoListener != null) {
                    IjkSurfacePlayer.this.infoListener.onInfo(IjkSurfacePlayer.this, i, i1);
                }
                // Returning false tells ijkplayer the info event was not consumed; the listener's
                // own result is ignored.
                return false;
            }
        });
        this.ijkPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                if (IjkSurfacePlayer.this.bufferingUpdateListener != null) {
                    IjkSurfacePlayer.this.bufferingUpdateListener.onBufferingUpdate(IjkSurfacePlayer.this, i);
                }
            }
        });
    }

    @Override
    public void run() {
        // Ticks only while the native player reports playing, so a paused or completed player
        // sends no repeated positions.
        if (stateChangedListener != null && isPlaying()) {
            stateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
        }
        // Reschedules itself every 50 ms with no end condition; only removeCallbacks in destroy
        // stops it.
        handler.postDelayed(this, 50);
    }

    @Override
    public Bundle getExtra() {
        return extras;
    }

    @Override
    public boolean readExtras() {
        // Always false, so callers can't get extra data from this player.
        return false;
    }

    @Override
    public void onCreateSurface(Surface surface) {
        Log.i("InstaIJKPlayer", "onCreateSurface :" + surface);
        // The renderer's surface becomes the decode target. This needs a live player, so it must
        // not be called after destroy.
        ijkPlayer.setSurface(surface);
    }

    @Override
    public void onCreateGLTarget(GlTarget target) {

    }

    @Override
    public void onCreateSecSurface(Surface surface) {

    }

    @Override
    public String getGyro() {
        return null;
    }

    @Override
    public void onReleaseGLTarget(GlTarget target) {

    }

    @Override
    public void onReleaseSecSurface(Surface surface) {

    }

    @Override
    public void onReleaseSurface(Surface surface) {
        Log.i("InstaIJKPlayer", "onReleaseSurface :" + surface);
        // Detaches the output surface but keeps the player, so playback state survives until a new
        // surface is given.
        this.ijkPlayer.setSurface(null);
    }

    @Override
    public boolean useGLTarget() {
        return false;
    }

    @Override
    public boolean useDualStream() {
        return false;
    }

    @Override
    public void setOption(String name, int value) {

    }

    @Override
    public void setOption(String name, long value) {

    }

    @Override
    public void setOption(String name, double value) {

    }

    @Override
    public void setOption(String name, boolean value) {

    }

    @Override
    public void setOnRendererFpsReportListener(OnRendererFpsReportListener listener) {
        // Only logs; the listener is not stored, so it never fires.
        Insta360Log.e("InstaIJKPlayer", "this player does not implement this interface!!");
    }

    @Override
    public void setPlaybackSpeed(double speed) {

    }

    @Override
    public boolean isPlaying() {
        // Reads the native player directly, not the cached state, and gives false once destroy has
        // cleared it.
        return ijkPlayer != null ? ijkPlayer.isPlaying() : false;
    }

    @Override
    public boolean isCompleteState() {
        // True only after a natural end without looping; start, resume and stop all move the state
        // away from it.
        return state == PLAYER_STATE.PLAYBACKCOMPLETED;
    }

    @Override
    public void destroy() {
        Insta360Log.i("InstaIJKPlayer", "destroy");
        // A second destroy does nothing because the player reference is already null.
        if (ijkPlayer != null) {
            if (handler != null) {
                // Only the position poll is removed; notices already posted with postOnHandler
                // still run.
                handler.removeCallbacks(this);
            }
            try {
                // stop() failing is logged on its own, so release and the listener detach still
                // happen.
                try {
                    ijkPlayer.stop();
                } catch (Exception e) {
                    Log.e("error", "IJKPlayer stop has error !!!");
                }
                state = PLAYER_STATE.STOPPED;
                // Listeners are detached before release so that no native callback reaches this
                // object while the player is torn down.
                ijkPlayer.setOnPreparedListener(null);
                ijkPlayer.setOnErrorListener(null);
                ijkPlayer.setOnCompletionListener(null);
                ijkPlayer.setOnSeekCompleteListener(null);
                ijkPlayer.setOnInfoListener(null);
                ijkPlayer.setOnBufferingUpdateListener(null);
                ijkPlayer.release();
                state = PLAYER_STATE.IDLE;
                this.ijkPlayer = null;
                if (this.callback != null) {
                    this.callback.onPlayerDestroy(this);
                }
            } catch (Exception e) {
                Log.e("error", "IJKPlayer release has error !!!");
            }

            // onStopped is posted even when release threw, so the state listener always hears the
            // stop after a destroy that found a player.
            this.postOnHandler(new Runnable() {
                @Override
                public void run() {
                    if (IjkSurfacePlayer.this.stateChangedListener != null) {
                        IjkSurfacePlayer.this.stateChangedListener.onStopped();
                    }
                }
            });

        }
    }

    @Override
    public IBGMController getBGMController() {
        return null;
    }

    @Override
    public void setDataSource(String source) throws Throwable {
        Insta360Log.i("InstaIJKPlayer", "setDataSource :" + source);
        if (this.ijkPlayer != null) {
            this.ijkPlayer.setScreenOnWhilePlaying(true);
            this.ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // callback.getContext() is used without a null check here.
            AudioManager audio = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The volume lookups are for logging only; the system stream volume is not changed.
            Insta360Log.i("AudioManager", "current:" + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            this.ijkPlayer.setDataSource(source);
            // Preparation starts only from INITIALIZED or ERROR. A second call while PREPARING
            // still passes the source to the native player but only logs instead of preparing.
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                ijkPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logInvalidState(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws Throwable {
        Insta360Log.i("InstaIJKPlayer", "setDataSource :" + uri.toString());
        if (this.ijkPlayer != null) {
            this.ijkPlayer.setScreenOnWhilePlaying(true);
            this.ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager audio = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            this.ijkPlayer.setDataSource(context, uri);
            // The same gate as the String variant, so a Uri source prepares only from INITIALIZED
            // or ERROR.
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                ijkPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logInvalidState(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor descriptor) throws Throwable {
        Insta360Log.i("InstaIJKPlayer", "setDataSource :" + descriptor.toString());
        if (this.ijkPlayer != null) {
            this.ijkPlayer.setScreenOnWhilePlaying(true);
            this.ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager audio = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            this.ijkPlayer.setDataSource(descriptor);
            // The same gate as the other variants; prepareAsync runs only from INITIALIZED or
            // ERROR.
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                ijkPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logInvalidState(" can't to prepareAsync!!");
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor descriptor, long offset, long length) throws Throwable {
        Insta360Log.i("InstaIJKPlayer", "setDataSource :" + descriptor.toString());
        if (this.ijkPlayer != null) {
            this.ijkPlayer.setScreenOnWhilePlaying(true);
            this.ijkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager audio = (AudioManager) callback.getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Insta360Log.i("AudioManager", "current:" + audio.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:" + maxVolume);
            this.ijkPlayer.setDataSource(descriptor);
            if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
                ijkPlayer.prepareAsync();
                state = PLAYER_STATE.PREPARING;
            } else {
                logInvalidState(" can't to prepareAsync!!");
            }
        }
    }

    /**
     * Prints the current state with the hint between banner lines so that a refused call stands
     * out in the log.
     */
    private void logInvalidState(String hint) {
        Insta360Log.e("error", "========================================");
        Insta360Log.e("error", "====mState:" + state + hint);
        Insta360Log.e("error", "========================================");
    }

    @Override
    public void start() {
        Insta360Log.i("InstaIJKPlayer", "start");
        if (ijkPlayer != null) {
            // STARTED is not accepted, so a second start while playing only logs.
            // PLAYBACKCOMPLETED is accepted, which the looping path in the completion callback
            // needs.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                ijkPlayer.start();
                state = PLAYER_STATE.STARTED;
                // onPlaying is posted only when the start actually happened, unlike resume().
                postOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (IjkSurfacePlayer.this.stateChangedListener != null) {
                            IjkSurfacePlayer.this.stateChangedListener.onPlaying();
                        }
                    }
                });
            } else {
                logInvalidState(" can't to start!!");
            }
        }
    }

    @Override
    public void stop() {
        Insta360Log.i("InstaIJKPlayer", "stop");
        if (ijkPlayer != null) {
            // Rewinds first. seekTo has its own gate, so from INITIALIZED or PREPARING this only
            // logs.
            seekTo(0);
            // pause() only acts from STARTED, so once prepared the state is forced here so the
            // pause runs even from PREPARED or PLAYBACKCOMPLETED; the state is then pinned to PAUSED.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                state = PLAYER_STATE.STARTED;
                pause();
                state = PLAYER_STATE.PAUSED;
            }
            // onStopped is posted whatever the state. The native player is paused, not stopped, so
            // start() or resume() can play again from 0.
            postOnHandler(new Runnable() {
                @Override
                public void run() {
                    if (IjkSurfacePlayer.this.stateChangedListener != null) {
                        IjkSurfacePlayer.this.stateChangedListener.onStopped();
                    }
                }
            });
        }
    }

    @Override
    public void setLooping(boolean looping) {
        Insta360Log.i("InstaIJKPlayer", "setLooping:" + looping);
        this.looping = looping;
    }

    @Override
    public void seekTo(int position) {
        Insta360Log.i("InstaIJKPlayer", "seekTo :" + position);
        if (ijkPlayer != null) {
            // Seeking is refused until the player is prepared. Completion is accepted, so the end
            // of a clip can be left by seeking back.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                Insta360Log.i("InstaIJKPlayer", "onPositionChanged seekTo" + position);
                ijkPlayer.seekTo(position);
                Insta360Log.i("InstaIJKPlayer", "onPositionChanged getCurrentPosition" + ijkPlayer.getCurrentPosition());
            } else {
                // INITIALIZED gets a one-line log without the banner.
                if (state == PLAYER_STATE.INITIALIZED) {
                    Insta360Log.i("error", "mState:" + state + " can't seekto position!!");
                } else {
                    logInvalidState(" can't seekto position!!");
                }
            }
        }
    }

    @Override
    public void pause() {
        Insta360Log.i("InstaIJKPlayer", "pause");
        if (ijkPlayer != null) {
            // Only a STARTED player pauses. From PAUSED or PREPARED the call only logs, which is
            // why stop() forces STARTED first.
            if (state == PLAYER_STATE.STARTED) {
                ijkPlayer.pause();
                state = PLAYER_STATE.PAUSED;
                postOnHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (IjkSurfacePlayer.this.stateChangedListener != null) {
                            IjkSurfacePlayer.this.stateChangedListener.onPaused();
                        }
                    }
                });
            } else {
                logInvalidState(" can't to pause!!");
            }
        }
    }

    @Override
    public void resume() {
        Insta360Log.i("InstaIJKPlayer", "resume");
        if (this.ijkPlayer != null) {
            // The same states as start(), but a refused call is silent.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                ijkPlayer.start();
                state = PLAYER_STATE.STARTED;
            }
            // Posted even when the gate refused, so a resume while already STARTED still sends
            // onPlaying.
            postOnHandler(new Runnable() {
                @Override
                public void run() {
                    if (IjkSurfacePlayer.this.stateChangedListener != null) {
                        IjkSurfacePlayer.this.stateChangedListener.onPlaying();
                    }
                }
            });
        }
    }

    @Override
    public long getDuration() {
        if (this.ijkPlayer != null) {
            // Returns 0 while PREPARED even though the native player knows the length. It becomes
            // non-zero only once playback has started, paused or completed.
            return (int) ((state == PLAYER_STATE.STARTED
                    || state == PLAYER_STATE.PAUSED
                    || state == PLAYER_STATE.PLAYBACKCOMPLETED) ? ijkPlayer.getDuration() : 0);
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (ijkPlayer != null) {
            // Uses the same gate as getDuration, so run() and the completion callback report
            // positions from the same states.
            return (int) ((state == PLAYER_STATE.STARTED
                    || state == PLAYER_STATE.PAUSED
                    || state == PLAYER_STATE.PLAYBACKCOMPLETED) ? ijkPlayer.getCurrentPosition() : 0);
        }
        return 0;
    }

    @Override
    public void setVolume(float volume) {
        Insta360Log.i("InstaIJKPlayer", "setVolume");
        Insta360Log.i("AudioManager", "setVolume:" + volume);
        // Stored even when no player exists, and applied equally to the left and right channels;
        // onPrepared applies it again.
        this.volume = volume;
        if (this.ijkPlayer != null) {
            this.ijkPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public float getVolume() {
        Insta360Log.i("InstaIJKPlayer", "getVolume");
        Insta360Log.i("AudioManager", "getVolume:" + volume);
        return this.volume;
    }

    private void postOnHandler(Runnable runnable) {
        // Uses post, not a direct call, so notices reach listeners on the main thread after the
        // current method returns.
        this.handler.post(runnable);
    }

    @Override
    public void setOnStateChangedListener(ISurfacePlayer.OnStateChangedListener stateChangedListener) {
        // Each setter replaces the previous listener, and passing null stops those notices;
        // callbacks check for null before use.
        this.stateChangedListener = stateChangedListener;
    }

    @Override
    public void setOnErrorListener(ISurfacePlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnPreparedListener(ISurfacePlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void setOnSeekCompleteListener(ISurfacePlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setOnCompletionListener(ISurfacePlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void setOnBufferingUpdateListener(ISurfacePlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    @Override
    public void setOnInfoListener(ISurfacePlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    @Override
    public void setOnRenderingFpsUpdateListener(ISurfacePlayer.OnRenderingFpsUpdateListener listener) {
        // Only logs; the listener is dropped and never called.
        Insta360Log.e("InstaIJKPlayer", "this player does not implement this interface!!");
    }

}
