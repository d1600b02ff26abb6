/*
 * Downloads URLs into files in the app's external cache directory through a process-wide
 * singleton, skipping the download when the current session already has the file. Each file name
 * joins the generator's name for the URL with the time the singleton was created, so files from
 * earlier sessions are never reused. downloadAndCallback runs download on one shared worker
 * thread. destroy deletes the files of every URL that download recorded.
 */
package com.melsatra.insta360.arutils.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载到临时目录
 *
 */
public class DownloadFileCache
{
    private File cacheDir;
    private final long sessionTime; // 开始计时
    private final FileDownloader downloader;
    private final Md5FileNameGenerator fileNameGenerator;
    private static DownloadFileCache instance;
    /**
     * URLs handed to the downloader, kept without duplicates so destroy can rebuild their file
     * names and delete them.
     */
    private final List<String> urls;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked creation; the first call fixes the session time for the rest of the process.
     */
    public static DownloadFileCache getInstance() {
        if (instance == null) {
            synchronized (DownloadFileCache.class) {
                if (instance == null) {
                    instance = new DownloadFileCache();
                }
            }
        }
        return instance;
    }

    private DownloadFileCache() {
        cacheDir = null;
        sessionTime = System.currentTimeMillis();
        downloader = new FileDownloader();
        fileNameGenerator = new Md5FileNameGenerator();
        urls = new ArrayList<>();
    }

    /**
     * 下载文件
     * 在调用方法的线程下载，确保一定在子线程中运行
     */
    public File download(Context context, String url)
    {
        File tempFile = createTempFile(context, url);
        if (null == tempFile) {
            return null;
        }
        if (!tempFile.exists()) {
            if (!urls.contains(url)) {
                urls.add(url);
            }
            // The downloader returns null when writing fails; the URL stays recorded either way.
            return downloader.download(context, url, tempFile);
        }
        return tempFile;
    }


    public File createTempFile(Context context, String url)
    {
        // 文件名
        String fileName = fileNameGenerator.generate(url);
        // 文件保存路径
        if (null == cacheDir) {
            if (null == context) {
                return null;
            }
            // getExternalCacheDir can return null when external storage is unavailable.
            cacheDir = context.getExternalCacheDir();
            if (null == cacheDir) {
                return null;
            }
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, fileName + "_" + sessionTime);
    }

    public void downloadAndCallback(final Context context, final String url, final ACallback cb) {
        // The callback runs on the worker thread after download returns, whether or not the
        // download succeeded.
        executor.execute(new Runnable()
        {
            @Override
            public void run() {
                Insta360Log.i("download","downloadFileOnThread...................." + Thread.currentThread().getName());
                download(context, url);
                if (cb != null) {
                    cb.callback();
                }
            }
        });
    }

    /**
     * 删除缓存文件
     *
     */
    public void destroy()
    {
        if (null == cacheDir) {
            return;
        }
        List<String> newUrl = new ArrayList<>();
        newUrl.addAll(urls);
        for (String url : urls) {
            // 只管删除
            File tempFile = createTempFile(null, url);
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        urls.clear();
    }
}
