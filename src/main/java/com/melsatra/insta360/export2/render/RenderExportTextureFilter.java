/*
 * Wraps a panorama renderer as a per-frame texture filter for video export. init gets a renderer
 * through the Callback, points its post-processing output at the exporter's framebuffer, makes two
 * offscreen render targets and swaps in a texture-backed source. filter then runs once per decoded
 * frame: it binds the frame's texture ids, applies gyro or rolling-shutter stabilization,
 * watermark switching, the default view, keyframed play states and motion blur, then draws. The
 * last post-processing component is treated as the output and blur stage, and the one before it as
 * the watermark overlay. Calls go init, then filter repeatedly, then deinit, while the same EGL
 * context is current.
 */
package com.melsatra.insta360.export2.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageMotionBlurBlendFilter;
import com.melsatra.android.gpuimage.GPUImageSourceOverBlendFilter;
import com.melsatra.arvmedia.exporter.TextureFilter;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.BidirectionalGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.CropRect;
import com.melsatra.insta360.arutils.utils.IGyroStabilizerDecoder;
import com.melsatra.insta360.export2.ExportParam;
import com.melsatra.insta360.export2.R;
import com.melsatra.insta360.playstate.PlayState;
import com.melsatra.insta360.playstate.StatePoint;
import com.melsatra.insta360.playstate.TransformPointHelper;
import com.melsatra.insta360.sdk.render.controller.gyro.RollingShutterGyroStabilizerDecoder;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.AnimationState;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.util.List;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.postprocessing.IPostProcessingComponent;
import org.rajawali3d.postprocessing.passes.RenderPass;
import org.rajawali3d.renderer.RenderTarget;

public class RenderExportTextureFilter implements TextureFilter {
    private static final String TAG = "RenderExportFilter";
    /**
     * Obtained from mCallback in init and set to null in deinit, so filter is only valid between
     * the two.
     */
    private Insta360PanoRenderer mRenderer;
    private Callback mCallback;
    private ExportParam mExportParam;
    private IGyroStabilizerDecoder mGyroDecoder;
    private boolean mInited;
    /**
     * Output height from init, compared with the export parameter height by convertFov to rescale
     * field of view.
     */
    private int mTargetHeight;
    private ISource mSource;
    private Context mContext;
    /**
     * Starts false, so the watermark is assumed to be showing; applyWaterMark swaps the bitmap
     * only when a frame's flag differs from this value.
     */
    private boolean mLastFrameOffWaterMark = false;
    private List<PlayState> mPlayStates;
    private TransformPointHelper mTransformPointHelper;
    /**
     * The exporter's framebuffer; applyMotionBlur restores it whenever a frame is meant for output
     * rather than for the blur buffer.
     */
    private int mDefaultFb;
    private boolean mDefaultRotate = false;
    /**
     * Ping-pong pair for motion blur: each frame renders into the write target while sampling the
     * read target, then swapBlurRenderTarget exchanges them.
     */
    private RenderTarget mBlurWriteRenderTarget;
    private RenderTarget mBlurReadRenderTarget;

    @Override
    public int init(int inWidth, int inHeight, int targetWidth, int targetHeight, boolean in2vr, int targetFb, boolean yRotated) {
        Log.i(TAG, "init");
        // The current context's GL10 object is passed to every renderer surface and frame callback
        // in init and filter.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();

        mTargetHeight = targetHeight;
        mDefaultFb = targetFb;
        mDefaultRotate = yRotated;

        // Tells the callback whether the gyro decoder applies stabilization by default, so the
        // renderer can be built to match; stays false with no decoder.
        boolean applied = false;
        if (mGyroDecoder != null) {
            applied = mGyroDecoder.isDefaultApplyed();
        }

        mRenderer = mCallback.getRenderer(mSource, applied);
        mRenderer.getPostProcessingManager().setTargetFb(targetFb);
        String offsetLevel = mSource.getOffset();
        // Camera auto-resize is enabled only for a bullet-time export whose source has an offset;
        // every other case turns it off explicitly.
        if (mSource.hasOffset() && mExportParam.isBulletTime()) {
            mRenderer.getRenderModel().getCamera().setNeedAutoResize(true);
        } else {
            mRenderer.getRenderModel().getCamera().setNeedAutoResize(false);
        }

        // Mimics a surface lifecycle: resume, create with placeholder sizes of -1, then resize to
        // the real output size, which the render targets below also use.
        mRenderer.onResume();
        mRenderer.onRenderSurfaceCreated(null, (GL10) eglContext.getGL(), -1, -1);
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), targetWidth, targetHeight);

        // Both blur targets match the output size, so the previous blended frame can be sampled
        // pixel for pixel.
        mBlurWriteRenderTarget = new RenderTarget(mRenderer.getId(), "blur_write_render_target", targetWidth, targetHeight);
        mBlurReadRenderTarget = new RenderTarget(mRenderer.getId(), "blur_read_render_target", targetWidth, targetHeight);
        mBlurWriteRenderTarget.create();
        mBlurReadRenderTarget.create();

        Log.i(TAG, " target:" + targetFb);
        // Replaces the file source with a texture source of the same dimensions, keeping its
        // offset level, so the renderer samples the texture ids handed to filter; in2vr selects an
        // OES external texture.
        TextureSource newSource = (TextureSource) SourceFactory.createSourceFromTexture(mSource.getWidth(), mSource.getHeight());
        newSource.updateOffset(offsetLevel);
        newSource.setIsOESTexture(in2vr);
        newSource.setDualStream(mExportParam.isDualStream());
        mRenderer.setTextureDirty(newSource);

        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        // The last component writes to the target framebuffer, so it receives the exporter's
        // y-rotation; a RenderPass gets it as back-sided model rendering instead.
        IPostProcessingComponent component = components.get(components.size() - 1);

        component.setRotated(mDefaultRotate);
        if(component instanceof RenderPass){
            mRenderer.getRenderModel().setBackSided(mDefaultRotate);
        }
        Log.i(TAG, " yRotated:" + yRotated);
        // The watermark rectangle is only adjusted when a component exists before the output
        // stage.
        if(components.size() >= 2){
            changeWaterMarkRect(components.get(components.size() - 2), targetHeight, targetWidth);
        }

        if (mExportParam.getCropRect() != null) {
            // The crop left edge is negated and the top edge used as is, shifting the output
            // framebuffer so the crop region lands at its origin.
            mRenderer.getPostProcessingManager().setTargetFbOffsetX(-mExportParam.getCropRect().left);
            mRenderer.getPostProcessingManager().setTargetFbOffsetY(mExportParam.getCropRect().top);
        }

        // One frame is rendered during init, before any real frame texture id has been bound.
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        mInited = true;

        // Culling and depth testing are left disabled after rendering; filter repeats this after
        // every frame.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // The point helper exists only when play states are present; filter and deinit test the
        // same condition before using it.
        if(mPlayStates!=null && !mPlayStates.isEmpty()){
            mTransformPointHelper = new TransformPointHelper();
            mTransformPointHelper.setStateList(mPlayStates);
        }

        return 0;
    }

    @Override
    public int filter(Frame frame) {
        Log.d(TAG, "filter frame blurIndex = " + frame.blurIndex + ", renderTarget = " + frame.renderTarget);
        EGL egl = EGLContext.getEGL();
        EGL10 egl10 = (EGL10) egl;
        EGLContext context = egl10.eglGetCurrentContext();
        // Each frame carries its own texture id, so the bound texture is retargeted every call
        // instead of creating new textures.
        mRenderer.getTextureHolder().getTexture().setTextureId(frame.textureId);
        if(mExportParam.isDualStream() && mRenderer.getTextureHolder().getSecondaryTexture() != null) {
            mRenderer.getTextureHolder().getSecondaryTexture().setTextureId(frame.secTextureId);
        }
        // Stabilization runs only if a decoder exists and applies by default. Bullet time and RSC
        // both use rolling-shutter matrices; otherwise the decoder's matrix becomes the model post
        // matrix. Timestamps are in microseconds, e.g. rawPtsMs 40 becomes 40000.
        if (mGyroDecoder != null && mGyroDecoder.isDefaultApplyed()) {
            if (mExportParam.isBulletTime()) {
                applyRSC(frame.rawPtsMs * 1000L);
            } else if (mExportParam.isRSCEnable()) {
                applyRSC(frame.rawPtsMs * 1000L);
            } else {
                float[] matrix = mGyroDecoder.getMatrix(frame.rawPtsMs * 1000L, true);
                if (matrix != null) {
                    Matrix4 matrix4 = new Matrix4(matrix);
                    matrix4.transpose();
                    mRenderer.getRenderModel().setPostMatrix(matrix4);
                }
            }
        }
        // Order matters: applyDefaultView sets fov and distance, then applyPlayState overrides
        // them and the orientation, and applyMotionBlur picks the framebuffer just before drawing.
        applyWaterMark(frame.waterMarkOff);
        applyDefaultView();
        if(mPlayStates!=null && !mPlayStates.isEmpty()){
            applyPlayState(frame.rawPtsMs);
        }
        applyMotionBlur(frame.renderTarget, frame.blurIndex);
        mRenderer.onRenderFrame((GL10) context.getGL());
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Swapping after the draw makes the image just written the blur source for the next frame.
        swapBlurRenderTarget();
        return 0;
    }

    /**
     * 拖尾关系
     * BlurWriteRenderTarget 每次@applyMotionBlur() 会更新target为这张图(拖尾后)
     * BlurReadRenderTarget 作为texture接生成图，每次写完@swapBlurRenderTarget() 交换
     * 每次流程： @applyMotionBlur() -> @Insta360PanoRenderer.onRenderFrame() -> @swapBlurRenderTarget()
     */
    private void swapBlurRenderTarget(){
        RenderTarget tempWriteTarget = mBlurWriteRenderTarget;
        mBlurWriteRenderTarget = mBlurReadRenderTarget;
        mBlurReadRenderTarget = tempWriteTarget;
    }

    /**
     * renderToScreen sends the draw to the exporter's framebuffer with the configured rotation;
     * otherwise it goes unrotated into the write target to build up the trail. The framebuffer is
     * switched even when the last component has no blur filter.
     */
    private void applyMotionBlur(boolean renderToScreen, int blurIndex) {
        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        IPostProcessingComponent component = components.get(components.size() - 1);
        if(renderToScreen){
            mRenderer.getPostProcessingManager().setTargetFb(mDefaultFb);
            component.setRotated(mDefaultRotate);
        }else{
            mRenderer.getPostProcessingManager().setTargetFb(mBlurWriteRenderTarget.getFrameBufferHandle());
            component.setRotated(false);
        }
        if(!(component instanceof RajawaliFilterAdapter)){
            return;
        }
        GPUImageFilter gpuImageFilter = ((RajawaliFilterAdapter) component).getFilter();
        if (gpuImageFilter != null && gpuImageFilter instanceof GPUImageMotionBlurBlendFilter) {
            GPUImageMotionBlurBlendFilter filter = (GPUImageMotionBlurBlendFilter) gpuImageFilter;
            // The mix grows with blurIndex toward 1: index 0 gives 0, 1 gives 0.5, 3 gives 0.75,
            // so later frames in a blur group weight the accumulated image more.
            filter.setMixPercent(blurIndex / (1.0f + blurIndex));
            // The read target holds the image produced by the previous frame's draw.
            filter.setBlurTexture(mBlurReadRenderTarget.getTexture().getTextureId());
        }
    }

    private void applyWaterMark(boolean offWaterMark) {
        // Returns early when the flag is unchanged, so the bitmap reloads only on transitions;
        // with no watermark data the stored flag is never updated.
        if (mLastFrameOffWaterMark == offWaterMark) {
            return;
        }
        if (mExportParam.getWaterMarkData() == null) {
            return;
        }

        mLastFrameOffWaterMark = offWaterMark;

        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        IPostProcessingComponent component = components.get(components.size() - 2);
        if(!(component instanceof RajawaliFilterAdapter)){
            return;
        }
        GPUImageFilter gpuImageFilter = ((RajawaliFilterAdapter) component).getFilter();
        if (gpuImageFilter == null || !(gpuImageFilter instanceof GPUImageSourceOverBlendFilter)) {
            return;
        }
        // Turning the watermark off loads R.drawable.translate into slot 0; turning it on reloads
        // the configured watermark resource there.
        if (mLastFrameOffWaterMark) {
            ((GPUImageSourceOverBlendFilter) gpuImageFilter).setBitmapByIndex(mContext.getResources(), R.drawable.translate, 0);
        } else {
            ((GPUImageSourceOverBlendFilter) gpuImageFilter).setBitmapByIndex(mContext.getResources(), mExportParam.getWaterMarkResId(), 0);
        }
    }

    /**
     * Recentres the watermark rectangle when the output size differs from the export size by
     * shifting it half the difference. For example, export height 1080 and output height 1200 give
     * offsetY 60, so top and bottom both move down 60. A smaller output gives a negative shift,
     * and integer division truncates toward zero.
     */
    private void changeWaterMarkRect(IPostProcessingComponent component, int height, int width) {
        if(!(component instanceof RajawaliFilterAdapter)){
            return;
        }
        GPUImageFilter gpuImageFilter = ((RajawaliFilterAdapter) component).getFilter();
        if (gpuImageFilter == null || !(gpuImageFilter instanceof GPUImageSourceOverBlendFilter)) {
            return;
        }
        GPUImageSourceOverBlendFilter overBlendFilter = ((GPUImageSourceOverBlendFilter) gpuImageFilter);
        CropRect cropRect = overBlendFilter.getBoader();
        boolean changed = false;
        if(cropRect == null){
            return;
        }
        if (height != mExportParam.getHeight()) {
            int offsetY = (height - mExportParam.getHeight()) / 2;
            cropRect.top += offsetY;
            cropRect.bottom += offsetY;
            changed = true;
        }
        if (width != mExportParam.getWidth()) {
            int offsetX = (width - mExportParam.getWidth()) / 2;
            cropRect.left += offsetX;
            cropRect.right += offsetX;
            changed = true;
        }
        if (changed) {
            // The rectangle from getBoader is edited in place and then handed back, and only when
            // a dimension actually differed.
            overBlendFilter.setBoarder(cropRect);
        }
    }

    @Override
    public void deinit() {
        // mInited is cleared at the end in every case, so a second call does nothing.
        if (mInited) {
            if (mRenderer != null) {
                mRenderer.onPause();
                if(mBlurWriteRenderTarget != null){
                    // Each blur texture is reset, marked for recycling and removed from this
                    // renderer's TextureManager before its render target is deinitialised, and
                    // both happen before the renderer itself is destroyed.
                    TextureManager.getInstance(mRenderer.getId()).taskReset(mBlurWriteRenderTarget.getTexture());
                    mBlurWriteRenderTarget.getTexture().shouldRecycle(true);
                    TextureManager.getInstance(mRenderer.getId()).taskRemove(mBlurWriteRenderTarget.getTexture());
                    mBlurWriteRenderTarget.deinit();
                    mBlurWriteRenderTarget = null;
                }
                if(mBlurReadRenderTarget != null){
                    TextureManager.getInstance(mRenderer.getId()).taskReset(mBlurReadRenderTarget.getTexture());
                    mBlurReadRenderTarget.getTexture().shouldRecycle(true);
                    TextureManager.getInstance(mRenderer.getId()).taskRemove(mBlurReadRenderTarget.getTexture());
                    mBlurReadRenderTarget.deinit();
                    mBlurReadRenderTarget = null;
                }
                mRenderer.onDestroy();
                mRenderer.onRenderSurfaceDestroyed(null);
                mRenderer = null;
            }
            if(mPlayStates!=null && !mPlayStates.isEmpty()) {
                mTransformPointHelper.clear();
                mTransformPointHelper = null;
            }
        }
        mInited = false;
    }

    /**
     * Runs every frame. A fov of 0 or below is ignored, but a distance of 0 is applied because
     * that check uses greater-or-equal.
     */
    private void applyDefaultView() {
        RenderModel model = mRenderer.getRenderModel();
        if (mExportParam.getFov() > 0.0) {
            model.getCamera().setFieldOfView(convertFov(mExportParam.getFov()));
        }
        if(mExportParam.getDistance() >= 0.0){
            model.getCamera().setZ(mExportParam.getDistance());
        }
    }

    /**
     * The helper returns the interpolated state for the frame's millisecond timestamp. Its angles
     * are radians converted to degrees for the quaternion, e.g. a yaw of π/2 becomes 90, and a
     * null point leaves the camera as applyDefaultView set it.
     */
    private synchronized void applyPlayState(long ptsMs) {
        RenderModel model = mRenderer.getRenderModel();
        StatePoint point = mTransformPointHelper.getTransformPointForced(ptsMs);
        if (point != null) {
            model.getCamera().setFieldOfView(convertFov(point.getFov()));
            model.getCamera().setZ(point.getDistance());
            double yaw = point.getYaw() *180 / Math.PI;
            double pitch = point.getPitch() * 180 / Math.PI;
            double roll = point.getRoll() * 180 / Math.PI;
            Quaternion target = new Quaternion().fromEuler(yaw, pitch, roll);
            model.setOrientation(target);
        }
    }

    /**
     * Keeps the focal length consistent when the output height differs from the export height by
     * scaling tan(fov/2) by their ratio. For example, fov 90 with export height 1080 and output
     * height 2160 gives tan 45° = 1, scaled to 2, so 2·atan(2) ≈ 126.87°. Equal heights return the
     * input unchanged.
     */
    private double convertFov(double fov) {
        if (mTargetHeight == mExportParam.getHeight()) {
            return fov;
        }
        double radOfFov = Math.toRadians(fov);
        double focal = Math.tan(radOfFov / 2.0);
        double isomorpyFocal = focal * mTargetHeight / mExportParam.getHeight();
        double isomorpyFov = 2.0 * Math.atan(isomorpyFocal);
        double isomorpyDegreeFov = Math.toDegrees(isomorpyFov);
        return isomorpyDegreeFov;
    }

    /**
     * Only called for bullet time or RSC exports, and the constructor creates a
     * RollingShutterGyroStabilizerDecoder in both cases, which the casts rely on. The model is set
     * as the holder every frame. Planar models get a second set of RSC matrices; other models get
     * one.
     */
    private void applyRSC(long ptsUs) {
        RenderModel model = mRenderer.getRenderModel();
        ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setHolder(model);
        ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setRSCEnabled(true);
        Object3D surface = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getHolder();
        if (model instanceof PlanarRenderModel) {
            float[] matrix1 = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices(ptsUs, false);
            float[] matrix2 = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices2(ptsUs, false);
            surface.setRSCMatrices(matrix1);
            surface.setRSCMatrices2(matrix2);
        } else {
            float[] matrix1 = ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).getRSCMatrices(ptsUs, false);
            surface.setRSCMatrices(matrix1);
        }
    }

    /**
     * Linearly interpolates two states by percent, e.g. fov 60 to 100 at 0.25 gives 70. Without
     * orientations on both sides, x and y axis angles are interpolated; otherwise orientations are
     * slerped, plus both layer quaternions when the start state has them, in which case the end
     * state must have them too.
     */
    private AnimationState mixAnimationState(AnimationState startState, AnimationState endState, double percent) {
        AnimationState animationState;
        if (startState.getOrientation() == null || endState.getOrientation() == null) {
            double startFov = startState.getFov();
            double endFov = endState.getFov();
            double fov = startFov + (endFov - startFov) * percent;

            double startDistance = startState.getZDistance();
            double endDistance = endState.getZDistance();
            double distance = startDistance + (endDistance - startDistance) * percent;

            double startXAngle = startState.getXAxisAngle();
            double endXAngle = endState.getXAxisAngle();
            double xAngle = startXAngle + (endXAngle - startXAngle) * percent;

            double startYAngle = startState.getYAxisAngle();
            double endYAngle = endState.getYAxisAngle();
            double yAngle = startYAngle + (endYAngle - startYAngle) * percent;

            animationState = new AnimationState(fov, distance, xAngle, yAngle, 0.0);
        } else {
            double startFov = startState.getFov();
            double endFov = endState.getFov();
            double fov = startFov + (endFov - startFov) * percent;

            double startDistance = startState.getZDistance();
            double endDistance = endState.getZDistance();
            double distance = startDistance + (endDistance - startDistance) * percent;

            Quaternion orientation = Quaternion.slerpAndCreate(startState.getOrientation(), endState.getOrientation(), percent);

            if (startState.getLayer0Quaternion() != null) {
                Quaternion orientation0 = Quaternion.slerpAndCreate(startState.getLayer0Quaternion(), endState.getLayer0Quaternion(), percent);
                Quaternion orientation1 = Quaternion.slerpAndCreate(startState.getLayer1Quaternion(), endState.getLayer1Quaternion(), percent);
                animationState = new AnimationState(fov, distance, orientation, orientation0, orientation1, 0.0);
            } else {
                animationState = new AnimationState(fov, distance, orientation, 0.0);
            }
        }
        return animationState;
    }

    public RenderExportTextureFilter(Context context, Callback callback, ExportParam param) {
        mExportParam = param;
        mCallback = callback;
        mContext = context;
        // The source is parsed from the URL here, before init, because init reads its offset and
        // dimensions.
        mSource = SourceFactory.create(param.getSourceUrlForParse());
        mPlayStates = param.getPlayStates();
        // Decoder choice: bullet time gets a rolling-shutter decoder with an extra flag, RSC gets
        // one with the directional setting, and anything else gets a bidirectional decoder.
        // Without gyro stabilization the decoder stays null and filter skips stabilization.
        if (param.isApplyGyroStabilizer()) {
            if (param.isBulletTime()) {
                mGyroDecoder = new RollingShutterGyroStabilizerDecoder(param.getSourceUrlForParse(), param.getBiasTimeMs(), param.getSweepTimeMs(), true, true);
                Log.i(TAG, "using 120fps gyro stabilizer");
            } else {
                if (param.isRSCEnable()) {
                    mGyroDecoder = new RollingShutterGyroStabilizerDecoder(param.getSourceUrlForParse(), param.getBiasTimeMs(), param.getSweepTimeMs(), true);
                    ((RollingShutterGyroStabilizerDecoder) mGyroDecoder).setDirectionalEnable(param.isDirectionalEnable());
                    Log.i(TAG, "using rolling shutter gyro stabilizer");
                } else {
                    mGyroDecoder = new BidirectionalGyroStabilizerDecoder(param.getSourceUrlForParse());
                    Log.i(TAG, "using bidirectional gyro stabilizer");
                }
            }
            Log.i(TAG, "gyro apply:" + mGyroDecoder.isDefaultApplyed());
        }
    }

    /**
     * Supplies the renderer for the parsed source, told whether gyro stabilization applies by
     * default; called once per init.
     */
    public interface Callback {
        Insta360PanoRenderer getRenderer(ISource source, boolean gyroApplied);
    }
}
