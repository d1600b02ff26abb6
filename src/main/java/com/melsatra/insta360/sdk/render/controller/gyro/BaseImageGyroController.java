package com.melsatra.insta360.sdk.render.controller.gyro;

import com.melsatra.insta360.sdk.render.controller.PanoramaController;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.math.Quaternion;

/**
 * Levels a photo with the gyro data it was taken with: on each frame the holders take the
 * orientation that getGyroQuaternion gives (worked out once).
 */
public abstract class BaseImageGyroController extends PanoramaController {

    /**
     * Cached after the first non-null result and never worked out again, even if the holders
     * change.
     */
    private Quaternion orientation;

    public BaseImageGyroController() {
        controllerType = MESSAGE_FRAME;
    }

    public abstract Quaternion getGyroQuaternion();

    @Override
    public void onUpdate(int what, Object... args) {
        if (!enabled || !acceptsType(what) || targets == null) {
            return;
        }
        // Worked out on the first accepted frame, not in the constructor, so getGyroQuaternion
        // never runs before subclass fields are set.
        if (orientation == null) {
            orientation = getGyroQuaternion();
        }
        // A null result moves nothing; it is asked for again on the next frame.
        if (orientation == null) {
            return;
        }
        for (ATransformable3D holder : targets) {
            if (holder != null) {
                holder.setOrientation(orientation);
            }
        }
    }
}
