/*
 * Renders a panorama texture on one sphere and converts between screen points, sphere points and
 * texture coordinates. initModel builds the sphere, mirrored along X and turned about Y.
 * initMaterial gives image and video materials that send the texture matrix, a fixed -90° Y
 * rotation and the shared pre and post matrices on every draw. The picking methods are
 * synchronized on the model and delegate to the sphere. uvTo3DPosition then undoes the shader's
 * rotations on the sphere's result.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.ext3d.shader.UniformParamMaterial;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.util.OesShaderUtil;

import java.util.Stack;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Sphere;
import org.rajawali3d.util.RawShaderLoader;

public class SphericalModel extends SphericalRenderModel {

    public SphericalModel(String name) {
        super(name);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        holders = new Object3D[1];
        // Radius 800 with 100 by 50 segments; flipped along X and turned 90° about Y before it is
        // added under the tag sphere.
        holders[0] = new Sphere(800, 100, 50);
        holders[0].setScaleX(-1);
        holders[0].rotate(Vector3.Axis.Y, 90);
        holders[0].setTransparent(true);
        addChildByTag("sphere", holders[0]);
        holders[0].setBackSided(mBackSided);
        holders[0].setDoubleSided(mDoubleSided);
    }

    @Override
    public void initMaterial(String name, ISource source) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        VertexShader vShader = new VertexShader(R.raw.simple_vertex_shader);
        vShader.setNeedsBuild(false);

        // Fixed -90° Y rotation sent as uRotMat; uvTo3DPosition inverts this same rotation.
        Matrix4 rotMat = new Matrix4();
        rotMat.rotate(Vector3.Axis.Y, -90);

        String nativeShader2d = RawShaderLoader.fetch(R.raw.spherical_image_fragment_shader);
        UniformParamMaterial nFragMaterial_2D = new UniformParamMaterial(nativeShader2d) {
            @Override
            public void applyParams() {
                super.applyParams();
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
                // preMatrix and postMatrix are read on each draw, so changes to them show without
                // rebuilding the material.
                setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
            }
        };
        nFragMaterial_2D.setNeedsBuild(false);
        // The video variant uses the same source through OesShaderUtil.convertToOes and sends
        // identical uniforms.
        String nativeShader2dOes = OesShaderUtil.convertToOes(nativeShader2d);
        UniformParamMaterial oesMaterial = new UniformParamMaterial(nativeShader2dOes) {
            @Override
            public void applyParams() {
                super.applyParams();
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
                setUniformMatrix4fv("uRotMat", rotMat.getFloatValues());
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
            }
        };
        oesMaterial.setNeedsBuild(false);

        Material frontMaterial = new Material(name, vShader, nFragMaterial_2D);
        frontMaterial.setColorInfluence(0);
        imageMaterials[0] = frontMaterial;

        Material backMaterial = new Material(name, vShader, oesMaterial);
        backMaterial.setColorInfluence(0);
        videoMaterials[0] = backMaterial;
    }

    @Override
    public synchronized Stack<Vector3> screenPointTo3D(final double screenX, final double screenY, final int[] viewport) {
        // Returns null until initModel has filled holders.
        if (holders == null || holders.length <= 0 || holders[0] == null) {
            return null;
        }
        Sphere sphere = (Sphere) holders[0];
        // The cast holds because initModel always puts a Sphere in holders[0].
        return sphere.a(screenX, screenY, viewport);
    }

    @Override
    public synchronized double[] object3DToScreenPoint(final Vector3 worldPoint, final int[] viewport, final Matrix4 view) {
        if (holders == null || holders.length <= 0 || holders[0] == null) {
            return null;
        }
        Sphere sphere = (Sphere) holders[0];
        return sphere.a(worldPoint, viewport, view);
    }

    @Override
    public synchronized Vector3 uvTo3DPosition(final float u, final float v) {
        Sphere sphere = (Sphere) holders[0];
        Vector3 position = sphere.a(u, v);
        // Undoes the rotations in reverse: first the -90° Y turn, then postMatrix, then preMatrix.
        // The shared matrices are cloned because inverse() changes the matrix it is called on.
        Matrix4 matrix1 = new Matrix4();
        matrix1.rotate(Vector3.Axis.Y, -90);
        matrix1.inverse().rotateVector(position);
        Matrix4 matrix2 = postMatrix.clone();
        matrix2.inverse().rotateVector(position);
        Matrix4 matrix3 = preMatrix.clone();
        matrix3.inverse().rotateVector(position);

        // Swaps y and z in the result, so a rotated point (1, 2, 3) comes back as (1, 3, 2).
        return new Vector3(position.x, position.z, position.y);
    }
}
