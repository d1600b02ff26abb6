/*
 * Runs one video export job as a task: it turns a capture request into an editor export strategy,
 * starts it, and exposes the renderer and frame geometry through its overridden hooks. run checks
 * a cancel flag under this object's lock, loads the input's extra metadata, and then configures
 * the strategy with media items, background music and string options before starting the editor.
 * Editor callbacks become progress, file-size, finish, error or cancel messages keyed by the
 * request id. Each of the three terminal callbacks also removes the task from the shared task map.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arveditor.INSEditor;
import com.melsatra.arveditor.strategy.Strategy;
import com.melsatra.arveditor.strategy.StrategyExport;
import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.MODEL_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.rajawali3d.postprocessing.passes.RmPurplePass;

/**
 * Acts both as the editor's callback and as the callback handed to its own texture processor, so
 * it is the single point where export events and render setup meet.
 */
public class CaptureTask extends Task implements INSEditor.Callback, CaptureTextureProcessor.Callback {

    private static final String TAG = "CaptureTask";
    /**
     * Shared map of tasks keyed by request id. This task removes its own entry when it is
     * cancelled before starting and on the error, end and cancel callbacks.
     */
    private Map mTaskMap;
    private CaptureRequest mCaptureRequest;
    private INSEditor mEditor;
    private Strategy mStrategy;
    private CaptureTextureProcessor mTextureProcessor;
    /**
     * Written by cancel and read by run, both while holding the lock on this instance.
     */
    private boolean mCancel = false;

    public CaptureTask(Context context, Map taskMap, CaptureRequest captureRequest) {
        mCaptureRequest = captureRequest;
        mContext = context;
        mTaskMap = taskMap;
        Log.i("dbg", "CaptureTask init:" + captureRequest.toString());
    }

    /**
     * Returns early when no metadata object can be created for the input. It parses synchronously
     * only when the extra metadata is not already present, so the data is loaded before the
     * strategy is built.
     */
    private void preLoadExtraData() {
        ARObject arObject = ARObject.create(mCaptureRequest.getInput());
        if (arObject == null) {
            return;
        }
        if (!arObject.hasExtraMetaData()) {
            arObject.syncParse();
        }
    }

    @Override
    public void run() {
        super.run();
        // Sharing the lock with cancel means a cancel that comes first stops the task here, and a
        // later cancel finds mEditor already created.
        synchronized (this) {
            if (mCancel) {
                Log.i(TAG, "tast start faild. task is canceled.");
                mTaskMap.remove(mCaptureRequest.getId());
                sendCancel(mCaptureRequest.getId());
                return;
            }

            preLoadExtraData();
            initStrategy();
        }
        // Start and release happen outside the lock, so a later cancel can take the lock and call
        // stop without waiting for these calls.
        mEditor.start();
        mEditor.releaseStrategy();
    }

    /**
     * Creates the editor and texture processor, then fills and attaches an export strategy; the
     * callback is registered last.
     */
    private void initStrategy() {
        mEditor = new INSEditor();
        mTextureProcessor = new CaptureTextureProcessor(mContext, mCaptureRequest, this);

        //export
        StrategyExport.MediaItem[] items = new StrategyExport.MediaItem[mCaptureRequest.getCaptureItems().size()];
        // Builds one media item per capture item, copying its times, playback speed and OST flag,
        // and aligns each one to video.
        for (int i = 0; i < mCaptureRequest.getCaptureItems().size(); i++) {
            items[i] = new StrategyExport.MediaItem();
            items[i].startTime = mCaptureRequest.getCaptureItems().get(i).startTime;
            items[i].endTime = mCaptureRequest.getCaptureItems().get(i).endTime;
            items[i].playbackSpeed = mCaptureRequest.getCaptureItems().get(i).playbackSpeed;
            items[i].align = StrategyExport.MediaItem.Align.Video;
            items[i].enableOST = mCaptureRequest.getCaptureItems().get(i).enableOST;
        }

        StrategyExport.BGM bgm = new StrategyExport.BGM();
        bgm.fileUrl = mCaptureRequest.getBgmUrl();
        bgm.offset = mCaptureRequest.getBgmOffset();
        bgm.weight = mCaptureRequest.getBgmWeight();
        // The width and height options use the FBO sizes, which are the crop size rounded down to
        // a multiple of 4, not the viewport size.
        int mFboWidth = getFboWidth();
        int mFboHeight = getFboHeight();
        // Export config param
        List<String> options = new ArrayList<>();
        // Target resolution
        options.add("ARVEditor:Width="+mFboWidth);
        // Target resolution
        options.add("ARVEditor:Height="+mFboHeight);
        // Target fps
        options.add("ARVEditor:Fps="+mCaptureRequest.getFrameRate());
        // Enable or disable hardware decode
        options.add("ARVEditor:DisableHWDecode=0");
        // Target bitrate
        options.add("ARVEditor:Bitrate="+mCaptureRequest.getBitrate());
        // metaData start tag
        options.add("ARVEditor:Metadata=");
        // fragment mp4
        options.add("ARVEditor:FragmentMP4="+(mCaptureRequest.isFragmentFormat() ? 90 : 0));

        // Pano options are appended after the seven fixed options, so index 5 below still holds
        // the bare "ARVEditor:Metadata=" entry.
        applyPanoInfo(SourceFactory.create(mCaptureRequest.mInput), options);

        for (String key : mCaptureRequest.getMetadata().keySet()) {
            Object value = mCaptureRequest.getMetadata().get(key);
            String tag = null;
            if (key.equals("Make")) {
                tag = "make";
            } else if (key.equals("Model")) {
                tag = "model";
            } else if (key.equals("CreateTime")) {
                tag = "comment";
            }
            if (tag != null) {
                // Each recognised key adds a separate option built on the metadata prefix. For
                // example, Model=X adds "ARVEditor:Metadata=<key>model</key><value>X</value>".
                // Keys other than Make, Model and CreateTime are skipped, and the bare prefix
                // entry stays in the list.
                options.add(options.get(5) + "<key>" + tag + "</key><value>" + value + "</value>");
            }
        }

        Log.i(TAG, "input:" + mCaptureRequest.getInput() + " output:" + mCaptureRequest.getOutput() + " fboWidth:" + mFboWidth + " fboHeight:" + mFboHeight);
        // The strategy is created only after every option is collected, because setOptions
        // receives a copy of the list as an array.
        mStrategy = mEditor.createStrategy(Strategy.Type.Export);
        mStrategy.setInput(mCaptureRequest.getInput());
        mStrategy.setOutput(mCaptureRequest.getOutput());
        mStrategy.setTextureFilter(mTextureProcessor);
        mStrategy.setOptions(options.toArray(new String[options.size()]));
        ((StrategyExport)mStrategy).setMediaItems(items);
        ((StrategyExport)mStrategy).setBGM(bgm);
        mEditor.addCallback(this);
    }

    @Override
    public void onEditorError(int error) {
        Log.i(TAG, "onEditorError");
        mTaskMap.remove(mCaptureRequest.getId());
        sendError(mCaptureRequest.getId(), error);
    }

    @Override
    public void onEditorEnd() {
        Log.i(TAG, "onEditorEnd");
        mTaskMap.remove(mCaptureRequest.getId());
        sendFinish(mCaptureRequest.getId());
    }

    @Override
    public void onEditorCanceled() {
        Log.i(TAG, "onEditorCanceled");
        // Deletes any partial output file before reporting the cancel.
        File file = new File(mCaptureRequest.getOutput());
        if (file.exists()) {
            Log.i(TAG, "delete file:" + mCaptureRequest.getOutput());
            file.delete();
        }
        mTaskMap.remove(mCaptureRequest.getId());
        sendCancel(mCaptureRequest.getId());
    }

    @Override
    public void onEditorUpdate(int type) {
        // Only update type 0 is acted on. It reports the current output file size, and only when
        // the file already exists.
        if (type == 0) {
            Log.i(TAG, "onEditorUpdate:" + type);
            File file = new File(mCaptureRequest.getOutput());
            if (file != null && file.exists()) {
                sendFileSizeChanged(mCaptureRequest.getId(), mCaptureRequest.getOutput(), file.length());
            }
        }
    }

    @Override
    public void onEditorProgress(double progress) {
        Log.i(TAG, "onEditorProgress:" + progress);
        // The cast applies to progress before the multiply, so an editor fraction of 0.25 is sent
        // as 25.0.
        sendProgress(mCaptureRequest.getId(), (float) progress * 100);
    }

    @Override
    public void cancel() {
        // If this runs before run takes the lock, run reports the cancel itself. After setup, the
        // existing editor is stopped and the cancel arrives through onEditorCanceled.
        synchronized (this) {
            mCancel = true;
            if (mEditor != null) {
                Log.i(TAG, "mEditor.stop");
                mEditor.stop();
            }
        }
    }

    @Override
    public Insta360PanoRenderer getRenderer(ISource source, boolean isPreview) {
        Insta360PanoRenderer mRenderer = new Insta360PanoRenderer(mContext);

        RenderModel mRenderModel = null;
        // A source with an offset gets a stitch model. The request type then chooses planar or
        // spherical, which gives four possible models.
        if (source.hasOffset()) {
            if (ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                mRenderModel = new PlanarStitchModel(mRenderer.getId());
            } else {
                mRenderModel = new SphericalStitchModel(mRenderer.getId());
            }
        } else {
            if (ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                mRenderModel = new PlanarModel(mRenderer.getId());
            } else {
                mRenderModel = new SphericalModel(mRenderer.getId());
            }
        }

        mRenderModel.setPreMatrix(mCaptureRequest.getPreMatrix());
        mRenderModel.setPostMatrix(mCaptureRequest.getPostMatrix());

        ISticker sticker = null;
        StickerInfo stickerInfo = mCaptureRequest.getSticker();
        if (stickerInfo != null) {
            // A file-backed sticker is used only when the resource id is -1 and a file is set.
            // Otherwise the sticker is built from the resource id, again planar or spherical by
            // request type.
            if (stickerInfo.getResid() == -1 && stickerInfo.getFile() != null) {
                if (ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                    sticker = StickerFactory.createPlanarSticker(mContext, mRenderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createSphericalSticker(mContext, mRenderer.getId(), stickerInfo.getFile(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            } else {
                if (ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                    sticker = StickerFactory.createPlanarSticker(mContext, mRenderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                } else {
                    sticker = StickerFactory.createSphericalSticker(mContext, mRenderer.getId(), stickerInfo.getResid(), stickerInfo.getAngle(),
                            stickerInfo.getCenter(), stickerInfo.getRotation(), stickerInfo.getAlpha(), stickerInfo.isLogoMode());
                }
            }
        }

        if (sticker != null) {
            // The sticker is registered under its own name on the model's sticker manager.
            mRenderModel.getStickerManager().addSticker(sticker.getName(), sticker);
        }

        BaseRenderEffectStrategy strategy = null;
        // Planar requests use the fish-eye effect strategy. All other requests use an inline
        // strategy with fixed parameters.
        if (ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
            strategy = new FishEyeStrategy();
        } else {
            strategy = new BaseRenderEffectStrategy() {
                @Override
                protected void initParams() {
                    // Fixed values for the spherical export view: normal field of view 100 and
                    // distance 650, VR values -1 and X degree 0.
                    mNormalFov = 100;
                    mNormalDistance = 650;
                    mVRFov = -1;
                    mVRDistance = -1;
                    mDegreeX = 0;
                }
            };
        }

        mRenderer.init(strategy, null, mRenderModel, new SingleScreen());

        // Pass order matters. The purple-removal pass, when requested, comes before the filters,
        // and the filters follow in list order. A filter param that yields null adds no pass.
        if (mCaptureRequest.getRmPurple()) {
            mRenderer.getPostProcessingManager().addPass(new RmPurplePass(mRenderer.getId()));
        }

        List<FilterParam> filters = mCaptureRequest.getFilterParams();
        for (FilterParam param : filters) {
            GPUImageFilter filter = param.createFilter(mContext);
            if (filter != null) {
                RajawaliFilterAdapter adapter = new RajawaliFilterAdapter(mRenderer, filter);
                mRenderer.getPostProcessingManager().addPass(adapter);
            }
        }

        mRenderer.getRenderModelScene().setBackgroundColor(mCaptureRequest.getColor());
        return mRenderer;
    }

    @Override
    public int getFboWidth() {
        // Rounds down to a multiple of 4: a crop width of 1921 gives 1920, and a width below 4
        // gives 0.
        int mFboWidth = mCaptureRequest.getCropRect().getWidth() / 4 * 4;
        return mFboWidth;
    }

    @Override
    public int getFboHeight() {
        int mFboHeight = mCaptureRequest.getCropRect().getHeight()/ 4 * 4;
        return mFboHeight;
    }

    @Override
    public int getViewportWidth() {
        return mCaptureRequest.getWidth();
    }

    @Override
    public int getViewportHeight() {
        return mCaptureRequest.getHeight();
    }

    @Override
    public int getViewportOffsetX() {
        // The crop's left edge is negated for X, while Y uses the top edge unchanged.
        return -mCaptureRequest.getCropRect().left;
    }

    @Override
    public int getViewportOffsetY() {
        return mCaptureRequest.getCropRect().top;
    }

    // Adds the spherical/stereo metadata options that match the output layout
    private void applyPanoInfo(ISource source, List<String> options) {
        boolean hasOffset = source.hasOffset();

        // Applies only when the viewport exactly matches the rounded FBO. A stitched planar output
        // tagged square gets top-bottom stereo, and one at 2:1 gets mono equirectangular. For
        // example, 3840x1920 with an offset gives mono equirectangular. An unstitched planar
        // output whose model type is not NORMAL is tagged only at 2:1.
        if (getViewportWidth() == getFboWidth() && getViewportHeight() == getFboHeight()) {
            if (hasOffset && ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                if (getViewportWidth() == getViewportHeight()) {
                    options.add("ARVEditor:Stere3D=top-bottom");
                } else if (getViewportWidth() == getViewportHeight() * 2) {
                    options.add("ARVEditor:Stere3D=mono");
                    options.add("ARVEditor:SphericalMapping=equirectangular");
                }
            } else if (!hasOffset && source.getModelType() != MODEL_TYPE.NORMAL && ARComposerConfig.isPlanarType(mCaptureRequest.getType())) {
                if (getViewportWidth() == getViewportHeight() * 2) {
                    options.add("ARVEditor:Stere3D=mono");
                    options.add("ARVEditor:SphericalMapping=equirectangular");
                }
            }
        } else {
            // When the sizes differ, for example when a 1921-wide crop rounds to 1920, the output
            // is tagged mono equirectangular only if the request asks for pano info.
            if (mCaptureRequest.mNeedPanoInfo) {
                options.add("ARVEditor:Stere3D=mono");
                options.add("ARVEditor:SphericalMapping=equirectangular");
            }
        }
    }

}
