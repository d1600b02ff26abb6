/*
 * Runs a GPUImage filter as a Rajawali post-processing effect pass. On the first render it
 * initializes the filter and builds a full-screen quad. On every render it applies any pending
 * size change, resets GL state and has the filter draw readTarget's texture into the target
 * framebuffer or the write target. setSize and onDestroy only record work, which takes effect
 * inside render or in a renderer task.
 */
package com.melsatra.insta360.sdk.render.renderer.filter;

import android.opengl.GLES20;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageFilterGroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import org.rajawali3d.postprocessing.APass;
import org.rajawali3d.postprocessing.IPass;
import org.rajawali3d.primitives.ScreenQuad;
import org.rajawali3d.renderer.RajawaliRenderer;
import org.rajawali3d.renderer.RenderTarget;
import org.rajawali3d.scene.RajawaliScene;

public class RajawaliFilterAdapter extends APass {

    protected String filterName;

    protected GPUImageFilter filter;

    protected FloatBuffer vertexBuffer;
    protected FloatBuffer texCoordBuffer;

    private RajawaliRenderer renderer;
    private boolean buffersReady = false;
    private boolean sizeChanged = false;
    protected boolean destroyed = false;

    /**
     * Sets the pass up as an enabled effect that swaps buffers, does not clear and renders to
     * screen. The filter is only initialized on the first render.
     */
    public RajawaliFilterAdapter(RajawaliRenderer renderer, GPUImageFilter filter) {
        super();
        this.mPassType = IPass.PassType.EFFECT;
        this.mNeedsSwap = true;
        this.mClear = false;
        this.mEnabled = true;
        this.mRenderToScreen = true;
        this.filter = filter;
        this.renderer = renderer;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /**
     * Fills direct buffers in native byte order, 4 bytes per float, with the four clip-space
     * corners (bottom-left, bottom-right, top-left, top-right) and texture coordinates paired with
     * them corner for corner. Position is reset to 0 so reads start at the first vertex.
     */
    private void initBuffers() {
        // Initialize vertex byte buffer for shape coordinates.
        float[] VERTICES = new float[]{
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f
        };

        vertexBuffer = ByteBuffer
                .allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        vertexBuffer.put(VERTICES);
        ((Buffer) vertexBuffer).position(0);

        // Initialize texture coordinate byte buffer.
        float[] TEX_VERTICES = new float[]{
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };

        texCoordBuffer = ByteBuffer
                .allocateDirect(TEX_VERTICES.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        texCoordBuffer.put(TEX_VERTICES);
        ((Buffer) texCoordBuffer).position(0);
    }

    @Override
    public void render(RajawaliScene scene, RajawaliRenderer renderer, ScreenQuad quad, RenderTarget writeTarget, RenderTarget readTarget, long ellapsedTime, double deltaTime) {
        // Blocks until all earlier GL commands have completed, before the filter reads the
        // previous pass's texture.
        GLES20.glFinish();

        // The flag is set before init, so this setup runs at most once.
        if (!buffersReady) {
            this.buffersReady = true;
            if(!destroyed) filter.init();
            initBuffers();
        }

        // A size recorded by setSize reaches the filter here, at most once per change.
        if (sizeChanged && filter != null) {
            sizeChanged = false;
            if(!destroyed) filter.onOutputSizeChanged(mWidth, mHeight);
        }

        if (filter != null && buffersReady) {
            // Draws into the pass's target framebuffer and then rebinds the default one. Otherwise
            // it binds the write target around the draw.
            if (mRenderToScreen) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFb);
                resetGlState();
                if(!destroyed) filter.setTargetFb(mTargetFb);
                if(!destroyed) filter.onDraw(readTarget.getTexture().getTextureId(), vertexBuffer, texCoordBuffer);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            } else {
                writeTarget.bind();
                resetGlState();
                if(!destroyed) filter.setTargetFb(writeTarget.getFrameBufferHandle());
                if(!destroyed) filter.onDraw(readTarget.getTexture().getTextureId(), vertexBuffer, texCoordBuffer);

                writeTarget.unbind();
            }
        }
    }

    /**
     * Clears color to white and depth to 1.0. It then leaves depth test, culling, blending and
     * scissor disabled, makes all color, depth and stencil bits writable (a stencil mask of -1
     * sets every bit) and clears all three buffers.
     */
    private void resetGlState(){
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LESS);
        GLES20.glDepthMask(true);
        GLES20.glClearDepthf(1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        GLES20.glStencilMask(-1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
    }

    @Override
    public void setRotated(boolean yFlipped) {
        super.setRotated(yFlipped);
        Log.i("RajawaliFilterAdapter", "yRotated:" + yFlipped);
        // In a filter group with merged filters, only the last merged filter receives the flip.
        GPUImageFilter targetFilter = filter;
        if(filter instanceof GPUImageFilterGroup && ((GPUImageFilterGroup)filter).getMergedFilters().size() > 0){
            List<GPUImageFilter> mergedFilters = ((GPUImageFilterGroup)filter).getMergedFilters();
            targetFilter = mergedFilters.get(mergedFilters.size() - 1);
        }
        targetFilter.setRotated(yFlipped);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width,  height);
        sizeChanged = true;
    }

    @Override
    public void onDestroy() {
        // Teardown is queued as a renderer task, and render keeps using the filter until that task
        // runs. With no renderer, nothing is torn down.
        if(renderer != null) renderer.internalOfferTask(new Runnable() {
            @Override
            public void run() {
                destroyed = true;
                filter.destroy();
                filter = null;
                vertexBuffer = null;
                texCoordBuffer = null;
                renderer = null;
            }
        });
    }

    public void setName(String name){
        filterName = name;
    }

    @Override
    public String getName() {
        if(filterName != null) return filterName;
        return super.getName();
    }
}
