/*
 * Stores a pixel crop as its four edges.
 */
package com.melsatra.insta360.arutils.utils;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * The part of the rendered frame that an export keeps, in pixels.
 */
public class CropRect implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public CropRect() {
    }

    public CropRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Neither size is checked, so an inverted rect gives a negative result. For example, left 100
     * and right 40 give width -60.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /**
     * Copies the edges into a new android Rect in the same order.
     */
    public Rect toRect() {
        return new Rect(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return "CropRect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
