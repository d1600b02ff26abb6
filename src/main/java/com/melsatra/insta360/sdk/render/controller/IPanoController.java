package com.melsatra.insta360.sdk.render.controller;

import org.rajawali3d.ATransformable3D;

/**
 * A controller that moves its holders (the model or its layers) in answer to messages the
 * renderer dispatches: 1 for a touch event, 2 for each frame (with the player's gyro data).
 */
public interface IPanoController {

    /**
     * what is 1 for a touch and 2 for a frame; args depend on what.
     */
    void onUpdate(int what, Object... args);

    void setHolders(ATransformable3D holder);

    void setHolders(ATransformable3D[] holders);

    void resetHolders();

    ATransformable3D[] getHolders();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void reset();

    void destroy();
}
