/*
 * Exports one input media file through ARCompose into a video or an image, rendering each frame
 * offscreen at a full viewport size and keeping only a crop rectangle. Callers set the parameters
 * through the setters, then call start to block until the end or startAsync to only open the
 * compose. startAsync checks the inputs, builds an ISource, for image exports may swap in an
 * embedded thumbnail written to a temporary file, attaches an ARComposeTextureProcessor, sets
 * encoder and muxer options and opens the compose. The processor calls back into getRenderer and
 * the viewport, FBO and offset getters, so the crop and size setters must be called before
 * startAsync. release shares startAsync's lock and frees the compose and the processor and deletes
 * the temporary file.
 */
package com.melsatra.insta360.export.offscreen;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arcompose.ARCompose;
import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.MODEL_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.CropRect;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.export.services.ExportParamsException;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.filter.RajawaliFilterAdapter;
import com.melsatra.insta360.sdk.render.renderer.model.DoublePlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarParallaxModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.PlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.ShaderPlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalModel;
import com.melsatra.insta360.sdk.render.renderer.model.SphericalStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerFactory;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerInfo;
import com.melsatra.insta360.sdk.render.renderer.screen.SingleScreen;
import com.melsatra.insta360.sdk.render.renderer.strategy.BaseRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.MagicBallStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.SlomoStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okio.ByteString;

import org.rajawali3d.cameras.OrthographicCamera;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.postprocessing.passes.RmPurplePass;

public class ARTextureComposer implements ARComposeTextureProcessor.Callback {
    /**
     * Path of the thumbnail file written by transformToFile during an image export; release
     * deletes it and clears this field.
     */
    private String mTempFile;
    /**
     * Seek position passed to ARCompose as the SeekPos option; it is 0.5 unless setSeekPos changes
     * it.
     */
    private float mSeekPos;
    private int mBitrate;
    /**
     * JPEG encoding quality, applied only when the export type is not a video type.
     */
    private int mQuality = 100;
    private boolean mUseHardwareEncoder;
    private boolean mUseHardwareDecoder;
    private boolean mUseSeamless;

    private String mInput;
    private String mOutput;
    /**
     * Offset string applied both to the source built in startAsync and to the source handed to
     * getRenderer; it is skipped when null or empty.
     */
    private String mOffset;

    private ARCompose mARCompose;
    private ARComposeTextureProcessor mTextureProcessor;
    /**
     * Export type; startAsync rejects 0, and getRenderer picks its strategy from the values 100,
     * 101, 103, 104 and 105 and from ARComposerConfig's planar check.
     */
    private int mType;
    /**
     * Must be set before startAsync, since every FBO and offset getter dereferences it without a
     * null check.
     */
    private CropRect mCropRect;
    private int mWidth;
    private int mHeight;
    private double mFov;
    private double mDistance;
    /**
     * When still null, getRenderer builds it from mStickerInfo and keeps it, so later getRenderer
     * calls reuse the same sticker.
     */
    private ISticker mSticker;
    private StickerInfo mStickerInfo;
    private boolean mIsFragmentFormat;
    private boolean mNeedPanoInfo;
    /**
     * Passed to the render model as its pre-matrix; setPreMatrix replaces this object rather than
     * copying into it.
     */
    private Matrix4 mPreMatrix;
    private Matrix4 mPostMatrix;
    /**
     * Background color of the render scene; it stays 0 unless setColor is called.
     */
    private int mColor;
    private Context mContext;
    private boolean mRmPurple;
    private GPUImageFilter mExtraGPUImageFilter;

    /**
     * mLock and mOptions are declared near the end of the class but are created here, so every
     * constructed instance has them before any method runs.
     */
    public ARTextureComposer(Context context, int type) {
        mSeekPos = 0.5f;
        mUseSeamless = false;
        mRmPurple = false;
        mIsFragmentFormat = false;
        mPreMatrix = new Matrix4();
        mPostMatrix = new Matrix4();
        mUseHardwareDecoder = true;
        mUseHardwareEncoder = true;
        mLock = new int[1];
        mOptions = new HashMap<>();
        this.mContext = context;
        this.mType = type;
        // The compose is built with the main thread's Looper.
        mARCompose = new ARCompose(Looper.getMainLooper());
    }

    /**
     * Each listener setter does nothing once release has set mARCompose to null.
     */
    public void setOnErrorListener(ARCompose.OnErrorListener listener) {
        if (null != mARCompose) {
            mARCompose.setOnErrorListener(listener);
        }
    }

    public void setOnOutputFileUpdateListener(ARCompose.OnOutputFileUpdateListener listener) {
        if (null != mARCompose) {
            mARCompose.setOutputFileUpdateListener(listener);
        }
    }

    public void setOnCompleteListener(ARCompose.OnCompleteListener listener) {
        if (null != mARCompose) {
            mARCompose.setOnCompleteListener(listener);
        }
    }

    public void setOnProgressListener(ARCompose.OnProgressListener listener) {
        if (null != mARCompose) {
            mARCompose.setOnProgressListener(listener);
        }
    }

    public void setRmPurple(boolean rmPurple) {
        mRmPurple = rmPurple;
    }

    public void setExtraGPUImageFilter(GPUImageFilter extraGPUImageFilter) {
        this.mExtraGPUImageFilter = extraGPUImageFilter;
    }

    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    public void setSeekPos(float mSeekPos) {
        this.mSeekPos = mSeekPos;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setCropRect(CropRect rect) {
        this.mCropRect = rect;
    }

    /**
     * The viewport is the full render size set with setWidth and setHeight, while the FBO is only
     * the crop size.
     */
    @Override
    public int getViewportWidth() {
        return mWidth;
    }

    @Override
    public int getViewportHeight() {
        return mHeight;
    }

    /**
     * Throws NullPointerException if setCropRect was never called.
     */
    @Override
    public int getFboWidth() {
        return mCropRect.getWidth();
    }

    @Override
    public int getFboHeight() {
        return mCropRect.getHeight();
    }

    /**
     * Returns the crop origin negated: a crop whose left is 100 and top is 50 gives offsets of
     * -100 and -50.
     */
    @Override
    public int getViewportOffsetX() {
        return -mCropRect.left;
    }

    @Override
    public int getViewportOffsetY() {
        return -mCropRect.top;
    }

    public void setInput(String input) {
        this.mInput = input;
    }

    public void setOffset(String offset) {
        this.mOffset = offset;
    }

    public void setOutput(String output) {
        this.mOutput = output;
    }

    public void setFov(double fov) {
        this.mFov = fov;
    }

    public void setSticker(ISticker sticker) {
        this.mSticker = sticker;
    }

    public void setStickerInfo(StickerInfo stickerInfo) {
        this.mStickerInfo = stickerInfo;
    }

    public void setUseSeamless(boolean seamless) {
        this.mUseSeamless = seamless;
    }

    public double getDistance() {
        return this.mDistance;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    public void setUseHardwareEncoder(boolean useHardwareEncoder) {
        this.mUseHardwareEncoder = useHardwareEncoder;
    }

    public void setUseHardwareDecoder(boolean useHardwareDecoder) {
        this.mUseHardwareDecoder = useHardwareDecoder;
    }

    public void setFragmentFormat(boolean isFragmentFormat) {
        this.mIsFragmentFormat = isFragmentFormat;
    }

    public void setNeedPanoInfo(boolean needPanoInfo) {
        this.mNeedPanoInfo = needPanoInfo;
    }

    public ARCompose getARCompose() {
        return mARCompose;
    }

    public void setPreMatrix(Matrix4 matrix4) {
        this.mPreMatrix = matrix4;
    }

    public void setPostMatrix(Matrix4 matrix4) {
        this.mPostMatrix = matrix4;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setQuality(int quality) {
        this.mQuality = quality;
    }

    /**
     * Only the keys "Make", "Model" and "CreateTime" are read, and only for video exports; a
     * repeated key replaces its earlier value.
     */
    public void setOption(String key, Object value) {
        mOptions.put(key, value);
    }

    /**
     * Builds a renderer for the given source: it picks an effect strategy and a render model from
     * mType, the source's offset and its proportions, then attaches matrices, the sticker,
     * post-processing passes and the background color.
     */
    @Override
    public Insta360PanoRenderer getRenderer(ISource source, boolean useCustomShader) {
        Insta360PanoRenderer Insta360PanoRenderer = new Insta360PanoRenderer(mContext);
        Insta360PanoRenderer.getSeamlessWorker().setEnabled(mUseSeamless);

        // apply offset first
        if (!TextUtils.isEmpty(mOffset)) {
            // This changes the source passed in by the caller, which is a different object from
            // the source startAsync builds.
            source.updateOffset(mOffset);
        }

        BaseRenderEffectStrategy rendererEffectStrategy;
        RenderModel renderModel;

        // A 120 fps input with type 100 always uses the slow-motion strategy and a stitched
        // spherical model, whatever the offset.
        if (MetaUtil.is120fpsVideo(this.mInput) && this.mType == 100) {
            rendererEffectStrategy = new SlomoStrategy();
            renderModel = new SphericalStitchModel(Insta360PanoRenderer.getId());
        } else if (ARComposerConfig.isPlanarType(this.mType)) {
            int w = source.getWidth();
            int h = source.getHeight();
            // When the source reports no size, the dimensions come from the ARObject metadata,
            // where index 0 is the width and index 1 the height.
            if (w == 0 || h == 0) {
                ARObject arObject = ARObject.create(this.mInput);
                w = arObject.getDimension()[0];
                h = arObject.getDimension()[1];
                Log.i("ARTextureComposer", "use dimension");
            }
            // Example: a 3840x1920 source gives a ratio of 2.0, and a 1920x1080 viewport gives
            // about 1.78.
            float sourceRatio = w * 1.0f / h;
            float vpRatio = getViewportWidth() * 1.0f / getViewportHeight();
            Log.i("ARTextureComposer", "w=" + w + " h=" + h + " vw=" + getViewportWidth() + " vh=" + getViewportHeight());
            // With an offset, a square viewport selects the parallax model; otherwise a source
            // whose comment is "stereo" selects the double model, and any other source selects the
            // shader or plain stitch model depending on useCustomShader.
            if (source.hasOffset()) {
                if (getViewportWidth() == getViewportHeight()) {
                    renderModel = new PlanarParallaxModel(Insta360PanoRenderer.getId());
                } else {
                    if (null != source.getComment() && source.getComment().equals("stereo")) {
                        renderModel = new DoublePlanarStitchModel(Insta360PanoRenderer.getId());
                    } else {
                        if (useCustomShader) {
                            renderModel = new ShaderPlanarStitchModel(Insta360PanoRenderer.getId());
                        } else {
                            renderModel = new PlanarStitchModel(Insta360PanoRenderer.getId());
                        }
                    }
                }
            } else {
                // Plain planar model 4 units wide with height kept in source proportion, using the
                // dimensions resolved above.
                renderModel = new PlanarModel(Insta360PanoRenderer.getId(), 4.0f, 4.0f * h / w);
            }
            // Floats are compared exactly, so any tiny ratio difference still runs the adjustment.
            if (vpRatio != sourceRatio) {
                Log.i("ARTextureComposer", "vr=" + vpRatio + " sr=" + sourceRatio + " m=" + source.getModelType());
                if (source.getModelType() == MODEL_TYPE.SPHERICAL_TOP_BOTTOM) {
                    // Example: with a viewport ratio of 2, the model moves by -((4 - 2) / 2) = -1
                    // on Y.
                    renderModel.setY(-((4.0f - (4.0f / vpRatio)) / 2.0f));
                } else if (source.getModelType() == MODEL_TYPE.SPHERICAL_LEFT_RIGHT) {
                    // Example: with a source ratio of 2 and a viewport ratio of 1, the model moves
                    // by -1 on X.
                    renderModel.setX(-((sourceRatio - (1.0f * vpRatio))));
                } else if (source.getModelType() == MODEL_TYPE.SPHERICAL_MONO) {
                    // mono sources are left as they are
                } else if (source.getModelType() == MODEL_TYPE.NORMAL) {
                    // The casts expect the model's camera to be orthographic and the model to be
                    // planar.
                    OrthographicCamera orthographicCamera = (OrthographicCamera) renderModel.getCamera();
                    PlanarRenderModel planarModel = (PlanarRenderModel) renderModel;
                    double w0 = planarModel.getWidth();
                    double h0 = planarModel.getHeight();
                    // One side of the model's area is shrunk to match the viewport ratio: a 4x2
                    // model with viewport ratio 1 gives 2x2, and with ratio 3 it gives 4x1.33.
                    if (vpRatio > sourceRatio) {
                        h0 = w0 / vpRatio;
                    } else {
                        w0 = h0 * vpRatio;
                    }
                    orthographicCamera.setDstWidthAndHeight(w0, h0);
                    // The int casts truncate, so 1.33 becomes 1 in the projection call, while the
                    // destination size keeps the doubles.
                    orthographicCamera.setProjectionMatrix((int) w0, (int) h0);
                }
            }
            // Every planar type uses the default fish-eye strategy, whatever mFov and mDistance
            // are.
            rendererEffectStrategy = new FishEyeStrategy();
        } else if (this.mType == 101 || this.mType == 104) {
            // The custom strategy parameters are used only when both mFov and mDistance are above
            // zero; otherwise the strategy's defaults apply.
            if (this.mFov > 0 && this.mDistance > 0) {
                rendererEffectStrategy = new LittleStarStrategy(this.mFov, this.mDistance, -1.0, -1.0, 0.0);
            } else {
                rendererEffectStrategy = new LittleStarStrategy();
            }
            // Sources with an offset get the stitched spherical model, and those without get the
            // plain one; the two branches below choose the same way.
            if (source.hasOffset()) {
                renderModel = new SphericalStitchModel(Insta360PanoRenderer.getId());
            } else {
                renderModel = new SphericalModel(Insta360PanoRenderer.getId());
            }
        } else if (this.mType == 103 || this.mType == 105) {
            if (this.mFov > 0 && this.mDistance > 0) {
                rendererEffectStrategy = new MagicBallStrategy(this.mFov, this.mDistance);
            } else {
                rendererEffectStrategy = new MagicBallStrategy();
            }
            if (source.hasOffset()) {
                renderModel = new SphericalStitchModel(Insta360PanoRenderer.getId());
            } else {
                renderModel = new SphericalModel(Insta360PanoRenderer.getId());
            }
        } else {
            if (this.mFov > 0 && this.mDistance > 0) {
                rendererEffectStrategy = new FishEyeStrategy(this.mFov, this.mDistance);
            } else {
                rendererEffectStrategy = new FishEyeStrategy();
            }
            if (source.hasOffset()) {
                renderModel = new SphericalStitchModel(Insta360PanoRenderer.getId());
            } else {
                renderModel = new SphericalModel(Insta360PanoRenderer.getId());
            }
        }

        // Every render model chosen above gets the same pre and post matrices.
        renderModel.setPreMatrix(this.mPreMatrix);
        renderModel.setPostMatrix(this.mPostMatrix);
        Log.i("xxx", "sstrategy:" + rendererEffectStrategy.getClass().getName());
        // A sticker given directly through setSticker takes priority, and mStickerInfo is used
        // only when no sticker exists yet.
        if (null == mSticker && null != mStickerInfo) {
            if (ARComposerConfig.isPlanarType(this.mType)) {
                // A resource id of -1 together with a file means a file-based sticker; in every
                // other case the resource id is passed, even when it is -1.
                if (mStickerInfo.getResid() == -1 && mStickerInfo.getFile() != null) {
                    mSticker = StickerFactory.createPlanarSticker(mContext, Insta360PanoRenderer.getId(),
                            mStickerInfo.getFile(),
                            mStickerInfo.getAngle(),
                            mStickerInfo.getCenter(),
                            mStickerInfo.getRotation(),
                            mStickerInfo.getAlpha(),
                            mStickerInfo.isLogoMode());
                } else {
                    mSticker = StickerFactory.createPlanarSticker(mContext, Insta360PanoRenderer.getId(),
                            mStickerInfo.getResid(),
                            mStickerInfo.getAngle(),
                            mStickerInfo.getCenter(),
                            mStickerInfo.getRotation(),
                            mStickerInfo.getAlpha(),
                            mStickerInfo.isLogoMode());
                }

            } else {
                // Same choice as the planar branch, but the spherical factory is used.
                if (mStickerInfo.getResid() == -1 && mStickerInfo.getFile() != null) {
                    mSticker = StickerFactory.createSphericalSticker(mContext, Insta360PanoRenderer.getId(),
                            mStickerInfo.getFile(),
                            mStickerInfo.getAngle(),
                            mStickerInfo.getCenter(),
                            mStickerInfo.getRotation(),
                            mStickerInfo.getAlpha(),
                            mStickerInfo.isLogoMode());
                } else {
                    mSticker = StickerFactory.createSphericalSticker(mContext, Insta360PanoRenderer.getId(),
                            mStickerInfo.getResid(),
                            mStickerInfo.getAngle(),
                            mStickerInfo.getCenter(),
                            mStickerInfo.getRotation(),
                            mStickerInfo.getAlpha(),
                            mStickerInfo.isLogoMode());
                }

            }
        }
        if (null != mSticker) {
            // The sticker is registered under its own name in the model's sticker manager.
            renderModel.getStickerManager().addSticker(mSticker.getName(), mSticker);
        }
        // Post-processing passes are added after init, and in this order: purple removal first,
        // then the extra GPUImage filter.
        Insta360PanoRenderer.init(rendererEffectStrategy, null, renderModel, new SingleScreen());
        if (mRmPurple) {
            Insta360PanoRenderer.getPostProcessingManager().addPass(new RmPurplePass(Insta360PanoRenderer.getId()));
        }
        if (null != mExtraGPUImageFilter) {
            RajawaliFilterAdapter mRajawaliFilterAdapter = new RajawaliFilterAdapter(Insta360PanoRenderer, mExtraGPUImageFilter);
            Insta360PanoRenderer.getPostProcessingManager().addPass(mRajawaliFilterAdapter);
        }
        // Set last, on the scene that init created.
        Insta360PanoRenderer.getRenderModelScene().setBackgroundColor(mColor);

        return Insta360PanoRenderer;
    }

    /**
     * Checks the parameters and opens the compose without waiting; it holds mLock so that it
     * cannot overlap release.
     */
    public void startAsync() throws ExportParamsException {
        synchronized (mLock) {
            // Runs before any compose call, so missing paths or type 0 leave the compose
            // untouched.
            if (mInput == null || mOutput == null || mType == 0) {
                throw new ExportParamsException("compose input or output has null value!!");
            }
            ISource source;
            // After release, mARCompose is null, so a later start ends here with
            // ExportParamsException.
            if (mARCompose == null || mContext == null) {
                Log.e("ARTextureComposer", "mARCompose or mContext is null!!");
                throw new ExportParamsException("arCompose is null or context is null !!");
            }
            // The source is used here only for the offset and for applyPanoInfo; the renderer gets
            // its source through the processor.
            source = SourceFactory.create(mInput);

            // apply offset first
            if (!TextUtils.isEmpty(mOffset)) {
                source.updateOffset(mOffset);
            }
            String src = mInput;
            // For image exports with embedded thumbnail data, the thumbnail bytes are written to a
            // file and that file becomes the data source instead of the original input.
            if (!ARComposerConfig.isVideoType(mType)) {
                Log.i("export", "output is image!!");
                ARObject obj = ARObject.create(mInput);
                obj.syncParseThumbnailData();
                if (obj.hasThumbnailData()) {
                    Log.i("export", "has thumbnail data");
                    src = transformToFile(obj.getThumbnailData());
                    obj.releaseThumbnailData();
                    mTempFile = src;
                }
            }
            mARCompose.setDataSource(src, null);
            // The processor still receives the original input path, even when the data source is
            // the thumbnail file.
            mTextureProcessor = new ARComposeTextureProcessor(this.mInput, this);
            mARCompose.setTextureFilter(mTextureProcessor, true);


            // apply image or video encoding options
            if (!ARComposerConfig.isVideoType(mType)) {
                // Image exports take their width and height from the crop size, plus the JPEG
                // quality.
                mARCompose.setOption(String.format(Locale.ROOT, "ARCompose:TargetWidth=%d",
                        getFboWidth()));
                ARComposerConfig.setupGenerateCommonThumbnailOptions(mARCompose, (int) getFboHeight());
                mARCompose.setOption("FFEncoder:JpegTurboEncodingQuality=" + mQuality);
                Log.i("xym", "export image quality:" + mQuality);
            } else {
                // A zero bitrate is rejected only for videos, and by then the data source and
                // texture filter are already set on the compose.
                if (mBitrate == 0) {
                    throw new ExportParamsException("compose bitrate is zero !!");
                }
                mARCompose.setOption(String.format(Locale.ROOT, "ARCompose:TargetWidth=%d",
                        getFboWidth()));

                // Maps the caller's option keys onto muxer metadata tags; "CreateTime" is stored
                // in the comment tag.
                for (String key : mOptions.keySet()) {
                    Object value = mOptions.get(key);
                    if (key.equals("Make")) {
                        mARCompose.setOption("FFMuxer:metadata:make=" + value);
                    } else if (key.equals("Model")) {
                        mARCompose.setOption("FFMuxer:metadata:model=" + value);
                    } else if (key.equals("CreateTime")) {
                        mARCompose.setOption("FFMuxer:metadata:comment=" + value);
                    }
                }

                // Common video settings receive the crop height, the bitrate, the hardware codec
                // flags and the fragment-format flag.
                ARComposerConfig.setupProcessCommonVideoOptions(mARCompose, getFboHeight(), mBitrate, mUseHardwareEncoder, mUseHardwareDecoder, mIsFragmentFormat);
            }
            // Seek position is formatted with Locale.ROOT, so it always has ASCII digits and a dot,
            // e.g. "0.500000".
            mARCompose.setOption(String.format(Locale.ROOT, "ARCompose:SeekPos=%f", mSeekPos));
            // Spherical muxer tags are set before the output path and before open.
            applyPanoInfo(source);
            mARCompose.setOutput(mOutput);

            // Called last, after every option has been set.
            mARCompose.open();
        }
    }

    /**
     * Writes the thumbnail next to the output by adding ".te", so "/sdcard/out.jpg" becomes
     * "/sdcard/out.jpg.te".
     */
    private String transformToFile(ByteString data) {
        String outputPath = mOutput + ".te";
        Log.i("export", "outputPath:" + outputPath);
        saveOutputToFile(data.toByteArray(), outputPath);
        return outputPath;
    }

    /**
     * Null data writes nothing, but transformToFile still returns the path; IO failures are
     * rethrown as RuntimeException, which start does not catch.
     */
    private void saveOutputToFile(byte[] data, String path) {
        if (data == null) {
            return;
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(data);
        } catch (IOException e) {
            Log.e("Insta360", "failed to save file, path: " + path + ": " + e);
            throw new RuntimeException(e);
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tags the output as spherical only in set shapes: without a crop, a planar type with an
     * offset gets top-bottom for a square viewport or mono for a 2:1 viewport, and one without an
     * offset and not NORMAL gets mono for 2:1; with a crop, mono is set only when mNeedPanoInfo is
     * true.
     */
    private void applyPanoInfo(ISource source) {
        boolean hasOffset = source.hasOffset();
        // Example: a 3840x1920 viewport with a 3840x1920 crop, a planar type and an offset gives
        // mono.
        if (getViewportWidth() == getFboWidth() && getViewportHeight() == getFboHeight()) {
            if (hasOffset && ARComposerConfig.isPlanarType(mType)) {
                if (getViewportWidth() == getViewportHeight()) {
                    mARCompose.setOption("FFMuxer:SphericalType=top-bottom");
                } else if (getViewportWidth() == getViewportHeight() * 2) {
                    mARCompose.setOption("FFMuxer:SphericalType=mono");
                }
            } else if (!hasOffset && source.getModelType() != MODEL_TYPE.NORMAL && ARComposerConfig.isPlanarType(mType)) {
                if (getViewportWidth() == getViewportHeight() * 2) {
                    mARCompose.setOption("FFMuxer:SphericalType=mono");
                }
            }
        } else if (mNeedPanoInfo) {
            mARCompose.setOption("FFMuxer:SphericalType=mono");
        }
    }

    /**
     * One-element array used only as the monitor shared by startAsync and release.
     */
    private int mLock[];
    private HashMap<String, Object> mOptions;

    /**
     * Blocks until the compose finishes and returns waitEnd's result; parameter errors are logged
     * and return -1.
     */
    public int start() {
        try {
            startAsync();
            return mARCompose.waitEnd();
        } catch (ExportParamsException e) {
            com.melsatra.nativeutils.Log.e("ARTextureComposer", "error:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Safe to call more than once, because each resource is checked for null and then cleared.
     */
    public void release() {
        synchronized (mLock) {
            if (mARCompose != null) {
                com.melsatra.nativeutils.Log.i("ARTextureComposer", "realese arcompose");
                mARCompose.release();
                mARCompose = null;
            }

            if (mTextureProcessor != null) {
                mTextureProcessor.deInit();
                mTextureProcessor = null;
            }

            // Dropping the context makes any later startAsync fail its null check.
            mContext = null;

            if (mTempFile != null) {
                // The delete result is ignored, and the field is cleared either way.
                new File(mTempFile).delete();
                mTempFile = null;
            }
        }
    }
}
