package com.melsatra.insta360.sdk.render.renderer.menu;

import android.graphics.Color;

import org.rajawali3d.primitives.Plane;

/**
 * A menu item shown as a plane in the VR scene; it is highlighted while the viewer looks at it.
 */
public class MenuPlane extends Plane {

    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int FOCUSED_COLOR = Color.YELLOW;

    private boolean focused;

    public MenuPlane(float width, float height) {
        // One segment each way, since a flat quad needs no more.
        super(width, height, 1, 1);
        setColor(NORMAL_COLOR);
    }

    /**
     * The focused flag and the colour always change together.
     */
    public void foucs() {
        focused = true;
        setColor(FOCUSED_COLOR);
    }

    public void unfoucs() {
        focused = false;
        setColor(NORMAL_COLOR);
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Same as destroy; the plane must not be used afterwards.
     */
    public void release() {
        destroy();
    }
}
