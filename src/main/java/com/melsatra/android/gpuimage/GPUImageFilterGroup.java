/*
 * Chains filters so that each one's output is the next one's input. addFilter appends to filters
 * and rebuilds mergedFilters, in which each nested group is replaced by its own flattened list.
 * Init, destroy and size changes go to the direct children, but drawing walks mergedFilters. With
 * two or more merged filters, onOutputSizeChanged must run before a draw, because it makes the
 * framebuffer and texture for each inner step that onDraw writes and reads.
 */
package com.melsatra.android.gpuimage;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;
import java.nio.FloatBuffer;

/**
 * Runs several filters one after another: each but the last draws into its own framebuffer, whose
 * texture is the next filter's input; the last one draws into the group's target framebuffer.
 */
public class GPUImageFilterGroup extends GPUImageFilter {

    /**
     * Direct children in the order they were added; a nested group is one entry here.
     */
    protected List<GPUImageFilter> filters = new ArrayList<>();
    /**
     * Flattened draw order; a child added to a nested group later shows up here only after this
     * group rebuilds.
     */
    protected List<GPUImageFilter> mergedFilters = new ArrayList<>();
    /**
     * One framebuffer per merged filter except the last; null before the first size change and
     * after destroy.
     */
    private int[] frameBuffers;
    private int[] frameBufferTextures;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        if (filters != null) {
            for (GPUImageFilter filter : filters) {
                addFilter(filter);
            }
        }
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        filters.add(filter);
        updateMergedFilters();
    }

    /** The filters, with nested groups flattened. */
    public void updateMergedFilters() {
        // Clearing first keeps a rebuild from appending the same filters twice.
        mergedFilters.clear();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof GPUImageFilterGroup) {
                ((GPUImageFilterGroup) filter).updateMergedFilters();
                mergedFilters.addAll(((GPUImageFilterGroup) filter).getMergedFilters());
            } else {
                mergedFilters.add(filter);
            }
        }
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    public List<GPUImageFilter> getMergedFilters() {
        return mergedFilters;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    private void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Frees the old set before allocating the new one, so a resize does not leave the previous
        // size's buffers behind.
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // Example: three merged filters give count 2, so fb[0] and fb[1] are made; with one filter
        // count is 0 and nothing is allocated.
        int count = mergedFilters.size() - 1;
        if (count <= 0) {
            return;
        }
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            // Passing null data only allocates width x height RGBA storage, which the previous
            // filter's draw fills.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
            // Unbinding keeps later GL calls from changing this texture or framebuffer by
            // accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // Queued tasks run even when nothing is drawn afterwards.
        runPendingOnDrawTasks();
        if (!isInitialized() || mergedFilters.isEmpty()) {
            return;
        }
        int previousTexture = textureId;
        int last = mergedFilters.size() - 1;
        for (int i = 0; i <= last; i++) {
            GPUImageFilter filter = mergedFilters.get(i);
            // Example with three filters: filter 0 draws into fb[0], filter 1 draws into fb[1],
            // and filter 2, the last, draws into the group's own target.
            int target = i < last && frameBuffers != null ? frameBuffers[i] : getTargetFb();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target);
            filter.setTargetFb(target);
            filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
            // The texture just drawn becomes the next filter's input: filter 1 reads tex[0] and
            // filter 2 reads tex[1].
            if (i < last && frameBufferTextures != null) {
                previousTexture = frameBufferTextures[i];
            }
        }
    }
}
