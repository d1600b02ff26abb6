/*
 * Holds the per-lens geometry of a fisheye capture and builds it from an underscore-separated
 * offset string. parseOffset reads the lens count, creates empty lenses through
 * FishEyeModeFactory, then fills each lens from its six fields plus the shared width and height.
 */
package com.melsatra.insta360.arutils.vo;

import android.text.TextUtils;

public class FishEyeMode {
    private int lensCount;
    private IFishEyeLens[] lenses;

    public FishEyeMode(int lensCount, IFishEyeLens[] lenses) {
        this.lensCount = Math.max(lensCount, 1);
        this.lenses = lenses;
    }

    @Override
    public String toString() {
        StringBuilder lensesArrayStr = new StringBuilder();
        if (lenses != null) {
            for (int i = 0; i < lenses.length; i++) {
                lensesArrayStr.append(" " + (i + 1) + ":").append(lenses[i].toString());
            }
        }
        return "FishEyeTextureVO[" + "  mCount:"  + lensCount + " mLens:" + lensesArrayStr.toString() + "]";
    }

    /*
        镜头个数
     */
    public int getLensCount() {
        return lensCount;
    }

    /*
        获取某个镜头属性
     */
    public IFishEyeLens getLens(int eye) {
        // Bounds come from lensCount, which the constructor raises to at least 1, not from the
        // array length. Out-of-range indexes give null.
        return (eye < 0 || eye >= getLensCount()) ? null : lenses[eye];
    }

    /*
        解析offset
     */
    public static FishEyeMode parseOffset(String offsets) {
        String[] metas = offsets.split("_");
        int version = 0;
        int lensCount = Integer.parseInt(metas[version]);
        // With 2 lenses, metaCount is 1 + 12 + 1 + 1 = 15, so width sits at index 13, height at
        // 14, and an optional mode field at 15.
        int metaCount = 1 + lensCount * 6 + 1 + 1;     //1 = count ， 6 = metas ， 1 = width , 1 = height
        if (metas.length >= metaCount) {
            int originWidth = Integer.parseInt(metas[metaCount - 2]);
            int originHeight = Integer.parseInt(metas[metaCount - 1]);
            //默认为B端华科1镜头,如果有包含版本号，则以包含版本号的为准
            int lensType = LENSTYPE.B_HUAKE.getType();
            int cMode = 1;
            if (metas.length > metaCount && !TextUtils.isEmpty(metas[metaCount])) {
                // The low byte is the lens type and the next byte is the camera mode: 269 (0x10D)
                // gives type 13 and mode 1. A mode of 0 is read as 1.
                int tMode = Integer.parseInt(metas[metaCount].trim());
                lensType = tMode & 0xff;
                cMode = (tMode >> 8) & 0xff;
                if (cMode == 0) {
                    cMode = 1;
                }
            }
            FishEyeMode mode = FishEyeModeFactory.createMode(lensCount, lensType, cMode);
            for (int i = 0; i < lensCount; i++) {
                IFishEyeLens lens = mode.getLens(i);
                // Lens i reads fields 1 + i*6 through 6 + i*6, so lens 1 reads indices 7 to 12.
                lens.setCenterR(Float.parseFloat(metas[1 + i * 6]));
                lens.setCenterX(Float.parseFloat(metas[2 + i * 6]));
                lens.setCenterY(Float.parseFloat(metas[3 + i * 6]));
                lens.setYawAngle(Float.parseFloat(metas[4 + i * 6]));
                lens.setPitchAngle(Float.parseFloat(metas[5 + i * 6]));
                lens.setRollAngle(Float.parseFloat(metas[6 + i * 6]));

                lens.setOriginWidth(originWidth);
                lens.setOriginHeight(originHeight);
            }
            return mode;
        }
        // Too few fields yields null rather than a partly filled mode.
        return null;
    }
}
