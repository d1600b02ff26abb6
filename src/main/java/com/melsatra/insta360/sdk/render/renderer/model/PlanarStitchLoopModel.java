package com.melsatra.insta360.sdk.render.renderer.model;

/**
 * The flat stitched model of a dual fish-eye source, three times side by side so a sideways
 * scroll wraps around; it is the shader stitch loop model under this name.
 */
public class PlanarStitchLoopModel extends ShaderPlanarStitchLoopModel {

    public PlanarStitchLoopModel(String id, float horizontalNumber) {
        // horizontalNumber is the sideways scroll offset, in planes.
        super(id, horizontalNumber);
    }
}
