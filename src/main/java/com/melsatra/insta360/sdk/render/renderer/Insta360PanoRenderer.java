package com.melsatra.insta360.sdk.render.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.arplayer.ShadowTexture;
import com.melsatra.arvmedia.previewer.VideoTexture;
import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.RemoteVideoSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.Source;
import com.melsatra.insta360.arutils.utils.ACallback;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.controller.ControllerManager;
import com.melsatra.insta360.sdk.render.controller.GestureController;
import com.melsatra.insta360.sdk.render.controller.HeadTrackerController;
import com.melsatra.insta360.sdk.render.controller.IPanoController;
import com.melsatra.insta360.sdk.render.player.IPlayerFactory;
import com.melsatra.insta360.sdk.render.player.PlayerCallback;
import com.melsatra.insta360.sdk.render.player.PlayerDelegate;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.Animator;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.FrameStrategySwitchAnimation;
import com.melsatra.insta360.sdk.render.renderer.animation.FrameAnimation.IFrameAnimation;
import com.melsatra.insta360.sdk.render.renderer.menu.MenuManager;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.screen.BaseScreen;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.OrientationAnimator;
import com.melsatra.insta360.sdk.render.source.SourceListener;
import com.melsatra.insta360.sdk.render.source.SourceManager;
import com.melsatra.insta360.sdk.render.util.CaptureCallback;
import com.melsatra.insta360.sdk.render.util.CaptureConfig;
import com.melsatra.insta360.sdk.render.util.StackBlur;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.ISurfacePlayer;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.materials.textures.l;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.renderer.a_2;
import org.rajawali3d.util.ScreenGrab;

public class Insta360PanoRenderer extends BasePanoRenderer implements SurfaceTexture.OnFrameAvailableListener, GlTarget.OnFrameRenderCallback, PlayerCallback, BaseScreen.ScreenChangeListener, SourceListener {

    protected ControllerManager controllerManager;

    protected IPlayerFactory playerFactory;
    protected IRenderEffectStrategy renderEffectStrategy;
    protected OrientationAnimator effectStrategyBase;

    protected SurfaceTexture.OnFrameAvailableListener frameAvailableListener;

    protected boolean initialized;
    protected boolean pendingSourceFinish = false;
    protected boolean playerPrepared = false;

    private ISource initialSource;

    private MenuManager menuManager;
    private OnRenderListener renderListener;


    public Insta360PanoRenderer(Context context) {
        super(context);

    }

    public void initWithReducedMode(List<ISource> sources, IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model) {
        // Reduced mode
        enabled = true;
        init(sources, effectStrategy, playerFactory, model, new SingleScreen());
    }


    public void initWithReducedMode(ISource sourceLists, IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model) {
        enabled = true;
        init(sourceLists, effectStrategy, playerFactory, model, new SingleScreen());
    }

    public void initWithReducedMode(IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model) {
        initWithReducedMode(new ArrayList<ISource>(), effectStrategy, playerFactory, model);
    }


    public void initWithReducedMode(IRenderEffectStrategy effectStrategy, RenderModel model) {
        initWithReducedMode(new ArrayList<ISource>(), effectStrategy, null, model);
    }


    public void queueEvent(Runnable runnable) {
        glView.queueEvent(runnable);
    }

    public void init(List<ISource> sources, IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model, BaseScreen screen) {
        initialized = false;
        this.setAntiAliasingMode(org.rajawali3d.f.a.a_2.MULTISAMPLING);
        this.screen = screen;
        this.screen.setOnScreenChangedListener(this);

        this.renderModel = model;
        this.playerFactory = playerFactory;

        sourceManager = new SourceManager(this);

        if (sources != null) {
            sourceManager.addSource(sources);
        }


        controllerManager = new ControllerManager(this);
        this.renderEffectStrategy = effectStrategy;

        if (renderModel != null) {
            internalOfferTask(new Runnable() {
                @Override
                public void run() {
                    applyRenderEffectStrategy(renderEffectStrategy);
                }
            });
        }

        createTextureHolder();

        initialSource = sourceManager.getCurrentSource();

        menuManager = new MenuManager();
        Log.i("ASingleTexture", "Insta360PanoRenderer init:" + getId());
    }

    public void init(IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model, BaseScreen screen) {
        init(new ArrayList<ISource>(), effectStrategy, playerFactory, model, screen);
    }

    public void init(IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, BaseScreen screen) {
        init(new ArrayList<ISource>(), effectStrategy, playerFactory, null, screen);
    }

    public void init(ISource[] sources, IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model, BaseScreen screen) {
        init(Arrays.asList(sources), effectStrategy, playerFactory, model, screen);
    }

    public void init(ISource sourceList, IRenderEffectStrategy effectStrategy, IPlayerFactory playerFactory, RenderModel model, BaseScreen screen) {
        init(new ISource[]{sourceList}, effectStrategy, playerFactory, model, screen);
    }

    @Override
    public void onChanged(int newScreenType) {
        applyRenderEffectStrategy(renderEffectStrategy);
    }


    private void loadSource(ISource source) {
        Insta360Log.i("xym_test", "initModelBySource begin:" + Thread.currentThread().getName());
        SourceException error = null;

        try {
            textureHolder.initTexture(this, source);
        } catch (SourceException e) {
            error = e;
            Insta360Log.e("xym", "load Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture(getId(), "image_" + getId(), R.raw.black));
        } catch (Exception e2) {
            error = new SourceException(104, source);
            Insta360Log.e("xym", "load Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture(getId(), "image_" + getId(), R.raw.black));
            Log.i("cccc", "initModelBySource Exception");
        }

        renderModel.buildModel(this, source);
        addTexture(textureHolder.getTexture());

        if (source instanceof RemoteVideoSource) {
            RemoteVideoSource rvs = (RemoteVideoSource) source;
            renderModel.updateTexture(textureHolder.loadImageTexture(rvs.getThumbUrl()));
        } else {
            renderModel.updateTexture(textureHolder.getTexture(), textureHolder.getSecondaryTexture());
        }
        renderModelScene.addChildNow(renderModel);
        renderModelScene.switchCamera(renderModel.getCamera());

        if (isImageOrBitmapSource(source)) {
            if (error == null) {
                sourceManager.onLoadSourceFinish(source);
            } else {
                sourceManager.onLoadSourceError(error);
                errorMessage = error.getMessage();
            }
        } else {
            if (error == null) {
                pendingSourceFinish = true;
                loadDataSourceAsync(source);
            } else {
                sourceManager.onLoadSourceError(error);
                errorMessage = error.getMessage();
            }
        }

        initialized = true;
        readySemaphore.release();
    }

    private void loadDataSourceAsync(ISource source) {
        internalOfferTask(new Runnable() {
            @Override
            public void run() {
                try {
                    textureHolder.setDataSource((String) source.getData());
                    sourceManager.setTextureLoading(false);
                    if (((Source) source).needQuickResponse()) {
                        ((Source) source).setQuickResponse(true);
                        sourceManager.onLoadSourceFinish(source);
                    }
                } catch (Throwable e) {
                    sourceManager.onLoadSourceError(new SourceException(104, source));
                    errorMessage = e.getMessage();
                }
            }
        });
    }


    @Override
    public void initScene() {
        super.initScene();
        if (initialSource != null) {
            if (!sourceManager.isTextureLoading()) {
                Insta360Log.i("xym_test", "initScene setTextureDirty");
                sourceManager.setTextureLoading(true);
                if (initialSource instanceof ImageSource) {
                    ((ImageSource) initialSource).checkLocalFile(context, new ACallback() {
                        @Override
                        public void callback() {
                            setTextureDirty(initialSource);
                        }
                    });
                } else {
                    setTextureDirty(initialSource);
                }
            }
        }
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        frameAvailableListener = listener;
    }

    @Override
    public void onFrameRender(GlTarget glTarget, ShadowTexture tex) {
        final ShadowTexture shadowTexture = tex;
        runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                textureHolder.updateStreamingTexture(shadowTexture);
                Bundle extra = shadowTexture.getOpaqueObject();
                long glOriginalPts = shadowTexture.getOriginPts();

                if (textureHolder.getPlayerDelegate() != null
                        && textureHolder.getPlayerDelegate().getPlayer() != null) {
                    Bundle playerExtra = textureHolder.getPlayerDelegate().getPlayer().getExtra();
                    if (playerExtra != null) {
                        playerExtra.putLong("glOriginalPts", glOriginalPts);
                        if (extra != null) {
                            float[] mat = extra.getFloatArray("gyroMatrix");
                            if (mat != null)
                                playerExtra.putFloatArray("glGyroMatrix", mat);
                        }
                    } else {
                        Log.w("Insta360PanoRenderer", "Player don't provide extra object, can't pass gyro matrix from GlTarget");
                    }
                }
            }
        });

        finishPendingLoad();
    }


    private void finishPendingLoad() {
        final ISource source;
        if (playerPrepared) {
            playerPrepared = false;
            if (pendingSourceFinish) {
                pendingSourceFinish = false;
                source = sourceManager.getCurrentSource();
                if (source instanceof RemoteVideoSource) {
                    runOnRenderThread(new a_2() {
                        @Override
                        protected void a() {
                            ATexture lastTexture = renderModel.getCurTexture();
                            if (lastTexture != null) {
                                TextureManager.getInstance(getId()).taskReset(lastTexture);
                                lastTexture.shouldRecycle(true);
                                TextureManager.getInstance(getId()).removeTexture(lastTexture);
                            }
                            renderModel.updateTexture(textureHolder.getTexture(), textureHolder.getSecondaryTexture());
                        }
                    });
                }
                ((Source) source).setQuickResponse(false);
                sourceManager.onLoadSourceFinish(source);
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        finishPendingLoad();
        if (frameAvailableListener != null) {
            frameAvailableListener.onFrameAvailable(surfaceTexture);
        }
    }

    protected void createTextureHolder() {
        PlayerDelegate playerDelegate = new PlayerDelegate();
        if (playerFactory != null) {
            playerDelegate.setPlayer(playerFactory.makePlayer(this));
        }
        textureHolder = new TextureHolder(getId(), context, playerDelegate, this, this);
        textureHolder.setVideoTextureFrameAvailableListener(videoTextureRenderCallback);
    }

    @Override
    public void onPlayerPrepareOK() {
        playerPrepared = true;
        if (textureHolder.getTexture() instanceof l) {
            finishPendingLoad();
        }
    }

    @Override
    public void onPlayerDestroy(ISurfacePlayer player) {

    }

    @Override
    public void onPlayerInit(ISurfacePlayer player) {

    }

    private VideoTexture.OnVideoTextureRenderCallback videoTextureRenderCallback = new VideoTexture.OnVideoTextureRenderCallback() {
        @Override
        public void onTextureRender(VideoTexture videoTexture) {
            // Queue an empty frame task
            runOnRenderThread(new a_2() {
                @Override
                protected void a() {
                }
            });
            finishPendingLoad();
        }
    };

    @Override
    public void onPlayerError(int error, int extra) {
        if (sourceManager != null) {
            final SourceException sourceException;
            if (pendingSourceFinish) {
                pendingSourceFinish = false;
                sourceException = new SourceException(error, sourceManager.getCurrentSource());
                errorMessage = sourceException.getMessage();
                sourceManager.onLoadSourceError(sourceException);
            }
        }
    }

    private boolean isImageOrBitmapSource(ISource source) {
        return source.getType() == SOURCE_TYPE.IMAGE || source.getType() == SOURCE_TYPE.BITMAP || source.getType() == SOURCE_TYPE.TEXTURE;
    }

    @Override
    public synchronized boolean setTextureDirty() {
        if (sourceManager.isTextureLoading()) {
            Insta360Log.e("error", "SourceManager has loading source ,can't load other!");
            return false;
        }

        Insta360Log.i("xym_test", "setTextureDirty");

        sourceManager.setTextureLoading(true);
        final ISource current = sourceManager.getCurrentSource();

        if (current != null && current instanceof ImageSource) {
            if (textureHolder.getPlayerDelegate() != null) {
                Insta360Log.i("zzzz", "stop player!!");
                textureHolder.getPlayerDelegate().stop();
            }
            ((ImageSource) current).checkLocalFile(context, new ACallback() {
                @Override
                public void callback() {
                    setTextureDirty(current);
                }
            });
            return true;
        } else {
            return setTextureDirty(current);
        }
    }

    public boolean setTextureDirty(final ISource source) {
        return runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                if (source != null) {
                    if (initialized) {
                        reloadSource(source);
                    } else {
                        loadSource(source);
                    }
                }
            }
        });
    }

    private void reloadSource(ISource source) {
        Log.i("cccc", "reloadTextureAndModel");
        SourceException error = null;
        // Load texture
        try {
            textureHolder.reloadTexture(this, source);
        } catch (SourceException e) {
            error = e;
            Insta360Log.e("xym", "replace Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture(getId(), "image_" + getId(), R.raw.black));
            Log.i("cccc", "reloadTextureAndModel failed");
        } catch (Exception e2) {
            error = new SourceException(104, source);
            Insta360Log.e("xym", "replace Texture failed , the source url :" + source.getData().toString());
            textureHolder.setTexture(new Texture(getId(), "image_" + getId(), R.raw.black));
            Log.i("cccc", "reloadTextureAndModel Exception");
        }

        Log.i("cccc", "reloadTextureAndModel updateTexture");
        addTexture(textureHolder.getTexture());
        if (source instanceof RemoteVideoSource) {
            RemoteVideoSource rvs = (RemoteVideoSource) source;
            renderModel.updateTexture(textureHolder.loadImageTexture(rvs.getThumbUrl()));
        } else {
            renderModel.updateTexture(textureHolder.getTexture(), textureHolder.getSecondaryTexture());
        }

        Log.i("cccc", "reloadTextureAndModel updateModel");
        /* update model*/
        renderModel.updateModel(Insta360PanoRenderer.this, source);

        Log.i("cccc", "reloadTextureAndModel finish callback");

        if (isImageOrBitmapSource(source)) {
            if (error == null) {
                sourceManager.onLoadSourceFinish(source);
                Log.i("cccc", "reloadTextureAndModel finish finish");
            } else {
                sourceManager.onLoadSourceError(error);
                errorMessage = error.getMessage();
                Log.i("cccc", "reloadTextureAndModel finish error");
            }
        } else {
            if (error == null) {
                pendingSourceFinish = true;
                loadDataSourceAsync(source);
            } else {
                sourceManager.onLoadSourceError(error);
                errorMessage = error.getMessage();
                Log.i("cccc", "reloadTextureAndModel finish error");
            }
        }
    }

    @Override
    public boolean setModelDirty() {
        final ISource currentSource = sourceManager.getCurrentSource();
        // set render model dirty
        return runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                renderModel.updateModel(Insta360PanoRenderer.this, currentSource);
            }
        });
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (controllerManager != null) {
            controllerManager.dispatchMessage(1, event);
        }
    }

    public ControllerManager getControllerManager() {
        return controllerManager;
    }

    @Override
    protected void renderFrame(long ntpTimeStamp, double secondOffset) {
        /* before render*/
        if (renderListener != null) {
            renderListener.onRenderBefore();
        }

        /* Execute texture update if needed */
        if (textureHolder.getTexture() instanceof l) {
            textureHolder.updateStreamingTexture(true);
        }


        /* controller dispatch message */
        if (controllerManager != null) {
            float[] glGyroMatrix = null;
            ISurfacePlayer player = getTextureHolder().getPlayerDelegate().getPlayer();
            Bundle extras = null;
            if (player != null) {
                extras = getTextureHolder().getPlayerDelegate().getPlayer().getExtra();
            }
            if (extras != null)
                glGyroMatrix = extras.getFloatArray("glGyroMatrix");
            controllerManager.dispatchMessage(2, textureHolder.getPlayerDelegate().getGyro(), glGyroMatrix);
        }
        /* Update texture */
        if (textureHolder != null) {
            textureHolder.updateStreamingTexture();
        }

        super.renderFrame(ntpTimeStamp, secondOffset);

        if (menuManager != null) {
            menuManager.onRender(renderModel);
        }

        if (renderListener != null) {
            renderListener.onRenderAfter();
        }

        GLES20.glFinish();
    }

    public boolean renderAndCapture(final int width, final int height, final RenderModel model, final CaptureCallback callback) {
        return runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                ByteBuffer byteBuffer;
                BaseScreen baseScreen = screen;
                LayerScene globalScene = renderModelScene;
                Integer copyFb = null;
                try {
                    if (!model.hasBuild()) {
                        model.buildModel(Insta360PanoRenderer.this, getSourceManager().getCurrentSource());
                        model.updateTextureCatchException(getTextureHolder().getTexture());
                    }
                    boolean drawElementCheck = model.needDrawElement();
                    boolean visibleCheck = model.isVisible();
                    model.setDrawElement(true);
                    model.setVisible(true);

                    copyFb = postProcessingManager.getTargetFb();

                    Camera bckCamera = renderModelScene.getCamera();
                    renderModelScene = (LayerScene) createScene();
                    renderPass.setScene(renderModelScene);
                    renderModelScene.addChildNow(model);

                    renderModelScene.setCamera(model.getCamera());
                    screen = new SingleScreen();

                    // Create RenderTarget
                    RenderTarget captureRenderTarget = new RenderTarget(getId(), "rt_capture_" + System.currentTimeMillis(),
                            width, height, 0, 0, false, false, GLES20.GL_TEXTURE_2D, Bitmap.Config.ARGB_8888,
                            ATexture.a.LINEAR, ATexture.d.CLAMP);
                    captureRenderTarget.createAndCatchException();

                    // Render RenderTarget with captureRenderTarget frame buffer
                    GLES20.glViewport(0, 0, width, height);

                    screen.onSizeChanged(width, height);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(width, height);
                    }

                    // Set target RenderTarget
                    postProcessingManager.setTargetFb(captureRenderTarget.getFrameBufferHandle());


                    EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
                    EGLContext context = egl.eglGetCurrentContext(); //Returns the current EGL context
                    if (callback != null) {
                        callback.onBeforeRender();
                    }
                    // Render once, flip the last node's children vertically, then render again
                    onRenderFrame((GL10) context.getGL());
                    for (int i = 0; i < model.getLastNode().getNumChildren(); i++) {
                        Object3D child = model.getLastNode().getChildAt(i);
                        child.setScaleY(-1);
                        child.setDoubleSided(true);
                    }
                    onRenderFrame((GL10) context.getGL());

                    // Get pixels from frame buffer
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, captureRenderTarget.getFrameBufferHandle());
                    byteBuffer = ScreenGrab.getBytesFromBuffer(0, 0, width, height);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    // Release RenderTarget
                    TextureManager.getInstance(getId()).taskReset(captureRenderTarget.getTexture());
                    captureRenderTarget.getTexture().shouldRecycle(true);
                    TextureManager.getInstance(getId()).taskRemove(captureRenderTarget.getTexture());
                    captureRenderTarget.deinit();

                    // Reset scene camera to its previous state
                    screen = baseScreen;
                    renderModelScene.removeChildNow(model);
                    renderModelScene.setCamera(bckCamera);
                    LayerScene tempScene = renderModelScene;
                    renderModelScene = globalScene;
                    renderPass.setScene(renderModelScene);

                    postProcessingManager.setTargetFb(copyFb);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(surfaceWidth, surfaceHeight);
                    }
                    model.setDrawElement(drawElementCheck);
                    model.setVisible(visibleCheck);
                    tempScene.destroyScene();

                } catch (Throwable t) {
                    try {
                        if (renderModelScene != globalScene) {
                            LayerScene tempScene = renderModelScene;
                            tempScene.removeChildNow(model);
                            renderModelScene = globalScene;
                            renderPass.setScene(renderModelScene);
                            tempScene.destroyScene();
                        }
                        screen = baseScreen;
                        if (copyFb != null) {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                            postProcessingManager.setTargetFb(copyFb);
                            postProcessingManager.setSize(surfaceWidth, surfaceHeight);
                        }
                        Log.e("Insta360PanoRenderer", String.valueOf(t.getMessage()));
                    } finally {
                        if (callback != null) {
                            callback.onFailed(t);
                        }
                    }
                    return;
                }

                if (callback != null) {
                    callback.onSuccess(byteBuffer);
                }
            }
        });
    }

    @Deprecated
    public boolean renderAndCapture(final int width, final int height, final RenderModel model, final String filePath, final CaptureCallback callback) {
        return runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                RenderTarget captureRenderTarget;
                try {
                    if (!model.hasBuild()) {
                        model.buildModel(Insta360PanoRenderer.this, getSourceManager().getCurrentSource());
                        model.updateTextureCatchException(getTextureHolder().getTexture(), getTextureHolder().getSecondaryTexture());
                    }

                    boolean drawElementCheck = model.needDrawElement();
                    boolean visibleCheck = model.isVisible();
                    model.setDrawElement(true);
                    model.setVisible(true);

                    int copyFb = postProcessingManager.getTargetFb();

                    BaseScreen baseScreen = screen;

                    LayerScene globalScene = renderModelScene;
                    renderModelScene = (LayerScene) createScene();
                    renderPass.setScene(renderModelScene);

                    renderModelScene.addChildNow(model);
                    Camera bckCamera = renderModelScene.getCamera();
                    renderModelScene.setCamera(model.getCamera());

                    screen = new SingleScreen();

                    // Create RenderTarget
                    captureRenderTarget = new RenderTarget(getId(), "rt_capture_" + System.currentTimeMillis(),
                            width, height, 0, 0, false, false, GLES20.GL_TEXTURE_2D, Bitmap.Config.ARGB_8888,
                            ATexture.a.LINEAR, ATexture.d.CLAMP);
                    captureRenderTarget.createAndCatchException();

                    // Render RenderTarget with captureRenderTarget frame buffer
                    GLES20.glViewport(0, 0, width, height);

                    screen.onSizeChanged(width, height);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(width, height);
                    }

                    // Set target RenderTarget
                    postProcessingManager.setTargetFb(captureRenderTarget.getFrameBufferHandle());

                    // Render twice
                    EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
                    EGLContext context = egl.eglGetCurrentContext(); //Returns the current EGL context
                    if (callback != null) {
                        callback.onBeforeRender();
                    }
                    onRenderFrame((GL10) context.getGL());
                    onRenderFrame((GL10) context.getGL());

                    // Get pixels from frame buffer
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, captureRenderTarget.getFrameBufferHandle());
                    // save image by file path
                    ScreenGrab.saveAsImage(width, height, filePath);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    // Release RenderTarget

                    TextureManager.getInstance(getId()).taskReset(captureRenderTarget.getTexture());
                    captureRenderTarget.getTexture().shouldRecycle(true);
                    TextureManager.getInstance(getId()).taskRemove(captureRenderTarget.getTexture());
                    captureRenderTarget.deinit();

                    // Reset scene camera to its previous state
                    screen = baseScreen;

                    renderModelScene.removeChildNow(model);
                    renderModelScene.setCamera(bckCamera);
                    LayerScene tempScene = renderModelScene;
                    renderModelScene = globalScene;
                    renderPass.setScene(renderModelScene);

                    postProcessingManager.setTargetFb(copyFb);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(surfaceWidth, surfaceHeight);
                    }
                    model.setDrawElement(drawElementCheck);
                    model.setVisible(visibleCheck);
                    tempScene.destroyScene();
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onFailed(t);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public boolean captureScreen(final CaptureConfig config) {
        return runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                Integer copyFb = null;
                try {
                    // Create RenderTarget
                    int w = surfaceWidth / config.getScale();
                    int h = surfaceHeight / config.getScale();

                    Log.i("xym", "rtWidth:" + w + " rtHeight:" + h);
                    final RenderTarget captureRenderTarget = new RenderTarget(getId(), "rt_capture_" + System.currentTimeMillis(),
                            w, h, 0, 0, false, false, GLES20.GL_TEXTURE_2D, config.getConfig(), ATexture.a.LINEAR,
                            ATexture.d.CLAMP);

                    captureRenderTarget.create();
                    // Render RenderTarget with captureRenderTarget frame buffer
                    GLES20.glViewport(0, 0, w, h);
                    screen.onSizeChanged(w, h);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(w, h);
                    }
                    copyFb = postProcessingManager.getTargetFb();

                    // Set target RenderTarget
                    postProcessingManager.setTargetFb(captureRenderTarget.getFrameBufferHandle());

                    // Render twice
                    EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
                    EGLContext context = egl.eglGetCurrentContext(); //Returns the current EGL context

                    onRenderFrame((GL10) context.getGL());
                    onRenderFrame((GL10) context.getGL());

                    int x = config.getX() / config.getScale();
                    int y = config.getY() / config.getScale();
                    int width = config.getWidth() / config.getScale();
                    int height = config.getHeight() / config.getScale();
                    Log.i("xym", "x:" + x + " y:" + y + " width:" + width + " height:" + height);
                    int offsetY = h - height - y;
                    if (offsetY < 0) {
                        offsetY = 0;
                    }

                    // Get pixels from frame buffer
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, captureRenderTarget.getFrameBufferHandle());
                    Bitmap bitmap = ScreenGrab.getPixelsFromBuffer(x, offsetY, width, height);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    postProcessingManager.setTargetFb(copyFb);

                    // Restore screen size
                    screen.onSizeChanged(surfaceWidth, surfaceHeight);

                    if (postProcessingManager != null) {
                        postProcessingManager.setSize(surfaceWidth, surfaceHeight);
                    }

                    if (config.isNeedBlur()) {
                        Bitmap blur = StackBlur.blur(Insta360PanoRenderer.this.context, bitmap, config.getRadius());
                        if (!bitmap.equals(blur)) {
                            bitmap.recycle();
                        }
                        bitmap = blur;
                    }

                    if (null != config.getCallback()) {
                        config.getCallback().onCapture(bitmap);
                    }

                    // Release RenderTarget
                    TextureManager.getInstance(getId()).taskReset(captureRenderTarget.getTexture());
                    captureRenderTarget.getTexture().shouldRecycle(true);
                    TextureManager.getInstance(getId()).taskRemove(captureRenderTarget.getTexture());
                    captureRenderTarget.deinit();
                } catch (Throwable t) {
                    if (copyFb != null) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                        postProcessingManager.setTargetFb(copyFb);
                        screen.onSizeChanged(surfaceWidth, surfaceHeight);
                        postProcessingManager.setSize(surfaceWidth, surfaceHeight);
                    }
                    Log.e("Insta360PanoRenderer", String.valueOf(t.getMessage()));
                }
            }
        });
    }

    private Semaphore readySemaphore = new Semaphore(0);

    private void replaceRenderModelNow(final RenderModel model, final ACallback callback, final boolean deleteOldModel) {
        final ISource currentSource = sourceManager.getCurrentSource();
        runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                Insta360Log.i("xym_test", "replaceRenderModel begin:" + Thread.currentThread().getName());

                model.buildModel(Insta360PanoRenderer.this, currentSource);
                model.updateTexture(textureHolder.getTexture(), textureHolder.getSecondaryTexture());

                renderModelScene.removeChildNow(renderModel);
                if (deleteOldModel && !model.equals(renderModel)) {
                    destroyLastModel(renderModel);
                }
                renderModelScene.addChildNow(model);
                renderModelScene.switchCamera(model.getCamera());
                renderModelScene.reload();

                renderModel = model;
                applyRenderEffectStrategy(renderEffectStrategy);

                if (callback != null)
                    callback.callback();

                Insta360Log.i("xym_test", "replaceRenderModel end:" + Thread.currentThread().getName());
            }
        });
    }

    private void destroyLastModel(Object3D lastRenderModel) {
        if (lastRenderModel != null) {
            Log.i("ggggg", "lastRenderModel.destroy() begin!");
            lastRenderModel.destroy();
            Log.i("ggggg", "lastRenderModel.destroy() end!");
        }
    }

    /*
     * deleteOldModel: determine if delete old render model
     */
    public void replaceRenderModel(final RenderModel model, final ACallback callback, final boolean deleteOldModel) {
        if (!initialized) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        readySemaphore.acquire();
                        readySemaphore.release();
                    } catch (InterruptedException e) {
                        Log.e("Insta360PanoRenderer", e.getMessage());
                    }

                    replaceRenderModelNow(model, callback, deleteOldModel);
                }
            }).start();
        } else {
            replaceRenderModelNow(model, callback, deleteOldModel);
        }
    }

    public void setRenderModelAndStartSource(final RenderModel renderModel, final ISource targetSource, final ACallback callback) {
        boolean flag = !initialized;
        if (flag) {
            this.renderModel = renderModel;
            renderModelScene.switchCamera(this.renderModel.getCamera());
            internalOfferTask(new Runnable() {
                @Override
                public void run() {
                    applyRenderEffectStrategy(renderEffectStrategy);
                }
            });
            sourceManager.start(targetSource);
        }

        replaceRenderModel(renderModel, new ACallback() {
            @Override
            public void callback() {
                if (!flag) {
                    sourceManager.start(targetSource);
                }
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }


    public void replaceRenderModel(final RenderModel model, final ACallback callback) {
        replaceRenderModel(model, callback, false);
    }

    private ATransformable3D takeControllerHolder(IPanoController source) {
        if (source != null && source.getHolders() != null && source.getHolders().length > 0) {
            source.reset();
            return source.getHolders()[0];
        }
        return null;
    }

    private Animator strategyAnimator;

    private boolean resumePlayerAfterAnimation;

    private ATransformable3D resolveActiveHolder() {
        //handle controllers
        IPanoController gestureController = controllerManager.getControllerByClass(GestureController.class);
        IPanoController headTrackerController = controllerManager.getControllerByClass(HeadTrackerController.class);
        ATransformable3D holder = renderModel;
        if (gestureController != null && headTrackerController == null) {
            holder = takeControllerHolder(gestureController);
        } else if (gestureController == null && headTrackerController != null) {
            holder = null;
        } else if (gestureController != null && headTrackerController != null) {
            if (gestureController.isEnabled() && !headTrackerController.isEnabled()) {
                holder = takeControllerHolder(gestureController);
            } else if (!gestureController.isEnabled() && !headTrackerController.isEnabled()) {
                holder = takeControllerHolder(gestureController);
            } else {
                holder = takeControllerHolder(gestureController);
            }
        }
        return holder;
    }

    public void setRenderEffectStrategyWithAnimation(IRenderEffectStrategy strategy) {
        Insta360Log.i("xym_test", "setRenderEffectStrategyWithAnimation:" + Thread.currentThread().getName());
        IRenderEffectStrategy originStrategy = renderEffectStrategy;
        ATransformable3D holder = resolveActiveHolder();
        if (originStrategy != null && holder != null) {
            if (null != strategyAnimator) {
                strategyAnimator.stopAndWait();
                strategyAnimator = null;
            }
            strategyAnimator = new Animator(1000L);
            IPanoController headTrackerController = controllerManager.getControllerByClass(HeadTrackerController.class);
            if (headTrackerController != null && headTrackerController.isEnabled()) {
                strategy.setDegreeX(0);
            }
            IFrameAnimation switchAnimation = new FrameStrategySwitchAnimation(holder, renderModel.getCamera(), strategy, screen.getScreenType(), 0.0, 1.0);
            switchAnimation.setInterpolator(new DecelerateInterpolator());
            strategyAnimator.addFrameAnimation(switchAnimation);
            strategyAnimator.setAnimationListener(new Animator.AnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (controllerManager != null) {
                        controllerManager.setEnabled(false);
                    }
                    resumePlayerAfterAnimation = false;
                    if (textureHolder == null) {
                        return;
                    }
                    PlayerDelegate playerDelegate = textureHolder.getPlayerDelegate();
                    if (playerDelegate == null) {
                        return;
                    }
                    if (playerDelegate.isPlaying()) {
                        playerDelegate.pause();
                        resumePlayerAfterAnimation = true;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator, boolean b) {
                    if (controllerManager != null) {
                        controllerManager.setEnabled(true);
                    }
                    if (resumePlayerAfterAnimation && textureHolder != null && textureHolder.getPlayerDelegate() != null) {
                        textureHolder.getPlayerDelegate().start();
                    }
                }

                @Override
                public void onAnimationProgress(Animator animator, double v) {

                }
            });
            strategyAnimator.start();
            renderEffectStrategy = strategy;
        } else {
            setRenderEffectStrategy(strategy);
        }
    }

    public IRenderEffectStrategy getRenderEffectStrategy() {
        return renderEffectStrategy;
    }


    private void applyRenderEffectStrategy(IRenderEffectStrategy strategy) {
        renderEffectStrategy = strategy;
        renderModel.getCamera().setFieldOfView(renderEffectStrategy.getFov(screen.getScreenType()));
        renderModel.getCamera().setZ(renderEffectStrategy.getCameraDistance(screen.getScreenType()));
        ATransformable3D holder = resolveActiveHolder();
        if (holder != null) {
            holder.setOrientation(renderEffectStrategy.changeDefaultOrientation(holder.getOrientation()));
        }

    }


    @Override
    public synchronized void onRenderSurfaceSizeChanged(GL10 gl, int width, int height) {
        super.onRenderSurfaceSizeChanged(gl, width, height);
        if (renderListener != null) {
            renderListener.onRenderSurfaceSizeChanged(width, height);
        }
        if (renderModel != null) {
            renderModel.onSurfaceSizeChanged(width, height);
        }
    }


    public void setRenderEffectStrategy(final IRenderEffectStrategy strategy) {
        Insta360Log.i("xym_test", "setRenderEffectStrategy:" + Thread.currentThread().getName());
        renderEffectStrategy = strategy;
        runOnRenderThread(new a_2() {
            @Override
            protected void a() {
                renderModel.getCamera().setFieldOfView(renderEffectStrategy.getFov(screen.getScreenType()));
                renderModel.getCamera().setZ(renderEffectStrategy.getCameraDistance(screen.getScreenType()));

                ATransformable3D holder = resolveActiveHolder();
                if (holder != null) {
                    holder.setOrientation(renderEffectStrategy.changeDefaultOrientation(holder.getOrientation()));
                }
            }
        });
    }

    public BaseScreen getRenderScreen() {
        return screen;
    }

    public MenuManager getMenuManager() {
        return menuManager;
    }

    @Override
    public void onDestroy() {
        Insta360Log.i("xym_test", "onDestroy:" + Thread.currentThread().getName());
        super.onDestroy();
        sourceManager.release();
        sourceManager = null;
        controllerManager.release();
        controllerManager = null;
        playerFactory = null;
        effectStrategyBase = null;
        renderEffectStrategy = null;
        screen.release();
        screen = null;
        frameAvailableListener = null;
        menuManager.destroy();
        menuManager = null;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        renderListener = listener;
    }

    public interface OnRenderListener {
        void onRenderBefore();

        void onRenderAfter();

        void onRenderSurfaceSizeChanged(int width, int height);
    }
}
