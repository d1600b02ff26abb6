/* Stand-in for the maker's native algorithm library (com.melsatra.algorithm, not served by any registry):
 * only the members this app calls. It smooths nothing: every orientation it returns is the identity. */
package com.melsatra.algorithm;

public class FootageMotionFilterFIR {

    public void setMinTimeStep(double step) { }

    public void setFootageType(int type) { }

    public void feed(double[] quaternion, double timestamp) { }

    public void commit() { }

    /** Writes the identity quaternion (w, x, y, z). */
    public void getSmoothedRotation(double[] quaternion, double timestamp) {
        quaternion[0] = 1;
        quaternion[1] = 0;
        quaternion[2] = 0;
        quaternion[3] = 0;
    }

    public void release() { }
}
