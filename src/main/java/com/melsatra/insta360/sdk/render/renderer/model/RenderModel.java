/*
 * Base scene node for panorama render models. It nests a chain of empty layer nodes under itself
 * and redirects the overridden child add, find and remove calls to the innermost layer; getLayerAt
 * exposes the wrapping nodes. Subclasses create their geometry in holders through initModel and
 * matching image and video materials through initMaterial, and buildModel runs both once, guarded
 * by built. updateTexture then binds a texture to every holder, picking the video or image
 * material by the texture's type. Tasks offered without a renderer are queued under a lock and
 * drained at the start of this model's own render call.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import android.util.Log;

import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.renderer.BasePanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;
import com.melsatra.insta360.sdk.render.util.CameraProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.rajawali3d.Object3D;
import org.rajawali3d.cameras.Camera;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;

public abstract class RenderModel extends Object3D
{

    /**
     * Defaults shared by subclasses; for example, PlanarStitchModel's shorter constructors use the
     * 100 by 50 grid.
     */
    public static final int DEFAULT_SEGMENTS_W = 100;
    public static final int DEFAULT_SEGMENTS_H = 50;
    public static final int DEFAULT_RADIUS = 800;
    /**
     * Only the one-argument constructor relies on this value of 3; the two-argument constructor
     * overwrites it before building layers.
     */
    private int layerCount = 3;

    /**
     * Indexed in parallel with holders, so each array needs at least holders.length entries before
     * updateTexture is called.
     */
    protected Material[] imageMaterials = null;
    protected Material[] videoMaterials = null;

    protected Object3D[] holders = null;
    /**
     * Set by updateTextureCatchException. Subclass shaders read curTexture for uTextureMatrix, and
     * read whether secondTexture is null for uDualTexture.
     */
    protected ATexture curTexture = null;

    protected ATexture secondTexture = null;

    /**
     * Set right after initModel by buildModel or updateModel, which keeps both from rebuilding.
     */
    protected boolean built = false;

    /**
     * Guarded by its own monitor; enqueueTask fills it and runPendingTasks empties it.
     */
    private final LinkedList<Runnable> taskQueue = new LinkedList<>();

    protected Camera camera;
    /**
     * Both matrices start as identity. The setters store the caller's object itself, so later
     * in-place changes to it are seen by the shaders.
     */
    protected Matrix4 preMatrix = new Matrix4();
    protected Matrix4 postMatrix = new Matrix4();

    protected List<Object3D> layers = new ArrayList<>();

    /**
     * Builds layerCount nodes as a chain: with 3, this holds L0, L0 holds L1, L1 holds L2, and
     * getLastNode returns L2. The first node goes through super.addChild because this class's
     * addChild forwards to getLastNode, which would fail on the still-empty list. Also looks up
     * the camera for the id.
     */
    public RenderModel(String id)
    {
        Object3D tmpNode = this;
        for (int i = 0; i < layerCount; i++)
        {
            Object3D node = new Object3D();
            // tmpNode is still this only on the first pass.
            if(tmpNode.equals(this))
            {
                super.addChild(node);
            }
            else
            {
                tmpNode.addChild(node);
            }
            layers.add(node);
            tmpNode = node;
        }

        camera = CameraProvider.getCamera(id);
    }

    /**
     * Builds the same chain with a caller-chosen depth but looks up no camera, so camera stays
     * null until switchCamera. layerCount must be at least 1, or getLastNode and every child
     * method index -1.
     */
    public RenderModel(String id, int layerCount)
    {
        Object3D tmpNode = this;
        this.layerCount = layerCount;
        for (int i = 0; i < this.layerCount; i++)
        {
            Object3D node = new Object3D();
            if(tmpNode.equals(this))
            {
                super.addChild(node);
            }
            else
            {
                tmpNode.addChild(node);
            }
            layers.add(node);
            tmpNode = node;
        }
    }

    public Camera getCamera()
    {
        return camera;
    }

    public void setPreMatrix(Matrix4 preMatrix)
    {
        this.preMatrix = preMatrix;
    }

    /**
     * The renderer is ignored and the matrix is set at once on the calling thread.
     */
    @Deprecated
    public void setPreMatrixOnGLThread(Insta360PanoRenderer panoRenderer, Matrix4 preMatrix)
    {
        setPreMatrix(preMatrix);
    }

    public Matrix4 getPreMatrix()
    {
        return preMatrix;
    }

    public void setPostMatrix(Matrix4 postMatrix)
    {
        this.postMatrix = postMatrix;
    }

    @Deprecated
    public void setPostMatrixOnGLThread(Insta360PanoRenderer panoRenderer, Matrix4 postMatrix)
    {
        setPostMatrix(postMatrix);
    }

    public void setOrientationOnGLThread(Insta360PanoRenderer panoRenderer, final Quaternion quaternion)
    {
        setOrientationOnGLThread(panoRenderer, this, quaternion);
    }

    /**
     * Deferred through internalOfferTask instead of being applied directly; with a null renderer
     * it runs at the start of this model's next render.
     */
    public void setOrientationOnGLThread(Insta360PanoRenderer panoRenderer, final Object3D model, final Quaternion quaternion)
    {
        internalOfferTask(panoRenderer, new Runnable()
        {
            @Override
            public void run()
            {
                model.setOrientation(quaternion);
            }
        });
    }

    public Matrix4 getPostMatrix()
    {
        return postMatrix;
    }

    public void switchCamera(Camera camera)
    {
        this.camera = camera;
    }

    public void onSurfaceSizeChanged(int width, int height)
    {

    }

    public boolean hasBuild()
    {
        return built;
    }

    /**
     * Returns offer's result, which for a LinkedList is always true.
     */
    private boolean enqueueTask(Runnable runnable)
    {
        synchronized (taskQueue)
        {
            return taskQueue.offer(runnable);
        }
    }

    /**
     * Requires an exact runtime-class match, so a subclass instance does not match its parent
     * type; a null argument throws NullPointerException.
     */
    public boolean typeEquals(RenderModel renderModel)
    {
        return getClass().equals(renderModel.getClass()) ? true : false;
    }

    /**
     * Polls one task at a time under the lock but runs it outside the lock, so a task can enqueue
     * more tasks without blocking. Those tasks also run in this same drain, because the loop stops
     * only on an empty queue.
     */
    private void runPendingTasks()
    {
        while (true)
        {
            Runnable runnable;
            synchronized (taskQueue)
            {
                runnable = taskQueue.poll();
            }
            if (runnable == null)
            {
                break;
            }
            runnable.run();
        }
    }

    @Override
    public void render(Camera camera, Matrix4 vpMatrix, Matrix4 projMatrix, Matrix4 vMatrix, Material sceneMaterial)
    {
        // Queued tasks run before the children draw, so their effects appear in this frame.
        runPendingTasks();
        super.render(camera, vpMatrix, projMatrix, vMatrix, sceneMaterial);
    }

    /**
     * A null renderer falls back to this model's own queue; otherwise the task goes to the
     * renderer, and this model's queue is not used.
     */
    public void internalOfferTask(Insta360PanoRenderer panoRenderer, Runnable runnable)
    {
        if (panoRenderer == null)
        {
            enqueueTask(runnable);
        }
        else
        {
            panoRenderer.internalOfferTask(runnable);
        }
    }

    public Object3D getLayerAt(int index)
    {
        return layers.get(index);
    }

    /**
     * Attaches the node to the innermost layer and names it, so getChildByTag finds it; this has
     * the same effect as addChildByName.
     */
    public void addChildByTag(String tag, Object3D node)
    {
        Object3D lastNode = getLastNode();
        lastNode.addChild(node);
        node.setName(tag);
    }

    public void addChildByName(String name, Object3D node)
    {
        Object3D lastNode = getLastNode();
        lastNode.addChild(node);
        node.setName(name);
    }

    /**
     * Redirected to the innermost layer, and the child's name is reset.
     */
    @Override
    public void addChild(Object3D child)
    {
        Object3D lastNode = getLastNode();
        lastNode.addChild(child);
        child.setName("");
    }

    public Object3D getLastNode()
    {
        return layers.get(layers.size() - 1);
    }

    /**
     * Searches only the innermost layer, not the outer layer nodes.
     */
    public Object3D getChildByTag(String tag)
    {
        Object3D lastNode = getLastNode();
        return lastNode.getChildByName(tag);
    }

    @Override
    public Object3D getChildByName(String name)
    {
        return getLastNode().getChildByName(name);
    }

    @Override
    public boolean removeChild(Object3D child)
    {
        return getLastNode().removeChild(child);
    }

    /**
     * Looks up the name in the innermost layer and removes that node; returns false if no node
     * matches.
     */
    public boolean removeChild(String name)
    {
        Object3D obj = getChildByName(name);
        if(obj != null)
        {
            return getLastNode().removeChild(obj);
        }

        return false;
    }

    /**
     * initModel must come first because subclasses' initMaterial reads the holders it creates.
     * This runs at most once; later calls do nothing while built stays true.
     */
    public void buildModel(BasePanoRenderer basePanoRenderer, ISource source)
    {
        if (!built)
        {
            Insta360Log.i("jason", "before init model");
            initModel(basePanoRenderer, source);
            Insta360Log.i("jason", "before init material");
            initMaterial(basePanoRenderer.getId(), source);
            Insta360Log.i("jason", "after init material");
            built = true;
        }
    }

    /**
     * if there is modify of source, should reset the built flag and add code in this function
     */
    public void updateModel(BasePanoRenderer basePanoRenderer, ISource source)
    {
        // Only initModel runs here. Since built becomes true, a later buildModel skips
        // initMaterial, so the materials must come from another call.
        if (!built)
        {
            Log.i("cccc", "updateModel initModel");
            initModel(basePanoRenderer, source);
            Log.i("cccc", "updateModel initModele");
            built = true;
        }
    }

    public abstract void initModel(BasePanoRenderer basePanoRenderer, ISource source);

    public abstract void initMaterial(String textureId, ISource source);

    public void updateTexture(ATexture texture)
    {
        updateTexture(texture, null);
    }

    /**
     * Only TextureException is caught and logged; other exceptions propagate, such as a
     * NullPointerException from a null primary texture.
     */
    public void updateTexture(ATexture primaryTexture, ATexture secondaryTexture)
    {
        try
        {
            updateTextureCatchException(primaryTexture, secondaryTexture);
        }
        catch (ATexture.TextureException throwable)
        {
            Log.e(RenderModel.class.getSimpleName(), throwable.getMessage());
        }
    }

    public void updateTextureCatchException(ATexture texture) throws ATexture.TextureException
    {
        updateTextureCatchException(texture, null);
    }

    /**
     * For each holder, both materials drop their textures. The one matching the primary texture's
     * type (video for VIDEO_TEXTURE, image otherwise) then receives it plus the optional secondary
     * texture and becomes the holder's material. With three holders, the same texture objects go
     * into three materials. curTexture and secondTexture change only if every holder completes.
     */
    public void updateTextureCatchException(ATexture primaryTexture, ATexture secondaryTexture) throws ATexture.TextureException
    {
        Insta360Log.i("xym", "updateTexture:" + primaryTexture.getTextureName());

        for(int i = 0; i < holders.length; i ++)
        {
            videoMaterials[i].clearTexture();
            imageMaterials[i].clearTexture();

            Material useMaterial = null;
            if(primaryTexture.getTextureType() == ATexture.TextureType.VIDEO_TEXTURE)
            {
                useMaterial = videoMaterials[i];
            }
            else
            {
                useMaterial = imageMaterials[i];
            }

            useMaterial.addTexture(primaryTexture);
            if (secondaryTexture != null)
            {
                // Renames the caller's texture object so the shaders sample it as
                // uSecondaryTexture.
                secondaryTexture.setTextureName("uSecondaryTexture");
                useMaterial.addTexture(secondaryTexture);
            }
            holders[i].setMaterial(useMaterial);
        }
        curTexture = primaryTexture;
        secondTexture = secondaryTexture;
    }

    public ATexture getCurTexture()
    {
        return curTexture;
    }

    public Object3D[] getHolders()
    {
        return holders;
    }

    /**
     * The base versions of the screen-mapping and sticker accessors return null, and deInit does
     * nothing.
     */
    public double[] object3DToScreenPoint(Vector3 vector3, int[] screenSize,
                                          Matrix4 viewProjMatrix)
    {
        return null;
    }


    public Stack<Vector3> screenPointTo3D(double touchX, double touchY, int[] screenSize)
    {
        return null;
    }

    public StickerManager getStickerManager()
    {
        return null;
    }

    public void deInit()
    {

    }

    public boolean is3DModel()
    {
        return false;
    }
}
