/*
 * Builds two planes at the same place, added by name rather than by tag. For each plane it makes
 * an image and a video material whose fragment shader has the uniform index set to the plane's
 * number, so plane 0 draws one eye's half of the frame and plane 1 the other. is3DModel reports
 * true so the model counts as a 3D one.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.util.RawShaderLoader;

/**
 * The flat model of a 3D (two-eye) picture: one plane per eye, each sampling its eye's half of
 * the frame ("index" 0 or 1).
 */
public class PlanarParallaxModel extends PlanarRenderModel {

    public PlanarParallaxModel(String id) {
        super(id);
    }

    @Override
    public boolean is3DModel() {
        return true;
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        holders = new Object3D[2];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = new Plane(planeWidth, planeHeight, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
            holders[i].setTransparent(true);
            addChildByName("plane." + i, holders[i]);
        }
    }

    @Override
    public void initMaterial(String name, ISource source) {
        imageMaterials = new Material[2];
        videoMaterials = new Material[2];
        // Fetched once and shared by both eyes; the OES version is converted again inside the loop
        // for each eye.
        String fragment = RawShaderLoader.fetch(R.raw._3d_image_fragment_shader);
        for (int i = 0; i < 2; i++) {
            // Each eye gets a new vertex shader, shared by that eye's image and video materials.
            VertexShader vShader = new VertexShader(R.raw.simple_vertex_shader);
            vShader.setNeedsBuild(false);
            UniformParamMaterial image = new UniformParamMaterial(fragment);
            UniformParamMaterial video = new UniformParamMaterial(OesShaderUtil.convertToOes(fragment));
            image.setNeedsBuild(false);
            video.setNeedsBuild(false);
            // Both materials for one plane get the same index, so switching between image and
            // video keeps the eye.
            image.setParam("index", i);
            video.setParam("index", i);
            imageMaterials[i] = new Material(name, vShader, image);
            imageMaterials[i].setColorInfluence(0);
            // Like the image material, it takes its colour only from the texture.
            videoMaterials[i] = new Material(name, vShader, video);
            videoMaterials[i].setColorInfluence(0);
        }
    }
}
