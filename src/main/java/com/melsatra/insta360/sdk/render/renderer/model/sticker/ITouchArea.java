package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.view.MotionEvent;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.math.vector.Vector3;

import java.util.Stack;

/**
 * Something on the model that takes touches before the gesture controller (a movable sticker);
 * areas with a higher z index are asked first.
 */
public interface ITouchArea {

    /** Higher is asked first; 0 unless an area says otherwise. */
    default int getZIndex() {
        // Areas with equal z index have no order between them here.
        return 0;
    }

    boolean contains(int[] viewport, float x, float y, Vector3 startPoint);

    int onAreaTouched(MotionEvent event, RenderModel model, int[] viewport);

    boolean onAreaMultiTouched(MotionEvent event);

    void setUnselected();

    Stack<Vector3> object3DToScreenRect(int[] viewport, float angleInDegree);
}
