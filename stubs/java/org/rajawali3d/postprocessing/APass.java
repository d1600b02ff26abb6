/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.postprocessing;

import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;

public abstract class APass implements IPass {
    protected PassType mPassType;
    protected boolean mNeedsSwap;
    protected boolean mClear;
    protected boolean mEnabled = true;
    protected boolean mRenderToScreen;
    protected boolean mRotated;
    protected int mWidth;
    protected int mHeight;
    protected int mTargetFb;
    protected int mTargetFbOffsetX;
    protected int mTargetFbOffsetY;

    public PassType getPassType() { return mPassType; }
    @Override public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    @Override public void setRotated(boolean rotated) { mRotated = rotated; }
    public boolean isRotated() { return mRotated; }
    @Override public void setSize(int width, int height) { mWidth = width; mHeight = height; }
    @Override public void setTargetFb(int targetFb) { mTargetFb = targetFb; }
    public void setTargetFbOffset(int x, int y) { mTargetFbOffsetX = x; mTargetFbOffsetY = y; }
    public void setRenderToScreen(boolean renderToScreen) { mRenderToScreen = renderToScreen; }
    @Override public String getName() { return getClass().getSimpleName(); }
    @Override public void onDestroy() { }

    /**
     * The body is empty, so any pass that does not override render draws nothing here, unlike
     * Rajawali's APass, which renders the screen quad with the pass's material into the write
     * target, or to the screen when render-to-screen is set.
     */
    @Override
    public void render(RajawaliScene scene, RajawaliRenderer renderer, ScreenQuad quad, RenderTarget writeTarget,
                       RenderTarget readTarget, long ellapsedTime, double deltaTime) { }
}
