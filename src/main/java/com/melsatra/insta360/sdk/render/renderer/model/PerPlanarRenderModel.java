/*
 * Shows the source texture on a flat plane placed at offsetY as the single holder. initModel sizes
 * the plane from the source aspect ratio. initMaterial builds an image and a video material that
 * share one vertex shader; the video one uses the fragment shader converted for OES textures.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;

/**
 * 平面展示，宽度为 baseWidth * scale，高度按源的宽高比计算，并在Y方向偏移 offsetY
 */
public class PerPlanarRenderModel extends SphericalStitchModel {

    private float baseWidth = 400;
    private float offsetY = 0;

    private float scale;

    public PerPlanarRenderModel(String renderModelName, float scale, float baseWidth, float offsetY) {
        super(renderModelName);
        this.scale = scale;
        this.baseWidth = baseWidth;
        this.offsetY = offsetY;
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        try {
            float rate = source.getWidth() * 1.0f / source.getHeight();
            Log.i("eeeeee", "textureRate:" + rate);
            //先以宽高比进行拉伸
            float width = baseWidth * scale;
            // For example, baseWidth 400 and scale 1.5 give width 600, and a 16:9 source (rate
            // about 1.778) then gives height 337.5.
            float height = width / rate;

            holders = new Object3D[1];
            holders[0] = new org.rajawali3d.primitives.b(width, height, 100, 50);
            Log.i("eeeeee", "height:" + height);

            holders[0].setTransparent(true);
            // Unlike the cylinder model, no half-height is added, so offsetY sets the plane's own
            // origin.
            holders[0].setY(offsetY);
            addChildByTag("plane", holders[0]);
            //使用内部backslide机制
            holders[0].setBackSided(mBackSided);
            holders[0].setDoubleSided(mDoubleSided);
        }catch (Throwable e){
            Log.e("PerPlanarRenderModel", e.getMessage());
        }
    }

    @Override
    public void initMaterial(String id, ISource source) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        org.rajawali3d.materials.c.e postShader = new org.rajawali3d.materials.c.e(R.raw.simple_vertex_shader);
        postShader.setNeedsBuild(false);

        String fPostShader = org.rajawali3d.util.g.a(R.raw.simple_fragment_shader);

        // Pushes the current texture's matrix as uTextureMatrix on every apply, and skips it while
        // no texture is set.
        UniformParamMaterial imagePlugin = new UniformParamMaterial(fPostShader){
            @Override
            public void applyParams() {
                super.applyParams();
                if(curTexture != null)
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
            }
        };
        imagePlugin.setNeedsBuild(false);

        String videoFPostShader = OesShaderUtil.convertToOes(fPostShader);
        // Same as the image plugin, but over the OES-converted fragment shader.
        UniformParamMaterial videoPlugin = new UniformParamMaterial(videoFPostShader){
            @Override
            public void applyParams() {
                super.applyParams();
                if(curTexture != null)
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
            }
        };
        videoPlugin.setNeedsBuild(false);

        Material material = new Material(id, postShader, imagePlugin);
        // With color influence 0, the material's own color does not contribute.
        material.setColorInfluence(0);
        imageMaterials[0] = material;


        material = new Material(id, postShader, videoPlugin);
        material.setColorInfluence(0);
        videoMaterials[0] = material;
    }
}
