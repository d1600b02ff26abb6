/*
 * Renders each incoming GL texture frame through a panorama renderer into a target framebuffer,
 * applying stabilization and view transforms per frame. The constructor reads a capture request
 * and, for video sources with stabilization on, picks one gyro decoder. init must run on a thread
 * with a current EGL context: it builds the renderer, wires a texture source and the rotation
 * setting, and draws a first frame. filter is then called once per frame, and deinit releases the
 * renderer. Per frame, the camera steps run in a fixed order, so later steps override the fov,
 * distance and orientation set by earlier ones.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.algorithm.Offset;
import com.melsatra.arveditor.filter.TextureFilter;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.BidirectionalGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.FulldataGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.IGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.playstate.PlayState;
import com.melsatra.insta360.playstate.StatePoint;
import com.melsatra.insta360.playstate.TransformPointHelper;
import com.melsatra.insta360.sdk.render.controller.gyro.RollingShutterGyroStabilizerDecoder;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.AnimationState;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.postprocessing.IPostProcessingComponent;
import org.rajawali3d.postprocessing.passes.RenderPass;

/**
 * One instance owns one renderer between init and deinit; every method that reads mRenderer needs
 * init to have run first.
 */
public class CaptureTextureProcessor implements TextureFilter {

    private static final String TAG = "CaptureTextureProcessor";

    private Context mContext;
    private ISource mSource;

    /**
     * Both lists come from the request and may be null or empty; each use checks for that first.
     */
    private List<AnimationState> mAnimationStates;
    private List<PlayState> mPlayStates;

    private CaptureRequest mCaptureRequest;

    //是否Insta360PanoRenderer初始化好了
    private boolean mInited;

    private Insta360PanoRenderer mRenderer;
    private Callback mCallback;

    /**
     * Created in init only when play states are non-empty; applyPlayState and deinit rely on that
     * same condition.
     */
    private TransformPointHelper mTransformPointHelper;

    /**
     * Stays null for non-video sources or when stabilization is off, and filter then skips the
     * stabilization step.
     */
    private IGyroStabilizerDecoder mGyroDecoder;
    //视频是否需要应用陀螺仪
    private boolean mIsApplyGyroStabilizer = true;

    /**
     * The request is read here once; later calls reuse the stored lists, source and flags rather
     * than asking the request again, except for the fov, distance and frame-rate checks.
     */
    public CaptureTextureProcessor(Context context, CaptureRequest captureRequest, Callback callback) {
        this.mCaptureRequest = captureRequest;
        this.mContext = context;
        this.mCallback = callback;

        mAnimationStates = mCaptureRequest.getAnimationStates();
        mPlayStates = mCaptureRequest.getPlayStates();
        mSource = SourceFactory.create(mCaptureRequest.getInput());
        mIsApplyGyroStabilizer = captureRequest.isApplyGyroStabilizer();
        Log.i(TAG, "CaptureTextureProcessor, source type: " + mSource.getType()
                + ", applyPlayState gyro stabilizer ? " + (mIsApplyGyroStabilizer ? "yes" : "no"));
        if (mSource.getType() == SOURCE_TYPE.VIDEO) {
            // video stabilizer
            if (mIsApplyGyroStabilizer) {
                // The 120fps check is tested before the RSC flag, so a 120fps video with RSC
                // enabled still gets the full-data decoder. filter repeats this exact test to
                // choose between getMatrix and applyRSC, which keeps the cast in applyRSC matched
                // to the decoder built here.
                if (MetaUtil.is120fpsVideo(mCaptureRequest.getInput())) {
                    mGyroDecoder = new FulldataGyroStabilizerDecoder(mCaptureRequest.getInput());
                    Log.i(TAG, "using 120fps gyro stabilizer");
                    // 依据RSC开关初始化
                } else if (mCaptureRequest.getRSCEnabled()) {
                    mGyroDecoder = new RollingShutterGyroStabilizerDecoder(mCaptureRequest.getInput());
                    // 是否启用方向约束
                    ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setDirectionalEnable(mCaptureRequest.isDirectionalEnale());
                    Log.i(TAG, "using rolling shutter gyro stabilizer");
                } else {
                    mGyroDecoder = new BidirectionalGyroStabilizerDecoder(mCaptureRequest.getInput());
                    Log.i(TAG, "using bidirectional gyro stabilizer");
                }
                Log.i(TAG, "gyro apply:" + mGyroDecoder.isDefaultApplyed());
            }
        }
    }

    /**
     * Reads the current EGL context rather than creating one, so the caller's context must be
     * current. Always returns 0.
     */
    public int init(int width, int height, boolean isOESTexture, int targetFrameBuffer, boolean rotate180) {
        Log.i(TAG, "init");

        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();

        // With no decoder, the renderer is requested as unstabilized.
        boolean isGyroStabilizerApplyed = mGyroDecoder != null ? mGyroDecoder.isDefaultApplyed() : false;
        mRenderer = mCallback.getRenderer(mSource, isGyroStabilizerApplyed);
        mRenderer.getPostProcessingManager().setTargetFb(targetFrameBuffer);
        // The texture source built below takes this value, so a converted offset must be ready
        // before it is created.
        String offset = mSource.getOffset();
        // 120fps video: convert offset before creating the texture source
        if (mSource.hasOffset() && MetaUtil.is120fpsVideo(mCaptureRequest.getInput())) {
            offset = Offset.normal2One120fps(mSource.getOffset());
            Log.i(TAG, "update offset from:" + mSource.getOffset() + " to:" + offset);
            // Auto-resize is turned on only for 120fps sources with an offset; every other source
            // turns it off explicitly.
            mRenderer.getRenderModel().getCamera().setNeedAutoResize(true);
        } else {
            mRenderer.getRenderModel().getCamera().setNeedAutoResize(false);
        }

        // Resume, surface creation and sizing all happen before the texture source is attached and
        // before the first onRenderFrame.
        mRenderer.onResume();
        mRenderer.onRenderSurfaceCreated(null, (GL10)eglContext.getGL(), -1, -1);
        mRenderer.onRenderSurfaceSizeChanged((GL10)eglContext.getGL(), mCallback.getViewportWidth(), mCallback.getViewportHeight());
        com.melsatra.nativeutils.Log.i(TAG, " target:" + targetFrameBuffer);
        // Sized from the decoded source's dimensions. Its texture id is replaced on every frame in
        // filter, so only the size, offset and OES flag set here persist.
        TextureSource source = (TextureSource) SourceFactory.createSourceFromTexture(mSource.getWidth(), mSource.getHeight());
        source.updateOffset(offset);
        source.setIsOESTexture(isOESTexture);
        mRenderer.setTextureDirty(source);

        // rotate strategy
        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        // Only the last component of the post-processing chain takes the rotation. The model is
        // made back-sided only when that last component is a RenderPass.
        IPostProcessingComponent renderPass = components.get(components.size() - 1);
        renderPass.setRotated(rotate180);
        if (renderPass instanceof RenderPass) {
            mRenderer.getRenderModel().setBackSided(rotate180);
        }
        com.melsatra.nativeutils.Log.i(TAG, " yRotated:" + rotate180);
        int viewportOffsetX = mCallback.getViewportOffsetX();
        int viewportOffsetY = mCallback.getViewportOffsetY();
        mRenderer.getPostProcessingManager().setTargetFbOffsetX(viewportOffsetX);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(viewportOffsetY);
        // Draws one frame during init; mInited is set only after this call returns.
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        mInited = true;

        //关闭面剔除和深度测试
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // The helper takes the whole play-state list once, and applyPlayState then looks up points
        // by time.
        if (mPlayStates != null && !mPlayStates.isEmpty()) {
            mTransformPointHelper = new TransformPointHelper();
            mTransformPointHelper.setStateList(mPlayStates);
        }
        return 0;
    }

    /**
     * Always returns 0. Works with the same current-context requirement as init.
     */
    public int filter(Frame frame) {
        EGL10 egl = (EGL10)EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();

        // Points the renderer's texture at this frame's id, so no texture upload happens here.
        mRenderer.getTextureHolder().getTexture().setTextureId(frame.textureId);

        // apply gyro stabilizer
        if (mGyroDecoder != null && mGyroDecoder.isDefaultApplyed()) {
            if (MetaUtil.is120fpsVideo(mCaptureRequest.getInput())
                    || !mCaptureRequest.getRSCEnabled()) {
                // The timestamp passed to the decoder is rawPtsMs times 1000. A null matrix leaves
                // the previous frame's post matrix in place.
                float[] matrix = mGyroDecoder.getMatrix(frame.rawPtsMs * 1000L, false);
                if (matrix != null) {
                    Matrix4 matrix4 = getMatrix(matrix);
                    mRenderer.getRenderModel().setPostMatrix(matrix4);
                }
            } else {
                applyRSC(frame.rawPtsMs * 1000L);
            }
        }

        // apply default view
        applyDefaultView();

        if (mAnimationStates != null && !mAnimationStates.isEmpty()) {
            // ptsUs is divided by 1000 before lookup, e.g. 2,500,000 becomes 2500, and is compared
            // against the animation states' times.
            calculate(frame.ptsUs / 1000L);
        }
        if (mPlayStates != null && !mPlayStates.isEmpty()) {
            // Unlike animation states, play states are looked up with the raw timestamp, unscaled.
            applyPlayState(frame.rawPtsMs);
        }
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        //关闭面剔除和深度测试
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        return 0;
    }

    /**
     * Transposes the decoder's float array into the renderer's matrix layout. For inputs that are
     * not single-lens videos, it then combines the result with a fixed sign matrix through
     * dotMultiply.
     */
    private Matrix4 getMatrix(float[] matrix) {
        Matrix4 matrix4 = new Matrix4(matrix);
        matrix4.transpose();
        // if 2 lens, need multiply correction matrix
        if (!MetaUtil.isVideoOfOne(mCaptureRequest.getInput())) {
            Matrix4 multiplyMatrix = new Matrix4(new float[]{
                    1, 1, -1, 1,
                    1, 1, -1, 1,
                    -1, -1, 1, 1,
                    1, 1, 1, 1});
            matrix4.dotMultiply(multiplyMatrix);
        }
        return matrix4;
    }

    /**
     * Pauses, destroys and then tears down the surface, in that order. Calling it without a prior
     * init only clears mInited.
     */
    public void deinit() {
        if (mInited) {
            if (mRenderer != null) {
                mRenderer.onPause();
                mRenderer.onDestroy();
                mRenderer.onRenderSurfaceDestroyed(null);
                mRenderer = null;
            }

            // Mirrors the condition used in init, so the helper is non-null whenever this branch
            // runs.
            if (mPlayStates != null && !mPlayStates.isEmpty()) {
                mTransformPointHelper.clear();
                mTransformPointHelper = null;
            }
        }

        mInited = false;
    }

    /**
     * For 120fps inputs, the first animation state is used for every frame regardless of time. The
     * render model needs layers 0 and 1 to exist.
     */
    public synchronized void calculate(long currentTimeMs) {
        RenderModel renderModel = mRenderer.getRenderModel();
        AnimationState animationState;
        if (MetaUtil.is120fpsVideo(mCaptureRequest.getInput())) {
            animationState = generateTransformation();
        } else {
            animationState = applyTransformation(currentTimeMs);
        }
        renderModel.getCamera().setFieldOfView(animationState.getFov());
        renderModel.getCamera().setZ(animationState.getZDistance());
        renderModel.setOrientation(animationState.getOrientation());
        renderModel.getLayerAt(0).setOrientation(animationState.getLayer0Quaternion());
        renderModel.getLayerAt(1).setOrientation(animationState.getLayer1Quaternion());
    }

    /**
     * Clamps to the first state before the first keyframe and to the last state at or after the
     * last one. Otherwise it finds the pair whose times bracket currentTime; with keyframes at 0
     * and 1000 and currentTime 250, the mix factor is 0.25. It throws if no pair brackets the
     * time, which depends on the list being in ascending time order.
     */
    private AnimationState applyTransformation(long currentTime) {
        AnimationState firstState, transformState, endState = null;
        if (currentTime < mAnimationStates.get(0).getTime()) {
            firstState = mAnimationStates.get(0);
            endState = mAnimationStates.get(0);
        } else if (currentTime >= mAnimationStates.get(mAnimationStates.size() - 1).getTime()) {
            firstState = mAnimationStates.get(mAnimationStates.size() - 1);
            endState = mAnimationStates.get(mAnimationStates.size() - 1);
        } else {
            firstState = transformState = endState = null;
            for (int i = 0; i < mAnimationStates.size() - 1; ++i) {
                if (currentTime >= mAnimationStates.get(i).getTime() && currentTime < mAnimationStates.get(i + 1).getTime()) {
                    firstState = mAnimationStates.get(i);
                    endState = mAnimationStates.get(i + 1);
                }
            }
        }

        if (firstState == null || endState == null) {
            throw new RuntimeException();
        }
        double timeInterval = endState.getTime() - firstState.getTime();
        // Equal times would divide by zero, so a factor of 1 is used instead, which yields the end
        // state.
        if (timeInterval == 0) {
            transformState = mixAnimationState(firstState, endState, 1);
        } else {
            transformState = mixAnimationState(firstState, endState,
                    (currentTime - firstState.getTime()) / timeInterval);
        }
        return transformState;
    }

    private AnimationState generateTransformation() {
        return mAnimationStates.get(0);
    }

    /**
     * fov and distance are mixed linearly in both branches. If either state lacks an orientation,
     * the x and y axis angles are mixed linearly as well. Otherwise the orientations are slerped,
     * and the layer quaternions too when state1 has a layer 0.
     */
    public AnimationState mixAnimationState(AnimationState state1, AnimationState state2, double t) {
        if (state1.getOrientation() == null || state2.getOrientation() == null) {
            double fov = state1.getFov() + (state2.getFov() - state1.getFov()) * t;
            double zDistance = state1.getZDistance() + (state2.getZDistance() - state1.getZDistance()) * t;
            double xAngle = state1.getXAxisAngle() + (state2.getXAxisAngle() - state1.getXAxisAngle()) * t;
            double yAngle = state1.getYAxisAngle() + (state2.getYAxisAngle() - state1.getYAxisAngle()) * t;
            return new AnimationState(fov, zDistance, xAngle, yAngle, 0);
        } else {
            double fov = state1.getFov() + (state2.getFov() - state1.getFov()) * t;
            double zDistance = state1.getZDistance() + (state2.getZDistance() - state1.getZDistance()) * t;
            Quaternion qua = Quaternion.slerpAndCreate(state1.getOrientation(), state2.getOrientation(), t);
            if (state1.getLayer0Quaternion() != null) {
                Quaternion layer0 = Quaternion.slerpAndCreate(state1.getLayer0Quaternion(), state2.getLayer0Quaternion(), t);
                Quaternion layer1 = Quaternion.slerpAndCreate(state1.getLayer1Quaternion(), state2.getLayer1Quaternion(), t);
                return new AnimationState(fov, zDistance, qua, layer0, layer1, 0);
            } else {
                return new AnimationState(fov, zDistance, qua, 0);
            }
        }
    }


    /**
     * Runs on every stabilized frame for non-120fps video with RSC on. Each call binds the current
     * render model as the decoder's holder and enables RSC before matrices are read. Planar models
     * receive two matrix sets, while other models receive one.
     */
    public void applyRSC(long currentTime) {
        RenderModel renderModel = mRenderer.getRenderModel();
        ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setHolder(renderModel);
        ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setRSCEnabled(true);
        Object3D holder = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getHolder();
        if (renderModel instanceof PlanarRenderModel) {
            float[] rscMatrices = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices(currentTime, false);
            float[] rscMatrices2 = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices2(currentTime, false);
            holder.setRSCMatrices(rscMatrices);
            holder.setRSCMatrices2(rscMatrices2);
        } else {
            holder.setRSCMatrices(((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices(currentTime, false));
        }
    }

    /**
     * A null point leaves the camera as the earlier steps set it. Angles are converted from
     * radians to degrees before building the quaternion, e.g. a yaw of π/2 becomes 90.
     */
    public synchronized void applyPlayState(long currentTime) {
        RenderModel renderModel = mRenderer.getRenderModel();
        StatePoint point = mTransformPointHelper.getTransformPointForced(currentTime);
        if (point != null) {
            renderModel.getCamera().setFieldOfView(point.getFov());
            renderModel.getCamera().setZ(point.getDistance());
            double yaw = (point.getYaw() * 180) / Math.PI;
            double pitch = (point.getPitch() * 180) / Math.PI;
            double roll = (point.getRoll() * 180) / Math.PI;
            renderModel.setOrientation(new Quaternion().fromEuler(yaw, pitch, roll));
        }
    }

    public void applyDefaultView() {
        RenderModel renderModel = mRenderer.getRenderModel();
        // A fov or distance of zero or less in the request means the camera keeps its current
        // value.
        if (mCaptureRequest.getFov() > 0) {
            renderModel.getCamera().setFieldOfView(mCaptureRequest.getFov());
        }
        if (mCaptureRequest.getDistance() > 0) {
            renderModel.getCamera().setZ(mCaptureRequest.getDistance());
        }
    }

    /**
     * Supplied by the owner. init uses it to obtain the renderer for the source and the viewport
     * size and offsets for the target framebuffer.
     */
    public interface Callback {

        Insta360PanoRenderer getRenderer(ISource source, boolean isGyroStabilizerApplyed);

        int getFboWidth();

        int getFboHeight();

        int getViewportWidth();

        int getViewportHeight();

        int getViewportOffsetX();

        int getViewportOffsetY();

    }

}
