/*
 * Holds the serializable settings of one export job: input and output paths, bitrate, size, crop,
 * transform matrices, filters, sticker, notification text and free-form metadata. generateId
 * derives an MD5-based ID from toString plus the current time. calculateWidthAndHeight fills a
 * missing size from the input source and an empty crop from that size. For planar export of
 * top-bottom or left-right spherical input, it also narrows the crop to a 2:1 region and turns on
 * panorama info.
 */
package com.melsatra.insta360.export.services;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.MODEL_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.CropRect;
import com.melsatra.insta360.arutils.utils.Md5FileNameGenerator;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.rajawali3d.math.Matrix4;

/**
 * Default Java serialization writes every field, so each field's type and every metadata value
 * must be Serializable, or writeObject fails with NotSerializableException.
 */
abstract class BaseRequest implements IRequest, Serializable {

    /**
     * A fixed value lets serialized instances still be read after compatible field changes.
     */
    private static final long serialVersionUID = -5368536007121250301L;

    /**
     * Null until generateId runs.
     */
    protected String mId;

    protected String mInput;
    protected String mOutput;
    protected int mBitrate;
    /**
     * Width 0 or height 0 means unknown; calculateWidthAndHeight then replaces both from the
     * source.
     */
    protected int mWidth;
    protected int mHeight;

    /**
     * A null or zero-size rectangle means the whole frame.
     */
    protected CropRect mCropRect;

    protected Matrix4 mPostMatrix = new Matrix4();
    protected Matrix4 mPreMatrix = new Matrix4();

    protected boolean mUseSeamless;
    protected List<FilterParam> mFilterParams = new ArrayList<>();
    protected StickerInfo mStickerInfo;

    protected boolean mIsFragmentFormat;

    protected boolean mIsForegroundTask;
    protected String mNotificationTitle;
    protected String mNotificationContent;
    /**
     * Set by its setter, or forced to true by calculateWidthAndHeight for stereo spherical planar
     * input.
     */
    protected boolean mNeedPanoInfo;

    protected int mColor;

    /**
     * Checked with ARComposerConfig.isPlanarType to decide whether the crop is narrowed.
     */
    protected int mType;

    protected HashMap<String, Object> mMetadata = new HashMap<>();

    protected boolean mRmPurple;

    /**
     * The millisecond suffix gives identical settings different IDs unless both run in the same
     * millisecond. Because toString includes mId, a second call also hashes the previous ID.
     */
    void generateId() {
        mId = new Md5FileNameGenerator().generate(this.toString() + "_" + System.currentTimeMillis());
    }

    /**
     * Example: a 3840x3840 top-bottom source with no crop, for a planar type, gives the crop
     * (0,0,3840,1920). A 7680x1920 left-right source gives (0,0,3840,1920) as well.
     */
    void calculateWidthAndHeight() {
        if (mWidth == 0 || mHeight == 0) {
            // If either dimension is 0, both are overwritten, even one the caller had already set.
            ISource source = SourceFactory.create(this.mInput);
            this.mWidth = source.getWidth();
            this.mHeight = source.getHeight();
        }

        if (mCropRect == null) {
            mCropRect = new CropRect();
        }
        // A caller-set rectangle with zero width or height is replaced entirely.
        if (mCropRect.getWidth() == 0 || mCropRect.getHeight() == 0) {
            mCropRect.left = 0;
            mCropRect.top = 0;
            mCropRect.right = mWidth;
            mCropRect.bottom = mHeight;
            // Creates a fresh source from mInput to read its model type; other model types keep
            // the full-frame crop.
            if (ARComposerConfig.isPlanarType(mType)) {
                ISource source = SourceFactory.create(this.mInput);
                if (source.getModelType() == MODEL_TYPE.SPHERICAL_TOP_BOTTOM) {
                    mCropRect.left = 0;
                    mCropRect.top = 0;
                    mCropRect.right = mWidth;
                    mCropRect.bottom = mWidth / 2;
                    mNeedPanoInfo = true;
                } else if (source.getModelType() == MODEL_TYPE.SPHERICAL_LEFT_RIGHT) {
                    mCropRect.left = 0;
                    mCropRect.top = 0;
                    mCropRect.right = mHeight * 2;
                    mCropRect.bottom = mHeight;
                    mNeedPanoInfo = true;
                }
            }
        }
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public boolean isForegroundTask() {
        return mIsForegroundTask;
    }

    @Override
    public String notificationTitle() {
        return mNotificationTitle;
    }

    @Override
    public String notificationContent() {
        return mNotificationContent;
    }

    public void setForegroundTask(boolean bForegroundTask) {
        this.mIsForegroundTask = bForegroundTask;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.mNotificationTitle = notificationTitle;
    }

    public void setInput(String input) {
        mInput = input;
    }

    public void setOutput(String output) {
        mOutput = output;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public String getInput() {
        return mInput;
    }

    public String getOutput() {
        return mOutput;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setNotificationContent(String notificationContent) {
        mNotificationContent = notificationContent;
    }

    public void setNeedPanoInfo(boolean bGenerate){
        this.mNeedPanoInfo = bGenerate;
    }

    public boolean needPanoInfo() {
        return mNeedPanoInfo;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Set an extra gpu image filter to customize the output
     */
    public void setExtraGPUImageFilter(GPUImageFilter gpuImageFilter) {
        // Each call appends, so filters stack in call order; nothing here removes one.
        mFilterParams.add(FilterParam.create(gpuImageFilter));
    }

    public List<FilterParam> getFilterParams() {
        return mFilterParams;
    }

    public void setSticker(StickerInfo stickerInfo) {
        mStickerInfo = stickerInfo;
    }

    public StickerInfo getSticker() {
        return mStickerInfo;
    }

    /**
     * Stores the caller's object itself, so later changes made by the caller show up here.
     */
    public void setPreMatrix(Matrix4 preMatrix) {
        mPreMatrix = preMatrix;
    }

    public void setPostMatrix(Matrix4 postMatrix) {
        mPostMatrix = postMatrix;
    }

    public Matrix4 getPostMatrix() {
        return mPostMatrix;
    }

    public Matrix4 getPreMatrix() {
        return mPreMatrix;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setFragmentFormat(boolean bFragmentFormat) {
        mIsFragmentFormat = bFragmentFormat;
    }

    public boolean isFragmentFormat() {
        return mIsFragmentFormat;
    }

    public void setUseSeamless(boolean mUseSeamless) {
        this.mUseSeamless = mUseSeamless;
    }

    public boolean useSeamless() {
        return mUseSeamless;
    }

    public void setCropRect(CropRect cropRect) {
        this.mCropRect = cropRect;
    }

    public CropRect getCropRect() {
        return mCropRect;
    }

    /**
     * An existing key is overwritten; getMetadata returns this same live map.
     */
    public void setMetadata(String key, Object object) {
        mMetadata.put(key, object);
    }

    public HashMap<String, Object> getMetadata() {
        return mMetadata;
    }

    public void setRmPurple(boolean rmPurple) {
        this.mRmPurple = rmPurple;
    }

    public boolean getRmPurple() {
        return mRmPurple;
    }

    @Override
    public String toString() {
        // Supplies generateId's input. mNeedPanoInfo, mColor, mType, mMetadata and mRmPurple are
        // left out, so they do not affect the ID.
        return "mId='" + mId + '\'' +
                ", mInput='" + mInput + '\'' +
                ", mOutput='" + mOutput + '\'' +
                ", mBitrate=" + mBitrate +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mCropRect=" + mCropRect +
                ", mPostMatrix=" + mPostMatrix +
                ", mPreMatrix=" + mPreMatrix +
                ", mUseSeamless=" + mUseSeamless +
                ", mFilterParams='" + mFilterParams + '\'' +
                ", mStickerInfo=" + mStickerInfo +
                ", mIsFragmentFormat=" + mIsFragmentFormat +
                ", mIsForegroundTask=" + mIsForegroundTask +
                ", mNotificationTitle='" + mNotificationTitle + '\'' +
                ", mNotificationContent='" + mNotificationContent + '\'';
    }
}
