/*
 * Adapts the INSPreviewer engine to the ISurfacePlayer interface and drives it from a single
 * worker thread. Prepare, start, pause, resume, seek and surface or GL target changes are queued
 * as PlayerTask objects and run in order. Each task checks playerState and may block in
 * waitForStage until a previewer callback writes the matching stage. Those callbacks update both
 * state fields and then post listener notifications to the main thread through the handler. The
 * player also reposts itself on the main looper every 50 ms to report the playback position, until
 * destroy removes it, stops the worker after the queue is empty and releases the previewer and the
 * BGM controller.
 */
package com.melsatra.insta360.sdk.render.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.arvpreviewer.INSPreviewer;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.player.bgm.IBGMController;
import com.melsatra.insta360.sdk.render.player.bgm.InsBGMController;
import com.melsatra.nativeutils.Log;

import java.io.FileDescriptor;
import java.util.LinkedList;
import java.util.Queue;

import org.rajawali3d.materials.textures.ISurfacePlayer;

/**
 * The object is its own Runnable so that the position ticker can be posted with
 * handler.postDelayed(this, ...) and cancelled with handler.removeCallbacks(this) in destroy.
 */
public class InstaAVFramePlayer implements Runnable, ISurfacePlayer {
    /**
     * Read in the onCompletion callback, which queues another start when it is set.
     */
    private boolean looping;
    private ISurfacePlayer.OnPreparedListener preparedListener;
    private ISurfacePlayer.OnStateChangedListener stateChangedListener;
    private Handler handler;
    private ISurfacePlayer.OnSeekCompleteListener seekCompleteListener;
    private ISurfacePlayer.OnCompletionListener completionListener;
    private ISurfacePlayer.OnErrorListener errorListener;
    private InsBGMController bgmController;
    private Thread workerThread;
    /**
     * Set by initPlayer and cleared by destroy; the worker loop only exits once this is false and
     * the queue is empty.
     */
    private boolean running;
    /**
     * A plain LinkedList, so every access is synchronized on the queue itself in enqueueTask and
     * drainTasks.
     */
    private final Queue<InstaAVFramePlayer.PlayerTask> taskQueue;
    /**
     * Only stored and returned by setVolume and getVolume; nothing here passes it to the
     * previewer.
     */
    private float volume = 1.0F;
    /**
     * Filled by readExtras and handed out as the same instance by getExtra.
     */
    private Bundle extras = new Bundle();
    /**
     * Volatile because previewer callbacks write it while waitForStage polls it on the worker
     * thread. It is separate from playerState: completion and stop have no stage, and CANCELED
     * exists only to release waiters after an error.
     */
    private volatile InstaAVFramePlayer.Stage stage;
    private PlayerCallback callback;
    INSPreviewer previewer;
    /**
     * One item whose fileUrl is filled by setDataSource; the whole array is passed to
     * setMediaItems.
     */
    INSPreviewer.MediaItem[] mediaItems;
    /**
     * Gates every command and query; once ERROR it cannot change, because every write after
     * construction goes through setPlayerState.
     */
    PLAYER_STATE playerState;
    GlTarget glTarget;
    Surface surface;

    /**
     * Builds the single media item with start and end times of -1 and video alignment, then calls
     * initPlayer, which starts the worker thread and the ticker.
     */
    public InstaAVFramePlayer(PlayerCallback callback) {
        this.playerState = PLAYER_STATE.IDLE;
        this.stage = InstaAVFramePlayer.Stage.UNKNOWN;
        this.callback = callback;
        // Bound to the main looper so listener calls and the position ticker run on the main
        // thread whatever thread triggered them.
        this.handler = new Handler(Looper.getMainLooper());
        this.taskQueue = new LinkedList<>();
        this.mediaItems = new INSPreviewer.MediaItem[1];
        INSPreviewer.MediaItem item = new INSPreviewer.MediaItem();
        item.startTime = -1L;
        item.endTime = -1L;
        item.align = INSPreviewer.MediaItem.Align.Video;
        mediaItems[0] = item;
        this.initPlayer();
    }

    public PlayerCallback getCallback() {
        return this.callback;
    }

    /**
     * Refuses and logs any transition out of ERROR. For example, after onError, destroy's STOPPED
     * and IDLE writes are both rejected, and so is initPlayer's INITIALIZED.
     */
    private void setPlayerState(PLAYER_STATE state) {
        if (this.playerState != PLAYER_STATE.ERROR) {
            this.playerState = state;
            Log.i("InstaAVFramePlayer", "mState: " + this.playerState);
        } else {
            this.logStateError(" can't set player state to " + state);
        }

    }

    private void logStateError(String msg) {
        Log.e("InstaAVFramePlayer", "========================================");
        Log.e("InstaAVFramePlayer", "====mState: " + this.playerState + msg);
        Log.e("InstaAVFramePlayer", "========================================");
    }

    private void postOnMainThread(Runnable runnable) {
        this.handler.post(runnable);
    }

    /**
     * The position ticker reports only while isPlaying is true, so in practice only in STARTED. It
     * reschedules itself unconditionally, so it runs until destroy removes it.
     */
    public void run() {
        if (this.stateChangedListener != null && this.isPlaying()) {
            this.stateChangedListener.onPositionChanged(this.getCurrentPosition(), this.getDuration());
        }

        this.handler.postDelayed(this, 50L);
    }

    /**
     * The field is stored at once, but the queued task reads the field only when it runs. If
     * onReleaseGLTarget follows before the worker gets to it, both tasks pass null to the
     * previewer.
     */
    public void onCreateGLTarget(final GlTarget glTarget) {
        this.glTarget = glTarget;
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                // The previewer is null after destroy, so every queued task checks it first.
                if (previewer != null) {
                    Log.i("InstaAVFramePlayer", "onCreateGLTarget:" + String.valueOf(InstaAVFramePlayer.this.glTarget));
                    previewer.setGlTarget(InstaAVFramePlayer.this.glTarget);
                }
            }
        });
    }

    /**
     * Empty, like onReleaseSecSurface; useDualStream returns false.
     */
    public void onCreateSecSurface(Surface secSurface) {
    }

    public void onReleaseGLTarget(GlTarget glTarget) {
        this.glTarget = null;
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                if (previewer != null) {
                    Log.i("InstaAVFramePlayer", "onReleaseGLTarget");
                    previewer.setGlTarget((GlTarget)null);
                }
            }
        });
    }

    public void onReleaseSecSurface(Surface secSurface) {
    }

    /**
     * Same pattern as the GL target: the field is set immediately and read by the task when it
     * executes.
     */
    public void onCreateSurface(final Surface surface) {
        this.surface = surface;
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                Log.i("InstaAVFramePlayer", "onCreateSurface:" + String.valueOf(InstaAVFramePlayer.this.surface));
                if (previewer != null) {
                    previewer.setSurface(InstaAVFramePlayer.this.surface);
                }

            }
        });
    }

    public void onReleaseSurface(final Surface surface) {
        this.surface = null;
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                Log.i("InstaAVFramePlayer", "onReleaseSurface");
                if (previewer != null) {
                    previewer.setSurface((Surface)null);
                }

            }
        });
    }

    /**
     * Replaces any existing previewer, connects a fresh BGM controller and registers the
     * callbacks. It then starts the worker thread and finally sets INITIALIZED, the only state in
     * which setDataSource's task will prepare.
     */
    public void initPlayer() {
        Log.i("InstaAVFramePlayer", "initPlayer");
        this.handler.postDelayed(this, 50L);
        if (this.previewer != null) {
            this.previewer.stop();
            this.previewer.release();
            this.previewer = null;
        }

        Log.i("InstaAVFramePlayer", "init step 1");
        this.previewer = new INSPreviewer();
        this.previewer.init();
        Log.i("InstaAVFramePlayer", "init step 2");
        this.bgmController = new InsBGMController();
        this.bgmController.initControler();
        // Hands the previewer the controller object from the BGM wrapper; getBGMController later
        // exposes the wrapper itself.
        this.previewer.setBGM(this.bgmController.getControler());
        // Each callback writes playerState and stage before posting anything. The stage write is
        // what unblocks a worker waiting in waitForStage.
        this.previewer.addCallback(new INSPreviewer.Callback() {
            public void onNewItem(int index) {
                Log.i("InstaAVFramePlayer", "onNewItem:" + index);
            }

            // No state changes here, and seekTo does not wait, so this listener is the only signal
            // that a seek finished.
            public void onSeekComplete(long pts) {
                Log.i("InstaAVFramePlayer", "onSeekComplete:" + pts);
                postOnMainThread(new Runnable() {
                    public void run() {
                        if (seekCompleteListener != null) {
                            seekCompleteListener.onSeekComplete(InstaAVFramePlayer.this);
                        }

                    }
                });
            }

            // The current position and the duration are passed to the listener.
            public void onPaused() {
                Log.i("InstaAVFramePlayer", "onPaused");
                setPlayerState(PLAYER_STATE.PAUSED);
                setStage(Stage.PAUSED);
                postOnMainThread(new Runnable() {
                    public void run() {
                        if (stateChangedListener != null) {
                            long lastPosition = getCurrentPosition();
                            stateChangedListener.onPositionChanged(lastPosition, getDuration());
                            stateChangedListener.onPaused();
                        }

                    }
                });
            }

            // Writes STARTED to both fields, which releases a start or resume task waiting on the
            // worker.
            public void onPlaying() {
                Log.i("InstaAVFramePlayer", "onPlaying");
                setPlayerState(PLAYER_STATE.STARTED);
                setStage(Stage.STARTED);
                postOnMainThread(new Runnable() {
                    public void run() {
                        if (stateChangedListener != null) {
                            stateChangedListener.onPlaying();
                        }

                    }
                });
            }

            // Ignored seeks do not reach the seek-complete listener.
            public void onSeekIgnored(long pts) {
            }

            // PlayerCallback is called directly on the callback's own thread, while the prepared
            // listener runs later on the main thread.
            public void onPrepared() {
                Log.i("InstaAVFramePlayer", "onPrepared");
                setPlayerState(PLAYER_STATE.PREPARED);
                setStage(Stage.PREPARED);
                if (getCallback() != null) {
                    getCallback().onPlayerPrepareOK();
                }

                postOnMainThread(new Runnable() {
                    public void run() {
                        if (preparedListener != null) {
                            preparedListener.onPrepared(InstaAVFramePlayer.this);
                        }

                    }
                });
            }

            // Stage is not changed, so after a STARTED run it still reads STARTED. With looping
            // on, the queued start passes its PLAYBACKCOMPLETED check and its
            // waitForStage(STARTED) returns at once.
            public void onCompletion() {
                Log.i("InstaAVFramePlayer", "onCompletion");
                setPlayerState(PLAYER_STATE.PLAYBACKCOMPLETED);
                if (looping) {
                    start();
                }

                postOnMainThread(new Runnable() {
                    public void run() {
                        if (stateChangedListener != null) {
                            stateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
                        }

                        if (completionListener != null) {
                            completionListener.onCompletion(InstaAVFramePlayer.this);
                        }

                    }
                });
            }

            // Sets the permanent ERROR state and the CANCELED stage, so a task blocked in
            // waitForStage returns false. The same code is passed as both arguments to
            // PlayerCallback and to the error listener.
            public void onError(final int what) {
                Log.i("InstaAVFramePlayer", "onError(what, extra)=(" + what + "," + what + ")");
                setPlayerState(PLAYER_STATE.ERROR);
                setStage(Stage.CANCELED);
                if (getCallback() != null) {
                    getCallback().onPlayerError(what, what);
                }

                postOnMainThread(new Runnable() {
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(InstaAVFramePlayer.this, what, what);
                        }

                    }
                });
            }
        });
        Log.i("InstaAVFramePlayer", "init step 3");
        this.running = true;
        // Worker thread runs queued tasks until stopped and the queue is empty
        this.workerThread = new Thread(new Runnable() {
            public void run() {
                while (running || !taskQueue.isEmpty()) {
                    drainTasks();
                }

            }
        });
        this.workerThread.start();
        // Skipped if the state is already ERROR, as setPlayerState refuses it.
        this.setPlayerState(PLAYER_STATE.INITIALIZED);
    }

    /**
     * Returns true only when a previewer exists and playerState is STARTED; PAUSED and
     * PLAYBACKCOMPLETED give false.
     */
    public boolean isPlaying() {
        if (this.previewer != null) {
            return this.playerState == PLAYER_STATE.STARTED || this.playerState == PLAYER_STATE.PAUSED || this.playerState == PLAYER_STATE.PLAYBACKCOMPLETED ? this.playerState == PLAYER_STATE.STARTED : false;
        } else {
            return false;
        }
    }

    public boolean isCompleteState() {
        return this.playerState == PLAYER_STATE.PLAYBACKCOMPLETED;
    }

    /**
     * Does nothing when the previewer is already null. Any exception is logged and the remaining
     * release steps are skipped, leaving the previewer field set.
     */
    public void destroy() {
        Log.i("InstaAVFramePlayer", "destroy");
        if (this.previewer != null) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this);
            }

            try {
                this.running = false;
                // Waits for the worker to run every queued task, so none of them touches the
                // previewer after it is stopped and released below.
                this.workerThread.join();
                this.previewer.stop();
                this.setPlayerState(PLAYER_STATE.STOPPED);
                Log.i("InstaAVFramePlayer", "release step 1");
                // Detaches callbacks before release so no further state or listener updates arrive
                // during teardown.
                this.previewer.addCallback((INSPreviewer.Callback)null);
                this.previewer.release();
                this.previewer = null;
                Log.i("InstaAVFramePlayer", "release step 2");
                this.bgmController.releaseControler();
                this.bgmController = null;
                this.setPlayerState(PLAYER_STATE.IDLE);
                this.setStage(Stage.UNKNOWN);
            } catch (Exception e) {
                Log.e("InstaAVFramePlayer", "release has error !!!");
            }

        }
    }

    /**
     * Writes the URL into every media item at once on the caller's thread, then queues
     * setMediaItems and prepare. Nothing in this overload throws.
     */
    public void setDataSource(String url) throws Throwable {
        INSPreviewer.MediaItem[] items = this.mediaItems;
        int count = items.length;

        for(int index = 0; index < count; ++index) {
            INSPreviewer.MediaItem item = items[index];
            item.fileUrl = url;
            Log.i("InstaAVFramePlayer", "setDataSource url:" + url + " range:" + item.startTime + "," + item.endTime);
        }

        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                Log.i("InstaAVFramePlayer", "setMediaItems");
                previewer.setMediaItems(mediaItems);
                previewer.setEnableHwaccel(true);
                if (playerState == PLAYER_STATE.INITIALIZED) {
                    Log.i("InstaAVFramePlayer", "prepare");
                    previewer.prepare();
                    // Blocking here holds back every later task. For example, setDataSource
                    // followed at once by start runs the start task only after onPrepared, so its
                    // PREPARED check passes.
                    waitForStage(Stage.PREPARED);
                } else {
                    logStateError(" can't to prepare!!");
                }

            }
        });
    }

    /**
     * The Uri overload and both FileDescriptor overloads log and then always throw
     * IllegalAccessException; only the String path reaches the previewer.
     */
    public void setDataSource(Context context, Uri uri) throws Throwable {
        Log.i("InstaAVFramePlayer", "setDataSource :" + uri.toString());
        throw new IllegalAccessException("INSPreviewer can't support uri!!!");
    }

    public void setDataSource(FileDescriptor fd) throws Throwable {
        Log.i("InstaAVFramePlayer", "setDataSource :" + fd.toString());
        throw new IllegalAccessException("INSPreviewer can't support FileDescriptor!!!");
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws Throwable {
        Log.i("InstaAVFramePlayer", "setDataSource :" + fd.toString());
        throw new IllegalAccessException("INSPreviewer can't support FileDescriptor!!!");
    }

    public void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener listener) {
    }

    public void setOnRendererFpsReportListener(OnRendererFpsReportListener listener) {
    }

    /**
     * Accepted from PREPARED, PAUSED or PLAYBACKCOMPLETED; the worker then blocks until onPlaying,
     * or until onError releases it.
     */
    public void start() {
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                if (previewer != null) {
                    if (playerState == PLAYER_STATE.PREPARED || playerState == PLAYER_STATE.PAUSED || playerState == PLAYER_STATE.PLAYBACKCOMPLETED) {
                        Log.i("InstaAVFramePlayer", "start");
                        previewer.start();
                        waitForStage(Stage.STARTED);
                    } else {
                        logStateError(" can't to start");
                    }
                }

            }
        });
    }

    /**
     * Queues a seek to 0 and a pause. The pause acts only if the state is STARTED when it runs.
     * onStopped is posted immediately, not after those tasks run, and playerState is never set to
     * STOPPED here.
     */
    public void stop() {
        Log.i("InstaAVFramePlayer", "stop");
        this.seekTo(0);
        this.pause();
        this.postOnMainThread(new Runnable() {
            public void run() {
                if (stateChangedListener != null) {
                    stateChangedListener.onStopped();
                }

            }
        });
    }

    public void setLooping(boolean looping) {
        Insta360Log.i("InstaAVFramePlayer", "setLooping:" + looping);
        this.looping = looping;
    }

    /**
     * Passes the value through unchanged and does not wait. Progress is reported only through
     * onSeekComplete.
     */
    public void seekTo(final int imSeconds) {
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                if (previewer != null) {
                    if (playerState == PLAYER_STATE.PREPARED || playerState == PLAYER_STATE.STARTED || playerState == PLAYER_STATE.PAUSED || playerState == PLAYER_STATE.PLAYBACKCOMPLETED) {
                        Log.i("InstaAVFramePlayer", "seekTo:" + imSeconds);
                        previewer.seekTo(imSeconds);
                    } else {
                        logStateError(" can't seekto position!!");
                    }
                }

            }
        });
    }

    /**
     * Runs on the caller's thread, not the queue. Outside PREPARED, STARTED, PAUSED and
     * PLAYBACKCOMPLETED it logs and returns 0. The int cast keeps only the low 32 bits of the
     * previewer value.
     */
    public long getDuration() {
        if (this.previewer != null) {
            if (this.playerState != PLAYER_STATE.PREPARED && this.playerState != PLAYER_STATE.STARTED && this.playerState != PLAYER_STATE.PAUSED && this.playerState != PLAYER_STATE.PLAYBACKCOMPLETED) {
                this.logStateError(" can't get duration");
                return 0L;
            } else {
                return (long)((int)this.previewer.getDuration());
            }
        } else {
            return 0L;
        }
    }

    /**
     * Uses the same state gate as getDuration. The ticker calls it only in STARTED, so it does not
     * trigger the error log.
     */
    public int getCurrentPosition() {
        if (this.previewer != null) {
            if (this.playerState != PLAYER_STATE.PREPARED && this.playerState != PLAYER_STATE.STARTED && this.playerState != PLAYER_STATE.PAUSED && this.playerState != PLAYER_STATE.PLAYBACKCOMPLETED) {
                this.logStateError(" can't get current position");
                return 0;
            } else {
                return (int)this.previewer.getCurrentPosition();
            }
        } else {
            return 0;
        }
    }

    public String getGyro() {
        return null;
    }

    /**
     * Only valid from STARTED; otherwise the request is logged and dropped rather than deferred.
     */
    public void pause() {
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                if (previewer != null) {
                    if (playerState == PLAYER_STATE.STARTED) {
                        Log.i("InstaAVFramePlayer", "pause");
                        previewer.pause();
                        waitForStage(Stage.PAUSED);
                    } else {
                        logStateError(" can't to pause!!");
                    }
                }

            }
        });
    }

    /**
     * Uses the same accepted states and the same wait as start, but calls the previewer's resume.
     */
    public void resume() {
        this.enqueueTask(new PlayerTask() {
            protected void execute() {
                if (previewer != null) {
                    if (playerState == PLAYER_STATE.PREPARED || playerState == PLAYER_STATE.PAUSED || playerState == PLAYER_STATE.PLAYBACKCOMPLETED) {
                        Log.i("InstaAVFramePlayer", "resume");
                        previewer.resume();
                        waitForStage(Stage.STARTED);
                    } else {
                        logStateError(" can't to resume!!");
                    }
                }

            }
        });
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return this.volume;
    }

    public IBGMController getBGMController() {
        return this.bgmController;
    }

    /**
     * Applied directly instead of queued, so it can overtake pending tasks. Called right after
     * setDataSource, the state is usually still INITIALIZED and the speed is only logged.
     */
    public void setPlaybackSpeed(double speed) {
        if (this.previewer != null) {
            if (this.playerState != PLAYER_STATE.PREPARED && this.playerState != PLAYER_STATE.STARTED && this.playerState != PLAYER_STATE.PAUSED && this.playerState != PLAYER_STATE.PLAYBACKCOMPLETED) {
                this.logStateError(" can't set playback speed:" + speed);
            } else {
                this.previewer.setPlaybackSpeed(speed);
            }
        }

    }

    /**
     * True, so the renderer supplies a GlTarget through onCreateGLTarget.
     */
    public boolean useGLTarget() {
        return true;
    }

    public void setOnBufferingUpdateListener(ISurfacePlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnStateChangedListener(ISurfacePlayer.OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    public void setOnErrorListener(ISurfacePlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnPreparedListener(ISurfacePlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(ISurfacePlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setOnInfoListener(ISurfacePlayer.OnInfoListener listener) {
    }

    public void setOnCompletionListener(ISurfacePlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOption(String key, boolean value) {
    }

    public void setOption(String key, int value) {
    }

    public void setOption(String key, long value) {
    }

    public void setOption(String key, double value) {
    }

    public boolean useDualStream() {
        return false;
    }

    /**
     * Reads the current frame synchronously and stores rawPts multiplied by 1000 under
     * originalPts. In other states it returns false and leaves any earlier value in the bundle.
     */
    public boolean readExtras() {
        if (this.previewer != null && (this.playerState == PLAYER_STATE.PREPARED || this.playerState == PLAYER_STATE.PAUSED || this.playerState == PLAYER_STATE.PLAYBACKCOMPLETED || this.playerState == PLAYER_STATE.STARTED)) {
            INSPreviewer.FrameInfo frameInfo = new INSPreviewer.FrameInfo();
            this.previewer.getFrameInfo(frameInfo);
            this.extras.putLong("originalPts", frameInfo.rawPts * 1000L);
            return true;
        } else {
            return false;
        }
    }

    public Bundle getExtra() {
        return this.extras;
    }

    private void setStage(InstaAVFramePlayer.Stage stage) {
        this.stage = stage;
    }

    // Blocks until the given stage is reached or the player is canceled
    final boolean waitForStage(InstaAVFramePlayer.Stage desireStage) {
        // Polls every 10 ms and returns immediately if the stage already matches. It returns false
        // on CANCELED or when interrupted; the interrupt is only logged.
        try {
            while(this.stage != desireStage && this.stage != Stage.CANCELED) {
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
            Log.e("InstaAVFramePlayer", e.getMessage());
        }

        return this.stage == desireStage;
    }

    /**
     * offer on a LinkedList always succeeds, so this returns true.
     */
    protected boolean enqueueTask(InstaAVFramePlayer.PlayerTask task) {
        synchronized(this.taskQueue) {
            return this.taskQueue.offer(task);
        }
    }

    /**
     * Polls under the lock but runs each task outside it. Other threads, such as onCompletion
     * queueing start, can enqueue while a task is blocked in waitForStage.
     */
    protected void drainTasks() {
        while(true) {
            InstaAVFramePlayer.PlayerTask task;
            synchronized(this.taskQueue) {
                task = this.taskQueue.poll();
            }

            if (task == null) {
                return;
            }

            task.run();
        }
    }

    /**
     * Catches every Throwable from execute, so a failing task is logged and the worker moves on to
     * the next task.
     */
    public abstract class PlayerTask implements Runnable {
        public void run() {
            try {
                this.execute();
            } catch (Throwable e) {
                Log.e("InstaAVFramePlayer", e.getMessage());
            }

        }

        protected abstract void execute();
    }

    /**
     * Holds the stages that callbacks report for waitForStage; CANCELED is written only by
     * onError.
     */
    enum Stage {
        UNKNOWN,
        PREPARED,
        STARTED,
        PAUSED,
        CANCELED
    }
}
