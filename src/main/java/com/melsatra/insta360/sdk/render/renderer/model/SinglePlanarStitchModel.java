/*
 * Renders a flat stitched panorama on a DualFishEyeStitchPlane built from the source's lens set
 * and the shared pre and post matrices. Its fragment shader gets only a texture matrix, a width
 * and a blend angle. initModel must run before initMaterial, because initMaterial casts holders[0]
 * and reads its width. updateModel later hands each new lens set to that same plane.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.DualFishEyeStitchPlane;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.util.RawShaderLoader;

public class SinglePlanarStitchModel extends PlanarRenderModel {

    public SinglePlanarStitchModel(String name, int numLayers) {
        super(name, numLayers);
    }

    /**
     * Defaults to two layers.
     */
    public SinglePlanarStitchModel(String name) {
        this(name, 2);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        FishEyeMode mode = source.getTextureVO();

        holders = new DualFishEyeStitchPlane[1];

        // Only the base height and a fixed 100 by 50 grid are passed. The width used later is read
        // back from the plane, not taken from this model's width field.
        DualFishEyeStitchPlane plane = new DualFishEyeStitchPlane(mode, height, 100, 50, preMatrix, postMatrix);

        Insta360Log.i("PlanarStitchModel", "plane:" + plane.getWidth() + ";" + plane.getHeight());

        // Marked transparent so Rajawali draws it with blending.
        plane.setTransparent(true);
        holders[0] = plane;
        addChildByTag("plane", holders[0]);
    }

    @Override
    public void initMaterial(String name, ISource source) {
        FishEyeMode mode = source.getTextureVO();

        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        VertexShader vShader = new VertexShader(R.raw.simple_vertex_shader);
        String nativeShader2d = RawShaderLoader.fetch(R.raw.stitch_single_plane_image_fragment_shader);
        UniformParamMaterial nFragMaterial_2D = new UniformParamMaterial(nativeShader2d) {
            @Override
            public void applyParams() {
                super.applyParams();
                // The texture matrix is only sent once a texture is bound.
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
            }
        };
        // Video materials use the same source passed through OesShaderUtil.convertToOes; apart
        // from that the pair matches.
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

        // Width and blend angle are stored here as fixed parameters, not set per draw. updateModel
        // only passes the new lens set to the plane, so these keep the values read at this call.
        nFragMaterial_2D.setParam("uWidth", ((DualFishEyeStitchPlane) holders[0]).getWidth());
        nFragMaterial_2D.setParam("uBlendAngle", mode.getLens(0).getBlendWidth());
        oesMaterial.setParam("uWidth", ((DualFishEyeStitchPlane) holders[0]).getWidth());
        oesMaterial.setParam("uBlendAngle", mode.getLens(0).getBlendWidth());

        Material frontMaterial = new Material(name, vShader, nFragMaterial_2D);
        frontMaterial.setColorInfluence(0);
        imageMaterials[0] = frontMaterial;

        Material backMaterial = new Material(name, vShader, oesMaterial);
        backMaterial.setColorInfluence(0);
        videoMaterials[0] = backMaterial;
    }

    @Override
    public void updateModel(BasePanoRenderer renderer, ISource source) {
        super.updateModel(renderer, source);
        // A null source leaves the plane's lens set unchanged.
        if (source != null) {
            ((DualFishEyeStitchPlane) holders[0]).setMode(source.getTextureVO());
        }
    }
}
