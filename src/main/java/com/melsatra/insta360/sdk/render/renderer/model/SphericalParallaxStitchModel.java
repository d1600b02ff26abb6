/*
 * Builds a two-sphere fisheye rendering with logo overlays. initModel creates two fisheye spheres,
 * each turned about Z by its own post matrix and mirrored on X. initMaterial then adds logo
 * objects to both spheres and builds one image material and one video stitching material per
 * sphere, so it must run after initModel has filled holders. Each sphere's two materials share one
 * vertex shader and get the sphere's index and its lens blend width as uniforms. updateModel runs
 * the parent update and then pushes the source's current lens data into both spheres, and
 * is3DModel reports true.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.graphics.Color;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.arutils.vo.IFishEyeLens;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyeSphere;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.b;
import org.rajawali3d.util.g;

public class SphericalParallaxStitchModel extends SphericalRenderModel {

    /**
     * Raw resource for the logo texture; -1 means none was given, and initMaterial then uses
     * R.raw.logo2.
     */
    private int logoResId = -1;

    public SphericalParallaxStitchModel(String name) {
        super(name);
    }

    public SphericalParallaxStitchModel(String name, int logoResId) {
        super(name);
        this.logoResId = logoResId;
    }

    @Override
    public void initModel(final BasePanoRenderer mRender, ISource dataSource) {
        FishEyeMode fishEyeMode = dataSource.getTextureVO();

        holders = new FishEyeSphere[2];

        // Each sphere has its own post matrix, 90 degrees about Z here and 270 for the second,
        // which puts the two spheres half a turn apart; the shared postMatrix field is passed
        // alongside it.
        Matrix4 postMatrix1 = new Matrix4();
        postMatrix1.rotate(Vector3.Axis.Z, 90.0);
        FishEyeSphere sphere1 = new FishEyeSphere(800, 100, 50, fishEyeMode, postMatrix1, postMatrix);
        sphere1.setTransparent(true);
        // A negative X scale mirrors the sphere horizontally; the second sphere gets the same
        // transparency and mirroring.
        sphere1.setScaleX(-1);
        holders[0] = sphere1;

        addChildByName("sphere.0", holders[0]);
        Matrix4 postMatrix2 = new Matrix4();
        postMatrix2.rotate(Vector3.Axis.Z, 270.0);

        FishEyeSphere sphere2 = new FishEyeSphere(800, 100, 50, fishEyeMode, postMatrix2, postMatrix);
        sphere2.setTransparent(true);
        sphere2.setScaleX(-1);
        holders[1] = sphere2;
        addChildByName("sphere.1", holders[1]);
    }

    @Override
    public void initMaterial(final String parentName, ISource dataSource) {
        Texture texture = new Texture(parentName, "logo", logoResId == -1 ? R.raw.logo2 : logoResId);
        Material logoMaterial = new Material(parentName);
        logoMaterial.setColor(Color.TRANSPARENT);
        try {
            logoMaterial.addTexture(texture);
        } catch (Exception e) {
        }
        // Each sphere gets two logo copies, 440 units square, at y 15 and z 165. One sits at x
        // -800 turned -90 degrees about Y, and the other at x 800 turned +90, so the two face
        // opposite ways. The x offsets equal the 800 passed first to each sphere in initModel.
        float size = 440;
        float plat_z = 15;
        float plat_deep = 165;
        float plat_left = -800;
        float plat_right = 800;
        float rotate_y = 90;


        b plane11 = createLogoPlane(size, plat_left, plat_z, plat_deep, logoMaterial, -rotate_y);
        holders[0].addChild(plane11);

        b plane12 = createLogoPlane(size, plat_right, plat_z, plat_deep, logoMaterial, rotate_y);
        holders[0].addChild(plane12);


        b plane21 = createLogoPlane(size, plat_left, plat_z, plat_deep, logoMaterial, -rotate_y);
        holders[1].addChild(plane21);

        b plane22 = createLogoPlane(size, plat_right, plat_z, plat_deep, logoMaterial, rotate_y);
        holders[1].addChild(plane22);

        FishEyeMode mode = dataSource.getTextureVO();
        // One slot per sphere, indexed the same way as holders.
        imageMaterials = new Material[holders.length];
        videoMaterials = new Material[holders.length];

        Insta360Log.i("TAG", "init material");
        for (int i = 0; i < holders.length; i++) {
            // Sphere i uses lens i modulo the lens count. With two lenses, sphere 0 takes lens 0
            // and sphere 1 takes lens 1; with one lens, both take lens 0; a count of zero throws
            // ArithmeticException.
            IFishEyeLens lens = mode.getLens(i % mode.getLensCount());
            // Made once per sphere and shared by that sphere's image and video materials below.
            VertexShader mVertexShader = new VertexShader(R.raw.simple_vertex_shader);

            String fragShader = g.a(R.raw.stitch_3d_image_fragment_shader);
            UniformParamMaterial imageGradientShader = new UniformParamMaterial(fragShader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    // The texture matrix is uploaded only once a texture is bound; before that the
                    // upload is skipped.
                    if (curTexture != null) {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }
                }
            };

            // The video shader is derived from the same fragment source, so image and video
            // rendering use the same stitching logic.
            String videoFragShader = OesShaderUtil.convertToOes(fragShader);
            UniformParamMaterial videoGradientShader = new UniformParamMaterial(videoFragShader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    if (curTexture != null) {
                        setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                    }
                }

            };

            // With needsBuild off, the supplied shader sources are used as given and no shader
            // code is generated.
            mVertexShader.setNeedsBuild(false);
            imageGradientShader.setNeedsBuild(false);
            videoGradientShader.setNeedsBuild(false);

            // The blend width and sphere index are the only per-sphere inputs, and both materials
            // of sphere i receive identical values.
            imageGradientShader.setParam("uBlendAngle", lens.getBlendWidth());
            imageGradientShader.setParam("uIndex", i);

            videoGradientShader.setParam("uBlendAngle", lens.getBlendWidth());
            videoGradientShader.setParam("uIndex", i);

            Material imageMaterial = new Material(parentName, mVertexShader, imageGradientShader);
            // A color influence of 0 keeps the material's flat color out of the stitched output.
            imageMaterial.setColorInfluence(0);
            imageMaterials[i] = imageMaterial;

            Material videoMaterial = new Material(parentName, mVertexShader, videoGradientShader);
            videoMaterial.setColorInfluence(0);
            videoMaterials[i] = videoMaterial;

        }
    }


    /**
     * Creates one double-sided, transparent instance of b at the given position and turn about Y.
     * All four instances share the single logo material passed in.
     */
    private b createLogoPlane(float size, float p_x, float p_y, float p_z, Material material, float rotationY) {
        b plane11 = new b(size, size, 4, 4);
        plane11.setDoubleSided(true);
        plane11.setRotY(rotationY);
        plane11.setX(p_x);
        plane11.setY(p_y);
        plane11.setZ(p_z);
        plane11.setTransparent(true);
        plane11.setMaterial(material);
        return plane11;
    }

    @Override
    public boolean is3DModel() {
        return true;
    }

    @Override
    public void updateModel(BasePanoRenderer mRender, ISource dataSource) {
        super.updateModel(mRender, dataSource);

        // A null source skips the lens update. Otherwise both spheres take the source's current
        // lens data, so a new calibration reaches the geometry without rebuilding the model.
        if (dataSource != null) {
            ((FishEyeSphere) holders[0]).updateLens(dataSource.getTextureVO());
            ((FishEyeSphere) holders[1]).updateLens(dataSource.getTextureVO());
        }
    }
}
