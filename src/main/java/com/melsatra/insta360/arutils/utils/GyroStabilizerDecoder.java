/*
 * Smooths gyro data on demand, one queried frame at a time, instead of precomputing the whole
 * clip. The constructor only loads the gyro records, the offset and the apply flag. getMatrix then
 * feeds samples into a lazily created GyroStabilizer. When the new pts is at or after the last one
 * and within 400 ms of it, feeding resumes from nextGyroIndex. Otherwise the stabilizer is
 * discarded and samples are replayed from 100 ms before the pts. The stabilizer, nextGyroIndex and
 * cachedTimestamp must therefore change together; cachedTimestamp starts at Long.MAX_VALUE so the
 * first query always takes the replay path.
 */
package com.melsatra.insta360.arutils.utils;

import android.os.Looper;
import android.util.Log;

import com.melsatra.algorithm.GyroStabilizer;
import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.protobuf.GyroInfo;
import com.melsatra.extradata.protobuf.PBGyroDataType;
import com.melsatra.extradata.protobuf.PBUtils;

import java.util.List;

/**
 * Feeds gyro data to a GyroStabilizer incrementally and returns smoothed matrices.
 */
public class GyroStabilizerDecoder implements IGyroStabilizerDecoder {
    private float[] gravity;
    private float[] rotation;
    private boolean defaultApply;
    private boolean forceApplied;
    private List<GyroInfo> gyroInfos;
    private long timeOffset;
    private int gyroDataType;
    private GyroStabilizer stabilizer;
    private double[] matrix3x3;

    private boolean released;
    private String filePath;
    private long cachedTimestamp = Long.MAX_VALUE;
    private final float[] cachedMatrix = new float[16];
    /**
     * Index of the next sample to feed; getMatrix's replay path sets it before the resume path
     * reads it.
     */
    private int nextGyroIndex = -1;
    private long baseDelay = 3;
    private ExposureFinder delayEstimator;
    private long frameIntervalUs;


    public GyroStabilizerDecoder(String filePath) {
        long beginTime = System.nanoTime();
        gravity = new float[3];
        rotation = new float[3];
        matrix3x3 = new double[9];
        this.filePath = filePath;
        ARObject arObject = ARObject.create(filePath);
        int fps = MetaUtil.getFPS(filePath);

        // Frame duration in microseconds: 30 fps gives 1,000,000 / 30 = 33,333; an fps of 0 falls
        // back to 31,000.
        frameIntervalUs = fps != 0 ? (1000 * 1000 / fps) : 31000;

        // The full metadata parse is done only off the main thread.
        if (null != arObject && !arObject.hasExtraMetaData() && !isMainLooper()) {
            arObject.syncParse();
        }

        boolean needReleaseVideoGyroData = false;
        if (null != arObject && arObject.getVideoGyroData() == null && (arObject.isLocalFile() || !isMainLooper())) {
            arObject.syncParseVideoGyroData();
            needReleaseVideoGyroData = true;
        } else {
            Log.e("error", "current thread :" + Thread.currentThread().getName() + " file:" + filePath);
        }
        // Elapsed nanoseconds converted to seconds for the log.
        double parseCost = (System.nanoTime() - beginTime) / 1e9;
        Log.i("GyroStabilizerDecoder", String.format("parse gyro data cost: %.3fs", parseCost));
        String cameraType = "";
        if (null != arObject && null != arObject.getCameraType()) {
            cameraType = arObject.getCameraType();
        }
        if (null != arObject && arObject.hasVideoGyroData()) {
            gyroInfos = PBUtils.toGyroInfoList(arObject.getVideoGyroData());
            defaultApply = arObject.isVideoGyroApply();
            timeOffset = arObject.getVideoGyroTimeOffset();
            gyroDataType = arObject.getVideoGyroDataType();
            if (cameraType.equals("Insta360 ONE")) {
                if (timeOffset == 0 && !gyroInfos.isEmpty()) {
                    timeOffset = gyroInfos.get(0).getTimestamp();
                    Log.i("GyroStabilizerDecoder", "Camera type Insta360 ONE, use first gyro timestamp as time offset: " + timeOffset);
                }
            }
            forceApplied = defaultApply;

            if (gyroInfos.isEmpty()) {
                // An empty list forces stabilization off, whatever the file's default.
                forceApplied = false;
                Log.i("GyroStabilizerDecoder", "gyro infos empty");
            } else {
                Log.i("GyroStabilizerDecoder", "gyro item count: " + gyroInfos.size() + ", default apply: " + defaultApply + ", time offset: " + timeOffset + ", type: " + gyroDataType + " cameraType:" + cameraType + ", first: " + gyroInfos.get(0).getTimestamp());
            }
        } else {
            Log.i("GyroStabilizerDecoder", "no gyro data");
        }
        if (needReleaseVideoGyroData) {
            arObject.releaseVideoGyroData();
        }

    }

    private boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    private void release() {
        if (released) return;
        released = true;
        if (null != stabilizer) {
            stabilizer.release();
            stabilizer = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Converts a gyro timestamp to microseconds relative to timeOffset: timestamp 1500 with offset
     * 500 gives 1,000,000.
     */
    private long ptsToGyroTime(long timestamp) {
        return (timestamp - timeOffset) * 1000;
    }

    /**
     * Same mapping as in the full-data decoder: pts in microseconds becomes gyro milliseconds,
     * shifted by the offset plus baseDelay minus half the exposure time.
     */
    private long getAdjustedTimestamp(long timestamp) {
        if (delayEstimator == null) {
            delayEstimator = new ExposureFinder(filePath);
        }

        long ptsMs = timestamp / 1000L;
        long delayMs = delayEstimator.getExposureTime(ptsMs);

        return timeOffset + ptsMs + baseDelay - delayMs / 2;
    }


    /**
     * Dropping the stabilizer makes the next feedGyroInfo call build a fresh one with no history.
     */
    private void flush() {
        Log.i("GyroStabilizerDecoder", "flush");
        if (null != stabilizer) {
            stabilizer.release();
            stabilizer = null;
        }
    }

    private void feedGyroInfo(GyroInfo info) {
        // The type is chosen once per stabilizer: 0 when isVideoOfOne holds, 2 for the air data
        // type, and 1 for anything else.
        if (stabilizer == null) {
            int type;

            if (MetaUtil.isVideoOfOne(filePath)) {
                type = 0;
            } else {
                if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
                    type = 2;
                } else if (gyroDataType == PBGyroDataType.PBGyroDataType_nano.getValue()) {
                    type = 1;
                } else {
                    type = 1;
                }
            }

            stabilizer = new GyroStabilizer(type, 6);
        }

        gravity[0] = (float) info.getGravity_x();
        gravity[1] = (float) info.getGravity_y();
        gravity[2] = (float) info.getGravity_z();
        rotation[0] = (float) info.getRotation_x();
        rotation[1] = (float) info.getRotation_y();
        rotation[2] = (float) info.getRotation_z();
        // Air data has its x and z axes negated before input, as in the other stabilizers.
        if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
            gravity[0] = -gravity[0];
            gravity[2] = -gravity[2];
            rotation[0] = -rotation[0];
            rotation[2] = -rotation[2];
        }

        // Gyro timestamps are divided by 1000, the same scale used for query times in getMatrix.
        double timestamp = ((double) (info.getTimestamp())) / 1000;
        stabilizer.inputGyroData(gravity, rotation, timestamp);
    }

    private float[] getSmoothedMatrix(double timestamp) {
        stabilizer.getSmoothedMatrix(matrix3x3, timestamp);
        // A new array on each call, so getMatrix can return it directly.
        float[] matrix = new float[16];
        convertMatrix(matrix3x3, matrix);
        return matrix;
    }


    private static void convertMatrix(double[] matrix3x3, float[] matrix) {
        MatrixUtil.matrix3x3To4x4(matrix3x3, matrix);
    }

    /**
     * Find the last GyroInfo index whose converted timestamp is <= targetPtsUs
     */
    private int findGyroIndex(long targetPtsUs) {
        // Requires a non-empty list; when every sample is later than the target the result is 0.
        int start = 0, end = gyroInfos.size() - 1;

        while (start != end) {
            // Rounding the midpoint up keeps the search moving: start 2 and end 3 give mid 3, so
            // start = mid cannot loop forever.
            int mid = (start + end + 1) / 2;
            if (ptsToGyroTime(gyroInfos.get(mid).getTimestamp()) > targetPtsUs) {
                end = mid - 1;
            } else {
                start = mid;
            }
        }

        return start;
    }

    @Override
    public float[] getMatrix(long ptsUs, boolean isInsta360ONE) {
        if (!forceApplied) return null;

        if (gyroInfos == null || gyroInfos.isEmpty()) return null;
        if (ptsUs == cachedTimestamp) return cachedMatrix.clone();

        final float[] ret;
        // Resume path: only for a pts at or after the cached one and at most 400,000 µs later.
        if (ptsUs >= cachedTimestamp && ptsUs <= cachedTimestamp + 400 * 1000) {
            for (; ; ) {
                // Running out of samples yields null and leaves the cache untouched.
                if (nextGyroIndex >= gyroInfos.size()) {
                    ret = null;
                    break;
                }
                long gyroTimestamp = ptsToGyroTime(gyroInfos.get(nextGyroIndex).getTimestamp());
                // Feeding stops at the first sample more than one frame past the pts; for pts
                // 1,000,000 and interval 33,333 that is the first one beyond 1,033,333 µs.
                if (gyroTimestamp > ptsUs + frameIntervalUs) {
                    ret = getSmoothedMatrix(getAdjustedTimestamp(ptsUs) / 1000.0);
                    break;
                }

                feedGyroInfo(gyroInfos.get(nextGyroIndex++));
            }
        } else {
            Log.i("GyroStabilizerDecoder", "flush... previous ptsUs: " + cachedTimestamp + ", cur: " + ptsUs);

            flush();
            // The replay starts 100 ms before the pts to give the fresh stabilizer some history.
            long prevPtsUs = ptsUs - 100 * 1000;
            int prev = findGyroIndex(prevPtsUs);

            int start = findGyroIndex(ptsUs + frameIntervalUs);
            int i = prev;
            for (; i < start; i++) {
                feedGyroInfo(gyroInfos.get(i));
            }
            // start is fed separately because the loop stops before it, so samples prev through
            // start are all fed.
            feedGyroInfo(gyroInfos.get(start));
            ret = getSmoothedMatrix(getAdjustedTimestamp(ptsUs) / 1000.0);
            // Resume continues just after the last sample fed.
            nextGyroIndex = start + 1;
        }

        if (ret == null) {
            Log.w("GyroStabilizerDecoder", "no matrix at ptsUs: " + ptsUs);
            return null;
        }

        cachedTimestamp = ptsUs;
        // The cache receives a copy, while ret itself goes to the caller.
        System.arraycopy(ret, 0, cachedMatrix, 0, ret.length);
        return ret;
    }


    @Override
    public boolean isDefaultApplyed() {
        return defaultApply;
    }

    @Override
    public void forceApply(boolean apply) {
        Log.i("GyroStabilizerDecoder", "forceApply: " + apply);
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            Log.w("GyroStabilizerDecoder", "no gyro data");
            return;
        }
        this.forceApplied = apply;
    }
}
