/*
 * Logs messages through Insta360Log and, while the static enabled flag is set, also appends a
 * timestamped line to a per-day file under logDir. writeToFile builds today's path, makes sure its
 * parent directory exists, then measures the whole log directory and deletes it outright once it
 * reaches 1 MiB, and only then appends the line. The size and delete helpers walk directory trees
 * recursively and report failures as 0 or false instead of throwing. All state is static and
 * shared by every caller.
 */
package com.melsatra.insta360.sdk.render.util;

import android.os.Environment;

import com.melsatra.insta360.arutils.utils.Insta360Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class LogFileUtil {

    /**
     * Ends with a separator so getTodayLogPath can append the day label directly; the leading dot
     * makes the folder hidden on the external storage root.
     */
    public static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".Insta360SDKLog" + File.separator;
    /**
     * Off by default; the logcat call in each log method runs regardless, this only gates the file
     * copy.
     */
    public static boolean enabled = false;

    public static void logError(String tag, String msg) {
        Insta360Log.e(tag, msg);
        if (enabled) {
            writeToFile(formatLine("error", tag, msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        Insta360Log.i(tag, msg);
        if (enabled) {
            writeToFile(formatLine("info", tag, msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        Insta360Log.d(tag, msg);
        if (enabled) {
            writeToFile(formatLine("debug", tag, msg));
        }
    }

    /**
     * Produces "timestamp  level  tag  message" with two-space separators and a CRLF ending; the
     * timestamp uses the device's default locale and time zone.
     */
    private static String formatLine(String level, String tag, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))).append("  ")
          .append(level).append("  ")
          .append(tag).append("  ")
          .append(msg)
          .append("\r\n");
        return sb.toString();
    }

    /**
     * The file name is just the day label with no extension, so each calendar day gets its own
     * file; the label is also echoed to logcat on every write.
     */
    private static String getTodayLogPath() {
        String timeLabel = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        Insta360Log.e("msg", timeLabel);
        return logDir + timeLabel;
    }

    /**
     * Public and not gated by enabled, so a direct call always writes to disk.
     */
    public static void writeToFile(String content) {
        String logPath = getTodayLogPath();
        if (!ensureParentDir(logPath)) {
            Insta360Log.e("SDKLog", "save crash info: create crash file dir error !");
            return;
        }
        // Runs before every append, so the size check covers all day files and subfolders under
        // logDir, not just today's file.
        trimCache();
        BufferedWriter out = null;
        try {
            // The stream is opened in append mode and closed after every single line; nothing
            // stays open between calls, and the platform default charset is used.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(logPath, true))); //true: append file
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false only for a path with no '/' (or null) or when a SecurityException is thrown;
     * every other outcome returns true.
     */
    public static final boolean ensureParentDir(String filePath) {
        String parentPath = getParentPath(filePath);
        if (parentPath == null) {
            return false;
        }
        File parent = new File(parentPath);
        try {
            boolean created = parent.exists() || parent.mkdirs();
            // a failed mkdirs is only logged, not reported
            if (!created) {
                Insta360Log.d("SDKLog", "create folder " + parentPath + " failed");
            }
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the text before the last '/', e.g. "/sdcard/.Insta360SDKLog/day" gives
     * "/sdcard/.Insta360SDKLog"; it returns null when there is no '/'.
     */
    public static final String getParentPath(String full) {
        if (full == null) {
            return null;
        } else {
            String parent = null;

            try {
                int index = full.lastIndexOf("/");
                if (index > -1) {
                    parent = full.substring(0, index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return parent;
        }
    }

    /**
     * At 1024 * 1024 = 1,048,576 bytes or more, the entire logDir is deleted, including older day
     * files and the directory itself, rather than only the oldest entries.
     */
    private static void trimCache() {
        if (logDir == null) {
            return;
        }
        long logSize = calculateSize(logDir);
        long MAX_SIZE = 1024 * 1024; // 1M
        if (logSize >= MAX_SIZE) {
            boolean cleared = deletePath(logDir);
            Insta360Log.d("SDKLog", "the cache size is rearch max size, we will clear it, clear: " + cleared);
        }
    }

    /**
     * Sums file lengths recursively; a null path or an unlistable directory counts as 0, and a
     * plain path returns File.length, which is 0 when the file does not exist.
     */
    public static final long calculateSize(String path) {
        if (path == null) {
            return 0L;
        } else {
            File file = new File(path);
            if (file.isDirectory()) {
                long size = 0L;
                File[] fileList = file.listFiles();
                if (fileList == null) {
                    return 0L;
                } else {
                    for (int i = 0; i < fileList.length; ++i) {
                        if (fileList[i].isDirectory()) {
                            size += calculateSize(fileList[i].getAbsolutePath());
                        } else {
                            size += fileList[i].length();
                        }
                    }

                    return size;
                }
            } else {
                return file.length();
            }
        }
    }

    /**
     * Picks a file or directory delete by what is on disk; a missing path returns false.
     */
    public static final boolean deletePath(String path) {
        if (path == null) {
            return false;
        } else {
            File file = new File(path);
            return !file.exists() ? false : (file.isFile() ? deleteFile(path) : deleteDirectory(path));
        }
    }

    /**
     * Only deletes regular files; a directory or missing path returns false without trying.
     */
    public static final boolean deleteFile(String path) {
        if (path == null) {
            return false;
        } else {
            boolean result = false;
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                try {
                    result = file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            } else {
                return false;
            }
        }
    }

    /**
     * Children go first because File.delete cannot remove a non-empty directory; flag is ANDed
     * with each result, so one failure makes the whole call false while the loop keeps deleting
     * the rest.
     */
    public static final boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        } else {
            boolean dirFlag = true;
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                boolean flag = true;
                File[] files = file.listFiles();

                for (int i = 0; i < files.length; ++i) {
                    if (files[i].isDirectory()) {
                        dirFlag = deleteDirectory(files[i].getAbsolutePath());
                        flag &= dirFlag;
                    } else {
                        dirFlag = deleteFile(files[i].getAbsolutePath());
                        flag &= dirFlag;
                    }
                }

                try {
                    // The directory itself is removed last and succeeds only if every child was
                    // removed first.
                    flag &= file.delete();
                } catch (Exception e) {
                    flag = false;
                    e.printStackTrace();
                }

                return flag;
            } else {
                return false;
            }
        }
    }
}
