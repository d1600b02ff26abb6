/*
 * Wraps one OneRenderExport job. The constructor turns an ExportParam into an ExportInfo (output
 * size, bitrate, source size, edge insets, watermark) and a RenderExportTextureFilter, whose
 * callback later asks this task to build the pano renderer with its model, sticker,
 * post-processing passes and motion-blur blend. Callers drive the task with startExport and cancel
 * and poll notifyProgress. The exporter reports back through mOneExportCallback, which maps its
 * state code to onError, onCancel or onFinish; each releases the exporter, records a terminal
 * state and forwards the result with the task id to the ExportManager callback. State only moves
 * forward from idle, so a task runs at most once.
 */
package com.melsatra.insta360.export2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageMotionBlurBlendFilter;
import com.melsatra.arvmedia.exporter.ExportError;
import com.melsatra.arvmedia.exporter.ExportInfo;
import com.melsatra.arvmedia.exporter.OneExportCallback;
import com.melsatra.arvmedia.exporter.OneRenderExport;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.export2.render.FilterParam;
import com.melsatra.insta360.export2.render.RenderExportTextureFilter;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerFactory;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerInfo;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.BaseRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;

import java.io.File;

import org.rajawali3d.postprocessing.passes.RmPurplePass;

public class RenderExportTask {

    private static final String TAG = "RenderExportTask";
    private static final int STATE_IDEL = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_CANCELING = 2;
    private static final int STATE_CANCELED = 3;
    private static final int STATE_FINISH = 4;
    private static final int STATE_ERROR = 5;
    /**
     * Lifecycle value, 0 (idle) by default: idle until startExport, running until cancel or an
     * exporter callback, and canceling until the cancel is confirmed. Canceled, finish and error
     * are terminal, and nothing resets them.
     */
    private @State int mState;
    private OneRenderExport mOneRenderExport;
    private ExportManager.RenderExportCallback mCallback;
    private Context mContext;
    private int mId;
    private ExportParam mExportParam;

    /**
     * mContext and mExportParam are assigned before the exporter is built because buildFilter
     * passes mContext, and the texture filter's callback later reads mExportParam.
     * mTextureFilterCallback is already set by its field initializer when this constructor body
     * runs.
     */
    public RenderExportTask(Context context, ExportParam param, ExportManager.RenderExportCallback callback, Handler handler, int id) {
        mContext = context;
        mId = id;
        mExportParam = param;
        mCallback = callback;
        mOneRenderExport = new OneRenderExport(param.getSourceItem(),
                param.getBgmItems(),
                param.getBgmWeight(),
                buildExportInfo(param),
                buildFilter(param)
        );
        // Exporter state codes are routed to mOneExportCallback, and the handler is passed along
        // with it.
        mOneRenderExport.setStateCallback(mOneExportCallback, handler);
    }

    public void startExport() {
        // Only an idle task starts, so a second call, or a call after a terminal state, only logs.
        if (mOneRenderExport != null && mState == STATE_IDEL) {
            mOneRenderExport.start();
            mState = STATE_RUNNING;
            return;
        }

        Log.e(TAG, "startExport failed : mOneRenderExport = " + mOneRenderExport + ", state = " + mState);
    }

    public void cancel() {
        // Cancel applies only while running; the task stays canceling until the exporter reports
        // back and onCancel runs.
        if (mOneRenderExport != null && mState == STATE_RUNNING) {
            mOneRenderExport.cancel();
            mState = STATE_CANCELING;
            return;
        }

        Log.e(TAG, "startExport failed : mOneRenderExport = " + mOneRenderExport + ", state = " + mState);
    }

    public boolean isAlive() {
        // Canceling still counts as alive because the exporter has not yet reported its end.
        return mState == STATE_RUNNING || mState == STATE_CANCELING;
    }

    public boolean isRunning() {
        return mState == STATE_RUNNING;
    }

    public int getId() {
        return mId;
    }

    public void notifyProgress() {
        // Meant to be polled, and it reports nothing unless running. Progress comes from the
        // exporter, and the output file size is sent only once the file exists with nonzero
        // length, so an early poll yields progress alone.
        if (mState == STATE_RUNNING && mCallback != null && mOneRenderExport != null) {
            mCallback.onProgressChange(mId, mOneRenderExport.getProgress());

            File file = new File(mExportParam.getOutputUrl());
            if (file != null && file.exists() && file.length() > 0) {
                mCallback.onFileSizeChanged(mId, file.length());
            }
        }
    }

    public @interface State {}

    private ExportInfo buildExportInfo(ExportParam exportParam) {
        // Copies the output settings from the param and derives the source size and edge insets.
        // It also creates the output's parent directory when it is missing, so the exporter has a
        // place to write the file.
        ExportInfo info = new ExportInfo();
        info.setUrl(exportParam.getOutputUrl());

        File filePath = new File(exportParam.getOutputUrl());
        if (!filePath.getParentFile().exists()) {
            filePath.getParentFile().mkdirs();
        }

        info.setBitrate(exportParam.getBitrate());
        info.setFps(exportParam.getFps());
        info.setWidth(exportParam.getWidth());
        info.setHeight(exportParam.getHeight());

        // The source size comes from parsing the source file. For dual stream the parsed width is
        // doubled, e.g. a parsed width of 2880 is passed as 5760, while the height is passed
        // unchanged.
        ISource needParseMovSource = SourceFactory.create(exportParam.getSourceUrlForParse());
        if (exportParam.isDualStream()) {
            info.setSrcWidth(needParseMovSource.getWidth() * 2);
        } else {
            info.setSrcWidth(needParseMovSource.getWidth());
        }
        info.setSrcHeight(needParseMovSource.getHeight());

        info.setEncFormat(0);
        // Fragment format selects type 1 and anything else type 0; the encoder format and both
        // x264 flags are fixed.
        if (exportParam.isFragmentFormat()) {
            info.setType(1);
        } else {
            info.setType(0);
        }
        info.setEnableX264Decoder(false);
        info.setEnableX264Encoder(false);

        ExportInfo.EdgeInsets edgeInsets = new ExportInfo.EdgeInsets();
        // Flat output keeps 64 for the pair of insets along the longer dimension and scales the
        // other pair by the aspect ratio with integer division. 1080x1920 gives left/right
        // 64*1080/1920 = 36 and top/bottom 64; 1920x1080 gives 64 and 36; a square gives 64 on all
        // sides. Panoramic output leaves the insets unset, and only the convert type is applied.
        if (!exportParam.isPanoOutput()) {
            int leftRight = 64, topBottom = 64;
            if (exportParam.getHeight() > exportParam.getWidth()) {    //竖屏
                leftRight = 64 * exportParam.getWidth() / exportParam.getHeight();
            } else {    //横屏及正方形
                topBottom = 64 * exportParam.getHeight() / exportParam.getWidth();
            }
            edgeInsets.setLeft(leftRight);
            edgeInsets.setRight(leftRight);
            edgeInsets.setTop(topBottom);
            edgeInsets.setBottom(topBottom);
        }
        edgeInsets.setConvertType(1);
        info.setSpherical(exportParam.isPanoOutput());
        info.setEdge(edgeInsets);

        info.setMotionBlur(exportParam.isOpenMotionBlur());

        // A watermark is attached only when its data is non-null, and its rect and size are copied
        // as given.
        if (exportParam.getWaterMarkData() != null) {
            ExportInfo.Watermark watermark = new ExportInfo.Watermark();
            watermark.setmWaterMask(exportParam.getWaterMarkData());
            watermark.setmRect(exportParam.getWaterMarkRect());
            watermark.setmWaterWidth(exportParam.getWaterMarkWidth());
            watermark.setmWaterHeight(exportParam.getWaterMarkHeight());
            info.setWatermark(watermark);
        }

        return info;
    }

    private RenderExportTextureFilter buildFilter(ExportParam exportParam) {
        // The texture filter receives mTextureFilterCallback, and through it obtains the renderer
        // from buildRender.
        return new RenderExportTextureFilter(mContext, mTextureFilterCallback, exportParam);
    }

    /**
     * 这里可以自定义renderer
     */
    private Insta360PanoRenderer buildRender(ExportParam exportParam) {
        // Builds the renderer the texture filter draws with. The model, sticker and passes all
        // take this renderer's id, and post-processing passes are added in this order: purple
        // removal, the saved filters, then the motion-blur blend.
        Insta360PanoRenderer renderer = new Insta360PanoRenderer(mContext);

        RenderModel model;

        // A source whose parsed data has an offset gets a stitch model. Panoramic output uses the
        // planar variant and flat output the spherical one, which gives four combinations.
        ISource source = SourceFactory.create(exportParam.getSourceUrlForParse());
        if (source.hasOffset()) {
            if (exportParam.isPanoOutput()) {
                model = new PlanarStitchModel(renderer.getId());
            } else {
                model = new SphericalStitchModel(renderer.getId());
            }
        } else {
            if (exportParam.isPanoOutput()) {
                model = new PlanarModel(renderer.getId());
            } else {
                model = new SphericalModel(renderer.getId());
            }
        }

        model.setPreMatrix(exportParam.getPreMatrix());
        model.setPostMatrix(exportParam.getPostMatrix());

        // sticker
        StickerInfo stickerInfo = exportParam.getStickerInfo();
        // A sticker is built from its file only when the resource id is -1 and a file is set;
        // every other case uses the resource id, including -1 with no file. Panoramic output gets
        // a planar sticker and flat output a spherical one.
        ISticker sticker = null;
        if (stickerInfo != null) {
            if (stickerInfo.getResid() == -1 && stickerInfo.getFile() != null) {
                if (exportParam.isPanoOutput()) {
                    sticker = StickerFactory.createPlanarSticker(mContext, renderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(), stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createSphericalSticker(mContext, renderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(), stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            } else {
                if (exportParam.isPanoOutput()) {
                    sticker = StickerFactory.createPlanarSticker(mContext, renderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(), stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createSphericalSticker(mContext, renderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(), stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            }
        }
        if (sticker != null) {
            // The sticker is registered under its own name in the model's sticker manager.
            model.getStickerManager().addSticker(sticker.getName(), sticker);
        }

        // Panoramic output uses FishEyeStrategy. Flat output uses an inline strategy with a fixed
        // normal fov of 100, distance 650 and an x degree of 0, and sets both VR values to -1.
        renderer.init(exportParam.isPanoOutput() ? new FishEyeStrategy() : new BaseRenderEffectStrategy() {
            @Override
            protected void initParams() {
                mNormalFov = 100;
                mNormalDistance = 650;
                mVRFov = -1;
                mVRDistance = -1;
                mDegreeX = 0;
            }
        }, null, model, new SingleScreen());
        if (exportParam.isRemovePurple()) {
            renderer.getPostProcessingManager().addPass(new RmPurplePass(renderer.getId()));
        }

        // Each saved filter is rebuilt by name. A param whose name resolves to no filter yields
        // null and adds no pass.
        for (FilterParam filterParam : mExportParam.getFilterParams()) {
            GPUImageFilter filter = filterParam.createFilter(mContext);
            if (filter != null) {
                RajawaliFilterAdapter adapter = new RajawaliFilterAdapter(renderer, filter);
                renderer.getPostProcessingManager().addPass(adapter);
            }
        }

        // 并入motion blur
        GPUImageMotionBlurBlendFilter filter = new GPUImageMotionBlurBlendFilter(mContext);
        // This blend pass is always appended after the saved filters, whether or not motion blur
        // was enabled in the export info.
        RajawaliFilterAdapter adapter = new RajawaliFilterAdapter(renderer, filter);
        renderer.getPostProcessingManager().addPass(adapter);

        renderer.getRenderModelScene().setBackgroundColor(Color.parseColor("#000000"));

        return renderer;
    }

    private RenderExportTextureFilter.Callback mTextureFilterCallback = new RenderExportTextureFilter.Callback() {
        @Override
        public Insta360PanoRenderer getRenderer(ISource movSource, boolean needDualStream) {
            // Both arguments are ignored, and each call builds a new renderer from mExportParam.
            return buildRender(mExportParam);
        }
    };

    private OneExportCallback mOneExportCallback = new OneExportCallback() {
        @Override
        public void onExportStateNotify(int i, ExportError exportError) {
            // State code 0 means error, 1 cancel and 2 finish; any other code is ignored.
            if (i == 0) {
                onError(new RenderExportError(exportError));
            } else if (i == 1) {
                onCancel();
            } else if (i == 2) {
                onFinish();
            }
        }
    };

    private void onError(RenderExportError exportError) {
        Log.e(TAG, "RenderExport Error : " + (exportError == null ?
                "ExportError is null" :
                "code = " + exportError.getErrorCode()
                        + ", domain = " + exportError.getErrorDomain()
                        + ", desc = "+ exportError.getErrorDesc()));

        // The exporter is released before the error state is set and the listener is notified, so
        // the task is no longer alive when onError reaches the caller.
        mOneRenderExport.release();
        mState = STATE_ERROR;
        if (mCallback != null) {
            mCallback.onError(mId, exportError);
        }
    }

    private void onCancel() {
        Log.d(TAG, "canceled");
        // The exporter is released and the state moves to canceled before the listener hears of
        // it.
        mOneRenderExport.release();
        mState = STATE_CANCELED;
        if (mCallback != null) {
            mCallback.onCanceled(mId);
        }
    }

    private void onFinish() {
        Log.d(TAG, "export finish: release exporter");
        mOneRenderExport.release();

        // The output url is reported as the result. mState becomes finish only after this callback
        // returns, so isAlive still reads true inside onComplete.
        if (mCallback != null) {
            mCallback.onComplete(mId, mExportParam.getOutputUrl());
        }
        mState = STATE_FINISH;
    }
}
