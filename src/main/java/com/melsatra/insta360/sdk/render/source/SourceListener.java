package com.melsatra.insta360.sdk.render.source;

/**
 * The renderer, as the source manager sees it: told to reload the texture or rebuild the model
 * for the current source. Each returns whether the work was queued.
 */
public interface SourceListener {

    /**
     * A false return means nothing was queued.
     */
    boolean setTextureDirty();

    boolean setModelDirty();
}
