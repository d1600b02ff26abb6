/*
 * Computes per-vertex rolling-shutter correction matrices from gyro quaternions supplied by the
 * BidirectionalGyroStabilizerDecoder base class, and hands them to the render model given to
 * setHolder. Callers set the holder, then call getRSCMatrices, and getRSCMatrices2 for planar
 * models, with a frame timestamp. These calls dispatch on the model type, refresh a per-vertex
 * cache only when the timestamp changes, and push one whole-frame post matrix to the model or its
 * stickers. Each vertex samples the gyro at an offset within the frame interval set by its texture
 * coordinate, so rows read out at different times get different rotations.
 */
package com.melsatra.insta360.sdk.render.controller.gyro;

import com.melsatra.insta360.arutils.utils.BidirectionalGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.ShaderPlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.util.QuaternionUtils;

import org.rajawali3d.Geometry3D;
import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.a_2;

public class RollingShutterGyroStabilizerDecoder extends BidirectionalGyroStabilizerDecoder {

    private GyroMatrixType matrixType;
    private Object3D holder;
    /**
     * Per-vertex 4x4 matrices stored as 16 floats each; vertexMatrices serves the spherical path
     * and planar direction 1, and vertexMatrices2 serves planar direction 0.
     */
    private float[][] vertexMatrices;
    private float[][] vertexMatrices2;
    /**
     * Timestamps of the last cache fill for each matrix set; Long.MAX_VALUE makes the first call
     * compute. lastTimestamp is shared by the spherical path and planar direction 1.
     */
    private long lastTimestamp = Long.MAX_VALUE;
    private long lastTimestamp2 = Long.MAX_VALUE;
    /**
     * Set during each cache refresh and read by the post-matrix step of the same call, so the
     * refresh has to run first; when the decoder returns no footage quaternion, the previous value
     * stays.
     */
    Quaternion footageRotation = null;
    private boolean directionalEnabled = false;
    private boolean bulletTime = false;
    /**
     * Time in microseconds over which one frame is read out; per-vertex sample times are spread
     * across it.
     */
    private long frameIntervalUs;

    /**
     * Zero bias and zero interval mean no override, so the video's fps metadata decides both
     * values.
     */
    public RollingShutterGyroStabilizerDecoder(String videoPath) {
        this(videoPath, 0, 0);
    }

    public RollingShutterGyroStabilizerDecoder(String videoPath, int gyroBiasTimeMs, float frameIntervalMs) {
        this(videoPath, gyroBiasTimeMs, frameIntervalMs, false);
    }

    public RollingShutterGyroStabilizerDecoder(String videoPath, int gyroBiasTimeMs, float frameIntervalMs, boolean defaultApply) {
        this(videoPath, gyroBiasTimeMs, frameIntervalMs, defaultApply, false);
    }

    public RollingShutterGyroStabilizerDecoder(String videoPath, int gyroBiasTimeMs, float frameIntervalMs, boolean defaultApply, boolean bulletTime) {
        super(videoPath, defaultApply, bulletTime);
        this.bulletTime = bulletTime;
        int fps = MetaUtil.getFPS(videoPath);
        // Integer division: 30 fps gives 33333 µs, and a missing rate (0) falls back to 31000 µs.
        frameIntervalUs = fps != 0 ? 1000000 / fps : 31000;
        // If either override is non-zero, both are taken, so passing only a bias leaves
        // frameIntervalUs at 0 and every vertex samples the same time.
        if (gyroBiasTimeMs != 0 || frameIntervalMs != 0) {
            mGyroBiasTimeMs = gyroBiasTimeMs;
            frameIntervalUs = (long) (frameIntervalMs * 1000);
        } else if (MetaUtil.isWorkOfOne2(videoPath)) {
            if (fps >= 96) {
                mGyroBiasTimeMs = 14;
                frameIntervalUs = 7270;
            } else if (fps >= 56) {
                mGyroBiasTimeMs = 7;
                frameIntervalUs = 16330;
            } else if (fps >= 48) {
                mGyroBiasTimeMs = 23;
                frameIntervalUs = 16880;
            } else {
                mGyroBiasTimeMs = 34;
                frameIntervalUs = 23510;
            }
        }
        // Selects which axis convention the two transform methods at the end apply.
        matrixType = MetaUtil.isVideoOfOne(videoPath) || MetaUtil.isWorkOfOne2(videoPath) ? GyroMatrixType.ONE : GyroMatrixType.AIR;

    }

    public void setDirectionalEnable(boolean enabled) {
        this.directionalEnabled = enabled;
    }

    public boolean isDirectionalEnable() {
        return this.directionalEnabled;
    }

    public void setHolder(Object3D holder) {
        this.holder = holder;
    }

    /**
     * Does nothing without a holder or for an unknown model type; spherical models toggle the
     * child tagged sphere, and both planar types toggle the child tagged plane.
     */
    public void setRSCEnabled(boolean enabled) {
        if (holder == null)
            return;

        if (holder instanceof SphericalStitchModel) {
            ((SphericalStitchModel) holder).getChildByTag("sphere").setVertexRSCEnabled(enabled);
        } else if (holder instanceof PlanarStitchModel) {
            ((PlanarStitchModel) holder).getChildByTag("plane").setVertexRSC2Enabled(enabled);
        } else if (holder instanceof ShaderPlanarStitchModel) {
            ((ShaderPlanarStitchModel) holder).getChildByTag("plane").setVertexRSC2Enabled(enabled);
        }
    }

    /**
     * Returns the tagged child that owns the geometry and receives the matrices, not the holder
     * itself; returns null for no holder or an unknown model type.
     */
    public Object3D getHolder() {
        if (holder == null)
            return null;

        if (holder instanceof SphericalStitchModel) {
            return ((SphericalStitchModel) holder).getChildByTag("sphere");
        } else if (holder instanceof PlanarStitchModel) {
            return ((PlanarStitchModel) holder).getChildByTag("plane");
        } else if (holder instanceof ShaderPlanarStitchModel) {
            return ((ShaderPlanarStitchModel) holder).getChildByTag("plane");
        }
        return null;
    }

    /**
     * Returns the first matrix set, which is direction 1 for planar models. Returns null when no
     * holder is set, the model type is unknown or the decoder has no quaternion at pts.
     */
    public float[] getRSCMatrices(long pts, boolean forceCompute) {
        if (holder == null)
            return null;

        if (holder instanceof SphericalStitchModel) {
            return getSphericalRSCMatrices(pts, forceCompute);
        } else if (holder instanceof PlanarStitchModel) {
            return getPlanarRSCMatrices(pts, forceCompute, 1);
        } else if (holder instanceof ShaderPlanarStitchModel) {
            return getShaderPlanarRSCMatrices(pts, forceCompute, 1);
        }

        return null;
    }

    /**
     * Returns the second matrix set (direction 0); spherical models have only one set, so they get
     * null here.
     */
    public float[] getRSCMatrices2(long pts, boolean forceCompute) {
        if (holder == null)
            return null;

        if (holder instanceof SphericalStitchModel) {
            return null;
        } else if (holder instanceof PlanarStitchModel) {
            return getPlanarRSCMatrices(pts, forceCompute, 0);
        } else if (holder instanceof ShaderPlanarStitchModel) {
            return getShaderPlanarRSCMatrices(pts, forceCompute, 0);
        }

        return null;
    }

    /**
     * Fills vertexMatrices for the spherical model; the result is cached per timestamp, so
     * repeated calls for the same frame reuse it.
     */
    private void updateVertexMatrices(Object3D object3D, long frameSrcTimestamp) {
        if (frameSrcTimestamp == lastTimestamp && vertexMatrices != null) {
            return;
        }
        // Records the caller's timestamp before the first-frame clamp below, so the cache stays
        // keyed on the requested pts.
        lastTimestamp = frameSrcTimestamp;

        Geometry3D geometry = object3D.getGeometry();
        int n = geometry.getNumVertices();
        float[] vertices = a_2.a(geometry.getVertices());
        float[] textures = a_2.a(geometry.getTextureCoords());
        float[] textures2 = a_2.a(geometry.getTextureCoords2());

        // Sized once from the vertex count at the first call and never resized afterwards.
        if (vertexMatrices == null) {
            vertexMatrices = new float[n][16];
        }

        double frameInterval = frameIntervalUs;
        //这里做了特殊处理，比如下面curTime获取的是第一帧之前的时间，补最大偏移量的值作为倾斜矩阵。
        if (ptsUsToGyroTimestamp((long) (frameSrcTimestamp - frameInterval * 0.5)) < getFirstGyroTimestamp()) {
            frameSrcTimestamp = (getFirstGyroTimestamp() - getGyroBiasTimeMs() - getTimeOffsetMs()) * 1000;
            frameInterval = 0;
        }

        // Footage rotation is refreshed only for directional or bullet-time output; otherwise it
        // is cleared, so the later multiply steps are skipped.
        if (directionalEnabled || bulletTime) {
            double[] footageRotations = getFootageQuaternion(frameSrcTimestamp);
            if (footageRotations != null)
                footageRotation = new Quaternion(footageRotations[3], footageRotations[0], footageRotations[1], footageRotations[2]);
        } else {
            footageRotation = null;
        }

        for (int i = 0; i < n; i++) {

            long curTime;
            float x = vertices[i * 3];
            Quaternion quaternion;

            // Vertices with x below -40 take their row time from textures, and those above 40 from
            // textures2. The time is frame minus half the interval plus v times the interval: with
            // 16330 µs, v=0 samples 8165 µs early and v=1 8165 µs late.
            if (x < -40) {
                double tu = textures[i * 2 + 1];
                double[] quaternionPre = getQuaternion((long) (frameSrcTimestamp - frameInterval * 0.5 + tu * frameInterval), false);
                // Gyro arrays hold x, y, z, w, while Rajawali's Quaternion constructor takes w
                // first.
                quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);
            } else if (x > 40) {
                double tu = textures2[i * 2 + 1];
                double[] quaternionPre = getQuaternion((long) (frameSrcTimestamp - frameInterval * 0.5 + tu * frameInterval), false);
                quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);
            } else {
                // Inside the -40..40 band, both lenses' times are sampled and slerped by position:
                // x=-20 gives t=0.25, and x=0 gives t=0.5.
                float t = (x + 40F) / 80F;
                double tu = textures[i * 2 + 1];
                double tu2 = textures2[i * 2 + 1];
                curTime = (long) (frameSrcTimestamp - frameInterval * 0.5 + tu * frameInterval);
                double[] quaternionPre = getQuaternion(curTime, false);
                Quaternion startQ = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);
                curTime = (long) (frameSrcTimestamp - frameInterval * 0.5 + tu2 * frameInterval);
                double[] quaternionPre2 = getQuaternion(curTime, false);
                Quaternion endQ = new Quaternion(quaternionPre2[3], quaternionPre2[0], quaternionPre2[1], quaternionPre2[2]);
                quaternion = Quaternion.slerpAndCreate(startQ, endQ, t);
            }

            if (footageRotation != null) {
                // Applies the footage rotation and then a 180° turn about Z (w=0, z=1).
                quaternion.multiply(footageRotation).multiply(new Quaternion(0.0, 0.0, 0.0, 1.0));
            }
            float[] matrix = quaternion.toRotationMatrix().getFloatValues();

            // Converted to the model's vertex convention before being stored as a rotation matrix.
            quaternion = transformGyroToVertexQuaternion(matrix, matrixType);

            vertexMatrices[i] = quaternion.toRotationMatrix().getFloatValues();
        }
    }

    /**
     * Returns null before touching the cache when there is no gyro data at pts. The cache refresh
     * must precede the post matrix, since it sets footageRotation.
     */
    private float[] getSphericalRSCMatrices(long frameSrcTimestamp, boolean forceCompute) {
        long pts = frameSrcTimestamp;
        double[] quaternionPre = getQuaternion(pts, false);
        if (quaternionPre == null)
            return null;
        Quaternion quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);

        updateVertexMatrices(getHolder(), pts);

        Matrix4 postMatrix;
        if (footageRotation != null) {
            quaternion.multiply(footageRotation).multiply(new Quaternion(0.0, 0.0, 0.0, 1.0));
        }
        // The whole-frame rotation goes to every ISticker child of the holder's last node, with
        // UVs flagged dirty.
        postMatrix = transformGyroToUVMatrix(quaternion.toRotationMatrix().getFloatValues(), matrixType);

        Object3D lastModel = ((RenderModel) holder).getLastNode();
        int childCount = lastModel.getNumChildren();
        for (int i = 0; i < childCount; i++) {
            Object3D object3D = lastModel.getChildAt(i);
            if (object3D instanceof ISticker) {
                ISticker sticker = ((ISticker) object3D);
                sticker.setPostMatrix(postMatrix);
                sticker.setUVsDirty(true);
            }
        }

        return a_2.a(vertexMatrices);
    }

    /**
     * Keeps a separate cache and timestamp for each direction, and allocates both arrays on the
     * first call.
     */
    private void updatePlanarVertexMatrices(Object3D object3D, long frameSrcTimestamp, int direction) {
        if (direction == 1) {
            if (frameSrcTimestamp == lastTimestamp && vertexMatrices != null) {
                return;
            }
            lastTimestamp = frameSrcTimestamp;
        } else {
            if (frameSrcTimestamp == lastTimestamp2 && vertexMatrices2 != null) {
                return;
            }
            lastTimestamp2 = frameSrcTimestamp;
        }

        // Geometry always comes from the tagged child, while texture coordinates come from the
        // object3D argument, which may be the outer holder.
        Geometry3D geometry = getHolder().getGeometry();
        int n = geometry.getNumVertices();

        if (vertexMatrices == null) {
            vertexMatrices = new float[n][16];
        }

        if (vertexMatrices2 == null) {
            vertexMatrices2 = new float[n][16];
        }

        float[] vertices = a_2.a(geometry.getVertices());

        if (directionalEnabled || bulletTime) {
            double[] footageRotations = getFootageQuaternion(frameSrcTimestamp);
            if (footageRotations != null)
                this.footageRotation = new Quaternion(footageRotations[3], footageRotations[0], footageRotations[1], footageRotations[2]);
        } else {
            footageRotation = null;
        }

        for (int i = 0; i < n; i++) {

            float x = vertices[i * 3];
            float y = vertices[i * 3 + 1];
            float z = vertices[i * 3 + 2];

            Vector3 vector3 = new Vector3(x, y, z);
            float tu = (float) object3D.getTexCoord(vector3, direction).getY();

            // A texture v of 0..1 spreads the sample time over one interval centred on the frame
            // time; this path stores UV-space matrices, not vertex quaternions.
            long curTime = (long) (frameSrcTimestamp - frameIntervalUs * 0.5f + frameIntervalUs * tu);

            double[] quaternionPre = getQuaternion(curTime, false);

            Quaternion quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);

            if (footageRotation != null) {
                quaternion.multiply(footageRotation).multiply(new Quaternion(0.0, 0.0, 0.0, 1.0));
            }
            float[] matrix = quaternion.toRotationMatrix().getFloatValues();

            Matrix4 matrix4 = transformGyroToUVMatrix(matrix, matrixType);

            if (direction == 1) {
                vertexMatrices[i] = matrix4.getFloatValues();
            } else {
                vertexMatrices2[i] = matrix4.getFloatValues();
            }
        }
    }

    /**
     * Direction 1 fills vertexMatrices and 0 fills vertexMatrices2; holder must be a
     * PlanarRenderModel, or the cast below throws ClassCastException.
     */
    private float[] getPlanarRSCMatrices(long frameSrcTimestamp, boolean forceCompute, int direction) {
        long pts = frameSrcTimestamp;
        double[] quaternionPre = getQuaternion(pts, false);
        if (quaternionPre == null)
            return null;

        // Runs before footageRotation is read, so the post matrix uses the value left by the
        // latest refresh.
        updatePlanarVertexMatrices(getHolder(), pts, direction);

        Quaternion quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);
        Matrix4 postMatrix;
        if (footageRotation != null) {
            quaternion.multiply(footageRotation).multiply(new Quaternion(0.0, 0.0, 0.0, 1.0));
        }
        postMatrix = transformGyroToUVMatrix(quaternion.toRotationMatrix().getFloatValues(), matrixType);

        ((PlanarRenderModel) holder).setPostMatrix(postMatrix);

        if (direction == 1) {
            return a_2.a(vertexMatrices);
        } else {
            return a_2.a(vertexMatrices2);
        }
    }

    /**
     * Same as the planar path, except that the outer holder, not its plane child, is the
     * texture-coordinate source.
     */
    private float[] getShaderPlanarRSCMatrices(long frameSrcTimestamp, boolean forceCompute, int direction) {
        long pts = frameSrcTimestamp;
        double[] quaternionPre = getQuaternion(pts, false);
        if (quaternionPre == null)
            return null;
        Quaternion quaternion = new Quaternion(quaternionPre[3], quaternionPre[0], quaternionPre[1], quaternionPre[2]);

        updatePlanarVertexMatrices(holder, pts, direction);

        Matrix4 postMatrix;
        if (footageRotation != null) {
            quaternion.multiply(footageRotation).multiply(new Quaternion(0.0, 0.0, 0.0, 1.0));
        }
        postMatrix = transformGyroToUVMatrix(quaternion.toRotationMatrix().getFloatValues(), matrixType);

        ((PlanarRenderModel) holder).setPostMatrix(postMatrix);

        if (direction == 1) {
            return a_2.a(vertexMatrices);
        } else {
            return a_2.a(vertexMatrices2);
        }
    }

    /**
     * Transposing a rotation matrix inverts it; for non-ONE footage, the fixed ±1 sign matrix is
     * then applied through dotMultiply.
     */
    private Matrix4 transformGyroToUVMatrix(float[] m, GyroMatrixType matrixType) {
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

    /**
     * Uses the opposite condition to the UV transform, applying the sign matrix only for ONE; the
     * result is then rebuilt through Euler angles with the second angle negated.
     */
    private Quaternion transformGyroToVertexQuaternion(float[] m, GyroMatrixType matrixType) {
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
    

}
