package com.melsatra.insta360.sdk.render.renderer.screen;

/**
 * VR split screen: two layers side by side, one per eye; while single it shows one layer over
 * the whole surface, as a normal view.
 */
public class DoubleScreen extends BaseScreen {

    private boolean single;

    public DoubleScreen(boolean single) {
        this.single = single;
        rebuildLayers();
    }

    public boolean isSingle() {
        return single;
    }

    /** Switches between one view and the two-eye view and tells the listener. */
    public void setSingle(boolean single) {
        // No change means no new layers, no layout and no listener call.
        if (this.single == single) {
            return;
        }
        this.single = single;
        rebuildLayers();
        // Uses the last size from onSizeChanged; before any size arrives, both are 0 and so are
        // the layers.
        layout(width, height);
        notifyChanged();
    }

    /**
     * New RenderLayer objects each time, so layers held from an earlier getRenderLayers call are
     * no longer the ones laid out.
     */
    private void rebuildLayers() {
        layers.clear();
        layers.add(new RenderLayer());
        if (!single) {
            layers.add(new RenderLayer());
        }
    }

    @Override
    public int getScreenType() {
        return single ? TYPE_NORMAL : TYPE_VR;
    }

    @Override
    protected void layout(int width, int height) {
        if (single) {
            layers.get(0).set(0, 0, width, height);
        } else {
            // An odd width gives the extra pixel to the right eye: 1081 gives 540 and 541.
            int half = width / 2;
            layers.get(0).set(0, 0, half, height);
            layers.get(1).set(half, 0, width - half, height);
        }
    }
}
