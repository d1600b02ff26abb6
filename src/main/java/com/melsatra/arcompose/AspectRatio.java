/*
 * Describes how output frames are proportioned: either keep the source aspect ratio or use a fixed
 * numerator/denominator pair. The two static factories are the only way to build one, because the
 * constructor is private.
 */
package com.melsatra.arcompose;

public class AspectRatio {

    private Type mType;
    private int mCustomRatioNum;
    private int mCustomRatioDen;

    public enum Type {
        KeepSrcAspectRatio,
        CustomRatio
    }

    public static class RatioValue {
        int num;
        int den;
    }

    public static AspectRatio keepSrcRatio() {
        return new AspectRatio(Type.KeepSrcAspectRatio, 0, 0);
    }

    public static AspectRatio customRatio(int num, int den) {
        return new AspectRatio(Type.CustomRatio, num, den);
    }

    public boolean isCustomRatioType() {
        return mType == Type.CustomRatio;
    }

    /**
     * Returns a new RatioValue on each call. A keep-source instance throws here, so callers check
     * isCustomRatioType first.
     */
    public RatioValue getCustomRatioValue() {
        if (!isCustomRatioType()) {
            throw new RuntimeException("not custom ratio type");
        }

        RatioValue value = new RatioValue();
        value.num = mCustomRatioNum;
        value.den = mCustomRatioDen;
        return value;
    }

    private AspectRatio(Type type, int ratioNum, int ratioDen) {
        mType = type;
        if (mType == Type.CustomRatio) {
            mCustomRatioNum = ratioNum;
            mCustomRatioDen = ratioDen;
        }
    }
}
