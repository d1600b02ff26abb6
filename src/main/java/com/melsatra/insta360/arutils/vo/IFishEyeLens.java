package com.melsatra.insta360.arutils.vo;

/**
 * One fish-eye lens of a camera: where its circle lies in the picture, how it is turned, and the
 * polynomial that maps a view angle to a radius on the sensor.
 */
public interface IFishEyeLens {
    /**
     * Radius and centre of the lens circle, which give where the lens image lies in the picture.
     */
    void setCenterR(float centerR);

    void setCenterX(float centerX);

    void setCenterY(float centerY);

    void setYawAngle(float yawAngle);

    void setPitchAngle(float pitchAngle);

    void setRollAngle(float rollAngle);

    void setOriginWidth(int originWidth);

    void setOriginHeight(int originHeight);

    float getCenterR();

    float getCenterX();

    float getCenterY();

    float getYawAngle();

    float getPitchAngle();

    float getRollAngle();

    int getOriginWidth();

    int getOriginHeight();

    /** Field of view of the lens in degrees. */
    float getFieldOfView();

    /** Width in degrees of the band where two lenses are blended. */
    float getBlendWidth();

    /** The lens type number of the offset. */
    int getOffsetVersion();

    /**
     * The camera mode the lens was created with.
     */
    int getCameraMode();

    /** The mapping polynomial's coefficients, highest power first. */
    double[] getMapParams();

    /** Maps an angle from the lens axis, in degrees, to a sensor radius (unscaled). */
    double map(double angle);
}
