/*
 * Writes video frames and audio packets into one output file through a native muxer. Producer
 * threads call postFrame and postAudioPacket, which push into two bounded queues. WorkThread
 * drains both queues, interleaving by timestamp, and hands each packet to native code with a
 * microsecond PTS measured from the first video frame. Calls go in order: configure output, video
 * info and one audio source (recorder or outside), then start, post packets, requestStop and
 * release. Recorder or native errors set mError once and reach Callbacks on the given handler, and
 * the output file is deleted unless the native stop succeeded.
 */
package com.melsatra.arcompose;

import android.os.Handler;

import com.melsatra.nativeutils.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Muxing {

    private static final String TAG = "Muxing";
    private static final boolean DEBUG = false;

    /**
     * Packet types; a NONE packet marks the end of its stream in that queue.
     */
    private static final int PACKET_TYPE_VIDEO = 0;
    private static final int PACKET_TYPE_AUDIO = 1;
    private static final int PACKET_TYPE_NONE = -1;

    /**
     * Handle to the native muxer, passed to every native call; the work thread sets it to 0 after
     * releasing it.
     */
    private long mNativeInstance;
    private Handler mCallbackHandler;
    private Callbacks mCallbacks;
    private Thread mWorkThread;
    private String mOutputPath;

    private LinkedBlockingQueue<Packet> mAudioQueue;
    private LinkedBlockingQueue<Packet> mVideoQueue;

    private boolean mRecordAudio;
    private boolean mHasOutsideAudioSource;
    private AudioStreamingRecorder mAudioRecorder;
    private int mRecordAudioChannelCount;
    private int mRecordAudioSampleRate;
    private int mRecordAudioBitrate;
    /**
     * True once setRecordAudioParam has run; only then does start() call setAudioParam on the
     * recorder.
     */
    private boolean mRecordAudioParamSet;
    /**
     * volatile because producer threads read it to decide whether to accept packets.
     */
    private volatile boolean mStarted;
    private volatile boolean mCancel;
    /**
     * System-clock time of the first accepted video frame, which becomes media time zero; 0 until
     * then.
     */
    private long mRecordStartTimeNs;
    /**
     * 0 means no error; the first nonzero value set by notifyAndSetError is kept.
     */
    private volatile int mError;

    private boolean mReleased;

    static {
        NativeLibsLoader.load();
    }

    public Muxing(Callbacks callbacks, Handler callbackHandler) {
        // The work thread is created here but only started in start(), so one Muxing can be
        // started once.
        mWorkThread = new WorkThread();
        // Bounded queues make producers drop packets instead of growing memory when the work
        // thread falls behind; audio allows 1000 entries, video 100.
        mAudioQueue = new LinkedBlockingQueue<>(1000);
        mVideoQueue = new LinkedBlockingQueue<>(100);

        mCallbacks = callbacks;
        mCallbackHandler = callbackHandler;
        mNativeInstance = nativeCreate();
    }

    public void setOutput(String outputPath) {
        mOutputPath = outputPath;
        nativeSetOutput(mNativeInstance, outputPath);
    }

    public void enableRecordAudio(boolean enable) {
        // Recorded audio and an outside audio source exclude each other; each setter throws if the
        // other was already chosen.
        if (mHasOutsideAudioSource) {
            throw new RuntimeException("has outside audio source");
        }
        mRecordAudio = enable;
    }

    public void setVideoInfo(int width, int height, int frameRate, byte[] csd, int csdSize) {
        nativeSetVideoInfo(mNativeInstance, width, height, frameRate, csd, csdSize);
    }

    private long sysClockTimeStampNsToMediaPtsUs(long sysTimestamp) {
        // For example, a start of 5,000,000,000 ns and a packet at 5,033,000,000 ns give
        // 33,000,000 ns, divided by 1000 to 33,000 microseconds.
        return (sysTimestamp - mRecordStartTimeNs) / 1000;
    }

    public void setOutsideAudioSourceInfo(int channelCount, int sampleRate, byte[] data, int offset, int size) {
        if (mRecordAudio) {
            throw new RuntimeException("audio recorder enabled");
        }
        mHasOutsideAudioSource = true;
        nativeSetAudioInfo(mNativeInstance, channelCount, sampleRate, data, offset, size);
    }

    public void setRecordAudioParam(int channelCount, int sampleRate, int bitrate) {
        if (mHasOutsideAudioSource) {
            throw new RuntimeException("has outside audio source");
        }
        mRecordAudioChannelCount = channelCount;
        mRecordAudioSampleRate = sampleRate;
        mRecordAudioBitrate = bitrate;
        mRecordAudioParamSet = true;
        // Setting parameters also turns recording on, as enableRecordAudio(true) would.
        mRecordAudio = true;
    }

    public void postAudioPacket(byte[] data, int offset, int size, long timeNs) {
        // Packets are ignored before start(), after requestStop() and after any error.
        if (!mStarted) {
            return;
        }
        if (mError != 0) {
            return;
        }
        // Audio is kept only once a video frame has fixed the start time, and only if it is not
        // older than that frame, so no audio PTS comes out negative.
        if (mRecordStartTimeNs != 0 && timeNs >= mRecordStartTimeNs) {
            try {
                int remainingCapacity = mAudioQueue.remainingCapacity();
                // A full queue drops the packet instead of blocking the producer thread.
                if (remainingCapacity < 1) {
                    Log.e(TAG, "buffer queue full, drop audio packet");
                    return;
                }
                mAudioQueue.put(new Packet(PACKET_TYPE_AUDIO, data, offset, size, timeNs));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void postFrame(byte[] data, int offset, int size, long sysClockPtsNs) {
        if (!mStarted) {
            return;
        }
        if (mError != 0) {
            return;
        }
        try {
            int remainingCapacity = mVideoQueue.remainingCapacity();
            if (remainingCapacity < 1) {
                Log.e(TAG, "buffer queue full, drop video packet");
                return;
            }
            // The first accepted frame defines time zero for both streams.
            if (mRecordStartTimeNs == 0) {
                Log.i(TAG, "first frame got, record started now");
                mRecordStartTimeNs = sysClockPtsNs;
            }
            mVideoQueue.put(new Packet(PACKET_TYPE_VIDEO, data, offset, size, sysClockPtsNs));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        Log.i(TAG, "start");
        // mStarted is set before the recorder starts so its first packets pass the check in
        // postAudioPacket.
        mStarted = true;

        boolean recordAudioStartSuccess = true;
        if (mRecordAudio) {
            mAudioRecorder = new AudioStreamingRecorder(new AudioStreamingRecorder.AudioDataSink() {
                @Override
                public void putAudioData(AudioData audioData) {
                    postAudioPacket(audioData.data, audioData.dataOffset, audioData.dataSize, audioData.timestampNsSysClock);
                }
            });
            mAudioRecorder.setErrorListener(new AudioStreamingRecorder.ErrorListener() {
                @Override
                public void onError(AudioStreamingRecorder recorder) {
                    // Any recorder error is reported once through notifyAndSetError, which also
                    // stops the work loop.
                    notifyAndSetError(-202);
                }
            }, null);
            if (mRecordAudioParamSet) {
                mAudioRecorder.setAudioParam(mRecordAudioSampleRate, mRecordAudioChannelCount, mRecordAudioBitrate);
            }
            try {
                mAudioRecorder.start();
            } catch (IOException e) {
                recordAudioStartSuccess = false;
                Log.e(TAG, "failed start audio recorder, disable audio record");
            }
            if (recordAudioStartSuccess) {
                Log.i(TAG, "start: to get audio info from audio recorder");
                // The recorder's channel count, sample rate and csd0 become the native audio
                // stream info.
                AudioInfo audioInfo = mAudioRecorder.getAudioInfo();
                Log.i(TAG, "start: get audio info from audio recorder complete");
                nativeSetAudioInfo(mNativeInstance, audioInfo.channelCount, audioInfo.sampleRate, audioInfo.csd0, 0, audioInfo.csd0.length);
            } else {
                // Clearing mRecordAudio before the work thread starts keeps it from waiting on an
                // audio stream that will never arrive.
                mRecordAudio = false;
                mAudioRecorder.stopAndRelease();
                mAudioRecorder = null;
            }
        }
        nativeStart(mNativeInstance);
        // Native start comes first, so the work thread only posts packets after it.
        mWorkThread.start();
    }

    /**
     * Stops the recorder first so no more audio is posted. Then it enqueues a NONE marker on each
     * queue, which the work thread reads as end of stream. It waits while a queue is full, until
     * the marker fits or the work thread has ended.
     */
    public void requestStop() {
        Log.i(TAG, "request stop");
        if (!mStarted) {
            throw new IllegalStateException("request stop: but muxer not started");
        }
        if (mAudioRecorder != null) {
            Log.i(TAG, "request stop: stop audio recorder");
            mAudioRecorder.stopAndRelease();
            mAudioRecorder = null;
            Log.i(TAG, "request stop: stop audio recorder complete");
        }
        // Cleared after the recorder stops so postFrame and postAudioPacket refuse new data while
        // the markers are queued.
        mStarted = false;
        try {
            boolean videoEndQueued = false;
            boolean audioEndQueued = false;
            // Gives up once the work thread has ended, for example after an error, since nothing
            // would then drain a full queue.
            while (!(videoEndQueued && audioEndQueued) && mWorkThread.isAlive()) {
                if (!videoEndQueued) {
                    videoEndQueued = mVideoQueue.offer(new Packet(PACKET_TYPE_NONE, null, 0, 0, 0), 10, TimeUnit.MILLISECONDS);
                }
                if (!audioEndQueued) {
                    audioEndQueued = mAudioQueue.offer(new Packet(PACKET_TYPE_NONE, null, 0, 0, 0), 10, TimeUnit.MILLISECONDS);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        Log.i(TAG, "release");
        if (mReleased) {
            return;
        }
        // Still started means requestStop was never called; mCancel makes the work thread skip
        // nativeStop and delete the output.
        if (mStarted) {
            Log.w(TAG, "release muxer, but recorder is running, force stop, media file will removed");
            mCancel = true;
            requestStop();
        }
        try {
            // Waits for the work thread to finish, which also releases the native instance.
            mWorkThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mReleased = true;
    }

    private class WorkThread extends Thread {
        @Override
        public void run() {
            Thread.currentThread().setName("Muxer");
            Log.i(TAG, "work thread start");
            Packet audioPacket = null;
            Packet videoPacket = null;
            // Read when the thread starts, after start() may have cleared mRecordAudio.
            boolean audioWaiting = (mRecordAudio || mHasOutsideAudioSource);
            boolean videoWaiting = true;
            boolean muxSuccess = false;
            // The loop ends on error, on cancel, or once both streams reached their NONE marker, so
            // packets still queued after requestStop are written.
            while (mError == 0 && !mCancel) {
                // At most one packet per stream is held; a new one is taken only after the held
                // one was written.
                if (audioWaiting && audioPacket == null) {
                    try {
                        // take() blocks, so the loop waits here while audio is expected but not
                        // yet posted.
                        audioPacket = mAudioQueue.take();
                        if (audioPacket.type == PACKET_TYPE_NONE) {
                            audioWaiting = false;
                            audioPacket = null;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt only restarts the loop, after which mError and mCancel are
                        // checked again.
                        continue;
                    }
                }
                if (videoWaiting && videoPacket == null) {
                    try {
                        videoPacket = mVideoQueue.take();
                        if (videoPacket.type == PACKET_TYPE_NONE) {
                            videoWaiting = false;
                            videoPacket = null;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                if (!audioWaiting && !videoWaiting) {
                    Log.i(TAG, "all packet has been wrote");
                    break;
                }
                // post the packet with the earlier timestamp first
                if (audioWaiting && (!videoWaiting || videoPacket.sysTimeNs > audioPacket.sysTimeNs)) {
                    long mediaPtsUs = sysClockTimeStampNsToMediaPtsUs(audioPacket.sysTimeNs);
                    nativePostAudioPacket(mNativeInstance, audioPacket.data, audioPacket.offset, audioPacket.size, mediaPtsUs);
                    audioPacket = null;
                } else {
                    long mediaPtsUs = sysClockTimeStampNsToMediaPtsUs(videoPacket.sysTimeNs);
                    nativePostFramePacket(mNativeInstance, videoPacket.data, videoPacket.offset, videoPacket.size, mediaPtsUs);
                    videoPacket = null;
                }
            }

            if (mError != 0) {
                Log.w(TAG, "muxer met error, file will removed");
            } else if (mCancel) {
                Log.w(TAG, "muxer canceled, file will removed");
            } else {
                Log.i(TAG, "to finish muxer");
                // nativeStop's result decides success: 0 notifies completion, anything else is
                // reported as the error code.
                int result = nativeStop(mNativeInstance);
                if (result == 0) {
                    muxSuccess = true;
                    Log.i(TAG, "finish muxer complete: " + mOutputPath);
                    notifyMuxComplete();
                } else {
                    Log.i(TAG, "finish muxer met error: " + result);
                    notifyAndSetError(result);
                }
                Log.i(TAG, "finish muxer complete");
            }
            // The native instance is released on every exit from the loop, and 0 marks it gone.
            nativeRelease(mNativeInstance);
            mNativeInstance = 0;

            if (!muxSuccess) {
                // On error or cancel the partly written file is deleted.
                new File(mOutputPath).delete();
            }
            Log.i(TAG, "work thread end");
        }
    }

    private void notifyAndSetError(final int error) {
        // Only the first error is kept and reported; later ones are just logged.
        if (mError != 0) {
            Log.i(TAG, "already error: " + mError);
            return;
        }
        mError = error;
        // onError runs on the thread of the handler passed to the constructor, not on the work or
        // recorder thread.
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onError(error);
            }
        });
    }

    private void notifyEvent(int eventId, int arg1, int arg2) {
        // Error events hand arg1 to notifyAndSetError as the code; arg2 is not read.
        switch (eventId) {
            case MUXING_NOTIFICATION_ERROR:
                notifyAndSetError(arg1);
                break;
            default:
                Log.e(TAG, "unknown message from jni: " + eventId);
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mReleased) {
            Log.e(TAG, "Muxing finalizing: found it's not released. MUST manually release it");
            release();
        }
        super.finalize();
    }

    private void notifyMuxComplete() {
        mCallbackHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onMuxComplete();
            }
        });
    }

    /**
     * data keeps the caller's array reference, as the constructor shows; sysTimeNs stays in
     * system-clock nanoseconds until the work thread converts it.
     */
    private static class Packet {
        public int type;
        public byte[] data;
        public int offset;
        public int size;
        public long sysTimeNs;

        public Packet(int _type, byte[] _data, int _offset, int _size, long _sysTimeNs) {
            type = _type;
            data = _data;
            offset = _offset;
            size = _size;
            sysTimeNs = _sysTimeNs;
        }
    }

    private native long nativeCreate();
    private native void nativeSetOutput(long instance, String output_path);
    private native void nativeSetVideoInfo(long instance, int width, int height, int frameRate, byte[] csd, int csdSize);
    private native void nativeSetAudioInfo(long instance, int channelCount, int sampleRate, byte[] csd, int offset, int size);
    private native void nativeStart(long instance);
    private native void nativePostFramePacket(long instance, byte[] data, int offset, int size, long pts);
    private native void nativePostAudioPacket(long instance, byte[] data, int offset, int size, long pts);
    private native int nativeStop(long instance);
    private native void nativeRelease(long instance);

    /**
     * Both callbacks are delivered on mCallbackHandler's thread.
     */
    public interface Callbacks {
        void onMuxComplete();
        void onError(int error);
    }

    private static final int MUXING_NOTIFICATION_ERROR = 1;

}
