/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.renderer;

/** A task run on the render thread before the next frame. */
public abstract class a_2 implements Runnable {
    protected abstract void a();

    @Override
    public final void run() {
        a();
    }
}
