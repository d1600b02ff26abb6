package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import org.rajawali3d.math.vector.Vector3;

import java.io.Serializable;

/**
 * What an export request says about its sticker: a picture file or resource (resid -1 when a file
 * is used), its size as an angle, its centre direction, rotation, alpha and whether it is a logo.
 */
public class StickerInfo implements Serializable {
    private String file;
    /**
     * -1 means no resource is set.
     */
    private int resid = -1;
    private double angle;
    private double[] center;
    private float rotation;
    private float alpha = 1f;
    private boolean logoMode;

    public String getFile() { return file; }
    public int getResid() { return resid; }
    public double getAngle() { return angle; }
    public float getRotation() { return rotation; }
    public float getAlpha() { return alpha; }
    public boolean isLogoMode() { return logoMode; }

    /** The centre direction, or null when none was given. */
    public Vector3 getCenter() {
        // A new Vector3 on each call, so callers may change it without touching the stored centre;
        // the array must hold at least three values.
        return center == null ? null : new Vector3(center[0], center[1], center[2]);
    }
}
