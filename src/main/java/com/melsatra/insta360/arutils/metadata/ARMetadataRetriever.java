/*
 * Fetches ARMetadata for image, video and live-stream URLs through JNI and caches successful
 * results in a map keyed by the name mMd5FileNameGenerator produces for the URL. getARMetadata is
 * the entry point. On a cache miss, or when a local file's modification time no longer matches the
 * cached one, it calls request up to three times. It stamps a successful result with the file time
 * before storing and returning it. releaseARMetadata drops an entry so the next call fetches
 * again. getComment and getOffset are thin reads over getARMetadata.
 */
package com.melsatra.insta360.arutils.metadata;

import android.util.Log;

import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.utils.ARURLConverter;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.utils.Md5FileNameGenerator;

import java.io.File;
import java.util.HashMap;

class ARMetadataRetriever {

    private static final String TAG = "ARMetadataRetriever";
    static {
        // Runs once, on first use of the class; if any library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be initialized.
        System.loadLibrary("c++_shared");
        Insta360Log.i("JNI", "load c++_shared");

        System.loadLibrary("arypto");
        System.loadLibrary("asl");
        System.loadLibrary("turbojpeg");
        System.loadLibrary("arffmpeg");
        System.loadLibrary("armetadataretriever");
        Insta360Log.i("JNI", "load armetadataretriever");
    }


    private native ARMetadata nativeGetImageARMetadata(String url);

    private native ARMetadata nativeGetVideoARMetadata(String url);

    /**
     * isVideo selects the native path; the request overload passes false for images and true for
     * video and live streams.
     */
    private native String nativeGetMetadataValue(String url, String key, boolean isVideo);

    //以文件url的MD5值作为缓存的key
    private Md5FileNameGenerator mMd5FileNameGenerator = new Md5FileNameGenerator();

    /**
     * Created lazily by getInstance and shared by every caller, including the static helpers in
     * ARMetadtaUtils.
     */
    private static ARMetadataRetriever sInstance = null;

    /**
     * Holds only results whose error is 0; entries stay until releaseARMetadata removes them. The
     * key depends on the URL alone, so the same URL requested as IMAGE and as VIDEO shares one
     * entry.
     */
    private HashMap<String, ARMetadata> mMetadataHashMap = new HashMap<>();

    //获取ARMetadata时使用的锁
    private Object lockObject = new Object();

    private ARMetadataRetriever() {
    }

    /**
     * Checks once without and once with the class lock, so only callers racing on the first
     * creation take the lock.
     */
    public static ARMetadataRetriever getInstance() {
        if (sInstance == null) {
            synchronized (ARMetadataRetriever.class) {
                if (sInstance == null) {
                    sInstance = new ARMetadataRetriever();
                }
            }
        }
        return sInstance;
    }

    /**
     * Network image URLs go through ARURLConverter before the native call, while local images,
     * videos and live streams are passed as given. Any other type skips the switch and yields
     * null. The elapsed nanoseconds are divided by 1e9, so the logged cost is in seconds.
     */
    private ARMetadata request(String url, SOURCE_TYPE type) {
        long start = System.nanoTime();
        Log.i(TAG, "request get ARMetadata :" + Thread.currentThread().getName() + " tid:" + Thread.currentThread().getId() + " PID:" + android.os.Process.myPid());
        ARMetadata metadata = null;
        switch (type) {

            case IMAGE:
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    String encodeUrl = ARURLConverter.getURLEncoderString(url);
                    metadata = nativeGetImageARMetadata(encodeUrl);
                } else {
                    metadata = nativeGetImageARMetadata(url);
                }
                break;

            case LIVE_STREAM:
            case VIDEO:
                metadata = nativeGetVideoARMetadata(url);
                break;
        }
        double cost = (System.nanoTime() - start) / 1.0e9;
        Log.i(TAG, String.format("ARMetadata request cost url: %s cost %.3s", url, cost));
        return metadata;
    }

    /**
     * Same URL handling as the other overload, but asks the native side for the value of a single
     * key instead of the whole metadata; types outside IMAGE, VIDEO and LIVE_STREAM give null.
     */
    private String request(String url, SOURCE_TYPE type, String key) {
        Log.i(TAG, "request get ARMetadata :" + Thread.currentThread().getName() + " tid:" + Thread.currentThread().getId() + " PID:" + android.os.Process.myPid());
        switch (type) {

            case IMAGE:
                if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                    String encodeUrl = ARURLConverter.getURLEncoderString(url);
                    return nativeGetMetadataValue(encodeUrl, key, false);
                } else {
                    return nativeGetMetadataValue(url, key, false);
                }
            case LIVE_STREAM:
            case VIDEO:
                return nativeGetMetadataValue(url, key, true);
        }
        return null;
    }

    /**
     * True only when the path exists on disk and a cached entry holds a different time. A network
     * URL names no local file, so it never counts as modified and stays cached until released.
     */
    private boolean isLocalFileModified(String url) {
        String fileName = mMd5FileNameGenerator.generate(url);
        File localFile = new File(url);
        ARMetadata metadata = mMetadataHashMap.get(fileName);
        if (!localFile.exists() || metadata == null) {
            return false;
        }
        return localFile.lastModified() != metadata.mFileLastModified;
    }

    /**
     * -1 marks a URL with no local file, such as a network address; isLocalFileModified never
     * compares against it because it returns false first when the file is missing.
     */
    private long getLocalFileLastModified(String url) {
        File file = new File(url);
        if (file.exists()) {
            return file.lastModified();
        } else {
            return -1;
        }
    }

    /**
     * Example: the first call for a local image misses the cache, fetches, and stores the result
     * with the file's time. If the file is rewritten, a later call sees a differing time, fetches
     * again and replaces the entry. A null or nonzero-error result is returned to the caller but
     * not cached, so the next call retries.
     */
    public synchronized ARMetadata getARMetadata(String url, SOURCE_TYPE type) {
        String fileName = mMd5FileNameGenerator.generate(url);
        //如果未获取，开始获取
        if (!mMetadataHashMap.containsKey(fileName) || isLocalFileModified(url)) {
            synchronized (lockObject) {
                //获取锁后判断是否已经获取过该文件对应的ARMetadata
                if (!mMetadataHashMap.containsKey(fileName) || isLocalFileModified(url)) {
                    //重试3次
                    ARMetadata arMetadata = null;
                    // Stops at the first result with error 0; after three failures the last
                    // result, possibly null or carrying an error code, is what gets returned.
                    for (int i = 0; i < 3; i++) {
                        arMetadata = request(url, type);
                        if (arMetadata != null && arMetadata.getError() == 0)
                            break;
                        Log.i(TAG, "retry time:" + i + " url:" + url);
                    }
                    if (arMetadata != null && arMetadata.getError() == 0) {
                        Log.i(TAG, "arMetadata:" + arMetadata);
                        // The stored time is what isLocalFileModified compares against on later
                        // calls.
                        arMetadata.mFileLastModified = getLocalFileLastModified(url);
                        mMetadataHashMap.put(fileName, arMetadata);
                    }
                    return arMetadata;
                }
            }
        }
        // Cache hit: the entry stored earlier for this URL.
        return mMetadataHashMap.get(fileName);
    }

    public synchronized void releaseARMetadata(String url) {
        String fileName = mMd5FileNameGenerator.generate(url);
        mMetadataHashMap.remove(fileName);

    }

    /**
     * Null when retrieval fails after all retries.
     */
    public String getComment(String url, SOURCE_TYPE type) {
        ARMetadata metadata = getARMetadata(url, type);
        if (metadata != null) {
            return metadata.getComment();
        }
        return null;
    }

    public String getOffset(String url, SOURCE_TYPE type) {
        ARMetadata metadata = getARMetadata(url, type);
        if (metadata != null) {
            return metadata.getOffset();
        }
        return null;
    }
}
