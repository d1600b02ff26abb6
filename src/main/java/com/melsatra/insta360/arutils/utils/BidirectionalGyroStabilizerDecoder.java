/*
 * Loads a video's gyro samples once and feeds them into a GyroStabilizer and a footage motion
 * filter. It then answers per-frame queries for a stabilizing rotation as a 4x4 matrix, a
 * quaternion or a footage-smoothed quaternion. The constructor does all the heavy work: it parses
 * gyro data if needed, adjusts the time offset for some cameras and calls computeGyroData. Query
 * methods map a frame pts in microseconds to gyro time through ptsUsToGyroTimestamp and cache the
 * last result per pts. Matrix and quaternion output is gated by forceApplied, which starts from
 * the file's default flag and changes through forceApply.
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

import java.util.List;

public class BidirectionalGyroStabilizerDecoder implements IGyroStabilizerDecoder {

    /**
     * Milliseconds added to every converted frame time in ptsUsToGyroTimestamp.
     */
    protected int mGyroBiasTimeMs = 3;
    private GyroStabilizer gyroStabilizer;
    private ExposureFinder biasEstimator;
    private FootageMotionFilterFIR footageFilter;
    private List<GyroInfo> gyroInfos;
    private long timeOffset;
    private boolean defaultApply;
    private boolean forceApplied;
    private boolean released;

    /**
     * Scratch 3x3 matrix filled by the stabilizer and overwritten on every computeMatrix call.
     */
    private double[] matrixBuffer = new double[9];
    /**
     * Long.MAX_VALUE marks that nothing is cached yet; the null checks on the cached arrays cover
     * a caller that passes that same value.
     */
    private long lastPtsUs = Long.MAX_VALUE;
    private long lastQuaternionPtsUs = Long.MAX_VALUE;
    private float[] cachedMatrix = null;
    private double[] cachedQuaternion = null;
    private int gyroDataType;
    private String videoPath;
    private long firstGyroTimestamp;

    protected long getFirstGyroTimestamp() {
        return firstGyroTimestamp;
    }

    public BidirectionalGyroStabilizerDecoder(String path) {
        this(path, false, false);
    }

    public BidirectionalGyroStabilizerDecoder(String path, boolean batchInput, boolean isTimelapse) {
        videoPath = path;
        boolean needRelease = false;
        ARObject arObject = ARObject.create(path);
        // Parses gyro data here only when it is not loaded yet and the file is local or the caller
        // is off the main thread. needRelease records that this constructor did the loading, so
        // only that data is freed at the end; data found already loaded is left alone.
        if (arObject != null && arObject.getVideoGyroData() == null && (arObject.isLocalFile() || !isMainThread())) {
            arObject.syncParseVideoGyroData();
            needRelease = true;
        }
        if (arObject == null || !arObject.hasVideoGyroData()) {
            Log.i("BiGyroStabilizerDecoder", "no gyro data");
        } else {
            gyroInfos = PBUtils.toGyroInfoList(arObject.getVideoGyroData());
            defaultApply = arObject.isVideoGyroApply();
            forceApplied = defaultApply;
            timeOffset = arObject.getVideoGyroTimeOffset();
            gyroDataType = arObject.getVideoGyroDataType();
            String cameraType = arObject.getCameraType();
            if (gyroInfos.isEmpty()) {
                Log.i("BiGyroStabilizerDecoder", "gyro infos empty");
            } else {
                // For Insta360 ONE files or ONE2 works whose stored offset is 0, the first
                // sample's timestamp becomes the offset, so frame time 0 maps close to the first
                // gyro sample.
                if (("Insta360 ONE".equals(cameraType) || MetaUtil.isWorkOfOne2(videoPath)) && timeOffset == 0 && !gyroInfos.isEmpty()) {
                    timeOffset = gyroInfos.get(0).getTimestamp();
                    Log.i("BiGyroStabilizerDecoder", "Camera type Insta360 ONE, use first gyro timestamp as time offset: " + timeOffset);
                }
                firstGyroTimestamp = gyroInfos.get(0).getTimestamp();
                Log.i("BiGyroStabilizerDecoder", "gyro item count: " + gyroInfos.size() + ", default apply: " + defaultApply + ", time offset: " + timeOffset + ", type: " + gyroDataType + " cameraType:"+ cameraType +", first: " + gyroInfos.get(0).getTimestamp());
                Log.i("BiGyroStabilizerDecoder", "calculate all gyro data, item count: " + gyroInfos.size());
                long t0 = System.nanoTime();
                computeGyroData(batchInput, isTimelapse);
                double dt = (System.nanoTime() - t0) / 1e6;
                Log.i("BiGyroStabilizerDecoder", "calculate all gyro data, item count: " + gyroInfos.size() + " complete, cost " + dt + " ms");
            }
        }
        if (needRelease) {
            arObject.releaseVideoGyroData();
        }
    }

    /**
     * The released flag makes repeated calls, including the one from finalize, release the
     * stabilizer only once.
     */
    private void release() {
        if (released) {
            return;
        }
        released = true;
        if (gyroStabilizer != null) {
            gyroStabilizer.release();
            gyroStabilizer = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Override
    public float[] getMatrix(long ptsUs, boolean forceRaw) {
        // The file's default flag enables output unless forceApply overrode it; otherwise callers
        // get null and render raw.
        if (forceApplied) {
            if (gyroInfos == null || gyroInfos.isEmpty()) {
                return null;
            }

            // getMatrix and getQuaternion track the pts of their cached values separately.
            if (ptsUs == lastPtsUs && cachedMatrix != null) {
                return cachedMatrix.clone();
            }

            // Applies the same /1000.0 scaling that computeGyroData applies to sample timestamps,
            // so query time and sample time share one unit.
            float[] matrix = computeMatrix(ptsUsToGyroTimestamp(ptsUs) / 1000.0);

            if (matrix == null) {
                Log.w("BiGyroStabilizerDecoder", "no matrix at ptsUs: " + ptsUs);
                return null;
            } else {
                lastPtsUs = ptsUs;
                if (cachedMatrix == null) {
                    cachedMatrix = new float[16];
                }
                System.arraycopy(matrix, 0, cachedMatrix, 0, matrix.length);
                return matrix;
            }
        }
        return null;
    }

    public double[] getQuaternion(long ptsUs, boolean forceRaw) {
        if (!forceApplied) {
            return null;
        }
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            return null;
        }

        if (ptsUs == lastQuaternionPtsUs && cachedQuaternion != null) {
            return cachedQuaternion.clone();
        }

        if (cachedQuaternion == null) {
            cachedQuaternion = new double[4];
        }

        double timeMs = (double) ptsUsToGyroTimestamp(ptsUs) / 1000.0;

        // gyroStabilizer is set whenever gyroInfos is non-empty, because the constructor then ran
        // computeGyroData. A miss returns the cache array itself, which the next miss with another
        // pts overwrites; a hit returns a copy.
        gyroStabilizer.getSmoothedQuaternion(cachedQuaternion, timeMs);

        lastQuaternionPtsUs = ptsUs;

        return cachedQuaternion;
    }

    public double[] getFootageQuaternion(long ptsUs) {
        // footageFilter exists only when computeGyroData ran, that is, when the file had gyro
        // samples. Each call allocates a new array and nothing is cached.
        if (footageFilter == null) {
            return null;
        }

        double[] ret = new double[4];
        double timeMs = (double) ptsUsToGyroTimestamp(ptsUs) / 1000.0;
        footageFilter.getSmoothedRotation(ret, timeMs);
        return ret;
    }

    @Override
    public boolean isDefaultApplyed() {
        return defaultApply;
    }

    @Override
    public void forceApply(boolean force) {
        Log.i("BiGyroStabilizerDecoder", "forceApply: " + force);
        // Without samples the flag keeps its value, so output cannot be switched on for a file
        // lacking gyro data.
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            Log.w("BiGyroStabilizerDecoder", "no gyro data");
            return;
        }
        forceApplied = force;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private void computeGyroData(boolean batch, boolean isTimeLapse) {
        // The gyro type is 0 for ONE videos, 16 for ONE2 works and 2 for air data; every other
        // type, nano included, maps to 1.
        int gyroType;
        if (MetaUtil.isVideoOfOne(videoPath)) {
            gyroType = 0;
        } else if (MetaUtil.isWorkOfOne2(videoPath)) {
            gyroType = 16;
        } else if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
            gyroType = 2;
        } else  {
            if (gyroDataType == PBGyroDataType.PBGyroDataType_nano.getValue()) {
                gyroType = 1;
            } else {
                gyroType = 1;
            }
        }
        Log.i("BiGyroStabilizerDecoder", "gyro data type: " + gyroType);
        int itemCount = gyroInfos.size();
        boolean useBackward = true;
        // The backward pass is skipped only for 100 fps ONE2 works.
        if (MetaUtil.isWorkOfOne2(videoPath) && MetaUtil.is100fpsVideo(videoPath)) {
            useBackward = false ;
        }

        if (batch) {
            // The batch path hands all samples over in one call and passes 8 as the second
            // constructor argument; the per-sample path below passes 6.
            gyroStabilizer = new GyroStabilizer(gyroType, 8);
            gyroStabilizer.setCacheSize(itemCount);

            GyroStabilizer.GyroData[] batchDatas = new GyroStabilizer.GyroData[itemCount];
            for (int i = 0; i < itemCount; i++) {
                GyroInfo info = gyroInfos.get(i);
                GyroStabilizer.GyroData data = new GyroStabilizer.GyroData();
                data.setAccel(new double[]{info.getGravity_x(), info.getGravity_y(), info.getGravity_z()});
                data.setGyro(new double[]{info.getRotation_x(), info.getRotation_y(), info.getRotation_z()});
                data.setTimestamp((double) info.getTimestamp() / 1000.0);
                batchDatas[i] = data;
            }
            gyroStabilizer.inputGyroDataBatch(batchDatas, useBackward);
        } else {
            gyroStabilizer = new GyroStabilizer(gyroType, 6);
            gyroStabilizer.setCacheSize(itemCount);

            double[][] accels = new double[itemCount][3];
            double[][] gyros = new double[itemCount][3];
            double[] timestamps = new double[itemCount];
            for (int i = 0; i < itemCount; i++) {
                GyroInfo info = gyroInfos.get(i);
                accels[i][0] = info.getGravity_x();
                accels[i][1] = info.getGravity_y();
                accels[i][2] = info.getGravity_z();
                gyros[i][0] = info.getRotation_x();
                gyros[i][1] = info.getRotation_y();
                gyros[i][2] = info.getRotation_z();
                // Air data has the x and z axes of both accelerometer and gyro negated before
                // input; the batch path above passes samples unchanged.
                if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
                    accels[i][0] = -accels[i][0];
                    accels[i][2] = -accels[i][2];
                    gyros[i][0] = -gyros[i][0];
                    gyros[i][2] = -gyros[i][2];
                }
                timestamps[i] = (double) info.getTimestamp() / 1000.0;
                gyroStabilizer.inputGyroData(accels[i], gyros[i], timestamps[i]);
            }
            // The backward pass replays the stored arrays from the last sample to the first, which
            // is why the per-sample values are kept in arrays rather than fed straight through.
            if (useBackward) {
                for (int i = itemCount - 1; i >= 0; i--) {
                    gyroStabilizer.inputGyroDataBackward(accels[i], gyros[i], timestamps[i]);
                }
            }
        }
        footageFilter = new FootageMotionFilterFIR();
        // The footage filter is fed the smoothed orientation every 0.05 units of the scaled time,
        // and commit then finishes it.
        double minInterval = 0.05;
        footageFilter.setMinTimeStep(minInterval);
        if (isTimeLapse) {
            footageFilter.setFootageType(4);
        } else {
            footageFilter.setFootageType(1);
        }
        double[] quaternion = new double[4];
        // Long division truncates both ends before stepping. For example, a first timestamp of
        // 12345 and a last of 20999 give 12 and 20, so about 160 orientations are fed. With a
        // single sample, start equals end and nothing is fed.
        double endMs = gyroInfos.get(itemCount - 1).getTimestamp() / 1000L;
        for (double timeMs = gyroInfos.get(0).getTimestamp() / 1000L; timeMs < endMs; timeMs += minInterval) {
            gyroStabilizer.getSmoothedQuaternion(quaternion, timeMs);
            footageFilter.feed(quaternion, timeMs);
        }
        footageFilter.commit();
    }

    private float[] computeMatrix(double timeMs) {
        gyroStabilizer.getSmoothedMatrix(matrixBuffer, timeMs);
        float[] ret = new float[16];
        convertMatrix3x3To4x4(matrixBuffer, ret);
        return ret;
    }

    /**
     * Converts microseconds to milliseconds, adds the time offset and the bias, and subtracts half
     * the exposure time that ExposureFinder returns for that frame. For example, 1,000,000 us with
     * offset 0, bias 3 and exposure 10 gives 1000 + 0 + 3 - 5 = 998. The finder is created on
     * first use.
     */
    protected long ptsUsToGyroTimestamp(long us) {
        if (biasEstimator == null) {
            biasEstimator = new ExposureFinder(videoPath);
        }

        long ms = us / 1000;

        long exposureTSMs = ms + timeOffset + mGyroBiasTimeMs - biasEstimator.getExposureTime(ms) / 2;
        return exposureTSMs;
    }

    protected long getTimeOffsetMs() {
        return timeOffset;
    }

    protected int getGyroBiasTimeMs() {
        return mGyroBiasTimeMs;
    }

    private void convertMatrix3x3To4x4(double[] from, float[] to) {
        MatrixUtil.matrix3x3To4x4(from, to);
    }
}
