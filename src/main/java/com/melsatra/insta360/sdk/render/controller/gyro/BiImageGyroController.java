/*
 * Computes one stabilized orientation for a photo from the video gyro samples stored with it. Both
 * constructors turn the protobuf gyro data into GyroInfo records and run calculateGyroData, which
 * picks a stabilizer type, feeds every sample forward and then backward, and reads back a smoothed
 * quaternion. That result, rotated 180 degrees about z, is what getGyroQuaternion returns. If no
 * usable data is found the default-constructed quaternion is kept.
 */
package com.melsatra.insta360.sdk.render.controller.gyro;

import android.os.Looper;
import android.util.Log;

import com.melsatra.algorithm.GyroStabilizer;
import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.protobuf.GyroInfo;
import com.melsatra.extradata.protobuf.PBGyroDataType;
import com.melsatra.extradata.protobuf.PBUtils;
import com.melsatra.insta360.arutils.utils.MetaUtil;

import java.util.List;

import okio.ByteString;

import org.rajawali3d.math.Quaternion;

public class BiImageGyroController extends BaseImageGyroController {

    private static final String TAG = "BiImageGyroController";

    /**
     * Replaced only by calculateGyroData; stays at its default value when there is no gyro data.
     */
    private Quaternion gyroQuaternion = new Quaternion();
    private double firstFrameTimestamp;

    private GyroStabilizer stabilizer;

    public BiImageGyroController(String photoPath) {

        boolean parseVideoGyroData = false;
        int gyroType = 0;

        ARObject ARObject = com.melsatra.extradata.ARObject.create(photoPath);
        // Parses only when the data is not already loaded, and only for a local file or off the
        // main thread.
        if (ARObject != null && ARObject.getVideoGyroData() == null && (ARObject.isLocalFile() || !isOnMainThread())) {
            
            gyroType = ARObject.getVideoGyroDataType();
            
            ARObject.syncParseVideoGyroData();
            // Marks that this constructor loaded the data, so it alone releases it below.
            parseVideoGyroData = true;

            gyroType = ARObject.getVideoGyroDataType();
        }

        if (ARObject != null && ARObject.hasVideoGyroData()) {

            firstFrameTimestamp = ARObject.getFirstFrameTimestamp();

            List<GyroInfo> gyroInfos = PBUtils.toGyroInfoList(ARObject.getVideoGyroData());
            if (gyroInfos.isEmpty()) {
                Log.i(TAG, "gyro infos empty");
                return;
            }

            long startTime = System.nanoTime();
            // calculate gyro status for current photo
            calculateGyroData(gyroInfos, photoPath, gyroType);
            double cost = (System.nanoTime() - startTime) / 1000000.0;
            Log.i(TAG, "calculate all gyro data, item count: " + gyroInfos.size() + " complete, cost " + cost + " ms");
        } else {
            Log.i(TAG, "no gyro data");
        }

        if (parseVideoGyroData) {
            // release gyro data immediately to reduce memory usage
            ARObject.releaseVideoGyroData();
        }
    }

    /**
     * Takes already-parsed gyro data; null or an empty list leaves the quaternion at its default.
     */
    public BiImageGyroController(String photoPath, ByteString videoGyroData, double firstFrameTimestamp, int gyroType) {
        if (videoGyroData == null) {
            return;
        }

        List<GyroInfo> gyroInfos = PBUtils.toGyroInfoList(videoGyroData);
        if (gyroInfos == null || gyroInfos.isEmpty()) {
            Log.i(TAG, "gyro infos empty");
            return;
        }

        this.firstFrameTimestamp = firstFrameTimestamp;

        // calculate gyro status for current photo
        calculateGyroData(gyroInfos, photoPath, gyroType);
    }

    @Override
    public Quaternion getGyroQuaternion() {
        return gyroQuaternion;
    }

    private void calculateGyroData(List<GyroInfo> gyroInfos, String photoPath, int gyroType) {

        int type;

        // Checks on the photo path come before the gyroType checks, and both the nano type and any
        // unknown type map to 1.
        if (MetaUtil.isVideoOfOne(photoPath)) {
            type = 0;
        } else if (MetaUtil.isWorkOfOne2(photoPath)) {
            type = 16;
        } else if (gyroType == PBGyroDataType.PBGyroDataType_air.getValue()) {
            type = 2;
        } else if (gyroType == PBGyroDataType.PBGyroDataType_nano.getValue()) {
            type = 1;
        } else {
            type = 1;
        }

        Log.i(TAG, "gyro data type: " + type);

        int cacheSize = 6;
        stabilizer = new GyroStabilizer(type, cacheSize);

        int size = gyroInfos.size();
        // The cache is resized to hold every sample, replacing the initial size of 6.
        stabilizer.setCacheSize(size);

        double[][] gravity_vector = new double[size][3];
        double[][] rotation_vector = new double[size][3];
        double[] timestamp = new double[size];

        for (int i = 0; i < size; i++) {
            GyroInfo gyroInfo = gyroInfos.get(i);
            gravity_vector[i][0] = gyroInfo.getGravity_x();
            gravity_vector[i][1] = gyroInfo.getGravity_y();
            gravity_vector[i][2] = gyroInfo.getGravity_z();
            rotation_vector[i][0] = gyroInfo.getRotation_x();
            rotation_vector[i][1] = gyroInfo.getRotation_y();
            rotation_vector[i][2] = gyroInfo.getRotation_z();

            // air gyro data: flip the x and z axes
            if (gyroType == PBGyroDataType.PBGyroDataType_air.getValue()) {
                gravity_vector[i][0] = -gravity_vector[i][0];
                gravity_vector[i][2] = -gravity_vector[i][2];
                rotation_vector[i][0] = -rotation_vector[i][0];
                rotation_vector[i][2] = -rotation_vector[i][2];

            }

            // Shifts times so the first frame is 0 and divides by 1000, e.g. a sample 1500 after
            // the first frame becomes 1.5.
            timestamp[i] = ((double) gyroInfo.getTimestamp() - firstFrameTimestamp) / 1000;

            stabilizer.inputGyroData(gravity_vector[i], rotation_vector[i], timestamp[i]);
        }

        // A second pass in reverse order uses the same arrays, which is why the forward loop keeps
        // every sample.
        for (int i = size - 1; i >= 0; i--) {
            stabilizer.inputGyroDataBackward(gravity_vector[i], rotation_vector[i], timestamp[i]);
        }

        double[] data = new double[4];
        stabilizer.getSmoothedQuaternion(data, 0);

        // The stabilizer writes x, y, z, w while this constructor takes w first, hence the
        // reordering.
        gyroQuaternion = new Quaternion(data[3], data[0], data[1], data[2]);
        // w = 0 with a unit z part is a half turn about the z axis, applied after the smoothed
        // rotation.
        Quaternion rotate180 = new Quaternion(0, 0, 0, 1);
        gyroQuaternion.multiply(rotate180);
    }

    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
