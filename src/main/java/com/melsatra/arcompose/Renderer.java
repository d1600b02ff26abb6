/*
 * Contract for a GL renderer: init, target framebuffer, per-frame render, teardown.
 */
package com.melsatra.arcompose;

public interface Renderer {
    int init();

    void deInit();

    void setTargetFb(int fb);

    int render(int texId, float[] view, float[] proj);
}
