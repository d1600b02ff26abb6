/*
 * Keeps a process-wide registry of render exports and polls them for progress on the main thread.
 * export gives each accepted job an increasing id, starts it, and schedules a poll if none is
 * running. The poll prunes tasks that are no longer alive, asks running ones to report progress,
 * and reschedules itself at the configured interval while any task is alive. Results reach callers
 * through RenderExportCallback.
 */
package com.melsatra.insta360.export2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportManager {

    private static final String TAG = "ExportManager";

    private static ExportManager sInstance;
    private static final int DEFAULT_PROGRESS_NOTIFY_INTERVAL = 1000;

    /**
     * Keyed by the id returned from export; dead tasks leave it only through the poll.
     */
    private Map<Integer, RenderExportTask> mTasks = new HashMap<>();
    /**
     * Bound to the main looper, so the poll runnable runs on the main thread; the same handler is
     * passed to each task.
     */
    private Handler mHandler;
    private int mCurrentIndex;
    private boolean mIsPolling = false;
    /**
     * Delay in milliseconds between polls, 1000 by default.
     */
    private long mProgressNotifyInterval = DEFAULT_PROGRESS_NOTIFY_INTERVAL;

    public static synchronized ExportManager getInstance() {
        if(sInstance == null) {
            sInstance = new ExportManager();
        }
        return sInstance;
    }

    private ExportManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns -1 when param is null or fails check. Otherwise ids start at 1 and grow by one per
     * accepted export, e.g. the third accepted call returns 3.
     */
    public int export(Application app, ExportParam param, RenderExportCallback callback) {
        int result = -1;
        if(param != null && param.check()) {
            mCurrentIndex ++;
            RenderExportTask task = new RenderExportTask(app, param, callback, mHandler, mCurrentIndex);
            mTasks.put(mCurrentIndex, task);
            task.startExport();
            if(!mIsPolling) {
                mHandler.postDelayed(mProgressChangeRunnable, mProgressNotifyInterval);
            }
            result = mCurrentIndex;
        } else {
            Log.e(TAG, "export failed, param error");
        }
        return result;
    }

    /**
     * Ids that are unknown or already pruned are ignored.
     */
    public void cancel(int taskId) {
        RenderExportTask task = mTasks.get(taskId);
        if(task != null) {
            task.cancel();
        }
    }

    /**
     * Takes effect from the next scheduled poll; a poll already posted keeps its old delay.
     */
    public void setProgressNotifyInterval(long interval) {
        mProgressNotifyInterval = interval;
    }

    private Runnable mProgressChangeRunnable = new Runnable() {
        @Override
        public void run() {
            filterTask();
            boolean hasAliveTask = false;
            for(RenderExportTask task : mTasks.values()) {
                if(task != null && task.isRunning()) {
                    task.notifyProgress();
                }
                if(!hasAliveTask && task.isAlive()) {
                    hasAliveTask = true;
                }
            }
            if(hasAliveTask) {
                mIsPolling = true;
                mHandler.postDelayed(mProgressChangeRunnable, mProgressNotifyInterval);
            } else {
                mIsPolling = false;
            }
        }
    };

    /**
     * Ids are gathered first and removed afterwards, since removing from the map while iterating
     * its values would throw ConcurrentModificationException.
     */
    private void filterTask() {
        List<Integer> needRemovedIds = new ArrayList<>();
        for(RenderExportTask task : mTasks.values()) {
            if(!task.isAlive()) {
                needRemovedIds.add(task.getId());
            }
        }
        for(int id : needRemovedIds) {
            mTasks.remove(id);
        }
    }

    public interface RenderExportCallback {

        void onProgressChange(int taskId, double progress);
        void onFileSizeChanged(int taskId, long size);
        void onComplete(int taskId, String outputPath);
        void onCanceled(int taskId);
        void onError(int taskId, RenderExportError errorType);

    }

}
