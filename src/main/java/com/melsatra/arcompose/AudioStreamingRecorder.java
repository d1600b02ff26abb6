/*
 * Captures microphone PCM with AudioRecord, encodes it to AAC with MediaCodec and hands each
 * encoded frame to an AudioDataSink with a timestamp on the System.nanoTime clock. Two threads
 * cooperate. The codec thread moves free encoder input indices into mAvailableInputs and drains
 * encoded output, while the record thread takes those indices, fills them from the recorder and
 * queues them back to the encoder. start() blocks until the record thread has tried startRecording
 * or has seen the end marker. stopAndRelease() lets the record thread queue end-of-stream, then
 * joins both threads before releasing the encoder and the recorder. csd-0 is captured from the
 * encoder's output format for getAudioInfo.
 */
package com.melsatra.arcompose;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import com.melsatra.arcompose.Utils.Platform;
import com.melsatra.nativeutils.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioStreamingRecorder {

    private static final String TAG = "SAudioRecorder";
    private static final boolean TRACE = false;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private int mSampleRate = 44100;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private int mBitrate = 64 * 1024;
    /**
     * Length of PCM in milliseconds that one read buffer is sized for; it is also the combined
     * input/output dequeue budget of each codec-thread pass.
     */
    private int mBufferTimeMs = 10;

    /**
     * Set by the record thread when startRecording throws or when the encoder exits before
     * recording starts; start() turns it into an IOException.
     */
    private boolean mRecordStartFail;

    private boolean mFirstSampleGot = false;

    private Thread mRecordThread;

    private AudioRecord mRecorder;
    /**
     * Set in the record thread's finally block; codecEntry reads it to stop when that thread ended
     * without queuing end-of-stream.
     */
    private volatile boolean mRecordingEnd;

    private Thread mCodecThread;
    private MediaCodec mEncoder;
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    private byte[] mCsd0;
    /**
     * Set once the codec thread has exited; getAudioInfo stops waiting for csd-0 when it becomes
     * true.
     */
    private volatile boolean mCodecEnd;
    /**
     * Set when an output buffer carries END_OF_STREAM, which ends the codecEntry loop.
     */
    private boolean mCodecOutputEnd;
    private volatile boolean mInputEosQueued;

    private byte[] mAudioBufRead;

    private volatile boolean mStarted;
    /**
     * Base for timestamps: input presentation times are nanoTime minus this, and output timestamps
     * add it back. It is set when recording starts and shifted once when the first sample arrives.
     */
    private long mStartTimeNs;
    private boolean mReleased;

    /**
     * Start handshake flag guarded by this object's monitor: start() waits while it is true, and
     * the record thread clears it and notifies.
     */
    private boolean mWaitingStart;

    /**
     * Free encoder input buffer indices, produced by the codec thread and consumed by the record
     * thread.
     */
    private LinkedBlockingQueue<Integer> mAvailableInputs = new LinkedBlockingQueue<>();
    /**
     * Sentinel placed in the queue to wake the record thread when the codec thread exits.
     * recordingEntry compares by reference, so only this exact Integer object acts as the marker,
     * not a boxed index of equal value.
     */
    private Integer mInputEosMarker = 1234567890;

    private final Object mCsd0SyncObj = new Object();

    private ErrorListener mErrorListener;
    private Handler mErrorHandler;

    private AudioDataSink mAudioDataSink;

    public AudioStreamingRecorder(AudioDataSink sink) {
        mAudioDataSink = sink;
    }

    public void setAudioParam(int sampleRate, int channelCount, int bitrate) {
        Log.i(TAG, "set audio param: sampleRate=" + sampleRate + ", channels=" + channelCount + ", bitrate=" + bitrate);
        mSampleRate = sampleRate;
        // Only one or two channels are accepted; any other count throws before the bitrate is
        // stored.
        if (channelCount == 2) {
            mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else if (channelCount == 1) {
            mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else {
            throw new RuntimeException("AudioStreamRecorder not support channels: " + channelCount);
        }
        mBitrate = bitrate;
    }

    public void setErrorListener(ErrorListener listener, Handler handler) {
        mErrorListener = listener;
        mErrorHandler = handler;
    }

    private ByteBuffer encoderGetInputBuffer(int index) {
        if (Build.VERSION.SDK_INT < 21) {
            return mInputBuffers[index];
        } else {
            return mEncoder.getInputBuffer(index);
        }
    }

    private ByteBuffer encoderGetOutputBuffer(int index) {
        if (Build.VERSION.SDK_INT < 21) {
            return mOutputBuffers[index];
        } else {
            return mEncoder.getOutputBuffer(index);
        }
    }

    private int getAudioBufSize() {
        int minBufSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, AUDIO_FORMAT);
        // With the defaults, 44100 Hz × 2 bytes × 2 channels × 10 ms / 1000 = 1764 bytes. The
        // larger of this and the platform minimum is used, since AudioRecord needs at least the
        // minimum.
        int expectBufSize = (mSampleRate * 2/*short 2 byte*/ * getChannelCount() * mBufferTimeMs) / 1000;
        int finalBufSize = Math.max(expectBufSize, minBufSize);
        Log.i(TAG, "min buffer size: " + minBufSize + ", audio buffer size: " + finalBufSize);
        return finalBufSize;
    }

    private int getChannelCount() {
        // Any config other than stereo counts as one channel, matching the two values
        // setAudioParam can store.
        return mChannelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public void start() throws IOException {
        // A second start() while running only logs a warning.
        if (mStarted) {
            Log.w(TAG, "audio recorder has started");
            return;
        }

        if (Platform.isEmulator()) {
            throw new IOException("emulator not support audio recorder");
        }

        Log.i(TAG, "start recording");
        // Set before any resource is created, so a repeated start() returns early even if this one
        // fails part way.
        mStarted = true;

        mRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, mSampleRate, mChannelConfig,
                AUDIO_FORMAT, getAudioBufSize());

        // Raised before the threads start so that the wait below cannot miss the record thread's
        // notify.
        mWaitingStart = true;
        try {
            mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, mSampleRate);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, getChannelCount());
            format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
            mEncoder.configure(format, null /* surface */, null /* crypto */, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mEncoder.start();
        } catch (IOException e) {
            Log.e(TAG, "create audio encoder failed: " + e);
            invokeOnError();
            return;
        } catch (IllegalStateException e) {
            Log.e(TAG, "configure or start audio encoder failed: " + e);
            invokeOnError();
            return;
        }

        // Before API 21, buffers are reached by index through these arrays; later levels ask the
        // encoder for each index.
        if (Build.VERSION.SDK_INT < 21) {
            mInputBuffers = mEncoder.getInputBuffers();
            mOutputBuffers = mEncoder.getOutputBuffers();
        }

        mCodecThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("AudioCodecThread");
                try {
                    codecEntry();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "AudioCodecThread exception: " + e);
                    invokeOnError();
                } finally {
                    mAvailableInputs.add(mInputEosMarker); // break record thread
                    // Set even when codecEntry throws, so getAudioInfo stops waiting for csd-0
                    // once the codec thread is gone.
                    mCodecEnd = true;
                }
            }
        });
        mCodecThread.start();

        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("AudioStreamingRecorderThread");
                try {
                    recordingEntry();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "RecordThread exception: " + e);
                    invokeOnError();
                } finally {
                    mRecordingEnd = true;
                }
            }
        });
        mRecordThread.start();

        // Blocks until the record thread has taken its first input buffer and tried
        // startRecording, or has seen the end marker. An interruption is logged and the wait
        // resumes.
        synchronized (this) {
            while (mWaitingStart) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mRecordStartFail) {
            throw new IOException("failed start recorder");
        }
    }

    public void stopAndRelease() {
        if (!mStarted) {
            return;
        }

        Log.i(TAG, "stop recording");
        // Clearing this is the stop signal. The record thread checks it after taking each input
        // buffer, then breaks out and queues end-of-stream so the codec thread can drain to its
        // EOS output.
        mStarted = false;

        // Both threads are joined before the encoder is stopped because both call into it until
        // they exit. The record thread is joined first since the codec thread keeps running until
        // the EOS it queues comes out.
        if (mRecordThread != null) {
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mRecordThread = null;
        }

        if (mCodecThread != null) {
            try {
                mCodecThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mCodecThread = null;
        }

        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mEncoder.release();
            mEncoder = null;
        }

        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }

        // Resets per-session flags, buffers and the index queue, so a later start() begins from a
        // clean state.
        mRecordingEnd = false;
        mCodecOutputEnd = false;
        mCodecEnd = false;
        mInputEosQueued = false;
        mRecordStartFail = false;
        mFirstSampleGot = false;
        mAvailableInputs.clear();

        mInputBuffers = null;
        mOutputBuffers = null;
        mCsd0 = null;

        mReleased = true;
    }

    public AudioInfo getAudioInfo() {
        AudioInfo info = new AudioInfo();
        info.sampleRate = mSampleRate;
        info.channelCount = getChannelCount();

        // Polls in 10 ms waits because the codec thread notifies when csd-0 arrives but may also
        // end without it; the loop ends on either condition. The returned bytes are a copy, or
        // null if the encoder ended first.
        synchronized (mCsd0SyncObj) {
            while (mCsd0 == null && !mCodecEnd) {
                try {
                    mCsd0SyncObj.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (mCodecEnd && mCsd0 == null) {
                Log.w(TAG, "csd-0 not got as audio encoder end");
            }

            info.csd0 = mCsd0 != null ? mCsd0.clone() : null;
            return info;
        }
    }

    /**
     * The array is passed on by reference; dequeOutputBuffers allocates a fresh array for each
     * frame it forwards.
     */
    private void invokeOnDataUpdate(byte[] data, int dataOffset, int dataSize, long timestampNsSysClock) {
        AudioData audioData = new AudioData();
        audioData.data = data;
        audioData.dataOffset = dataOffset;
        audioData.dataSize = dataSize;
        audioData.timestampNsSysClock = timestampNsSysClock;

        mAudioDataSink.putAudioData(audioData);
    }

    /**
     * Does nothing without a listener; with a handler, the call is posted to that handler's
     * thread.
     */
    private void invokeOnError() {
        if (mErrorListener == null) {
            return;
        }

        if (mErrorHandler != null) {
            mErrorHandler.post(new Runnable() {
                @Override
                public void run() {
                    mErrorListener.onError(AudioStreamingRecorder.this);
                }
            });
        } else {
            // Without a handler the listener fires directly on the calling thread.
            mErrorListener.onError(this);
        }
    }

    /**
     * Grows the reusable array only when it is too small, so steady-state reads allocate nothing.
     */
    private void allocateAudioBufRead(int minSize) {
        if (mAudioBufRead == null || mAudioBufRead.length < minSize) {
            mAudioBufRead = new byte[minSize];
        }
    }

    /**
     * Queues every input index the encoder hands out before abortTimeMs and stops at the first
     * negative result, such as a timeout.
     */
    private void dequeInputBuffers(long abortTimeMs) throws IllegalStateException {
        for (;;) {
            int index = encoderDequeInputBuffer(abortTimeMs);
            if (index < 0) {
                break;
            }
            mAvailableInputs.add(index);
        }
    }

    private int encoderDequeInputBuffer(long abortTimeMs) {
        // Converts the remaining time to a microsecond timeout clamped at zero. For example, with
        // 4 ms left the call waits up to 4000 µs; once the deadline has passed it only polls.
        long timeoutMs = abortTimeMs - System.currentTimeMillis();
        timeoutMs = timeoutMs < 0 ? 0 : timeoutMs;
        long timeoutUs = timeoutMs * 1000;
        int index = mEncoder.dequeueInputBuffer(timeoutUs);
        return index;
    }

    /**
     * Drains encoder output until a dequeue times out. Status codes that loop again reuse the same
     * deadline, so the pass stays bounded.
     */
    private void dequeOutputBuffers(long abortTimeMs) {
        for (;;) {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            int index = encoderDequeOutputBuffer(abortTimeMs, bufferInfo);

            if (index < 0) {
                if (Build.VERSION.SDK_INT < 21 && index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.i(TAG, "output buffers changed");
                    if (Build.VERSION.SDK_INT < 21) {
                        mOutputBuffers = mEncoder.getOutputBuffers();
                    }
                    continue;
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Log.i(TAG, "output format changed");
                    MediaFormat format = mEncoder.getOutputFormat();
                    // csd-0 is copied under the lock, and waiters in getAudioInfo are woken.
                    if (format.containsKey("csd-0")) {
                        Log.i(TAG, "have csd-0");
                        ByteBuffer csd0Buf = format.getByteBuffer("csd-0");
                        synchronized (mCsd0SyncObj) {
                            mCsd0 = new byte[csd0Buf.remaining()];
                            csd0Buf.get(mCsd0);
                            mCsd0SyncObj.notifyAll();
                        }
                    }
                    continue;
                } else {
                    Log.e(TAG, "unknown dequeue output value: " + index);
                    continue;
                }
            }

            ByteBuffer outputBuf = encoderGetOutputBuffer(index);
            if (bufferInfo.size > 0) {
                // Config buffers are not forwarded to the sink; the csd-0 captured from the output
                // format is what getAudioInfo reports.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.i(TAG, "drop codec specific data, size: " + bufferInfo.size);
                } else {
                    byte[] outputData = new byte[bufferInfo.size];
                    // The limit is set before the position so the offset never lies beyond the
                    // current limit, which would make position() throw.
                    outputBuf.limit(bufferInfo.offset + bufferInfo.size);
                    outputBuf.position(bufferInfo.offset);
                    outputBuf.get(outputData);
                    // Maps encoder time back to the nanoTime clock: for example, a 23220 µs pts
                    // with start time T becomes T + 23220000 ns.
                    long timestampNsSysClock = mStartTimeNs + bufferInfo.presentationTimeUs * 1000;
                    invokeOnDataUpdate(outputData, 0, outputData.length, timestampNsSysClock);
                }
            }

            // Each dequeued buffer is released, including config and empty ones, so the encoder
            // gets its output slots back.
            mEncoder.releaseOutputBuffer(index, false);

            // Seeing EOS here is what ends codecEntry after a stop.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mCodecOutputEnd = true;
            }
        }
    }

    private int encoderDequeOutputBuffer(long abortTimeMs, MediaCodec.BufferInfo bufferInfo) {
        long timeoutMs = abortTimeMs - System.currentTimeMillis();
        timeoutMs = timeoutMs < 0 ? 0 : timeoutMs;
        long timeoutUs = timeoutMs * 1000;
        int index = mEncoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        return index;
    }

    private void codecEntry() {
        // Runs until the encoder emits end-of-stream or the record thread finishes without
        // queuing end-of-stream; each pass waits at most mBufferTimeMs for input and output combined.
        while (!mCodecOutputEnd && !(mRecordingEnd && !mInputEosQueued)) {
            long abortTimeMs = System.currentTimeMillis() + mBufferTimeMs;
            dequeInputBuffers(abortTimeMs);
            dequeOutputBuffers(abortTimeMs);
        }
    }

    /**
     * Each pass takes a free input index, starts the recorder on the first one, fills the buffer
     * with PCM and queues it. The index held when mStarted is found false is reused for the
     * end-of-stream buffer.
     */
    private void recordingEntry() {
        int index;
        for (;;) {
            Integer takenIndex = null;
            try {
                takenIndex = mAvailableInputs.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (takenIndex == mInputEosMarker) {
                Log.i(TAG, "stop recording as encoder has exited");
                synchronized (this) {
                    // The encoder ended before recording began, so start() is released and reports
                    // a failure.
                    if (mWaitingStart) {
                        mRecordStartFail = true;
                        mWaitingStart = false;
                        notifyAll();
                    }
                }
                return;
            }
            index = takenIndex;

            ByteBuffer inputBuf = encoderGetInputBuffer(index);
            inputBuf.clear();

            // Recording starts lazily on the first free input buffer, so the timestamp base is
            // taken just before the first read.
            synchronized (this) {
                if (mWaitingStart) {
                    try {
                        Log.i(TAG, "call start");
                        mRecorder.startRecording();
                        mStartTimeNs = System.nanoTime();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "failed start recording: " + e + ", permission not granted?");
                        mRecordStartFail = true;
                    }

                    mWaitingStart = false;
                    notifyAll();
                }
            }

            if (!mStarted) {
                break; // must break, not return as we must issue EOS signal as below
            }

            int nRead;
            if (inputBuf.isDirect()) {
                // Direct buffers are read into in place; the position is moved to the byte count
                // so that flip() below yields [0, nRead).
                nRead = mRecorder.read(inputBuf, inputBuf.limit());
                if (nRead > 0) {
                    inputBuf.position(nRead);
                }
            } else {
                // Heap buffers are filled through the reusable array; put advances the position in
                // the same way.
                allocateAudioBufRead(inputBuf.limit());
                nRead = mRecorder.read(mAudioBufRead, 0, inputBuf.limit());
                if (nRead > 0) {
                    inputBuf.put(mAudioBufRead, 0, nRead);
                }
            }

            // A negative read is a recorder error; the exception ends this thread and reaches the
            // error listener.
            if (nRead < 0) {
                Log.e(TAG, "record read error: " + nRead);
                throw new IllegalStateException("record error");
            }

            long presentationTimeUs = 0;
            // Only reads that produced data are timestamped and queued to the encoder.
            if (nRead > 0) {
                long nowNs = System.nanoTime();
                if (!mFirstSampleGot) {
                    mFirstSampleGot = true;

                    // The base is moved forward by half the first-sample delay. If data first
                    // arrives 20 ms after startRecording, the base shifts 10 ms later and the
                    // first pts is about 10000 µs.
                    long costTimeNs = nowNs - mStartTimeNs;
                    Log.i(TAG, "got first audio sample, cost " + costTimeNs / 1e6 + "ms since recorder started");
                    mStartTimeNs += costTimeNs / 2;
                }

                long timestampPtsNs = System.nanoTime();
                presentationTimeUs = (timestampPtsNs - mStartTimeNs) / 1000;
                long durationUs = 1L * 1000 * 1000 * nRead / getChannelCount() / 2 / mSampleRate;

                inputBuf.flip();
                mEncoder.queueInputBuffer(index, 0, inputBuf.remaining(), presentationTimeUs, 0);
            }
        }

        Log.i(TAG, "stop recorder");
        mRecorder.stop();

        Log.i(TAG, "prepare to end the encoder");
        // The EOS buffer gets the current elapsed time so it follows the last data buffer.
        long presentationTimeUs = (System.nanoTime() - mStartTimeNs) / 1000;
        // Uses the index taken in the last pass, which was left unfilled because the stop flag was
        // seen first.
        mEncoder.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        // Tells codecEntry to keep draining until the encoder emits EOS rather than stopping when
        // this thread ends.
        mInputEosQueued = true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the encoder, the recorder and the threads if the owner never called
        // stopAndRelease.
        if (!mReleased) {
            stopAndRelease();
        }
        super.finalize();
    }

    public interface ErrorListener {
        void onError(AudioStreamingRecorder recorder);
    }

    public interface AudioDataSink {
        void putAudioData(AudioData data);
    }
}
