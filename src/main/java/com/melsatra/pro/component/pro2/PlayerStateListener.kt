/*
 * Logs when playback starts, stops or pauses at info level. Position updates are received but
 * ignored.
 */
package com.melsatra.pro.component.pro2

import org.rajawali3d.materials.textures.ISurfacePlayer
import timber.log.Timber

class PlayerStateListener : ISurfacePlayer.OnStateChangedListener {

    override fun onPlaying() {
        Timber.i("onPlaying")

    }

    override fun onStopped() {
        Timber.i("onStopped")

    }

    override fun onPaused() {
        Timber.i("onPaused")

    }

    override fun onPositionChanged(currentPosition: Long, duration: Long) {

    }
}
