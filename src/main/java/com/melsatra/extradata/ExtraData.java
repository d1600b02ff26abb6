/*
 * Gives named, typed access to capture and media metadata held in the underlying bundle; each
 * getter and setter pair reads and writes one fixed string key. Absent values come back as a
 * fallback chosen per field: -1 for times, versions and thumbnail gyro fields, and true for the
 * gyro and euler enable flags. Gyro and Euler fall back to fresh objects, other objects and arrays
 * to null, and everything else to the bundle's zero or false defaults. Passing null to an object
 * setter removes the key, so the getter then returns its fallback. Offset convert states are
 * converted on the way in and out, between an enum list and an int array.
 */
package com.melsatra.extradata;

import com.melsatra.extradata.protobuf.ExtraMetadata;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

class ExtraData extends ExtraBundle implements ExtraDataConstant {
    public long getCreationTime() {
        // -1 marks an unset creation time; a stored 0 comes back as 0, so callers can tell the two
        // apart.
        return getLong("create_time", -1);
    }

    public Gps getGps() {
        // The containsKey test only picks the null branch, since getSerializable also returns null
        // for a missing key. A stored value that is not a Gps throws ClassCastException.
        if (containsKey("gps")) {
            return (Gps) getSerializable("gps");
        } else {
            return null;
        }
    }

    public Gyro getGyro() {
        Gyro gyro = null;
        if (containsKey("gyro")) {
            gyro = (Gyro) getSerializable("gyro");
        }
        // The fallback Gyro is created on each call and never stored, so changes to it are lost
        // unless it is passed back through setGyro.
        return gyro != null ? gyro : new Gyro();
    }

    public Orientation getOrientation() {
        if (containsKey("orientation")) {
            return (Orientation) getSerializable("orientation");
        } else {
            return null;
        }
    }

    public Euler getEuler() {
        Euler euler = null;
        if (containsKey("euler")) {
            euler = (Euler) getSerializable("euler");
        }
        // Same fallback as getGyro: a new Euler that is not saved into the bundle.
        return euler != null ? euler : new Euler();
    }

    public int[] getDimension() {
        if (containsKey("dimension")) {
            // Returns the stored array itself, not a copy, so writing into it changes the bundle's
            // value. When set through setDimension(int, int), element 0 is the width and element 1
            // the height.
            return getIntArray("dimension");
        } else {
            return null;
        }
    }

    public boolean isGyroEnabled() {
        // Defaults to true, so gyro use stays enabled until setGyroEnabled(false) is stored;
        // isEulerEnabled follows the same rule.
        return getBoolean("gyro_enabled", true);
    }

    public boolean isEulerEnabled() {
        return getBoolean("euler_enabled", true);
    }

    public int[] getImageTranslate() {
        if (containsKey("image_translate")) {
            return getIntArray("image_translate");
        } else {
            return null;
        }
    }

    public String getFilter() {
        return getString("filter");
    }

    public String getAdjustFilters() {
        return getString("adjust_filters");
    }

    public boolean isRmPurple() {
        return getBoolean("rm_purple");
    }

    public ByteString getExposureTimeData() {
        if (containsKey("exposure_time_data")) {
            return (ByteString) getSerializable("exposure_time_data");
        } else {
            return null;
        }
    }

    public int getExtraDataVersion() {
        // -1 tells a missing extra data version apart from a stored 0; getVersion uses the same
        // sentinel.
        return getInt("extra_data_version", -1);
    }

    public int getVersion() {
        return getInt("version", -1);
    }

    public String getCameraType() {
        return getString("camera_type");
    }

    public String getFileType() {
        return getString("file_type");
    }

    public String getFWVersion() {
        return getString("fw_version");
    }

    public String getSerialNumber() {
        return getString("serial_number");
    }

    public long getFileSize() {
        // An absent size reads as 0, not -1, as does an absent last-modified time.
        return getLong("file_size");
    }

    public long getFileLastModifiedTime() {
        return getLong("file_last_modified_time");
    }

    public int getTotalTime() {
        return getInt("total_time");
    }

    public int getSubMediaType() {
        return getInt("file_group_sub_media_type");
    }

    public String getFileGroupIdentify() {
        return getString("file_group_identify");
    }

    public int getFileGroupIndex() {
        return getInt("file_group_index");
    }

    public boolean isVideoGyroApply() {
        return getBoolean("video_gyro_isapply");
    }

    public String getLutFilter() {
        return getString("lut_filter");
    }

    public String getBeFilter() {
        return getString("be_filter");
    }

    public int getFrameRate() {
        return getInt("frame_rate");
    }

    public String getGammaMode() {
        return getString("gamma_mode");
    }

    public int getHDRState() {
        return getInt("hdr_state");
    }

    public int getLogoType() {
        return getInt("logo_type");
    }

    public int getTriggerSource() {
        return getInt("trigger_source");
    }

    public String getIp() {
        return getString("ip");
    }

    public String getMediaOffset() {
        return getString("offset");
    }

    public String getOriginalOffset() {
        return getString("original_offset");
    }

    public ArrayList<ExtraMetadata.ExtraUserOptions.OffsetConvertState> getOffsetConvertStates() {
        // Rebuilds the enum list, in the same order, from the int codes written by
        // setOffsetConvertStates. A missing key gives a new empty list rather than null, so
        // callers can iterate without a null check.
        final int[] offsetConvertStateInts = getIntArray("offset_convert_states");
        if (offsetConvertStateInts == null) return new ArrayList<>();
        ArrayList<ExtraMetadata.ExtraUserOptions.OffsetConvertState> offsetConvertStates = new ArrayList<>();
        for (int i = 0; i < offsetConvertStateInts.length; i++) {
            offsetConvertStates.add(ExtraMetadata.ExtraUserOptions.OffsetConvertState.fromValue(offsetConvertStateInts[i]));
        }
        return offsetConvertStates;
    }

    public ExtraMetadata.WindowCropInfo getWindowCropInfo() {
        if (containsKey("window_crop_info")) {
            // Stored through putParcelable; the cast requires the stored value to be a
            // WindowCropInfo.
            return (ExtraMetadata.WindowCropInfo) getParcelable("window_crop_info");
        } else {
            return null;
        }
    }

    public ByteString getVideoGyroData() {
        if (containsKey("video_gyro_data")) {
            return (ByteString) getSerializable("video_gyro_data");
        } else {
            return null;
        }
    }

    public int getVideoGyroCount() {
        return getInt("video_gyro_count");
    }

    public long getVideoGyroTimeOffset() {
        return getLong("video_gyro_time_offset");
    }

    public int getVideoGyroDataType() {
        return getInt("video_gyro_data_type");
    }

    public ByteString getThumbnailData() {
        if (containsKey("video_thumbnail_data")) {
            return (ByteString) getSerializable("video_thumbnail_data");
        } else {
            return null;
        }
    }

    public ByteString getExtThumbnailData() {
        if (containsKey("ext_thumbnail_data")) {
            return (ByteString) getSerializable("ext_thumbnail_data");
        } else {
            return null;
        }
    }

    public String getHDRIdentifier() {
        return getString("hdr_identifier");
    }

    public int getGyroCalibrateMode() {
        return getInt("thumbnail_gyro_calibrate_mode");
    }

    public int getThumbGyroIndex() {
        // -1 means no thumbnail gyro index has been recorded; the thumbnail gyro timestamp and the
        // export time use the same sentinel.
        return getInt("thumbnail_gyro_index", -1);
    }

    public long getThumbGyroTimestamp() {
        return getLong("thumbnail_gyro_timestamp", -1);
    }

    public long getExportTime() {
        return getLong("export_time", -1);
    }

    public boolean getIsHasGyroTimestamp() {
        // An absent flag reads as false, and an absent gyro_timestamp reads as 0.0.
        return getBoolean("is_has_gyro_timestamp");
    }

    public double getGyroTimestamp() {
        return getDouble("gyro_timestamp");
    }

    public double getRollingShutterTime() {
        return getDouble("rolling_shutter_time");
    }

    public long getFirstFrameTimestamp() {
        return getLong("first_frame_timestamp");
    }

    public void setCreationTime(long time) {
        // Storing -1 cannot be told apart from never setting the value once read back through
        // getCreationTime.
        putLong("create_time", time);
    }

    public void setGps(Gps gps) {
        // A null gps removes the key, after which getGps returns null.
        putSerializable("gps", gps);
    }

    public void setGyro(Gyro gyro) {
        // null removes the key, and getGyro then returns a new empty Gyro.
        putSerializable("gyro", gyro);
    }

    public void setOrientation(Orientation orientation) {
        putSerializable("orientation", orientation);
    }

    public void setEuler(Euler euler) {
        putSerializable("euler", euler);
    }

    public void setGyroEnabled(boolean enabled) {
        putBoolean("gyro_enabled", enabled);
    }

    public void setEulerEnabled(boolean enabled) {
        putBoolean("euler_enabled", enabled);
    }

    public void setDimension(int[] dimension) {
        putIntArray("dimension", dimension);
    }

    public void setDimension(int width, int height) {
        // Packs width and height into a new two-element array, so 1920 by 960 is stored as {1920,
        // 960}. The array overload above stores the caller's array as it is, and null removes the
        // key.
        putIntArray("dimension", new int[]{width, height});
    }

    public void setImageTranslate(int[] imageTranslate) {
        putIntArray("image_translate", imageTranslate);
    }

    public void setImageTranslate(int x, int y) {
        // Stored as {x, y} and read back unchanged through getImageTranslate.
        putIntArray("image_translate", new int[]{x, y});
    }

    public void setFilter(String filter) {
        putString("filter", filter);
    }

    public void setAdjustFilters(String adjustFilters) {
        putString("adjust_filters", adjustFilters);
    }

    public void setRmPurple(boolean rmPurple) {
        putBoolean("rm_purple", rmPurple);
    }

    public void setExposureTimeData(ByteString data) {
        putSerializable("exposure_time_data", data);
    }

    public void setHDRIdentifier(String hdrIdentifier) {
        putString("hdr_identifier", hdrIdentifier);
    }

    public void setVersion(int version) {
        putInt("version", version);
    }

    public void setCameraType(String cameraType) {
        putString("camera_type", cameraType);
    }

    public void setFileType(String fileType) {
        putString("file_type", fileType);
    }

    public void setFWVersion(String fwVersion) {
        putString("fw_version", fwVersion);
    }

    public void setSerialNumber(String serialNumber) {
        putString("serial_number", serialNumber);
    }

    public void setFileSize(long size) {
        putLong("file_size", size);
    }

    public void setFileLastModifiedTime(long time) {
        putLong("file_last_modified_time", time);
    }

    public void setTotalTime(int totalTime) {
        putInt("total_time", totalTime);
    }

    public void setSubMediaType(int subMediaType) {
        putInt("file_group_sub_media_type", subMediaType);
    }

    public void setFileGroupIdentify(String fileGroupIdentify) {
        putString("file_group_identify", fileGroupIdentify);
    }

    public void setFileGroupIndex(int fileGroupIndex) {
        putInt("file_group_index", fileGroupIndex);
    }

    public void setVideoGyroApply(boolean isVideoGyroApply) {
        putBoolean("video_gyro_isapply", isVideoGyroApply);
    }

    public void setLutFilter(String lutFilter) {
        putString("lut_filter", lutFilter);
    }

    public void setBeFilter(String beFilter) {
        putString("be_filter", beFilter);
    }

    public void setFrameRate(int frameRate) {
        putInt("frame_rate", frameRate);
    }

    public void setGammaMode(String gammaMode) {
        putString("gamma_mode", gammaMode);
    }

    public void setHDRState(int hdrState) {
        putInt("hdr_state", hdrState);
    }

    public void setLogoType(int logoType) {
        putInt("logo_type", logoType);
    }

    public void setTriggerSource(int triggerSource) {
        putInt("trigger_source", triggerSource);
    }

    public void setIp(String ip) {
        putString("ip", ip);
    }

    public void setMediaOffset(String offset) {
        putString("offset", offset);
    }

    public void setOriginalOffset(String originalOffset) {
        putString("original_offset", originalOffset);
    }

    public void setOffsetConvertStates(List<ExtraMetadata.ExtraUserOptions.OffsetConvertState> offsetConvertState) {
        // Stays null for a null list, which removes the key, so getOffsetConvertStates then
        // returns an empty list.
        int[] offsetConvertStateInts = null;
        if (offsetConvertState != null) {
            // Each state is written as its numeric value at the same index, so a three-element
            // list becomes an int[3]. An empty list stores an empty array, which also reads back
            // as an empty list; a null element throws NullPointerException at getValue.
            offsetConvertStateInts = new int[offsetConvertState.size()];
            for (int i = 0; i < offsetConvertState.size(); i++) {
                offsetConvertStateInts[i] = offsetConvertState.get(i).getValue();
            }
        }
        putIntArray("offset_convert_states", offsetConvertStateInts);
    }

    public void setWindowCropInfo(ExtraMetadata.WindowCropInfo windowCropInfo) {
        putParcelable("window_crop_info", windowCropInfo);
    }

    public void setVideoGyroData(ByteString gyroData) {
        // ByteString values go through putSerializable, and the matching getters cast back to
        // ByteString, so these keys must not hold any other Serializable.
        putSerializable("video_gyro_data", gyroData);
    }

    public void setVideoGyroCount(int videoGyroCount) {
        putInt("video_gyro_count", videoGyroCount);
    }

    public void setVideoGyroTimeOffset(long videoGyroTimeOffset) {
        putLong("video_gyro_time_offset", videoGyroTimeOffset);
    }

    public void setVideoGyroDataType(int gyroDataType) {
        putInt("video_gyro_data_type", gyroDataType);
    }

    public void setThumbnailData(ByteString thumbnailData) {
        putSerializable("video_thumbnail_data", thumbnailData);
    }

    public void setExtThumbnailData(ByteString extThumbnailData) {
        putSerializable("ext_thumbnail_data", extThumbnailData);
    }

    public void setGyroCalibrateMode(int mode) {
        putInt("thumbnail_gyro_calibrate_mode", mode);
    }

    public void setThumbGyroIndex(int index) {
        putInt("thumbnail_gyro_index", index);
    }

    public void setThumbGyroTimestamp(long timestamp) {
        putLong("thumbnail_gyro_timestamp", timestamp);
    }

    public void setExportTime(long exportTime) {
        putLong("export_time", exportTime);
    }

    public void setIsHasGyroTimestamp(boolean isHasGyroTimestamp) {
        putBoolean("is_has_gyro_timestamp", isHasGyroTimestamp);
    }

    public void setGyroTimestamp(double gyroTimestamp) {
        putDouble("gyro_timestamp", gyroTimestamp);
    }

    public void setRollShutterTime(double rollShutterTime) {
        // Writes rolling_shutter_time, the same key getRollingShutterTime reads, even though the
        // method names differ.
        putDouble("rolling_shutter_time", rollShutterTime);
    }

    public void setFirstFrameTimestamp(long firstFrameTimestamp) {
        putLong("first_frame_timestamp", firstFrameTimestamp);
    }
}
