package com.melsatra.arplayer;

/**
 * Frame that renders itself; width and height are public and set by subclasses or callers.
 */
public abstract class SelfRenderableFrame {
    public int width;
    public int height;

    /**
     * @param afterRender Indicates if the frame has been rendered
     */
    public int release(boolean afterRender) {
        return onRelease(afterRender);
    }

    protected abstract int onRelease(boolean afterRender);
}
