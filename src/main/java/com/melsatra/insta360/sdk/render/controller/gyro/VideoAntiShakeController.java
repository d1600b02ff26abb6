/*
 * Drives gyro stabilization of panorama targets: each update event carries either an external
 * matrix or none, and the OnGyroDecodeGetter built at construction turns that into transforms. On
 * the decoder path, the frame timestamp is read from the player's extras. In rolling-shutter
 * modes, per-vertex matrices from RollingShutterGyroStabilizerDecoder are written to the holder;
 * otherwise one decoder matrix is applied to every target. Planar models get a UV post matrix and
 * other models an orientation quaternion, and destroy switches the holder's rolling-shutter flag
 * off.
 */
package com.melsatra.insta360.sdk.render.controller.gyro;

import android.util.Log;

import com.melsatra.insta360.arutils.utils.GyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.IGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.sdk.render.controller.PanoramaController;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.util.QuaternionUtils;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.Object3D;
import org.rajawali3d.materials.textures.ISurfacePlayer;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

public class VideoAntiShakeController extends PanoramaController {
    /**
     * Records whether the last event carried its own matrix; it is used only to log switches
     * between sources.
     */
    private boolean usingInnerGyro;
    /**
     * Fixed at construction; when true, the decoder is a RollingShutterGyroStabilizerDecoder and
     * the per-vertex path is used.
     */
    private boolean rscEnabled;
    private IGyroStabilizerDecoder decoder;
    private MCallback callback;
    protected OnGyroDecodeGetter gyroDecodeGetter;

    @Deprecated
    public VideoAntiShakeController(OnGyroDecodeGetter onGyroDecodeGetter) {
        gyroDecodeGetter = onGyroDecodeGetter;
        controllerType = 2;
    }

    /**
     * Matrices come from the provider: a missing event matrix falls back to
     * provider.getMatrix(0.0), and the provider's type picks the transform convention.
     */
    public VideoAntiShakeController(GyroMatrixProvider provider) {
        controllerType = 2;
        gyroDecodeGetter = new OnGyroDecodeGetter() {
            @Override
            public void onUpdate(float[] m) {
                if (m == null) {
                    m = provider.getMatrix(0.0);
                }
                applyGyroMatrix(m, provider.getGyroMatrixType());
            }
        };
    }

    public void setCallback(MCallback callback) {
        this.callback = callback;
    }

    @Deprecated
    public VideoAntiShakeController(final String videoPath, final ISurfacePlayer player) {
        this(videoPath, player, false);
    }

    @Deprecated
    public VideoAntiShakeController(final String videoPath, final ISurfacePlayer player, boolean rscEnabled) {
        this(videoPath, player, rscEnabled, false);
    }

    @Deprecated
    public VideoAntiShakeController(final String videoPath, final ISurfacePlayer player, boolean rscEnabled, boolean directionalEnabled) {
        // rscEnabled false gives DEFAULT whatever directionalEnabled is; true gives
        // ROLLING_SHUTTER_DIRECTIONAL or ROLLING_SHUTTER.
        this(videoPath, player, rscEnabled ? directionalEnabled ? AntiShakeMode.ROLLING_SHUTTER_DIRECTIONAL : AntiShakeMode.ROLLING_SHUTTER : AntiShakeMode.DEFAULT);
    }

    public VideoAntiShakeController(final String videoPath, final ISurfacePlayer player, AntiShakeMode antiShakeMode) {
        this(videoPath, player, antiShakeMode, 0, 0);
    }

    /**
     * @param gyroBiasTimeMs 0 代表不指定这个参数
     * @param frameIntervalMs 0 代表不指定这个参数
     */
    public VideoAntiShakeController(final String videoPath, final ISurfacePlayer player, AntiShakeMode antiShakeMode, int gyroBiasTimeMs, float frameIntervalMs) {
        // Bullet time uses the rolling-shutter decoder with its bulletTime flag, so footage
        // rotation applies, and the two rolling-shutter modes differ only by the directional flag.
        // DEFAULT uses the plain decoder and a single matrix.
        if (antiShakeMode == AntiShakeMode.BULLET_TIME) {
            decoder = new RollingShutterGyroStabilizerDecoder(videoPath, gyroBiasTimeMs, frameIntervalMs, false, true);
            rscEnabled = true;
        } else if (antiShakeMode == AntiShakeMode.ROLLING_SHUTTER || antiShakeMode == AntiShakeMode.ROLLING_SHUTTER_DIRECTIONAL) {
            decoder = new RollingShutterGyroStabilizerDecoder(videoPath, gyroBiasTimeMs, frameIntervalMs);
            rscEnabled = true;
            if (antiShakeMode == AntiShakeMode.ROLLING_SHUTTER_DIRECTIONAL) {
                ((RollingShutterGyroStabilizerDecoder) decoder).setDirectionalEnable(true);
            }
        } else {
            decoder = new GyroStabilizerDecoder(videoPath);
            rscEnabled = false;
        }

        decoder.forceApply(true);

        controllerType = 2;
        // Same rule the rolling-shutter decoder uses for its matrixType, so both paths pick the
        // same convention.
        final GyroMatrixType type = MetaUtil.isVideoOfOne(videoPath) || MetaUtil.isWorkOfOne2(videoPath) ? GyroMatrixType.ONE : GyroMatrixType.AIR;

        gyroDecodeGetter = new OnGyroDecodeGetter() {
            @Override
            public void onUpdate(float[] m) {
                if (player == null)
                    return;

                // The timestamp comes from glOriginalPts for a GL target. Otherwise, when extras
                // are readable, it is frameSrcTime scaled by 1000, or originalPts if that key is
                // absent. It stays 0 if none apply.
                if (m == null) {
                    long pts = 0;
                    if (player.useGLTarget()) {
                        pts = player.getExtra().getLong("glOriginalPts");
                    } else if (player.readExtras()) {
                        if (player.getExtra().containsKey("frameSrcTime")) {
                            pts = player.getExtra().getLong("frameSrcTime") * 1000;
                        } else {
                            pts = player.getExtra().getLong("originalPts");
                        }
                    }
                    // rscEnabled is read from the field at call time.
                    if (rscEnabled) {
                        updateRSCMatrices(pts, type);
                    } else {
                        m = decoder.getMatrix(pts, false);
                        applyGyroMatrix(m, type);
                    }
                } else {
                    // An external matrix is applied directly, even in rolling-shutter mode.
                    applyGyroMatrix(m, type);
                }
            }
        };
    }

    public void setDirectionalEnable(boolean enable) {
        if (decoder != null && decoder instanceof RollingShutterGyroStabilizerDecoder) {
            ((RollingShutterGyroStabilizerDecoder) decoder).setDirectionalEnable(enable);
        }
    }

    public boolean isDirectionalEnable() {
        if (decoder != null && decoder instanceof RollingShutterGyroStabilizerDecoder) {
            return ((RollingShutterGyroStabilizerDecoder) decoder).isDirectionalEnable();
        }
        return false;
    }

    public boolean isRSCEnabled() {
        return rscEnabled;
    }

    /**
     * Performs the same steps as the private UV transform in RollingShutterGyroStabilizerDecoder.
     */
    public Matrix4 transformGyroToUVMatrix(float[] m, GyroMatrixType matrixType) {
        Matrix4 matrix = new Matrix4(m);
        matrix.transpose();
        if (matrixType != GyroMatrixType.ONE) {
            Matrix4 matrix4 = new Matrix4(new float[]{
                    1, 1, -1, 1,
                    1, 1, -1, 1,
                    -1, -1, 1, 1,
                    1, 1, 1, 1});
            matrix.dotMultiply(matrix4);
        }

        return matrix;
    }

    public Quaternion transformGyroToVertexQuaternion(float[] m, GyroMatrixType matrixType) {
        Quaternion quaternion = new Quaternion();
        Matrix4 matrix = new Matrix4(m);
        if (matrixType == GyroMatrixType.ONE) {
            Matrix4 matrix4 = new Matrix4(new float[]{
                    1, 1, -1, 1,
                    1, 1, -1, 1,
                    -1, -1, 1, 1,
                    1, 1, 1, 1});
            matrix.dotMultiply(matrix4);
        }

        quaternion.fromMatrix(matrix);
        double[] euler = QuaternionUtils.quaternion2euler(quaternion);
        euler[1] = -euler[1];
        quaternion = QuaternionUtils.angleQuaternion(euler[0], euler[1], euler[2]);

        return quaternion;
    }

    /**
     * The holder is always targets[0], whatever the loop is on; a model is skipped when any matrix
     * set it needs is null.
     */
    private void updateRSCMatrices(long gyroTimeUs, GyroMatrixType type) {
        if (targets != null) {
            for (ATransformable3D model : targets) {
                ((RollingShutterGyroStabilizerDecoder) decoder).setHolder((Object3D) targets[0]);
                ((RollingShutterGyroStabilizerDecoder) decoder).setRSCEnabled(true);
                // Fetched after setHolder, so it is the tagged child of targets[0]; it is null
                // when that target is not a stitch model.
                Object3D holder = ((RollingShutterGyroStabilizerDecoder) decoder).getHolder();
                // Planar targets need both direction sets, and a missing one skips the target
                // without writing either.
                if (model instanceof PlanarRenderModel) {
                    float[] matrices = ((RollingShutterGyroStabilizerDecoder) decoder).getRSCMatrices(gyroTimeUs, false);
                    float[] matrices2 = ((RollingShutterGyroStabilizerDecoder) decoder).getRSCMatrices2(gyroTimeUs, false);
                    if (holder == null || matrices == null || matrices2 == null)
                        continue;
                    holder.setRSCMatrices(matrices);
                    holder.setRSCMatrices2(matrices2);
                } else {
                    float[] matrices = ((RollingShutterGyroStabilizerDecoder) decoder).getRSCMatrices(gyroTimeUs, false);
                    if (holder == null || matrices == null)
                        continue;
                    holder.setRSCMatrices(matrices);
                }
            }
        }
    }

    /**
     * Does nothing when m is null, as when the decoder has no data at that timestamp.
     */
    private void applyGyroMatrix(float[] m, GyroMatrixType type) {
        if (targets != null && m != null) {
            for (ATransformable3D model : targets) {
                if (model instanceof PlanarRenderModel) {
                    Matrix4 postMatrix = transformGyroToUVMatrix(m, type);
                    ((PlanarRenderModel) model).setPostMatrix(postMatrix);
                } else {
                    model.setOrientation(transformGyroToVertexQuaternion(m, type));
                }
            }
        }
    }

    public void setGyroDecodeGetter(OnGyroDecodeGetter onGyroDecodeGetter) {
        this.gyroDecodeGetter = onGyroDecodeGetter;
    }

    public void update(float[] m) {
        if (gyroDecodeGetter != null) {
            gyroDecodeGetter.onUpdate(m);
        }
    }

    /**
     * Only a two-element args array with a non-null second element carries an external matrix;
     * anything else passes null, so the getter decodes from the player.
     */
    @Override
    public void onUpdate(int what, Object... args) {
        if (enabled) {
            if (acceptsType(what)) {
                float[] m = null;
                if (args.length == 2 && args[1] != null) {
                    m = (float[]) args[1];
                }
                boolean innerEnabled;
                innerEnabled = m != null;
                // Logs only when the source changes between inner and outside.
                if (usingInnerGyro != innerEnabled) {
                    Log.i("AntiShakeController", "use " + (innerEnabled ? "inner" : "outside") + " gyro info");
                    usingInnerGyro = innerEnabled;
                }
                update(m);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Turns off vertex RSC on the holder's child before the superclass teardown; clearing the
     * getter then makes update a no-op.
     */
    @Override
    public void destroy() {
        if (rscEnabled && decoder != null) {
            ((RollingShutterGyroStabilizerDecoder) decoder).setRSCEnabled(false);
        }
        super.destroy();
        gyroDecodeGetter = null;
    }

    public interface MCallback {
        /**
         * @param model 设置相关处理
         */
        void callback(ATransformable3D model);
    }

    /**
     * The boolean constructors map onto the first three modes only; BULLET_TIME is reachable only
     * through the mode constructors.
     */
    public enum AntiShakeMode {
        DEFAULT, ROLLING_SHUTTER, ROLLING_SHUTTER_DIRECTIONAL, BULLET_TIME
    }

}
