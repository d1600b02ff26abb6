/*
 * Renders each batch frame through a panoramic renderer into the pipeline's filter framebuffer.
 * init builds the renderer from the task, points its output at info.filterRenderFBO, sets up a
 * texture-backed source and renders once. filter then rebuilds stickers, background, matrices and
 * the post-processing chain for each frame before drawing that frame's texture. deInit tears the
 * renderer down. The renderer and the purple-removal pass are shared across these calls, so init
 * must run before filter, and each call reads the EGL context current on its thread.
 */
package com.melsatra.insta360.export.services;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arcompose.BatchData;
import com.melsatra.arcompose.BatchImageFilter;
import com.melsatra.arcompose.BatchPipelineInfo;
import com.melsatra.arcompose.BatchTask;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.postprocessing.IPostProcessingComponent;
import org.rajawali3d.postprocessing.passes.RenderPass;
import org.rajawali3d.postprocessing.passes.RmPurplePass;

public class BatchImageFilterProcessor implements BatchImageFilter {

    // Texture matrix that flips the V coordinate
    private static final Matrix4 REVERSE_UV = new Matrix4(new float[]{1, 0, 0, 0,
            0, -1, 0, 0,
            0, 0, 1, 0,
            0, 1, 0, 1});

    /**
     * Created in init and cleared in deInit; filter uses it without a null check, so it may only
     * be called between those two.
     */
    Insta360PanoRenderer mRenderer;
    /**
     * Built once in init from the renderer id and added back to the chain only on frames whose
     * request asks for it.
     */
    RmPurplePass mRmPurplePass;

    @Override
    public int init(BatchTask task, BatchPipelineInfo info) {
        // The cast requires the pipeline to pass its own task implementation; any other BatchTask
        // throws ClassCastException.
        BatchTaskImp taskImp = (BatchTaskImp) task;

        ISource source = taskImp.createSource();

        mRenderer = new Insta360PanoRenderer(taskImp.getContext());
        mRenderer.getSeamlessWorker().setEnabled(taskImp.useSeamless());
        IRenderEffectStrategy strategy = taskImp.createRenderEffectStrategy();
        mRenderer.init(strategy, null, taskImp.createRenderModel(mRenderer), new SingleScreen());
        mRmPurplePass = new RmPurplePass(mRenderer.getId());

        // Post-processing output goes to the pipeline's framebuffer rather than to a window
        // surface.
        mRenderer.getPostProcessingManager().setTargetFb(info.filterRenderFBO);

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();
        mRenderer.onResume();
        // The -1 sizes here are replaced at once by the real viewport size on the next call.
        mRenderer.onRenderSurfaceCreated(null, (GL10) eglContext.getGL(), -1, -1);
        int width = taskImp.getViewportWidth();
        int height = taskImp.getViewportHeight();
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), width, height);


        // The renderer samples a texture source with the original's size and offset and the
        // pipeline's OES flag, while the original image source reaches only the seamless worker
        // below.
        TextureSource texSource = (TextureSource) SourceFactory.createSourceFromTexture(source.getWidth(), source.getHeight());
        String offset = source.getOffset();
        Log.i("xym", "batch src source:" + source);
        texSource.updateOffset(offset);
        texSource.setIsOESTexture(info.isOesTexture);

        if (source.getType() == SOURCE_TYPE.IMAGE) {
            mRenderer.getSeamlessWorker().init(task.srcWidth, task.srcHeight, offset);
            mRenderer.getSeamlessWorker().setImageSource((ImageSource) source);
        }


        Log.i("xym", "batch init source:" + texSource);
        mRenderer.setTextureDirty(texSource);


        com.melsatra.nativeutils.Log.i(BatchTask.TAG, " yRotated:" + info.renderResultNeedReverse);
        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        // The reverse flag is set on the last component in the chain. When that component is a
        // RenderPass, the model's back-sided flag takes the same value.
        IPostProcessingComponent pass = components.get(components.size() - 1);
        pass.setRotated(info.renderResultNeedReverse);
        if (pass instanceof RenderPass) {
            mRenderer.getRenderModel().setBackSided(info.renderResultNeedReverse);
        }

        int offsetX = taskImp.getViewportOffsetX();
        int offsetY = taskImp.getViewportOffsetY();

        mRenderer.getPostProcessingManager().setTargetFbOffsetX(offsetX);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(offsetY);
        // A frame is rendered during init, before any filter call.
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        // Culling and depth testing are left disabled on this context once rendering returns.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        return 0;
    }

    @Override
    public void deInit(BatchTask task, BatchPipelineInfo info) {
        // Because of the null check, a second deInit, or one without a prior init, does nothing.
        // Otherwise pause, destroy and surface teardown run in that order.
        if (mRenderer != null) {
            mRmPurplePass = null;
            mRenderer.onPause();
            mRenderer.onDestroy();
            mRenderer.onRenderSurfaceDestroyed(null);
            mRenderer = null;
        }
    }

    @Override
    public int filter(BatchTask task, BatchPipelineInfo info, BatchData data) {

        // Per-frame settings are read from data.task, not from the task argument.
        BatchTaskImp taskImp = (BatchTaskImp) data.task;

        Request request = taskImp.getRequest();

        ISource source = taskImp.createSource();


        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();
        int width = taskImp.getViewportWidth();
        int height = taskImp.getViewportHeight();
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(), width, height);

        mRenderer.getRenderModelScene().setBackgroundColor(request.getColor());
        // Stickers are cleared and added again on every frame, so at most one sticker, the one
        // from this task, is drawn.
        mRenderer.getRenderModel().getStickerManager().removeAllStickers();

        ISticker sticker = taskImp.createSticker(mRenderer.getId());
        if(sticker != null){
            mRenderer.getRenderModel().getStickerManager().addSticker(sticker.getName(),sticker);
        }

        // The chain is rebuilt on every frame in a fixed order: the render pass, then the optional
        // purple pass, then each filter in list order. A filter whose factory returns null is
        // skipped.
        mRenderer.getPostProcessingManager().clearAllComponents();
        mRenderer.getPostProcessingManager().addPass(mRenderer.getRenderPass());

        if (request.getRmPurple()) {
            mRenderer.getPostProcessingManager().addPass(mRmPurplePass);
        }

        List<FilterParam> filterParamList = request.getFilterParams();
        for (FilterParam filterParam : filterParamList) {
            GPUImageFilter filter = filterParam.createFilter(taskImp.getContext());
            if (filter != null) {
                RajawaliFilterAdapter filterAdapter = new RajawaliFilterAdapter(mRenderer, filter);
                mRenderer.getPostProcessingManager().addPass(filterAdapter);
            }
        }

        Log.i("xxxfs","framePtsUs:"+data.framePtsUs);

        Matrix4 preMatrix = taskImp.getPreMatrix();
        Matrix4 postMatrix = taskImp.getPostMatrix(data.framePtsUs);
        // A null matrix leaves the model's previous matrix in place rather than resetting it.
        if (preMatrix != null) {
            mRenderer.getRenderModel().setPreMatrix(preMatrix);
        }

        if (postMatrix != null){
            mRenderer.getRenderModel().setPostMatrix(postMatrix);
        }
        IRenderEffectStrategy effectStrategy = taskImp.createRenderEffectStrategy();
        mRenderer.setRenderEffectStrategy(effectStrategy);

        if(source.hasOffset()) {
            mRenderer.getRenderModel().updateModel(mRenderer, source);
        }

        int offsetX = taskImp.getViewportOffsetX();
        int offsetY = taskImp.getViewportOffsetY();

        mRenderer.getPostProcessingManager().setTargetFbOffsetX(offsetX);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(offsetY);

        // The renderer draws the frame's texture id directly. REVERSE_UV maps each v to 1 - v, so
        // 0.25 becomes 0.75, which flips the image vertically.
        mRenderer.getTextureHolder().getTexture().setTextureId(data.textureId);
        mRenderer.getTextureHolder().getTexture().setTextureMatrix(REVERSE_UV);

        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        return 0;

    }


}
