/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.scene;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;

import java.util.ArrayList;
import java.util.List;

/** Objects and a camera. Rendering hands every child the camera's matrices. */
public class RajawaliScene {
    protected final RajawaliRenderer mRenderer;
    protected final List<Object3D> mChildren = new ArrayList<>();
    protected Camera mCamera = new Camera();
    private int backgroundColor;

    public RajawaliScene(RajawaliRenderer renderer) {
        mRenderer = renderer;
    }

    public void addChildNow(Object3D child) { if (!mChildren.contains(child)) mChildren.add(child); }
    public void removeChildNow(Object3D child) { mChildren.remove(child); }
    public List<Object3D> getChildrenCopy() { return new ArrayList<>(mChildren); }

    public Camera getCamera() { return mCamera; }
    public void setCamera(Camera camera) { mCamera = camera; }
    public void switchCamera(Camera camera) { if (camera != null) mCamera = camera; }

    public void setBackgroundColor(int color) { backgroundColor = color; }
    public int getBackgroundColor() { return backgroundColor; }

    public void initScene() { }
    public void resetGLState() { }
    public void reload() { }

    public void destroyScene() {
        for (Object3D child : mChildren) child.destroy();
        mChildren.clear();
    }

    public void render(long ellapsedTime, double deltaTime, RenderTarget renderTarget, Material sceneMaterial) {
        a(sceneMaterial);
    }

    /** Draws the children with the scene's camera. */
    protected void a(Material sceneMaterial) {
        Matrix4 proj = mCamera.getProjectionMatrix();
        Matrix4 view = mCamera.getViewMatrix();
        Matrix4 vp = proj.clone().multiply(view);
        for (Object3D child : new ArrayList<>(mChildren)) {
            child.render(mCamera, vp, proj, view, sceneMaterial);
        }
    }
}
