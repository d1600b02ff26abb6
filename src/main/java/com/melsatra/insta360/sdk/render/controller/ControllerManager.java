package com.melsatra.insta360.sdk.render.controller;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The renderer's controllers by name, in the order they were added; dispatches the renderer's
 * messages to them while enabled.
 */
public class ControllerManager {

    /**
     * A LinkedHashMap keeps insertion order, so controllers get each message in the order they
     * were added. Replacing a name keeps that name's original place.
     */
    private final Map<String, IPanoController> controllers = new LinkedHashMap<>();
    private Insta360PanoRenderer renderer;
    private boolean enabled = true;

    public ControllerManager(Insta360PanoRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * A controller added under a name already used replaces the earlier one. A gesture controller
     * is handed the renderer, whose viewport and effect limits it reads on each touch.
     */
    public synchronized void addController(String name, IPanoController controller) {
        // The renderer is handed over before the put, so a gesture controller has it before any
        // dispatch can reach it.
        if (controller instanceof GestureController) {
            ((GestureController) controller).setRenderer(renderer);
        }
        IPanoController old = controllers.put(name, controller);
        // Re-adding the same instance under its own name must not destroy it.
        if (old != null && old != controller) {
            old.destroy();
        }
    }

    /**
     * The removed controller is returned as it is, not destroyed; the caller then owns it.
     */
    public synchronized IPanoController removeController(String name) {
        return controllers.remove(name);
    }

    public synchronized IPanoController getController(String name) {
        return controllers.get(name);
    }

    /** The first controller of exactly that class, or null. */
    public synchronized IPanoController getControllerByClass(Class<? extends IPanoController> type) {
        for (IPanoController controller : controllers.values()) {
            // Only an exact class match counts; a subclass instance is skipped.
            if (controller.getClass() == type) {
                return controller;
            }
        }
        return null;
    }

    public void dispatchMessage(int what, Object... args) {
        if (!enabled) {
            return;
        }
        List<IPanoController> list;
        // The list is copied under the lock so onUpdate runs without holding it. An add or remove
        // during a dispatch takes effect from the next message.
        synchronized (this) {
            list = new ArrayList<>(controllers.values());
        }
        for (IPanoController controller : list) {
            controller.onUpdate(what, args);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * After release, dispatches find no controllers, and a gesture controller added later gets a
     * null renderer.
     */
    public synchronized void release() {
        for (IPanoController controller : controllers.values()) {
            controller.destroy();
        }
        controllers.clear();
        renderer = null;
    }
}
