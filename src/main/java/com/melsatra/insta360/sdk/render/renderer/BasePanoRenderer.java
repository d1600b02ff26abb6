/*
 * Provides the shared base for panorama renderers on Rajawali: a single LayerScene hands its
 * drawing, layer by layer, to a BaseScreen, and the output goes through a post-processing manager
 * with one RenderPass that draws to the default framebuffer. On surface creation it records the
 * current EGL context and its native handle for the getters. On each surface size change it stores
 * the size, publishes it to StickerManager, initialises or resizes the scene, screen and
 * post-processing, and starts rendering. The screen, render model, source manager and texture
 * holder are protected fields this class does not assign; onDestroy releases the worker, model and
 * texture holder.
 */
package com.melsatra.insta360.sdk.render.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.MotionEvent;

import com.melsatra.insta360.arutils.utils.DownloadFileCache;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.session.RenderSession;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;
import com.melsatra.insta360.sdk.render.renderer.screen.BaseScreen;
import com.melsatra.insta360.sdk.render.source.SourceManager;
import com.melsatra.insta360.sdk.render.util.SeamlessWorker;
import com.melsatra.nativeutils.NativeGlUtils;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.materials.Material;
import org.rajawali3d.postprocessing.PostProcessingManager;
import org.rajawali3d.postprocessing.passes.RenderPass;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.scene.RajawaliScene;

public abstract class BasePanoRenderer extends RajawaliRenderer {

    protected String tag;
    protected boolean enabled = false;
    /**
     * Released and cleared in onDestroy.
     */
    protected TextureHolder textureHolder;
    /**
     * Stays 0 until a surface is created, and also after that if the native utility class cannot
     * be loaded.
     */
    protected long eglContextNativeHandle;
    /**
     * Captured in onRenderSurfaceCreated; null before then.
     */
    protected EGLContext eglContext;

    protected SourceManager sourceManager;

    protected RenderModel renderModel;
    /**
     * Created with the renderer and released in onDestroy, after which getSeamlessWorker returns
     * null.
     */
    protected SeamlessWorker seamlessWorker = new SeamlessWorker();
    /**
     * Must be set before the first size change or draw, because initScene, the size-change path
     * and LayerScene all call it without a null check.
     */
    protected BaseScreen screen;

    protected LayerScene renderModelScene;
    protected RenderPass renderPass;

    /**
     * Set to null in onDestroy, which is why the render and resize paths check it before use.
     */
    protected PostProcessingManager postProcessingManager = new PostProcessingManager();

    protected RenderSession renderSession;

    /**
     * Builds the fixed pipeline once: the current scene feeds a single RenderPass, which is the
     * only pass added here, and the target framebuffer is set to 0.
     */
    public BasePanoRenderer(Context context) {
        super(context, true);
        renderModelScene = (LayerScene) getCurrentScene();
        renderPass = new RenderPass(renderModelScene, 0);
        postProcessingManager.addPass(renderPass);
        setLastComponentRenderToScreen();
        // The session is keyed by this renderer's id.
        renderSession = new RenderSession(getId(), false);
        Insta360Log.i("BasePanoRenderer","init renderer "+getId());
    }

    /**
     * Returns the LayerScene type that the constructor's cast of getCurrentScene() expects.
     */
    @Override
    protected RajawaliScene a() {
        return new LayerScene(this);
    }

    /**
     * An inner class so it can reach the outer renderer's screen and pass the renderer itself to
     * the screen hooks.
     */
    public class LayerScene extends RajawaliScene {
        public LayerScene(RajawaliRenderer parent) {
            super(parent);
        }

        // Draws every layer of the screen in order
        @Override
        protected void a(Material sceneMaterial) {
            // The layer list is read again on every draw, so changes the screen makes to its
            // layers apply from the next frame.
            List<BaseScreen.RenderLayer> layers = screen.getRenderLayers();
            for (int i = 0; i < layers.size(); i++) {
                // The same index i goes to all three hooks, so the screen can match the before,
                // render and after calls for one layer; only the before hook receives the camera.
                screen.onRenderBefore(i, BasePanoRenderer.this, layers.get(i), getCamera());
                screen.onRender(i, BasePanoRenderer.this, layers.get(i), sceneMaterial);
                screen.onRenderAfter(i);
            }
        }
    }

    public RajawaliScene getRenderModelScene() {
        return renderModelScene;
    }

    public RenderPass getRenderPass() {
        return renderPass;
    }

    @Override
    public void initScene() {
        // Without a render model the scene keeps whatever camera it already has.
        if (renderModel != null) {
            renderModelScene.switchCamera(renderModel.getCamera());
        }

        // C and D hold the size that onRenderSurfaceSizeChanged stores before it calls this
        // method.
        screen.onSizeChanged(C, D);
        postProcessingManager.init(this, C, D);
    }

    public PostProcessingManager getPostProcessingManager() {
        return postProcessingManager;
    }

    /**
     * 最后一个RenderPass绘制在屏幕上
     */
    public void setLastComponentRenderToScreen() {
        postProcessingManager.setTargetFb(0);
    }

    @Override
    protected void a(long ellapsedRealtime, double deltaTime) {
        // After onDestroy the manager is null and frames draw nothing.
        if (postProcessingManager != null) {
            postProcessingManager.render(ellapsedRealtime, deltaTime);
        }
    }

    public void onOffsetsChanged(float xOffset, float yOffset,
                                 float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {

    }

    public void onTouchEvent(MotionEvent event) {

    }

    @Override
    public void onDestroy() {
        Insta360Log.i("BasePanoRenderer", "onDestroy " + getId());
        super.onDestroy();

        if (seamlessWorker != null) {
            seamlessWorker.release();
            seamlessWorker = null;
        }

        // Each member is nulled after release, so its getter returns null afterwards.
        if (renderModel != null) {
            renderModel.deInit();
            renderModel = null;
        }

        if (textureHolder != null) {
            textureHolder.release();
            textureHolder = null;
        }

        setFPSUpdateListener(null);
        postProcessingManager = null;
        // The cache is reached through a shared getInstance(), so destroying it here affects every
        // other user of that instance.
        DownloadFileCache.getInstance().destroy();
    }

    @Override
    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
        super.onRenderSurfaceCreated(config, gl, width, height);
        Insta360Log.i("BasePanoRenderer", " surface created  id:" + getId());
        Insta360Log.i("xym_test", "onRenderSurfaceCreated:" + Thread.currentThread().getName());

        // eglGetCurrentContext returns the context current on the calling thread, so this captures
        // the context only when run on the thread that draws.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        eglContext = egl.eglGetCurrentContext();
        try{
            eglContextNativeHandle = NativeGlUtils.getCurrentEglContextNativeHandle();
        }catch (NoClassDefFoundError e){
            Log.e("BasePanoRenderer","no class def found ARCompose JniUtils!!!!");
        }
    }

    @Override
    public void onRenderSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        super.onRenderSurfaceDestroyed(surfaceTexture);
        Insta360Log.i("xym_test", "onRenderSurfaceDestroyed:" + Thread.currentThread().getName()+", "+getId());
    }

    @Override
    public synchronized void onRenderSurfaceSizeChanged(GL10 gl, int width, int height) {
        Insta360Log.i("xym_test", "onRenderSurfaceSizeChanged start width:" + width
                + " height:" + height
                + " " + Thread.currentThread().getName());
        Insta360Log.i("BasePanoRenderer", "onRenderSurfaceSizeChanged w:" + width
                + " height:" + height
                + " id:" + getId());
        Insta360Log.i("Insta", "onRenderSurfaceSizeChanged w:" + width
                + " height:" + height);
        // C and D take the new size first because initScene and the resize calls below read them.
        C = width;
        D = height;

        // These fields are static, so with several renderers the one resized last sets the sticker
        // viewport for all of them.
        StickerManager.sViewPortWidth = C;
        StickerManager.sViewPortHeight = D;
        // E or F replaces the width or height when it is above -1; for example E = -1 and F = 720
        // on a 1920x1080 surface give a 1920x720 viewport.
        setViewPort(E > -1 ? E : C, F > -1 ? F : D);

        // When Q is false the scene GL state is reset and both the renderer's and the scene's
        // initScene run; Q is set true at the end, so a later call takes the resize path instead.
        if (!Q) {
            getCurrentScene().resetGLState();
            initScene();
            getCurrentScene().initScene();
        }

        // Without scene caching, G and H are reset and c() is called on every size change. With
        // caching, only a call that finds Q already true resizes the screen and post-processing;
        // on the first call the branch is skipped because initScene has just sized them.
        if (!getSceneCachingEnabled()) {
            G.reset();
            H.reset();
            c();
        } else if (getSceneCachingEnabled() && Q) {
            screen.onSizeChanged(C, D);
            if (postProcessingManager != null) {
                postProcessingManager.setSize(C, D);
            }
        }

        Q = true;
        // Rendering is started on every size change, after Q is set.
        startRendering();
        Insta360Log.i("xym_test", "onRenderSurfaceSizeChanged end ");
    }

    /**
     * 获取GPU EGLContext
     */
    public EGLContext getEGLContext() {
        return eglContext;
    }

    public long getEGLContextNativeHandle(){
        return eglContextNativeHandle;
    }
    public RenderModel getRenderModel() {
        return renderModel;
    }

    public SourceManager getSourceManager() {
        return sourceManager;
    }

    public TextureHolder getTextureHolder() {
        return textureHolder;
    }

    public SeamlessWorker getSeamlessWorker() {
        return seamlessWorker;
    }
}
