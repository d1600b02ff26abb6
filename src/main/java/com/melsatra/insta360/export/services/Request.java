/*
 * Serializable parameters for a single export, extending BaseRequest. It adds an offset string,
 * image quality, fov and distance, hardware codec flags, batch flag, angle, vertical offset,
 * radius, initial orientation and seek position. ExportTask reads these to configure the composer.
 */
package com.melsatra.insta360.export.services;

import java.io.Serializable;

import org.rajawali3d.math.Quaternion;

public class Request extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -2307356477466608568L;

	/**
	 * A null or empty offset is skipped by ExportTask.
	 */
	private String mOffset;
	/**
	 * Defaults to 100; ExportTask applies it only for non-video types.
	 */
	private int mQuality = 100;
	/**
	 * fov and distance default to 0, which ExportTask treats as unset, because it applies only
	 * positive values.
	 */
	private double mFov;
	private double mDistance;
	/**
	 * Both hardware codec flags default to true.
	 */
	private boolean mUseHardwareEncoder = true;
	private boolean mUseHardwareDecoder = true;
	private boolean mBatchProcesses;
	private float mAngle;
	private float mOffsetY;
	private float mRadius;
	/**
	 * Null until setInitOrientation is called.
	 */
	private Quaternion mInitOrientation = null;
	/**
	 * Defaults to 0.5 and is passed to the composer's setSeekPos unchanged.
	 */
	private float mSeekPosition = 0.5f;

	/**
	 * The type decides, in ExportTask, both which composer is built and whether bitrate or quality
	 * is required.
	 */
	public Request(int type) {
		mType = type;
	}

	public void setBatchProcesses(boolean batchProcesses) {
		mBatchProcesses = batchProcesses;
	}

    public boolean isBatchProcesses() {
        return mBatchProcesses;
    }

	public void setOffset(String offset) {
		mOffset = offset;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getQuality() {
		return mQuality;
	}

	public void setQuality(int quality) {
		mQuality = quality;
	}

	public void setFov(double fov) {
		mFov = fov;
	}

	public void setDistance(double distance) {
		mDistance = distance;
	}

	public double getFov() {
		return mFov;
	}

	public double getDistance() {
		return mDistance;
	}

	public String getOffset() {
		return mOffset;
	}

    public int getType() {
        return mType;
    }

	public void setAngle(float angle) {
		mAngle = angle;
	}

	public float getAngle() {
		return mAngle;
	}

	public boolean useHardwareEncoder() {
		return mUseHardwareEncoder;
	}

	public boolean useHardwareDecoder() {
    	return mUseHardwareDecoder;
    }

	public void setUseHardwareEncoder(boolean useHardwareEncoder) {
		mUseHardwareEncoder = useHardwareEncoder;
	}

	public void setUseHardwareDecoder(boolean useHardwareDecoder) {
		mUseHardwareDecoder = useHardwareDecoder;
	}

	public void setInitOrientation(Quaternion quaternion) {
		mInitOrientation = quaternion;
	}

	public float getOffsetY() {
		return mOffsetY;
	}

	public void setOffsetY(float offsetY) {
		mOffsetY = offsetY;
	}

	public float getRadius() {
		return mRadius;
	}

	public void setRadius(float radius) {
		mRadius = radius;
	}

	public Quaternion getInitOrientation() {
		return mInitOrientation;
	}

	public float getSeekPosition() {
		return mSeekPosition;
	}

	public void setSeekPosition(float seekPosition) {
		mSeekPosition = seekPosition;
	}

	/**
	 * Prefixes the BaseRequest string and includes inherited mType and mColor; ExportTask logs it
	 * when constructed.
	 */
	@Override
    public String toString() {
        return "Request{" +
                super.toString() +
                "mOffset='" + mOffset + '\'' +
                ", mType=" + mType +
                ", mQuality=" + mQuality +
                ", mColor=" + mColor +
                ", mFov=" + mFov +
                ", mDistance=" + mDistance +
                ", mUseHardwareEncoder=" + mUseHardwareEncoder +
                ", mUseHardwareDecoder=" + mUseHardwareDecoder +
                ", mBatchProcesses=" + mBatchProcesses +
                ", mAngle=" + mAngle +
				", mOffsetY=" + mOffsetY +
				", mRadius=" + mRadius +
				", mInitOrientation=" + mInitOrientation +
				", mSeekPosition=" + mSeekPosition +
                '}';
    }
}
