package com.melsatra.arcompose;

/**
 * One image of a batch export, run by MediaProcessor on a BatchImageWorker: the source path and
 * position, the target format, size and quality, and (set on init) the source's size.
 */
public abstract class BatchTask {
    public static final String TAG = "BatchTask";

    public String path;
    public double pos;
    public String targetFormat = "jpg";
    public int targetWidth;
    public int targetHeight;
    public int quality = 95;
    /** the id the worker gives the task when it is submitted */
    public int id = -1;
    public int srcWidth;
    public int srcHeight;

    public BatchTask(String path) {
        this.path = path;
    }

    public void setPos(double pos) {
        this.pos = pos;
    }

    /**
     * Reads the source's size, then lets the task set its target; a non-zero result is the error.
     */
    public int initTask() {
        ImageUtils.Info info = new ImageUtils.Info();
        int ret = ImageUtils.readImageInfo(path, info);
        // A failed read leaves srcWidth and srcHeight unchanged, and onInit is not called.
        if (ret != 0) {
            return ret;
        }
        srcWidth = info.width;
        srcHeight = info.height;
        return onInit();
    }

    /**
     * A worker is made for the target format, size and quality of its first task, so only a task
     * with the same ones (and that the task itself accepts) can run on it.
     */
    public boolean isCompatibleWithTask(BatchTask other) {
        // targetFormat must not be null here, or equals throws; its default is jpg.
        return other != null && targetWidth == other.targetWidth && targetHeight == other.targetHeight
                && quality == other.quality && targetFormat.equals(other.targetFormat)
                && onIsCompatibleWithTask(other);
    }

    public abstract int onInit();

    public abstract boolean onIsCompatibleWithTask(BatchTask currentTask);

    public abstract BatchImageFilter onCreateNewImageFilter();

    /** @param data the encoded image, or null on an error */
    public abstract void onTaskComplete(int ret, byte[] data);
}
