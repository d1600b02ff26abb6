/*
 * Carries the settings for a capture export on top of BaseRequest. These are the output type, gyro
 * stabilization and RSC flags, background music source, offset and weight, frame rate, fov and
 * distance. They also include per-segment capture items plus animation and play-state lists. It is
 * a plain holder: values are only stored and returned, with defaults given in the field
 * initializers.
 */
package com.melsatra.insta360.export.services;

import com.melsatra.insta360.playstate.PlayState;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.AnimationState;

import java.io.Serializable;
import java.util.List;

/**
 * The type given to the constructor is stored in the inherited `mType` field and can be changed
 * later with setType.
 */
public class CaptureRequest extends BaseRequest {
    private boolean mApplyGyroStabilizer;
    /**
     * Defaults to an empty URL, offset 0 and weight 0.
     */
    private String mBgmUrl = "";
    private long mBgmOffset = 0;
    private float mBgmWeight = 0;
    private List<CaptureItem> mCaptureItems;
    private List<AnimationState> mAnimationStates;
    private List<PlayState> mPlayStates;
    private boolean mDirectionalEnale;

    private boolean mRSCEnabled;
    /**
     * Defaults to 30 until setFrameRate replaces it.
     */
    private double mFrameRate = 30;

    /**
     * Both default to 0 when never set.
     */
    private double mFov;
    private double mDistance;

    public CaptureRequest(int type) {
        super();
        this.mType = type;
    }

    public void setApplyGyroStabilizer(boolean apply) {
        this.mApplyGyroStabilizer = apply;
    }

    public boolean isApplyGyroStabilizer() {
        return mApplyGyroStabilizer;
    }

    public String getBgmUrl() {
        return mBgmUrl;
    }

    public void setBgmUrl(String bgm) {
        this.mBgmUrl = bgm;
    }

    public long getBgmOffset() {
        return mBgmOffset;
    }

    public void setBgmOffset(long offset) {
        this.mBgmOffset = offset;
    }

    public float getBgmWeight() {
        return mBgmWeight;
    }

    public void setBgmWeight(float weight) {
        this.mBgmWeight = weight;
    }

    public List<CaptureItem> getCaptureItems() {
        return mCaptureItems;
    }

    public List<AnimationState> getAnimationStates() {
        return mAnimationStates;
    }

    public void setAnimationStates(List<AnimationState> animationStates) {
        this.mAnimationStates = animationStates;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public List<PlayState> getPlayStates() {
        return mPlayStates;
    }

    public void setPlayStates(List<PlayState> playStates) {
        this.mPlayStates = playStates;
    }

    public boolean getRSCEnabled() {
        return mRSCEnabled;
    }

    public void setRSCEnabled(boolean RSCEnabled) {
        this.mRSCEnabled = RSCEnabled;
    }

    public boolean isDirectionalEnale() {
        return mDirectionalEnale;
    }

    public void setDirectionalEnale(boolean directionalEnale) {
        this.mDirectionalEnale = directionalEnale;
    }

    public void setCaptureItems(List<CaptureItem> captureItems) {
        this.mCaptureItems = captureItems;
    }

    public void setFrameRate(double frameRate){
        mFrameRate = frameRate;
    }

    public double getFrameRate(){
        return mFrameRate;
    }

    public void setFov(double f){
        mFov = f;
    }

    public void setDistance(double d){
        mDistance = d;
    }

    public double getFov(){return mFov;}

    public double getDistance(){return mDistance;}

    @Override
    public String toString() {
        return "CaptureRequest{" +
                "mApplyGyroStabilizer=" + mApplyGyroStabilizer +
                "mInput=" + mInput +
                ", mOutput=" + mOutput +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                "\n, mCropRect=" + mCropRect +
                ", mBgmUrl=" + mBgmUrl +
                ", mBgmOffset=" + mBgmOffset +
                ", mBgmWeight=" + mBgmWeight +
                "\n, mCaptureItems=" + mCaptureItems +
                "\n, mAnimationStates=" + mAnimationStates +
                "\n}";
    }

    /**
     * Describes one time segment of the capture; it is Serializable so items can be passed across
     * components.
     */
    public static class CaptureItem implements Serializable {

        /**
         * A fixed id keeps serialized items readable as long as the fields stay compatible.
         */
        private static final long serialVersionUID = -4210829136154186634L;

        public long startTime = 0;
        /**
         * Defaults to Long.MAX_VALUE, so an item without an explicit end reaches the largest
         * representable time.
         */
        public long endTime = Long.MAX_VALUE;
        /**
         * Defaults to normal speed, 1.0.
         */
        public double playbackSpeed = 1.0;
        public boolean enableOST = true;

        @Override
        public String toString() {
            return "CaptureItem{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", playbackSpeed=" + playbackSpeed +
                    ", enableOST=" + enableOST +
                    "}";
        }
    }
}
