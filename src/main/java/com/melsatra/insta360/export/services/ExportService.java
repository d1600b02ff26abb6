/*
 * Background service that receives export, template, capture and cancel commands from
 * ExportManager as start Intents and runs them as tasks. handleRequest sends template, capture and
 * video exports to one worker thread, other exports to a two-thread pool, and non-video batch
 * requests to MediaProcessor. Each task is stored in mTaskMaps under its id and is also given that
 * map. While the map is non-empty, a checker thread running this class's run() broadcasts
 * ACTION_RUNNING heartbeats; once the map is empty, the service drops foreground and stops itself.
 * It also installs itself as the process-wide default uncaught-exception handler.
 */
package com.melsatra.insta360.export.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.melsatra.arcompose.MediaProcessor;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.exporter.R;
import com.melsatra.nativeutils.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExportService extends Service implements Runnable, Thread.UncaughtExceptionHandler {

    static final String TAG = "ExportService";
    /**
     * ExportManager's IntentFilter lists these same six actions, so a new action needs adding in
     * both places.
     */
    static final String ACTION_PROGRESS = "com.melsatra.insta360.export.PROGRESS";
    static final String ACTION_FINISH = "com.melsatra.insta360.export.FINISH";
    static final String ACTION_ERROR = "com.melsatra.insta360.export.ERROR";
    static final String ACTION_CANCEL = "com.melsatra.insta360.export.CANCEL";
    static final String ACTION_RUNNING = "com.melsatra.insta360.export.RUNNING";
    static final String ACTION_SIZE_CHANGED = "com.melsatra.insta360.export.SIZECHANGED";

    static final String KEY_TYPE = "type";
    static final String KEY_ID = "id";
    static final String KEY_ERROR = "error";
    static final String KEY_PROGRESS = "progress";
    static final String KEY_FILE = "file";
    static final String KEY_FILE_SIZE = "file_size";
    static final String KEY_REQUEST = "request";

    /**
     * Values of KEY_TYPE; a missing extra reads as 0, which matches no case, so handleRequest does
     * nothing.
     */
    static final int TYPE_REQUEST = 1002;
    static final int TYPE_CANCEL = 1003;
    static final int TYPE_CANCEL_ALL = 1004;
    static final int TYPE_TEMPLATE_REQUEST = 1005;
    static final int TYPE_CANCEL_ALL_BATCH = 1006;
    static final int TYPE_CAPTURE_REQUEST = 1007;

    protected Thread.UncaughtExceptionHandler mLastDefaultHandler;


    /**
     * Runs one task at a time: template, capture and video exports queue here behind each other.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Non-video, non-batch exports run here, at most two at once.
     */
    private ExecutorService mMultiThreadExecutor = Executors.newFixedThreadPool(2);
    /**
     * Its emptiness is what ends the checker loop; entries are added in handleRequest, and each
     * task is constructed with this map.
     */
    private ConcurrentHashMap<String, ITask> mTaskMaps = new ConcurrentHashMap<>();

    private Thread mTaskChecker;
    /**
     * Advances once per 240 ms tick; every fourth tick, about every 960 ms, sends a heartbeat. It
     * is not reset when a new checker thread starts.
     */
    private int mTimeCounter = 0;
    protected MediaProcessor mBatchProcessor;
    private Handler mUIHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mBatchProcessor = new MediaProcessor(this);
        mUIHandler = new Handler();
        Log.d(TAG, "onCreate");
        handleUncaughtException();
    }

    protected void handleUncaughtException() {
        // The previous handler is kept in mLastDefaultHandler before this service replaces it for
        // every thread in the process.
        mLastDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //获取异常信息
        Writer writer = new StringWriter();
        // Builds the stack trace and thread name into one log line, then ends the process with
        // status 0; the saved handler is not called on this path.
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        String msg = writer.toString() + " Thread:" + t.getName();
        //保存异常信息
        Log.e("xym", "exception :" + msg);
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown() accepts no new tasks and does not interrupt tasks that are already running.
        mSingleThreadExecutor.shutdown();
        mMultiThreadExecutor.shutdown();
        mTaskMaps.clear();
        mTaskChecker = null;
        if(mUIHandler != null){
            // Drops any pending stopTaskChecker post; with mUIHandler null, both startTaskChecker
            // overloads and stopTaskChecker return without acting.
            mUIHandler.removeCallbacksAndMessages(null);
            mUIHandler = null;
        }
        mBatchProcessor.release();
        mBatchProcessor = null;
        Log.d(TAG, "onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        android.util.Log.d(TAG, "onBind");
        // Only started, never bound; all commands arrive through onStartCommand.
        return null;
    }

    @Override
    public void run() {
        // Heartbeat loop on the checker thread; it exits once every task has left mTaskMaps.
        while (mTaskMaps.size() > 0) {
            try {
                if (mTimeCounter++ % 4 == 0) {
                    sendRunning();
                }
                Thread.sleep(240);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The stop decision is handed to the main thread through mUIHandler.
        stopTaskChecker();
    }

    private void sendRunning() {
        Intent intent = new Intent();
        intent.setAction(ExportService.ACTION_RUNNING);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void stopTaskChecker() {
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mTaskChecker = null;
                // A request added between the loop's exit and this post would otherwise be left
                // without a checker, so the map is checked again here and the checker restarted if
                // it is non-empty.
                if (mTaskMaps.size() > 0) {
                    startTaskChecker();
                    return;
                }
                // true also removes the foreground notification.
                stopForeground(true);
                stopSelf();
            }
        });
    }

    private void startTaskChecker(IRequest request) {
        if (mUIHandler == null || request == null) {
            return;
        }
        // The notification is shown only when a new checker thread starts, so the first request of
        // a run sets its title and text; a null request from a missing extra does nothing.
        if (mTaskChecker == null) {
            mTaskChecker = new Thread(this);
            mTaskChecker.start();
            showNotification(request);
        }
    }

    private void startTaskChecker() {
        if (mUIHandler == null) {
            return;
        }
        // Cancel commands start a checker without a notification; if the map is already empty, the
        // loop exits at once and the service stops itself.
        if (mTaskChecker == null) {
            mTaskChecker = new Thread(this);
            mTaskChecker.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleRequest(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(IRequest request) {
        // Only foreground requests get a notification; a null title falls back to the app label
        // and null content to a string resource.
        if (request.isForegroundTask()) {
            String title = request.notificationTitle() == null ? getApplicationName() : request.notificationTitle();
            String content = request.notificationContent() == null ? getString(R.string.libs_export_content) : request.notificationContent();

            Notification notification = new NotificationCompat.Builder(this, "default")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.raw.black) // the status icon
                    .build();
            // startForeground needs a non-zero notification id, and the process id serves as one.
            startForeground(android.os.Process.myPid(), notification);
        }
    }

    public String getApplicationName() {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    private void handleRequest(Intent intent) {
        int type = intent.getIntExtra(ExportService.KEY_TYPE, 0);
        android.util.Log.d(TAG, "onStartCommand type:" + type);
        switch (type) {
            case TYPE_TEMPLATE_REQUEST: {
                TemplateRequest request = (TemplateRequest) intent.getSerializableExtra(ExportService.KEY_REQUEST);
                if (request != null) {
                    TemplateTask task = new TemplateTask(this, mTaskMaps, request);
                    mTaskMaps.put(request.getId(), task);
                    mSingleThreadExecutor.execute(task);
                }
                startTaskChecker(request);
            }
            break;
            case TYPE_CAPTURE_REQUEST: {
                CaptureRequest request = (CaptureRequest) intent.getSerializableExtra(ExportService.KEY_REQUEST);
                if (request != null) {
                    CaptureTask task = new CaptureTask(this, mTaskMaps, request);
                    mTaskMaps.put(request.getId(), task);
                    mSingleThreadExecutor.execute(task);
                }
                startTaskChecker(request);
            }
            break;
            case TYPE_REQUEST: {
                Request request = (Request) intent.getSerializableExtra(ExportService.KEY_REQUEST);
                if (request != null) {
                    // Batch requests go to MediaProcessor only when they are not video; video
                    // requests always become an ExportTask on the single-thread executor.
                    if (request.isBatchProcesses() && !ARComposerConfig.isVideoType(request.getType())) {
                        BatchTaskImp task = new BatchTaskImp(this, mTaskMaps, request);
                        mTaskMaps.put(request.getId(), task);
                        mBatchProcessor.submit(task);
                    } else {
                        ExportTask task = new ExportTask(this, mTaskMaps, request);
                        mTaskMaps.put(request.getId(), task);
                        if (!ARComposerConfig.isVideoType(request.getType())) {
                            mMultiThreadExecutor.execute(task);
                        } else {
                            mSingleThreadExecutor.execute(task);
                        }
                    }
                }
                startTaskChecker(request);
            }
            break;
            case TYPE_CANCEL: {
                String id = intent.getStringExtra(ExportService.KEY_ID);
                // Empty or unknown ids are ignored; the task itself reports the cancel.
                if (!TextUtils.isEmpty(id) && mTaskMaps.get(id) != null) {
                    mTaskMaps.get(id).cancel();
                }
                startTaskChecker();
            }
            break;
            case TYPE_CANCEL_ALL: {
                for (Map.Entry<String, ITask> entry : mTaskMaps.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().cancel();
                    }
                }
                // Besides cancelling every mapped task, this also empties the batch processor's
                // queue.
                mBatchProcessor.cancelAllQueueingTasks();
                startTaskChecker();
            }
            break;
            case TYPE_CANCEL_ALL_BATCH: {
                mBatchProcessor.cancelAllQueueingTasks();
                startTaskChecker();
            }
        }
    }


}
