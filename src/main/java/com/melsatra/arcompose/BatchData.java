package com.melsatra.arcompose;

/**
 * One decoded frame of a batch task for the image filter: the task, its texture and its time.
 */
public class BatchData {
    public final BatchTask task;
    public final int textureId;
    /**
     * In microseconds, unlike the nanosecond timestamps elsewhere.
     */
    public final long framePtsUs;

    public BatchData(BatchTask task, int textureId, long framePtsUs) {
        this.task = task;
        this.textureId = textureId;
        this.framePtsUs = framePtsUs;
    }
}
