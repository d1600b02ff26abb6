/*
 * Lifecycle states used to gate which player calls are allowed.
 */
package com.melsatra.insta360.sdk.render.player;

public enum PLAYER_STATE {

  IDLE,
  INITIALIZED,
  PREPARED,
  STARTED,
  STOPPED,
  PAUSED,
  PREPARING,
  PLAYBACKCOMPLETED,
  ERROR,
  END,
  PLAYBACKCOMPLETED_PAUSED

}
