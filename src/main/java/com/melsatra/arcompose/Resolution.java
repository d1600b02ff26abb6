package com.melsatra.arcompose;

/**
 * A width and a height in pixels.
 */
public class Resolution {
    public final int width;
    public final int height;

    /**
     * Neither value is checked; zero or negative sizes are kept as given.
     */
    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
