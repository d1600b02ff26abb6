/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.postprocessing.passes;

import org.rajawali3d.postprocessing.APass;

/** The effect pass that takes the purple cast out of the picture. */
public class RmPurplePass extends APass {
    private final String rendererId;

    public RmPurplePass(String rendererId) {
        this.rendererId = rendererId;
        mPassType = PassType.EFFECT;
        mNeedsSwap = true;
    }
}
