/*
 * Renders one batch export request through the shared image composer and reports its outcome. The
 * constructor pre-parses the input's extra data, then the composer calls onInit, asks for a
 * source, render model, effect strategy, sticker, matrices and viewport or FBO sizes, and finally
 * calls onTaskComplete. On success the output bytes are written to disk, panorama info and
 * metadata are added, and a finish broadcast goes out. The `mSendFlag` field ensures each task
 * sends at most one of the finish, cancel or error broadcasts. `mTaskMap` is shared with the
 * caller and holds this task under its request id until completion.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;
import android.content.Intent;

import com.melsatra.arcompose.BatchImageFilter;
import com.melsatra.arcompose.BatchTask;
import com.melsatra.arcompose.ImageUtils;
import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.Gps;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.MODEL_TYPE;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.ExifTools;
import com.melsatra.insta360.arutils.utils.FulldataGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.GyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.IGyroStabilizerDecoder;
import com.melsatra.insta360.arutils.utils.MetaUtil;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.model.CylinderRenderModel;
import com.melsatra.insta360.sdk.render.renderer.model.DoublePlanarStitchModel;
import com.melsatra.insta360.sdk.render.renderer.model.PerPlanarRenderModel;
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
import com.melsatra.insta360.sdk.render.renderer.strategy.BaseRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.IRenderEffectStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.MagicBallStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.SlomoStrategy;
import com.melsatra.nativeutils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.rajawali3d.cameras.OrthographicCamera;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

/**
 * A batch task that takes every render parameter from its Request and is kept in the caller's task
 * map while it runs.
 */
class BatchTaskImp extends BatchTask implements ITask {
    private Request mRequest;
    /**
     * Held weakly, so getContext may return null once the context has been collected; the
     * broadcasts and stickers need it to still be alive.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Set by whichever of sendFinish, sendCancel or sendError runs first; every later send call
     * for this task does nothing.
     */
    protected boolean mSendFlag;
    /**
     * True from onInit until onTaskComplete.
     */
    private boolean mIsRunning;
    /**
     * Shared with the caller and keyed by request id; this task removes its own entry on
     * completion and then drops the reference.
     */
    private Map mTaskMap;

    public BatchTaskImp(Context context, Map map, Request request) {
        super(request.getInput());
        mRequest = request;
        // Runs before the map and context are stored, so the input's extra data is parsed before
        // the composer can start the task.
        preLoadExtraData();
        mTaskMap = map;
        mContextRef = new WeakReference<Context>(context);
        Log.i("xym","BatchTaskImp init:"+mRequest.toString());
    }

    private void preLoadExtraData() {
        // Forces a synchronous parse only when the input has extra data whose metadata is not yet
        // parsed; a null result is skipped.
        ARObject extraData = ARObject.create(mRequest.getInput());
        if (extraData != null && !extraData.hasExtraMetaData()) {
            extraData.syncParse();
        }
    }


    public Request getRequest() {
        return mRequest;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Lets the composer batch this task with the current one when both would build the same kind
     * of render model; the cast assumes the other task is also a BatchTaskImp.
     */
    public boolean onIsCompatibleWithTask(BatchTask currentTask) {
        return this.isSameRenderModel((BatchTaskImp) currentTask);
    }

    /**
     * The order is fixed: map removal, then file write, pano info, extra info and finish
     * broadcast. A write failure sends an error broadcast and rethrows, so later steps never run.
     * Return code -231 is handled as a cancel, and any other non-zero code as an error.
     */
    public void onTaskComplete(int ret, byte[] data) {
        mIsRunning = false;
        if (mTaskMap != null) {
            mTaskMap.remove(mRequest.getId());
        }
        if (ret == 0) {
            android.util.Log.i("Insta360", "task complete, result: " + ret + ", out size: " + data.length);
            try {
                saveOutputToFile(data);
            } catch (RuntimeException e) {
                sendError(mRequest.getId(), ret);
                throw e;
            }
            applyPanoInfo();
            applyExtraInfo();
            sendFinish(mRequest.getId());
        } else if (ret == -231) {
            sendCancel(mRequest.getId());
            android.util.Log.e("Insta360", "task cancel: " + ret);
        } else {
            sendError(mRequest.getId(), ret);
            android.util.Log.e("Insta360", "task failed: " + ret);
        }

        mTaskMap = null;
    }

    /**
     * A null buffer leaves the output untouched, and any IO failure is rethrown unchecked so
     * onTaskComplete can report it.
     */
    private void saveOutputToFile(byte[] data) {
        if (data == null)
            return;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mRequest.getOutput());
            fos.write(data);
        } catch (IOException e) {
            android.util.Log.e("Insta360", "failed to save file, path: " + mRequest.getOutput() + ": " + e);
            throw new RuntimeException(e);
        }

        try {
            fos.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Panorama info is written when the request asks for it, or when the viewport equals the FBO
     * and the shape fits. For parallax sources of a planar type, a 1:1 or 2:1 viewport qualifies.
     * For non-parallax, non-NORMAL sources, only a planar type with a 2:1 viewport qualifies. For
     * example, a 4096x2048 viewport with a 4096x2048 crop, a parallax source and a planar type
     * writes it.
     */
    private void applyPanoInfo() {
        ISource source = createSource();
        boolean hasParallax = source.hasOffset();
        if (mRequest.needPanoInfo()) {
            ImageUtils.writePanoInfo(mRequest.getOutput());
        } else if (getViewportWidth() == getFboWidth()
                && getViewportHeight() == getFboHeight()) {
            if (hasParallax && ARComposerConfig.isPlanarType(mRequest.getType())) {
                if (getViewportWidth() == getViewportHeight()) {
                    ImageUtils.writePanoInfo(mRequest.getOutput());
                } else if (getViewportWidth() == getViewportHeight() * 2) {
                    ImageUtils.writePanoInfo(mRequest.getOutput());
                }
            } else if (!hasParallax && source.getModelType() != MODEL_TYPE.NORMAL) {
                if (ARComposerConfig.isPlanarType(mRequest.getType())
                        && getViewportWidth() == getViewportHeight() * 2) {
                    ImageUtils.writePanoInfo(mRequest.getOutput());
                }
            }
        }
    }

    /**
     * Runs only when both files exist and the output is an image. Source EXIF is copied first,
     * then extra data, then request metadata, so later writes can override copied fields. Any
     * Throwable is logged and swallowed, so a metadata failure never changes a completed task's
     * outcome.
     */
    private void applyExtraInfo() {
        try {
            if (new File(mRequest.getInput()).exists() && new File( mRequest.getOutput()).exists()) {
                ISource source = SourceFactory.create(mRequest.getInput());
                ISource destSource = SourceFactory.create(mRequest.getOutput());
                if (source != null && destSource != null &&
                        destSource.getType() == SOURCE_TYPE.IMAGE) {
                    ExifTools.copyExifFromOtherFile(mRequest.getInput(), mRequest.getOutput());
                    writeExtraData();
                    writeExifInfo();
                }
            }
        } catch (Throwable e) {
            Log.e("error", "e:"+e);
        }
    }

    /**
     * Builds the output's extra data from the input's. The file type is marked "stitch", the
     * export time is set to now, and every other field listed here is copied; commit persists it.
     */
    private void writeExtraData() {
        ARObject srcObject = ARObject.create(mRequest.getInput());
        ARObject destObject = ARObject.create(mRequest.getOutput());
        destObject.setFileType("stitch");
        destObject.setVersion(srcObject.getVersion());
        destObject.setSerialNumber(srcObject.getSerialNumber());
        destObject.setCreationTime(srcObject.getCreationTime());
        destObject.setGps(srcObject.getGps());
        destObject.setIp(srcObject.getIp());
        destObject.setExportTime(System.currentTimeMillis());
        destObject.setCameraType(srcObject.getCameraType());
        destObject.setFWVersion(srcObject.getFWVersion());

        destObject.commit();
    }

    /**
     * Maps the recognized keys Make, Model, CreateTime and GPS into EXIF or XMP fields, skipping
     * null values and other keys. The accumulated meta is written after each recognized key, so
     * each write also carries the entries added before it.
     */
    private void writeExifInfo() {
        ImageUtils.ImageMeta metaData = new ImageUtils.ImageMeta();
        for (String k : mRequest.getMetadata().keySet()) {
            Object value = mRequest.getMetadata().get(k);
            if (value == null) {
                continue;
            }

            if (k.equals("Make")) {
                metaData.exif.put("Exif.Image.Make", (String)value);
            } else if (k.equals("Model")) {
                metaData.exif.put("Exif.Image.Model", (String)value);
            } else if (k.equals("CreateTime")) {
                metaData.xmp.put("Xmp.GPano.SourceImageCreateTime", (String)value);
            } else if (k.equals("GPS")) {
                // The GPS entry must hold a Gps object, and Make, Model and CreateTime must hold
                // Strings, or the cast throws.
                Gps gps = (Gps)value;
                ImageUtils.GpsData data = new ImageUtils.GpsData(gps.getLatitude(), gps.getLongitude(), gps.getAltitude());
                ImageUtils.ExifDataTool.writeGps(metaData.exif, data);
            } else {
                continue;
            }
            ImageUtils.writeImageMeta(mRequest.getOutput(), metaData);
        }
    }

    public BatchImageFilter onCreateNewImageFilter() {
        return new BatchImageFilterProcessor();
    }

    /**
     * Only logs; a running batch task is not stopped by this call.
     */
    public void cancel() {
        android.util.Log.e("error", "The batch task can't cancel for single");
    }

    public int onInit() {
        mIsRunning = true;
        // Rounds down to a multiple of 4, e.g. a 4098-pixel crop width gives 4096.
        targetWidth = getFboWidth() / 4 * 4; //align 4
        targetHeight = getFboHeight() / 4 * 4; //align 4

        // The output is switched to PNG only when the path ends in "png", in any case; otherwise
        // targetFormat keeps the value set by BatchTask.
        if (mRequest.getOutput().toLowerCase().endsWith("png")) {
            targetFormat = "png";
        }
        android.util.Log.i("BatchTaskImp", "targetWidth:" + targetWidth + " " +
                "targetHeight:" + targetHeight);
        setPos(mRequest.getSeekPosition());
        android.util.Log.i("BatchTaskImp", "getSeekPosition:" + mRequest.getSeekPosition());
        android.util.Log.i("BatchTaskImp", "getQuality:" + mRequest.getQuality());
        return 0;
    }

    public Matrix4 getPreMatrix(){
        return mRequest.getPreMatrix();
    }

    /**
     * For video inputs, a gyro decoder for the frame time supplies the post matrix: the full-data
     * decoder for 120fps input, the plain one otherwise. If it yields no matrix, or the input is
     * not video, the request's fixed post matrix is used.
     */
    public Matrix4 getPostMatrix(long framePtsUs) {
        ISource source = createSource();
        if (source.getType() == SOURCE_TYPE.VIDEO) {
            IGyroStabilizerDecoder decoder = MetaUtil.is120fpsVideo(mRequest.getInput())?
                    new FulldataGyroStabilizerDecoder(mRequest.getInput()) :
                    new GyroStabilizerDecoder(mRequest.getInput());
            float[] b = decoder.getMatrix(framePtsUs, true);
            if (b != null) {
                Matrix4 m = getMatrix(b);
                android.util.Log.i("xym", "matrix4:" + m + " framePtsUs:" + framePtsUs);
                return m;
            } else {
                return mRequest.getPostMatrix();
            }
        } else {
            return mRequest.getPostMatrix();
        }
    }

    /**
     * Converts the decoder's float array into a Matrix4 and transposes it before the optional sign
     * mask is applied.
     */
    private Matrix4 getMatrix(float[] camToCorrectedCam) {
        if (camToCorrectedCam == null) {
            Matrix4 alignCamera = new Matrix4();
        }

        Matrix4 m = new Matrix4(camToCorrectedCam);
        m.transpose();
        // Flip signs of selected components unless the input is a video of one
        boolean isOneOEO2Video = MetaUtil.isVideoOfOne(mRequest.getInput());
        if (!isOneOEO2Video) {
            Matrix4 reverse = new Matrix4(new float[]{
                    1, 1, -1, 1,
                    1, 1, -1, 1,
                    -1, -1, 1, 1,
                    1, 1, 1, 1});
            m.dotMultiply(reverse);
        }
        return m;
    }

    public int getViewportWidth() {
        return mRequest.getWidth();
    }

    public int getViewportHeight() {
        return mRequest.getHeight();
    }

    /**
     * The FBO takes the crop rectangle's size, while the viewport takes the request's full output
     * size.
     */
    public int getFboWidth() {
        return mRequest.getCropRect().getWidth();
    }

    public int getFboHeight() {
        return mRequest.getCropRect().getHeight();
    }

    /**
     * With a crop of left 100 and bottom 1500 and a viewport height of 2000, the offsets are X =
     * -100 and Y = 1500 - 2000 = -500.
     */
    public int getViewportOffsetX() {
        return -mRequest.getCropRect().left;
    }

    public int getViewportOffsetY() {
        return mRequest.getCropRect().bottom - getViewportHeight();
    }

    /**
     * Builds a fresh source on each call and applies the request's offset, so `hasOffset` and
     * model type reflect that offset; the many callers each pay for this creation.
     */
    public ISource createSource() {
        ISource ret = SourceFactory.create(mRequest.getInput());
        ret.updateOffset(mRequest.getOffset());
        android.util.Log.i(TAG, "update offset:" + ret.getOffset());
        return ret;
    }

    /**
     * Returns null when the request has no sticker. Planar output types get a planar sticker and
     * all others a spherical one. The file is used only when the resource id is -1 and a file is
     * set; otherwise the resource id is used.
     */
    public ISticker createSticker(String id) {
        StickerInfo sticker = mRequest.getSticker();
        if (sticker == null) {
            return null;
        }
        if (ARComposerConfig.isPlanarType(mRequest.getType())) {
            if (sticker.getResid() == -1 && sticker.getFile() != null) {
                return StickerFactory.createPlanarSticker(getContext(), id, sticker.getFile(),
                        sticker.getAngle(), sticker.getCenter(), sticker.getRotation(), sticker.getAlpha(),
                        sticker.isLogoMode());
            } else {
                return StickerFactory.createPlanarSticker(getContext(), id, sticker.getResid(),
                        sticker.getAngle(), sticker.getCenter(), sticker.getRotation(), sticker.getAlpha(),
                        sticker.isLogoMode());
            }
        } else {
            if (sticker.getResid() == -1 && sticker.getFile() != null) {
                return StickerFactory.createSphericalSticker(getContext(), id, sticker.getFile(),
                        sticker.getAngle(), sticker.getCenter(), sticker.getRotation(), sticker.getAlpha(),
                        sticker.isLogoMode());
            } else {
                return StickerFactory.createSphericalSticker(getContext(), id, sticker.getResid(),
                        sticker.getAngle(), sticker.getCenter(), sticker.getRotation(), sticker.getAlpha(),
                        sticker.isLogoMode());
            }
        }
    }

    public Context getContext() {
        return mContextRef.get();
    }

    public boolean useSeamless() {
        return mRequest.useSeamless();
    }

    /**
     * Branch order matters: a 120fps input with type 100 gets slow-motion before the planar check,
     * and planar types are caught before the numeric type cases. Request fov and distance are
     * passed on only when both are positive; otherwise each strategy uses its own defaults.
     */
    public IRenderEffectStrategy createRenderEffectStrategy() {
        int type = mRequest.getType();
        double normalFov = mRequest.getFov();
        double normalOffset = mRequest.getDistance();
        android.util.Log.i("xxx", "in batch task imp");
        BaseRenderEffectStrategy fkstrategy = null;
        if (MetaUtil.is120fpsVideo(mRequest.getInput()) && type == 100) {
            fkstrategy = new SlomoStrategy();
        } else if (ARComposerConfig.isPlanarType(type)) {
            fkstrategy = new FishEyeStrategy();
        } else if (type == 108
                || type == 109
                || type == 110) {
            // For types 108 to 110, a strategy whose fov and distance come straight from the
            // request, and whose default orientation is the request's initial orientation when one
            // is set.
            fkstrategy = new BaseRenderEffectStrategy() {
                @Override
                protected void initParams() {
                    mNormalFov = normalFov;
                    mNormalDistance = normalOffset;
                }

                @Override
                public Quaternion changeDefaultOrientation(Quaternion q) {
                    if (mRequest.getInitOrientation() != null) {
                        return mRequest.getInitOrientation();
                    } else {
                        return super.changeDefaultOrientation(q);
                    }
                }
            };
        } else if (type == 101 || type == 104) {
            if (normalFov > 0 && normalOffset > 0) {
                fkstrategy = new LittleStarStrategy(normalFov, normalOffset, -1, -1, 0);
            } else {
                fkstrategy = new LittleStarStrategy();
            }
        } else if (type == 103
                || type == 105) {
            if (normalFov > 0 && normalOffset > 0) {
                fkstrategy = new MagicBallStrategy(normalFov, normalOffset);
            } else {
                fkstrategy = new MagicBallStrategy();
            }
        } else {
            if (normalFov > 0 && normalOffset > 0) {
                fkstrategy = new FishEyeStrategy(normalFov, normalOffset);
            } else {
                fkstrategy = new FishEyeStrategy();
            }
        }

        android.util.Log.i("xxx", "fkstrategy:" + fkstrategy.getClass().getName());
        return fkstrategy;
    }

    /**
     * Two tasks share a render model when type, source offset presence and seamless flag all
     * match; this is what onIsCompatibleWithTask tests.
     */
    private boolean isSameRenderModel(BatchTaskImp task) {
        Request rt = task.getRequest();
        ISource source = task.createSource();
        return rt.getType() == mRequest.getType()
                && source.hasOffset() == createSource().hasOffset()
                && rt.useSeamless() == mRequest.useSeamless();
    }
    /**
     * Chooses the model with the same branch order as the effect strategy. Planar types then
     * choose parallax, stereo, stitch or flat planar by source offset, viewport shape and gyro
     * data. When source and viewport aspect ratios differ, the model is shifted or its
     * orthographic camera is re-framed. Types 108 and 109 get curved models whose angle is divided
     * by 360, and any other type gets a spherical model, stitched when the source has an offset.
     */
    public RenderModel createRenderModel(Insta360PanoRenderer renderer) {
        RenderModel model;
        String id = renderer.getId();
        ISource source = createSource();
        int type = mRequest.getType();
        if (MetaUtil.is120fpsVideo(mRequest.getInput())
                && type == 100) {
            model = new SphericalStitchModel(renderer.getId());
        } else if (ARComposerConfig.isPlanarType(type)) {
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            // A zero source size would make the ratio below undefined, so the size is read from
            // the input's extra data instead.
            if (srcWidth == 0 || srcHeight == 0) {
                // Fall back to the dimension stored in the extra data
                ARObject obj = ARObject.create(mRequest.getInput());
                srcWidth = obj.getDimension()[0];
                srcHeight = obj.getDimension()[1];
                android.util.Log.i("BatchTaskImp", "use dimension");
            }
            float sourceRatio = srcWidth * 1.0f / srcHeight;
            float vpAspectRatio = getViewportWidth() * 1.0f / getViewportHeight();
            android.util.Log.i("BatchTaskImp", "w=" + srcWidth + " h=" + srcHeight + " vw=" +
                    getViewportWidth() + " vh=" + getViewportHeight());
            if (source.hasOffset()) {
                // A square viewport with an offset source selects the parallax model; stereo is
                // detected only by the source comment being exactly "stereo".
                if (getViewportWidth() == getViewportHeight()) {
                    model = new PlanarParallaxModel(id);
                } else if (source.getComment() != null && source.getComment().equals("stereo")) {
                    model = new DoublePlanarStitchModel(id);
                } else {
                    GyroStabilizerDecoder gyroDecoder = null;
                    if (source.getType() == SOURCE_TYPE.VIDEO) {
                        gyroDecoder = new GyroStabilizerDecoder(mRequest.getInput());
                    }
                    // Without a video source there is no decoder, so the plain stitch model is
                    // used.
                    boolean isDefaultApplied = gyroDecoder != null ? gyroDecoder.isDefaultApplyed() : false;
                    if (isDefaultApplied) {
                        model = new ShaderPlanarStitchModel(renderer.getId());
                    } else {
                        model = new PlanarStitchModel(renderer.getId());
                    }
                }
            } else {
                // The plane is 4 units wide with height set by the source ratio, e.g. a 2:1 source
                // gives a 4 x 2 plane.
                model = new PlanarModel(renderer.getId(), 4, 4 / sourceRatio);
            }
            if (vpAspectRatio != sourceRatio) {
                android.util.Log.i("BatchTaskImp", "vr=" + vpAspectRatio + " sr=" +
                        sourceRatio + " m=" + source.getModelType());
                if (source.getModelType() == MODEL_TYPE.SPHERICAL_TOP_BOTTOM) {
                    // Centers vertically: with a viewport ratio of 2 the shift is -(4 - 4/2)/2 =
                    // -1.
                    model.setY(-(4 - 4 / vpAspectRatio) / 2);
                } else if ( source.getModelType() == MODEL_TYPE.SPHERICAL_LEFT_RIGHT) {
                    // Shifts horizontally by the ratio difference, e.g. a source ratio of 2 and a
                    // viewport ratio of 1.5 give -0.5.
                    model.setX(-(sourceRatio - 1 * vpAspectRatio));
                } else if (source.getModelType() == MODEL_TYPE.SPHERICAL_MONO) {
                } else if (source.getModelType() == MODEL_TYPE.NORMAL) {
                    // For NORMAL sources the camera is narrowed to the viewport ratio, which
                    // assumes this branch built a PlanarModel. A 4 x 2 plane with a 16:9 viewport
                    // (1.78 < 2) keeps height 2 and gets a width of about 3.56.
                    OrthographicCamera camera = (OrthographicCamera)model.getCamera();
                    PlanarRenderModel tempModel = (PlanarRenderModel)model;
                    double dstWidth = tempModel.getWidth();
                    double dstHeight = tempModel.getHeight();
                    if (vpAspectRatio > sourceRatio) {
                        dstHeight = dstWidth / vpAspectRatio;
                    } else {
                        dstWidth = dstHeight * vpAspectRatio;
                    }
                    camera.setDstWidthAndHeight(dstWidth, dstHeight);
                    camera.setProjectionMatrix((int)dstWidth, (int)dstHeight);
                }
            }
        } else {
            switch (type) {
                case 108:
                    model = new CylinderRenderModel(id, mRequest.getAngle() / 360f, mRequest.getRadius(), mRequest.getOffsetY());
                    break;
                case 109:
                    model = new PerPlanarRenderModel(id, mRequest.getAngle() / 360f, mRequest.getRadius(), mRequest.getOffsetY());
                    break;
                default:
                    model = source.hasOffset()
                            ? new SphericalStitchModel(id) : new SphericalModel(id);
                    break;
            }
        }

        return model;
    }

    /**
     * The intent is limited to the context's own package, and the flag check and set happen under
     * this object's lock.
     */
    protected void sendFinish(String id) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.FINISH");
                intent.putExtra("id", id);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }

    protected void sendCancel(String id) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.CANCEL");
                intent.putExtra("id", id);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }

    /**
     * Carries the composer's return code under "error" so receivers can tell failures apart.
     */
    protected void sendError(String id, int errorCode) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.ERROR");
                intent.putExtra("id", id);
                intent.putExtra("error", errorCode);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }
}
