/*
 * Fetches a URL with an HTTP GET after encoding it through ARURLConverter and copies the response
 * body into a local file. When the copy fails, it deletes that file and returns null. All network
 * and file I/O blocks the calling thread.
 */
package com.melsatra.insta360.arutils.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载类
 *
 */
public class FileDownloader
{
    /**
     * 文件下载
     */
    public File download(Context context, String url, File localFile)
    {
        Insta360Log.i("jdoe", "download file url:" + url + " local path:" + localFile.getAbsolutePath());
        InputStream is = null;
        try {
            // url
            is = openUrlStream(url);
            // 文件
            boolean result = writeStreamToFile(localFile, is);
            // A failed connection or non-2xx status leaves is null; is.read then throws inside
            // writeStreamToFile, which returns false, so the empty or partial file is deleted
            // here.
            if (!result) {
                if (localFile.exists()) {
                    localFile.delete();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localFile;
    }

    /**
     * 打开URL连接
     */
    private InputStream openUrlStream(String url) {
        InputStream is = null;
        try {
            String encodeurl = ARURLConverter.getURLEncoderString(url);
            Insta360Log.i("jdoe", "URLEncoder:" +encodeurl);
            URL aUrl = new URL(encodeurl);
            URLConnection conn = aUrl.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setRequestMethod("GET");
            // Only a 2xx status opens the body stream; any other status or an exception makes this
            // method return null.
            if (httpConn.getResponseCode() >= 200 && httpConn.getResponseCode() < 300) {
                is = conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 写入文件
     */
    private boolean writeStreamToFile(File file, InputStream is) {
        OutputStream os = null;
        try {
            try {
                os = new FileOutputStream(file);
                // Copies in 10240-byte chunks until read returns a non-positive count.
                byte buffer[] = new byte[10240];
                int temp = 0;
                while ((temp = is.read(buffer)) > 0) {
                    os.write(buffer, 0, temp);
                }
                os.flush();
            } catch (Exception e) {
                // Any failure, including a null input stream, reports false, and the finally block
                // still closes the output file.
                e.printStackTrace();
                return false;
            }
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
