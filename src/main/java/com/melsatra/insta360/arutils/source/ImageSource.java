package com.melsatra.insta360.arutils.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.metadata.ARMetadtaUtils;
import com.melsatra.insta360.arutils.utils.ACallback;
import com.melsatra.insta360.arutils.utils.DownloadFileCache;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 下载文件在gl线程中执行
 */
public class ImageSource extends Source<String> {
    /**
     * The runtime may clear this under memory pressure; getBitmapRef treats a cleared or recycled
     * bitmap as absent, forcing a reload.
     */
    private SoftReference<Bitmap> softBitmap = null;
    /**
     * Set by getBitmapByUrl after a network download; while the file exists, both bitmap loading
     * and offset lookup use it instead of the URL.
     */
    private File downloadedFile = null;

    public ImageSource(File file) {
        this.data = file.getAbsolutePath();
    }

    public ImageSource(String url) {
        this.data = url;
    }

    @Override
    public String getOffset() {
        // Triggers the lazy offset lookup before the inherited value is read.
        hasOffset();
        return super.getOffset();
    }

    @Override
    public FishEyeMode getTextureVO() {
        if (textureVO == null) {
            // A null result means no usable offset; if applyOffset leaves textureVO null, defaults
            // are used and offsetLoaded stays unset.
            String strOffset = matchesOffsetPattern(this.data);
            applyOffset(strOffset);

            Log.i("tttt", "offset:" + strOffset + " textureVo:" + textureVO);

            if (textureVO == null) {
                textureVO = getDefaultTextureVO();
            } else {
                offsetLoaded = true;
            }
        }
        return textureVO;
    }

    @Override
    public boolean hasOffset() {
        if (textureVO == null) {
            getTextureVO();
        }
        return offsetLoaded;
    }

    @Override
    public MODEL_TYPE getModelType() {
        // Example: 4000x2000 gives ratio 2.0 and SPHERICAL_MONO, 8000x2000 gives 4.0 and
        // LEFT_RIGHT, and 4000x4000 gives 1.0 and TOP_BOTTOM. Matching is exact, so 4000x2001 is
        // NORMAL. A height of 0 from failed metadata gives Infinity or NaN, which matches nothing.
        int width = ARMetadtaUtils.getWidth(this);
        int height = ARMetadtaUtils.getHeight(this);
        if (!TextUtils.isEmpty(getProjectionType())) {
            float ratio = width * 1.0f / height;
            if (ratio == 2.f) {
                return MODEL_TYPE.SPHERICAL_MONO;
            } else if (ratio == 4.f) {
                return MODEL_TYPE.SPHERICAL_LEFT_RIGHT;
            } else if (ratio == 1.f) {
                return MODEL_TYPE.SPHERICAL_TOP_BOTTOM;
            }
        }
        return MODEL_TYPE.NORMAL;
    }

    /**
     * Looks first in the ARObject data of the file, then in the native metadata. A string
     * isBase64Data accepts is decoded first. The result is returned only if isOffsetData accepts
     * it, so empty, null or unrecognised offsets all come back as null.
     */
    private String matchesOffsetPattern(String file) {
        String strOffset = null;
        Insta360Log.i("bitmap", "filePath:" + file);

        //下载好了直接读file
        if (downloadedFile != null && downloadedFile.exists()) {
            ARObject arObject = ARObject.create(downloadedFile.getAbsolutePath());
            if (arObject != null) {
                strOffset = arObject.getOffset();
            }

            if (strOffset == null) {
                // Builds a source from the downloaded path, so metadata is requested for the local
                // copy instead of the network URL.
                strOffset = ARMetadtaUtils.getOffset(SourceFactory.create(downloadedFile.getAbsolutePath()));
            }
        } else {
            ARObject arObject = ARObject.create(file);
            if (arObject != null) {
                strOffset = arObject.getOffset();
            }

            if (strOffset == null) {
                strOffset = ARMetadtaUtils.getOffset(SourceFactory.create(file));
            }
        }

        Insta360Log.i("bitmap", "strOffset:" + strOffset);

        if (TextUtils.isEmpty(strOffset)) {
            Insta360Log.w("offset", "offset is null!!!!:" + file);
            return null;
        }
        //如果是base处理
        if (isBase64Data(strOffset)) {
            strOffset = new String(Base64.decode(strOffset, Base64.DEFAULT));
        }
        if (isOffsetData(strOffset)) {
            return strOffset;
        } else {
            Insta360Log.w("offset", "不是offset数据:" + strOffset + " file:" + file);
            return null;
        }
    }

    @Override
    public SOURCE_TYPE getType() {
        return SOURCE_TYPE.IMAGE;
    }

    /**
     * Up to three decode attempts. Each OutOfMemoryError doubles inSampleSize, so attempts use 1,
     * then 2, then 4, each side shrunk by that factor. A null decode without an error retries at
     * the same size. Throws ERROR_NOT_FOUND_SOURCE for a missing file and ERROR_DECODE_FAILED when
     * every attempt fails.
     */
    private Bitmap loadBitmapFromFile(File file) throws SourceException {
        if (!file.exists()) {
            throw new SourceException(SourceException.ERROR_NOT_FOUND_SOURCE, this);
        }

        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        for (int i = 1; i < 4; ++i) {
            try {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                if (bitmap != null) {
                    Insta360Log.i("devlog", "getBitmapByLocalFile MB:" + bitmap.getByteCount() / 1024 / 1024 + " W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                    break;
                }
            } catch (OutOfMemoryError e) {
                opts.inSampleSize = (int) Math.pow(2.0, i);
            }
        }
        if (bitmap == null) {
            throw new SourceException(SourceException.ERROR_DECODE_FAILED, this);
        }
        return bitmap;
    }

    private Bitmap loadBitmapFromResource(Context context) throws SourceException {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        for (int i = 1; i < 4; ++i) {
            try {
                InputStream is = context.getResources().openRawResource(Integer.parseInt(data.replace("Resources://", "")));
                bitmap = BitmapFactory.decodeStream(is, null, opts);
                is.close();
                if (bitmap != null) {
                    Insta360Log.i("devlog", "getBitmapByResource MB:" + bitmap.getByteCount() / 1024 / 1024 + " W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                    break;
                }
            } catch (OutOfMemoryError e) {
                opts.inSampleSize = (int) Math.pow(2.0, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null) {
            throw new SourceException(SourceException.ERROR_DECODE_FAILED, this);
        }
        return bitmap;
    }

    private Bitmap loadBitmapFromAsset(Context context) throws SourceException {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        for (int i = 1; i < 4; i++) {
            try {
                InputStream is = context.getAssets().open(data.replace("Assets://", ""));
                bitmap = BitmapFactory.decodeStream(is, null, opts);
                is.close();
                if (bitmap != null) {
                    Insta360Log.i("devlog", "getBitmapFromAsset MB:" + bitmap.getByteCount() / 1024 / 1024 + " W:" + bitmap.getWidth() + " H:" + bitmap.getHeight());
                    break;
                }
            } catch (OutOfMemoryError e) {
                opts.inSampleSize = (int) Math.pow(2.0, i);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            throw new SourceException(SourceException.ERROR_DECODE_FAILED, this);
        }
        return bitmap;
    }

    //通过ContentResolver加载uri对应的图像，任何失败都按资源不存在处理
    private Bitmap loadBitmapFromUri(Context context) throws SourceException {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(data));
            if (bitmap == null) {
                // This exception is caught by the block below like any other, so callers see
                // ERROR_NOT_FOUND_SOURCE here as well.
                throw new SourceException(SourceException.ERROR_DECODE_FAILED, this);
            }
        } catch (Exception e) {
            Insta360Log.e("[Android]", e.getMessage());
            e.printStackTrace();
            throw new SourceException(SourceException.ERROR_NOT_FOUND_SOURCE, this);
        }
        return bitmap;
    }


    public Bitmap getBitmapByUrl(Context context) throws SourceException {
        Bitmap bitmap = getBitmapRef();
        if (bitmap == null) {
            if (data.toLowerCase().startsWith("/")) {
                Insta360Log.i("bitmap", "getBitmapByLocalFile");
                bitmap = loadBitmapFromFile(new File(data));
                Insta360Log.i("bitmap", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
            } else if (data.toLowerCase().startsWith("file://")) {
                Insta360Log.i("bitmap", "getBitmapFromUri");
                bitmap = loadBitmapFromUri(context);
                Insta360Log.i("bitmap", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
            } else if (data.startsWith("Resources://")) {
                Insta360Log.i("bitmap", "getBitmapFromResource");
                bitmap = loadBitmapFromResource(context);
                Insta360Log.i("bitmap", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
            } else if (data.startsWith("Assets://")) {
                Insta360Log.i("bitmap", "getBitmapFromAsset");
                bitmap = loadBitmapFromAsset(context);
                Insta360Log.i("bitmap", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
            } else if (data.toLowerCase().startsWith("http://") || data.toLowerCase().startsWith("https://")) {
                Insta360Log.i("bitmap", "getBitmapByNetwork");
                // Reuses an earlier download; a copy deleted from disk is fetched again.
                if (downloadedFile == null || !downloadedFile.exists()) {
                    Insta360Log.i("download", "downloadFileOnGLThread...................." + Thread.currentThread().getName());
                    downloadedFile = DownloadFileCache.getInstance().download(context, data);
                }
                if (downloadedFile != null && downloadedFile.exists()) {
                    Insta360Log.i("bitmap", "downloadFileFromNetwork succeed");
                    bitmap = loadBitmapFromFile(downloadedFile);
                    Insta360Log.i("bitmap", "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
                } else {
                    // A failed download is reported as ERROR_DECODE_FAILED, not as a missing
                    // source.
                    throw new SourceException(SourceException.ERROR_DECODE_FAILED, this);
                }
            } else {
                throw new SourceException(SourceException.ERROR_UNKNOW_TYPE, this);
            }

            // Only a successful load replaces the soft reference, so a failed attempt leaves any
            // earlier state untouched.
            if (bitmap != null) {
                softBitmap = new SoftReference<>(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Null when nothing was loaded yet, when the reference was cleared, or when the bitmap was
     * recycled elsewhere.
     */
    public Bitmap getBitmapRef() {
        if (softBitmap == null ||
                softBitmap.get() == null ||
                softBitmap.get().isRecycled()) {
            return null;
        } else {
            return softBitmap.get();
        }
    }


    /**
     * For a network URL not yet downloaded by getBitmapByUrl, hands the download and the callback
     * to DownloadFileCache. In every other case the callback runs at once on the calling thread,
     * and a null callback is skipped.
     */
    public void checkLocalFile(Context context, ACallback callback) {
        if (data.toLowerCase().startsWith("http://") || data.toLowerCase().startsWith("https://")) {
            if (downloadedFile == null) {
                //下载文件
                DownloadFileCache.getInstance().downloadAndCallback(context, data, callback);
            } else {
                if (callback != null) {
                    callback.callback();
                }
            }
        } else {
            if (callback != null) {
                callback.callback();
            }
        }
    }

    @Override
    public String getComment() {
        return ARMetadtaUtils.getComment(this);
    }

    public String getMake() {
        return ARMetadtaUtils.getMake(this);
    }

    public String getModel() {
        return ARMetadtaUtils.getModel(this);
    }

    public String getCreateTime() {
        return ARMetadtaUtils.getCreateTime(this);
    }

    @Override
    public int getWidth() {
        // Width comes from metadata, not from a loaded bitmap, so it stays the full size even when
        // the bitmap was decoded with inSampleSize above 1.
        return ARMetadtaUtils.getWidth(this);
    }

    @Override
    public int getHeight() {
        return ARMetadtaUtils.getHeight(this);
    }

    @Override
    public String getProjectionType() {
        return ARMetadtaUtils.getProjectionType(this);
    }

    @Override
    public String getStereoType() {
        return ARMetadtaUtils.getStereoType(this);
    }

}
