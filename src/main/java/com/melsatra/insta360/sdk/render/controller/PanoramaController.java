/*
 * Keeps the holders a controller moves, an enabled flag and the message code it answers to.
 * Subclasses set controllerType in their constructor and test acceptsType in onUpdate. setHolders
 * keeps the caller's array itself, so later changes the caller makes to it show here.
 */
package com.melsatra.insta360.sdk.render.controller;

import org.rajawali3d.ATransformable3D;
import org.rajawali3d.math.Quaternion;

/**
 * Base controller: keeps the holders it moves and takes the messages whose code matches its
 * controllerType (or its updateFlag).
 */
public abstract class PanoramaController implements IPanoController {

    public static final int MESSAGE_TOUCH = 1;
    public static final int MESSAGE_FRAME = 2;

    protected ATransformable3D[] targets;
    protected boolean enabled = true;
    /**
     * Defaults to 0, which matches neither message code, so a subclass that never sets it accepts
     * no message.
     */
    protected int controllerType;
    protected int updateFlag;

    @Override
    public void setHolders(ATransformable3D holder) {
        // A single holder is wrapped in a one-element array.
        setHolders(new ATransformable3D[]{holder});
    }

    @Override
    public void setHolders(ATransformable3D[] holders) {
        this.targets = holders;
    }

    /** Turns every holder back to its starting orientation. */
    @Override
    public void resetHolders() {
        if (targets != null) {
            for (ATransformable3D holder : targets) {
                if (holder != null) {
                    // Each holder gets its own new quaternion, so no two holders share one
                    // instance.
                    holder.setOrientation(new Quaternion());
                }
            }
        }
    }

    @Override
    public ATransformable3D[] getHolders() {
        return targets;
    }

    public ATransformable3D getHolder(int index) {
        // Returns null when there are no holders or the index is out of range, instead of
        // throwing.
        if (targets == null || index < 0 || index >= targets.length) {
            return null;
        }
        return targets[index];
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected boolean accepts(int eventCode) {
        return eventCode == controllerType;
    }

    /**
     * Does the same test as accepts. isUpdateFlagMatched compares against updateFlag, which also
     * defaults to 0.
     */
    protected boolean acceptsType(int what) {
        return what == controllerType;
    }

    protected boolean isUpdateFlagMatched(int flag) {
        return flag == updateFlag;
    }

    @Override
    public void reset() {
    }

    @Override
    public void destroy() {
        // Only drops the holders; subclasses' onUpdate returns early once targets is null.
        targets = null;
    }
}
