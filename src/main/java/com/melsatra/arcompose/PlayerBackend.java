/*
 * Names four player backend kinds as plain enum constants.
 */
package com.melsatra.arcompose;

public enum PlayerBackend {
    ARPlayer,
    MediaCodecPlayer,
    DualStreamPlayer,
    ImageReaderPlayer
}
