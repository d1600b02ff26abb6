/*
 * Precomputes stabilization for a whole clip, then answers per-frame matrix queries from the
 * stored result. The constructor loads the file's gyro records, parsing them synchronously when
 * they are not yet loaded and either the file is local or the call is off the main thread. If
 * there are any records, calculateAllGyroData feeds all of them into a GyroStabilizer: forward,
 * and then backward unless isWorkOfOne2 holds. It samples the smoothed quaternion every 25 ms and
 * commits those samples to a FootageMotionFilterFIR. getMatrix maps a microsecond presentation
 * time to gyro time, combines both smoothed rotations and caches the last matrix it built.
 */
package com.melsatra.insta360.arutils.utils;

import android.os.Looper;
import android.util.Log;

import com.melsatra.algorithm.FootageMotionFilterFIR;
import com.melsatra.algorithm.GyroStabilizer;
import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.protobuf.GyroInfo;
import com.melsatra.extradata.protobuf.PBGyroDataType;
import com.melsatra.extradata.protobuf.PBUtils;
import com.melsatra.insta360.arutils.math.Quaternion2;

import java.lang.reflect.Array;
import java.util.List;

/**
 * Feeds all gyro data into the GyroStabilizer in the constructor, then smooths the result
 * with a FootageMotionFilterFIR.
 */
public class FulldataGyroStabilizerDecoder implements IGyroStabilizerDecoder {
    private boolean defaultApply;
    /**
     * Whether getMatrix returns matrices; starts equal to defaultApply and changes only through
     * forceApply.
     */
    private boolean forceApplied;
    private List<GyroInfo> gyroInfos;
    private long timeOffset;
    private int gyroDataType;
    private GyroStabilizer stabilizer;
    private FootageMotionFilterFIR motionFilter;
    private boolean released;
    private String filePath;
    private ExposureFinder delayEstimator;
    private int baseDelay = 3;
    /**
     * Key of cachedMatrix; Long.MAX_VALUE means nothing cached yet.
     */
    private long cachedTimestamp = Long.MAX_VALUE;
    private final float[] cachedMatrix = new float[16];
    private double[] smoothedQuaternion = new double[4];
    private double[] smoothedRotation = new double[4];

    public FulldataGyroStabilizerDecoder(String filePath) {
        this.filePath = filePath;
        ARObject arObject = ARObject.create(filePath);
        boolean needReleaseVideoGyroData = false;
        // The data is parsed here only when it is not already loaded, so the release at the end of
        // the constructor frees only data this constructor parsed.
        if (arObject != null && arObject.getVideoGyroData() == null && (arObject.isLocalFile() || !isMainLooper())) {
            arObject.syncParseVideoGyroData();
            needReleaseVideoGyroData = true;
        } else {
            Log.e("error", "current thread :"+Thread.currentThread().getName() + " file:" + filePath);
        }
        // The null check covers a file for which no metadata object was created, which then
        // falls through to the no-gyro-data branch.
        if (null != arObject && arObject.hasVideoGyroData()) {
            gyroInfos = PBUtils.toGyroInfoList(arObject.getVideoGyroData());
            defaultApply = arObject.isVideoGyroApply();
            forceApplied = defaultApply;
            timeOffset = arObject.getVideoGyroTimeOffset();
            gyroDataType = arObject.getVideoGyroDataType();
            String cameraType = arObject.getCameraType();
            if (gyroInfos.isEmpty()) {
                Log.i("FulldataGyroStabilizer", "gyro infos empty");
            } else {
                if (cameraType.equals("Insta360 ONE")) {
                    // When the camera-type string matches and the stored offset is zero, the first
                    // gyro timestamp becomes the offset that getAdjustedTimestamp adds to every
                    // query.
                    if (timeOffset == 0 && !gyroInfos.isEmpty()) {
                        timeOffset = gyroInfos.get(0).getTimestamp();
                        Log.i("FulldataGyroStabilizer", "Camera type Insta360 ONE, use first gyro timestamp as time offset: " + timeOffset);
                    }
                }
                Log.i("FulldataGyroStabilizer", "gyro item count: " + gyroInfos.size() + ", default apply: " + defaultApply + ", time offset: " + timeOffset + ", type: " + gyroDataType + " cameraType:"+cameraType + ", first: " + gyroInfos.get(0).getTimestamp());

                Log.i("FulldataGyroStabilizer", "calculate all gyro data, item count: " + gyroInfos.size());
                long begin = System.nanoTime();
                calculateAllGyroData();
                double duration = (System.nanoTime() - begin) / 1e6;
                Log.i("FulldataGyroStabilizer", "calculate all gyro data, item count: " + gyroInfos.size() + " complete, cost " + duration + " ms");
            }
        } else {
            Log.i("FulldataGyroStabilizer", "no gyro data");
        }
        if (needReleaseVideoGyroData) {
            arObject.releaseVideoGyroData();
        }
    }

    private void calculateAllGyroData() {
        // Called only when gyroInfos is non-empty, so timestamps[0] and the last index used below
        // always exist.
        int type = MetaUtil.isWorkOfOne2(filePath) ? 16 : 0;
        Log.i("FulldataGyroStabilizer", "gyro data type: " + type);
        stabilizer = new GyroStabilizer(type, 6);
        int length = gyroInfos.size();
        // Sized so the stabilizer can hold every sample of the clip at once.
        stabilizer.setCacheSize(length);
        double[][] g = (double[][]) Array.newInstance(double.class, length, 3);
        double[][] r = (double[][]) Array.newInstance(double.class, length, 3);
        double[] timestamps = new double[length];
        for (int i = 0; i < length; i++) {
            GyroInfo gyroInfo = gyroInfos.get(i);
            g[i][0] = gyroInfo.getGravity_x();
            g[i][1] = gyroInfo.getGravity_y();
            g[i][2] = gyroInfo.getGravity_z();
            r[i][0] = gyroInfo.getRotation_x();
            r[i][1] = gyroInfo.getRotation_y();
            r[i][2] = gyroInfo.getRotation_z();
            // For the air data type the x and z axes of both gravity and rotation are negated
            // before input.
            if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
                g[i][0] = -g[i][0];
                g[i][2] = -g[i][2];
                r[i][0] = -r[i][0];
                r[i][2] = -r[i][2];
            }
            // Divides by 1000, the same scale getMatrix applies to getAdjustedTimestamp, so
            // queries and samples line up.
            timestamps[i] = ((double) (gyroInfo.getTimestamp())) / 1000.0;
            stabilizer.inputGyroData(g[i], r[i], timestamps[i]);
        }
        // The backward pass walks from the last sample to the first and is skipped when
        // isWorkOfOne2 is true.
        if (!MetaUtil.isWorkOfOne2(filePath)) {
            for (int i = length - 1; i >= 0; --i) {
                stabilizer.inputGyroDataBackward(g[i], r[i], timestamps[i]);
            }
        }
        motionFilter = new FootageMotionFilterFIR();
        motionFilter.setMinTimeStep(timeStep);
        motionFilter.setFootageType(4);
        // One feed per 25 ms step, from the first timestamp up to but not including the last; a 10
        // s span gives 400 feeds, and a single sample gives none.
        for (double time = timestamps[0]; time < timestamps[timestamps.length - 1]; time += timeStep) {
            stabilizer.getSmoothedQuaternion(smoothedQuaternion, time);
            motionFilter.feed(smoothedQuaternion, time);
        }
        // Must run after all feeds and before any getSmoothedRotation call in getMatrix.
        motionFilter.commit();
    }

    @Override
    public float[] getMatrix(long timestamp, boolean isInsta360ONE) {
        // Returns null when stabilization is off or there are no samples, which also keeps
        // stabilizer and motionFilter, unset in that case, from being used.
        if (!forceApplied) {
            return null;
        }
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            return null;
        }
        // A repeated timestamp returns a copy of the cached matrix, so callers cannot alter the
        // cache.
        if (timestamp == cachedTimestamp) {
            return cachedMatrix.clone();
        }

        // Example: timestamp 2,000,000 µs, offset 500, exposure 10 gives 500 + 2000 + 3 - 5 = 2498
        // ms, queried as 2.498.
        stabilizer.getSmoothedQuaternion(smoothedQuaternion, getAdjustedTimestamp(timestamp) / 1000.);
        motionFilter.getSmoothedRotation(smoothedRotation, getAdjustedTimestamp(timestamp) / 1000.);
        Quaternion2 stabilize = new Quaternion2((float) smoothedQuaternion[0], (float) smoothedQuaternion[1], (float) smoothedQuaternion[2], (float) smoothedQuaternion[3]);
        Quaternion2 rotation = new Quaternion2((float) smoothedRotation[0], (float) smoothedRotation[1], (float) smoothedRotation[2], (float) smoothedRotation[3]);

        Quaternion2 Y = new Quaternion2(0, 0, 1, 0);
        float[] matrix3x3 = new float[9];

        // The result is the inverse of stabilize × rotation × Y.
        Quaternion2 re = stabilize.multiply(rotation);
        re = re.multiply(Y);
        re = re.inverse();
        re.toMatrix(matrix3x3, true);

        // The 4x4 is written into cachedMatrix and a copy is returned, matching the cache-hit
        // path.
        toMatrix4x4(matrix3x3, cachedMatrix);
        cachedTimestamp = timestamp;
        return cachedMatrix.clone();
    }

    /**
     * Sampling step in seconds for the filter feed loop: 25 ms, or 0.025.
     */
    private final static double timeStep = 25 / 1000.;

    @Override
    public boolean isDefaultApplyed() {
        return defaultApply;
    }

    @Override
    public void forceApply(boolean apply) {
        Log.i("FulldataGyroStabilizer", "forceApply: " + apply);
        // With no gyro data the call is ignored, so forceApplied stays as it was.
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            Log.w("FulldataGyroStabilizer", "no gyro data");
            return;
        }
        this.forceApplied = apply;
    }

    /**
     * Copies the 3x3 row by row into the upper-left corner and sets the fourth row and column to
     * zero except for a 1 at index 15.
     */
    private void toMatrix4x4(float[] matrix3, float[] matrix4) {
        matrix4[0] = matrix3[0];
        matrix4[1] = matrix3[1];
        matrix4[2] = matrix3[2];
        matrix4[3] = 0;
        matrix4[4] = matrix3[3];
        matrix4[5] = matrix3[4];
        matrix4[6] = matrix3[5];

        matrix4[7] = 0;
        matrix4[8] = matrix3[6];
        matrix4[9] = matrix3[7];
        matrix4[10] = matrix3[8];
        matrix4[11] = 0;

        matrix4[12] = 0;
        matrix4[13] = 0;
        matrix4[14] = 0;
        matrix4[15] = 1;
    }

    private void release() {
        // The released flag makes repeated calls harmless; it runs only from finalize.
        if (released) return;
        released = true;
        if (null != stabilizer) {
            stabilizer.release();
            stabilizer = null;
        }

        if (null != motionFilter) {
            motionFilter.release();
            motionFilter = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    private boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Converts a presentation time in microseconds to gyro time in milliseconds,
     * compensating for half of the exposure time.
     */
    private long getAdjustedTimestamp(long timestamp) {
        // The ExposureFinder is created on the first query and reused afterwards.
        if (delayEstimator == null) {
            delayEstimator = new ExposureFinder(filePath);
        }
        long ptsMs = timestamp / 1000L;
        long delayMs = delayEstimator.getExposureTime(ptsMs);
        // Half the exposure time is subtracted and baseDelay (3 ms) is added to the offset-shifted
        // pts.
        return timeOffset + ptsMs + baseDelay - delayMs / 2;
    }
}
