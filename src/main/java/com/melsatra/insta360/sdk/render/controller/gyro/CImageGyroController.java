/*
 * Turns a gravity-like reading stored with a photo into an orientation. The first three gyro
 * values are remapped to render axes according to the camera type, normalized, and turned into the
 * rotation that carries them onto (0, 0, -1). A new quaternion is built on each call, and gyroData
 * needs at least six entries because the log reads indices 0 to 5.
 */
package com.melsatra.insta360.sdk.render.controller.gyro;

import android.util.Log;

import com.melsatra.extradata.Gyro;

import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class CImageGyroController extends BaseImageGyroController {

    private float gyroData[];
    private Gyro.GyroType gyroType;

    /**
     * Assumes the ONE axis layout for the given data.
     */
    @Deprecated
    public CImageGyroController(float[] gyroData) {
        this(gyroData, Gyro.GyroType.ONE);
    }

    public CImageGyroController(float[] gyroData, Gyro.GyroType gyroType) {
        this.gyroData = gyroData;
        this.gyroType = gyroType;
    }

    public CImageGyroController(Gyro gyro) {
        this(gyro.getGyro(), gyro.getGyroType());
    }

    @Override
    public Quaternion getGyroQuaternion() {
        Vector3 vectorObj = new Vector3(0, 0, -1);
        Vector3 vector ;

        switch (gyroType) {
            case ONEX:
                vector = new Vector3(-gyroData[1], gyroData[2], gyroData[0]);
                break;
            case ONE:
                vector = new Vector3(-gyroData[1], -gyroData[2], -gyroData[0]);
                break;
            default:
                vector = new Vector3(-gyroData[2], gyroData[0], -gyroData[1]);
                break;
        }

        vector.normalize();
        // Rotates the measured direction onto straight ahead along -z.
        Quaternion resultQuaternion = Quaternion.createFromRotationBetween(vector, vectorObj);

        Log.i("gyro222", gyroData[0] + ";" + gyroData[1] + ";" + gyroData[2] + ";" + gyroData[3] + ";" + gyroData[4] + ";" + gyroData[5]);

        return resultQuaternion;
    }
}
