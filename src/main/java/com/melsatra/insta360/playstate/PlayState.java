package com.melsatra.insta360.playstate;

import java.io.Serializable;

/**
 * A key frame of the view during playback: at timeMs the view has this field of view (degrees),
 * camera distance and orientation (yaw, pitch, roll in radians). Between key frames the view moves
 * evenly (TransformPointHelper).
 */
public class PlayState implements Serializable {
    /**
     * Kept fixed so that serialized states stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private final long timeMs;
    private final StatePoint point;

    /**
     * fov is in degrees and the angles are in radians; the point is built once and never replaced.
     */
    public PlayState(long timeMs, double fov, double distance, double yaw, double pitch, double roll) {
        this.timeMs = timeMs;
        this.point = new StatePoint(fov, distance, yaw, pitch, roll);
    }

    public long getTimeMs() {
        return timeMs;
    }

    public StatePoint getPoint() {
        return point;
    }
}
