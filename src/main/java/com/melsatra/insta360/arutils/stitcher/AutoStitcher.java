/*
 * Runs the native stitcher libAS.so from the app's native library directory as a separate process
 * and reports the outcome through a Callback. A Builder collects the lens type, version, optional
 * offset and image paths, and buildArgs turns them into the command line. start queues the run on
 * one worker thread that every instance shares, so runs execute one at a time. The child's merged
 * output is scanned for resultOffset, matcherTime, resultScore and error tags, and the callback
 * gets either the parsed values or an error text. cancel destroys the running child through the
 * shared process field.
 */
package com.melsatra.insta360.arutils.stitcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.insta360.arutils.vo.LENSTYPE;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * .SO 调用
 *
 */
public class AutoStitcher
{
    public static final String TAG = "AutoStitcher";

    /**
     * Holds the settings captured at build time; the worker thread reads them when it calls
     * buildArgs.
     */
    private Builder builder;
    /**
     * The running child process; runProcess sets it, and runProcess's cleanup or cancel clears it.
     */
    private Process process;

    /**
     * Static, so all AutoStitcher instances queue onto one thread and a new start waits until
     * earlier runs finish.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * so 执行结果回调
     *
     */
    public interface Callback
    {
        /**
         * Called on the worker thread; a value whose tag was absent from the output arrives as
         * null or 0.
         */
        void onResult(String resultOffset, double matchTime, float score);
        void onError(String errorMsg);
    }

    /**
     * AutoStitcher 构建
     *
     */
    public static class Builder
    {
        private int version = 4;
        private LENSTYPE lensType;
        private String offset;
        private List<String> images = new ArrayList<>();

        public Builder setOffset(String offset) {
            this.offset = offset;
            return this;
        }

        public Builder setLensType(LENSTYPE type) {
            lensType = type;
            return this;
        }

        public Builder addImage(String image) {
            images.add(image);
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        /**
         * Builds the argv for the child: the executable path first, then -t with the lens type
         * value and -v with the version. -offset is added only for a non-empty offset, and -i with
         * the image count and each path only when images were added. For example, version 4, no
         * offset and images a.jpg and b.jpg give path, -t, type, -v, 4, -i, 2, a.jpg, b.jpg. A
         * missing lens type throws.
         */
        private String[] buildArgs(String path) {
            List<String> args = new ArrayList<>();
            args.add(path);
            if (lensType != null) {
                args.add("-t");
                args.add("" + lensType.getType());
            } else {
                // 没有传参
                throw new RuntimeException();
            }
            args.add("-v");
            args.add("" + version);
            if (!TextUtils.isEmpty(offset)) {
                args.add("-offset");
                args.add(offset);
            }
            if (images.size() > 0) {
                args.add("-i");
                args.add("" + images.size());
                for (String image : images) {
                    args.add(image);
                }
            }
            for (String s : args) {
                Log.i("AutoStitcher", s);
            }
            return args.toArray(new String[0]);
        }

        public AutoStitcher build() {
            return new AutoStitcher(this);
        }
    }

    private AutoStitcher(Builder builder) {
        this.builder = builder;
    }

    /**
     * 开始执行
     */
    public void start(final Context context, final Callback callback) {
        executor.execute(new Runnable()
        {
            @Override
            public void run() {
                String libDirectory = getNativeLibraryDir(context);
                String libPath = libDirectory + "/libAS.so";
                Log.i("AutoStitcher", "start libAS.so: " + libPath);

                // errorMsg stays null on success; any non-empty value sends the run to onError
                // instead of onResult.
                String resultXml = null, resultOffset = null, errorMsg = null;
                double matchTime = 0;
                float resultScore = 0f;
                try {
                    // buildArgs throws when no lens type was set; that exception is caught below
                    // and reported through onError, described by the exception itself when it
                    // carries no message.
                    resultXml = runProcess(libDirectory, builder.buildArgs(libPath));
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMsg = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                }

                // An empty output with a zero exit skips parsing and leaves every value at its
                // default, so onResult receives a null offset and zero time and score.
                if (!TextUtils.isEmpty(resultXml)) {
                    try {
                        resultOffset = parseResultOffset(resultXml);
                        matchTime = parseMatcherTime(resultXml);
                        resultScore = parseResultScore(resultXml);
                        // Runs last and overwrites errorMsg, so output that contains an error tag
                        // fails even when the other tags parsed.
                        errorMsg = parseError(resultXml);
                    } catch (NumberFormatException e) {
                        // Once one parser throws, the remaining parsers in the block are skipped
                        // and the exception text becomes the error.
                        e.printStackTrace();
                        errorMsg = e.toString();
                    }
                }

                if (callback != null) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        callback.onResult(resultOffset, matchTime, resultScore);
                    } else {
                        callback.onError(errorMsg);
                    }
                }
            }
        });
    }

    private String parseError(String exml) {
        // The lazy group stops at the first closing tag, and the dot does not cross line breaks,
        // so a value must sit on one line. When the output repeats a tag, the loop keeps the last
        // match.
        Pattern pattern = Pattern.compile("<error>(.*?)</error>");
        Matcher matcher = pattern.matcher(exml);
        String xml = null;
        while (matcher.find()) {
            xml = matcher.group();
        }
        if (null != xml) {
            xml = xml.replace("<error>", "").replace("</error>", "");
        }
        return xml;
    }

    private String parseResultOffset(String exml) {
        Pattern pattern = Pattern.compile("<resultOffset>(.*?)</resultOffset>");
        Matcher matcher = pattern.matcher(exml);
        String xml = null;
        while (matcher.find()) {
            xml = matcher.group();
        }
        if (null != xml) {
            xml = xml.replace("<resultOffset>", "").replace("</resultOffset>", "");
        }
        return xml;
    }

    private double parseMatcherTime(String exml) {
        Pattern pattern = Pattern.compile("<matcherTime>(.*?)</matcherTime>");
        Matcher matcher = pattern.matcher(exml);
        String xml = null;
        while (matcher.find()) {
            xml = matcher.group();
        }
        if (null != xml) {
            xml = xml.replace("<matcherTime>", "").replace("</matcherTime>", "");
            // Throws NumberFormatException on a non-numeric value; the worker's run method
            // reports it through onError.
            return Double.valueOf(xml);
        } else {
            return 0;
        }
    }

    private float parseResultScore(String exml) {
        Pattern pattern = Pattern.compile("<resultScore>(.*?)</resultScore>");
        Matcher matcher = pattern.matcher(exml);
        String xml = null;
        while (matcher.find()) {
            xml = matcher.group();
        }
        if (null != xml) {
            xml = xml.replace("<resultScore>", "").replace("</resultScore>", "");
            // For example, <resultScore>0.87</resultScore> yields 0.87f, while a missing tag
            // yields 0.
            return Float.valueOf(xml);
        } else {
            return 0;
        }
    }

    /**
     * Returns the child's whole output. It throws on a start failure or a non-zero exit code, and
     * the caller turns the exception text into the error message.
     */
    private synchronized String runProcess(String libPath, String[] cmd) throws Exception {
        String result = null;
        InputStream inputStream = null;
        try {
            ProcessBuilder builder = new ProcessBuilder()
                    .command(cmd)
                    .redirectErrorStream(true);
            // Points the dynamic loader at the app's native library directory, so the executable
            // can load libraries stored beside it.
            builder.environment().put("LD_LIBRARY_PATH", libPath);

            process = builder.start();
            // Output is read until the child closes it, then the exit code is collected; stderr is
            // merged into stdout.
            inputStream = process.getInputStream();
            result = readStream(inputStream);

            int ret = process.waitFor();
            Log.i(TAG, "process output: \n" + result);
            Log.i(TAG, "process return value: " + ret);
            if (ret != 0) {
                Log.e(TAG, "auto stitch failed: " + ret);
                throw new Exception("process return value: " + ret);
            }
        } catch (Exception e) {
            Log.e(TAG, "IOException failed to start autoSticher.so: " + e);
            throw e;
        } finally {
            // Cleanup runs on every path, and its own failures are only printed, so they never
            // replace the result or the original exception.
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != process) {
                    process.destroy();
                    process = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 拼接行为取消
     *
     */
    public void cancel() {
        // Can be called from another thread while the worker blocks on the child; destroying the
        // child ends the output read and the waitFor in runProcess.
        if (null != process) {
            process.destroy();
            process = null;
        }
    }

    private String getNativeLibraryDir(Context context) {
        return context.getApplicationInfo().nativeLibraryDir;
    }

    private static String readStream(InputStream is) {
        // The \A delimiter matches only at the start of input, so the first token is the whole
        // stream; an empty stream gives an empty string.
        java.util.Scanner s = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
