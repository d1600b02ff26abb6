/*
 * Renders a two-lens fisheye source as one stitched sphere. initModel builds a single
 * FishEyeSphere2 wired to the renderer's seamless worker, which for image sources is first given
 * the image size, offset and source. initMaterial uses that sphere, so initModel must run first.
 * Image and video materials share one vertex shader, and their fragment shaders refresh uniforms
 * on every apply from lens 1, the pre and post matrices and the sphere's state. Matrix changes and
 * updateModel mark the sphere's UVs dirty, while picking, projection and uv-to-3D lookups go
 * through the sphere.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.vo.FishEyeMode;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.geometry.FishEyeSphere2;
import com.melsatra.insta360.sdk.render.ext3d.shader.SecondTextureAlphaMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import java.util.Stack;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.util.g;

public class SphericalStitchModel extends SphericalRenderModel {

    /**
     * The defaults of 100 by 50 segments apply when the name-only constructor is used.
     */
    private int widthSegments = 100;
    private int heightSegments = 50;
    /**
     * Stays null until initModel runs. Until then the setters, picking and projection methods skip
     * their work or return null.
     */
    private FishEyeSphere2 sphere = null;

    public SphericalStitchModel(String name, int widthSegments, int heightSegments) {
        super(name);
        this.widthSegments = widthSegments;
        this.heightSegments = heightSegments;
    }

    public SphericalStitchModel(String name) {
        super(name);
    }

    @Override
    public void initModel(BasePanoRenderer mRender, ISource dataSource) {
        Log.i("SphericalStitchModel", "initModel");
        FishEyeMode fishEyeMode = dataSource.getTextureVO();

        holders = new FishEyeSphere2[1];

        // Only image sources set up the seamless worker. Any failure, including a failed
        // ImageSource cast, is logged and the sphere is still built.
        if (dataSource.getType() == SOURCE_TYPE.IMAGE) {
            try {
                int width = dataSource.getWidth();
                int height = dataSource.getHeight();
                String offset = dataSource.getOffset();
                mRender.getSeamlessWorker().init(width, height, offset);
                ImageSource imageSource = (ImageSource) dataSource;
                mRender.getSeamlessWorker().setImageSource(imageSource);
            } catch (Throwable e) {
                // getMessage can be null, so it is passed through String.valueOf before logging.
                Log.e("SphericalStitchModel", String.valueOf(e.getMessage()));
            }
        }
        // Gets the model's current pre and post matrices plus the seamless worker; the setters
        // below later replace those matrices on the sphere.
        FishEyeSphere2 fishEyeSphere = new FishEyeSphere2(800,
                widthSegments, heightSegments, fishEyeMode, preMatrix, postMatrix, mRender.getSeamlessWorker());
        fishEyeSphere.setScaleX(-1);
        fishEyeSphere.setTransparent(true);
        // Turns the sphere 90 degrees about Y; the rotation matrix in initMaterial starts with -90
        // about Y.
        fishEyeSphere.rotate(Vector3.Axis.Y, 90.0);
        holders[0] = fishEyeSphere;
        addChildByName("sphere", holders[0]);
        sphere = fishEyeSphere;
        // The parent's double-sided and back-sided flags are copied at build time; later changes
        // to those flags do not reach the sphere here.
        fishEyeSphere.setDoubleSided(mDoubleSided);
        fishEyeSphere.setBackSided(mBackSided);
    }

    public Object3D getSphere() {
        return sphere;
    }

    /**
     * 初始化材质参数
     */
    @Override
    public void initMaterial(String parentName, ISource dataSource) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];
        final FishEyeMode mLens = dataSource.getTextureVO();
        // Starts with -90 degrees about Y, then undoes lens 1's angles in order: negated pitch
        // about Y, negated yaw about Z and negated roll about X. This needs a source with at least
        // two lenses.
        final Matrix4 mRotMat = new Matrix4();
        mRotMat.rotate(Vector3.Y, -90);

        mRotMat.rotate(Vector3.Y, -mLens.getLens(1).getPitchAngle());
        mRotMat.rotate(Vector3.Z, -mLens.getLens(1).getYawAngle());
        mRotMat.rotate(Vector3.X, -mLens.getLens(1).getRollAngle());

        // Unlike the fragment shaders, this vertex shader is generated, and the sphere gets the
        // same instance so it can drive its alpha.
        VertexShader mVertexShader = new SecondTextureAlphaMaterial();
        mVertexShader.setNeedsBuild(true);
        sphere.setAlphaMaterial((SecondTextureAlphaMaterial) mVertexShader);

        int fragRes = R.raw.dual_uv_alpha_blend_fragment_shader;

        String fragShader = g.a(fragRes);

        FragmentShader imageSphereShader = new FragmentShader(fragShader) {
            @Override
            public void applyParams() {
                super.applyParams();
                // Runs on every apply, so blend width, pre and post matrices, legacy-UV mode and
                // dual-texture state are re-read each draw. The planar flag and width and height
                // are always 0 for this spherical model.
                setUniform1f("uBlendAngle", mLens.getLens(1).getBlendWidth());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uRotMat", mRotMat.getFloatValues());
                setUniform1i("uAlphaRecalculate", sphere.usesLegacyUVs() ? 1 : 0);
                setUniform1i("uIsPlanarModel", 0);
                setUniform1f("uWidth", 0.f);
                setUniform1f("uHeight", 0.f);
                // 1 only while a second texture is set, so the shader can switch between single-
                // and dual-texture blending.
                setUniform1i("uDualTexture", secondTexture != null ? 1 : 0);
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
            }
        };

        // The video shader comes from the same source, so both materials share the blending and
        // uniform set.
        String videoFragShader = OesShaderUtil.convertToOes(fragShader);
        FragmentShader videoSphereShader = new FragmentShader(videoFragShader) {
            @Override
            public void applyParams() {
                super.applyParams();
                setUniform1f("uBlendAngle", mLens.getLens(1).getBlendWidth());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uRotMat", mRotMat.getFloatValues());
                setUniform1i("uAlphaRecalculate", sphere.usesLegacyUVs() ? 1 : 0);
                setUniform1i("uIsPlanarModel", 0);
                setUniform1f("uWidth", 0.f);
                setUniform1f("uHeight", 0.f);
                setUniform1i("uDualTexture", secondTexture != null ? 1 : 0);
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
            }
        };

        // These fragment sources are used as given, while the shared vertex shader is still
        // generated.
        imageSphereShader.setNeedsBuild(false);
        videoSphereShader.setNeedsBuild(false);

        Material imageMaterial = new Material(parentName, mVertexShader, imageSphereShader);
        Material videoMaterial = new Material(parentName, mVertexShader, videoSphereShader);

        imageMaterial.setColorInfluence(0);
        videoMaterial.setColorInfluence(0);

        imageMaterials[0] = imageMaterial;
        videoMaterials[0] = videoMaterial;
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
        // Besides the sticker update in the parent, the sphere takes the new matrix and marks its
        // UVs for rebuild, because the matrices feed its UV mapping.
        if (sphere != null) {
            sphere.setPreMatrix(preMatrix);
            sphere.setUVsDirty(true);
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        if (sphere != null) {
            sphere.setPostMatrix(postMatrix);
            sphere.setUVsDirty(true);
        }
    }

    @Override
    public void updateModel(BasePanoRenderer mRender, ISource dataSource) {
        super.updateModel(mRender, dataSource);

        if (dataSource != null) {
            // Same setup as initModel for image sources, but reinit is called on the existing
            // worker instead of init.
            if (dataSource.getType() == SOURCE_TYPE.IMAGE) {
                try {
                    int width = dataSource.getWidth();
                    int height = dataSource.getHeight();
                    String offset = dataSource.getOffset();
                    mRender.getSeamlessWorker().reinit(width, height, offset);
                    ImageSource imageSource = (ImageSource) dataSource;
                    mRender.getSeamlessWorker().setImageSource(imageSource);
                } catch (Throwable e) {
                    Log.e("SphericalStitchModel", String.valueOf(e.getMessage()));
                }
            }

            // The new lens data takes effect on the next UV rebuild, which the dirty flag
            // triggers.
            sphere.setFishEyeMode(dataSource.getTextureVO());
            sphere.setUVsDirty(true);
        }
    }

    @Override
    public synchronized Stack<Vector3> screenPointTo3D(double touchX, double touchY, int[] viewPort) {
        Stack<Vector3> res = null;
        // Returns null until initModel has created the sphere.
        if (sphere != null) {
            res = sphere.pickVertices(touchX, touchY, viewPort);
        }
        return res;
    }

    @Override
    public synchronized double[] object3DToScreenPoint(Vector3 v, int[] viewPort, Matrix4 viewMatrix) {
        double[] res = null;
        if (sphere != null) {
            res = sphere.projectToScreen(v, viewPort, viewMatrix);
        }
        return res;
    }

    /**
     * 将一对uv转化为这个点在全景球上对应的3D坐标
     *
     * @param u u坐标
     * @param v v坐标
     * @return 3D坐标
     */
    @Override
    public synchronized Vector3 uvTo3DPosition(float u, float v) {
        // The sphere yields the point, then the inverse post matrix is applied before the inverse
        // pre matrix, undoing them in reverse order. Clones keep the model's own matrices
        // unchanged.
        Vector3 dst = sphere.uvToVector(u, v);
        //把后矩阵反过来作用
        postMatrix.clone().inverse().rotateVector(dst);
        //把前矩阵反过来作用
        preMatrix.clone().inverse().rotateVector(dst);

        // Y and Z are swapped on return; for example, a point (1, 2, 3) comes back as (1, 3, 2).
        return new Vector3(dst.x, dst.z, dst.y);
    }


}
