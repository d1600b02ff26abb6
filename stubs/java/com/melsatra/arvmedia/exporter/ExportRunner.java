/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** What both exporters share: a worker thread, cancel, and the state callback on the caller's handler. */
abstract class ExportRunner {
    private OneExportCallback callback;
    private Handler handler;
    private volatile boolean canceled;
    private volatile boolean done;
    protected volatile double progress;

    public void setStateCallback(OneExportCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void start() {
        new Thread(() -> {
            try {
                run();
                progress = 1;
                notifyState(2, null);
            } catch (Exception e) {
                notifyState(0, new ExportError(-1, "arvmedia", String.valueOf(e.getMessage())));
            }
        }, getClass().getSimpleName()).start();
    }

    public void cancel() {
        canceled = true;
        notifyState(1, null);
    }

    public void release() {
    }

    public double getProgress() {
        return progress;
    }

    protected abstract void run() throws IOException;

    private synchronized void notifyState(int status, ExportError error) {
        // one final state: a cancel after the end (or the end after a cancel) is not reported
        if (done || (canceled && status != 1)) return;
        done = true;
        if (callback == null) return;
        Runnable r = () -> callback.onExportStateNotify(status, error);
        if (handler != null) handler.post(r); else r.run();
    }

    /** The bytes of a local path (or file://) or an http(s) url. */
    static byte[] readAll(String url) throws IOException {
        try (InputStream in = url.startsWith("http://") || url.startsWith("https://")
                ? new URL(url).openStream() : new FileInputStream(url.replaceFirst("^file://", ""))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
