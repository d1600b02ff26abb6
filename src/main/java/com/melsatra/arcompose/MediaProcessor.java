/*
 * Runs batch image tasks on a bounded pool of BatchImageWorker instances, sized from device RAM,
 * with all scheduling done on one private HandlerThread. Public calls only post work to that
 * thread, and each worker's completion callback is posted back to it, so mWorkers, mPendingTasks
 * and the per-worker counters are only touched there. A submitted task goes to a worker whose
 * first task is compatible, else to a new worker while under the limit, else into a FIFO pending
 * list. Pending tasks are served by releasing an idle worker and building a fresh one for the head
 * task. release() must be the last call.
 */
package com.melsatra.arcompose;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.melsatra.nativeutils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class MediaProcessor {

    public static final String TAG = "MediaProcessor";

    private Context mAppContext;
    /**
     * Maximum number of live workers; stays 2 unless the RAM check in the constructor raises it.
     */
    private int mWorkerLimit = 2;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /**
     * Live workers; only read and changed on the handler thread.
     */
    private ArrayList<WorkerInfo> mWorkers = new ArrayList<>(0);
    /**
     * Tasks waiting for a worker, served oldest first.
     */
    private LinkedList<BatchTask> mPendingTasks = new LinkedList<>();

    /**
     * Set on the thread that calls release(), not the handler thread; it only stops a second
     * release.
     */
    private boolean mReleased;

    static {
        NativeLibsLoader.load();
    }

    public MediaProcessor(Context context) {
        mAppContext = context.getApplicationContext();
        // For example, 3,900,000,000 bytes of RAM gives 3719 MB, which passes the 3072 check but
        // not 4096, so the limit becomes 3.
        int ramMBSize = getRamSizeMB();
        // 默认2个线程，3g以上3线程，4g以上4线程
        if (ramMBSize >= 4096) {
            mWorkerLimit = 4;
        } else if (ramMBSize >= 3072) {
            mWorkerLimit = 3;
        }
        Log.i(TAG, "total ram size: " + ramMBSize + "MB, worker limit: " + mWorkerLimit);

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        // The Handler is bound to the new thread's looper, so every Runnable posted below runs
        // serially on it.
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void submit(final BatchTask task) {
        // initTask and the worker lookup run on the handler thread, not on the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onSubmit(task);
            }
        });
    }

    public void cancelAllQueueingTasks() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onCancelAllQueueingTasks();
            }
        });
    }

    public void release() {
        if (mReleased)
            return;
        Log.i(TAG, "release: " + this);

        mReleased = true;
        // Cleanup runs on the handler thread so it cannot interleave with a completion being
        // handled; quit() then ends the looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "do release");
                for (WorkerInfo workerInfo : mWorkers) {
                    Log.i(TAG, "release one worker");
                    workerInfo.worker.release();
                    workerInfo.initTask = null;
                    workerInfo.runningTask = 0;
                    workerInfo.released = true;
                }
                mWorkers.clear();
                mPendingTasks.clear();
                mHandlerThread.quit();
            }
        });

        try {
            // Blocks the caller until the posted cleanup has run and the looper has quit.
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each worker reports every task it still tracks, the running one too, as complete with -231;
     * those completions are posted, and runningTask counts down as they arrive in onTaskComplete,
     * so a worker is not taken as idle while they are on their way.
     */
    private void onCancelAllQueueingTasks() {
        Log.i(TAG, "onCancelAllQueueingTasks");
        for (WorkerInfo w : mWorkers) {
            w.worker.cancelAllQueueingTasks();
        }
    }

    // 运行在 handler 所在线程
    private void onSubmit(final BatchTask task) {
        // A nonzero code from initTask is reported through the task's own callback, and the task
        // is never queued.
        int initTaskErr = task.initTask();
        if (initTaskErr != 0) {
            task.onTaskComplete(initTaskErr, null);
            return;
        }

        // Keeps FIFO order: a newer task must not overtake one already waiting, even if a
        // compatible worker exists.
        if (!mPendingTasks.isEmpty()) {
            Log.i(TAG, "pending commit task: " + task);
            mPendingTasks.add(task);
            return;
        }

        for (WorkerInfo info : mWorkers) {
            // Compatibility is judged against the task each worker was created with, and a
            // compatible worker gets the task whatever its runningTask count.
            if (task.isCompatibleWithTask(info.initTask)) {
                submitTask(task, info);
                return;
            }
        }

        if (mWorkers.size() < mWorkerLimit) {
            Log.i(TAG, "create worker");
            try {
                WorkerInfo workerInfo = createWorkerInfo(task);
                mWorkers.add(workerInfo);
                submitTask(task, workerInfo);
            } catch (BatchImageWorker.WorkerCreateException e) {
                Log.e(TAG, "failed create worker for task: " + task);
                task.onTaskComplete(e.getErrorCode(), null);
            }
        } else {
            Log.i(TAG, "no worker can submit current task, pending commit it: " + task);
            mPendingTasks.add(task);
            // With the limit reached, an idle worker, if any, is recycled for the head pending
            // task at once rather than after the next completion.
            onProcessPendingTasks();
        }
    }

    private void submitTask(BatchTask task, WorkerInfo info) {
        int result = info.worker.submit(task);
        // Negative results are failures and are reported at once; runningTask only counts accepted
        // tasks, which the idle check in onProcessPendingTasks relies on.
        if (result < 0) {
            Log.e(TAG, "failed submit task: " + result);
            task.onTaskComplete(result, null);
        } else {
            ++info.runningTask;
            Log.i(TAG, "task submitted, id:" + task.id + "(@worker: " + info + ")");
        }
    }

    private WorkerInfo createWorkerInfo(BatchTask task) throws BatchImageWorker.WorkerCreateException {
        WorkerInfo workerInfo = new WorkerInfo();
        // The worker may call back on its own thread; the callback only reposts to mHandler so
        // completion bookkeeping stays on the handler thread.
        workerInfo.worker = new BatchImageWorker(task, new BatchImageWorker.TaskCallback() {
            @Override
            public void onTaskComplete(BatchImageWorker worker, final BatchTask task, final int result, final byte[] outImgBuf) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MediaProcessor.this.onTaskComplete(workerInfo, task, result, outImgBuf);
                    }
                });
            }
        });
        // initTask is what later submissions are tested against for reuse.
        workerInfo.initTask = task;
        return workerInfo;
    }

    private void onProcessPendingTasks() {
        if (mPendingTasks.isEmpty())
            return;

        WorkerInfo usedWorkerInfo = null;
        for (Iterator<WorkerInfo> it = mWorkers.iterator(); it.hasNext();) {
            WorkerInfo workerInfo = it.next();
            // A worker counts as idle when runningTask is zero or below; the first one found is
            // removed and released.
            if (workerInfo.runningTask <= 0) {
                usedWorkerInfo = workerInfo;
                it.remove();
                break;
            }
        }
        if (usedWorkerInfo == null)
            return;

        Log.i(TAG, "release worker");

        usedWorkerInfo.worker.release();
        usedWorkerInfo.worker = null;
        usedWorkerInfo.initTask = null;
        usedWorkerInfo.runningTask = 0;
        // released is set so any completion from this worker still posted to the handler hits the
        // check in onTaskComplete.
        usedWorkerInfo.released = true;

        Log.i(TAG, "create new worker");

        // Only the head pending task is handled per call; the next one waits until another
        // completion calls this again.
        BatchTask task = mPendingTasks.removeFirst();
        WorkerInfo newInfo;

        try {
            newInfo = createWorkerInfo(task);
            mWorkers.add(newInfo);
        } catch (BatchImageWorker.WorkerCreateException e) {
            Log.e(TAG, "create worker for task: " + task + " failed");
            // On failure the released worker is not replaced, so mWorkers is left one entry
            // shorter.
            task.onTaskComplete(e.getErrorCode(), null);
            return;
        }

        submitTask(task, newInfo);
    }

    // called in handler thread
    private void onTaskComplete(WorkerInfo workerInfo, BatchTask task, int result, byte[] outImgBuf) {
        Log.i(TAG, "task complete, task:" + task + "(@worker: " + workerInfo + "), result: " + result);
        if (workerInfo.released) {
            throw new RuntimeException("worker info released: " + workerInfo);
        }

        // After cancelAllQueueingTasks the count can already be zero when a completion arrives, so
        // it is never taken below zero.
        if (workerInfo.runningTask > 0)
            --workerInfo.runningTask;
        else {
            Log.i(TAG, "some task finished after cancel queueing tasks");
        }
        // The task's callback runs on the handler thread before pending work is checked.
        task.onTaskComplete(result, outImgBuf);

        // A completion may have left a worker idle, so one pending task is tried.
        onProcessPendingTasks();
    }

    private int getRamSizeMB() {
        ActivityManager am = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem is in bytes; two divisions by 1024 give whole megabytes, truncated.
        return (int)(mi.totalMem / 1024 / 1024);
    }

    /**
     * Per-worker bookkeeping, read and written only on the handler thread.
     */
    private static class WorkerInfo {
        public BatchImageWorker worker;
        public BatchTask initTask;
        /**
         * Tasks submitted to this worker that have not yet been reported complete.
         */
        public int runningTask;
        public boolean released;
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs release() if the owner never did; the join inside it then runs on the finalizer
        // thread.
        if (!mReleased) {
            Log.e(TAG, "MediaProcessor finalizing, force release! Must release manually");
            release();
        }
        super.finalize();
    }
}
