/*
 * Builds three transparent planes of the base plane size, placed side by side. Each plane gets its
 * own image and video material from PlanarModel's shared material factory.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.primitives.Plane;

/**
 * The flat picture three times side by side, so a panorama scrolled sideways wraps around.
 */
public class PlanarLoopModel extends PlanarRenderModel {

    public PlanarLoopModel(String id, float horizontalNumber) {
        super(id, horizontalNumber);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        holders = new Object3D[3];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = new Plane(planeWidth, planeHeight, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
            holders[i].setTransparent(true);
            // Centred at -planeWidth, 0 and +planeWidth, shifted by the scroll.
            holders[i].setX((i - 1 + horizontalNumber) * planeWidth);
            // Tagged plane.0, plane.1 and plane.2, left to right.
            addChildByTag("plane." + i, holders[i]);
        }
    }

    @Override
    public void initMaterial(String name, ISource source) {
        // Sized from holders, so initModel must run before initMaterial.
        imageMaterials = new Material[holders.length];
        videoMaterials = new Material[holders.length];
        for (int i = 0; i < holders.length; i++) {
            imageMaterials[i] = PlanarModel.createMaterial(name, false);
            videoMaterials[i] = PlanarModel.createMaterial(name, true);
        }
    }
}
