/*
 * Starts and tracks thumbnail exports. export checks a ThumbExportParam, builds OneThumbExport
 * info with a ThumbExportFilter as its texture filter, stores the exporter under a new id and
 * starts it. State changes arrive on the main looper through mHandler and become
 * RenderExportCallback calls; the exporter is then released and removed from mTasks, which is
 * where cancel looks ids up. getInstance returns one shared manager.
 */
package com.melsatra.insta360.export2.thumb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melsatra.arvmedia.exporter.ExportError;
import com.melsatra.arvmedia.exporter.OneExportCallback;
import com.melsatra.arvmedia.exporter.OneThumbExport;
import com.melsatra.arvmedia.exporter.TextureFilter;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.export2.RenderExportError;

import java.util.HashMap;
import java.util.Map;

public class ThumbExportManager {

    private static final String TAG = "ExportManager";

    private static ThumbExportManager sInstance;

    /**
     * Entries are removed as soon as a state notification arrives, so cancel on a finished id does
     * nothing.
     */
    private Map<Integer, OneThumbExport> mTasks = new HashMap<>();
    private Handler mHandler;

    /**
     * Starts at 0 and grows by one for each param that passes check(), even when building the
     * export info then fails.
     */
    private int mCurrentIndex;

    private ThumbExportManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized ThumbExportManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbExportManager();
        }
        return sInstance;
    }

    /**
     * Returns the task id, or -1 when the param is null, fails check(), or gives no usable source
     * size.
     */
    public int export(final Context context, final ThumbExportParam param, final RenderExportCallback callback) {
        if (param == null || !param.check()) {
            Log.e(TAG, "export failed, param error");
            return -1;
        }

        final int id = mCurrentIndex++;

        OneThumbExport.ThumbExportInfo info = buildExportInfo(param, context);

        if (info == null){
            Log.e(TAG, "export failed, build exportInfo failed.");
            return -1;
        }

        final OneThumbExport exporter = new OneThumbExport(info);

        exporter.setStateCallback(new OneExportCallback() {
            @Override
            public void onExportStateNotify(int status, ExportError error) {
                // With no callback, the exporter is still released and dropped from the map.
                if (callback == null) {
                    exporter.release();
                    mTasks.remove(id);
                    return;
                }
                // Status 0 reports an error, 1 a cancel and 2 completion with the output URL; any
                // other status only releases the exporter.
                if (status == 0) {
                    callback.onError(id, new RenderExportError(error));
                    if (error != null) {
                        Log.e(TAG, error.getErrorCode() + ", " + error.getDomain() + error.getDesc());
                    }
                } else if (status == 1) {
                    callback.onCanceled(id);
                } else if (status == 2) {
                    callback.onComplete(id, param.getOutputUrl());
                }
                exporter.release();
                mTasks.remove(id);
            }
        }, mHandler);

        // The timestamp is narrowed to int, so values above Integer.MAX_VALUE wrap.
        exporter.setOutputInfo((int) param.getTimeStamp(), param.getOutputUrl());

        // Stored before start, so cancel can find the task once it is running.
        mTasks.put(id, exporter);
        exporter.start();
        return id;
    }

    public void cancel(int id) {
        OneThumbExport export = mTasks.get(id);
        if (export != null) {
            export.cancel();
        }
    }

    /**
     * Uses the texture size from the param when both sides are non-zero. Otherwise it reads the
     * first input's size and doubles the width for two inputs, so two 2880x2880 inputs give
     * 5760x2880. Returns null when that fallback finds no positive size.
     */
    private OneThumbExport.ThumbExportInfo buildExportInfo(ThumbExportParam param, Context context){
        OneThumbExport.ThumbExportInfo exportInfo = new OneThumbExport.ThumbExportInfo();
        exportInfo.setEnableX264Decoder(false);
        ISource source = SourceFactory.create(param.getInputUrl()[0]);

        exportInfo.setInputUrl(param.getInputUrl());

        int texWidth = param.getSourceWidth();
        int texHeight = param.getSourceHeight();

        if (texWidth == 0 || texHeight == 0){
            if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
                Log.e(TAG, "param error! source is Unavailable . url = " + param.getInputUrl()[0]);
                return null;
            }
            if (param.getInputUrl().length == 2) {
                texWidth = source.getWidth() * 2;
            } else {
                texWidth = source.getWidth();
            }
            texHeight = source.getHeight();
        }
        exportInfo.setSrcW(texWidth);
        exportInfo.setSrcH(texHeight);

        exportInfo.setTargetW(param.getTargetW());
        exportInfo.setTargetH(param.getTargetH());

        exportInfo.setTextureFilter(buildTextureFilter(context, param));

        return exportInfo;
    }

    private TextureFilter buildTextureFilter(Context context, ThumbExportParam exportParam){
        ThumbExportFilter filter = new ThumbExportFilter(context, exportParam);
        filter.setInput(exportParam.getInputUrl());
        filter.setTargetSize(exportParam.getTargetW(), exportParam.getTargetH());
        return filter;
    }


    public interface RenderExportCallback {
        void onError(int id, RenderExportError error);
        void onComplete(int id, String ouputUrl);
        void onCanceled(int id);
    }
}
