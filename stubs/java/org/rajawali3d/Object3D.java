/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d;

import android.graphics.Color;

import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.math.Matrix4;

import org.rajawali3d.math.vector.Vector2;
import org.rajawali3d.math.vector.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** A scene node with geometry, a material and children. Rendering visits the children only. */
public class Object3D extends ATransformable3D {
    public static boolean DEBUG = false;

    protected Geometry3D mGeometry = new Geometry3D();
    protected Material mMaterial;
    protected final List<Object3D> mChildren = new ArrayList<>();
    protected Object3D mParent;
    protected Matrix4 mParentMatrix;
    protected Matrix4 mVPMatrix;
    protected boolean mDoubleSided;
    protected boolean mBackSided;
    protected boolean mTransparent;
    protected boolean mVisible = true;
    protected int mDrawingMode = 4; // GL_TRIANGLES
    protected int mColor = Color.WHITE;
    protected String mName;
    protected boolean mVertexRSCEnabled;
    protected boolean mVertexRSC2Enabled;
    protected boolean mUVsDirty;
    protected boolean mVerticesDirty;
    protected Matrix4 mMMatrix = new Matrix4();
    protected boolean mDrawElement = true;
    private boolean destroyed;

    public Object3D() { }

    public Object3D(String name) { mName = name; }

    /**
     * The createVBOs flag is ignored in this stub; in Rajawali it makes the geometry create its GL
     * buffers right away.
     */
    public void setData(float[] vertices, float[] normals, float[] textureCoords, float[] colors, int[] indices, boolean createVBOs) {
        mGeometry.setData(vertices, normals, textureCoords, null, colors, indices);
    }

    public void setData(float[] vertices, float[] normals, float[] textureCoords, float[] textureCoords2, float[] colors, int[] indices, boolean createVBOs) {
        mGeometry.setData(vertices, normals, textureCoords, textureCoords2, colors, indices);
    }

    /**
     * The per-buffer GL usage hints and createVBOs are all ignored in this stub.
     */
    public void setData(float[] vertices, int verticesUsage, float[] normals, int normalsUsage, float[] textureCoords,
                        int textureCoordsUsage, float[] colors, int colorsUsage, int[] indices, int indicesUsage, boolean createVBOs) {
        mGeometry.setData(vertices, normals, textureCoords, null, colors, indices);
    }

    public Geometry3D getGeometry() { return mGeometry; }

    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Material sceneMaterial) {
        render(camera, vpMatrix, projMatrix, vMatrix, null, sceneMaterial);
    }

    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Matrix4 parentMatrix, Material sceneMaterial) {
        if (!mVisible || destroyed) return;
        if (mVerticesDirty) { updateVertices(); mVerticesDirty = false; }
        if (mUVsDirty) { updateUVs(); mUVsDirty = false; }
        mVPMatrix = vpMatrix;
        mParentMatrix = parentMatrix;
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).render(camera, vpMatrix, projMatrix, vMatrix, getModelMatrix(), sceneMaterial);
        }
    }

    public void addChild(Object3D child) {
        if (child.mParent != null) child.mParent.removeChild(child);
        mChildren.add(child);
        child.mParent = this;
    }

    public boolean removeChild(Object3D child) {
        boolean removed = mChildren.remove(child);
        if (removed) child.mParent = null;
        return removed;
    }

    public Object3D getChildAt(int index) { return mChildren.get(index); }
    public int getNumChildren() { return mChildren.size(); }

    public Object3D getChildByName(String name) {
        for (Object3D child : mChildren) {
            if (name != null && name.equals(child.mName)) return child;
        }
        return null;
    }

    public Object3D getParent() { return mParent; }
    public Matrix4 getParentMatrix() { return mParentMatrix; }
    public boolean isContainer() { return mGeometry.getNumVertices() == 0; }

    public Material getMaterial() { return mMaterial; }
    public void setMaterial(Material material) { mMaterial = material; }

    public String getName() { return mName; }
    public void setName(String name) { mName = name; }

    public void setDoubleSided(boolean doubleSided) { mDoubleSided = doubleSided; }
    public boolean isDoubleSided() { return mDoubleSided; }
    public void setBackSided(boolean backSided) { mBackSided = backSided; }
    public boolean isBackSided() { return mBackSided; }
    public void setTransparent(boolean transparent) { mTransparent = transparent; }
    public boolean isTransparent() { return mTransparent; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public boolean isVisible() { return mVisible; }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setDrawingMode(int mode) { mDrawingMode = mode; }

    public void setVertexRSCEnabled(boolean enabled) { mVertexRSCEnabled = enabled; }
    public void setVertexRSC2Enabled(boolean enabled) { mVertexRSC2Enabled = enabled; }
    public void setRSCMatrices(float[] m) { mGeometry.setRSCMatrices(m); }
    public void setRSCMatrices2(float[] m) { mGeometry.setRSCMatrices2(m); }
    public void setUVsDirty(boolean dirty) { mUVsDirty = dirty; }
    public void setVerticesDirty(boolean dirty) { mVerticesDirty = dirty; }

    /** Model matrix: the parent's (if any) times this object's own transform. */
    public void calculateModelMatrix(Matrix4 parentMatrix) {
        mMMatrix = getModelMatrix();
        if (parentMatrix != null) mMMatrix = parentMatrix.clone().multiply(mMMatrix);
    }

    /** Whether this object's own geometry is drawn (its children are drawn either way). */
    public boolean needDrawElement() { return mDrawElement; }
    public void setDrawElement(boolean drawElement) { mDrawElement = drawElement; }

    /** Texture coordinates of a vertex for a lens; plain objects have none (null). */
    public Vector2 getTexCoord(Vector3 position, int lens) { return null; }

    /** Screen corners of the object; empty for objects that are not placed on screen. */
    public Stack<Vector3> object3DToScreenRect(int[] viewport, float angleInDegree) { return new Stack<>(); }

    /** Rebuilds the vertices when they were marked dirty (before the next draw). */
    protected void updateVertices() { }

    /** Rebuilds the texture coordinates when they were marked dirty (before the next draw). */
    protected void updateUVs() { }

    /**
     * This stub only marks this object and its children so that later render calls return at once,
     * then empties the child list; Rajawali also destroys the geometry and its GL buffers.
     */
    public void destroy() {
        destroyed = true;
        for (Object3D child : new ArrayList<>(mChildren)) child.destroy();
        mChildren.clear();
    }
}
