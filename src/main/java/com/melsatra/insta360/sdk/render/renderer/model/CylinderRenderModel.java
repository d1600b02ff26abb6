/*
 * Shows the source texture on an open cylinder arc that covers arcRatio of a full turn. initModel
 * sizes the arc from the source aspect ratio and places it as the single holder. initMaterial
 * builds an image material and a video material that share one vertex shader. They differ in
 * fragment shader: the video one is converted for OES textures.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.CylinderArcGeometry;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.vector.Vector3;

public class CylinderRenderModel extends SphericalStitchModel {

    private float radius = 400;
    private float offsetY = 0;
    /**
     * Fraction of a full 360-degree turn that the arc covers. It also scales the height and the
     * segment count.
     */
    private float arcRatio;

    public CylinderRenderModel(String renderModelName, float arcRatio, float baseRadius, float offsetY) {
        super(renderModelName);
        this.arcRatio = arcRatio;
        this.radius = baseRadius;
        this.offsetY = offsetY;
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        try {
            float rate = source.getWidth() * 1.0f / source.getHeight();
            Log.i("eeeeee", "textureRate:" + rate);
            //先以宽高比进行拉伸
            float baseHeight = (float) Math.PI / rate * 2 * radius * 1.02f;
            float height = (float) (arcRatio * baseHeight);

            holders = new Object3D[1];
            //默认是360，所以如果角度变了，要从中截取，所以增加细分数是必要的
            holders[0] = new CylinderArcGeometry(radius, (int) (100 / arcRatio), height, arcRatio);
            Log.i("eeeeee", "height:" + height);

            holders[0].setTransparent(true);
            // Turns the arc by half the uncovered angle. arcRatio 0.5 leaves 180 degrees
            // uncovered, so the rotation is -90 degrees about Y.
            holders[0].rotate(Vector3.Axis.Y, -((360 * (1f - arcRatio))/2));
            holders[0].setY(offsetY + (height/2));
            addChildByTag("cylinder", holders[0]);
            //使用内部backslide机制
            holders[0].setBackSided(mBackSided);
            holders[0].setDoubleSided(mDoubleSided);
        }catch (Throwable e){
            Log.e("CylinderRenderModel", e.getMessage());
        }
    }

    @Override
    public void initMaterial(String id, ISource source) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        org.rajawali3d.materials.c.e postShader = new org.rajawali3d.materials.c.e(R.raw.simple_vertex_shader);
        postShader.setNeedsBuild(false);

        String fPostShader = org.rajawali3d.util.g.a(R.raw.simple_fragment_shader);

        // Both plugins push the current texture's matrix as uTextureMatrix each time their
        // parameters are applied, and skip it while no texture is set.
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
