/*
 * Wraps a native media player behind Java calls and the MediaController.MediaPlayerControl
 * interface. Callers set a data source, a surface or GL target and options, then call
 * prepareAsync. The native side posts events through notifyEvent onto a Handler bound to the
 * chosen Looper, and that Handler passes them to the registered listeners on the looper's thread.
 * A Java-only State field gates start, pause and the duration and position queries. Options
 * collected by setOption travel to native code as one Bundle at prepareAsync. The native libraries
 * load once per process, from a static initializer, before any instance exists.
 */
package com.melsatra.arplayer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.widget.MediaController;

import com.melsatra.nativeutils.Log;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Every control call forwards to a native method; the Java side keeps only the state, flags and
 * listeners that the notification handler and the MediaPlayerControl getters read.
 */
public class ARPlayer implements MediaController.MediaPlayerControl
{
    private static final String TAG = "ARPlayer_java";

    static
    {
        // Runs when the class initialises, so the native methods below resolve before any
        // constructor calls nativeCreate; load itself returns early on every call after the first
        // success.
        NativeLibsLoader.load();
    }

    /**
     * Tracked only in Java and never read back from native code. prepareAsync sets Prepare, start
     * moves Prepare or Pause to Start, pause moves Start to Pause, stop sets Stop, reset sets Idle
     * and release sets Release.
     */
    private enum State
    {
        Idle,
        Prepare,
        Start,
        Pause,
        Stop,
        Release
    }

    private State mState = State.Idle;
    private Context mContext;
    /**
     * No Java method in this class reads or writes this field; only native code can touch it.
     */
    private long mNativeInstance;
    /**
     * Set to true when a prepared notification is accepted; until then getDuration and
     * getCurrentPosition return 0.
     */
    private boolean mPrepared;
    /**
     * Both flags stay true until a prepared notification replaces them with the values from the
     * native metadata.
     */
    private boolean mCanSeek = true;
    private boolean mCanPause = true;
    /**
     * Last percent from a buffering update notification; 0 until the first one arrives.
     */
    private int mCurrentBufferPercentage;

    private OnPreparedListener mPreparedListener;
    private OnCompletionListener mCompletionListener;
    private OnSeekCompleteListener mSeekCompleteListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnRenderingFpsUpdateListener mRenderingFpsUpdateListener;
    private OnRendererFpsReportListener mRendererFpsReportListener;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;

    private Handler mNotificationHandler;

    /**
     * Gathers every setOption call; no method here removes a key, so values persist across reset
     * and are sent again at the next prepareAsync.
     */
    private Bundle mOptions = new Bundle();

    /**
     * Message codes that NotificationHandler switches on; any other code reaching it is logged as
     * unknown and dropped.
     */
    private static final int AR_PLAYER_NOTIFICATION_PREPARED = 1;
    private static final int AR_PLAYER_NOTIFICATION_COMPLETION = 2;
    private static final int AR_PLAYER_NOTIFICATION_ERROR = 3;
    private static final int AR_PLAYER_NOTIFICATION_INFO = 4;
    private static final int AR_PLAYER_NOTIFICATION_SEEK_COMPLETE = 5;
    private static final int AR_PLAYER_NOTIFICATION_VIDEO_SIZE = 6;
    private static final int AR_PLAYER_NOTIFICATION_BUFFERING_UPDATE = 7;
    private static final int AR_PLAYER_NOTIFICATION_RENDERING_FPS_UPDATE = 8;
    /**
     * This report carries its rate in arg1 as thousandths of a frame per second.
     */
    private static final int AR_PLAYER_MEDIA_INFO_RENDERER_FPS_REPORT = 9;

    /**
     * Public codes for callers to compare with the what argument of onInfo; no code in this class
     * reads them.
     */
    public static final int AR_PLAYER_MEDIA_INFO_BUFFERING_START = 1;
    public static final int AR_PLAYER_MEDIA_INFO_BUFFERING_END = 2;
    public static final int AR_PLAYER_MEDIA_INFO_BUFFERING_PROGRESS = 3;
    public static final int AR_PLAYER_MEDIA_INFO_DECODING_SLOW = 4;

    /**
     * Values for the software render target color option; prepareAsync writes COLOR_RGBA for the
     * matched devices.
     */
    public static final int COLOR_RGBA = 1;
    public static final int COLOR_YV12 = 0x32315659;
    public static final int COLOR_RGB565 = 4;

    /**
     * Option keys are plain Bundle keys handed unchanged to nativePrepareAsync; native code
     * decides what each one means.
     */
    public static final String FIND_STREAM_INFO_PROBE_BYTES = "find_stream_info_probe_bytes";
    public static final String FIND_STREAM_INFO_MAX_DURATION_MS = "find_stream_info_max_duration_ms";
	public static final String SUGGEST_NO_DELAY = "suggest_no_delay";

    public static final String RTMP_TCP_TIMEOUT_MS = "rtmp_tcp_timeout_ms";

    public static final String DISABLE_SOFTWARE_CODEC = "disable_software_codec";
    public static final String DISABLE_HARDWARE_CODEC = "disable_hardware_codec";

    public static final String VIDEO_BUFFERING_HARD_LIMIT_BYTES = "video_buffering_hard_limit_bytes";
    public static final String AUDIO_BUFFERING_HARD_LIMIT_BYTES = "audio_buffering_hard_limit_bytes";

    public static final String REALTIME_PACKET_SOURCE_MAX_VIDEO_FRAMES = "realtime_packet_source_max_video_frames";
    public static final String REALTIME_PACKET_SOURCE_MAX_AUDIO_DURATION_MS = "realtime_packet_source_max_audio_duration_ms";
    public static final String REALTIME_AUDIO_PLAYER_MAX_CACHE_TIME_MS = "realtime_audio_player_max_cache_time_ms";

    public static final String SOFTWARE_VIDEO_DECODING_THREAD_COUNT = "software_video_decoding_thread_count";


    public static final String PAUSE_PLAYBACK_WHEN_NO_SURFACE = "pause_playback_when_no_surface";

    public static final String REPORT_RENDER_FPS_EVERY_MILLISECONDS = "report_render_fps_every_milliseconds";
    public static final String TRACE_RENDER_INTERVAL = "trace_render_interval";

    public static final String MIN_BUFFERING_DURATION_MS = "min_buffering_duration_ms";
    public static final String MAX_BUFFERING_DURATION_MS = "max_buffering_duration_ms";

    public static final String ENABLE_CONVERT_TO_YV12 = "enable_convert_to_yv12";

    /**
     * The key constant is spelled with a lowercase l and must be referenced exactly that way;
     * prepareAsync stores an int under it.
     */
    public static final String SOFTWARE_RENDER_TARGET_COlOR = "software_render_target_color";

    public static final String RTSP_OVER_TCP = "rtsp_over_tcp";

    public static final String ENABLE_OUTPUT_SPATIAL_AUDIO = "enable_output_spatial_audio";

    public static final String OUTPUT_DECODING_FPS = "output_decoding_fps";
    public static final String OUTPUT_DECODING_FPS_INTERVAL = "output_decoding_fps_interval";
    public static final String OUTPUT_RENDERER_FPS = "output_renderer_fps";
    public static final String OUTPUT_RENDERER_FPS_INTERVAL = "output_renderer_fps_interval";
    public static final String ENABLE_FFMPEG_MEDIACODEC = "enable_ffmpeg_mediacodec";
    public static final String USE_GL_RENDERER = "use_gl_renderer";

    /**
     * The Looper is picked as the argument if given, else the calling thread's own, else the main
     * looper. A player built on a plain worker thread therefore runs its listeners on the main
     * thread.
     */
    public ARPlayer(Context context, Looper looper)
    {
        mContext = context;
        if (looper == null)
        {
            if (Looper.myLooper() != null)
            {
                looper = Looper.myLooper();
            }
            else
            {
                looper = Looper.getMainLooper();
            }
        }

        // Assigned before nativeCreate, so a notifyEvent arriving at any point after native
        // creation finds the handler set.
        mNotificationHandler = new NotificationHandler(this, looper);

        nativeCreate();

        Log.i(TAG, String.format("model:%s, product:%s, device:%s, manufacturer:%s, android version:%d, soc model:%s",
                Build.MODEL, Build.PRODUCT, Build.DEVICE, Build.MANUFACTURER, Build.VERSION.SDK_INT, getCpuName()));
    }

    /**
     * A fallback for players dropped without release; it calls the same release path, which
     * reaches nativeRelease.
     */
    @Override
    protected void finalize()
            throws Throwable
    {
        if (mState != State.Release)
        {
            Log.e(TAG, "finalize(): player not released, force clean");
            release();
        }
        super.finalize();
    }

    /**
     * Releases natively first, then marks the state, so start and pause are rejected in Java
     * afterwards. Nothing here checks for an earlier release, so each call reaches nativeRelease.
     */
    public void release()
    {
        Log.i(TAG, "release");
        nativeRelease();
        mState = State.Release;
    }

    /**
     * The path goes to native code unchanged; the URI overload also falls back to this with the
     * URI's string form.
     */
    public void setDataSource(String path)
    {
        Log.i(TAG, "setDataSource: " + path);
        nativeSetDataSource(path);
    }

    /**
     * Resolution order: a file URI uses its path, and a settings content URI becomes the actual
     * default ringtone URI. The URI is then opened through the ContentResolver. If opening throws
     * SecurityException or IOException, the URI string goes to the path overload. A null
     * descriptor returns without setting any source.
     */
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        String scheme = uri.getScheme();
        if ("file".equals(scheme))
        {
            String path = uri.getPath();
            setDataSource(path);
            return;
        }
        if ("content".equals(scheme) &&
                "settings".equals(uri.getAuthority()))
        {
            // Maps the settings URI to a ringtone type and looks up the URI stored for it; a null
            // result means there is nothing to play and ends with FileNotFoundException.
            int type = RingtoneManager.getDefaultType(uri);
            Uri cacheUri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
            if (cacheUri == null)
            {
                throw new FileNotFoundException("Failed to resolve default ringtone");
            }
            uri = cacheUri;
        }

        AssetFileDescriptor fd = null;
        try
        {
            ContentResolver resolver = context.getContentResolver();
            fd = resolver.openAssetFileDescriptor(uri, "r");
            if (fd == null)
            {
                return;
            }
            // A negative declared length means AssetFileDescriptor does not know the length, so
            // the whole descriptor is passed; otherwise only the declared range from the start
            // offset is passed.
            if (fd.getDeclaredLength() < 0)
            {
                setDataSource(fd.getFileDescriptor());
            }
            else
            {
                setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
            }
            return;
        }
        catch (SecurityException | IOException ex)
        {
            Log.w(TAG, "Couldn't open file on client side; trying server side: " + ex);
        }
        finally
        {
            // Runs on both the success return and the exception path, closing the Java descriptor
            // once the native call has returned.
            if (fd != null)
            {
                fd.close();
            }
        }

        // Reached only after the open attempt threw, since both successful branches and the null
        // case return inside the try.
        setDataSource(uri.toString());
    }

    public void setDataSource(FileDescriptor fd, long offset, long length)
    {
        nativeSetDataSourceWithFD(fd, offset, length);
    }

    /**
     * Delegates with offset 0 and the fixed length constant below, without asking the descriptor
     * for its size.
     */
    public void setDataSource(FileDescriptor fd)
    {
        setDataSource(fd, 0, 0x7ffffffffffffffL);
    }

    public void setSurface(Surface surface)
    {
        Log.i(TAG, "setSurface: " + surface);
        nativeSetSurface(surface);
    }

    public void setGlTarget(GlTarget glTarget)
    {
        Log.i(TAG, "setGlTarget: " + glTarget);
        nativeSetGlTarget(glTarget);
    }

    /**
     * Must follow a data source call; afterwards start becomes valid even before the prepared
     * notification arrives.
     */
    public void prepareAsync()
    {
        Log.i(TAG, "prepareAsync()");

        // The state moves to Prepare before the native call, because a prepared notification is
        // only honoured while the state is Prepare, Start or Pause. If this line moved after nativePrepareAsync, a
        // fast native callback could still be posted first and then be dropped.
        mState = State.Prepare;

        // The manufacturer match ignores case. A forced option replaces any value the caller
        // stored under the same key, since a Bundle put overwrites.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"))
        {
            Log.i(TAG, "<HUAWEI> force setting software render target color format to rgba");
            setOption(ARPlayer.SOFTWARE_RENDER_TARGET_COlOR, ARPlayer.COLOR_RGBA);
        }
        else if (Build.MODEL.contains("Android SDK") || Build.MODEL.contains("VirtualBox"))
        {
            Log.i(TAG, "<Android Emulator> force setting software render target color format to rgba");
            setOption(ARPlayer.SOFTWARE_RENDER_TARGET_COlOR, ARPlayer.COLOR_RGBA);
        }

        // Native code receives every option set so far, including any forced color.
        nativePrepareAsync(mOptions);
    }

    /**
     * After stop, start is rejected because it accepts only Prepare or Pause, so playing again
     * needs reset and a new prepareAsync.
     */
    public void stop()
    {
        Log.i(TAG, "stop");
        mState = State.Stop;
        nativeStop();
    }

    public void reset()
    {
        Log.i(TAG, "reset");
        // The state goes back to Idle, from which only prepareAsync leads to a startable state
        // again.
        mState = State.Idle;
        nativeReset();
    }

    public int getVideoWidth()
    {
        Log.i(TAG, "getVideoWidth");
        return nativeGetVideoWidth();
    }

    public int getVideoHeight()
    {
        Log.i(TAG, "getVideoHeight");
        return nativeGetVideoHeight();
    }

    public ByteBuffer getGyro()
    {
        return nativeGetGyro();
    }

    public void setRotation(float yaw, float pitch, float roll)
    {
        nativeSetRotation(yaw, pitch, roll);
    }

    /**
     * The prepared handler calls this to read the canSeek and canPause strings.
     */
    public Bundle getMetadata()
    {
        return nativeGetMetadata();
    }

    /**
     * Native code fills the caller's bundle; the return value is the native result flag, passed
     * through unchanged.
     */
    public boolean getMediaInfo(Bundle bundle)
    {
        return nativeGetMediaInfo(bundle);
    }

    //
    // notification proxy
    //
    private void notifyEvent(int what, int arg1, int arg2)
    {
        mNotificationHandler.sendMessage(mNotificationHandler.obtainMessage(what, arg1, arg2));
    }

    /**
     * Static, with only a weak reference to the player, so queued messages do not keep a discarded
     * player reachable. Once the player is collected, its messages are logged and dropped.
     */
    private static class NotificationHandler extends Handler
    {
        private WeakReference<ARPlayer> mARPlayerWeakRef;

        public NotificationHandler(ARPlayer arPlayer, Looper looper)
        {
            super(looper);
            mARPlayerWeakRef = new WeakReference<>(arPlayer);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ARPlayer arPlayer = mARPlayerWeakRef.get();
            if (arPlayer == null)
            {
                Log.w(TAG, "ARPlayer.NotificationHandler handleMessage: " + msg.what + ", but player not exists now");
                return;
            }

            switch (msg.what)
            {
                case AR_PLAYER_NOTIFICATION_RENDERING_FPS_UPDATE:
                    if (arPlayer.mRenderingFpsUpdateListener != null)
                    {
                        arPlayer.mRenderingFpsUpdateListener.onRenderingFpsUpdate(arPlayer, msg.arg1);
                    }
                    break;
                case AR_PLAYER_MEDIA_INFO_RENDERER_FPS_REPORT:
                    if (arPlayer.mRendererFpsReportListener != null)
                    {
                        // Converts thousandths to a rate: arg1 29970 becomes 29.97.
                        double fps = msg.arg1 / 1000.0;
                        arPlayer.mRendererFpsReportListener.onRendererFpsReport(arPlayer, fps);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_PREPARED:
                    if (arPlayer.mState != State.Prepare && arPlayer.mState != State.Start
                            && arPlayer.mState != State.Pause)
                    {
                        Log.i(TAG, "player in state: " + arPlayer.mState + ", ignore prepared notification");
                        return;
                    }

                    arPlayer.mPrepared = true;
                    // Metadata is fetched from native code on the handler thread at dispatch time,
                    // so it reflects the prepared media rather than any earlier source.
                    Bundle metadata = arPlayer.getMetadata();
                    // Only a prepared notification that arrives while the state is Prepare, Start
                    // or Pause is acted on. A stop, reset or release issued after prepareAsync changes the
                    // state, so a late notification is dropped here and does not flip mPrepared or
                    // reach the listener. This check returns, where the other cases break.
                    arPlayer.mCanSeek = metadata.getString("canSeek").equals("true");
                    // The comparison is exact and case-sensitive: only the string "true" enables
                    // the flag, so "True" or "1" leaves it false.
                    arPlayer.mCanPause = metadata.getString("canPause").equals("true");
                    // The listener runs after mPrepared and both capability flags are set, so it
                    // can already query duration once started, and canPause and canSeek.
                    if (arPlayer.mPreparedListener != null)
                    {
                        arPlayer.mPreparedListener.onPrepared(arPlayer);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_SEEK_COMPLETE:
                    if (arPlayer.mSeekCompleteListener != null)
                    {
                        arPlayer.mSeekCompleteListener.onSeekComplete(arPlayer);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_BUFFERING_UPDATE:
                    // Stored before and regardless of any listener, so getBufferPercentage stays
                    // current even with no listener registered.
                    arPlayer.mCurrentBufferPercentage = msg.arg1;
                    if (arPlayer.mBufferingUpdateListener != null)
                    {
                        arPlayer.mBufferingUpdateListener.onBufferingUpdate(arPlayer, msg.arg1);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_VIDEO_SIZE:
                    if (arPlayer.mVideoSizeChangedListener != null)
                    {
                        // Width arrives in arg1 and height in arg2.
                        arPlayer.mVideoSizeChangedListener.onVideoSizeChanged(arPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_ERROR:
                    if (arPlayer.mErrorListener != null)
                    {
                        arPlayer.mErrorListener.onError(arPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_INFO:
                    if (arPlayer.mInfoListener != null)
                    {
                        // Whatever onInfo returns is ignored here.
                        arPlayer.mInfoListener.onInfo(arPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                case AR_PLAYER_NOTIFICATION_COMPLETION:
                    if (arPlayer.mCompletionListener != null)
                    {
                        arPlayer.mCompletionListener.onCompletion(arPlayer);
                    }
                    break;
                default:
                    Log.e(TAG, "unknown notification from native player instance: " + msg.what);
                    break;
            }
        }
    }

    //
    // listeners
    //
    public interface OnPreparedListener
    {
        /**
         * Called once for each accepted prepared notification, on the notification looper's
         * thread, like every other callback in these interfaces.
         */
        void onPrepared(ARPlayer player);
    }

    public interface OnCompletionListener
    {
        void onCompletion(ARPlayer player);
    }

    public interface OnSeekCompleteListener
    {
        void onSeekComplete(ARPlayer player);
    }

    public interface OnVideoSizeChangedListener
    {
        void onVideoSizeChanged(ARPlayer player, int width, int height);
    }

    public interface OnBufferingUpdateListener
    {
        void onBufferingUpdate(ARPlayer arPlayer, int percent);
    }

    public interface OnRenderingFpsUpdateListener
    {
        /**
         * Receives arg1 unchanged as a whole number, unlike the renderer report below.
         */
        void onRenderingFpsUpdate(ARPlayer arPlayer, int fps);
    }

    public interface OnRendererFpsReportListener
    {
        /**
         * The rate already has the thousandths from arg1 divided out.
         */
        void onRendererFpsReport(ARPlayer arPlayer, double fps);
    }

    public interface OnErrorListener
    {
        /**
         * Called to indicate an error.
         */
        void onError(ARPlayer player, int what, int extra);
    }

    public interface OnInfoListener
    {
        /**
         * Called to indicate some info like buffering start and end
         */
        boolean onInfo(ARPlayer player, int what, int extra);
    }

    //
    // listener setters
    //
    public void setOnPreparedListener(OnPreparedListener preparedListener)
    {
        // The handler reads the listener field when each message is dispatched, so a new or null
        // listener also applies to messages already queued.
        mPreparedListener = preparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener)
    {
        mCompletionListener = completionListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener seekCompleteListener)
    {
        mSeekCompleteListener = seekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener)
    {
        mVideoSizeChangedListener = videoSizeChangedListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener bufferingUpdateListener)
    {
        mBufferingUpdateListener = bufferingUpdateListener;
    }

    public void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener renderingFpsUpdateListener)
    {
        mRenderingFpsUpdateListener = renderingFpsUpdateListener;
    }

    public void setOnRendererFpsReportListener(OnRendererFpsReportListener rendererFpsReportListener)
    {
        mRendererFpsReportListener = rendererFpsReportListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener)
    {
        mErrorListener = errorListener;
    }

    public void setOnInfoListener(OnInfoListener infoListener)
    {
        mInfoListener = infoListener;
    }

    //
    // implement MediaController.MediaPlayerControl
    //
    @Override
    public void start()
    {
        // Both valid branches end in the same Start state and nativeStart call; the branches
        // differ only in the log line. From Prepare this can run before the prepared notification
        // has been handled.
        if (mState == State.Prepare)
        {
            Log.i(TAG, "start playing");
            mState = State.Start;
            nativeStart();
        }
        else if (mState == State.Pause)
        {
            Log.i(TAG, "resume playing");
            mState = State.Start;
            nativeStart();
        }
        else
        {
            Log.i(TAG, "invalid operation." + "(start in state: " + mState + ")");
        }
    }

    @Override
    public void pause()
    {
        // Calls from any state other than Start or Pause are only logged; pausing while already
        // paused causes no native call.
        if (mState != State.Start && mState != State.Pause)
        {
            Log.e(TAG, "pause: player not start");
            return;
        }

        if (mState == State.Start)
        {
            Log.i(TAG, "pause playing");
            mState = State.Pause;
            nativePause();
        }
        else
        {
            Log.i(TAG, "player already paused");
        }
    }

    @Override
    public int getDuration()
    {
        // Needs both a playing or paused state and an accepted prepared notification. For example,
        // start before prepare completes gives 0, and so does any query after stop.
        if (!(mState == State.Start || mState == State.Pause) || !mPrepared)
        {
            return 0;
        }
        return nativeGetDuration();
    }

    @Override
    public int getCurrentPosition()
    {
        if (!(mState == State.Start || mState == State.Pause) || !mPrepared)
        {
            return 0;
        }
        return nativeGetCurrentPosition();
    }

    @Override
    public void seekTo(int i)
    {
        // No state check is made; the millisecond position goes straight to native code.
        nativeSeekTo(i);
    }

    public void setMute(boolean mute)
    {
        nativeSetMute(mute);
    }

    @Override
    public boolean isPlaying()
    {
        // Only the Java state is consulted. The completion notification does not change mState, so
        // this stays true after completion until pause, stop or reset.
        return mState == State.Start;
    }

    @Override
    public int getBufferPercentage()
    {
        return mCurrentBufferPercentage;
    }

    @Override
    public boolean canPause()
    {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward()
    {
        // Backward and forward seeking share the single canSeek flag from the prepared metadata.
        return mCanSeek;
    }

    @Override
    public boolean canSeekForward()
    {
        return mCanSeek;
    }

    @Override
    public int getAudioSessionId()
    {
        // Always 0; no audio session is exposed by this class.
        return 0;
    }

    /**
     * Resolved through JNI from the libraries that NativeLibsLoader loads in the static
     * initializer.
     */
    private native void nativeCreate();
    private native void nativeRelease();

    private native void nativeSetDataSource(String path);
    private native void nativeSetDataSourceWithFD(FileDescriptor fd, long offset, long length);

    private native void nativeSetSurface(Surface surface);
    private native void nativeSetGlTarget(GlTarget glTarget);

    private native void nativePrepareAsync(Bundle bundle);

    private native void nativeStart();
    private native void nativePause();
    private native void nativeStop();
    private native void nativeReset();

    private native int nativeGetDuration();
    private native int nativeGetCurrentPosition();

    private native void nativeSeekTo(int msec);

    private native void nativeSetMute(boolean mute);

    private native int nativeGetVideoWidth();
    private native int nativeGetVideoHeight();

    private native ByteBuffer nativeGetGyro();
    private native void nativeSetRotation(float yaw, float pitch, float roll);

    private native Bundle nativeGetMetadata();
    private native boolean nativeGetMediaInfo(Bundle info);

    /**
     * Static and independent of any instance; nothing in this class calls it.
     */
    public static native void nativeRunTest();

    public static class NativeLibsLoader
    {
        private static boolean mLoaded = false;
        private static final Object mSyncObject = new Object();

        /**
         * The lock lets concurrent first calls load the libraries only once. If System.loadLibrary
         * throws UnsatisfiedLinkError, mLoaded stays false, so a later call starts the whole
         * sequence again.
         */
        public static void load()
        {
            synchronized (mSyncObject)
            {
                if (mLoaded)
                {
                    return;
                }

                Log.i(TAG, "load arplayer native libs");

                // Libraries load one by one in the order written.
                System.loadLibrary("c++_shared");
                System.loadLibrary("native_utils");
                System.loadLibrary("yuv");
                System.loadLibrary("apeg");
                System.loadLibrary("turbojpeg");
                System.loadLibrary("arypto");
                System.loadLibrary("asl");
                System.loadLibrary("arffmpeg");
                System.loadLibrary("arplayer");

                mLoaded = true;

                Log.i(TAG, "arplayer native libs loaded");
            }
        }
    };

    /**
     * Lets selectCodec log the codec list only on its first call in the process.
     */
    private static boolean mCodecsDumpped = false;

    private static void dumpCodecInfos(MediaCodecInfo[] codecInfos)
    {
        Log.i(TAG, "============= MediaCodec ========================================");
        for (MediaCodecInfo mediaCodecInfo : codecInfos)
        {
            Log.i(TAG, mediaCodecInfo.getName());
        }
        Log.i(TAG, "============= MediaCodec ========================================");
    }

    /**
     * On Lollipop and later this uses the instance API with ALL_CODECS; older releases fill an
     * array from the static count and index methods.
     */
    private static MediaCodecInfo[] getCodecInfos()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
            return codecInfos;
        }

        MediaCodecInfo[] codecInfos = new MediaCodecInfo[MediaCodecList.getCodecCount()];
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i)
        {
            codecInfos[i] = MediaCodecList.getCodecInfoAt(i);
        }
        return codecInfos;
    }

    /**
     * Returns the name of the first decoder, in list order, that supports the MIME type, ignoring
     * case. It skips names starting with the prefix checked below, names containing ffmpeg, and
     * names not starting with omx. For example, from c2.x.avc and OMX.vendor.avc it returns
     * OMX.vendor.avc. It returns null if no decoder matches.
     */
    private static String selectCodec(String mimeType)
    {
        MediaCodecInfo[] codecInfos = getCodecInfos();

        if (!mCodecsDumpped)
        {
            dumpCodecInfos(codecInfos);
            mCodecsDumpped = true;
        }

        for (int i = 0; i < codecInfos.length; i++)
        {
            MediaCodecInfo codecInfo = codecInfos[i];

            // Encoders are never candidates, even when they list the type.
            if (codecInfo.isEncoder())
            {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++)
            {
                if (types[j].equalsIgnoreCase(mimeType))
                {
                    // skip Google software codecs
                    if (codecInfo.getName().startsWith("OMX.google."))
                    {
                        continue;
                    }

                    // The ffmpeg check ignores case, so a name containing FFmpeg is skipped as
                    // well.
                    if (codecInfo.getName().toLowerCase().contains("ffmpeg"))
                    {
                        continue;
                    }

                    // Only the prefix test is lowercased; the returned name keeps its original
                    // case.
                    if(codecInfo.getName().toLowerCase().startsWith("omx."))
                    {
                        return codecInfo.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans /proc/cpuinfo for Hardware and model name lines; for each key the last non-empty value
     * wins. Hardware is preferred, so four model name lines plus "Hardware : Y" give Y. Missing
     * keys give an empty string.
     */
    private static String getCpuName()
    {
        BufferedReader reader = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream("/proc/cpuinfo");
            reader = new BufferedReader(new InputStreamReader(fis));

            String hardware = null;
            String modelName = null;
            String line = "";
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("Hardware") || line.startsWith("model name"))
                {
                    // Lines without a colon are ignored, and the value is the trimmed text after
                    // the first colon, so an empty value never replaces an earlier one.
                    int separatorIndex = line.indexOf(":");
                    if (separatorIndex != -1)
                    {
                        String name = line.substring(separatorIndex + 1).trim();
                        if (!name.isEmpty())
                        {
                            if (line.startsWith("Hardware"))
                            {
                                hardware = name;
                            }
                            else
                            {
                                modelName = name;
                            }
                        }
                    }
                }
            }

            if (hardware != null)
            {
                return hardware;
            }

            if (modelName != null)
            {
                return modelName;
            }

            return "";
        }
        catch (IOException e)
        {
            Log.e(TAG, "failed open /proc/cpuinfo: " + e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, since the try block returns on every other path.
        return "";
    }

    //
    //  Options helper
    //
    public ARPlayer setOption(String key, boolean value)
    {
        mOptions.putBoolean(key, value);
        return this;
    }

    public ARPlayer setOption(String key, int value)
    {
        mOptions.putInt(key, value);
        return this;
    }

    public ARPlayer setOption(String key, long value)
    {
        mOptions.putLong(key, value);
        return this;
    }

    public ARPlayer setOption(String key, double value)
    {
        mOptions.putDouble(key, value);
        return this;
    }

    public ARPlayer setOption(String key, String value)
    {
        mOptions.putString(key, value);
        return this;
    }
}
