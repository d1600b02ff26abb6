/*
 * Renders a stitched panorama on a single fish-eye sphere geometry laid out as a plane, for both
 * image and video textures. initModel builds the geometry. For image sources it also prepares the
 * renderer's seamless worker with the source size and offset. initMaterial must follow, because it
 * reads holders[0]; it wires one alpha material and two fragment shaders, one for images and one
 * for OES video, that upload the same uniforms. The pre and post matrices are held in three
 * places: the base class stores them, the geometry receives them as rotation and offset matrices,
 * and the shaders upload them on each draw.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyeSphereGeometry;
import com.melsatra.insta360.sdk.render.ext3d.shader.SecondTextureAlphaMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.RawShaderLoader;

public class PlanarStitchModel extends PlanarRenderModel
{
    /**
     * Grid resolution of the sphere geometry, passed unchanged to FishEyeSphereGeometry in
     * initModel; the shorter constructors use RenderModel's defaults of 100 by 50.
     */
    private int segmentsW;
    private int segmentsH;

    /**
     * The single geometry, also stored as holders[0]; it is null until initModel runs, which is
     * why the matrix setters test it before forwarding.
     */
    private FishEyeSphereGeometry sphereGeometry;

    /**
     * layerCount goes to RenderModel, which nests that many empty nodes; the geometry is later
     * attached to the innermost one.
     */
    public PlanarStitchModel(String id, int layerCount, int segmentsW, int segmentsH)
    {
        super(id, layerCount);
        this.segmentsW = segmentsW;
        this.segmentsH = segmentsH;
    }

    public PlanarStitchModel(String id, int layerCount)
    {
        this(id, layerCount, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
    }

    /**
     * Resolves to the (id, segmentsW, segmentsH) constructor, so this model gets 2 layers and the
     * default 100 by 50 grid.
     */
    public PlanarStitchModel(String id)
    {
        this(id, DEFAULT_SEGMENTS_W, DEFAULT_SEGMENTS_H);
    }

    public PlanarStitchModel(String id, int segmentsW, int segmentsH)
    {
        this(id, 2, segmentsW, segmentsH);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source)
    {
        Log.i("xym", "source:" + source.toString());
        FishEyeMode fishEyeMode = source.getTextureVO();
        // Exactly one holder, so the loop in RenderModel.updateTextureCatchException runs once and
        // the material arrays from initMaterial also need only one entry.
        holders = new FishEyeSphereGeometry[1];

        // Only image sources feed the seamless worker; for video, the geometry below gets the
        // worker in whatever state it already has.
        if (source.getType() == SOURCE_TYPE.IMAGE)
        {
            // Any failure is logged and swallowed so the geometry is still created, including a
            // ClassCastException if an IMAGE-typed source is not an ImageSource.
            try
            {
                int originWidth = source.getWidth();
                int originHeight = source.getHeight();
                String lensOffsetVersion = source.getOffset();
                renderer.getSeamlessWorker().init(originWidth, originHeight, lensOffsetVersion);
                renderer.getSeamlessWorker().setImageSource((ImageSource) source);
            }
            catch (Throwable throwable)
            {
                Log.e(PlanarStitchModel.class.getSimpleName(), String.valueOf(throwable.getMessage()));
            }
        }

        // The geometry gets the matrix objects current at this moment; later replacements reach it
        // only through setPreMatrix and setPostMatrix.
        sphereGeometry = new FishEyeSphereGeometry(fishEyeMode, planeHeight, segmentsW, segmentsH, preMatrix, postMatrix, renderer.getSeamlessWorker());
        sphereGeometry.setTransparent(true);
        holders[0] = sphereGeometry;

        // Placed under the innermost layer node with the name "plane", so getChildByTag("plane")
        // finds it.
        addChildByTag("plane", holders[0]);
        holders[0].setBackSided(mBackSided);
        holders[0].setDoubleSided(mDoubleSided);
    }

    @Override
    public void initMaterial(String id, ISource source)
    {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        // Captured once. The shader callbacks below keep reading this mode's lens 1, even after
        // updateModel gives the geometry a new mode.
        final FishEyeMode fishEyeMode = source.getTextureVO();

        // Built from lens 1's angles: a fixed -90 degrees about Y, then negated pitch about Y, yaw
        // about Z and roll about X, applied in this order. It is computed once here and uploaded
        // as uRotMat.
        Matrix4 rotMat = new Matrix4();
        rotMat.rotate(Vector3.Y, -90f);
        rotMat.rotate(Vector3.Y, -fishEyeMode.getLens(1).getPitchAngle());
        rotMat.rotate(Vector3.Z, -fishEyeMode.getLens(1).getYawAngle());
        rotMat.rotate(Vector3.X, -fishEyeMode.getLens(1).getRollAngle());

        final FishEyeSphereGeometry geometry1 = (FishEyeSphereGeometry) holders[0];

        // One alpha material is attached to the geometry and passed as the first shader of both
        // the image and the video material.
        SecondTextureAlphaMaterial alphaMaterial = new SecondTextureAlphaMaterial();
        geometry1.setAlphaMaterial(alphaMaterial);

        // 用于显示图片的shader
        String fragmentShaderSrc = RawShaderLoader.fetch(R.raw.dual_uv_alpha_blend_fragment_shader);
        // applyParams runs on every draw, so the uniforms always follow the current preMatrix,
        // postMatrix, plane size, textures and the geometry's UV method.
        org.rajawali3d.materials.shaders.FragmentShader fragmentShader = new org.rajawali3d.materials.shaders.FragmentShader(fragmentShaderSrc)
        {
            @Override
            public void applyParams()
            {
                super.applyParams();
                setUniform1f("uBlendAngle", fishEyeMode.getLens(1).getBlendWidth());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                setUniform1i("uAlphaRecalculate", sphereGeometry.isLegacyUVMethod() ? 1 : 0);

                setUniform1i("uIsPlanarModel", 1);
                setUniform1f("uWidth", planeWidth);
                setUniform1f("uHeight", planeHeight);

                // 0 after updateTexture(texture) with no secondary texture, 1 when one was given;
                // RenderModel binds the secondary texture under the name uSecondaryTexture.
                setUniform1i("uDualTexture", secondTexture == null ? 0 : 1);

                // curTexture stays null until the first texture update, so uTextureMatrix is not
                // set before then.
                if (curTexture != null)
                {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
            }
        };

        // 用于显示视频的shader
        String fragmentShaderSrcVideo = OesShaderUtil.convertToOes(fragmentShaderSrc);
        // Uploads the same uniforms as the image shader; only its source differs, converted by
        // OesShaderUtil for external OES video textures.
        org.rajawali3d.materials.shaders.FragmentShader fragmentShaderVideo = new org.rajawali3d.materials.shaders.FragmentShader(fragmentShaderSrcVideo)
        {
            @Override
            public void applyParams()
            {
                super.applyParams();
                setUniform1f("uBlendAngle", fishEyeMode.getLens(1).getBlendWidth());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                setUniform1i("uAlphaRecalculate", sphereGeometry.isLegacyUVMethod() ? 1 : 0);

                setUniform1i("uIsPlanarModel", 1);
                setUniform1f("uWidth", planeWidth);
                setUniform1f("uHeight", planeHeight);

                setUniform1i("uDualTexture", secondTexture == null ? 0 : 1);

                if (curTexture != null)
                {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
            }
        };

        // The alpha material is assembled by the Material, while both fragment shaders are marked
        // as not needing a build, so their loaded source is used as written.
        alphaMaterial.setNeedsBuild(true);
        fragmentShader.setNeedsBuild(false);
        fragmentShaderVideo.setNeedsBuild(false);

        // Zero color influence means the material's own color does not affect the output; both
        // materials are tagged with the renderer id.
        Material imageShader = new Material(id, alphaMaterial, fragmentShader);
        imageShader.setColorInfluence(0.0f);
        imageMaterials[0] = imageShader;

        Material videoShader = new Material(id, alphaMaterial, fragmentShaderVideo);
        videoShader.setColorInfluence(0.0f);
        videoMaterials[0] = videoShader;
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix)
    {
        // Forwards the new matrix to the geometry as its rotation matrix and flags the UVs for
        // recomputation. Before initModel, only the stored field changes.
        super.setPreMatrix(preMatrix);
        if (sphereGeometry != null)
        {
            sphereGeometry.setRotationMatrix(preMatrix);
            sphereGeometry.setUVsDirty(true);
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix)
    {
        super.setPostMatrix(postMatrix);
        if (sphereGeometry != null)
        {
            // Mirrors setPreMatrix: the post matrix becomes the geometry's offset matrix, and the
            // UVs are recomputed with it.
            sphereGeometry.setOffsetMatrix(postMatrix);
            sphereGeometry.setUVsDirty(true);
        }
    }

    @Override
    public void updateModel(BasePanoRenderer renderer, ISource source)
    {
        // The base call runs initModel only if the model was never built.
        super.updateModel(renderer, source);
        // A null source changes nothing beyond the base call.
        if (source != null)
        {
            if (source.getType() == SOURCE_TYPE.IMAGE)
            {
                try
                {
                    int originWidth = source.getWidth();
                    int originHeight = source.getHeight();
                    String lensOffsetVersion = source.getOffset();
                    // reinit rather than init, since initModel has already run init by this point,
                    // either earlier or inside the base call above.
                    renderer.getSeamlessWorker().reinit(originWidth, originHeight, lensOffsetVersion);
                    renderer.getSeamlessWorker().setImageSource((ImageSource) source);
                }
                catch (Throwable throwable)
                {
                    Log.e(PlanarStitchModel.class.getSimpleName(), String.valueOf(throwable.getMessage()));
                }
            }
            // The geometry takes the new mode and recomputes its UVs. The shaders' uBlendAngle and
            // uRotMat still come from the mode captured in initMaterial.
            sphereGeometry.setFishEyeMode(source.getTextureVO());
            sphereGeometry.setUVsDirty(true);
        }
    }
}
