/*
 * Renders a stereo panorama as two equal spheres, one per eye, and reports itself as 3D. The loop
 * in initMaterial creates an image material and a video material for each index i and passes i to
 * the shader as index, so entry i in each array pairs with sphere i. No rotation matrices are
 * sent; the shaders receive only the texture matrix and that index.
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
import org.rajawali3d.primitives.Sphere;
import org.rajawali3d.util.RawShaderLoader;

public class SphericalPanoParallaxModel extends SphericalRenderModel {

    public SphericalPanoParallaxModel(String name) {
        super(name);
    }

    @Override
    public boolean is3DModel() {
        return true;
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        // Both spheres use radius 800 with 100 by 50 segments and are flipped along X. They are
        // registered by the names sphere.0 and sphere.1, not by tag.
        holders = new Object3D[2];

        // 前眼球体，默认尺寸
        holders[0] = new Sphere(800, 100, 50);
        holders[0].setScaleX(-1);
        holders[0].setTransparent(true);
        addChildByName("sphere.0", holders[0]);

        // 后眼球体，跟前眼球体尺寸一样
        holders[1] = new Sphere(800, 100, 50);
        holders[1].setScaleX(-1);
        holders[1].setTransparent(true);
        addChildByName("sphere.1", holders[1]);
    }

    @Override
    public void initMaterial(String name, ISource source) {
        imageMaterials = new Material[2];
        videoMaterials = new Material[2];

        // Shaders and materials are created anew in each pass so each eye keeps its own
        // parameters. A shared material would end up holding only the last index.
        for (int i = 0; i < 2; i++) {

            VertexShader vShader = new VertexShader(R.raw.simple_vertex_shader);
            String nativeShader2d = RawShaderLoader.fetch(R.raw.pano_3d_image_fragment_shader);
            UniformParamMaterial nFragMaterial_2D = new UniformParamMaterial(nativeShader2d) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    if (curTexture != null) {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }
                }
            };
            // The video variant uses the same source passed through OesShaderUtil.convertToOes.
            String nativeShader2dOes = OesShaderUtil.convertToOes(nativeShader2d);
            UniformParamMaterial oesMaterial = new UniformParamMaterial(nativeShader2dOes) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    if (curTexture != null) {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }
                }
            };
            vShader.setNeedsBuild(false);
            nFragMaterial_2D.setNeedsBuild(false);
            oesMaterial.setNeedsBuild(false);

            // The same index goes to both variants, 0 for the first sphere and 1 for the second.
            nFragMaterial_2D.setParam("index", i);
            oesMaterial.setParam("index", i);

            Material frontMaterial = new Material(name, vShader, nFragMaterial_2D);
            frontMaterial.setColorInfluence(0);
            imageMaterials[i] = frontMaterial;

            Material backMaterial = new Material(name, vShader, oesMaterial);
            backMaterial.setColorInfluence(0);
            videoMaterials[i] = backMaterial;
        }

    }
}
