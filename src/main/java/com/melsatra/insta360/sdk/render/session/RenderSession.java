package com.melsatra.insta360.sdk.render.session;

/**
 * The renderer a session belongs to (by id) and whether it renders off screen.
 */
public class RenderSession {

    /**
     * Both are fixed at construction, so a session never moves to another renderer.
     */
    private final String rendererId;
    private final boolean offscreen;

    public RenderSession(String rendererId, boolean offscreen) {
        this.rendererId = rendererId;
        this.offscreen = offscreen;
    }
}
