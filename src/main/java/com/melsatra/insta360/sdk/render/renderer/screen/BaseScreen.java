package com.melsatra.insta360.sdk.render.renderer.screen;

import android.opengl.GLES20;

import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * How the surface is split into layers (viewports); the renderer draws its scene once per layer.
 * The screen type is 0 for a normal view and 1 for a VR (two-eye) view, which the effect
 * strategies read.
 */
public abstract class BaseScreen {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VR = 1;

    /** Told when the screen type changes. */
    public interface ScreenChangeListener {
        void onChanged(int newScreenType);
    }

    /** One viewport of the surface, in pixels from the bottom left as GL counts. */
    public static class RenderLayer {
        private int x;
        private int y;
        private int width;
        private int height;

        public void set(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getX() { return x; }
        public int getY() { return y; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    /**
     * Subclasses fill this list; the renderer draws once per entry, and a layer's position in the
     * list is the index passed to the render calls.
     */
    protected final List<RenderLayer> layers = new ArrayList<>();
    protected ScreenChangeListener listener;
    protected int width;
    protected int height;

    public void setOnScreenChangedListener(ScreenChangeListener listener) {
        this.listener = listener;
    }

    public List<RenderLayer> getRenderLayers() {
        return layers;
    }

    public abstract int getScreenType();

    /** Lays the layers out over a surface of this size. */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // The size is kept so a subclass can lay out again later without being given one, as
        // DoubleScreen.setSingle does.
        layout(width, height);
    }

    protected abstract void layout(int width, int height);

    /** Sets the viewport and the camera's projection for the layer. */
    public void onRenderBefore(int index, BasePanoRenderer renderer, RenderLayer layer, Camera camera) {
        // GL counts from the bottom left, so a y of 0 is the bottom edge of the surface.
        GLES20.glViewport(layer.getX(), layer.getY(), layer.getWidth(), layer.getHeight());
        if (camera != null) {
            // The projection uses the layer's own aspect, so each half of a split screen gets
            // width / 2 by height rather than the full surface.
            camera.setProjectionMatrix(layer.getWidth(), layer.getHeight());
        }
    }

    /** Draws the renderer's scene into the layer with the scene's camera. */
    public void onRender(int index, BasePanoRenderer renderer, RenderLayer layer, Material sceneMaterial) {
        Camera camera = renderer.getRenderModelScene().getCamera();
        Matrix4 projection = camera.getProjectionMatrix();
        Matrix4 view = camera.getViewMatrix();
        // Cloned because Rajawali's multiply changes the matrix it is called on; without the clone
        // the camera's projection would become projection × view.
        Matrix4 viewProjection = projection.clone().multiply(view);
        // Rajawali hands back a copy of the children, so models added or removed while this loop
        // draws do not disturb it.
        for (Object3D child : renderer.getRenderModelScene().getChildrenCopy()) {
            child.render(camera, viewProjection, projection, view, sceneMaterial);
        }
    }

    public void onRenderAfter(int index) {
    }

    protected void notifyChanged() {
        if (listener != null) {
            listener.onChanged(getScreenType());
        }
    }

    /**
     * Once released, the layer list is empty, so the screen must not be laid out or drawn again.
     */
    public void release() {
        listener = null;
        layers.clear();
    }
}
