/*
 * Shows a dual-fisheye source stitched onto one flat plane. initModel creates the plane from the
 * source's texture mode. initMaterial builds image and video materials whose shaders receive the
 * plane size, a fixed -90 degree Y rotation and the pre and post matrices on every apply.
 * initMaterial reads holders[0], so initModel must run first. Later pre and post matrices go to
 * the plane as left and right rotations and mark its UVs dirty, and updateModel refreshes the
 * plane's mode from the source.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.DualFishEyeStitchPlane;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public class DoublePlanarStitchModel extends PlanarRenderModel {

    public DoublePlanarStitchModel(String renderModelName, int hackFeature) {
        super(renderModelName, hackFeature);
    }

    /**
     * Uses hackFeature 2, then adds a 90-degree rotation about Z to the inherited preMatrix.
     */
    public DoublePlanarStitchModel(String name) {
        this(name, 2);
        preMatrix.rotate(Vector3.Axis.Z, 90);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        FishEyeMode vo = source.getTextureVO();
        holders = new DualFishEyeStitchPlane[1];
        // The plane receives the same preMatrix and postMatrix that the shaders later read.
        holders[0] = new DualFishEyeStitchPlane(vo, zoom, 100, 50, preMatrix, postMatrix);
        holders[0].setTransparent(true);
        addChildByTag("plane", holders[0]);
        holders[0].setDoubleSided(mDoubleSided);
        holders[0].setBackSided(mBackSided);
    }

    @Override
    public void initMaterial(String id, ISource source) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        final DualFishEyeStitchPlane plane = (DualFishEyeStitchPlane) holders[0];
        final Matrix4 mRotMat = new Matrix4();
        mRotMat.rotate(Vector3.Y, -90);

        org.rajawali3d.materials.c.e postShader = new org.rajawali3d.materials.c.e(R.raw.simple_vertex_shader);
        String fPostShader = org.rajawali3d.util.g.a(R.raw.stitch_plane_image_fragment_shader);
        // Reads preMatrix, postMatrix and the plane size on every apply, so later changes reach
        // the shader on the next draw. Blend angle, left-circle mirror and alpha recalculation are
        // fixed at 0, 0 and 1.
        org.rajawali3d.materials.c.c imagePlugin = new org.rajawali3d.materials.c.c(fPostShader){
            @Override
            public void applyParams() {
                super.applyParams();
                if(curTexture != null)
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                setUniform1f("uWidth", plane.getWidth());
                setUniform1f("uHeight", plane.getHeight());
                setUniform1f("uBlendAngle", 0.0f);
                setUniformMatrix4fv("uRotMat", mRotMat.getFloatValues());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniform1i("uLeftCircleMirror", 0);
                setUniform1i("uAlphaRecalculate", 1);
            }
        };
        String videoFPostShader = OesShaderUtil.convertToOes(fPostShader);
        // Sets the same uniforms as the image plugin, over the fragment shader converted for OES
        // textures.
        org.rajawali3d.materials.c.c videoPlugin = new org.rajawali3d.materials.c.c(videoFPostShader){
            @Override
            public void applyParams() {
                super.applyParams();
                if(curTexture != null)
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                setUniform1f("uWidth", plane.getWidth());
                setUniform1f("uHeight", plane.getHeight());
                setUniform1f("uBlendAngle", 0.0f);
                setUniformMatrix4fv("uRotMat", mRotMat.getFloatValues());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniform1i("uLeftCircleMirror", 0);
                setUniform1i("uAlphaRecalculate", 1);
            }
        };
        postShader.setNeedsBuild(false);
        imagePlugin.setNeedsBuild(false);
        videoPlugin.setNeedsBuild(false);

        // Both materials share postShader, and with color influence 0 the material color does not
        // contribute.
        Material material = new Material(id, postShader, imagePlugin);
        material.setColorInfluence(0);
        imageMaterials[0] = material;

        material = new Material(id, postShader, videoPlugin);
        material.setColorInfluence(0);
        videoMaterials[0] = material;
    }

    @Override
    public void setPreMatrix(Matrix4 matrix) {
        super.setPreMatrix(matrix);
        // Before initModel only the base class stores the matrix, and the plane is given it when
        // it is created.
        if(holders != null){
            ((DualFishEyeStitchPlane)holders[0]).setLeftRotation(matrix);
            ((DualFishEyeStitchPlane)holders[0]).setUVsDirty(true);
        }
    }

    @Override
    public void setPostMatrix(Matrix4 matrix) {
        super.setPostMatrix(matrix);
        if(holders != null){
            ((DualFishEyeStitchPlane)holders[0]).setRightRotation(matrix);
            ((DualFishEyeStitchPlane)holders[0]).setUVsDirty(true);
        }
    }

    @Override
    public void updateModel(BasePanoRenderer renderer, ISource source) {
        // Assumes holders is already set whenever a source is given.
        super.updateModel(renderer, source);
        //update so that configure changes will effect immediately
        if(source != null){
            ((DualFishEyeStitchPlane)holders[0]).setMode(source.getTextureVO());
        }
    }
}
