/*
 * Turns a numeric lens type into a FishEyeMode holding lensCount fresh lens objects of the
 * matching class, each given the same type and camera mode. Each handled LENSTYPE code has its own
 * branch. A code with no branch, including C_LIANCHUANG's 6, is only logged, and the array is
 * returned with every slot null. FishEyeMode.parseOffset calls this and then writes geometry into
 * each lens through the returned mode.
 */
package com.melsatra.insta360.arutils.vo;

import android.util.Log;

public class FishEyeModeFactory {
    public static FishEyeMode createMode(int lensCount, int lensType, int cameraMode) {
        // The array's runtime element type is BaseFishEyeLens, so storing an IFishEyeLens that
        // does not extend it throws ArrayStoreException. A negative lensCount throws
        // NegativeArraySizeException here.
        IFishEyeLens[] lenses = new BaseFishEyeLens[lensCount];
        if (lensType == LENSTYPE.B_HUAKE.getType()) {
            // A new instance per slot keeps per-lens setters, such as centre and angles, from
            // affecting the other lenses.
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new BHuakeLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.C_HUAKE.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new CHuakeLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ATOM.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new AtomLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.HONGJING.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new HongjingLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.AIR.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new AirLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.AIR2.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new Air2Lens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONE.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.NANOS.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new NanosLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.PRO.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new ProLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONE_WATERPROOF.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneWaterproofLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.LITE.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new LiteLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.PHILIPS.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new PhilipsLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.EVETAR.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new EvatarLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.THETA.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new ThetaLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONEX.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneXLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONEXDIVING_WATER.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneXDivingWaterLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONEXDIVING_AIR.getType()) {
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneXDivingAirLens(lensType, cameraMode);
            }
        } else if (lensType == LENSTYPE.ONEXWATERPROOF.getType()){
            for (int i = 0; i < lensCount; i++) {
                lenses[i] = new OneXWaterproofLens(lensType, cameraMode);
            }
        } else {
            // Execution continues after the log, and the returned mode holds null lenses, so
            // getLens can return null even for an in-range index.
            Log.e("FishEyeMode", "unsupport version=" + lensType);
        }
        // FishEyeMode clamps the count to at least 1 but keeps this array as given.
        return new FishEyeMode(lensCount, lenses);
    }
}
