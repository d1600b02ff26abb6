/*
 * Builds and drives a textured spherical-cap sticker in a Rajawali scene: the cap is a mesh of
 * rings around +Y whose opening half-angle is angleRad, and the image is mapped onto it by polar
 * distance so that its full diagonal reaches the rim. Texture swaps can be requested from any
 * thread; they are queued and applied at the start of the next render call, after which the UVs
 * are recomputed for the new image size. A short tap that hits the cap selects the sticker. Once
 * it is selected, a one-finger drag moves the cap centre on the sphere, and a two-finger gesture
 * either scales the half-angle or turns the sticker, whichever changed more on the first move. A
 * drained texture swap uses the material made by initMaterial, and vertex and UV updates rewrite
 * GL buffers first created by buildMesh through initModel.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.melsatra.insta360.sdk.R;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Stack;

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

public class SphericalStickerModel extends Object3D implements ISticker, ITouchArea {

    private static final String TAG = SphericalStickerModel.class.getSimpleName();

    /**
     * Names the material and textures, and selects the TextureManager instance that owns them.
     */
    protected String namespace;
    protected float radius;
    /**
     * Number of azimuthal slices per ring; together with the half-angle it also sets the ring
     * count, see buildMesh.
     */
    protected int segments;
    protected final float pi = 3.1415927f;
    protected boolean generateUVs = true;
    protected boolean useVertexColors = false;
    /**
     * Two floats per vertex, in the same vertex order that fillMesh writes; a new array replaces
     * it on each UV rebuild.
     */
    protected float[] uvCoords;
    /**
     * Bounds in degrees used by setAngleClamped; the angle given to the constructor is not checked
     * against them.
     */
    private float maxAngle = 60.0f;
    private float minAngle = 5.0f;
    /**
     * Set whenever the half-angle changes, because the ring count may change with it; tells
     * updateVertices to resize the buffers and replace the indices instead of rewriting vertex
     * data in place.
     */
    private boolean geometryDirty = false;
    protected boolean materialReady = false;
    protected boolean modelInitialized = false;
    protected Matrix4 preMatrix = new Matrix4();
    protected Matrix4 postMatrix = new Matrix4();
    protected float rotation;   //顺时针旋转角度，单位：度
    protected ATexture texture;
    protected int textureWidth;
    protected int textureHeight;
    protected float halfDiagonal;   //图片半对角线的长度，需要和radius、angle一起使用
    /**
     * Sent to the shader as uFrameCounter; counts rendered frames from 0 up to 10 and goes back to
     * 0 when the material is created or a texture is swapped.
     */
    protected int frameCounter = 0;
    protected float shaderAlpha = 1.0f;

    /**
     * Work handed from other threads to the render thread; guarded by its own monitor and drained
     * at the start of render.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

    private Object tag;

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public ATexture getTexture() {
        return texture;
    }

    public void setShaderAlpha(float alpha) {
        shaderAlpha = alpha;
    }

    public float getShaderAlpha() {
        return shaderAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Azimuth of the centre in the XZ plane, in degrees, from atan2(z, x): centre (0, 0, 1) gives
     * 90, and either pole, where x and z are 0, gives 0.
     */
    public float getCenterTheta() {
        return (float) Math.toDegrees(Math.atan2(centerPoint.z, centerPoint.x));
    }

    protected Vector3 centerPoint = Vector3.Y.clone();   //贴纸中心点的位置坐标
    protected boolean horizontalMirror = false;
    public void setHorizontalMirrorImage(boolean horizontalMirror) {
        this.horizontalMirror = horizontalMirror;
    }

    public boolean isHorizontalMirrorImage() {
        return horizontalMirror;
    }

    /**
     * NORMAL means unselected and PRESSED means selected; the state decides whether a touch
     * selects, drags, or is ignored by multi-touch.
     */
    public enum State {
        NORMAL, PRESSED
    }

    private State touchState = State.NORMAL;
    protected OnTouchAreaListener touchListener;
    protected float angleRad; //顶点到贴纸中心轴线的夹角，弧度表示

    /**
     * Clamps a degree value into [minAngle, maxAngle] and stores it in radians; with min 5 and max
     * 60, 75 becomes 60 and 2 becomes 5. A NaN fails both comparisons and ends up as maxAngle.
     * Every branch flags geometryDirty.
     */
    protected void setAngleClamped(double angle) {
        Log.i("SphericalSticker", "angle:" + angle);
        if (angle >= minAngle && angle <= maxAngle) {
            this.angleRad = (float) Math.toRadians(angle);
            geometryDirty = true;
        }
        else if (angle < minAngle) {
            this.angleRad = (float) Math.toRadians(minAngle);
            geometryDirty = true;
        }
        else {
            this.angleRad = (float) Math.toRadians(maxAngle);
            geometryDirty = true;
        }
    }

    public void setMinAngle(float angle) {
        minAngle = angle;
    }

    public void setMaxAngle(float angle) {
        maxAngle = angle;
    }

    /**
     * Shares this object's monitor with object3DToScreenRect, so a screen rectangle is never
     * computed in the middle of a change. The listener receives the clamped angle in degrees, not
     * the requested one, and both vertices and UVs are flagged because the rings and their mapping
     * depend on the half-angle.
     */
    public synchronized void setAngleAndUpdate(double angle) {
        setAngleClamped(angle);
        if (touchListener != null) {
            touchListener.onChangeAngle(this, Math.toDegrees(angleRad));
        }
        setVerticesDirty(true);
        setUVsDirty(true);
    }

    public double getAngle() {
        return Math.toDegrees(angleRad);
    }

    /**
     * Takes the half-angle in degrees without clamping, and the image size with its half-diagonal
     * already computed; no mesh or material exists until initModel and initMaterial run.
     */
    public SphericalStickerModel(String namespace, float radius, int sw, int textureWidth, int textureHeight, float halfDiagonal, double angle, float rotation, float shaderAlpha, ATexture texture) {
        super();
        this.namespace = namespace;
        this.radius = radius;
        this.segments = sw;
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.halfDiagonal = halfDiagonal;
        this.shaderAlpha = shaderAlpha;
        this.angleRad = (float) Math.toRadians(angle);
        this.rotation = rotation;

        Log.i(TAG, "mSegmentsW:" + segments + " mAngle:" + angle + " rotation:" + rotation + " :" + hashCode());

        // Debug mode draws a line strip coloured per vertex and skips UV generation, so buildMesh
        // passes null UVs to setData.
        if (Object3D.DEBUG) {
            mDrawingMode = GLES20.GL_LINE_STRIP;
            generateUVs = false;
            useVertexColors = true;
            setTransparent(false);
            setColor(0x00FFFFFF);
        }
    }

    @Override
    public void initMaterial() {
        // The material is built once; later calls keep the existing one.
        if (materialReady) {
            return;
        }
        frameCounter = 0;
        materialReady = true;
        Material material;

        VertexShader vertShader = new VertexShader(R.raw.simple_vertex_shader);
        // applyParams pushes the current frame counter, alpha and mirror flag (1 or 0) as uniforms
        // each time the shader's parameters are applied.
        FragmentShader fragShader = new FragmentShader(R.raw.simple_logo_shader) {
            @Override
            public void applyParams() {
                super.applyParams();
                setUniform1i("uFrameCounter", frameCounter);
                setUniform1f("uAlpha", shaderAlpha);
                setUniform1i("uHorizontalMirrorImage", horizontalMirror ? 1 : 0);
            }
        };
        material = new Material(namespace, vertShader, fragShader);
        vertShader.setNeedsBuild(false);
        fragShader.setNeedsBuild(false);

        // Zero colour influence keeps the material's own colour out of the textured result.
        material.setColorInfluence(0.0f);
        material.setColor(0);
        // A failed texture add is only logged, and the material is left without that texture.
        try {
            material.addTexture(texture);
        } catch (ATexture.TextureException textureException) {
            android.util.Log.e(TAG, textureException.getMessage());
        }

        setMaterial(material);
    }

    @Override
    public ATexture updateTexture(final Context context, final int resId) {
        // options holds the image width and height; halfDiagonal is half the image diagonal in
        // pixels, for example 400x300 gives sqrt(200² + 150²) = 250.
        int[] options = StickerFactory.getImageOptions(context, resId);
        final float halfDiagonal = (float) Math
                .sqrt((options[0] / 2.0) * (options[0] / 2.0) + (options[1] / 2.0) * (options[1] / 2.0));
        // The name includes the current time in milliseconds, which keeps successive sticker
        // textures apart.
        Texture texture = new Texture(namespace, "sticker_s_" + System.currentTimeMillis(),
                BitmapFactory.decodeResource(context.getResources(), resId));
        texture.shouldRecycle(true);
        // The size fields change at once on the calling thread, while the texture itself is
        // swapped only when the next render drains the queue.
        this.halfDiagonal = halfDiagonal;
        this.textureWidth = options[0];
        this.textureHeight = options[1];
        applyTexture(texture);

        return texture;
    }

    public ATexture updateTexture(Bitmap bitmap) {
        // Same steps as the resource variant, with the size read from the bitmap.
        int[] options = new int[] { bitmap.getWidth(), bitmap.getHeight() };
        final float halfDiagonal = (float) Math
                .sqrt((options[0] / 2.0) * (options[0] / 2.0) + (options[1] / 2.0) * (options[1] / 2.0));
        Texture texture = new Texture(namespace, "sticker_s_" + System.currentTimeMillis(), bitmap);
        texture.shouldRecycle(true);
        this.halfDiagonal = halfDiagonal;
        this.textureWidth = options[0];
        this.textureHeight = options[1];
        applyTexture(texture);

        return texture;
    }

    @Override
    public ATexture updateTexture(String filePath) {
        // Same steps, with the size read from the file.
        int[] options = StickerFactory.getImageOptions(filePath);
        final float halfDiagonal = (float) Math.sqrt((options[0] / 2.0) * (options[0] / 2.0)
                + (options[1] / 2.0) * (options[1] / 2.0));
        Texture texture = new Texture(namespace, "sticker_s_" + System.currentTimeMillis(),
                BitmapFactory.decodeFile(filePath));
        texture.shouldRecycle(true);
        this.halfDiagonal = halfDiagonal;
        this.textureWidth = options[0];
        this.textureHeight = options[1];
        applyTexture(texture);

        return texture;
    }

    @Override
    public ATexture updateTexture(ATexture texture, int textureWidth, int textureHeight) {
        // Uses the width and height the caller passes instead of measuring the texture, so they
        // must match the image for the UV mapping to fit.
        float halfDiagonal = (float) Math
                .sqrt((textureWidth / 2.0) * (textureWidth / 2.0) + (textureHeight / 2.0) * (textureHeight / 2.0));
        texture.shouldRecycle(true);
        this.halfDiagonal = halfDiagonal;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        applyTexture(texture);

        return texture;
    }

    /**
     * Defers the swap to the render thread, where GL work is done; it runs during the next
     * drainTasks.
     */
    private void applyTexture(final ATexture newTexture) {
        postTask(new Runnable() {

            @Override
            public void run() {
                ATexture old = texture;
                // The current texture is removed before the new one is added, so the material
                // holds one texture at a time.
                getMaterial().clearTexture();
                try {
                    texture = newTexture;
                    getMaterial().addTexture(texture);
                } catch (ATexture.TextureException textureException) {
                    android.util.Log.e(TAG, textureException.getMessage());
                }
                // The previous texture is reset, marked for recycling and removed from this
                // namespace's TextureManager.
                if (old != null) {
                    TextureManager.getInstance(namespace).taskReset(old);
                    old.shouldRecycle(true);
                    TextureManager.getInstance(namespace).removeTexture(old);
                }

                // UVs depend on the image size and half-diagonal, so they are rebuilt for the new
                // image, and the shader's frame counter starts again.
                updateUVs();
                frameCounter = 0;
            }
        });
    }

    /**
     * Normalizes any input of -360 or more into [0, 360): -30 becomes 330 and 370 becomes 10. The
     * orientation is then rebuilt around the current centre.
     */
    public void setRotationAndUpdate(float rotation) {
        this.rotation = (rotation + 360) % 360;
        if (touchListener != null) {
            touchListener.onChangeRotation(this, this.rotation);
        }
        setRotationCenter(centerPoint);
    }

    @Override
    public void setRotationCenter(Vector3 center) {
        this.centerPoint = center.clone();
        Log.i("eeeeee", "center:" + center);
        Quaternion q = Quaternion.createFromRotationBetween(centerPoint, Vector3.Y);
        // Only an exact unit pole, with x and z both 0, gets no 90-degree offset.
        float offsetAngle = ( (centerPoint.x == 0 && centerPoint.z == 0) && ( Math.abs(centerPoint.y) == 1 ) ) ? 0.0f : 90.0f;
        q.multiply(new Quaternion().fromAngleAxis(centerPoint, -rotation - offsetAngle + getCenterTheta()));
        setOrientation(q);
    }

    /**
     * Takes one task at a time under the lock and runs it outside the lock, so threads that post
     * are not blocked while a task runs; tasks posted in the meantime run in the same pass,
     * because the loop stops only when the queue is empty.
     */
    private void drainTasks() {
        while (true) {
            Runnable task = null;
            synchronized(pendingTasks)  {
                task = pendingTasks.poll();
            }

            if (task == null) {
                break;
            }
            task.run();
        }
    }

    private boolean postTask(Runnable task) {
        synchronized (pendingTasks) {
            return pendingTasks.offer(task);
        }
    }

    @Override
    public synchronized Stack<Vector3> object3DToScreenRect(int[] view, float angleInDegree) {
        return super.object3DToScreenRect(view, angleInDegree);
    }

    @Override
    public void initModel(RenderModel model) {
        // Runs once; later calls keep the first matrices and mesh.
        if (!modelInitialized) {
            // Copies are taken so that later changes to the render model's matrices do not reach
            // this sticker.
            preMatrix = model.getPreMatrix().clone();
            postMatrix = model.getPostMatrix().clone();

            Log.i("vec", "mAngle:" + this.angleRad);

            buildMesh();
            modelInitialized = true;
        }
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Material material) {
        // Queued texture swaps run here, before drawing, so a new texture appears in the same
        // frame.
        drainTasks();
        if (frameCounter < 10) {
            ++frameCounter;
        }
        super.render(camera, vpMatrix, projMatrix, vMatrix, material);
    }

    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    @Override
    public void setPreMatrix(Matrix4 matrix) {
        // Keeps the caller's instance, unlike setPostMatrix, which stores a copy.
        preMatrix = matrix;
    }

    @Override
    public void setPostMatrix(Matrix4 matrix) {
        postMatrix = matrix.clone();
    }

    public Matrix4 getPostMatrix() {
        return postMatrix;
    }

    protected void buildMesh() {
        // The ring count grows with the half-angle, with segments / 2 rings for a full pi. With 64
        // segments and 60 degrees, 1.0472 / 3.1416 * 32 = 10.67, which gives 10 rings, 65 * 11 =
        // 715 vertices and an index array of 3840; at least one ring is kept for tiny angles.
        int mPtsW = Math.max(1, (int) (angleRad / pi * segments / 2.0f));
        final int numVertices = (segments + 1) * (mPtsW + 1);
        // Sized for two triangles per cell, but the first ring uses only one per cell, so in the
        // example above 3648 entries are written and the rest stay 0.
        final int numIndices = 2 * segments * mPtsW * 3;
        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[numVertices * 3];
        float[] colors = null;
        int[] indices = new int[numIndices];

        fillMesh(mPtsW, vertices, normals, indices);

        // UVs go into the uvCoords field and are uploaded as a stream buffer, because every
        // texture swap rewrites them.
        if (generateUVs) {
            allocateUVs(mPtsW, numVertices * 2);
        }

        // White, opaque per-vertex colours, used by the debug drawing.
        if (useVertexColors) {
            int numColors = numVertices * 4;
            colors = new float[numColors];
            for (int i = 0; i < numColors; i += 4) {
                colors[i] = 1.f;
                colors[i + 1] = 1.f;
                colors[i + 2] = 1.f;
                colors[i + 3] = 1.f;
            }
        }

        setData(vertices, GLES20.GL_STATIC_DRAW, normals, GLES20.GL_STATIC_DRAW, uvCoords, GLES20.GL_STREAM_DRAW,
                colors, GLES20.GL_STATIC_DRAW, indices, GLES20.GL_STATIC_DRAW, true);
    }

    /**
     * Writes rings of segments + 1 vertices from polar angle 0 to angleRad; the last vertex of
     * each ring repeats the first azimuth, so the seam has its own vertex.
     */
    private void fillMesh(int mPtsW, float[] vertices, float[] normals, int[] indices) {
        float rc;
        float y;
        float azimuth;
        int vIndex = 0;
        int iIndex = 0;

        float upper_bound = 1.0f;

        float toRadius = 1.0f / radius;

        for (int hband = 0; hband <= mPtsW; ++hband) {
            // rc is the height along the cap axis and y is the ring radius at this polar step; at
            // hband 0 the ring radius is 0, so every vertex of ring 0 sits on the pole.
            rc = radius * (float) Math.cos(angleRad * hband / mPtsW);
            y = radius * (float) Math.sin(angleRad * hband / mPtsW);

            for (int vband = 0; vband <= segments; ++vband) {
                azimuth = 2 * pi * (vband * upper_bound / segments);

                // Built with the axis along z, then stored as (x, z, y), so the cap is centred on
                // +Y in model space, matching the default centre point; the normals are the same
                // points scaled to unit length.
                Vector3 n = new Vector3((float) Math.cos(azimuth) * y, (float) Math.sin(azimuth) * y, rc);

                normals[vIndex] = (float) n.x * toRadius;
                vertices[vIndex++] = (float) n.x;
                normals[vIndex] = (float) n.z * toRadius;
                vertices[vIndex++] = (float) n.z;
                normals[vIndex] = (float) n.y * toRadius;
                vertices[vIndex++] = (float) n.y;

                // Each cell joins ring hband to ring hband - 1: a and b lie on the current ring, c
                // and d on the previous one.
                if (vband > 0 && hband > 0) {
                    final int a = (segments + 1) * hband + vband;
                    final int b = (segments + 1) * hband + vband - 1;
                    final int c = (segments + 1) * (hband - 1) + vband - 1;
                    final int d = (segments + 1) * (hband - 1) + vband;

                    // In the first band, c and d both sit on the pole, so the second triangle a,
                    // d, c would have no area and is left out.
                    if (hband == 1) {
                        indices[iIndex++] = a;
                        indices[iIndex++] = c;
                        indices[iIndex++] = b;
                    }
                    else {
                        indices[iIndex++] = a;
                        indices[iIndex++] = c;
                        indices[iIndex++] = b;

                        indices[iIndex++] = a;
                        indices[iIndex++] = d;
                        indices[iIndex++] = c;
                    }
                }
            }
        }
    }

    @Override
    public boolean contains(final int[] viewport, final float mx, final float my, Vector3 startPoint) {
        double distance = 0;
        try {
            distance = getCenterPointAngle(startPoint);
        } catch (Exception ex) {
            return false;
        }
        return distance <= getAngle() * Math.sqrt(2) / 2;
    }

    /**
     * Angle in degrees between the sticker's centre direction and the given point (seen from the
     * sphere's centre).
     */
    private double getCenterPointAngle(Vector3 point) {
        return centerPoint.angle(point);
    }

    /** The {x, y} average of the screen rectangle's corners. */
    private double[] getScreenRectCenterPoint(Stack<Vector3> rect) {
        double x = 0;
        double y = 0;
        for (Vector3 corner : rect) {
            x += corner.x;
            y += corner.y;
        }
        // An empty stack yields (0, 0) instead of dividing by zero.
        return rect.isEmpty() ? new double[]{0, 0} : new double[]{x / rect.size(), y / rect.size()};
    }

    /**
     * Area test on x and y only: P is inside when the four triangles it forms with edges p1p2,
     * p1p3, p2p4 and p3p4 add up to the area of the quadrangle split along p2p3, within 1 square
     * unit, so p1 and p4 must be opposite corners.
     */
    public static boolean pInQuadrangle(Vector3 p1, Vector3 p2, Vector3 p3,
                                        Vector3 p4, Vector3 P) {
        double dTriangle =
                triangleArea(p1, p2, P) + triangleArea(p1, p3, P) + triangleArea(
                        p2, p4, P) + triangleArea(p3, p4, P);
        double dQuadrangle = triangleArea(p1, p2, p3) + triangleArea(p2, p3, p4);

        Log.i("uuuu", "dTriangle:" + dTriangle + " dQuadrangle:" + dQuadrangle);

        return Math.abs(dTriangle - dQuadrangle) < 1;
    }

    /**
     * Shoelace formula: half the absolute 2D cross product of the three points.
     */
    private static double triangleArea(Vector3 p1, Vector3 p2, Vector3 p3) {
        return Math.abs((p1.x * p2.y + p2.x * p3.y + p3.x * p1.y - p2.x * p1.y
                - p3.x * p2.y - p1.x * p3.y) / 2);
    }

    /**
     * The sticker's screen centre and the finger position at the last ACTION_DOWN while selected;
     * a drag moves the sticker centre by the finger's offset from this pair.
     */
    private double[] touchDownPoint;
    private double[] touchDownEvent;

    @Override
    public int onAreaTouched(MotionEvent event,RenderModel model, int[] viewport) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                if (touchState == State.PRESSED) {

                    if (touchListener != null) {
                        touchListener.onAreaTouch(this);
                    }

                    // The sticker's screen centre is the mean of its projected rectangle corners.
                    touchDownPoint = getScreenRectCenterPoint(object3DToScreenRect(viewport, rotation));
                    touchDownEvent = new double[]{event.getX(),event.getY()};
                } else if (touchState == State.NORMAL) {
                    // Remembers the time and position so a tap can be recognised on release.
                    pressTime = System.currentTimeMillis();
                    touchDownEvent = new double[]{event.getX(),event.getY()};
                    return 2;
                }

                return 1;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                if (touchState == State.PRESSED) {

                    if (touchDownPoint == null) {
                        return 1;
                    }
                    double deltaX = event.getX() - touchDownEvent[0];
                    double deltaY = event.getY() - touchDownEvent[1];
                    // The target screen point is the recorded sticker centre shifted by the
                    // finger's travel since ACTION_DOWN, so the sticker keeps its offset under the
                    // finger; the second of the two unprojected points serves as the new
                    // direction.
                    Stack<Vector3> centerRect = model.screenPointTo3D(touchDownPoint[0] + deltaX, touchDownPoint[1] + deltaY, viewport);

                    if (centerRect == null || centerRect.size() != 2) {
                        return 1;
                    }
                    Vector3 center = centerRect.get(1).clone();

                    // Rotates the point by the inverse parent matrix and normalizes it, making it
                    // a unit direction in the frame that centerPoint uses.
                    transformVector(center);

                    // With no movement the orientation stays as it is, but the model matrix is
                    // still recomputed and the listener is still notified.
                    if (deltaX != 0 || deltaY != 0) {
                        setRotationCenter(center);
                    }

                    calculateModelMatrix(getParentMatrix());
                    if (touchListener != null) {
                        touchListener.onChangeRotationCenter(this, center);
                    }
                    return 1;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A tap lasts under 300 ms and travels under 10 pixels; only then is the
                    // release point unprojected and hit-tested. When the result has a size other
                    // than two points, contains receives null and reports a miss.
                    if (System.currentTimeMillis() - pressTime < 300
                            && distanceToPoint(event, touchDownEvent[0], touchDownEvent[1]) < 10) {
                        Stack<Vector3> planePoints = model.screenPointTo3D(event.getX(), event.getY(), viewport);

                        if (planePoints == null || planePoints.size() <= 0) {
                            return 2;
                        }
                        boolean contains = contains(viewport, event.getX(), event.getY(), planePoints.size() == 2 ? planePoints.get(1) : null);
                        if (contains) {
                            touchState = State.PRESSED;
                            if (touchListener != null) {
                                touchListener.onAreaTouch(this);
                                touchListener.onSelected(this);
                            }
                        }
                    }

                    return 2;
                }

                return 2;
            }
        }
        return 1;
    }

    private double distanceToPoint(MotionEvent event, double startX, double startY) {
        double xDistance = 0;
        double yDistance = 0;
        try {
            xDistance = event.getX() - startX;
            yDistance = event.getY() - startY;
        } catch (IllegalArgumentException ex) {
            android.util.Log.e(TAG, ex.getMessage());
        }
        return Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    /**
     * onChangeAngle receives the clamped angle and onChangeRotation the normalized rotation, both
     * in degrees.
     */
    public interface OnTouchAreaListener {
        void onAreaTouch(ITouchArea model);

        void onSelected(ITouchArea model);

        void onChangeRotationCenter(ITouchArea model, Vector3 rotationCenter);

        void onChangeRotation(ITouchArea model, double rotation);

        void onChangeAngle(ITouchArea model, double angle);
    }


    @Override
    public void setUnselected() {

        touchState = State.NORMAL;
    }

    /**
     * Marks the sticker selected without a tap, which enables dragging and multi-touch.
     */
    public void setSelected() {

        touchState = State.PRESSED;
    }

    /**
     * Time of the ACTION_DOWN made while unselected, checked against the 300 ms tap limit.
     */
    private long pressTime;

    /**
     * Chosen on the first two-finger move and kept until a pointer goes down or up.
     */
    private enum MultiMode {
        ZOOM, ROTATION
    }

    private MultiMode multiMode;
    private double zoomDistance;
    /**
     * Slope dy/dx of the line from finger 0 to finger 1 at the last rotation step.
     */
    private double rotationSlope;

    @Override
    public boolean onAreaMultiTouched(MotionEvent event) {
        // Ignored while unselected; once selected, returns true for every event.
        if (touchState == State.NORMAL) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                zoomDistance = fingerSpan(event);
                rotationSlope = fingerSlope(event);
                multiMode = null;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                multiMode = null;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (multiMode == null) {
                    // sD compares the current finger span with its value at POINTER_DOWN, and sP
                    // compares the finger-line angle with its starting angle; the larger deviation
                    // from 1 wins. A span going from 200 to 220 gives sD = 1.1 and an angle going
                    // from 30 to 31.5 degrees gives sP = 1.05, so zoom is chosen.
                    double sD = fingerSpan(event) / zoomDistance;
                    double sK = Math.atan(fingerSlope(event));
                    sK = Math.toDegrees(sK);
                    double sP = sK/Math.toDegrees(Math.atan(rotationSlope));

                    if (Math.abs(sD - 1) > Math.abs(sP - 1)) {
                        multiMode = MultiMode.ZOOM;
                        applyZoom(event);
                    }
                    else {
                        multiMode = MultiMode.ROTATION;
                        applyRotation(event);
                    }
                }
                else if (multiMode == MultiMode.ZOOM) {
                    applyZoom(event);
                }
                else {
                    applyRotation(event);
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    private void applyZoom(MotionEvent event) {
        double newDistance = fingerSpan(event);
        // Scaling is relative to the previous move, because zoomDistance is updated after each
        // step: at 40 degrees, a span going from 200 to 250 gives 50. The 180 cap applies before
        // setAngleAndUpdate clamps to [minAngle, maxAngle].
        double scale = newDistance / zoomDistance;
        double newAngle = getAngle() * scale;
        setAngleAndUpdate(newAngle > 180 ? 180 : newAngle);
        zoomDistance = newDistance;
    }

    private void applyRotation(MotionEvent event) {
        double newSlope = fingerSlope(event);
        // atan keeps each angle within (-90, 90) degrees, so when the finger line passes vertical
        // the difference jumps by nearly 180, for example 89 to -89 gives -178. Steps larger than
        // 120 are dropped, but the slope is still updated so the next step starts from here.
        double deltaAngle = Math.toDegrees(Math.atan(newSlope)) - Math.toDegrees(Math.atan(rotationSlope));
        if (Math.abs(deltaAngle) <= 120) {
            setRotationAndUpdate((float) (getRotation() + deltaAngle));
        }
        rotationSlope = newSlope;
    }

    private double fingerSpan(MotionEvent event) {
        double xDistance = 0;
        double yDistance = 0;
        try {
            xDistance = event.getX(0) - event.getX(1);
            yDistance = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException ex) {
            android.util.Log.e(TAG, ex.getMessage());
        }
        return Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    private float fingerSlope(MotionEvent event) {
        // Float division: a vertical line gives an infinite slope, whose atan is 90 degrees, and
        // two fingers at the same spot give NaN.
        float xDistance = event.getX(1) - event.getX(0);
        float yDistance = event.getY(1) - event.getY(0);
        return yDistance / xDistance;
    }

    /**
     * Changes src in place and returns it; without a parent matrix, src comes back unchanged and
     * not normalized.
     */
    public Vector3 transformVector(Vector3 src) {

        Log.i("xym", "cccc:" + getParentMatrix());
        Matrix4 rMatrix4 = null;
        if (getParentMatrix() == null) {
            return src;
        }

        // Cloned because inverse() changes the matrix it is called on, which would otherwise be
        // the parent's own matrix.
        rMatrix4 = getParentMatrix().clone();

        rMatrix4.inverse().rotateVector(src);
        src.normalize();

        return src;
    }

    @Override
    public void updateVertices() {
        int mPtsW = Math.max(1, (int) (angleRad / pi * segments / 2.0f));
        final int numVertices = (segments + 1) * (mPtsW + 1);
        final int numIndices = 2 * segments * mPtsW * 3;
        float[] vertices = new float[numVertices * 3];
        float[] normals = new float[numVertices * 3];
        int[] indices = new int[numIndices];

        fillMesh(mPtsW, vertices, normals, indices);


        FloatBuffer verticesBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        verticesBuffer.put(vertices).position(0);

        if (!geometryDirty) {
            // Move data to OpenGL buffers

            mGeometry.changeBufferData(mGeometry.getVertexBufferInfo(), verticesBuffer, 0);
        }
        else {
            mGeometry.changeBufferData(mGeometry.getVertexBufferInfo(), verticesBuffer, 0, true);
            mGeometry.setVertices(vertices, true);

            IntBuffer indicesBuffer = ByteBuffer.allocateDirect(indices.length * 4).order(ByteOrder.nativeOrder())
                    .asIntBuffer();
            indicesBuffer.put(indices).position(0);
            mGeometry.changeBufferData(mGeometry.getIndexBufferInfo(), indicesBuffer, 0, true);
            mGeometry.setIndices(indices,true);

            geometryDirty = false;
        }
    }

    @Override
    protected void updateUVs() {
        // Uses the same ring-count formula as buildMesh so the UV count matches the vertex count;
        // the buffer is resized in case that count changed.
        int mPtsW = Math.max(1, (int) (angleRad / pi * segments / 2.0f));
        allocateUVs(mPtsW, (segments + 1) * (mPtsW + 1) * 2);

        FloatBuffer texBuffer = ByteBuffer.allocateDirect(uvCoords.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Move data to OpenGL buffers

        texBuffer.put(uvCoords);
        mGeometry.changeBufferData(mGeometry.getTexCoordBufferInfo(), texBuffer, 0, true);
    }

    private void allocateUVs(int mPtsW, int size) {
        uvCoords = new float[size];

        fillUVs(mPtsW);
    }

    /**
     * Maps each vertex into the image by polar distance: the polar angle, scaled so the rim
     * reaches halfDiagonal pixels, becomes a radius from the image centre, and the azimuth plus pi
     * gives its direction. The rim circle therefore surrounds the whole image: for 400x300 the
     * half-diagonal is 250, and the rim point at direction 0 lands at u = (250 + 200) / 400 =
     * 1.125, v = 150 / 300 = 0.5.
     */
    private void fillUVs(int mPtsW) {
        double theta;
        double rc;
        double rs;
        double azimuth;
        int vIndex = 0;

        for (int hband = 0; hband <= mPtsW; ++hband) {
            theta = (double) hband / mPtsW * angleRad;
            rc = Math.cos(theta);
            rs = Math.sin(theta);

            // Walks the azimuth in the reverse order of fillMesh, so vertex k of a ring takes the
            // UV computed for azimuth step segments - k.
            for (int vband = segments; vband >= 0; --vband) {
                azimuth = 2 * pi * (vband * 1.0 / segments);
                Vector3 n = new Vector3(Math.cos(azimuth) * rs, rs * Math.sin(azimuth), rc);

                // At the pole the sine is 0, so atan2 gives 0 and the direction is pi, but the
                // distance is also 0, which maps the pole to the image centre (0.5, 0.5).
                double angle = Math.atan2(n.y, n.x) + pi;
                double distance = theta / angleRad * halfDiagonal;
                double x = distance * Math.cos(angle);
                double y1 = distance * Math.sin(angle) + textureHeight / 2.0;


                uvCoords[vIndex++] = (float) (x + textureWidth / 2.0) / textureWidth;
                uvCoords[vIndex++] = (float)(y1) / textureHeight;
            }
        }
    }

    public void setOnTouchAreaListener(OnTouchAreaListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean isLogoMode() {
        return false;
    }

}
