/*
 * Forwards background music calls to an INSBGMControler that it creates, holds and releases
 * itself. Each playback call checks the held controller for null, so calls made before
 * initControler or after releaseControler do nothing.
 */
package com.melsatra.insta360.sdk.render.player.bgm;

import com.melsatra.arvpreviewer.INSBGMControler;

public class InsBGMController implements IBGMController {
    private INSBGMControler controler;

    public INSBGMControler getControler() {
        return controler;
    }

    /**
     * The playback and seek calls take effect only after this has created and initialised the
     * controller.
     */
    public void initControler() {
        controler = new INSBGMControler();
        controler.init();
    }

    public void releaseControler(){
        if(controler != null){
            controler.release();
            // Clearing the field makes later calls, including a repeated release, do nothing.
            controler = null;
        }
    }
    @Override
    public void setDataSource(String path, double weight, long timeMills) {
        if (controler != null) {
            controler.setItem(path, weight, timeMills);
        }
    }

    @Override
    public void setWeight(double weight) {
        if (controler != null) {
            controler.setWeight(weight);
        }
    }

    @Override
    public void start(long delayMills) {
        if (controler != null) {
            controler.startPlay(delayMills);
        }
    }

    @Override
    public void seekTo(long timeMills){
        if(controler != null){
            controler.seekTo(timeMills);
        }
    }
    @Override
    public void pause(){
        if(controler != null){
            controler.pausePlay();
        }
    }
}
