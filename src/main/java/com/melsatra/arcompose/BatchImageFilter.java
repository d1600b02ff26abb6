package com.melsatra.arcompose;

/**
 * Renders the frames of a batch worker: made by the worker's first task, init once per pipeline,
 * then filter for each task's frame.
 */
public interface BatchImageFilter {
    int init(BatchTask task, BatchPipelineInfo info);

    /**
     * Draws the texture of data into info.filterRenderFBO.
     */
    int filter(BatchTask task, BatchPipelineInfo info, BatchData data);

    void deInit(BatchTask task, BatchPipelineInfo info);
}
