package com.melsatra.insta360.playstate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The view at any playback time from the key frames (PlayState) set: moved evenly between the two
 * key frames around the time; before the first and after the last, that key frame's view.
 */
public class TransformPointHelper {
    private final List<PlayState> mStates = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list have no effect; a null list
     * throws.
     */
    public synchronized void setStateList(List<PlayState> states) {
        mStates.clear();
        mStates.addAll(states);
        // Sorted by time so the lookup can scan forward. The sort is stable, so equal times keep
        // their input order.
        Collections.sort(mStates, new Comparator<PlayState>() {
            @Override
            public int compare(PlayState a, PlayState b) {
                return Long.compare(a.getTimeMs(), b.getTimeMs());
            }
        });
    }

    /** The view at timeMs; null only when no key frame is set. */
    public synchronized StatePoint getTransformPointForced(long timeMs) {
        if (mStates.isEmpty()) {
            return null;
        }
        PlayState first = mStates.get(0);
        // Times at or before the first key frame get the first frame's view.
        if (timeMs <= first.getTimeMs()) {
            return first.getPoint();
        }
        for (int i = 1; i < mStates.size(); i++) {
            PlayState next = mStates.get(i);
            // Reached only when timeMs is later than prev's time, so next is later than prev and
            // the divisor is never 0.
            if (timeMs <= next.getTimeMs()) {
                PlayState prev = mStates.get(i - 1);
                // With prev at 1000 ms, next at 3000 ms and timeMs at 1500, f = 0.25.
                double f = (double) (timeMs - prev.getTimeMs()) / (next.getTimeMs() - prev.getTimeMs());
                StatePoint a = prev.getPoint();
                StatePoint b = next.getPoint();
                return new StatePoint(a.getFov() + (b.getFov() - a.getFov()) * f,
                        a.getDistance() + (b.getDistance() - a.getDistance()) * f,
                        a.getYaw() + (b.getYaw() - a.getYaw()) * f,
                        a.getPitch() + (b.getPitch() - a.getPitch()) * f,
                        a.getRoll() + (b.getRoll() - a.getRoll()) * f);
            }
        }
        // Times after the last key frame get the last frame's view.
        return mStates.get(mStates.size() - 1).getPoint();
    }

    public synchronized void clear() {
        mStates.clear();
    }
}
