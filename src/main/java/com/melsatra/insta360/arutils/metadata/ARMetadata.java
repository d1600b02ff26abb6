/*
 * Holds one media file's size, bitrate, duration, frame rate, camera make and model, lens offset,
 * comment, projection and stereo type, plus an error code. The type offers only getters and no
 * setters, so the fields must be written by direct field access.
 */
package com.melsatra.insta360.arutils.metadata;

/**
 * Metadata of a picture or video file as the native retriever reads it; the retriever fills the
 * fields.
 */
public class ARMetadata {
    /**
     * Package-private, unlike the other fields, and it has no getter in this class.
     */
    long mFileLastModified;

    /**
     * Error code of the read; how the values are read decides its meaning.
     */
    private int mError;
    private String mOffset;
    private String mComment;
    private int mWidth;
    private int mHeight;
    private long mBitrate;
    private long mDuration;
    private double mFps;
    private String mMake;
    private String mModel;
    private String mCreateTime;
    private String mProjectionType;
    private String mStereoType;

    public int getError() { return mError; }
    public String getOffset() { return mOffset; }
    public String getComment() { return mComment; }
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public long getBitrate() { return mBitrate; }
    public long getDuration() { return mDuration; }
    public double getFps() { return mFps; }
    public String getMake() { return mMake; }
    public String getModel() { return mModel; }
    public String getCreateTime() { return mCreateTime; }
    public String getProjectionType() { return mProjectionType; }
    public String getStereoType() { return mStereoType; }

    /**
     * Leaves out the comment, bitrate, create time and last-modified time. A log line therefore
     * shows the fields that tell files apart but not the free text.
     */
    @Override
    public String toString() {
        return "ARMetadata{error=" + mError + ", offset=" + mOffset + ", width=" + mWidth + ", height=" + mHeight
                + ", duration=" + mDuration + ", fps=" + mFps + ", make=" + mMake + ", model=" + mModel
                + ", projection=" + mProjectionType + ", stereo=" + mStereoType + "}";
    }
}
