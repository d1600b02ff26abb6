/*
 * Stores the field of view and camera distance for two display modes, normal and VR, each with a
 * lower and upper bound, plus X and Y view angles with bounds. The no-argument constructor calls
 * initParams so a subclass can fill in every default and bound. The four-argument constructor then
 * overrides only the positive arguments. Each setter silently ignores a value outside its bounds
 * rather than clamping it. changeDefaultOrientation turns the angles into a quaternion and falls
 * back to the given orientation's own angle while Y is unset.
 */
package com.melsatra.insta360.sdk.render.renderer.strategy;

import com.melsatra.insta360.sdk.render.util.QuaternionUtils;

import java.io.Serializable;

import org.rajawali3d.math.Quaternion;

public abstract class BaseRenderEffectStrategy implements IRenderEffectStrategy, Serializable {

    private static final long serialVersionUID = 7479048298019459433L;

    /**
     * Each mode keeps a current value and its inclusive bounds; the setters accept a value only
     * inside those bounds, so subclasses must set the bounds in initParams or every later set is
     * refused.
     */
    protected double mNormalFov;
    protected double mNormalMinFov;
    protected double mNormalMaxFov;
    protected double mVRFov;
    protected double mVRMinFov;
    protected double mVRMaxFov;

    protected double mNormalDistance;
    protected double mNormalMinDistance;
    protected double mNormalMaxDistance;
    protected double mVRDistance;
    protected double mVRMinDistance;
    protected double mVRMaxDistance;


    /**
     * X starts at 0 and is accepted only within -90..90 unless a subclass changes the bounds.
     */
    protected double mDegreeX;
    protected double mMinDegreeX = -90.0;
    protected double mMaxDegreeX = 90.0;
    /**
     * Y bounds are infinite by default, so any finite value passes setDegreeY, while NaN fails
     * both comparisons and is ignored.
     */
    protected double mMinDegreeY = Double.NEGATIVE_INFINITY;
    protected double mMaxDegreeY = Double.POSITIVE_INFINITY;
    /**
     * Double.MAX_VALUE marks Y as unset; changeDefaultOrientation then keeps the default
     * orientation's own angle, and passing MAX_VALUE to setDegreeY restores this unset state.
     */
    protected double mDegreeY = Double.MAX_VALUE;

    /**
     * initParams runs during construction, before the subclass's own field initializers, so values
     * those initializers assign would overwrite what initParams set.
     */
    public BaseRenderEffectStrategy() {
        initParams();
    }

    /** A field of view or distance given here replaces the default only when it is above 0. */
    protected BaseRenderEffectStrategy(double normalFov, double normalDistance, double vrFov, double vrDistance) {
        // this() runs initParams first, so a positive argument here replaces the subclass default;
        // 0 or a negative value keeps it.
        this();
        if (normalFov > 0) {
            mNormalFov = normalFov;
        }
        if (normalDistance > 0) {
            mNormalDistance = normalDistance;
        }
        if (vrFov > 0) {
            mVRFov = vrFov;
        }
        if (vrDistance > 0) {
            mVRDistance = vrDistance;
        }
    }

    // mode 0 selects the normal values, any other mode the VR values
    @Override
    public double getFov(int mode) {
        if (mode == 0) {
            return mNormalFov;
        }
        return mVRFov;
    }

    /**
     * No clamping: with normal bounds 60..120, setFov(0, 130) leaves the field of view unchanged,
     * and any non-zero mode writes the VR value.
     */
    @Override
    public void setFov(int mode, double fov) {
        if (mode == 0) {
            if (fov >= mNormalMinFov && fov <= mNormalMaxFov) {
                mNormalFov = fov;
            }
        } else {
            if (fov >= mVRMinFov && fov <= mVRMaxFov) {
                mVRFov = fov;
            }
        }
    }

    @Override
    public double getMaxFov(int mode) {
        if (mode == 0) {
            return mNormalMaxFov;
        }
        return mVRMaxFov;
    }

    @Override
    public double getMinFov(int mode) {
        if (mode == 0) {
            return mNormalMinFov;
        }
        return mVRMinFov;
    }

    @Override
    public double getCameraDistance(int mode) {
        if (mode == 0) {
            return mNormalDistance;
        }
        return mVRDistance;
    }

    /**
     * Same rule as setFov: a distance outside the mode's inclusive range is dropped without
     * notice.
     */
    @Override
    public void setCameraDistance(int mode, double distance) {
        if (mode == 0) {
            if (distance >= mNormalMinDistance && distance <= mNormalMaxDistance) {
                mNormalDistance = distance;
            }
        } else {
            if (distance >= mVRMinDistance && distance <= mVRMaxDistance) {
                mVRDistance = distance;
            }
        }
    }

    @Override
    public double getMaxCameraDistance(int mode) {
        if (mode == 0) {
            return mNormalMaxDistance;
        }
        return mVRMaxDistance;
    }

    @Override
    public double getMinCameraDistance(int mode) {
        if (mode == 0) {
            return mNormalMinDistance;
        }
        return mVRMinDistance;
    }


    @Override
    public double getDegreeX() {
        return mDegreeX;
    }

    /**
     * With the default bounds, setDegreeX(95) is ignored and mDegreeX keeps its previous value.
     */
    @Override
    public void setDegreeX(double degreeX) {
        if (degreeX >= mMinDegreeX && degreeX <= mMaxDegreeX) {
            mDegreeX = degreeX;
        }
    }

    @Override
    public double getMaxDegreeX() {
        return mMaxDegreeX;
    }

    @Override
    public double getMinDegreeX() {
        return mMinDegreeX;
    }

    @Override
    public double getDegreeY() {
        return mDegreeY;
    }

    @Override
    public void setDegreeY(double degreeY) {
        if (degreeY >= mMinDegreeY && degreeY <= mMaxDegreeY) {
            mDegreeY = degreeY;
        }
    }

    @Override
    public double getMaxDegreeY() {
        return mMaxDegreeY;
    }

    @Override
    public double getMinDegreeY() {
        return mMinDegreeY;
    }

    /**
     * The X angle comes from getDegreeX(), so an override of that getter takes effect here, while
     * Y reads the field directly. The first value from quaternion2euler stands in for Y only while
     * Y is unset, and the second value is always passed through unchanged.
     */
    @Override
    public Quaternion changeDefaultOrientation(Quaternion defaultOrientation) {
        double[] eulers = QuaternionUtils.quaternion2euler(defaultOrientation);

        return QuaternionUtils.angleQuaternion(
                Math.toRadians(getDegreeX()),
                mDegreeY != Double.MAX_VALUE ? Math.toRadians(mDegreeY) : eulers[0],
                eulers[1]);
    }

    /**
     * Must assign the default values and bounds for both modes; it is called from the base
     * constructor.
     */
    protected abstract void initParams();

    @Override
    public String toString() {
        // Lists the field-of-view, distance and X-angle fields only.
        return getClass().getSimpleName() + '{' +
                "mNormalFov=" + mNormalFov +
                ", mNormalMinFov=" + mNormalMinFov +
                ", mNormalMaxFov=" + mNormalMaxFov +
                ", mVRFov=" + mVRFov +
                ", mVRMinFov=" + mVRMinFov +
                ", mVRMaxFov=" + mVRMaxFov +
                ", mNormalDistance=" + mNormalDistance +
                ", mNormalMinDistance=" + mNormalMinDistance +
                ", mNormalMaxDistance=" + mNormalMaxDistance +
                ", mVRDistance=" + mVRDistance +
                ", mVRMinDistance=" + mVRMinDistance +
                ", mVRMaxDistance=" + mVRMaxDistance +
                ", mDegreeX=" + mDegreeX +
                ", mMinDegreeX=" + mMinDegreeX +
                ", mMaxDegreeX=" + mMaxDegreeX +
                '}';
    }
}
