/*
 * Wraps a GyroStabilizer for live feeding. Samples arrive one at a time through feedGyro, either
 * as Gyro objects converted to GyroInfo or directly as GyroInfo, and getMatrix reads the
 * stabilizer's predicted rotation as a 4x4 matrix.
 */
package com.melsatra.insta360.arutils.utils;

import com.melsatra.algorithm.GyroStabilizer;
import com.melsatra.extradata.Gyro;
import com.melsatra.extradata.protobuf.GyroInfo;
import com.melsatra.extradata.protobuf.PBGyroDataType;

public class ImageGyroStabilizer {

    private GyroStabilizer stabilizer;
    private int gyroDataType;
    /**
     * @param gyroDataType {@link PBGyroDataType}
     */
    public ImageGyroStabilizer(int gyroDataType) {
        // The single-argument form uses a smoothing strength of 4.
        this(gyroDataType, 4);
    }

    public ImageGyroStabilizer(int gyroDataType, int smoothingStrength) {
        this.gyroDataType = gyroDataType;
        stabilizer = new GyroStabilizer(getStabilizerType(gyroDataType), smoothingStrength);
    }

    /**
     * Maps nano2 to 0, air to 2 and every other data type to 1.
     */
    private static int getStabilizerType(int gyroDataType) {
        if (gyroDataType == PBGyroDataType.PBGyroDataType_nano2.getValue()) {
            return 0;
        } else if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
            return 2;
        } else if (gyroDataType == PBGyroDataType.PBGyroDataType_nano.getValue()) {
            return 1;
        } else {
            return 1;
        }
    }

    public void feedGyro(Gyro gyro) {
        GyroInfo g = new GyroInfo();
        g.setGravity_x(gyro.getAx());
        g.setGravity_y(gyro.getAy());
        g.setGravity_z(gyro.getAz());
        g.setRotation_x(gyro.getGx());
        g.setRotation_y(gyro.getGy());
        g.setRotation_z(gyro.getGz());
        g.setTimestamp(gyro.getTimestamp());

        feedGyro(g);
    }

    public void feedGyro(GyroInfo gyro) {
        // Fresh arrays on every call; for the air type the x and z axes are negated.
        float[] gravity = new float[3];
        float[] rotation = new float[3];
        gravity[0] = (float) gyro.getGravity_x();
        gravity[1] = (float) gyro.getGravity_y();
        gravity[2] = (float) gyro.getGravity_z();
        rotation[0] = (float) gyro.getRotation_x();
        rotation[1] = (float) gyro.getRotation_y();
        rotation[2] = (float) gyro.getRotation_z();
        if (gyroDataType == PBGyroDataType.PBGyroDataType_air.getValue()) {
            gravity[0] = -gravity[0];
            gravity[2] = -gravity[2];
            rotation[0] = -rotation[0];
            rotation[2] = -rotation[2];
        }

        // The timestamp is divided by 1000 before input, as in the decoders.
        double timestamp = ((double) (gyro.getTimestamp())) / 1000;
        stabilizer.inputGyroData(gravity, rotation, timestamp);
    }

    public float[] getMatrix() {
        double[] matrix3x3 = new double[9];
        // Asks for the prediction with an argument of 0 and returns a new 4x4 array each time.
        stabilizer.getPredictedMatrix(matrix3x3, 0);
        float[] matrix4x4 = new float[16];
        MatrixUtil.matrix3x3To4x4(matrix3x3, matrix4x4);
        return matrix4x4;
    }

    /**
     * The stabilizer is nulled, so feedGyro and getMatrix must not be called after release.
     */
    public void release() {
        if (stabilizer != null) {
            stabilizer.release();
            stabilizer = null;
        }
    }
}
