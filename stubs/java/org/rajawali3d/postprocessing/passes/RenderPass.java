/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.postprocessing.passes;

import org.rajawali3d.postprocessing.APass;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;

/** Renders a scene. */
public class RenderPass extends APass {
    private RajawaliScene scene;
    private final int clearColor;

    public RenderPass(RajawaliScene scene, int clearColor) {
        this.scene = scene;
        this.clearColor = clearColor;
        mPassType = PassType.RENDER;
        mEnabled = true;
        mNeedsSwap = true;
    }

    public RajawaliScene getScene() { return scene; }
    public void setScene(RajawaliScene scene) { this.scene = scene; }

    @Override
    public void render(RajawaliScene s, RajawaliRenderer renderer, ScreenQuad quad, RenderTarget writeTarget,
                       RenderTarget readTarget, long ellapsedTime, double deltaTime) {
        if (scene != null) scene.render(ellapsedTime, deltaTime, writeTarget, null);
    }
}
