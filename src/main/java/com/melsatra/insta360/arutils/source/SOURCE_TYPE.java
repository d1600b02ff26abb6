package com.melsatra.insta360.arutils.source;

/**
 * What a source holds, as SourceFactory detects it from the path.
 */
public enum SOURCE_TYPE {
    /**
     * Used for a path that matches none of the other kinds.
     */
    UNKNOWN,
    IMAGE,
    VIDEO,
    LIVE_STREAM,
    BITMAP,
    TEXTURE
}
