/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.postprocessing;

import org.rajawali3d.renderer.RajawaliRenderer;

import java.util.ArrayList;
import java.util.List;

/** Runs its passes in order; the last one writes to the target framebuffer. */
public class PostProcessingManager {
    private final List<IPostProcessingComponent> components = new ArrayList<>();
    private RajawaliRenderer renderer;
    private int width;
    private int height;
    private int targetFb;
    private int targetFbOffsetX;
    private int targetFbOffsetY;

    public void addPass(IPass pass) {
        components.add(pass);
        pass.setSize(width, height);
    }

    public void removePass(IPass pass) { components.remove(pass); }
    public List<IPostProcessingComponent> getComponents() { return components; }
    public void clearAllComponents() { components.clear(); }

    public void init(RajawaliRenderer renderer, int width, int height) {
        this.renderer = renderer;
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        for (IPostProcessingComponent c : components) {
            if (c instanceof IPass) ((IPass) c).setSize(width, height);
        }
    }

    public int getTargetFb() { return targetFb; }
    public void setTargetFb(int targetFb) { this.targetFb = targetFb; }
    public int getTargetFbOffsetX() { return targetFbOffsetX; }
    public int getTargetFbOffsetY() { return targetFbOffsetY; }
    public void setTargetFbOffsetX(int x) { targetFbOffsetX = x; }
    public void setTargetFbOffsetY(int y) { targetFbOffsetY = y; }

    public void render(long ellapsedTime, double deltaTime) {
        for (int i = 0; i < components.size(); i++) {
            IPostProcessingComponent c = components.get(i);
            if (c.isEnabled() && c instanceof IPass) {
                IPass pass = (IPass) c;
                if (i == components.size() - 1) pass.setTargetFb(targetFb);
                // Passes null scene, quad and targets, unlike Rajawali, which gives each pass its
                // screen quad and read and write targets.
                pass.render(null, renderer, null, null, null, ellapsedTime, deltaTime);
            }
        }
    }
}
