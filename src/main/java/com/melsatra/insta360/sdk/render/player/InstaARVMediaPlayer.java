/*
 * Drives a MediaPreviewer behind the ISurfacePlayer interface and keeps its own PLAYER_STATE
 * machine, which decides whether each call is acted on or only logged. Preparation and seeks are
 * queued as ActionTasks and run in order on a private worker thread. The preparation task holds
 * that thread until the previewer reports onPrepared or onError. Previewer callbacks change state
 * directly, then post listener calls to a main-looper Handler, which also polls the position every
 * 50 ms. The expected order is optional setMediaItems, then setDataSource, then start, pause or
 * seekTo once PREPARED; destroy drains the worker and releases the previewer.
 */
package com.melsatra.insta360.sdk.render.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Surface;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.arvmedia.MediaItem;
import com.melsatra.arvmedia.MediaSpeedSection;
import com.melsatra.arvmedia.previewer.MediaPreviewer;
import com.melsatra.arvmedia.previewer.PlayPosition;
import com.melsatra.arvmedia.previewer.VideoTexture;
import com.melsatra.insta360.sdk.render.player.bgm.IBGMController;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.rajawali3d.materials.textures.ISurfacePlayer;

public class InstaARVMediaPlayer implements ISurfacePlayer {

    private static final String TAG = "InstaARVMediaPlayer";
    private OnStateChangedListener stateChangedListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnCompletionListener completionListener;
    /**
     * Points at the task currently waiting for a previewer result. It is written by the worker and
     * cleared either by notifyResult on the callback side or by the task's own failure path.
     */
    private ActionTask pendingResultTask;
    private PlayerCallback playerCallback;
    /**
     * Cleared by destroy. The worker keeps looping until this is false and the queue is empty, so
     * tasks already queued still run during teardown.
     */
    private boolean running;
    private Thread playerThread;
    private Handler handler;
    /**
     * Guarded by its own monitor in both enqueueTask and the worker's poll.
     */
    private final Queue<ActionTask> taskQueue;
    /**
     * Returned by getExtra and read by getExactCurrentPosition under the keys frameSrcTime and
     * repeatMediaTimeOffset. Nothing in this class writes into it, and a key that is absent reads
     * as 0.
     */
    private Bundle extras = new Bundle();
    MediaPreviewer previewer;
    /**
     * Primary items left after setMediaItems filters them. While this is null, setDataSource
     * builds a single item from the path it is given.
     */
    MediaItem[] mediaItems;
    MediaItem[] secondaryMediaItems;
    /**
     * Changed only when a non-empty secondary list is supplied; otherwise it keeps its previous
     * value, 0 at first.
     */
    float mixVolume;
    boolean audioEnabled = true;

    private boolean looping = false;
    /**
     * Posts itself again every 50 ms whatever the state, but reports only while STARTED. It keeps
     * running until destroy removes it.
     */
    private Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && stateChangedListener != null) {
                stateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
            }
            handler.postDelayed(this, 50L);
        }
    };

    PLAYER_STATE state = PLAYER_STATE.IDLE;

    public InstaARVMediaPlayer(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
        // Uses the main looper, so every listener runs on the UI thread, whichever thread
        // triggered the event.
        handler = new Handler(Looper.getMainLooper());
        taskQueue = new LinkedList();
        // Builds the previewer and starts the worker, so a new instance is already INITIALIZED.
        initPlayer();
    }

    @Override
    public void setDataSource(String data) throws Throwable {
        // Runs at once on the caller's thread, while the data-source and prepare steps run later
        // on the worker.
        previewer.initGLContext();
        // The task is tagged PREPARED, so after prepare() the worker thread blocks until
        // onPrepared or onError wakes it; tasks queued behind it wait too.
        enqueueTask(new ActionTask(ForResult.PREPARED) {
            @Override
            protected void performAction() {
                // The state is checked when the task runs, not when it is queued.
                if (state == PLAYER_STATE.INITIALIZED) {
                    MediaItem[] items = mediaItems;
                    // Without setMediaItems, one item is created covering 0 to Integer.MAX_VALUE.
                    // For example, setDataSource("/x.mp4") gives fileUrl {"/x.mp4"}. mediaItems is
                    // read when the task runs, so setMediaItems must be called before that point.
                    if (mediaItems == null) {
                        MediaItem item = new MediaItem();
                        item.startTime = 0L;
                        item.endTime = Integer.MAX_VALUE;
                        item.fileUrl = new String[] { data };
                        items = new MediaItem[] { item };
                    }
                    previewer.setDataSource(items, secondaryMediaItems, mixVolume, audioEnabled);
                    previewer.prepare();
                } else {
                    logStateError("setDataSource, but mState is: " + state);
                }
            }
        });
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws Throwable {
        Log.i(TAG, "setDataSource :" + uri.toString());
        // Only the String path overload is supported; the Uri and FileDescriptor overloads log and
        // then throw IllegalAccessException.
        throw new IllegalAccessException("InstaARVMediaPlayer can't support uri!!!");
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws Throwable {
        Log.i(TAG, "setDataSource :" + fd.toString());
        throw new IllegalAccessException("InstaARVMediaPlayer can't support FileDescriptor!!!");
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws Throwable {
        Log.i(TAG, "setDataSource :" + fd.toString());
        throw new IllegalAccessException("InstaARVMediaPlayer can't support FileDescriptor!!!");
    }

    @Override
    public void start() {
        if (previewer != null) {
            // Accepted from PREPARED, PAUSED or either completed state. Any other state only logs,
            // and after destroy (previewer null) nothing happens.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                previewer.start();
                // The state changes on the caller's thread before onPlaying is posted, so
                // isPlaying is already true when the listener runs.
                setState(PLAYER_STATE.STARTED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateChangedListener != null) {
                            stateChangedListener.onPlaying();
                        }
                    }
                });
            } else {
                logStateError("start, but mState is: " + state);
            }
        }
    }

    @Override
    public String getGyro() {
        return null;
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        // There is no STOPPED outcome here. The seek is only queued, while pause takes effect at
        // once, so the player ends up PAUSED or PLAYBACKCOMPLETED_PAUSED and can be started again.
        // onStopped is posted even when pause rejected the state.
        seekTo(0);
        pause();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateChangedListener != null) {
                    stateChangedListener.onStopped();
                }
            }
        });
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy" + this);
        if (previewer != null) {
            if (handler != null) {
                // Stops the position polling before the previewer goes away.
                handler.removeCallbacks(positionUpdater);
            }
            try {
                // Clearing running lets the worker leave its loop once the queue is empty, and
                // join then waits for any queued seeks to finish.
                running = false;
                // If a PREPARED task is still waiting for its callback, join blocks until
                // onPrepared or onError arrives.
                playerThread.join();
                // If the state is ERROR, setState refuses both STOPPED and IDLE, so the state
                // stays ERROR.
                previewer.stop();
                setState(PLAYER_STATE.STOPPED);
                previewer.release();
                previewer = null;
                setState(PLAYER_STATE.IDLE);
            } catch (Exception e) {
                Log.e(TAG, "release has error !!!" + this);
            }
        } else {
            Log.e(TAG, "destroy Error : mMediaPreviewer is null" + this);
        }
    }

    @Override
    public void pause() {
        if (previewer != null) {
            // Only STARTED or PLAYBACKCOMPLETED can pause. The completed case is kept distinct so
            // a later seek can turn it into PAUSED.
            if (state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                Log.i(TAG, "pause");
                previewer.pause();
                if (state == PLAYER_STATE.STARTED) {
                    setState(PLAYER_STATE.PAUSED);
                } else setState(PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateChangedListener != null) {
                            stateChangedListener.onPaused();
                        }
                    }
                });
            } else {
                logStateError("pause, but mState is: " + state);
            }
        }
    }

    @Override
    public void resume() {
        // Same state rules as start.
        start();
    }

    @Override
    public void seekTo(final int msec) {
        // With a null ForResult the worker does not wait for onSeekComplete. The queue is FIFO and
        // the preparation task blocks, so a seek queued right after setDataSource is checked only
        // after onPrepared has set PREPARED.
        enqueueTask(new ActionTask(null) {
            @Override
            protected void performAction() {
                if (previewer != null) {
                    if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                        Log.i(TAG, "seekTo:" + msec);
                        previewer.seekTo(msec);
                    } else {
                        logStateError("seekTo, but mState is: " + state);
                    }
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        if (previewer != null) {
            // Only STARTED counts; a completed player is not playing, even while looping is about
            // to restart it.
            return state == PLAYER_STATE.STARTED;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCompleteState() {
        return state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED;
    }

    @Override
    public boolean useDualStream() {
        if (mediaItems != null) {
            // Two URLs in the first primary item mean dual stream; for example fileUrl {a, b}
            // gives true. mediaItems is assigned only when non-empty, so index 0 exists. Playback
            // from a plain path reports false.
            return mediaItems[0].fileUrl.length == 2;
        } else {
            return false;
        }
    }

    @Override
    public boolean useGLTarget() {
        // Video reaches the previewer through onCreateVideoTexture, not a GL target.
        return false;
    }

    @Override
    public void initPlayer() {
        Log.i(TAG, "initPlayer" + this);
        // Re-initialising tears down the old previewer first, which also joins the old worker.
        if (this.previewer != null) this.destroy();
        handler.postDelayed(positionUpdater, 50L);
        previewer = new MediaPreviewer();
        // Each callback below changes state on whatever thread the previewer calls from, then
        // posts the listener call to the handler.
        previewer.addCallback(new MediaPreviewer.Callback() {
            @Override
            public void onPrepared() {
                Log.i(TAG, "onPrepared");
                // The state is set before notifyResult wakes the worker, so tasks queued behind
                // preparation already see PREPARED.
                setState(PLAYER_STATE.PREPARED);
                this.notifyResult(ForResult.PREPARED);
                if (getPlayerCallback() != null) {
                    // The PlayerCallback is called directly on the callback thread, unlike the
                    // listeners, which are posted.
                    getPlayerCallback().onPlayerPrepareOK();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (preparedListener != null) {
                            preparedListener.onPrepared(InstaARVMediaPlayer.this);
                        }
                    }
                });
            }

            @Override
            public void onSeekComplete(long msec) {
                Log.i(TAG, "onSeekComplete:" + msec);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A seek takes the player out of its completed state: PLAYBACKCOMPLETED
                        // becomes STARTED and PLAYBACKCOMPLETED_PAUSED becomes PAUSED. This
                        // happens on the main thread.
                        if (state == PLAYER_STATE.PLAYBACKCOMPLETED) {
                            setState(PLAYER_STATE.STARTED);
                        } else if (state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                            setState(PLAYER_STATE.PAUSED);
                        }
                        if (seekCompleteListener != null) {
                            seekCompleteListener.onSeekComplete(InstaARVMediaPlayer.this);
                        }
                    }
                });
            }

            @Override
            public void onCompletion() {
                Log.i(TAG, "onCompletion");
                setState(PLAYER_STATE.PLAYBACKCOMPLETED);
                // PLAYBACKCOMPLETED is one of the states start accepts, so looping moves straight
                // back to STARTED and posts onPlaying.
                if (looping) {
                    start();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateChangedListener != null) {
                            // Sends one last position report, because the 50 ms poller skips any
                            // state other than STARTED.
                            stateChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
                        }
                        if (completionListener != null) {
                            completionListener.onCompletion(InstaARVMediaPlayer.this);
                        }
                    }
                });
            }

            @Override
            public void onError(final int errorCode) {
                // The single code is passed on as both what and extra.
                Log.i(TAG, "onError(what, extra)=(" + errorCode + "," + errorCode + ")");
                // ERROR is terminal, since setState ignores every later change.
                setState(PLAYER_STATE.ERROR);
                // An error also ends the wait of a task blocked for preparation.
                this.notifyResult(ForResult.PREPARED);
                if (getPlayerCallback() != null) {
                    getPlayerCallback().onPlayerError(errorCode, errorCode);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorListener != null) {
                            errorListener.onError(InstaARVMediaPlayer.this, errorCode, errorCode);
                        }
                    }
                });
            }

            // Wakes the worker thread if the pending task waits for this result.
            private void notifyResult(ForResult forResult) {
                if (pendingResultTask != null) {
                    // Only a task waiting for this same result is released. The notify uses the
                    // playerThread monitor, which is the same object the worker waits on through
                    // Thread.currentThread().
                    if (pendingResultTask.forResult == forResult) {
                        pendingResultTask = null;
                        if (playerThread != null) {
                            synchronized (playerThread) {
                                playerThread.notifyAll();
                            }
                        }
                    }
                }
            }
        });
        // Set before the thread starts, so the loop condition is true on its first check.
        running = true;
        playerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // While running, the loop keeps polling even when the queue is empty. After
                // destroy, it continues until every queued task has run.
                while (running || !taskQueue.isEmpty()) {
                    while (true) {
                        ActionTask task;
                        // Only the poll holds the queue lock, and task.run happens outside it, so
                        // a blocked task never stops enqueueTask from adding more.
                        synchronized (taskQueue) {
                            task = taskQueue.poll();
                        }
                        if (task == null) {
                            break;
                        }
                        task.run();
                    }
                }
            }
        });
        playerThread.start();
        // If the state is already ERROR, it stays ERROR, because setState refuses to leave it.
        this.setState(PLAYER_STATE.INITIALIZED);
    }

    @Override
    public void setLooping(boolean loop) {
        Log.i(TAG, "setLooping:" + loop);
        this.looping = loop;
    }

    @Override
    public long getDuration() {
        if (previewer != null) {
            // Duration is reported only from PREPARED onward; any earlier state logs and returns
            // 0.
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                return (int) previewer.getDuration();
            } else {
                logStateError("getDuration, but mState is: " + state);
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (previewer != null) {
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                PlayPosition playPosition = previewer.getCurrentPosition();
                if (playPosition != null) {
                    // Media time is narrowed to int, and a null position from the previewer reads
                    // as 0.
                    return (int) playPosition.getMediaTime();
                } else {
                    return 0;
                }
            } else {
                logStateError("getCurrentPosition, but mState is: " + state);
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Nullable
    public PlayPositionInfo getExactCurrentPosition() {
        if (previewer != null) {
            if (state == PLAYER_STATE.PREPARED || state == PLAYER_STATE.STARTED || state == PLAYER_STATE.PAUSED || state == PLAYER_STATE.PLAYBACKCOMPLETED || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                // Builds the result from the extras Bundle rather than the previewer; outside the
                // accepted states it returns null.
                Bundle extras = getExtra();
                PlayPositionInfo playPositionInfo = new PlayPositionInfo(
                        extras.getLong("frameSrcTime"),
                        extras.getLong("repeatMediaTimeOffset")
                );
                return playPositionInfo;
            } else {
                logStateError("getCurrentPosition, but mState is: " + state);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public IBGMController getBGMController() {
        return null;
    }


    @Override
    public void setVolume(float volume) {
        previewer.setVolume(volume);
    }

    @Override
    public float getVolume() {
        return (float) previewer.getVolume();
    }

    @Override
    public void setPlaybackSpeed(double speed) {
        if (previewer != null) {
            // Speed changes follow the same accepted states as getDuration; in any other state the
            // call only logs.
            if (state == PLAYER_STATE.PREPARED ||
                    state == PLAYER_STATE.STARTED ||
                    state == PLAYER_STATE.PAUSED ||
                    state == PLAYER_STATE.PLAYBACKCOMPLETED ||
                    state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED) {
                previewer.setPlaySpeed(speed);
            } else {
                logStateError("setPlaybackSpeed, but mState is: " + state);
            }
        }
    }

    /**
     * Inner class holding the source frame time and repeat offset read from the extras.
     */
    public class PlayPositionInfo {
        long frameSrcTime;
        long repeatMediaTimeOffset;

        public PlayPositionInfo(long frameSrcTime, long repeatMediaTimeOffset) {
            this.frameSrcTime = frameSrcTime;
            this.repeatMediaTimeOffset = repeatMediaTimeOffset;
        }
    }

    /**
     * All four setOption overloads ignore their arguments.
     */
    @Override
    public void setOption(String s, boolean b) {

    }

    @Override
    public void setOption(String s, long l) {

    }

    @Override
    public void setOption(String s, double v) {

    }

    @Override
    public void setOption(String s, int i) {

    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * The info, FPS and buffering listeners are accepted and discarded.
     */
    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {

    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener renderingFpsUpdateListener) {

    }

    @Override
    public void setOnRendererFpsReportListener(OnRendererFpsReportListener onRendererFpsReportListener) {

    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener bufferingUpdateListener) {

    }

    /**
     * The Surface and GlTarget hooks do nothing; video is attached through onCreateVideoTexture.
     */
    @Override
    public void onCreateSurface(Surface surface) {

    }

    @Override
    public void onCreateSecSurface(Surface secSurface) {

    }

    @Override
    public void onReleaseSurface(Surface surface) {

    }

    @Override
    public void onReleaseSecSurface(Surface secSurface) {

    }

    @Override
    public void onCreateGLTarget(GlTarget target) {

    }

    @Override
    public void onReleaseGLTarget(GlTarget target) {

    }

    @Override
    public boolean readExtras() {
        // True in the same five states where the position and duration getters return live values.
        return previewer != null
                && (state == PLAYER_STATE.PREPARED
                || state == PLAYER_STATE.PAUSED
                || state == PLAYER_STATE.PLAYBACKCOMPLETED
                || state == PLAYER_STATE.PLAYBACKCOMPLETED_PAUSED
                || state == PLAYER_STATE.STARTED);
    }

    @Override
    public Bundle getExtra() {
        return extras;
    }

    public PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    public void setMediaItems(List<MediaItem> items) {
        this.setMediaItems(items, null);
    }

    public void setMediaItems(List<MediaItem> items, List<MediaItem> items2) {
        // The mix defaults to 1.0 when a non-empty secondary list is given, otherwise 0.
        this.setMediaItems(items, items2, (items2 != null && !items2.isEmpty()) ? 1.0f : 0);
    }

    public void setMediaItems(List<MediaItem> items, List<MediaItem> items2, float mix) {
        // Audio defaults to enabled.
        this.setMediaItems(items, items2, mix, true);
    }

    public void setMediaItems(List<MediaItem> items, List<MediaItem> items2, float mix, boolean audio) {
        List<MediaItem> itemList = new ArrayList<>();
        audioEnabled = audio;

        // A null items list throws NullPointerException from this loop.
        for (MediaItem mediaItem : items) {
            if (mediaItem.fileUrl == null) {
                Log.e(TAG, "!!!!!!!! setMediaItems ERROR!!! illegal mediaItem remove! fileUrl is null");
                continue;
            }
            // Items with no length are dropped; for example startTime 5000 and endTime 5000 is
            // removed.
            if (mediaItem.startTime >= mediaItem.endTime) {
                Log.e(TAG, "!!!!!!!! setMediaItems ERROR!!! illegal mediaItem remove! startTime  = " + mediaItem.startTime + ", endTime = " + mediaItem.endTime);
                continue;
            }
            // Sections are filtered in place on the caller's MediaItem. Only sections with
            // startTime at least 0 and endTime greater than startTime are kept, and if none
            // survive the field becomes null rather than an empty array.
            if (mediaItem.speedSections != null) {
                List<MediaSpeedSection> speedSectionList = new ArrayList<>();
                for (MediaSpeedSection speedSection : mediaItem.speedSections) {
                    if (speedSection.startTime < 0 || speedSection.endTime <= speedSection.startTime) {
                        Log.e(TAG, "!!!!!!!! setMediaItems ERROR!!! remove illegal SpeedSection startTime = " + speedSection.startTime + ", endTime = " + speedSection.endTime);
                        continue;
                    }
                    speedSectionList.add(speedSection);
                }
                if (!speedSectionList.isEmpty()) {
                    MediaSpeedSection[] speedSections = new MediaSpeedSection[speedSectionList.size()];
                    speedSections = speedSectionList.toArray(speedSections);
                    mediaItem.speedSections = speedSections;
                } else {
                    mediaItem.speedSections = null;
                }
            }
            itemList.add(mediaItem);
        }
        // If every item is dropped, the earlier mediaItems is kept; if that is null, setDataSource
        // falls back to its path.
        if (!itemList.isEmpty()) {
            MediaItem[] mediaItems = new MediaItem[itemList.size()];
            mediaItems = itemList.toArray(mediaItems);
            this.mediaItems = mediaItems;
        }

        // Secondary items are not validated. Passing null or an empty list leaves any earlier
        // secondary items and mix volume in place.
        if (items2 != null && !items2.isEmpty()) {
            this.mixVolume = mix;
            secondaryMediaItems = new MediaItem[items2.size()];
            secondaryMediaItems = items2.toArray(secondaryMediaItems);
        }
    }

    private void setState(PLAYER_STATE state) {
        // Once ERROR is reached, every later transition is logged and refused.
        if (this.state != PLAYER_STATE.ERROR) {
            this.state = state;
            Log.i(TAG, "mState: " + this.state);
        } else {
            logStateError("setState, but mState is: " + this.state);
        }
    }

    public void onCreateVideoTexture(VideoTexture videoTexture) {
        if (previewer != null) {
            // The texture is passed on only while a previewer exists.
            previewer.setVideoTexture(videoTexture);
        }
    }

    public void onCreateSecVideoTexture(VideoTexture videoTexture) {
    }

    public void onReleaseVideoTexture(VideoTexture videoTexture) {
    }

    public void onReleaseSecVideoTexture(VideoTexture videoTexture) {
    }

    /**
     * Returns -1 when there is no previewer.
     */
    public long convertMediaTimeToSrcTime(long mediaTime) {
        if (previewer != null) {
            return previewer.convertMediaTimeToSrcTime(mediaTime);
        }
        return -1;
    }

    /**
     * Returns -1 when there is no previewer.
     */
    public long convertSrcTimeToMediaTime(long srcTime) {
        if (previewer != null) {
            return previewer.convertSrcTimeToMediaTime(srcTime);
        }
        return -1;
    }

    /**
     * Runs on the worker. A task with a ForResult marks itself pending before performAction, so a
     * callback that fires during performAction still finds and clears it.
     */
    abstract class ActionTask implements Runnable {
        private ForResult forResult;

        ActionTask(ForResult forResult) {
            this.forResult = forResult;
        }

        protected abstract void performAction();

        @Override
        public void run() {
            try {
                if (forResult != null) {
                    pendingResultTask = this;
                }
                performAction();
                if (forResult != null) {
                    // Block the worker thread until the matching callback notifies it.
                    synchronized (Thread.currentThread()) {
                        // Checked while holding the monitor, so a callback that cleared the field
                        // before the wait began causes no wait, and spurious wakeups loop back.
                        while (pendingResultTask == this) {
                            Thread.currentThread().wait();
                        }
                    }
                    Log.i(TAG, "mForResult is Got!");
                }
            } catch (Throwable ex) {
                // Clears the pending marker on failure so a later callback does not match a task
                // that has already ended.
                if (pendingResultTask == this) {
                    pendingResultTask = null;
                }
                Log.e(TAG, "performAction failed", ex);
            }
        }
    }

    /**
     * PREPARED is the only result a task can wait for.
     */
    enum ForResult {
        PREPARED
    }

    protected boolean enqueueTask(ActionTask task) {
        synchronized (taskQueue) {
            // Returns the queue's offer result, which is true for a LinkedList.
            return taskQueue.offer(task);
        }
    }

    /**
     * Every rejected call logs the current state followed by the scope text.
     */
    private void logStateError(String scope) {
        Log.e(TAG, "========================================");
        Log.e(TAG, "====mState: " + state + scope);
        Log.e(TAG, "========================================");
    }
}
