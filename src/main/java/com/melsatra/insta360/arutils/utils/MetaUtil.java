/*
 * Answers frame-rate and camera-type questions about a file path. Each query gets a metadata
 * object through ARObject.create and parses it synchronously if extra metadata is missing. When
 * the metadata frame rate is 0, it opens a media source and rounds its fps instead. Camera checks
 * compare the camera-type string exactly.
 */
package com.melsatra.insta360.arutils.utils;

import android.text.TextUtils;

import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.VideoSource;

public class MetaUtil {
    /**
     * True only for the two matched camera types at a rounded 110 fps or more; 119.88 rounds to
     * 120 and passes.
     */
    public static boolean is120fpsVideo(String videoPath) {
        ARObject object = ARObject.create(videoPath);
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }

        if (!isInsta360One(object) && !isInsta360One2(object))
            return false;

        int fps = object.getFrameRate();
        if (fps == 0) {
            ISource source = SourceFactory.create(videoPath);
            if (source.getType() != SOURCE_TYPE.VIDEO) {
                return false;
            }
            VideoSource videoSource = (VideoSource) source;
            fps = (int) Math.round(videoSource.getFps());
        }

        return fps >= 110;
    }


    /**
     * Only the isInsta360One2 camera type, with bounds exclusive: 100 passes, 95 and 110 do not.
     */
    public static boolean is100fpsVideo(String videoPath) {
        ARObject object = ARObject.create(videoPath);
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }

        if (!isInsta360One2(object))
            return false;

        int fps = object.getFrameRate();
        if (fps == 0) {
            ISource source = SourceFactory.create(videoPath);
            if (source.getType() != SOURCE_TYPE.VIDEO) {
                return false;
            }
            VideoSource videoSource = (VideoSource) source;
            fps = (int) Math.round(videoSource.getFps());
        }

        return fps > 95 && fps < 110;
    }

    /**
     * No camera check here; 59.94 rounds to 60 and falls inside the exclusive 55–65 range.
     */
    public static boolean is60fpsVideo(String videoPath) {
        ARObject object = ARObject.create(videoPath);
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }

        int fps = object.getFrameRate();
        if (fps == 0) {
            ISource source = SourceFactory.create(videoPath);
            if (source.getType() != SOURCE_TYPE.VIDEO) {
                return false;
            }
            VideoSource videoSource = (VideoSource) source;
            fps = (int) Math.round(videoSource.getFps());
        }

        return fps > 55 && fps < 65;
    }

    public static boolean isVideoOfOne(String videoPath) {
        ARObject object = ARObject.create(videoPath);
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }
        return isInsta360One(object);
    }

    public static boolean isWorkOfOne2(String filePath) {
        ARObject object = ARObject.create(filePath);
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }
        return isInsta360One2(object);
    }

    /**
     * Returns 0 when no metadata object exists or the source is not a video; GyroStabilizerDecoder
     * reads 0 as a fallback case.
     */
    public static int getFPS(String videoPath) {
        ARObject object = ARObject.create(videoPath);
        if (object == null) {
            return 0;
        }
        if (!object.hasExtraMetaData()) {
            object.syncParse();
        }
        int fps = object.getFrameRate();
        if (fps == 0) {
            ISource source = SourceFactory.create(videoPath);
            if (source.getType() != SOURCE_TYPE.VIDEO) {
                return 0;
            }
            VideoSource videoSource = (VideoSource) source;
            fps = (int) Math.round(videoSource.getFps());
        }
        return fps;
    }

    /**
     * TextUtils.equals treats null safely, so a missing camera type gives false.
     */
    private static boolean isInsta360One(ARObject object) {
        return TextUtils.equals(object.getCameraType(), "Insta360 ONE");
    }

    private static boolean isInsta360One2(ARObject object) {
        return TextUtils.equals(object.getCameraType(), "Insta360 One2");
    }
}
