/*
 * Feeds underscore-separated offset strings to FishEyeMode.parseOffset and checks the lens class,
 * camera mode and per-lens values it fills in. It also checks that FishEyeModeFactory.createMode
 * leaves lenses of an unsupported type null.
 */
package com.melsatra.insta360.arutils.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FishEyeModeFactoryTest {

    // 2 lenses: r_x_y_yaw_pitch_roll each, then width_height, then the mode field.
    private static final String LENSES = "2_676.50_717.25_714.00_0.00_0.00_0.36_674.55_2160.15_724.35_0.00_1.50_-2.00_2880_1440";

    @Test
    public void offsetWithModeFieldPicksLensClassAndCameraModeAndFillsEveryLens() {
        // 0x010C: lens type 12 (PRO) in the low byte, camera mode 1 in the next.
        FishEyeMode mode = FishEyeMode.parseOffset(LENSES + "_268");

        assertEquals(2, mode.getLensCount());
        // Index 1 is the second lens, whose six values follow the first lens's six: r 674.55, x
        // 2160.15, y 724.35, yaw 0, pitch 1.5 and roll -2.
        IFishEyeLens right = mode.getLens(1);
        assertTrue(right instanceof ProLens);
        assertEquals(12, right.getOffsetVersion());
        assertEquals(1, right.getCameraMode());
        assertEquals(674.55f, right.getCenterR(), 1e-3);
        assertEquals(2160.15f, right.getCenterX(), 1e-3);
        assertEquals(724.35f, right.getCenterY(), 1e-3);
        assertEquals(1.5f, right.getPitchAngle(), 1e-6);
        assertEquals(-2f, right.getRollAngle(), 1e-6);
        assertEquals(2880, right.getOriginWidth());
        assertEquals(1440, right.getOriginHeight());
        // The mapping polynomial runs highest power first: ProLens at 100 degrees.
        double a = 100;
        // At 100 degrees the terms are about -0.3244, 0.1305, -0.1631, 3.31 and -0.001, which sum
        // to about 2.952. The 1e-9 tolerance requires exactly these coefficients.
        double expected = -3.2436e-9 * a * a * a * a + 1.3047e-7 * a * a * a - 1.6306e-5 * a * a + 0.0331 * a - 0.001;
        assertEquals(expected, right.map(a), 1e-9);
        // Past the lens count, getLens returns null.
        assertNull(mode.getLens(2));
    }

    @Test
    public void cameraModeZeroReadsAsOneAndTooFewFieldsGiveNoMode() {
        // 0x0013: ONEX with camera mode 0, which counts as 1.
        IFishEyeLens lens = FishEyeMode.parseOffset(LENSES + "_19").getLens(0);
        assertTrue(lens instanceof OneXLens);
        assertEquals(1, lens.getCameraMode());

        // Nine fields for a count of 2 is one lens short and has no mode field, so parsing gives
        // null.
        assertNull(FishEyeMode.parseOffset("2_676.50_717.25_714.00_0.00_0.00_0.36_2880_1440"));
    }

    @Test
    public void factoryLeavesUnsupportedLensTypesEmpty() {
        // The mode keeps the lens count of 2 even though no lens object is made.
        FishEyeMode mode = FishEyeModeFactory.createMode(2, LENSTYPE.C_LIANCHUANG.getType(), 1);
        assertEquals(2, mode.getLensCount());
        assertNull(mode.getLens(0));
    }
}
