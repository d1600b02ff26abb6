/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.postprocessing;

import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;

public interface IPass extends IPostProcessingComponent {
    enum PassType { RENDER, EFFECT, MASK, CLEAR, MULTIPASS }

    void setSize(int width, int height);
    void setTargetFb(int targetFb);
    void render(RajawaliScene scene, RajawaliRenderer renderer, ScreenQuad quad, RenderTarget writeTarget,
                RenderTarget readTarget, long ellapsedTime, double deltaTime);
    void onDestroy();
}
