/*
 * Renders one template export job off screen and encodes it into a video file. It reports
 * progress, file size, completion, errors and cancellation through the inherited send methods,
 * keyed by the request id. run drives a fixed sequence: parse the input's extra metadata, build
 * the renderer with its post-processing passes and sticker on an offscreen surface, build the
 * capture with its animator, and start capture after a short delay. The worker then blocks on a
 * semaphore that only the encoder callbacks onComplete and onError release. cancel sets a flag
 * that run checks between steps, and stops any capture already created.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arcompose.TextureEncoder;
import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.export.offscreen.RenderCapture;
import com.melsatra.insta360.export.offscreen.RenderSurface;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.Animator;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.FramePropertySwitchAnimation;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.FrameRotateAnimation;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.FrameStrategySwitchAnimation;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.IFrameAnimation;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerFactory;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerInfo;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.nativeutils.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.rajawali3d.postprocessing.passes.RmPurplePass;

public class TemplateTask extends Task implements TextureEncoder.Callbacks {

    private static final String TAG = "TemplateTask";

    private TemplateRequest mTemplateRequest;
    private Insta360PanoRenderer mRenderer;
    private RenderCapture mRenderCapture;
    /**
     * Starts with zero permits, so waitEnd blocks until onComplete or onError adds one.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    /**
     * Shared map of tasks keyed by request id; run removes this task from it when it ends,
     * whatever the outcome.
     */
    private Map mTaskMap;
    /**
     * Set by cancel and read by checkCancel between the steps of run; nothing resets it, so a
     * cancelled task cannot resume.
     */
    private boolean mCancel;
    /**
     * Offscreen surface created in initRenderer; its GL handler is handed to the capture, and
     * release destroys it.
     */
    private RenderSurface mRenderSurface;

    public TemplateTask(Context context, Map taskMap, TemplateRequest request) {
        mTemplateRequest = request;
        mContext = context;
        mTaskMap = taskMap;
        Log.i("jdoe", "TemplateTask init:" + mTemplateRequest.toString());
    }

    /**
     * Used for both the offscreen surface and the encoded capture, so both take the request's
     * size.
     */
    public int getViewportWidth() {
        return mTemplateRequest.getWidth();
    }

    public int getViewportHeight() {
        return mTemplateRequest.getHeight();
    }

    @Override
    public void cancel() {
        Log.i("jdoe", "cancel : " + mTemplateRequest.getId());
        mCancel = true;
        if (mRenderCapture != null) {
            mRenderCapture.cancel();
        }
        sendCancel(mTemplateRequest.getId());
    }

    /**
     * The field is nulled after destroying, so a second call does nothing.
     */
    private void release() {
        if (mRenderSurface != null) {
            Log.i("jdoe", "mRenderSurface destroy");
            mRenderSurface.destroy();
            mRenderSurface = null;
        }
    }

    @Override
    public void onComplete() {
        Log.i("jdoe", "onComplete : " + mTemplateRequest.getId());
        sendFinish(mTemplateRequest.getId());
        mSemaphore.release();
    }

    @Override
    public void onInfo(int what, int extra1, Object extra2) {
        if(what == 4) {
            File f = new File(mTemplateRequest.getOutput());
            if(f != null && f.exists()) {
                sendFileSizeChanged(mTemplateRequest.getId(), mTemplateRequest.getOutput(), f.length());
            }
        }
    }

    @Override
    public void onError(int error) {
        Log.i("jdoe", "onError : " + mTemplateRequest.getId());
        sendError(mTemplateRequest.getId(), error);
        mSemaphore.release();
    }

    /**
     * Parses the input's extra metadata synchronously when it has not been parsed yet, so it is
     * ready before the renderer is built; a null ARObject is skipped.
     */
    private void preLoadExtraData() {
        ARObject source = ARObject.create(mTemplateRequest.getInput());
        if (source != null && !source.hasExtraMetaData()) {
            source.syncParse();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            preLoadExtraData();
            checkCancel();
            initRenderer();
            checkCancel();
            initAnimationAndCapture();
            checkCancel();
            // Two 100 ms sleeps, each followed by a cancel check, give about 200 ms before capture
            // starts; an interrupt only prints its stack trace and the loop carries on.
            for(int i = 0;i < 2;i ++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                checkCancel();
            }
            startFrameSureCapture();
            checkCancel();
            waitEnd();
        } catch (StopExportException e) {
            Log.v(TAG, "user cancel the task:" + mTemplateRequest.getId());
        } finally {
            release();
            mTaskMap.remove(mTemplateRequest.getId());
        }
    }

    private void checkCancel() throws StopExportException {
        if(mCancel) {
            throw new StopExportException("cancel task!!!");
        }
    }

    /**
     * Blocks until an encoder callback releases a permit; if interrupted, it returns early and run
     * proceeds to release.
     */
    private void waitEnd() {
        try {
            Log.i("jdoe", "TemplateTask wait begin");
            mSemaphore.acquire();
            Log.i("jdoe", "TemplateTask wait end");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void startFrameSureCapture() {
        Log.i("jdoe", "TemplateTask start");
        mRenderCapture.startCapture();
    }

    /**
     * Builds the renderer, adds the purple-removal and filter passes, sets the model matrices and
     * sticker, then renders into an offscreen surface of the requested size. Filters whose
     * createFilter returns null are skipped. A model class that cannot be built is reported to
     * listeners as error -1 and ends the run.
     */
    private void initRenderer() throws StopExportException {
        mRenderer = new Insta360PanoRenderer(mContext);
        mRenderer.getSeamlessWorker().setEnabled(mTemplateRequest.useSeamless());
        //设置渲染模型
        RenderModel model = mTemplateRequest.getRenderModel(mRenderer.getId());
        if (model == null) {
            sendError(mTemplateRequest.getId(), -1);
            throw new StopExportException("render model can not be built");
        }
        mRenderer.init(SourceFactory.create(mTemplateRequest.getInput()),
                new FishEyeStrategy(),
                null,
                model,
                new SingleScreen());

        if(mTemplateRequest.getRmPurple()) {
            mRenderer.getPostProcessingManager().addPass(new RmPurplePass(mRenderer.getId()));
        }

        //滤镜
        for(FilterParam filterParam : mTemplateRequest.getFilterParams()) {
            GPUImageFilter filter = filterParam.createFilter(mContext);
            if(filter != null) {
                RajawaliFilterAdapter adapter = new RajawaliFilterAdapter(mRenderer, filter);
                mRenderer.getPostProcessingManager().addPass(adapter);
            }
        }

        model.setPreMatrix(mTemplateRequest.getPreMatrix());
        model.setPostMatrix(mTemplateRequest.getPostMatrix());
        ISticker sticker = getSticker(model);
        if (sticker != null) {
            model.getStickerManager().addSticker(sticker.getName(), sticker);
        }

        mRenderSurface = new RenderSurface(null, getViewportWidth(), getViewportHeight());
        mRenderSurface.setRenderer(mRenderer);
        mRenderSurface.render();
        //再渲染一次
        mRenderSurface.render();
    }

    /**
     * Returns null when the request has no sticker. The model type picks planar or spherical. A
     * resid of -1 together with a non-null file selects the file overload; every other case uses
     * the resource id, so a resid of -1 with a null file still goes to the resource overload with
     * -1.
     */
    private ISticker getSticker(RenderModel model) {
        ISticker sticker = null;
        if(mTemplateRequest.getSticker() != null) {
            StickerInfo stickerInfo = mTemplateRequest.getSticker();
            if (model instanceof PlanarRenderModel) {
                //平面贴纸
                if(stickerInfo.getResid() == -1 && stickerInfo.getFile() != null) {
                    sticker = StickerFactory.createPlanarSticker(mContext,
                            mRenderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(),
                            stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createPlanarSticker(mContext,
                            mRenderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(),
                            stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            } else {
                //全景贴纸
                if(stickerInfo.getResid() == -1 && stickerInfo.getFile() != null) {
                    sticker = StickerFactory.createSphericalSticker(mContext,
                            mRenderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(),
                            stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createSphericalSticker(mContext,
                            mRenderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(),
                            stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            }
        }
        return sticker;
    }

    /**
     * Rejects fps or duration of zero or below before building anything. It needs initRenderer to
     * have run, because it reads mRenderer's model and the surface's GL handler.
     */
    private void initAnimationAndCapture() throws StopExportException {
        if(mTemplateRequest.getFps() <= 0) {
            throw new StopExportException("fps has not set or invalid");
        }

        if(mTemplateRequest.getDuration() <= 0) {
            throw new StopExportException("duration has not set or invalid");
        }

        mRenderCapture = new RenderCapture(
                mRenderer,
                mTemplateRequest.getFps(),
                getViewportWidth(),
                getViewportHeight(),
                mTemplateRequest.getBitrate(),
                mTemplateRequest.getOutput(),
                false,
                mTemplateRequest.isFragmentFormat());

        mRenderCapture.setOutputRect(mTemplateRequest.getCropRect().toRect());
        mRenderCapture.setTextureEncoderCallback(this);
        mRenderCapture.setGLHandler(mRenderSurface.getGLHandler());
        Animator animator = new Animator((long)mTemplateRequest.getDuration());
        // Strategy-switch and property-switch animations are bound to the current render model and
        // its camera, and rotate animations to the model only; any other kind is added without
        // binding.
        for(IFrameAnimation frameAnimation : mTemplateRequest.getFrameAnimations()) {
            if (frameAnimation instanceof FrameStrategySwitchAnimation) {
                ((FrameStrategySwitchAnimation)frameAnimation)
                        .setTransformable3D(mRenderer.getRenderModel());
                ((FrameStrategySwitchAnimation)frameAnimation)
                        .setCamera(mRenderer.getRenderModel().getCamera());
            } else if(frameAnimation instanceof FrameRotateAnimation) {
                ((FrameRotateAnimation)frameAnimation)
                        .setTransformable3D(mRenderer.getRenderModel());
            } else if(frameAnimation instanceof FramePropertySwitchAnimation) {
                ((FramePropertySwitchAnimation) frameAnimation)
                        .setTransformable3D(mRenderer.getRenderModel());
                ((FramePropertySwitchAnimation) frameAnimation)
                        .setCamera(mRenderer.getRenderModel().getCamera());
            }
            animator.addFrameAnimation(frameAnimation);
        }
        animator.setAnimationListener(new Animator.AnimationListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.i("jdoe", "onAnimationStart");
            }
            @Override
            public void onAnimationProgress(Animator animator, double progress) {
                // The animator's fractional progress is scaled to a percentage, e.g. 0.25 becomes
                // 25.
                sendProgress(mTemplateRequest.getId(), (float)progress * 100);
            }
            @Override
            public void onAnimationEnd(Animator animator, boolean prematureAbort) {
                Log.i("jdoe", "onAnimationEnd");
            }
        });
        mRenderCapture.setAnimator(animator);

        // Each metadata entry is forwarded unchanged as a capture option under the same key.
        for(String key : mTemplateRequest.getMetadata().keySet()) {
            Object value = mTemplateRequest.getMetadata().get(key);
            mRenderCapture.setOption(key, value);
        }
    }
}
