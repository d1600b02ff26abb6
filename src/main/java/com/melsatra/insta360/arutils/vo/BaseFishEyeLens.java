/*
 * Stores one fish-eye lens's fixed model values and the per-picture placement values that callers
 * set. The fixed values are the type number, camera mode, field of view, blend width and
 * polynomial. The placement values are the circle centre and radius, the yaw, pitch and roll, and
 * the source size. map evaluates the polynomial, and the subclass constructors replace
 * coefficients after super() runs.
 */
package com.melsatra.insta360.arutils.vo;

/**
 * Lens values shared by every lens model; subclasses set their field of view, blend width and
 * mapping coefficients (highest power first).
 */
public class BaseFishEyeLens implements IFishEyeLens {
    protected int version;
    protected int cameraMode;
    protected float fieldOfView;
    protected float blendWidth;
    /**
     * Highest power first, so {0, 0, 0, 1, 0} means r = angle. Subclasses assign their own array
     * after the constructor.
     */
    protected double[] coefficients = new double[]{0, 0, 0, 1, 0};

    /**
     * The placement values start at 0 and stay there until a caller sets them from the picture's
     * offset.
     */
    private float centerR;
    private float centerX;
    private float centerY;
    private float yawAngle;
    private float pitchAngle;
    private float rollAngle;
    private int originWidth;
    private int originHeight;

    public BaseFishEyeLens(int version, int cameraMode, float fieldOfView, float blendWidth) {
        this.version = version;
        this.cameraMode = cameraMode;
        this.fieldOfView = fieldOfView;
        this.blendWidth = blendWidth;
    }

    @Override public void setCenterR(float centerR) { this.centerR = centerR; }
    @Override public void setCenterX(float centerX) { this.centerX = centerX; }
    @Override public void setCenterY(float centerY) { this.centerY = centerY; }
    @Override public void setYawAngle(float yawAngle) { this.yawAngle = yawAngle; }
    @Override public void setPitchAngle(float pitchAngle) { this.pitchAngle = pitchAngle; }
    @Override public void setRollAngle(float rollAngle) { this.rollAngle = rollAngle; }
    @Override public void setOriginWidth(int originWidth) { this.originWidth = originWidth; }
    @Override public void setOriginHeight(int originHeight) { this.originHeight = originHeight; }
    @Override public float getCenterR() { return centerR; }
    @Override public float getCenterX() { return centerX; }
    @Override public float getCenterY() { return centerY; }
    @Override public float getYawAngle() { return yawAngle; }
    @Override public float getPitchAngle() { return pitchAngle; }
    @Override public float getRollAngle() { return rollAngle; }
    @Override public int getOriginWidth() { return originWidth; }
    @Override public int getOriginHeight() { return originHeight; }
    @Override public float getFieldOfView() { return fieldOfView; }
    @Override public float getBlendWidth() { return blendWidth; }
    @Override public int getOffsetVersion() { return version; }
    @Override public int getCameraMode() { return cameraMode; }
    /**
     * Returns the field's own array, not a copy. A caller that writes into it changes what map
     * computes.
     */
    @Override public double[] getMapParams() { return coefficients; }

    /**
     * Evaluates the polynomial with Horner's rule. With the default coefficients and angle 90, r
     * goes 0, 0, 0, then 0*90+1 = 1, then 1*90+0 = 90. With an empty array the result is 0.
     */
    @Override
    public double map(double angle) {
        double r = 0;
        for (double c : coefficients) {
            r = r * angle + c;
        }
        return r;
    }

    @Override
    public String toString() {
        // Prints the subclass name with the type number, mode and placement values. The field of
        // view, blend width and coefficients are not printed.
        return getClass().getSimpleName() + "[type:" + version + " mode:" + cameraMode + " r:" + centerR + " x:" + centerX
                + " y:" + centerY + " yaw:" + yawAngle + " pitch:" + pitchAngle + " roll:" + rollAngle
                + " w:" + originWidth + " h:" + originHeight + "]";
    }
}
