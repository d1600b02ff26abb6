/*
 * Adapts an ARPlayer to the ISurfacePlayer interface and keeps its own PLAYER_STATE, which decides
 * which calls reach the native player. The constructor makes a main-looper Handler, and initPlayer
 * then builds the ARPlayer, routes its callbacks to the registered listeners and the
 * PlayerCallback, and starts run(), which reports the position every 50 ms while playing. Setting
 * a data source moves INITIALIZED to PREPARING, and the prepared callback moves it to PREPARED;
 * only after that do start, seekTo and readExtras act. State-change notifications are posted to
 * the main-thread handler. Once ERROR is set, setState refuses changes, but setDataSource,
 * initPlayer and destroy assign the state directly.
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

import com.melsatra.arplayer.ARPlayer;
import com.melsatra.arplayer.GlTarget;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.player.bgm.IBGMController;

import java.io.FileDescriptor;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.rajawali3d.materials.textures.ISurfacePlayer;

/**
 * Serves both as the surface player and as the Runnable that the handler reposts every 50 ms for
 * position reports.
 */
class ARPlayerSurfacePlayer implements Runnable, ISurfacePlayer {

  /**
   * Optional receiver of init, destroy, prepare and error events; its context is also used to read
   * the music stream volume when a data source is set.
   */
  private PlayerCallback callback;

  private OnStateChangedListener stateChangedListener;
  private OnErrorListener errorListener;
  private OnPreparedListener preparedListener;
  private OnSeekCompleteListener seekCompleteListener;
  private OnCompletionListener completionListener;
  private OnBufferingUpdateListener bufferingUpdateListener;
  private OnRenderingFpsUpdateListener renderingFpsUpdateListener;
  private OnRendererFpsReportListener rendererFpsReportListener;
  private OnInfoListener infoListener;

  /**
   * Null only after destroy, or if creation in initPlayer fails; every method checks it before
   * use.
   */
  private ARPlayer arPlayer;
  /**
   * Bound to the main looper; the same looper is given to the ARPlayer constructor, and all
   * listener notifications posted through postToHandler run on it.
   */
  private Handler handler;
  private boolean looping = false;
  /**
   * Last requested volume. The native player only gets mute on or off, so this value is what
   * getVolume returns and what is reapplied once media is prepared.
   */
  private float volume = 1.0f;
  /**
   * The wrapper's own lifecycle state, separate from the native player's; several checks combine
   * it with an ARPlayer query.
   */
  private PLAYER_STATE state = PLAYER_STATE.IDLE;
  /**
   * Filled in place by readExtras; getExtra always hands back this same Bundle, so callers should
   * call readExtras first to refresh it.
   */
  private Bundle extras = new Bundle();

  public ARPlayerSurfacePlayer(PlayerCallback callback) {
    this.callback = callback;
    handler = new Handler(Looper.getMainLooper());
    initPlayer();
  }

  @Override
  public boolean readExtras() {
    // Media info exists only after prepare, so INITIALIZED, PREPARING and ERROR return false
    // without querying the player.
    if (arPlayer != null && (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED
        || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.STARTED
        || state == PLAYER_STATE.STOPPED)) {
      Log.i("InstaARPlayer", "getExtras");
      return arPlayer.getMediaInfo(extras);
    }
    return false;
  }

  @Override
  public Bundle getExtra() {
    return this.extras;
  }


  public PlayerCallback getCallback() {
    return this.callback;
  }

  @Override
  public void initPlayer() {
    // Starts the position-report loop; run() reposts itself, so the loop keeps going until destroy
    // removes it.
    handler.postDelayed(this, 50);
    // An existing player is stopped, released and reported as destroyed before the new one is
    // built, so initPlayer also works as a full reset.
    if (arPlayer != null) {
      try {
        arPlayer.stop();
        setState(PLAYER_STATE.STOPPED);
        arPlayer.release();
        arPlayer = null;
        if (getCallback() != null) {
          getCallback().onPlayerDestroy(this);
        }
      } catch (Exception e) {
        Insta360Log.e("error", "InstaARPlayer release has error !!!");
      }
    }

    arPlayer = new ARPlayer(null, handler.getLooper());
    arPlayer.setOption("output_renderer_fps", true);
    // Assigned directly rather than through setState, so a fresh player starts INITIALIZED even
    // when the old state was ERROR.
    state = PLAYER_STATE.INITIALIZED;
    if (getCallback() != null) {
      getCallback().onPlayerInit(this);
    }

    arPlayer.setOnErrorListener(new ARPlayer.OnErrorListener() {
      @Override
      public void onError(ARPlayer mp, int what, int extra) {
        Insta360Log.i("InstaARPlayer", "(what, extra)=(" + what + "," + extra + ")");
        // From here setState ignores every change until a direct assignment in setDataSource,
        // initPlayer or destroy resets the state.
        setState(PLAYER_STATE.ERROR);

        if (getCallback() != null) {
          getCallback().onPlayerError(what, extra);
        }

        if (errorListener != null) {
          errorListener.onError(ARPlayerSurfacePlayer.this, what, extra);
        }
      }
    });

    arPlayer.setOnCompletionListener(new ARPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(ARPlayer mp) {
        Insta360Log.i("InstaARPlayer", "onCompletion:" + mp.isPlaying());
        // Looping only rewinds to 0 and marks STARTED; start() is not called here, and neither the
        // completion nor the position listener is told.
        setState(PLAYER_STATE.PLAYBACKCOMPLETED);
        if (looping) {
          seekTo(0);
          setState(PLAYER_STATE.STARTED);
        } else {
          // The state is forced to STARTED only so that pause() passes its STARTED check. The
          // player ends up rewound to 0 and PAUSED, so a later start() plays from the beginning.
          if (arPlayer != null) {
            seekTo(0);
            setState(PLAYER_STATE.STARTED);
            pause();
            setState(PLAYER_STATE.PAUSED);
          }
          if (stateChangedListener != null) {
            // Reports position equal to duration, for example 10000 of 10000, so the listener sees
            // the end even though the player has just been rewound to 0.
            stateChangedListener.onPositionChanged(getDuration(), getDuration());
          }
          if (completionListener != null) {
            completionListener.onCompletion(ARPlayerSurfacePlayer.this);
          }
        }
      }
    });

    arPlayer.setOnSeekCompleteListener(new ARPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(ARPlayer mp) {
        Insta360Log.i("InstaARPlayer", "onSeekComplete:" + mp.isPlaying());
        if (seekCompleteListener != null) {
          seekCompleteListener.onSeekComplete(ARPlayerSurfacePlayer.this);
        }
      }
    });

    arPlayer.setOnPreparedListener(new ARPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(ARPlayer mp) {
        Insta360Log.i("InstaARPlayer", "setOnPreparedListener:" + mp.isPlaying());
        setState(PLAYER_STATE.PREPARED);
        if (getCallback() != null) {
          getCallback().onPlayerPrepareOK();
        }

        if (preparedListener != null) {
          preparedListener.onPrepared(ARPlayerSurfacePlayer.this);
        }

        // Reapplies the stored volume as mute or unmute on the newly prepared media.
        setVolume(volume);
      }
    });

    arPlayer.setOnInfoListener(new ARPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(ARPlayer mp, int what, int extra) {
        if (infoListener != null) {
          infoListener.onInfo(ARPlayerSurfacePlayer.this, what, extra);
        }
        return false;
      }
    });

    arPlayer.setOnBufferingUpdateListener(new ARPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferingUpdate(ARPlayer mp, int percent) {
        if (bufferingUpdateListener != null) {
          bufferingUpdateListener.onBufferingUpdate(ARPlayerSurfacePlayer.this, percent);
        }
      }
    });

    arPlayer.setOnRenderingFpsUpdateListener(new ARPlayer.OnRenderingFpsUpdateListener() {
      @Override
      public void onRenderingFpsUpdate(ARPlayer arPlayer, int i) {
        if (renderingFpsUpdateListener != null) {
          renderingFpsUpdateListener.onRenderingFpsUpdate(ARPlayerSurfacePlayer.this, i);
        }
      }
    });

    arPlayer.setOnRendererFpsReportListener(new ARPlayer.OnRendererFpsReportListener() {
      @Override
      public void onRendererFpsReport(ARPlayer arPlayer, double v) {
        if (rendererFpsReportListener != null) {
          rendererFpsReportListener.onRendererFpsReport(ARPlayerSurfacePlayer.this, v);
        }
      }
    });
  }

  /**
   * ERROR is sticky: any other state is refused and logged here, so code that must leave ERROR
   * assigns the field directly.
   */
  private void setState(PLAYER_STATE state) {
    if (this.state != PLAYER_STATE.ERROR) {
      this.state = state;
    } else {
      logStateError(" can't set player state to " + state);
    }
  }

  // Reports the playback position every 50 ms while playing.
  @Override
  public void run() {
    if (stateChangedListener != null) {
      if (isPlaying()) {
        stateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
      }
    }
    // Reposts even when nothing is playing, so the loop runs the whole time the object lives until
    // destroy removes it.
    handler.postDelayed(this, 50);
  }

  @Override
  public void onCreateSurface(Surface surface) {
    Log.i("InstaARPlayer", "onCreateSurface :" + surface);
    // A surface arriving after destroy is ignored.
    if (arPlayer != null) {
      arPlayer.setSurface(surface);
    }
  }

  @Override
  public void onReleaseSurface(Surface surface) {
  }

  @Override
  public void onCreateGLTarget(GlTarget glTarget) {
    Log.i("InstaARPlayer", "onCreateGLTarget :" + glTarget);
    if (arPlayer != null) {
      arPlayer.setGlTarget(glTarget);
    }
  }

  @Override
  public void onReleaseGLTarget(GlTarget glTarget) {
    Log.i("InstaARPlayer", "onReleaseGLTarget :" + glTarget);
    if (arPlayer != null) {
      arPlayer.setGlTarget(null);
    }
  }

  @Override
  public boolean useGLTarget() {
    return true;
  }

  /**
   * The secondary-surface callbacks do nothing, which matches useDualStream returning false.
   */
  @Override
  public void onCreateSecSurface(Surface surface) {

  }

  @Override
  public void onReleaseSecSurface(Surface surface) {

  }

  @Override
  public boolean isPlaying() {
    // Requires both a wrapper state of STARTED, PAUSED or PLAYBACKCOMPLETED and ARPlayer itself
    // reporting that it plays.
    if (arPlayer != null) {
      return (state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED
          || state == PLAYER_STATE.PLAYBACKCOMPLETED) && arPlayer.isPlaying();
    }
    return false;
  }

  @Override
  public boolean isCompleteState() {
    return state == PLAYER_STATE.PLAYBACKCOMPLETED;
  }

  @Override
  public String getGyro() {
    if (arPlayer != null) {
      // The gyro data is returned as UTF-8 text; the result is null after destroy or when decoding
      // fails.
      ByteBuffer data = arPlayer.getGyro();
      return decodeUtf8(data);
    }
    return null;
  }

  /**
   * Decoding reads from the buffer's position to its limit and advances the position to the limit.
   * flip then sets the limit to that end and the position to 0, so for a 12-byte buffer starting
   * at 0, the same 12 bytes can be read again. Any exception is printed and returns null.
   */
  private static String decodeUtf8(ByteBuffer buffer) {
    Charset charset = null;
    CharsetDecoder decoder = null;
    CharBuffer charBuffer = null;
    try {
      charset = Charset.forName("UTF-8");
      decoder = charset.newDecoder();
      charBuffer = decoder.decode(buffer);
      ((Buffer) buffer).flip();
      return charBuffer.toString();
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Does nothing once arPlayer is null, so a second call is harmless. The position loop is removed
   * first so that no further reports are posted.
   */
  @Override
  public void destroy() {
    Insta360Log.i("InstaARPlayer", "destroy");
    if (arPlayer != null) {
      if (handler != null) {
        handler.removeCallbacks(this);
      }
      try {
        arPlayer.stop();
        arPlayer.setOnPreparedListener(null);
        arPlayer.setOnErrorListener(null);
        arPlayer.setOnCompletionListener(null);
        arPlayer.setOnSeekCompleteListener(null);
        arPlayer.setOnInfoListener(null);
        arPlayer.setOnRenderingFpsUpdateListener(null);
        arPlayer.setOnBufferingUpdateListener(null);
        arPlayer.release();
        // IDLE is assigned directly, bypassing the ERROR lock. If stop or release throws, arPlayer
        // stays set and the state is unchanged, but onStopped is still posted below.
        state = PLAYER_STATE.IDLE;
        arPlayer = null;
        if (getCallback() != null) {
          getCallback().onPlayerDestroy(this);
        }
      } catch (Exception e) {
        Insta360Log.e("error", "InstaARPlayer release has error !!!");
      }

      postToHandler(new Runnable() {
        @Override
        public void run() {
          if (stateChangedListener != null) {
            stateChangedListener.onStopped();
          }
        }
      });
    }
  }

  /**
   * Logs the current and maximum music-stream volume when a callback exists, which requires its
   * getContext to return non-null. The source is always handed to ARPlayer, but prepareAsync runs
   * only from INITIALIZED or ERROR, and the direct assignment clears ERROR. The onPrepared
   * callback later moves PREPARING to PREPARED.
   */
  @Override
  public void setDataSource(String s) throws Throwable {
    Insta360Log.i("InstaARPlayer", "setDataSource :" + s);
    if (arPlayer != null) {
      if (getCallback() != null) {
        AudioManager mAudioManager = (AudioManager) getCallback().getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Insta360Log.i("AudioManager",
            "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:"
                + maxVolume);
      }

      arPlayer.setDataSource(s);
      if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
        arPlayer.prepareAsync();
        state = PLAYER_STATE.PREPARING;
      } else {
        logStateError(" can't to prepareAsync!!");
      }
    }
  }

  /**
   * The given context goes to ARPlayer, while the volume log uses the callback's context; the
   * state handling is the same as for the path overload.
   */
  @Override
  public void setDataSource(Context context, Uri uri) throws Throwable {
    Insta360Log.i("InstaARPlayer", "setDataSource :" + uri.toString());
    if (arPlayer != null) {
      if (getCallback() != null) {
        AudioManager mAudioManager = (AudioManager) getCallback().getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Insta360Log.i("AudioManager",
            "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:"
                + maxVolume);
      }

      arPlayer.setDataSource(context, uri);
      if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
        arPlayer.prepareAsync();
        state = PLAYER_STATE.PREPARING;
      } else {
        logStateError(" can't to prepareAsync!!");
      }
    }
  }

  @Override
  public void setDataSource(FileDescriptor fileDescriptor) throws Throwable {
    Insta360Log.i("InstaARPlayer", "setDataSource :" + fileDescriptor.toString());
    if (arPlayer != null) {
      if (getCallback() != null) {
        AudioManager mAudioManager = (AudioManager) getCallback().getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Insta360Log.i("AudioManager",
            "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:"
                + maxVolume);
      }
      arPlayer.setDataSource(fileDescriptor);
      if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
        arPlayer.prepareAsync();
        state = PLAYER_STATE.PREPARING;
      } else {
        logStateError(" can't to prepareAsync!!");
      }
    }
  }

  /**
   * The offset and length are passed through unchanged so that ARPlayer reads only that range of
   * the descriptor.
   */
  @Override
  public void setDataSource(FileDescriptor fileDescriptor, long offset, long length)
      throws Throwable {
    Insta360Log.i("InstaARPlayer", "setDataSource :" + fileDescriptor.toString());
    if (arPlayer != null) {
      if (getCallback() != null) {
        AudioManager mAudioManager = (AudioManager) getCallback().getContext()
            .getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Insta360Log.i("AudioManager",
            "current:" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + " max:"
                + maxVolume);
      }

      arPlayer.setDataSource(fileDescriptor, offset, length);
      if (state == PLAYER_STATE.INITIALIZED || state == PLAYER_STATE.ERROR) {
        arPlayer.prepareAsync();
        state = PLAYER_STATE.PREPARING;
      } else {
        logStateError(" can't to prepareAsync!!");
      }
    }
  }

  /**
   * Allowed from PREPARED, PAUSED or PLAYBACKCOMPLETED; calling it while STARTED or PREPARING only
   * logs. onPlaying reaches the listener later, on the main thread.
   */
  @Override
  public void start() {
    Insta360Log.i("InstaARPlayer", "start");
    if (arPlayer != null) {
      if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED
          || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
        arPlayer.start();
        setState(PLAYER_STATE.STARTED);
        postToHandler(new Runnable() {
          @Override
          public void run() {
            if (stateChangedListener != null) {
              stateChangedListener.onPlaying();
            }
          }
        });
      } else {
        logStateError(" can't to start!!");
      }
    }
  }

  /**
   * Does not stop the native player: it rewinds to 0, forces STARTED so that pause passes its
   * check, and leaves the state PAUSED. start() can therefore resume without a new data source,
   * unlike destroy.
   */
  @Override
  public void stop() {
    Log.i("InstaARPlayer", "stop");
    if (arPlayer != null) {
      seekTo(0);
      setState(PLAYER_STATE.STARTED);
      pause();
      setState(PLAYER_STATE.PAUSED);
      postToHandler(new Runnable() {
        @Override
        public void run() {
          if (stateChangedListener != null) {
            stateChangedListener.onStopped();
          }
        }
      });
    }
  }

  @Override
  public void setLooping(boolean b) {
    Insta360Log.i("InstaARPlayer", "setLooping:" + b);
    looping = b;
  }

  /**
   * Besides a prepared state, ARPlayer must report canSeekBackward, and this applies to forward
   * seeks as well. The position is in the same units as getCurrentPosition.
   */
  @Override
  public void seekTo(int i) {
    Insta360Log.i("InstaARPlayer", "pre seekTo :" + i);
    if (arPlayer != null) {
      if ((state == PLAYER_STATE.PREPARED
          || state == PLAYER_STATE.STARTED
          || state == PLAYER_STATE.PAUSED
          || state == PLAYER_STATE.PLAYBACKCOMPLETED) && arPlayer.canSeekBackward()) {
        Insta360Log.i("InstaARPlayer", "seekTo :" + i);
        Insta360Log.i("InstaARPlayer", "onPositionChanged seekTo" + i);
        arPlayer.seekTo(i);
        Insta360Log.i("InstaARPlayer",
            "onPositionChanged getCurrentPosition" + arPlayer.getCurrentPosition());
      } else {
        // INITIALIZED gets a one-line log; every other refused state gets the banner from
        // logStateError.
        if (state == PLAYER_STATE.INITIALIZED) {
          Insta360Log.e("error", "mState:" + state + " can't seekto position!!" + i);
        } else {
          logStateError(" can't seekto position!!" + i);
        }
      }
    }
  }

  private void logStateError(String fun) {
    Insta360Log.e("error", "========================================");
    Insta360Log.e("error", "====mState:" + state + fun);
    Insta360Log.e("error", "========================================");
  }

  @Override
  public long getDuration() {
    if (arPlayer != null) {
      // Narrowed through int and then widened back to long, so a duration above 2147483647 wraps
      // around.
      return (int) arPlayer.getDuration();
    }
    return 0;
  }

  @Override
  public int getCurrentPosition() {
    if (arPlayer != null) {
      return (int) arPlayer.getCurrentPosition();
    }
    return 0;
  }

  @Override
  public void pause() {
    if (arPlayer != null) {
      // Only a STARTED player that ARPlayer says can pause is paused; anything else only logs.
      if (state == PLAYER_STATE.STARTED && arPlayer.canPause()) {
        Insta360Log.i("InstaARPlayer", "pause");
        arPlayer.pause();
        setState(PLAYER_STATE.PAUSED);
        postToHandler(new Runnable() {
          @Override
          public void run() {
            if (stateChangedListener != null) {
              stateChangedListener.onPaused();
            }
          }
        });
      } else {
        logStateError(" can't to pause!!");
      }
    }
  }

  @Override
  public void resume() {
    Insta360Log.i("InstaARPlayer", "resume");
    if (arPlayer != null) {
      // Starts from the same states as start(), but onPlaying is posted even when the state check
      // fails, and no refusal is logged.
      if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED
          || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
        arPlayer.start();
        setState(PLAYER_STATE.STARTED);
      }
      postToHandler(new Runnable() {
        @Override
        public void run() {
          if (stateChangedListener != null) {
            stateChangedListener.onPlaying();
          }
        }
      });
    }
  }

  @Override
  public void setVolume(float leftVolume) {
    Insta360Log.i("InstaARPlayer", "setVolume");
    Insta360Log.i("AudioManager", "setVolume:" + leftVolume);
    // Stored first so that the value survives until the next prepare. Any value of 0 or below
    // mutes and anything above unmutes, so 0.3 and 1.0 sound the same.
    volume = leftVolume;
    if (arPlayer != null) {
      if (leftVolume <= 0) {
        arPlayer.setMute(true);
      } else {
        arPlayer.setMute(false);
      }
    }
  }

  @Override
  public float getVolume() {
    return volume;
  }

  @Override
  public IBGMController getBGMController() {
    return null;
  }

  @Override
  public void setPlaybackSpeed(double playbackSpeed) {
  }

  /**
   * Defers listener calls to the main thread after the current work, so the state is already
   * updated when they run.
   */
  private void postToHandler(Runnable r) {
    handler.post(r);
  }

  /**
   * Listeners are only stored; the ARPlayer callbacks read these fields each time they fire, so a
   * replacement takes effect at once, even across initPlayer.
   */
  @Override
  public void setOnStateChangedListener(OnStateChangedListener listener) {
    this.stateChangedListener = listener;
  }

  @Override
  public void setOnErrorListener(OnErrorListener listener) {
    this.errorListener = listener;
  }

  @Override
  public void setOnPreparedListener(OnPreparedListener listener) {
    this.preparedListener = listener;
  }

  @Override
  public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    this.seekCompleteListener = listener;
  }

  @Override
  public void setOnCompletionListener(OnCompletionListener listener) {
    this.completionListener = listener;
  }

  @Override
  public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    this.bufferingUpdateListener = listener;
  }

  @Override
  public void setOnInfoListener(OnInfoListener listener) {
    this.infoListener = listener;
  }

  @Override
  public void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener listener) {
    this.renderingFpsUpdateListener = listener;
  }

  @Override
  public void setOnRendererFpsReportListener(OnRendererFpsReportListener listener) {
    this.rendererFpsReportListener = listener;
  }

  /**
   * Options are dropped after destroy, and initPlayer replaces the player, so options set before a
   * re-init are lost except output_renderer_fps, which initPlayer sets again.
   */
  @Override
  public void setOption(String key, boolean value) {
    if (arPlayer != null) {
      arPlayer.setOption(key, value);
    }
  }

  @Override
  public void setOption(String key, int value) {
    if (arPlayer != null) {
      arPlayer.setOption(key, value);
    }
  }

  @Override
  public void setOption(String key, long value) {
    if (arPlayer != null) {
      arPlayer.setOption(key, value);
    }
  }

  @Override
  public void setOption(String key, double value) {
    if (arPlayer != null) {
      arPlayer.setOption(key, value);
    }
  }

  @Override
  public boolean useDualStream() {
    return false;
  }


}
