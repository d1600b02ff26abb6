/*
 * Adapts a panoramic renderer into a texture filter that draws an input GL texture into a
 * framebuffer chosen by the caller. The constructor opens the media source from a path and, for
 * videos only, a gyro decoder. init must then run with a current EGL context: it obtains the
 * renderer through the callback, binds it to the target framebuffer and viewport, and draws once.
 * Each filterToCurrentFb call feeds in a new texture ID and, when gyro data applies, a per-frame
 * post matrix, then draws. deInit tears the renderer down and drops the callback and source, so
 * the instance cannot be initialized again.
 */
package com.melsatra.insta360.export.offscreen;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.arcompose.DirectTextureFilter;
import com.melsatra.arcompose.TextureType;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.GyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;

import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.postprocessing.IPostProcessingComponent;
import org.rajawali3d.postprocessing.passes.RenderPass;

public class ARComposeTextureProcessor implements DirectTextureFilter {

    private static final String TAG = "ARCTextureAdapter";

    private Insta360PanoRenderer mRenderer;
    private Callback mCallback;
    private ISource mSource;
    /**
     * Set only at the end of a completed init, and deInit tears the renderer down only when it is
     * true.
     */
    private boolean mInited;
    /**
     * Stays null for sources that are not video, which turns off every gyro branch in this class.
     */
    private GyroStabilizerDecoder mGyroDecoder;

    /**
     * Supplies the renderer, and the viewport size and offset that init passes to it.
     */
    public interface Callback {

        Insta360PanoRenderer getRenderer(ISource source, boolean isGyroApplyed);

        int getFboWidth();

        int getFboHeight();

        int getViewportWidth();

        int getViewportHeight();

        int getViewportOffsetX();

        int getViewportOffsetY();

    }

    public ARComposeTextureProcessor(String path, Callback callback) {
        mCallback = callback;
        mSource = SourceFactory.create(path);
        if (mSource.getType() == SOURCE_TYPE.VIDEO) {
            this.mGyroDecoder = new GyroStabilizerDecoder(path);
            Log.i("gyro", "apply:" + mGyroDecoder.isDefaultApplyed());
        }
    }

    /**
     * Requires init to have run, because mRenderer is assigned there and cleared by deInit. It
     * reuses the renderer's existing texture object by swapping in the new ID, so no texture is
     * allocated per frame, and it always returns 0.
     */
    @Override
    public int filterToCurrentFb(int inputTextureID, long timestampUs) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();

        mRenderer.getTextureHolder().getTexture().setTextureId(inputTextureID);
        if (mGyroDecoder != null && mGyroDecoder.isDefaultApplyed()) {
            float[] matrix = mGyroDecoder.getMatrix(timestampUs, true);
            // When the decoder returns no matrix for this timestamp, the post matrix set for an
            // earlier frame stays on the render model.
            if (matrix != null){
                Matrix4 gyroFinalMatrix = getMatrix(matrix);
                Log.i("xym", "matrix4:" + gyroFinalMatrix + " framePtsUs:" + timestampUs);
                mRenderer.getRenderModel().setPostMatrix(gyroFinalMatrix);
            }
        }
        mRenderer.onRenderFrame((GL10) eglContext.getGL());
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        return 0;
    }

    /**
     * Loads and transposes the decoder's matrix. For sources that MetaUtil does not report as
     * isVideoOfOne, it then applies dotMultiply with a fixed matrix of ±1 entries.
     */
    private Matrix4 getMatrix(float[] matrix) {
        if (matrix == null) {
            new Matrix4();
        }
        Matrix4 gyroMatrix = new Matrix4(matrix);
        gyroMatrix.transpose();
        if (!MetaUtil.isVideoOfOne(mSource.getData().toString())) {
            Matrix4 cTojava = new Matrix4(new float[]{1.0f, 1.0f, -1.0f, 1.0f,
                    1.0f, 1.0f, -1.0f, 1.0f,
                    -1.0f, -1.0f, 1.0f, 1.0f,
                    1.0f, 1.0f, 1.0f, 1.0f
            });

            gyroMatrix.dotMultiply(cTojava);
        }

        return gyroMatrix;
    }

    @Override
    public int init(int width, int height, TextureType textureType, int targetFb, boolean yRotated) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLContext eglContext = egl.eglGetCurrentContext();

        boolean isGyroApplyed = mGyroDecoder != null && mGyroDecoder.isDefaultApplyed();
        // The callback is told whether gyro stabilization is active for this source when it builds
        // the renderer.
        mRenderer = mCallback.getRenderer(mSource, isGyroApplyed);
        mRenderer.getPostProcessingManager().setTargetFb(targetFb);

        mRenderer.onResume();
        mRenderer.onRenderSurfaceCreated(null, (GL10) eglContext.getGL(),
                -1,
                -1);
        mRenderer.onRenderSurfaceSizeChanged((GL10) eglContext.getGL(),
                mCallback.getViewportWidth(),
                mCallback.getViewportHeight());

        com.melsatra.nativeutils.Log.i(TAG, " target:" + targetFb);

        // A texture-backed source with the media's width and height takes the place of the file
        // source in the renderer and carries the same offset string.
        TextureSource ts = (TextureSource) SourceFactory.createSourceFromTexture(mSource.getWidth(), mSource.getHeight());

        String offset = mSource.getOffset();
        ts.updateOffset(offset);

        if (mSource.getType() == SOURCE_TYPE.IMAGE) {
            // Any failure while setting up the seamless worker is printed and swallowed, so init
            // still completes for images.
            try {
                int srcW = mSource.getWidth();
                int srcH = mSource.getHeight();
                mRenderer.getSeamlessWorker().init(srcW, srcH, offset);
                mRenderer.getSeamlessWorker().setImageSource((ImageSource) mSource);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Only GL2_OES input is marked as an OES texture; every other texture type is treated as a
        // regular 2D texture.
        ts.setIsOESTexture(textureType == TextureType.GL2_OES);
        mRenderer.setTextureDirty(ts);

        com.melsatra.nativeutils.Log.i(TAG, " yRotated:" + yRotated);
        List<IPostProcessingComponent> components = mRenderer.getPostProcessingManager().getComponents();
        // Assumes the manager holds at least one component, because an empty list makes get(-1)
        // throw.
        IPostProcessingComponent lastComponent = components.get(components.size() - 1);
        lastComponent.setRotated(yRotated);
        if (lastComponent instanceof RenderPass) {
            mRenderer.getRenderModel().setBackSided(yRotated);
        }

        int targetFbOffsetX = mCallback.getViewportOffsetX();
        int targetFbOffsetY = mCallback.getViewportOffsetY();
        mRenderer.getPostProcessingManager().setTargetFbOffsetX(targetFbOffsetX);
        mRenderer.getPostProcessingManager().setTargetFbOffsetY(targetFbOffsetY);

        // Draws one frame during init, before any filterToCurrentFb call.
        mRenderer.onRenderFrame((GL10) eglContext.getGL());

        mInited = true;
        // Culling and depth testing are left disabled in the current context after each draw, both
        // here and in filterToCurrentFb.
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        return 0;
    }

    @Override
    public void deInit() {
        // The renderer is torn down only after a completed init, but the callback and source are
        // cleared in every case, so calling init again would fail on the null callback.
        if (mInited && mRenderer != null) {
            mRenderer.onPause();
            mRenderer.onDestroy();
            mRenderer.onRenderSurfaceDestroyed(null);
            mRenderer = null;
        }

        mCallback = null;
        mSource = null;
        mInited = false;
    }

}
