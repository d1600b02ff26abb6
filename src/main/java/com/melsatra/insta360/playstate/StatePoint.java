/*
 * Holds one view state as five final doubles. Once built it can't change, so it can be shared,
 * stored in key frames and returned directly without copying.
 */
package com.melsatra.insta360.playstate;

import java.io.Serializable;

/**
 * The view at one moment: field of view (degrees), camera distance, yaw, pitch and roll (radians).
 */
public class StatePoint implements Serializable {
    /**
     * A fixed id keeps earlier serialized states readable as long as the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Final fields allow a stored key-frame point to be handed out as it is.
     */
    private final double fov;
    private final double distance;
    private final double yaw;
    private final double pitch;
    private final double roll;

    public StatePoint(double fov, double distance, double yaw, double pitch, double roll) {
        this.fov = fov;
        this.distance = distance;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    public double getFov() { return fov; }

    public double getDistance() { return distance; }

    public double getYaw() { return yaw; }

    public double getPitch() { return pitch; }

    public double getRoll() { return roll; }
}
