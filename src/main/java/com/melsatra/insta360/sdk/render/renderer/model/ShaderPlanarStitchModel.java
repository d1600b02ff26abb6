/*
 * Renders a flat panorama plane whose fragment shader stitches two fisheye lenses, and runs the
 * same lens mapping on the CPU for single vertices. initModel reads the lens set from the source
 * and derives the mirror flag, the per-lens rotation matrices and the packed map-parameter matrix,
 * then builds one transparent plane. initMaterial builds an image material and a video material.
 * Their applyParams push those fields as uniforms on every draw, so updateModel only has to
 * recompute the fields. initModel must run before the first draw, because the shaders read
 * planeModel and the offset matrices. getTexCoord repeats the shader's path for one vertex: from
 * plane point, to sphere direction, through the rotations, to a fisheye pixel.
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
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector2;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.util.RawShaderLoader;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class ShaderPlanarStitchModel extends PlanarRenderModel {
    /**
     * Lens set taken from the source; lens 0 feeds the right-side uniforms and lens 1 the
     * left-side ones.
     */
    private FishEyeMode fishEyeMode;

    /**
     * Fifteen lens values packed into a 4x4 matrix so they reach the shader as one uniform; the
     * sixteenth slot stays 0.
     */
    private Matrix4 mapParamsMatrix;
    private Matrix4 leftOffsetMatrix = null;
    private Matrix4 rightOffsetMatrix = null;

    private Plane planeModel;
    /**
     * Plane tessellation, 100 by 50 unless a constructor passes other counts.
     */
    private int segmentsW, segmentsH;
    /**
     * Sent to the shader as uLeftCircleMirror; true only when lens 0 reports offset version 5.
     */
    protected boolean leftCircleMirror = false;

    public ShaderPlanarStitchModel(String name, int numLayers, int segmentsW, int segmentsH) {
        super(name, numLayers);
        this.segmentsW = segmentsW;
        this.segmentsH = segmentsH;
    }

    public ShaderPlanarStitchModel(String name, int numLayers) {
        this(name, numLayers, 100, 50);
    }

    /**
     * Defaults to two layers and a 100 by 50 grid.
     */
    public ShaderPlanarStitchModel(String name) {
        this(name, 2, 100, 50);
    }

    public ShaderPlanarStitchModel(String name, int segmentsW, int segmentsH) {
        this(name, 2, segmentsW, segmentsH);
    }

    @Override
    public void initModel(BasePanoRenderer renderer, ISource source) {
        fishEyeMode = source.getTextureVO();
        // initModel only sets the flag when the version matches and never clears it; updateModel
        // assigns it in both cases.
        if (fishEyeMode.getLens(0).getOffsetVersion() == 5) {
            leftCircleMirror = true;
        }
        // Must run before any draw, since the material uniforms read the offset and map matrices
        // directly.
        updateOffsetMatrices();
        holders = new Object3D[1];
        // width and height come from the base class; getTexCoord assumes plane coordinates run
        // from -width/2 to width/2 and -height/2 to height/2 around the plane's centre.
        planeModel = new Plane(width, height, segmentsW, segmentsH);
        planeModel.setTransparent(true);
        holders[0] = planeModel;
        // holders[0] is the same object as planeModel, which the vertex shader queries on each
        // draw.
        addChildByTag("plane", holders[0]);
        holders[0].setBackSided(mBackSided);
        holders[0].setDoubleSided(mDoubleSided);
    }

    /**
     * Each lens matrix is a fixed -90° turn about Y, then the negated pitch about Y, yaw about Z
     * and roll about X, in that order. getTexCoord builds the same chain per lens, so any change
     * here must be mirrored there.
     */
    private void updateOffsetMatrices() {
        // 左偏移矩阵
        leftOffsetMatrix = new Matrix4();
        IFishEyeLens leftLens = fishEyeMode.getLens(1);
        leftOffsetMatrix.rotate(Vector3.Y, -90);
        leftOffsetMatrix.rotate(Vector3.Y, -leftLens.getPitchAngle());
        leftOffsetMatrix.rotate(Vector3.Z, -leftLens.getYawAngle());
        leftOffsetMatrix.rotate(Vector3.X, -leftLens.getRollAngle());
        // 右偏移矩阵
        rightOffsetMatrix = new Matrix4();
        IFishEyeLens rightLens = fishEyeMode.getLens(0);
        rightOffsetMatrix.rotate(Vector3.Y, -90);
        rightOffsetMatrix.rotate(Vector3.Y, -rightLens.getPitchAngle());
        rightOffsetMatrix.rotate(Vector3.Z, -rightLens.getYawAngle());
        rightOffsetMatrix.rotate(Vector3.X, -rightLens.getRollAngle());
        // 一些映射参数
        double[] mapParams = fishEyeMode.getLens(0).getMapParams();
        float[] buffer = new float[16];
        buffer[0] = (float) mapParams[0];
        buffer[1] = (float) mapParams[1];
        buffer[2] = (float) mapParams[2];
        buffer[3] = (float) mapParams[3];
        buffer[4] = (float) mapParams[4];
        buffer[5] = fishEyeMode.getLens(0).getFieldOfView();
        buffer[6] = fishEyeMode.getLens(0).getBlendWidth();
        buffer[7] = fishEyeMode.getLens(0).getOriginWidth();
        buffer[8] = fishEyeMode.getLens(0).getOriginHeight();
        buffer[9] = fishEyeMode.getLens(1).getCenterX();
        buffer[10] = fishEyeMode.getLens(1).getCenterY();
        buffer[11] = fishEyeMode.getLens(1).getCenterR();
        buffer[12] = fishEyeMode.getLens(0).getCenterX();
        buffer[13] = fishEyeMode.getLens(0).getCenterY();
        buffer[14] = fishEyeMode.getLens(0).getCenterR();
        mapParamsMatrix = new Matrix4(buffer);
    }

    @Override
    public void initMaterial(String name, ISource source) {
        imageMaterials = new Material[1];
        videoMaterials = new Material[1];

        // The left rotation is identity and the right one a 180° turn about Z; getTexCoord uses
        // the same 180° turn for lens 0.
        Matrix4 leftRotMat = new Matrix4();
        Matrix4 rightRotMat = new Matrix4();
        rightRotMat.rotate(Vector3.Z, 180);

        VertexShader vShader = new VertexShader(R.raw.stitch_plane_image_vertex_shader_with_uv_blend) {
            @Override
            public void applyParams() {
                super.applyParams();
                // Evaluated at each draw from the plane's current material.
                setUniform1i("uUseRSC", planeModel.getMaterial().usingVertexRSC2() ? 1 : 0);
            }
        };
        String content_2d = RawShaderLoader.fetch(R.raw.stitch_plane_image_fragment_shader_with_uv_blend);
        FragmentShader nFragMaterial_2D = new FragmentShader(content_2d) {
            @Override
            public void applyParams() {
                super.applyParams();
                // The texture matrix is only sent once a texture is bound.
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
                // Every uniform below is read from a field at draw time, so values recomputed by
                // updateModel reach the shader without rebuilding the material.
                setUniform1f("uWidth", width);
                setUniform1f("uHeight", height);
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());
                setUniformMatrix4fv("uMapParams", mapParamsMatrix.getFloatValues());
                setUniform1i("uLeftCircleMirror", leftCircleMirror ? 1 : 0);
                setUniform1i("uAlphaRecalculate", 1);
                setUniform1i("uDualTexture", secondTexture == null ? 0 : 1); // 双输入图片
            }
        };
        // The video variant uses the same source passed through OesShaderUtil.convertToOes and
        // sets identical uniforms; both applyParams bodies must be changed together.
        String content_oes_2d = OesShaderUtil.convertToOes(content_2d);
        FragmentShader oesMaterial = new FragmentShader(content_oes_2d) {
            @Override
            public void applyParams() {
                super.applyParams();
                if (curTexture != null) {
                    setUniformMatrix4fv("uTextureMatrix", curTexture.getTextureMatrix().getFloatValues());
                }
                setUniform1f("uWidth", width);
                setUniform1f("uHeight", height);
                setUniformMatrix4fv("uPreRotation", preMatrix.getFloatValues());
                setUniformMatrix4fv("uPostRotation", postMatrix.getFloatValues());
                setUniformMatrix4fv("uLeftRotMat", leftRotMat.getFloatValues());
                setUniformMatrix4fv("uLeftOffsetMatrix", leftOffsetMatrix.getFloatValues());
                setUniformMatrix4fv("uRightRotMat", rightRotMat.getFloatValues());
                setUniformMatrix4fv("uRightOffsetMatrix", rightOffsetMatrix.getFloatValues());
                setUniformMatrix4fv("uMapParams", mapParamsMatrix.getFloatValues());
                setUniform1i("uLeftCircleMirror", leftCircleMirror ? 1 : 0);
                setUniform1i("uAlphaRecalculate", 1);
                setUniform1i("uDualTexture", secondTexture == null ? 0 : 1); // 双输入图片
            }
        };
        // setNeedsBuild(false) stops Rajawali from generating shader code, so the loaded source is
        // compiled as is.
        vShader.setNeedsBuild(false);
        nFragMaterial_2D.setNeedsBuild(false);
        oesMaterial.setNeedsBuild(false);

        Material frontMaterial = new Material(name, vShader, nFragMaterial_2D);
        frontMaterial.setColorInfluence(0);
        // Both materials share the vertex shader; the plain one goes to imageMaterials and the
        // converted one to videoMaterials.
        imageMaterials[0] = frontMaterial;

        Material backMaterial = new Material(name, vShader, oesMaterial);
        backMaterial.setColorInfluence(0);
        videoMaterials[0] = backMaterial;
    }

    @Override
    public void updateModel(BasePanoRenderer renderer, ISource source) {
        super.updateModel(renderer, source);
        fishEyeMode = source.getTextureVO();
        // Unlike initModel, this also clears the flag when lens 0 no longer reports version 5.
        leftCircleMirror = fishEyeMode.getLens(0).getOffsetVersion() == 5;
        updateOffsetMatrices();
    }

    @Override
    public Vector2 getTexCoord(Vector3 vertex, int lensIndex) {
        // Index 0 gets the extra 180° Z turn; any other index gets the identity rotation, like the
        // left lens in the shader.
        IFishEyeLens lens = fishEyeMode.getLens(lensIndex);
        Matrix4 rotMat = new Matrix4();
        if (lensIndex == 0) {
            rotMat.rotate(Vector3.Z, 180);
        }
        Matrix4 offsetMat = new Matrix4();
        offsetMat.rotate(Vector3.Y, -90);
        offsetMat.rotate(Vector3.Y, -lens.getPitchAngle());
        offsetMat.rotate(Vector3.Z, -lens.getYawAngle());
        offsetMat.rotate(Vector3.X, -lens.getRollAngle());
        double x = vertex.x;
        double y = vertex.y;
        // Maps plane coordinates to sphere angles. u runs 0..1 across the width and becomes l = 2π
        // − 2πu, and v becomes vπ from the pole. For the centre vertex (0, 0): u = v = 0.5, so the
        // angles are π/2 and π, giving direction (−1, 0, 0).
        double u = x / width + 0.5;
        double v = y / height + 0.5;
        double k = v * Math.PI;
        double l = u * 2 * Math.PI;
        l = 2 * Math.PI - l;
        v = k;
        u = l;
        double c_z = -cos(v);
        double c_x = sin(v) * cos(u);
        double c_y = sin(v) * sin(u);
        Vector3 c = new Vector3(c_x, c_y, c_z);
        // Applied in the order pre, post, lens rotation, lens offset; rotateVector changes c in
        // place.
        preMatrix.rotateVector(c);
        postMatrix.rotateVector(c);
        rotMat.rotateVector(c);
        offsetMat.rotateVector(c);
        // theta is the angle between the direction and +Z: 0 along +Z and π opposite it.
        double theta = Math.atan2(Math.sqrt(c.x * c.x + c.y * c.y), c.z);
        // Cap is half of (180° plus blend width), plus 10°. With a blend width of 10 this gives
        // 105°, so any direction further round samples the 105° ring.
        double alpha = Math.toRadians((180 + lens.getBlendWidth()) / 2.0f + 10.0f);
        theta = Math.min(theta, alpha);
        double phi = Math.atan2(c.y, c.x);
        // theta is converted to degrees before map. The ratio scales the radius so that half the
        // field of view lands exactly on the circle radius centerR.
        double r = lens.map(theta / PI * 180) / lens.map(lens.getFieldOfView() / 2) * lens.getCenterR();
        double ix = r * cos(phi) + lens.getCenterX();
        double iy = r * sin(phi) + lens.getCenterY();
        // ix and iy are narrowed to float before dividing by the source size, giving texture
        // coordinates relative to the full source frame.
        double txu = (float) ix / lens.getOriginWidth(); // normalized u
        double txv = (float) iy / lens.getOriginHeight(); // normalized v
        return new Vector2(txu, txv);
    }
}
