/*
 * Picks one of four fixed corner tables by Rotation and applies optional flips to a copy. Each
 * table holds an (s, t) pair for each of the four vertices. Flips mirror s or t around the
 * texture's middle.
 */
package com.melsatra.android.gpuimage.util;

import com.melsatra.android.gpuimage.Rotation;

/**
 * Texture coordinates of the four corners of a quad (triangle strip order) for a rotation and
 * flips.
 */
public class TextureRotationUtil {

    public static final float[] TEXTURE_NO_ROTATION = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] TEXTURE_ROTATED_270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotated;
        // A null rotation throws NullPointerException from the enum switch; NORMAL takes the
        // default branch.
        switch (rotation) {
            case ROTATION_90:
                rotated = TEXTURE_ROTATED_90;
                break;
            case ROTATION_180:
                rotated = TEXTURE_ROTATED_180;
                break;
            case ROTATION_270:
                rotated = TEXTURE_ROTATED_270;
                break;
            default:
                rotated = TEXTURE_NO_ROTATION;
                break;
        }
        // Flipping a copy keeps the shared public tables unchanged for later callers.
        rotated = rotated.clone();
        // Example: the first pair of TEXTURE_NO_ROTATION, (0, 1), becomes (1, 1) with
        // flipHorizontal and (0, 0) with flipVertical.
        for (int i = 0; i < rotated.length; i += 2) {
            if (flipHorizontal) {
                rotated[i] = 1.0f - rotated[i];
            }
            if (flipVertical) {
                rotated[i + 1] = 1.0f - rotated[i + 1];
            }
        }
        return rotated;
    }
}
