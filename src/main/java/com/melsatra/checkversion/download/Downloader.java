/*
 * Streams a URL's body to a file in 8 KB blocks on a new thread for each start call, reporting the
 * running byte count after each block. The watcher's stop flag is checked before each write.
 * Stopping, an HTTP error status and any I/O failure all end in onDownloadError, while a full copy
 * ends in onDownloadSuccess. Every watcher call happens on the download thread.
 */
package com.melsatra.checkversion.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into file on its own thread, telling a DownloadWatcher how far it got.
 */
public class Downloader {

    private final String url;
    private final File file;
    private final boolean overwrite;

    /**
     * @param overwrite whether a file already at that path is deleted before the download starts
     */
    public Downloader(String url, File file, boolean overwrite) {
        this.url = url;
        this.file = file;
        this.overwrite = overwrite;
    }

    public void start(final DownloadWatcher watcher) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(watcher);
            }
        }).start();
    }

    private void download(DownloadWatcher watcher) {
        if (overwrite && file.exists()) {
            file.delete();
        }
        // The parent folders are made first so FileOutputStream can create the file.
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // OkHttp gives -1 when the length is unknown, and that -1 is then passed as total to
            // every progress call.
            long total = response.body().contentLength();
            long finished = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked after a block is read but before it is written, so a
                    // stopped download leaves a partial file behind and reports an error.
                    if (watcher.isStopped()) {
                        throw new IOException("stopped");
                    }
                    out.write(buffer, 0, n);
                    finished += n;
                    watcher.onDownloadProgress(finished, total);
                }
            }
            // This is called only after both streams are closed, so the file is complete on disk
            // when the watcher sees it.
            watcher.onDownloadSuccess(file);
        } catch (IOException e) {
            watcher.onDownloadError(file);
        }
    }
}
