/*
 * Declares background music control: load a track with a weight and start time, change the weight,
 * start after a delay, pause, and seek.
 */
package com.melsatra.insta360.sdk.render.player.bgm;

public interface IBGMController {

    void setDataSource(String path, double weight, long timeMills);

    void setWeight(double weight);

    void start(long delayMills);

    void pause();

    void seekTo(long timeMills);
}
