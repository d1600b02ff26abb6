package com.melsatra.insta360.sdk.render.renderer.strategy;

import org.rajawali3d.math.Quaternion;

/**
 * A look of the panorama (fish-eye, perspective, little star, magic ball...): the camera's field
 * of view and distance from the centre for each screen mode (0 normal, else VR), and the pitch and
 * yaw the view starts at and is kept within.
 */
public interface IRenderEffectStrategy {

    /**
     * mode is a BaseScreen screen type: 0 is normal and any other value is VR.
     */
    double getFov(int mode);

    void setFov(int mode, double fov);

    double getMaxFov(int mode);

    double getMinFov(int mode);

    double getCameraDistance(int mode);

    void setCameraDistance(int mode, double distance);

    double getMaxCameraDistance(int mode);

    double getMinCameraDistance(int mode);

    /**
     * degreeX is the pitch and degreeY the yaw; each is bounded by its own maximum and minimum.
     */
    double getDegreeX();

    void setDegreeX(double degreeX);

    double getMaxDegreeX();

    double getMinDegreeX();

    double getDegreeY();

    void setDegreeY(double degreeY);

    double getMaxDegreeY();

    double getMinDegreeY();

    Quaternion changeDefaultOrientation(Quaternion defaultOrientation);
}
