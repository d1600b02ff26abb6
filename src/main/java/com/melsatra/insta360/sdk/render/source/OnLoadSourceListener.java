package com.melsatra.insta360.sdk.render.source;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;

/**
 * Told when a source has loaded (its first picture is ready) or failed to load. Failures are
 * optional to handle.
 */
public interface OnLoadSourceListener {

    void loadSourceFinish(ISource source);

    /**
     * Empty by default, so a listener that implements only loadSourceFinish drops errors silently.
     */
    default void loadSourceError(SourceException e) {
    }
}
