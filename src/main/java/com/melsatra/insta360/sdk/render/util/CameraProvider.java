package com.melsatra.insta360.sdk.render.util;

import org.rajawali3d.cameras.Camera;

import java.util.HashMap;
import java.util.Map;

/**
 * One perspective camera per renderer id, so the models of one renderer share the view when the
 * renderer switches between them.
 */
public class CameraProvider {

    /**
     * Static and never emptied: each camera lasts for the process, and the same id always returns
     * the same camera.
     */
    private static final Map<String, Camera> CAMERAS = new HashMap<>();

    public static synchronized Camera getCamera(String id) {
        Camera camera = CAMERAS.get(id);
        if (camera == null) {
            camera = new Camera();
            CAMERAS.put(id, camera);
        }
        return camera;
    }
}
