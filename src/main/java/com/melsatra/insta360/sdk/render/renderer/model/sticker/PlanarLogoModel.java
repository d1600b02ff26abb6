/*
 * A planar sticker flagged as logo mode; on its first initModel call it copies the root model's
 * pre and post matrices, then builds the mesh, so the shader gets the root's transforms from the
 * first draw.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.materials.textures.ATexture;

public class PlanarLogoModel extends PlanarStickerModel {

    private static final String logTag = "PlanarLogoModel";

    public PlanarLogoModel(String owner,
                           int width, int height,
                           int circleWidth, int circleHeight,
                           float circleRadius, double angle, float rotation, float alpha,
                           ATexture texture) {
        super(owner, width, height, circleWidth, circleHeight, circleRadius, angle, rotation, alpha, texture);
    }

    @Override
    public void initModel(RenderModel root) {
        // Runs once; the clones keep later edits to the root's matrices from reaching this logo
        // unless they are set again.
        if (!modelReady) {
            preMatrix = root.getPreMatrix().clone();
            postMatrix = root.getPostMatrix().clone();
            buildMesh();
            modelReady = true;
        }
    }

    @Override
    public boolean isLogoMode() {
        return true;
    }

}
