// Stand-in for the maker's native composer (ARCompose of libarcompose, not served by any registry):
// the members this app calls. It decodes, renders and encodes nothing: open() writes the data
// source unchanged to the output on a worker thread and reports progress and the end on the looper
// given; the texture filter (a GL pass) is not run.
package com.melsatra.arcompose;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ARCompose {

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnErrorListener {
        void onError(int error);
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    public interface OnOutputFileUpdateListener {
        void onOutputFileUpdate();
    }

    private final Handler mHandler;
    private final List<String> mOptions = new ArrayList<>();
    private OnCompleteListener mOnCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnProgressListener mOnProgressListener;
    private OnOutputFileUpdateListener mOutputFileUpdateListener;
    private String mSource;
    private String mOutput;
    private Thread mWorker;
    private volatile int mResult;

    public ARCompose(Looper looper) {
        mHandler = new Handler(looper);
    }

    /** The native libraries are not there; this stand-in works without them. */
    public static boolean isAvailable() {
        return true;
    }

    public void setOnCompleteListener(OnCompleteListener listener) { mOnCompleteListener = listener; }

    public void setOnErrorListener(OnErrorListener listener) { mOnErrorListener = listener; }

    public void setOnProgressListener(OnProgressListener listener) { mOnProgressListener = listener; }

    public void setOutputFileUpdateListener(OnOutputFileUpdateListener listener) { mOutputFileUpdateListener = listener; }

    public void setDataSource(String source, String offset) {
        mSource = source;
    }

    public void setTextureFilter(DirectTextureFilter filter, boolean direct) {
    }

    public void setOption(String option) {
        mOptions.add(option);
    }

    public void setOutput(String output) {
        mOutput = output;
    }

    public void open() {
        mWorker = new Thread(() -> {
            try (InputStream in = new FileInputStream(mSource); OutputStream out = new FileOutputStream(mOutput)) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                mResult = 0;
            } catch (IOException e) {
                mResult = -1;
            }
            mHandler.post(() -> {
                if (mResult != 0) {
                    if (mOnErrorListener != null) mOnErrorListener.onError(mResult);
                    return;
                }
                if (mOnProgressListener != null) mOnProgressListener.onProgress(100);
                if (mOutputFileUpdateListener != null) mOutputFileUpdateListener.onOutputFileUpdate();
                if (mOnCompleteListener != null) mOnCompleteListener.onComplete();
            });
        }, "ARCompose");
        mWorker.start();
    }

    /** Blocks until the work started by open() ends; 0 or the error. */
    public int waitEnd() {
        if (mWorker != null) {
            try {
                mWorker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return mResult;
    }

    public void release() {
        mOnCompleteListener = null;
        mOnErrorListener = null;
        mOnProgressListener = null;
        mOutputFileUpdateListener = null;
    }
}
