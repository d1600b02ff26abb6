/*
 * Gives the renderer a single viewport. The layer is made once and only resized by layout, so the
 * screen type stays normal.
 */
package com.melsatra.insta360.sdk.render.renderer.screen;

/**
 * One layer over the whole surface.
 */
public class SingleScreen extends BaseScreen {

    public SingleScreen() {
        // Made here because layout sets layer 0 and never adds one.
        layers.add(new RenderLayer());
    }

    @Override
    public int getScreenType() {
        return TYPE_NORMAL;
    }

    @Override
    protected void layout(int width, int height) {
        layers.get(0).set(0, 0, width, height);
    }
}
