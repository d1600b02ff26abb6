/*
 * Null-safe front for whichever ISurfacePlayer is set. Every call is dropped, or returns a
 * default, when no player is set. start, pause, resume and stop check isPlaying first and forward
 * only when the call would change playback. Listener setters forward at once instead of storing,
 * so listeners set before setPlayer are lost and do not move to a new player.
 */
package com.melsatra.insta360.sdk.render.player;

import android.util.Log;

import com.melsatra.insta360.arutils.utils.Insta360Log;

import org.rajawali3d.materials.textures.ISurfacePlayer;

public class PlayerDelegate {

  /**
   * Replaced by setPlayer without destroying or unhooking the previous player.
   */
  private ISurfacePlayer player;

  public ISurfacePlayer getPlayer() {
    return player;
  }

  public void setPlayer(ISurfacePlayer player) {
    this.player = player;
  }

  public PlayerDelegate() {

  }

  public void setLooping(boolean looping) {
    Insta360Log.i("PlayerDelegate", "setLooping");
    if (player != null) {
      player.setLooping(looping);
    }
  }

  public boolean isPlaying() {
    if (player != null) {
      return player.isPlaying();
    }
    return false;
  }

  public boolean isCompleteState() {
    if (player != null) {
      return player.isCompleteState();
    }
    return false;
  }

  public void start() {
    Insta360Log.i("PlayerDelegate", "start");
    // Forwards only when not already playing, so a repeated start does not reach the player.
    if (!isPlaying()) {
      if (player != null) {
        player.start();
      }
    }
  }

  public String getGyro() {
    if (player != null) {
      return player.getGyro();
    }
    return null;
  }

  public void stop() {
    Insta360Log.i("PlayerDelegate", "stop");
    // A playing player gets a real stop; otherwise the player is only rewound to 0 and its state
    // is left as it is.
    if (isPlaying()) {
      if (player != null) {
        player.stop();
      }
    } else {
      if (player != null) {
        player.seekTo(0);
      }
    }
  }


  public void pause() {
    Insta360Log.i("PlayerDelegate", "pause");
    // Ignored unless playing, so pausing an idle or paused player does nothing.
    if (isPlaying()) {
      if (player != null) {
        player.pause();
      }
    }
  }

  public void resume() {
    Insta360Log.i("PlayerDelegate", "resume");
    // Forwarded whenever not playing, so the player's own state check decides whether playback
    // restarts.
    if (!isPlaying()) {
      if (player != null) {
        player.resume();
      }
    }
  }


  public void destroy() {
    Insta360Log.i("PlayerDelegate", "destroy");
    if (player != null) {
      player.destroy();
    } else {
      Log.e("PlayerDelegate", "destroy error: mPlayer is null");
    }
  }

  public long getDuration() {
    if (player != null) {
      return player.getDuration();
    }
    // -1 means no player is set, which is distinct from the 0 a destroyed ARPlayerSurfacePlayer
    // returns.
    return -1;
  }

  public int getCurrentPosition() {
    if (player != null) {
      return player.getCurrentPosition();
    }
    return -1;
  }

  public void seekTo(int position) {
    Insta360Log.i("PlayerDelegate", "seekTo");
    Insta360Log.i("PlayerDelegate", "onPositionChanged seekTo" + position);
    if (player != null) {
      player.seekTo(position);
    }
  }

  public void setVolume(float volume) {
    Insta360Log.i("PlayerDelegate", "setVolume");
    if (player != null) {
      player.setVolume(volume);
    }
  }

  public float getVolume() {
    if (player != null) {
      return player.getVolume();
    }
    // Full volume is reported when no player is set.
    return 1.0f;
  }

  /**
   * Forwarded immediately and not kept, so it must be called after setPlayer.
   */
  public void setOnStateChangedListener(ISurfacePlayer.OnStateChangedListener listener) {
    if (player != null) {
      player.setOnStateChangedListener(listener);
    }
  }

  public void setOnErrorListener(ISurfacePlayer.OnErrorListener listener) {
    if (player != null) {
      player.setOnErrorListener(listener);
    }
  }

  public void setOnPreparedListener(ISurfacePlayer.OnPreparedListener listener) {
    if (player != null) {
      player.setOnPreparedListener(listener);
    }
  }

  public void setOnSeekCompleteListener(ISurfacePlayer.OnSeekCompleteListener listener) {
    if (player != null) {
      player.setOnSeekCompleteListener(listener);
    }
  }

  public void setOnCompletionListener(ISurfacePlayer.OnCompletionListener listener) {
    if (player != null) {
      player.setOnCompletionListener(listener);
    }
  }

  public void setOnBufferingUpdateListener(ISurfacePlayer.OnBufferingUpdateListener listener) {
    if (player != null) {
      player.setOnBufferingUpdateListener(listener);
    }
  }

  public void setOnRenderingFpsUpdateListener(
      ISurfacePlayer.OnRenderingFpsUpdateListener listener) {
    if (player != null) {
      player.setOnRenderingFpsUpdateListener(listener);
    }
  }

  public void setOnRendererFpsReportListener(ISurfacePlayer.OnRendererFpsReportListener listener) {
    if (player != null) {
      player.setOnRendererFpsReportListener(listener);
    }
  }

  public void setOnInfoListener(ISurfacePlayer.OnInfoListener listener) {
    if (player != null) {
      player.setOnInfoListener(listener);
    }
  }
}
