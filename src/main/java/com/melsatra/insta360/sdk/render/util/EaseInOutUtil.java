/*
 * Maps progress in 0..1 onto an ease-in-out curve that is slow at both ends, fast mid-way, and
 * symmetric about 0.5.
 */
package com.melsatra.insta360.sdk.render.util;

/**
 * 用于变速运动曲线生成
 */
public class EaseInOutUtil {
    public static float easeInOut(float input) {
        return input <= 0.5 ?
                (float) (0.5 * Math.pow(input * 2, 5.2F)) :
                (float) (1 - 0.5 * Math.pow(2.0 * (1.0 - input), 5.2F));
    }
}
