/*
 * Draws a flat image sticker as a subdivided quad; a custom fragment shader does the texture
 * lookup using the sticker's size, circle dimensions, angle, rotation, alpha, centre and matrices.
 * Callers construct it, call initMaterial and initModel, then change fields through setters;
 * applyParams reads the fields again on every draw. Texture swaps from updateTexture are queued
 * and only run at the start of the next render call. That call replaces the material's texture and
 * releases the previous one through the owner's TextureManager. Only the pending task queue is
 * accessed under a lock.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.util.LinkedList;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public class PlanarStickerModel extends Object3D implements ISticker {

    private static final String logTag = "PlanarStickerModel";

    /**
     * Grid resolution of the quad: 100 columns by 50 rows of cells, which gives 101 x 51 = 5151
     * vertices and 30000 indices in buildMesh.
     */
    private int segmentsW = 100;
    private int segmentsH = 50;

    /**
     * Read by buildMesh; the DEBUG branch of the constructor swaps them, so the mesh carries white
     * vertex colours instead of texture coordinates.
     */
    private boolean hasTexCoords = true;
    private boolean hasColors = false;
    /**
     * Plane the quad lies in; buildMesh chooses vertex placement, normals and triangle winding
     * from this value.
     */
    private Vector3.Axis axis = Vector3.Axis.Z;

    /**
     * Transforms sent as uPreMatrix and uPostMatrix; the setters store clones, so the caller's
     * matrix can change afterwards without affecting this sticker.
     */
    protected Matrix4 preMatrix = new Matrix4();
    protected Matrix4 postMatrix = new Matrix4();

    /**
     * Guards initMaterial so it builds the material only once; modelReady does the same for the
     * mesh.
     */
    private boolean materialReady = false;
    protected boolean modelReady = false;

    protected float shaderAlpha = 1.0f;

    /**
     * Direction the sticker is centred on, with offsetMatrix rotating +Z toward it;
     * setRotationCenter replaces both together, and they are sent as uCenter and uOffsetMatrix.
     */
    protected Vector3 rotationCenter = Vector3.NEG_X;
    protected Matrix4 offsetMatrix = new Matrix4();

    /**
     * Work queued through postTask and drained by render before drawing, so material changes
     * happen on the thread that draws.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    protected boolean horizontalMirror = false;

    /**
     * Owner key used for the Material, for new Textures and for the TextureManager lookup when an
     * old texture is released.
     */
    protected String textureOwner;

    /**
     * Quad size used by buildMesh and sent as uniforms; the circle values describe the texture
     * image size and its half diagonal.
     */
    private int width, height;
    private float circleRadius;
    private int circleWidth, circleHeight;
    /**
     * Stored in radians; setAngle and getAngle convert from and to degrees, so 90 degrees is kept
     * as about 1.5708.
     */
    private float angleRad;
    private float rotation;

    private ATexture texture;
    private Object tag;

    public PlanarStickerModel(String owner,
                              int width, int height,
                              int circleWidth, int circleHeight,
                              float circleRadius, double angle, float rotation, float alpha,
                              ATexture texture) {

        super();
        this.textureOwner = owner;
        this.shaderAlpha = alpha;

        this.width = width;
        this.height = height;
        this.texture = texture;

        this.circleWidth = circleWidth;
        this.circleHeight = circleHeight;
        this.circleRadius = circleRadius;

        this.angleRad = (float) Math.toRadians(angle);
        Log.i(logTag, "mAngle:" + this.angleRad);
        setScaleX(-1); // Flip the sticker.
        // The negative X scale reverses the triangles' winding, so drawing the back side keeps the
        // quad visible.
        setBackSided(true);
        hasTexCoords = true;
        hasColors = false;

        this.rotation = rotation;
        Log.i(logTag, " mAngle:" + angle + " rotation:" + rotation);

        // Debug drawing uses a wireframe line strip with opaque white vertex colours and no
        // texture coordinates; it must be set here because buildMesh reads these flags.
        if (DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            hasTexCoords = false;
            hasColors = true;
            setTransparent(false);
            setColor(0xffffff);
        }

    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void setPreMatrix(Matrix4 matrix) {
        this.preMatrix = matrix.clone();
    }

    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    @Override
    public void setPostMatrix(Matrix4 matrix) {
        this.postMatrix = matrix.clone();
    }

    public Matrix4 getPostMatrix() {
        return postMatrix;
    }

    public void setShaderAlpha(float alpha) {
        this.shaderAlpha = alpha;
    }

    public float getShaderAlpha() {
        return shaderAlpha;
    }

    public ATexture getTexture() {
        return texture;
    }

    public void setHorizontalMirrorImage(boolean horizontalMirror) {
        this.horizontalMirror = horizontalMirror;
    }

    public boolean isHorizontalMirrorImage() {
        return this.horizontalMirror;
    }

    public void setAngle(double angle) {
        this.angleRad = (float) Math.toRadians(angle);
    }

    public double getAngle() {
        return Math.toDegrees(this.angleRad);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation(){
        return this.rotation;
    }

    public void setRotationCenter(Vector3 position) {
        // Components are reordered to (z, x, y); for example, a position (0, -1, 0) becomes (0, 0,
        // -1).
        rotationCenter = new Vector3(position.z, position.x, position.y);
        offsetMatrix = Quaternion.createFromRotationBetween(Vector3.Z, rotationCenter).toRotationMatrix();
        // When the centre is exactly -Z, as in the example above, it is opposite +Z and the offset
        // matrix gets an extra 180 degree turn about Z.
        if (rotationCenter.clone().inverse().equals(Vector3.Z)) {
            offsetMatrix.rotate(Vector3.Axis.Z, 180);
        }
    }

    public float getCenterTheta() {
        // Azimuth of the centre in the XY plane, in degrees from -180 to 180; the default -X
        // centre gives 180.
        return (float) Math.toDegrees(Math.atan2(rotationCenter.y, rotationCenter.x));
    }

    public void initMaterial() {

        if (!materialReady) {

            // The flag is set first, so the material is built a single time per sticker.
            materialReady = true;

            // Half-turn about X, sent as uMatrix.
            Matrix4 mirror = new Matrix4();
            mirror.rotate(Vector3.Axis.X, 180);

            VertexShader vertexShader = new VertexShader(R.raw.simple_vertex_shader);

            // applyParams runs each time the material is drawn and reads the current fields, so
            // setter changes take effect on the next frame without rebuilding the material.
            FragmentShader fragmentShader = new FragmentShader(R.raw.simple_planar_logo_shader) {
                @Override
                public void applyParams() {
                    super.applyParams();
                    setUniform1f("uWidth", 1.0f * width);
                    setUniform1f("uHeight", 1.0f * height);
                    setUniform1f("uCircleWidth", 1.0f * circleWidth);
                    setUniform1f("uCircleHeight", 1.0f * circleHeight);
                    setUniform1f("uCircleRadius", 1.0f * circleRadius);
                    setUniform1f("uRotation", 1.0f * rotation);
                    setUniform1f("uAngle", 1.0f * angleRad);
                    setUniformMatrix4fv("uMatrix", mirror.getFloatValues());
                    setUniformMatrix4fv("uPreMatrix", preMatrix.getFloatValues());
                    setUniformMatrix4fv("uPostMatrix", postMatrix.getFloatValues());
                    setUniform1f("uAlpha", 1.0f * shaderAlpha);
                    setUniform3fv("uCenter", new float[]{(float) rotationCenter.x, (float) rotationCenter.y, (float) rotationCenter.z});
                    setUniformMatrix4fv("uOffsetMatrix", offsetMatrix.getFloatValues());
                    setUniform1i("uTest", 0);
                    setUniform1f("uCenterTheta", getCenterTheta());
                    setUniform1i("uHorizontalMirrorImage", horizontalMirror ? 1 : 0);
                }
            };

            Log.i(logTag, "mCircleWidth:" + circleWidth + " mCircleHeight:" + circleHeight + " mCircleRadius:" + circleRadius + " mAngle:" + angleRad);
            Material material = new Material(textureOwner, vertexShader, fragmentShader);
            // The material uses the raw shader sources as given instead of generating shader code.
            vertexShader.setNeedsBuild(false);
            fragmentShader.setNeedsBuild(false);
            material.setColorInfluence(0);
            material.setColor(0);

            // A texture that cannot be added is only logged; the material is still set, without
            // it.
            try {
                material.addTexture(texture);
            } catch (ATexture.TextureException aTextureCantBeAddedException) {
                Log.e(logTag, aTextureCantBeAddedException.getMessage());
            }

            setMaterial(material);

        }

    }

    /**
     * Builds the mesh once; root is not read here, so the pre and post matrices stay as given
     * through the setters.
     */
    public void initModel(RenderModel root) {

        if (!modelReady) {
            buildMesh();
            modelReady = true;
        }

    }

    @Override
    public boolean isLogoMode() {
        return false;
    }

    public ATexture updateTexture(Context context, int resource) {
        int[] options = StickerFactory.getImageOptions(context, resource);
        // Half the image diagonal: a 300 x 400 image gives sqrt(150^2 + 200^2) = 250.
        float circleRadius = (float) Math.sqrt((options[0] / 2.0) * (options[0] / 2.0) + (options[1] / 2.0) * (options[1] / 2.0));
        // The millisecond timestamp makes texture names differ between calls made in different
        // milliseconds.
        Texture texture = new Texture(textureOwner, "sticker_s_" + System.currentTimeMillis(), BitmapFactory.decodeResource(context.getResources(), resource));
        texture.shouldRecycle(true);
        // The circle fields change at once and reach the shader on the next draw, while the
        // texture itself is swapped only when the queued task runs.
        this.circleRadius = circleRadius;
        this.circleWidth = options[0];
        this.circleHeight = options[1];
        applyTexture(texture);
        return texture;
    }

    @Override
    public ATexture updateTexture(String path) {

        // Same steps as the resource overload, with the size read for the file path.
        int[] options = StickerFactory.getImageOptions(path);
        float circleRadius = (float) Math.sqrt((options[0] / 2.0) * (options[0] / 2.0) + (options[1] / 2.0) * (options[1] / 2.0));

        Texture texture = new Texture(textureOwner,
                "sticker_s_" + System.currentTimeMillis(), BitmapFactory.decodeFile(path));
        texture.shouldRecycle(true);

        this.circleRadius = circleRadius;
        this.circleWidth = options[0];
        this.circleHeight = options[1];

        applyTexture(texture);

        return texture;
    }

    public ATexture updateTexture(Bitmap bitmap) {

        // The size comes from the bitmap itself.
        int[] options = {bitmap.getWidth(), bitmap.getHeight()};
        float circleRadius = (float) Math.sqrt((options[0] / 2.0) * (options[0] / 2.0) + (options[1] / 2.0) * (options[1] / 2.0));
        Texture texture = new Texture(textureOwner, "sticker_s_" + System.currentTimeMillis(), bitmap);
        texture.shouldRecycle(true);
        this.circleRadius = circleRadius;

        this.circleWidth = options[0];
        this.circleHeight = options[1];

        applyTexture(texture);

        return texture;
    }

    @Override
    public ATexture updateTexture(ATexture texture, int circleWidth, int circleHeight) {

        // The caller supplies the size the shader should assume; the half diagonal is derived as
        // in the other overloads.
        float circleRadius = (float) Math.sqrt((circleWidth / 2.0) * (circleWidth / 2.0) + (circleHeight / 2.0) * (circleHeight / 2.0));
        texture.shouldRecycle(true);

        this.circleRadius = circleRadius;
        this.circleWidth = circleWidth;
        this.circleHeight = circleHeight;

        applyTexture(texture);

        return texture;
    }

    /**
     * Returns at once; the swap happens later inside render, on the drawing thread.
     */
    private void applyTexture(final ATexture texture) {

        postTask(new Runnable() {
            @Override
            public void run() {

                // The previous texture is captured before the swap so it can be released once the
                // new one is in place.
                ATexture prevTexture = PlanarStickerModel.this.texture;
                getMaterial().clearTexture();
                try {
                    PlanarStickerModel.this.texture = texture;
                    getMaterial().addTexture(PlanarStickerModel.this.texture);
                } catch (ATexture.TextureException aTextureCantBeAddedException) {
                    Log.e(logTag, aTextureCantBeAddedException.getMessage());
                }

                // The old texture's pending work is reset, it is marked for recycling, and it is
                // removed from the owner's TextureManager.
                if (prevTexture != null) {
                    TextureManager.getInstance(textureOwner).taskReset(prevTexture);
                    prevTexture.shouldRecycle(true);
                    TextureManager.getInstance(textureOwner).removeTexture(prevTexture);
                }

            }
        });

    }

    /**
     * Takes one task at a time under the lock and runs it outside the lock, so a task can post
     * more tasks without blocking; those run in the same pass, which ends when the queue is empty.
     */
    private void runPendingTasks() {

        for (; ; ) {

            Runnable task;
            synchronized (pendingTasks) {
                task = pendingTasks.poll();
            }

            if (task == null) {
                break;
            }

            task.run();

        }

    }

    /**
     * Appends to the queue's tail under the lock, so tasks run in the order posted.
     */
    private boolean postTask(Runnable task) {
        synchronized (pendingTasks) {
            return pendingTasks.offer(task);
        }
    }

    /**
     * Left empty; the geometry comes only from buildMesh.
     */
    @Override
    protected void updateVertices() {
    }

    @Override
    protected void updateUVs() {
    }

    @Override
    public void render(Camera camera, Matrix4 projMatrix, Matrix4 vMatrix, Matrix4 parentMatrix, Material material) {
        // Queued texture swaps run before drawing, so this frame already uses the new texture.
        runPendingTasks();
        super.render(camera, projMatrix, vMatrix, parentMatrix, material);
    }

    /** Creates the mesh. */
    protected void buildMesh() {
        int i, j;

        // Vertices form a (segmentsW + 1) x (segmentsH + 1) grid with two triangles per cell.
        int numVertices = (segmentsW + 1) * (segmentsH + 1);
        int numIndices = segmentsW * segmentsH * 6;

        float[] vertices = new float[numVertices * 3];
        float[] textureCoords = null;
        if (hasTexCoords) {
            textureCoords = new float[numVertices * 2];
        }
        float[] normals = new float[numVertices * 3];
        float[] colors = null;
        if (hasColors) {
            colors = new float[numVertices * 4];
        }
        int[] indices = new int[numIndices];

        int vertexIndex = 0;
        int indicesIndex = 0;
        int textureIndex = 0;

        // Column-major order: vertex index = x * (segmentsH + 1) + y, which the index loop below
        // relies on.
        for (int x = 0; x <= segmentsW; x++) {
            for (int y = 0; y <= segmentsH; y++) {
                // Positions span -width/2 to width/2 and -height/2 to height/2; for example, with
                // width 200 and x = 25, xPos = (0.25 - 0.5) * 200 = -50.
                float xPos = ((float) x / segmentsW - .5f) * width;
                float yPos = ((float) y / segmentsH - .5f) * height;

                if (axis == Vector3.Axis.X) {
                    vertices[vertexIndex] = 0;
                    vertices[vertexIndex + 1] = xPos;
                    vertices[vertexIndex + 2] = yPos;
                } else if (axis == Vector3.Axis.Y) {
                    vertices[vertexIndex] = xPos;
                    vertices[vertexIndex + 1] = 0;
                    vertices[vertexIndex + 2] = yPos;
                } else if (axis == Vector3.Axis.Z) {
                    vertices[vertexIndex] = xPos;
                    vertices[vertexIndex + 1] = yPos;
                    vertices[vertexIndex + 2] = 0;
                }

                if (hasTexCoords) {
                    // Both texture coordinates run from 1 down to 0 across the grid, mirroring the
                    // image on each axis.
                    textureCoords[textureIndex++] = 1.0f - ((float) x / (float) segmentsW);
                    textureCoords[textureIndex++] = 1.0f - ((float) y / (float) segmentsH);
                }

                // The normal is the unit vector of the plane axis, such as (0, 0, 1) for Z.
                normals[vertexIndex] = axis == Vector3.Axis.X ? 1 : 0;
                normals[vertexIndex + 1] = axis == Vector3.Axis.Y ? 1 : 0;
                normals[vertexIndex + 2] = axis == Vector3.Axis.Z ? 1 : 0;

                vertexIndex += 3;
            }
        }

        for (i = 0; i < segmentsW; i++) {
            for (j = 0; j < segmentsH; j++) {
                // Cell corners: topLeft and topRight are rows j and j + 1 of column i; bottomLeft
                // and bottomRight are the same rows of column i + 1.
                int topLeft = i * (segmentsH + 1) + j;
                int bottomLeft = (i + 1) * (segmentsH + 1) + j;
                int topRight = topLeft + 1;
                int bottomRight = bottomLeft + 1;

                // Flip triangles with different ways.
                if (axis == Vector3.Axis.X || axis == Vector3.Axis.Z) {
                    indices[indicesIndex++] = bottomLeft;
                    indices[indicesIndex++] = bottomRight;
                    indices[indicesIndex++] = topLeft;

                    indices[indicesIndex++] = bottomRight;
                    indices[indicesIndex++] = topRight;
                    indices[indicesIndex++] = topLeft;
                } else {
                    // Y-axis planes get the opposite winding of the same two triangles.
                    indices[indicesIndex++] = bottomLeft;
                    indices[indicesIndex++] = topLeft;
                    indices[indicesIndex++] = bottomRight;

                    indices[indicesIndex++] = bottomRight;
                    indices[indicesIndex++] = topLeft;
                    indices[indicesIndex++] = topRight;
                }

            }
        }

        // Only in the debug layout: every vertex is opaque white.
        if (hasColors) {
            for (i = 0; i < colors.length; i += 4) {
                colors[i] = 1.0f;
                colors[i + 1] = 1.0f;
                colors[i + 2] = 1.0f;
                colors[i + 3] = 1.0f;
            }
        }

        // textureCoords or colors stay null when their flag is off.
        setData(vertices, normals, textureCoords, colors, indices, true);

    }

}
