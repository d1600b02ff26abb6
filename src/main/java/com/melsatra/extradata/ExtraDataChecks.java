/*
 * Classifies a media object by camera type or frame rate. Each check first parses the metadata
 * synchronously when it is missing and a url exists, and every result also requires the url to end
 * in a video extension.
 */
package com.melsatra.extradata;

import android.text.TextUtils;

class ExtraDataChecks {
    public static boolean isInsta360One(ARObject mediaObject) {
        if (!mediaObject.hasExtraMetaData() && mediaObject.getUrl() != null) {
            mediaObject.syncParse();
        }
        return isVideoFile(mediaObject) && TextUtils.equals(mediaObject.getCameraType(), "Insta360 ONE");
    }

    public static boolean isInsta360One2(ARObject mediaObject) {
        if (!mediaObject.hasExtraMetaData() && mediaObject.getUrl() != null) {
            mediaObject.syncParse();
        }
        return isVideoFile(mediaObject) && TextUtils.equals(mediaObject.getCameraType(), "Insta360 One2");
    }

    public static boolean isHighFrameRate(ARObject mediaObject) {
        if (!mediaObject.hasExtraMetaData() && mediaObject.getUrl() != null) {
            mediaObject.syncParse();
        }
        int frameRate = mediaObject.getFrameRate();
        // 110 or more counts as high, and the mid band below covers 96 to 109, so 95 or less
        // matches neither; for example 100 is mid and 120 is high.
        return isVideoFile(mediaObject) && frameRate >= 110;
    }

    public static boolean isMidFrameRate(ARObject mediaObject) {
        if (!mediaObject.hasExtraMetaData() && mediaObject.getUrl() != null) {
            mediaObject.syncParse();
        }
        int frameRate = mediaObject.getFrameRate();
        return isVideoFile(mediaObject) && frameRate > 95 && frameRate < 110;
    }

    public static boolean isVideoFile(ARObject mediaObject) {
        String url = mediaObject.getUrl();
        if (url == null) return false;
        // endsWith is case-sensitive, so a url ending in "MP4" is not treated as a video here.
        return url.endsWith("insv") || url.endsWith("mp4");
    }
}
