/*
 * Holds a video width and height, plus a frame rate that defaults to null.
 */
package com.melsatra.prosdk.camera

data class Spec(
    val w: Int, val h: Int, val framerate: Int? = null
)
