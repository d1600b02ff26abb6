/*
 * Reads per-frame exposure records from a media file's extra data once, in the constructor, then
 * looks up a shutter speed by time offset from the first frame. When the file has no exposure data
 * the list stays null, so every later lookup returns 0.
 */
package com.melsatra.insta360.arutils.utils;

import android.util.Log;

import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.protobuf.ExposureInfo;
import com.melsatra.extradata.protobuf.PBUtils;

import java.util.List;

public class ExposureFinder {
    private List<ExposureInfo> exposureInfos;
    private long firstFrameTimestamp;


    public ExposureFinder(String filePath) {
        ARObject arObject = ARObject.create(filePath);
        if (arObject != null && arObject.hasExposureTimeData()) {
            arObject.syncParseExposureTimeData();
            firstFrameTimestamp = arObject.getFirstFrameTimestamp();
            exposureInfos = PBUtils.toExposureInfoList(arObject.getExposureTimeData());
            if (exposureInfos.isEmpty()) {
                Log.i("ExposureFinder", "exposure infos empty");
            }
        } else {
            Log.i("ExposureFinder", "no exposure time data");
        }
    }

    public long getExposureTime(final long time) {
        if (exposureInfos == null || exposureInfos.isEmpty()) return 0;

        // Offsets are relative to the first frame, while the stored records carry absolute
        // timestamps.
        long targetTimestamp = firstFrameTimestamp + time;
        if (targetTimestamp < exposureInfos.get(0).getTimestamp()
                || targetTimestamp > exposureInfos.get(exposureInfos.size() - 1).getTimestamp()) {
            return 0;
        }
        int left = 0;
        int right = exposureInfos.size() - 1;
        int index = 0;
        // The binary search assumes records sorted by timestamp. On an exact miss, left ends on
        // the next later record: timestamps 100, 200, 300 with target 250 end with left 2, the 300
        // record. The range check above keeps left in bounds.
        while (left <= right) {
            index = (right - left) / 2 + left;
            long temp = exposureInfos.get(index).getTimestamp();
            if (temp < targetTimestamp) {
                left = index + 1;
            } else if (temp > targetTimestamp) {
                right = index - 1;
            } else {
                left = index;
                break;
            }
        }
        // The shutter speed is multiplied by 1000 and truncated, so 0.0025 gives 2.
        return (long) (exposureInfos.get(left).getShutterSpeed() * 1000);
    }
}
