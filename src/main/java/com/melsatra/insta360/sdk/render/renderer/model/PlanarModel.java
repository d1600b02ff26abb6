/*
 * Makes one transparent plane of planeWidth by planeHeight that carries the model's back- and
 * double-sided flags. initMaterial gives that plane a pair of materials, one for image and one for
 * video, from createMaterial; PlanarLoopModel uses the same factory. initModel must run first,
 * because initMaterial sizes its arrays from holders.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.util.RawShaderLoader;

/**
 * The flat model: the whole picture (a 2:1 panorama, or an ordinary photo) on one plane.
 */
public class PlanarModel extends PlanarRenderModel {

    public PlanarModel(String id) {
        super(id);
    }

    public PlanarModel(String id, float width, float height) {
        super(id, width, height);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        holders = new Object3D[1];
        holders[0] = new Plane(planeWidth, planeHeight, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
        holders[0].setTransparent(true);
        addChildByTag("plane", holders[0]);
        // The sided flags are applied after the plane is added under its tag.
        holders[0].setBackSided(mBackSided);
        holders[0].setDoubleSided(mDoubleSided);
    }

    @Override
    public void initMaterial(String name, ISource source) {
        imageMaterials = new Material[holders.length];
        videoMaterials = new Material[holders.length];
        for (int i = 0; i < holders.length; i++) {
            imageMaterials[i] = createMaterial(name, false);
            videoMaterials[i] = createMaterial(name, true);
        }
    }

    /** The plain texture shaders; the video one samples an external (OES) texture. */
    static Material createMaterial(String name, boolean video) {
        VertexShader vShader = new VertexShader(R.raw.simple_vertex_shader);
        // The raw shader text is used as it is, not assembled by Rajawali; the fragment shader
        // below is set the same way.
        vShader.setNeedsBuild(false);
        String fragment = RawShaderLoader.fetch(R.raw.simple_fragment_shader);
        // The video shader is the same fragment text converted to read an external OES texture, so
        // the two differ only in how they sample.
        FragmentShader fShader = new FragmentShader(video ? OesShaderUtil.convertToOes(fragment) : fragment);
        fShader.setNeedsBuild(false);
        Material material = new Material(name, vShader, fShader);
        // Colour comes from the texture alone, not from the object's colour.
        material.setColorInfluence(0);
        return material;
    }
}
