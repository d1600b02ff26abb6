/*
 * Java side of a native batch image worker. The constructor creates and prepares a native instance
 * for one source and one output format. submit() hands more tasks to that instance and tracks each
 * by the id it returns, and completion callbacks from native code remove each task and pass its
 * result to the TaskCallback. Filtering runs through AdapterFilter objects made on request, which
 * build a BatchImageFilter per pipeline and look tasks up by id as frames arrive.
 */
package com.melsatra.arcompose;

import com.melsatra.nativeutils.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Locale;

public class BatchImageWorker {
    private final static String TAG = "BatchImageWorkerJava";

    private TaskCallback mTaskCallback;
    private BatchTask mFilterInitInfo;
    /**
     * Tasks submitted and not yet completed or cancelled; every access goes through this list's
     * own monitor.
     */
    private final LinkedList<BatchTask> mRunningTasks = new LinkedList<>();
    private boolean mReleased;

    // used by native
    private long mNativeInstance;
    private long mNativeContext;

    static {
        NativeLibsLoader.load();
    }

    /**
     * Bridges native filter calls to a BatchImageFilter created fresh on each init, keeping the
     * pipeline description that is passed to it.
     */
    private static class AdapterFilter {
        private BatchTask mFilterInitInfo;

        private BatchPipelineInfo mPipelineInfo;
        private BatchImageFilter mFilter;
        private BatchImageWorker mWorker;

        public AdapterFilter(BatchTask filterInitInfo, BatchImageWorker worker) {
            mFilterInitInfo = filterInitInfo;
            mWorker = worker;
        }

        private int onInit(int textureWidth, int textureHeight, boolean isOesTexture, int filterRenderFBO, boolean renderResultNeedReverse) {
            Log.i(TAG, String.format(Locale.getDefault(), "onInit: textureWidth=%d, textureHeight=%d, isOesTexture=%b, filterRenderFBO=%d, renderResultNeedReverse=%b",
                    textureWidth, textureHeight, isOesTexture, filterRenderFBO, renderResultNeedReverse));
            mPipelineInfo = new BatchPipelineInfo(textureWidth, textureHeight, isOesTexture, filterRenderFBO, renderResultNeedReverse);
            mFilter = mFilterInitInfo.onCreateNewImageFilter();
            // The filter's init result is returned to the caller unchanged.
            return mFilter.init(mFilterInitInfo, mPipelineInfo);
        }

        private void onDeinit() {
            mFilter.deInit(mFilterInitInfo, mPipelineInfo);
            mFilter = null;
        }

        private int onFilter(int taskId, int textureId, long presentationTimeUs) {
            // Frames for tasks that are no longer tracked, such as cancelled ones, are skipped
            // with result 0.
            BatchTask task = mWorker.getTask(taskId);
            if (task == null) {
                Log.i(TAG, "onFilter, task not found, task id: " + taskId);
                return 0;
            }

            BatchData data = new BatchData(task, textureId, presentationTimeUs);
            return mFilter.filter(mFilterInitInfo, mPipelineInfo, data);
        }
    }

    public BatchImageWorker(BatchTask filterInitInfo, TaskCallback callback) throws WorkerCreateException {
        mFilterInitInfo = filterInitInfo;
        mTaskCallback = callback;

        // A non-zero result from nativePrepare counts as failure: native state is released and the
        // code is carried in the exception.
        nativeCreate(mFilterInitInfo.path, mFilterInitInfo.pos, mFilterInitInfo.targetFormat, mFilterInitInfo.targetWidth, mFilterInitInfo.targetHeight, mFilterInitInfo.quality);
        int prepareResult = nativePrepare();
        if (prepareResult != 0) {
            nativeRelease();
            throw new WorkerCreateException(prepareResult);
        }
    }

    public void release() {
        // A second call does nothing.
        if (mReleased) {
            return;
        }
        Log.i(TAG, "release: " + this);
        mReleased = true;
        nativeRelease();
    }

    public int submit(BatchTask task) {
        if (mReleased) {
            Log.e(TAG, "Batch image worker has released: " + this);
            throw new RuntimeException("Batch image worker has released");
        }

        // A negative result is an error code returned as is. Otherwise it is the native task id:
        // for example, 7 stores task.id = 7 and the method returns 0.
        int err = nativeSubmit(task.path, task.pos);
        if (err < 0) {
            Log.e(TAG, "failed submit task: " + task + ", err: " + err);
            return err;
        }
        task.id = err;
        synchronized (mRunningTasks) {
            mRunningTasks.add(task);
        }
        return 0;
    }

    public void cancelAllQueueingTasks() {
        if (mReleased) {
            Log.e(TAG, "Batch image worker has released: " + this);
            throw new RuntimeException("Batch image worker has released");
        }

        Log.i(TAG, "cancel all queueing tasks");
        // Each tracked task is reported with the fixed error code -231 and null data. The list is
        // then emptied, so later completions for those ids only log.
        nativeCancelAllQueueing();

        synchronized (mRunningTasks) {
            for (BatchTask task : mRunningTasks) {
                mTaskCallback.onTaskComplete(this, task, -231, null);
            }
            mRunningTasks.clear();
        }
    }

    /**
     * Linear search by id; returns null when no tracked task matches.
     */
    public BatchTask getTask(int taskId) {
        synchronized (mRunningTasks) {
            for (BatchTask task : mRunningTasks) {
                if (task.id == taskId) {
                    return task;
                }
            }
            return null;
        }
    }

    private void onWorkerState(int state) {

    }

    /**
     * The callback runs after removal and outside the lock, so a repeated completion for the same
     * id only logs and returns.
     */
    private void onTaskComplete(int taskId, int errorNum, byte[] textureData) {
        // The task is removed from the running list on completion.
        BatchTask task;
        synchronized (mRunningTasks) {
            // getTask re-enters the same monitor, which Java's reentrant locks allow.
            task = getTask(taskId);
            if (task != null) {
                mRunningTasks.remove(task);
            }
        }
        if (task == null) {
            Log.i(TAG, "task not found, task id: " + taskId);
            return;
        }

        mTaskCallback.onTaskComplete(this, task, errorNum, textureData);
    }

    /**
     * Has no Java caller here; each call yields a new adapter bound to the initial task.
     */
    private Object onCreateFilter() {
        return new AdapterFilter(mFilterInitInfo, this);
    }

    private native void nativeCreate(String path, double pos, String targetFormat, int targetWidth, int targetHeight, int quality);

    private native int nativeSubmit(String path, double pos);

    private native void nativeCancelAllQueueing();

    private native int nativePrepare();

    private native void nativeRelease();

    /**
     * Carries the non-zero nativePrepare result, available through getErrorCode.
     */
    public class WorkerCreateException extends IOException {

        private int mError;

        public WorkerCreateException(int errorNum) {
            super("Failed create BatchImageWorker: " + errorNum);
            mError = errorNum;
        }

        public int getErrorCode() {
            return mError;
        }
    }

    public interface TaskCallback {
        /**
         * @param textureData may be null as some error occurs
         */
        void onTaskComplete(BatchImageWorker worker, BatchTask task, int errorNum, byte[] textureData);
    }
}
