/*
 * Java front end of a native encoder that takes GL textures and, optionally, recorded audio.
 * Callers configure it through the setters and then call start. start may launch an
 * AudioStreamingRecorder and forward its audio info, prepares the native side, and enables input.
 * postFrame and putAudioData both convert system-clock timestamps into microseconds relative to
 * the first frame posted after start. Native notifications and errors reach Callbacks through
 * mHandler.
 */
package com.melsatra.arcompose;

import android.os.Handler;

import com.melsatra.nativeutils.Log;

import java.io.IOException;

public class TextureEncoder implements AudioStreamingRecorder.AudioDataSink, AudioStreamingRecorder.ErrorListener {

    private static final String TAG = "TextureEncoder-java";

    private static final int TEXTUREENCODER_NOTIFICATION_ERROR = 1;
    private static final int TEXTUREENCODER_NOTIFICATION_COMPLETE = 2;
    private static final int TEXTUREENCODER_NOTIFICATION_FPS = 3;
    private static final int TEXTUREENCODER_NOTIFICATION_LIVE_STARTED = 4;
    private static final int TEXTUREENCODER_NOTIFICATION_OUTPUT_FILE_UPDATE = 5;

    public static final int FRAME_PUSH_MODE_REAL_TIME = 0;
    public static final int FRAME_PUSH_MODE_FRAME_SURE = 1;

    public interface Callbacks {
        void onError(int error);
        void onComplete();
        void onInfo(int info, int extra, Object detail);
    }

    static {
        // Loads the native libraries once, before any native method of this class can run.
        NativeLibsLoader.load();
    }

    private Callbacks mCallbacks;
    private Handler mHandler;

    private boolean mReleased;
    private AudioStreamingRecorder mAudioRecorder;
    /**
     * Defaults are 2 channels, 44100 Hz and a bitrate of 64 * 1024 = 65536. They are only used if
     * start records audio.
     */
    private int mAudioRecordChannels = 2;
    private int mAudioRecordSamplerate = 44100;
    private int mAudioRecordBitrate = 64 * 1024;
    private long mNativeInstance;
    /**
     * volatile because postFrame and putAudioData may be called on threads other than the one
     * calling start and stop.
     */
    private volatile boolean mRecordStarted;
    /**
     * Zero means no frame has arrived yet. The first posted frame's timestamp becomes the shared
     * time base for video and audio.
     */
    private long mRecordStartTimeNs;
    private int mError;

    public TextureEncoder(Callbacks cb, Handler handler) {
        mCallbacks = cb;
        mHandler = handler;

        nativeCreate();
    }

    public void setOption(String opt) {
        nativeSetOption(opt);
    }

    public void setInput(String key, boolean oesTex, GyroType gyroType) {
        nativeSetInput(key, oesTex, gyroType.value());
    }

    public void setAudioInfo(int channelCount, int sampleRate, byte[] csd0, int csd0Off, int csd0Len) {
        nativeSetAudioInfo(channelCount, sampleRate, csd0, csd0Off, csd0Len);
    }

    /**
     * These values are read only in start, so they must be set before start to affect the
     * recorder.
     */
    public void setAudioRecordParam(int channels, int samplerate, int bitrate) {
        mAudioRecordChannels = channels;
        mAudioRecordSamplerate = samplerate;
        mAudioRecordBitrate = bitrate;
    }

    public void setOutput(int width, int height, int videoBitrate, int fps, String path,
                          RenderWay renderWay, String outputDesc, boolean force8K) {
        nativeSetOutput(width, height, videoBitrate, fps, path, renderWay.value(), outputDesc, force8K);
    }

    public void setFramePushMode(int mode) {
        nativeSetFramePushMode(mode);
    }

    public void start(boolean shouldRecordAudio) {
        // A recorder start failure is only logged: encoding continues and setAudioInfo is skipped.
        if (shouldRecordAudio) {
            mAudioRecorder = new AudioStreamingRecorder(this);
            mAudioRecorder.setAudioParam(mAudioRecordSamplerate, mAudioRecordChannels,
                                         mAudioRecordBitrate);
            mAudioRecorder.setErrorListener(this, mHandler);
            boolean audioRecordStarted = false;
            try {
                mAudioRecorder.start();
                audioRecordStarted = true;
            } catch (IOException e) {
                Log.e(TAG, "audio recorder start failed, won't add audio track");
            }

            if (audioRecordStarted) {
                Log.i(TAG, "get audio info...");
                AudioInfo audioInfo = mAudioRecorder.getAudioInfo();
                Log.i(TAG, "get audio info complete");

                setAudioInfo(audioInfo.channelCount, audioInfo.sampleRate,
                             audioInfo.csd0, 0, audioInfo.csd0.length);
            }
        }

        Log.i(TAG, "prepare texture encoder");
        int err = prepare();
        // On prepare failure mRecordStarted stays false, so frames and audio are dropped. A
        // recorder started above keeps running until stop or release.
        if (err != 0) {
            Log.e(TAG, "failed prepare texture encoder: " + err);
            performError(err);
            return;
        }

        Log.i(TAG, "start texture encoder");
        mRecordStarted = true;
        nativeStart();
    }

    /**
     * Only the first error reaches onError, posted to mHandler. mError is never cleared, so an
     * instance reports at most one error.
     */
    private void performError(final int err) {
        if (mError != 0) {
            Log.e(TAG, "already error: " + mError);
            return;
        }
        mError = err;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onError(err);
            }
        });
    }

    /**
     * Clearing the flag first makes postFrame and putAudioData drop new input while the recorder
     * and native side shut down.
     */
    public void stop() {
        Log.i(TAG, "stop encoder");
        mRecordStarted = false;

        if (mAudioRecorder != null) {
            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
        }

        nativeStop();
    }

    /**
     * If stop was not called, the audio recorder is stopped here before the native instance is
     * freed.
     */
    public void release() {
        Log.i(TAG, "release");
        if (mAudioRecorder != null) {
            Log.w(TAG, "release: recorder not stop, force stop");

            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
        }

        nativeRelease();
        mReleased = true;
    }

    public void postFrame(ARTexture texture) {
        if (!mRecordStarted) {
            return;
        }

        // Example: a first frame stamped 5,000,000,000 ns becomes the base and is reported via
        // onInfo(3, 0, base). A later frame at 5,033,333,333 ns is then posted at 33,333 us.
        if (mRecordStartTimeNs == 0) {
            mRecordStartTimeNs = texture.timestampNsSysClock;

            Log.i(TAG, "texture encoder start record from time: " + mRecordStartTimeNs);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallbacks.onInfo(3, 0, mRecordStartTimeNs);
                }
            });
        }

        // Frames older than the base can only arrive after the first frame has set it; dropping
        // them keeps video times non-negative.
        if (texture.timestampNsSysClock < mRecordStartTimeNs) {
            // skip early texture
            return;
        }

        long timeUs = (texture.timestampNsSysClock - mRecordStartTimeNs) / 1000;

        nativePostFrame(texture.textureId,
                        texture.type == ARTexture.Type.GLES2_OES,
                        texture.nativeEglContext,
                        timeUs,
                        texture.matrix,
                        texture.gyroMatrix);
    }

    /**
     * Maps codes 1 to 5 onto Callbacks. An error goes through performError and complete goes to
     * onComplete. FPS, live-started and output-file updates go to onInfo with 1, 2 and 4, and
     * unknown codes are only logged.
     */
    private void notifyEvent(int msg, final int value, final int arg_second) {
        switch (msg) {
            case TEXTUREENCODER_NOTIFICATION_ERROR:
                performError(value);
                break;
            case TEXTUREENCODER_NOTIFICATION_COMPLETE:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onComplete();
                    }
                });
                break;
            case TEXTUREENCODER_NOTIFICATION_FPS:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onInfo(1, value, null);
                    }
                });
                break;
            case TEXTUREENCODER_NOTIFICATION_LIVE_STARTED:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onInfo(2, 0, null);
                    }
                });
                break;
            case TEXTUREENCODER_NOTIFICATION_OUTPUT_FILE_UPDATE:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallbacks.onInfo(4, 0, null);
                    }
                });
                break;
            default:
                Log.e(TAG, "unknown message from jni: " + msg);
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases as a last resort when the owner did not, and logs that as an error.
        if (!mReleased) {
            Log.e(TAG, "TextureEncoder finalizing: found it's not released. MUST manually release it");
            release();
        }

        super.finalize();
    }

    private native void nativeCreate();

    private native void nativeSetOption(String opt);

    private native void nativeSetInput(String files, boolean oesTex, int gyroType);

    private native void nativeSetAudioInfo(int channelCount, int sampleRate, byte[] csd0, int csd0Off, int csd0Len);

    private native void nativeSetOutput(int width, int height, int bitRate, int fps, String path, int renderWay, String outputDesc, boolean force8K);

    private native void nativeSetFramePushMode(int mode);

    private native int nativePrepare();

    private native void nativeStart();

    private native void nativePostFrame(int textureId, boolean oesTex, long eglCurrentContextHandle, long timestampUs, float[] matrix, float[] gyroMatrix);

    public native void nativePostAudioPacket(byte[] data, int off, int len, long timestampUs);

    private native void nativeStop();

    private native void nativeRelease();

    private void postAudioPacket(byte[] data, int off, int len, long timestampUs) {
        nativePostAudioPacket(data, off, len, timestampUs);
    }

    private int prepare() {
        return nativePrepare();
    }

    @Override
    public void putAudioData(AudioData data) {
        if (!mRecordStarted) {
            return;
        }

        // Audio is dropped until the first video frame has set the time base.
        if (mRecordStartTimeNs == 0) {
            return;
        }

        long timestampUs = (data.timestampNsSysClock - mRecordStartTimeNs) / 1000;
        // Example: with a base of 5,000,000,000 ns, audio stamped 4,995,000,000 ns gives -5000 us
        // and is dropped.
        if (timestampUs < 0) {
            return;
        }

        postAudioPacket(data.data, data.dataOffset, data.dataSize, timestampUs);
    }

    @Override
    public void onError(AudioStreamingRecorder recorder) {
        // Recorder failures go through the same single-report error path, with a fixed code.
        performError(-202);
    }

}
