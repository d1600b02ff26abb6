/*
 * Draws a stitched dual-fish-eye image or video onto three identical planes placed side by side.
 * Each plane has its own image and video material, driven by raw vertex and fragment shaders.
 * initModel reads the fish-eye mode, sets the mirror flag, derives the lens offset matrices and
 * packed mapping parameters, and then creates the planes. initMaterial builds one shader set per
 * plane whose applyParams uploads those fields on every draw. Because the shaders read the fields
 * rather than copies of them, updateModel can recompute the fields from a new mode, and the next
 * frame uses them without rebuilding materials.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.util.RawShaderLoader;

public class ShaderPlanarStitchLoopModel extends PlanarRenderModel
{

    /**
     * Offset rotations and packed lens parameters, built by initMatrices and uploaded by every
     * plane's shaders; they are null until initModel runs.
     */
    private Matrix4 leftOffsetMatrix = null;
    private Matrix4 rightOffsetMatrix = null;
    private Matrix4 mapParams;

    /**
     * True when lens 0's offset version equals 5; sent to the shaders as uLeftCircleMirror.
     */
    protected boolean leftCircleMirror = false;

    private FishEyeMode fishEyeMode;

    /**
     * horizontalNumber is passed straight to PlanarRenderModel's constructor.
     */
    public ShaderPlanarStitchLoopModel(String id, float horizontalNumber)
    {
        super(id, horizontalNumber);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source)
    {
        fishEyeMode = source.getTextureVO();
        // This only ever sets the flag to true; updateModel can also clear it.
        if(fishEyeMode.getLens(0).getOffsetVersion() == 5)
        {
            leftCircleMirror = true;
        }
        initMatrices();

        // Three holders, so RenderModel.updateTexture binds the texture to three materials.
        holders = new Object3D[3];
        for(int i = 0; i < holders.length; i ++)
        {
            // Every plane uses the parent's planeWidth and planeHeight and the default 100 by 50
            // grid.
            holders[i] = new Plane(planeWidth, planeHeight, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
            holders[i].setTransparent(true);
            addChildByTag("plane." + i, holders[i]);
            holders[i].setBackSided(mBackSided);
            // x = (i - 1) * planeWidth places the planes at -planeWidth, 0 and +planeWidth: one
            // centred and one on each side, touching edge to edge.
            holders[i].setX((i - 1) * planeWidth);
            holders[i].setDoubleSided(mDoubleSided);
        }
    }

    /**
     * leftOffsetMatrix uses lens 1's angles and rightOffsetMatrix uses lens 0's; each is a fixed
     * -90 degrees about Y followed by negated pitch about Y, yaw about Z and roll about X.
     * mapParams packs 15 scalars into one 4x4 uniform. Slots 0-4 hold the first five map params of
     * lens 0, so that array needs at least five entries. Slots 5-8 hold lens 0's field of view,
     * blend width, and original width and height. Slots 9-11 hold lens 1's centre x, y and radius,
     * slots 12-14 hold the same for lens 0, and slot 15 stays 0.
     */
    private void initMatrices()
    {
        leftOffsetMatrix = new Matrix4();
        IFishEyeLens rightLens = fishEyeMode.getLens(1);
        leftOffsetMatrix.rotate(Vector3.Y, -90.0f);
        leftOffsetMatrix.rotate(Vector3.Y, -rightLens.getPitchAngle());
        leftOffsetMatrix.rotate(Vector3.Z, -rightLens.getYawAngle());
        leftOffsetMatrix.rotate(Vector3.X, -rightLens.getRollAngle());

        rightOffsetMatrix = new Matrix4();
        IFishEyeLens leftLens = fishEyeMode.getLens(0);
        rightOffsetMatrix.rotate(Vector3.Y, -90.0f);
        rightOffsetMatrix.rotate(Vector3.Y, -leftLens.getPitchAngle());
        rightOffsetMatrix.rotate(Vector3.Z, -leftLens.getYawAngle());
        rightOffsetMatrix.rotate(Vector3.X, -leftLens.getRollAngle());

        double[] params = fishEyeMode.getLens(0).getMapParams();
        float[] floatParams = new float[16];
        floatParams[0] = (float)params[0];
        floatParams[1] = (float)params[1];
        floatParams[2] = (float)params[2];
        floatParams[3] = (float)params[3];
        floatParams[4] = (float)params[4];
        floatParams[5] = fishEyeMode.getLens(0).getFieldOfView();
        floatParams[6] = fishEyeMode.getLens(0).getBlendWidth();
        floatParams[7] = fishEyeMode.getLens(0).getOriginWidth();
        floatParams[8] = fishEyeMode.getLens(0).getOriginHeight();
        floatParams[9] = fishEyeMode.getLens(1).getCenterX();
        floatParams[10] = fishEyeMode.getLens(1).getCenterY();
        floatParams[11] = fishEyeMode.getLens(1).getCenterR();
        floatParams[12] = fishEyeMode.getLens(0).getCenterX();
        floatParams[13] = fishEyeMode.getLens(0).getCenterY();
        floatParams[14] = fishEyeMode.getLens(0).getCenterR();

        mapParams = new Matrix4(floatParams);
    }

    @Override
    public void initMaterial(String id, final ISource source)
    {
        imageMaterials = new Material[holders.length];
        videoMaterials = new Material[holders.length];

        // Each plane gets fresh shader objects, and the vertex shader is shared by that plane's
        // image and video material.
        for(int i = 0; i < holders.length; i ++)
        {
            // Per-plane rotations: the left one is identity and the right one is 180 degrees about
            // Z. updateModel does not change either.
            Matrix4 leftRotMat = new Matrix4();
            Matrix4 rightRotMat = new Matrix4();
            rightRotMat.rotate(Vector3.Z, 180.0f);

            org.rajawali3d.materials.shaders.VertexShader vertexShader = new org.rajawali3d.materials.shaders.VertexShader(R.raw.stitch_plane_image_vertex_shader_with_uv_blend);
            String fragmentShaderSrc = RawShaderLoader.fetch(R.raw.stitch_plane_image_fragment_shader_with_uv_blend);
            // applyParams reads the offset matrices, mapParams and leftCircleMirror from the
            // model's fields at each draw, so values replaced by updateModel take effect without
            // new materials.
            org.rajawali3d.materials.shaders.FragmentShader fragmentShader = new org.rajawali3d.materials.shaders.FragmentShader(fragmentShaderSrc)
            {
                @Override
                public void applyParams()
                {
                    super.applyParams();

                    if (curTexture != null)
                    {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }

                    setUniform1f("uWidth", planeWidth);
                    setUniform1f("uHeight", planeHeight);

                    setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());

                    setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                    setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                    setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                    setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());

                    setUniformMatrix4fv("uMapParams", mapParams.getFloatValues());

                    setUniform1i("uLeftCircleMirror", leftCircleMirror ? 1 : 0);

                    // Always 1 here, whereas PlanarStitchModel derives it from its geometry's UV
                    // method.
                    setUniform1i("uAlphaRecalculate", 1);
                }
            };

            String fragmentShaderSrcVideo = OesShaderUtil.convertToOes(fragmentShaderSrc);
            // Uploads the same uniforms; only its source is converted by OesShaderUtil for
            // external OES video textures.
            org.rajawali3d.materials.shaders.FragmentShader fragmentShaderVideo = new org.rajawali3d.materials.shaders.FragmentShader(fragmentShaderSrcVideo)
            {
                @Override
                public void applyParams()
                {
                    super.applyParams();

                    if (curTexture != null)
                    {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }

                    setUniform1f("uWidth", planeWidth);
                    setUniform1f("uHeight", planeHeight);

                    setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                    setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());

                    setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                    setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                    setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                    setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());

                    setUniformMatrix4fv("uMapParams", mapParams.getFloatValues());

                    setUniform1i("uLeftCircleMirror", leftCircleMirror ? 1 : 0);

                    setUniform1i("uAlphaRecalculate", 1);
                }
            };

            // All three shaders are marked as not needing a build, so their loaded source is used
            // as written.
            vertexShader.setNeedsBuild(false);
            fragmentShader.setNeedsBuild(false);
            fragmentShaderVideo.setNeedsBuild(false);

            // Zero color influence, so the material's own color does not affect the plane's
            // output.
            Material imageShader = new Material(id, vertexShader, fragmentShader);
            imageShader.setColorInfluence(0.0f);
            imageMaterials[i] = imageShader;

            Material videoShader = new Material(id, vertexShader, fragmentShaderVideo);
            videoShader.setColorInfluence(0.0f);
            videoMaterials[i] = videoShader;
        }
    }

    @Override
    public void updateModel(BasePanoRenderer renderer, ISource source)
    {
        // On the first call this runs initModel, which already derives the matrices, and they are
        // derived again below. A null source throws NullPointerException at getTextureVO.
        super.updateModel(renderer, source);
        // The matrices are recomputed from the new mode on every update. leftCircleMirror is
        // re-evaluated here as well.
        fishEyeMode = source.getTextureVO();
        leftCircleMirror = fishEyeMode.getLens(0).getOffsetVersion() == 5;
        initMatrices();
    }
}
