/*
 * Reads the phone's rotation sensor, preferring the rotation vector and falling back to the game
 * rotation vector, and turns each reading into a quaternion stored in latest. The frame message
 * then copies that quaternion onto every holder. latest is volatile and is shared between the
 * sensor callback and onUpdate, which reads it once per frame. Registration follows the enabled
 * flag through updateListening, and destroy unregisters before dropping the holders.
 */
package com.melsatra.insta360.sdk.render.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

/**
 * Turns the holders with the phone (VR head tracking): while enabled it listens to the rotation
 * vector sensor and, on each frame, sets the holders to the phone's latest orientation, remapped
 * for the screen orientation.
 */
public class HeadTrackerController extends PanoramaController implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final float[] rotationMatrix = new float[16];
    private final float[] remapped = new float[16];
    /**
     * Null until the first reading and again after disabling; while it is null, frames leave the
     * holders untouched.
     */
    private volatile Quaternion latest;
    /**
     * Any value other than LANDSCAPE or SENSOR_LANDSCAPE, including this default, is treated as
     * portrait in toQuaternion.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
    /**
     * Holds the result of registerListener, so a failed registration stays false and the next
     * enable tries again.
     */
    private boolean listening;

    public HeadTrackerController(Context context) {
        // Only frame messages (code 2) are accepted, so touches never reach this controller.
        controllerType = MESSAGE_FRAME;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = null;
        if (sensorManager != null) {
            s = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            // If neither sensor exists, sensor stays null and updateListening never registers, so
            // the holders never move.
            if (s == null) {
                s = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            }
        }
        sensor = s;
        // enabled starts true, so a controller that has a sensor starts listening as soon as it is
        // built.
        updateListening();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // Without this, re-enabling would apply the last orientation from before the pause
            // until a fresh reading arrives.
            latest = null;
        }
        updateListening();
    }

    private void updateListening() {
        if (sensorManager == null || sensor == null) {
            return;
        }
        if (enabled && !listening) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } else if (!enabled && listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The 16-element array makes getRotationMatrixFromVector fill a 4x4 matrix rather than a
        // 3x3 one.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        latest = toQuaternion(rotationMatrix);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The phone's orientation for the current screen orientation (landscape or portrait). */
    Quaternion toQuaternion(float[] matrix) {
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (landscape) {
            // For a screen turned a quarter turn, the device's Y axis takes the place of X and
            // minus X takes the place of Y.
            SensorManager.remapCoordinateSystem(matrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remapped);
        } else {
            System.arraycopy(matrix, 0, remapped, 0, 16);
        }
        // The sensor matrix is row-major (world from device); the view turns the other way.
        Matrix4 m = new Matrix4(remapped);
        return new Quaternion().fromMatrix(m).inverse();
    }

    @Override
    public void onUpdate(int what, Object... args) {
        // A single read into a local means a reading that arrives mid-frame cannot change the
        // value between the null check and its use.
        Quaternion orientation = latest;
        if (!enabled || !acceptsType(what) || orientation == null || targets == null) {
            return;
        }
        for (ATransformable3D holder : targets) {
            if (holder != null) {
                holder.setOrientation(orientation);
            }
        }
    }

    @Override
    public void destroy() {
        // Unregisters only if registered, then lets the base class drop the holders.
        if (sensorManager != null && listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
        super.destroy();
    }
}
