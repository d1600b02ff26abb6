/*
 * Sends export requests to ExportService and relays what the service broadcasts back to callers.
 * Each enqueue call gives the request an id and computed dimensions, sends it to the service in an
 * Intent, and records it in mRequestMap together with an optional per-request listener.
 * ExportReceiver handles the progress, finish, error, cancel and size broadcasts: it looks up the
 * id, drops entries that have ended, posts an EventBus event, then calls the per-request listener
 * and every global listener on mHandler. The manager also serves as a watchdog Runnable that every
 * broadcast reschedules; if it runs while requests remain, it fails them all with code 998.
 * Broadcasts only arrive between register() and unregister().
 */
package com.melsatra.insta360.export.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * As a Runnable, run() is the watchdog body that serviceChecker posts on mHandler.
 */
public class ExportManager implements Runnable {

    /**
     * Pairs a request with the listener given at enqueue time; the request is kept so the watchdog
     * can delete a template's output file.
     */
    private static class ExportInfo {
        private IRequest mIRequest;
        private OnExportListener mOnExportListener;

        private ExportInfo(IRequest request, OnExportListener listener) {
            mIRequest = request;
            mOnExportListener = listener;
        }
    }

    /**
     * Base of the EventBus payloads; carries the request id taken from the broadcast's KEY_ID
     * extra.
     */
    static class Event {
        private String mId;

        public Event(String stringExtra) {
            mId = stringExtra;
        }

        public String getId() {
            return mId;
        }
    }

    public static class CompleteEvent extends Event {
        public CompleteEvent(String id) {
            super(id);
        }
    }

    public static class ErrorEvent extends Event {

        private int mError;

        public ErrorEvent(String id, int error) {
            super(id);
            mError = error;
        }

        public int getError() {
            return mError;
        }
    }

    public static class ProgressEvent extends Event {
        private float mProgress;

        public ProgressEvent(String id, float progress) {
            super(id);
            mProgress = progress;
        }

        public float getProgress() {
            return mProgress;
        }
    }

    public static class CancelEvent extends Event {
        public CancelEvent(String id) {
            super(id);
        }

    }

    public static class FileSizeChangedEvent extends Event {
        private String mPath;
        private float mFileSize;

        public FileSizeChangedEvent(String id, String path, long fileSize) {
            super(id);
            mPath = path;
            mFileSize = fileSize;
        }

        public String getPath() {
            return mPath;
        }

        public float getFileSize() {
            return mFileSize;
        }
    }

    private static final String TAG = "ExportManager";

    // Value of Context.RECEIVER_NOT_EXPORTED, available from API level 33.
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;
    /**
     * API level from which register() uses the registerReceiver overload that takes flags.
     */
    private static final int SDK_RECEIVER_FLAGS = 33;

    private Context mContext;
    private Handler mHandler;
    private IntentFilter mIntentFilter;
    private ExportManager.ExportReceiver myReceiver;
    /**
     * Global listeners, called after the per-request listener for every tracked id; iteration is
     * wrapped in synchronized(mExportListeners) because a synchronizedList must be locked by hand
     * while it is iterated.
     */
    private List<OnExportListener> mExportListeners = Collections.synchronizedList(new ArrayList<OnExportListener>());
    /**
     * Ids sent to the service that have not yet reported finish, error or cancel; whether it is
     * empty decides if the watchdog stays armed, and its insertion order is the order in which the
     * watchdog reports failures.
     */
    private Map<String, ExportInfo> mRequestMap = new LinkedHashMap<>();//保证顺序

    /**
     * Only builds the filter for the six service actions; nothing is received until register() is
     * called, and mHandler runs both the watchdog and the listener callbacks.
     */
    public ExportManager(Context applicationContext, Handler serviceHandler) {
        Log.i(TAG, "INIT receiver");

        mContext = applicationContext;
        mHandler = serviceHandler;

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ExportService.ACTION_ERROR);
        mIntentFilter.addAction(ExportService.ACTION_FINISH);
        mIntentFilter.addAction(ExportService.ACTION_PROGRESS);
        mIntentFilter.addAction(ExportService.ACTION_CANCEL);
        mIntentFilter.addAction(ExportService.ACTION_RUNNING);
        mIntentFilter.addAction(ExportService.ACTION_SIZE_CHANGED);
        myReceiver = new ExportReceiver();
    }


    public synchronized String enqueue(Request request) {
        return enqueue(request, null);
    }

    /**
     * The map entry is added after startService, and it arms the first watchdog check; the
     * returned id is what cancel(id) and every callback use.
     */
    public synchronized String enqueue(Request request, OnExportListener listener) {
        Intent intent = new Intent(mContext, ExportService.class);
        // The id and dimensions are set before the request goes into the Intent, so the copy the
        // service receives carries the same id that keys mRequestMap and the broadcasts.
        request.generateId();
        request.calculateWidthAndHeight();
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_REQUEST);
        intent.putExtra(ExportService.KEY_REQUEST, request);
        mContext.startService(intent);
        com.melsatra.nativeutils.Log.i(TAG, "task add id:" + request.getId());
        addRequestId(request, listener);
        return request.getId();
    }

    public synchronized String enqueue(TemplateRequest request) {
        return enqueue(request, null);
    }

    /**
     * Same sequence as the Request overload; TYPE_TEMPLATE_REQUEST makes the service run a
     * TemplateTask on its single-thread executor.
     */
    public synchronized String enqueue(TemplateRequest request, OnExportListener listener) {
        Intent intent = new Intent(mContext, ExportService.class);
        request.generateId();
        request.calculateWidthAndHeight();
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_TEMPLATE_REQUEST);
        intent.putExtra(ExportService.KEY_REQUEST, request);
        mContext.startService(intent);
        com.melsatra.nativeutils.Log.i(TAG, "task add id:" + request.getId());
        addRequestId(request, listener);
        return request.getId();
    }

    public synchronized String enqueue(CaptureRequest request) {
        return enqueue(request, null);
    }

    /**
     * Same sequence again; TYPE_CAPTURE_REQUEST makes the service run a CaptureTask on its
     * single-thread executor.
     */
    public synchronized String enqueue(CaptureRequest request, OnExportListener listener) {
        Intent intent = new Intent(mContext, ExportService.class);
        request.generateId();
        request.calculateWidthAndHeight();
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_CAPTURE_REQUEST);
        intent.putExtra(ExportService.KEY_REQUEST, request);
        mContext.startService(intent);
        com.melsatra.nativeutils.Log.i(TAG, "task add id:" + request.getId());
        addRequestId(request, listener);
        return request.getId();
    }


    /**
     * A duplicate id is ignored, so the first listener stays and the watchdog is not re-armed; a
     * new id arms the first check at 5000 ms rather than the 2000 ms used once broadcasts flow.
     */
    private void addRequestId(IRequest request, OnExportListener listener) {
        synchronized (mRequestMap) {
            if (!mRequestMap.containsKey(request.getId())) {
                mRequestMap.put(request.getId(), new ExportInfo(request, listener));
                serviceChecker(5000);
            }
        }

    }

    private void removeRequestId(String Id) {
        synchronized (mRequestMap) {
            mRequestMap.remove(Id);
        }
    }

    /**
     * Only TemplateRequest outputs are removed; it is called only from the watchdog, for requests
     * whose service died.
     */
    private void deleteFile(IRequest mIRequest) {
        if (mIRequest != null && mIRequest instanceof TemplateRequest) {
            File file = new File(((TemplateRequest) mIRequest).getOutput());
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Runs only when no broadcast has pushed it back within the last delay. Each remaining entry
     * gets its template output deleted, an ErrorEvent posted, and its per-request and global
     * listeners called, all while mRequestMap is locked on mHandler's thread.
     */
    @Override
    public void run() {
        Log.i(TAG, "time out running .................");
        synchronized (mRequestMap) {
            if (mRequestMap.size() > 0) {
                Set<Map.Entry<String, ExportInfo>> entries = mRequestMap.entrySet();
                for (Map.Entry<String, ExportInfo> entry : entries) {
                    ExportInfo info = entry.getValue();
                    IRequest mIRequest = info.mIRequest;
                    OnExportListener mOnExportListener = info.mOnExportListener;
                    String id = entry.getKey();
                    // Every request failed this way reports this same fixed code, distinct from
                    // codes carried in ACTION_ERROR broadcasts.
                    final int errorCode = 998;
                    deleteFile(mIRequest);
                    com.melsatra.nativeutils.Log.e(TAG, "check export service was killed id:" + id + " error:" + errorCode + " requestId:" + mIRequest.getId());
                    EventBus.getDefault().post(new ExportManager.ErrorEvent(id, errorCode));
                    if (mOnExportListener != null) {
                        mOnExportListener.onError(id, errorCode);
                    }
                    synchronized (mExportListeners) {
                        for (OnExportListener listener : mExportListeners) {
                            listener.onError(id, errorCode);
                        }
                    }
                }
                // The map is cleared after the loop rather than entry by entry, because removing
                // from the map while its entrySet is iterated would throw
                // ConcurrentModificationException; clearing also leaves nothing to report twice.
                mRequestMap.clear();
            }
        }
    }

    /**
     * Only asks the service; the entry stays in mRequestMap until the service broadcasts an
     * outcome for this id, which then reaches listeners through onCancel, or onComplete/onError if
     * the task ended first.
     */
    public synchronized void cancel(String id) {
        com.melsatra.nativeutils.Log.i(TAG, "task request cancel id:" + id);
        Intent intent = new Intent(mContext, ExportService.class);
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_CANCEL);
        intent.putExtra(ExportService.KEY_ID, id);
        mContext.startService(intent);
    }

    /**
     * The service cancels every task in its map and empties its batch queue; each task then
     * reports on its own.
     */
    public synchronized void cancelAll() {
        com.melsatra.nativeutils.Log.i(TAG, "task request cancelAll ");
        Intent intent = new Intent(mContext, ExportService.class);
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_CANCEL_ALL);
        mContext.startService(intent);
    }

    /**
     * Only the batch processor's queued tasks are dropped; tasks already running in the executors
     * continue.
     */
    public synchronized void cancelAllBatchTask() {
        com.melsatra.nativeutils.Log.i(TAG, "task request cancelAll batch task ");
        Intent intent = new Intent(mContext, ExportService.class);
        intent.putExtra(ExportService.KEY_TYPE, ExportService.TYPE_CANCEL_ALL_BATCH);
        mContext.startService(intent);
    }

    /**
     * From API 33 the receiver is registered as not exported, so broadcasts from other apps do not
     * reach it.
     */
    public void register() {
        Log.i(TAG, "register");
        if (Build.VERSION.SDK_INT >= SDK_RECEIVER_FLAGS) {
            mContext.registerReceiver(myReceiver, mIntentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(myReceiver, mIntentFilter);
        }
    }

    /**
     * Must follow register(); Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public void unregister() {
        Log.i(TAG, "unregister");
        mContext.unregisterReceiver(myReceiver);
    }

    /**
     * Replaces all global listeners with this one, unlike addOnExportListener.
     */
    public void setOnExportListener(OnExportListener listener) {
        synchronized (mExportListeners) {
            mExportListeners.clear();
            mExportListeners.add(listener);
        }
    }

    public void addOnExportListener(OnExportListener listener) {
        synchronized (mExportListeners) {
            mExportListeners.add(listener);
        }
    }

    public void removeExportListener(OnExportListener listener) {
        synchronized (mExportListeners) {
            mExportListeners.remove(listener);
        }
    }

    /**
     * 检查Service是否保持存活，避免service被系统移除的时候发出type->998的错误
     *
     * @param delayMillis 延迟的时间间隔，避免不断回调
     */
    private synchronized void serviceChecker(int delayMillis) {
        // Removing first leaves at most one pending watchdog, so each call pushes the deadline
        // out. Example: a progress broadcast at t=0 schedules run() for t=2000; a RUNNING
        // heartbeat at t=960 moves it to t=2960. With an empty map nothing is re-posted, so the
        // watchdog stops after the last request ends.
        mHandler.removeCallbacks(this);
        synchronized (mRequestMap) {
            if (mRequestMap.size() > 0) {
                mHandler.postDelayed(this, delayMillis);
            }
        }
    }

    //广播接收器
    public class ExportReceiver extends BroadcastReceiver {
        public ExportReceiver() {
        }

        //接收到广播时回调的方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // Branches for ids not in mRequestMap return at once, which drops late or foreign
            // broadcasts. The EventBus event is posted on the receiver's thread right away, while
            // listener calls are deferred to mHandler.
            String action = intent.getAction();
            if (action.equals(ExportService.ACTION_FINISH)) {//完成
                final String id = intent.getStringExtra(ExportService.KEY_ID);
                if (mRequestMap.containsKey(id) == false) {
                    return;
                }
                com.melsatra.nativeutils.Log.i(TAG, "task finish id:" + id);
                // The listener is read before removeRequestId, because get(id) returns null once
                // the entry is gone.
                final OnExportListener onExportListener = mRequestMap.get(id).mOnExportListener;
                removeRequestId(id);
                // Called after the removal: if this was the last request, nothing is re-posted and
                // the watchdog ends.
                serviceChecker(2000);
                EventBus.getDefault().post(new CompleteEvent(id));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onExportListener != null) {
                            onExportListener.onComplete(id);
                        }
                        synchronized (mExportListeners) {
                            for (OnExportListener listener : mExportListeners) {
                                listener.onComplete(id);
                            }
                        }
                    }
                });
            } else if (action.equals(ExportService.ACTION_ERROR)) {//错误
                final String id = intent.getStringExtra(ExportService.KEY_ID);
                if (mRequestMap.containsKey(id) == false) {
                    return;
                }
                // A missing extra reads as 0.
                final int error = intent.getIntExtra(ExportService.KEY_ERROR, 0);
                com.melsatra.nativeutils.Log.i(TAG, "task error id:" + id + " error:" + error);
                final OnExportListener onExportListener = mRequestMap.get(id).mOnExportListener;
                removeRequestId(id);
                serviceChecker(2000);
                EventBus.getDefault().post(new ErrorEvent(id, error));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onExportListener != null) {
                            onExportListener.onError(id, error);
                        }
                        synchronized (mExportListeners) {
                            for (OnExportListener listener : mExportListeners) {
                                listener.onError(id, error);
                            }
                        }
                    }
                });
            } else if (action.equals(ExportService.ACTION_PROGRESS)) {//进度
                final String id = intent.getStringExtra(ExportService.KEY_ID);
                if (mRequestMap.containsKey(id) == false) {
                    return;
                }
                // The float goes into ProgressEvent unchanged, but listeners receive it cast to
                // int, which truncates (42.9 becomes 42).
                final float progress = intent.getFloatExtra(ExportService.KEY_PROGRESS, 0f);
                Log.i(TAG, "task running id:" + id + " progress:" + progress);
                // Progress does not remove the entry; it only re-arms the watchdog.
                final OnExportListener onExportListener = mRequestMap.get(id).mOnExportListener;
                serviceChecker(2000);
                EventBus.getDefault().post(new ProgressEvent(id, progress));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onExportListener != null) {
                            onExportListener.onProgress(id, (int) progress);
                        }
                        synchronized (mExportListeners) {
                            for (OnExportListener listener : mExportListeners) {
                                listener.onProgress(id, (int) progress);
                            }
                        }
                    }
                });
            } else if (action.equals(ExportService.ACTION_CANCEL)) {//取消
                final String id = intent.getStringExtra(ExportService.KEY_ID);
                if (mRequestMap.containsKey(id) == false) {
                    return;
                }
                com.melsatra.nativeutils.Log.i(TAG, "CANCEL TASK!!!! id:" + id);
                final OnExportListener onExportListener = mRequestMap.get(id).mOnExportListener;
                removeRequestId(id);
                serviceChecker(2000);
                EventBus.getDefault().post(new CancelEvent(id));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onExportListener != null) {
                            onExportListener.onCancel(id);
                        }
                        synchronized (mExportListeners) {
                            for (OnExportListener listener : mExportListeners) {
                                listener.onCancel(id);
                            }
                        }
                    }
                });
            } else if (action.equals(ExportService.ACTION_SIZE_CHANGED)) {//size更新
                final String id = intent.getStringExtra(ExportService.KEY_ID);
                if (mRequestMap.containsKey(id) == false) {
                    return;
                }
                // A missing size reads as 0; the entry stays, as with progress.
                final long fileSize = intent.getLongExtra(ExportService.KEY_FILE_SIZE, 0L);
                final String path = intent.getStringExtra(ExportService.KEY_FILE);
                Log.i(TAG, "task running id:" + id + " path:" + path + " fileSize:" + fileSize);
                final OnExportListener onExportListener = mRequestMap.get(id).mOnExportListener;
                serviceChecker(2000);
                EventBus.getDefault().post(new FileSizeChangedEvent(id, path, fileSize));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onExportListener != null) {
                            onExportListener.onFileSizeChanged(id, path, fileSize);
                        }
                        synchronized (mExportListeners) {
                            for (OnExportListener listener : mExportListeners) {
                                listener.onFileSizeChanged(id, path, fileSize);
                            }
                        }
                    }
                });
            } else if (action.equals(ExportService.ACTION_RUNNING)) {//service运行中
                // RUNNING carries no id; it only pushes the watchdog deadline back, so queued
                // requests that send no progress are not failed while the service still sends
                // heartbeats.
                serviceChecker(2000);
            } else {
                Log.e(TAG, intent.getAction());
            }
        }
    }
}
