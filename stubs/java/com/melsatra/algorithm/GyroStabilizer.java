/* Stand-in for the maker's native algorithm library (com.melsatra.algorithm, not served by any registry):
 * only the members this app calls. It smooths nothing: every orientation it returns is the identity. */
package com.melsatra.algorithm;

public class GyroStabilizer {

    public static class GyroData {
        private double[] accel;
        private double[] gyro;
        private double timestamp;

        public void setAccel(double[] accel) { this.accel = accel; }
        public void setGyro(double[] gyro) { this.gyro = gyro; }
        public void setTimestamp(double timestamp) { this.timestamp = timestamp; }
    }

    private final int type;
    private final int strength;

    public GyroStabilizer(int type, int strength) {
        this.type = type;
        this.strength = strength;
    }

    public void setCacheSize(int size) { }

    public void inputGyroData(float[] gravity, float[] rotation, double timestamp) { }

    public void inputGyroData(double[] gravity, double[] rotation, double timestamp) { }

    public void inputGyroDataBackward(float[] gravity, float[] rotation, double timestamp) { }

    public void inputGyroDataBackward(double[] gravity, double[] rotation, double timestamp) { }

    public void inputGyroDataBatch(GyroData[] data, boolean backward) { }

    /** Writes the identity quaternion (w, x, y, z). */
    public void getSmoothedQuaternion(double[] quaternion, double timestamp) {
        quaternion[0] = 1;
        quaternion[1] = 0;
        quaternion[2] = 0;
        quaternion[3] = 0;
    }

    /** Writes the 3x3 identity matrix. */
    public void getSmoothedMatrix(double[] matrix3x3, double timestamp) {
        identity(matrix3x3);
    }

    public void getPredictedMatrix(double[] matrix3x3, double timestamp) {
        identity(matrix3x3);
    }

    private static void identity(double[] m) {
        for (int i = 0; i < 9; i++) {
            m[i] = (i % 4 == 0) ? 1 : 0;
        }
    }

    public void release() { }
}
