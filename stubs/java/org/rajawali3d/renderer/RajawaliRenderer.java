/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.scene.RajawaliScene;
import org.rajawali3d.util.RawShaderLoader;
import org.rajawali3d.view.ISurface;

import java.util.LinkedList;
import java.util.UUID;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Frame driver: the view calls the onRenderSurface and onRenderFrame methods; each frame runs the
 * queued tasks, then renders the current scene. Nothing is drawn.
 */
public abstract class RajawaliRenderer {

    /** Called with the frame rate. */
    public interface FPSUpdateListener {
        void onFPSUpdate(double fps);
    }

    /** Cleared on a size change when scene caching is off. */
    public static class Resettable {
        public void reset() { }
    }

    protected Context context;
    protected ISurface glView;
    protected String errorMessage;
    /** Surface width and height. */
    protected int C;
    protected int D;
    /** Viewport override; -1 uses the surface size. */
    protected int E = -1;
    protected int F = -1;
    protected final Resettable G = new Resettable();
    protected final Resettable H = new Resettable();
    /** True once the scene has been initialised. */
    protected boolean Q;
    protected int surfaceWidth;
    protected int surfaceHeight;

    private final String id = UUID.randomUUID().toString();
    private final LinkedList<Runnable> frameTasks = new LinkedList<>();
    private RajawaliScene currentScene;
    private boolean sceneCachingEnabled = true;
    private FPSUpdateListener fpsUpdateListener;
    private org.rajawali3d.f.a.a_2 antiAliasingMode = org.rajawali3d.f.a.a_2.NONE;
    private int viewportWidth;
    private int viewportHeight;
    private boolean rendering;
    private long lastFrameTime;
    private double frameRate = 60;

    public RajawaliRenderer(Context context, boolean registerForResources) {
        this.context = context;
        if (registerForResources) RawShaderLoader.setContext(context);
        currentScene = a();
    }

    /** Makes the scene. */
    protected RajawaliScene a() { return new RajawaliScene(this); }

    public RajawaliScene createScene() { return a(); }

    public String getId() { return id; }
    public Context getContext() { return context; }
    public RajawaliScene getCurrentScene() { return currentScene; }
    public void setRenderSurface(ISurface surface) { glView = surface; }
    public ISurface getRenderSurface() { return glView; }

    public boolean getSceneCachingEnabled() { return sceneCachingEnabled; }
    public void setSceneCachingEnabled(boolean enabled) { sceneCachingEnabled = enabled; }
    /**
     * The listener is kept but never called in this stub, while Rajawali's frame loop reports the
     * measured frame rate to it.
     */
    public void setFPSUpdateListener(FPSUpdateListener listener) { fpsUpdateListener = listener; }
    public void setAntiAliasingMode(org.rajawali3d.f.a.a_2 mode) { antiAliasingMode = mode; }
    public org.rajawali3d.f.a.a_2 getAntiAliasingMode() { return antiAliasingMode; }
    public void setFrameRate(double frameRate) { this.frameRate = frameRate; }
    public double getFrameRate() { return frameRate; }

    public void setViewPort(int width, int height) { viewportWidth = width; viewportHeight = height; }
    public int getViewportWidth() { return viewportWidth; }
    public int getViewportHeight() { return viewportHeight; }
    public int getDefaultViewportWidth() { return C; }
    public int getDefaultViewportHeight() { return D; }

    public void startRendering() { rendering = true; lastFrameTime = SystemClock.elapsedRealtime(); }
    public void stopRendering() { rendering = false; }
    public boolean isRendering() { return rendering; }

    /** Resets the renderer's cached state after a size change. */
    protected void c() { }

    public abstract void initScene();

    public ATexture addTexture(ATexture texture) { return TextureManager.getInstance(id).addTexture(texture); }

    /** Queues a task for the next frame. */
    public boolean internalOfferTask(Runnable task) {
        synchronized (frameTasks) {
            return frameTasks.offer(task);
        }
    }

    /** Queues a task for the render thread. */
    public boolean runOnRenderThread(a_2 task) { return internalOfferTask(task); }

    public boolean setTextureDirty() { return false; }
    public boolean setModelDirty() { return false; }

    public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
        if (width > 0 && height > 0) {
            surfaceWidth = width;
            surfaceHeight = height;
        }
    }

    public void onRenderSurfaceSizeChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        C = width;
        D = height;
        setViewPort(E > -1 ? E : C, F > -1 ? F : D);
        if (!Q) {
            initScene();
            currentScene.initScene();
        }
        Q = true;
        startRendering();
    }

    public void onRenderSurfaceDestroyed(SurfaceTexture surface) {
        stopRendering();
    }

    /** Runs the queued tasks, then renders one frame. */
    public void onRenderFrame(GL10 gl) {
        // The frame is drawn at the surface's last size.
        surfaceWidth = C;
        surfaceHeight = D;
        while (true) {
            Runnable task;
            synchronized (frameTasks) {
                task = frameTasks.poll();
            }
            if (task == null) break;
            task.run();
        }
        long now = SystemClock.elapsedRealtime();
        double delta = (now - lastFrameTime) / 1000.0;
        lastFrameTime = now;
        renderFrame(now, delta);
    }

    protected void renderFrame(long ellapsedRealtime, double deltaTime) {
        a(ellapsedRealtime, deltaTime);
    }

    /** Renders the current scene. */
    protected void a(long ellapsedRealtime, double deltaTime) {
        currentScene.render(ellapsedRealtime, deltaTime, null, null);
    }

    public void onResume() { startRendering(); }
    public void onPause() { stopRendering(); }

    public void onDestroy() {
        stopRendering();
        synchronized (frameTasks) {
            frameTasks.clear();
        }
    }
}
