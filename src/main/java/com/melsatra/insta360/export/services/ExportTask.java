/*
 * Runs one export request on its own thread. run() builds an ARTextureComposer under the task's
 * lock and configures it from the Request through setConfigByType. It then deletes any old output,
 * starts the composer asynchronously and blocks on a zero-permit semaphore. The composer reports
 * back through this task's listener methods, which forward progress and output size as broadcasts.
 * onComplete, onError and cancel each release the composer, send one terminal broadcast and
 * release the semaphore, so run() can return and drop the task from the shared map. For image
 * outputs, onComplete first copies EXIF, extra data and request metadata from the input onto the
 * output.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;
import android.text.TextUtils;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageFilterGroup;
import com.melsatra.arcompose.ARCompose;
import com.melsatra.arcompose.ImageUtils;
import com.melsatra.extradata.ARObject;
import com.melsatra.extradata.Gps;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.ExifTools;
import com.melsatra.insta360.export.exporter.ARComposerConfig;
import com.melsatra.insta360.export.offscreen.ARTextureComposer;
import com.melsatra.nativeutils.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Implements the composer's four listener interfaces so that the composer calls straight back into
 * this task.
 */
class ExportTask extends Task implements ARCompose.OnCompleteListener, ARCompose.OnErrorListener, ARCompose.OnProgressListener,
        ARCompose.OnOutputFileUpdateListener {

    private static final String TAG = "ExportTask";

    /**
     * Created inside run()'s synchronized block and nulled by release(). Both use the same lock,
     * so a cancel from another thread never tears down a half-configured composer.
     */
    private ARTextureComposer mARComposer;
    private Request mRequest;
    /**
     * Shared map of tasks keyed by request id; run() removes this request's entry in its finally
     * block on every path.
     */
    private Map mTaskMap;
    /**
     * Set by cancel() and polled by checkCancel() on the run thread between setup steps.
     */
    private boolean mCancel;

    public ExportTask(Context context, Map map, Request request) {
        mRequest = request;
        mContext = context;
        mTaskMap = map;
        Log.i("jdoe", "ExportTask init:" + mRequest.toString());
    }

    /**
     * Rejects an empty input or output path and a negative width or height; zero passes. Video
     * types must also have a positive bitrate, while other types use the request's quality
     * instead. Optional values are applied only when set: a non-zero color, non-null matrices, a
     * non-empty offset and a positive fov or distance. The ExportParamsException thrown here is
     * turned into cancel() by run().
     */
    private void setConfigByType(ARTextureComposer composer, int type) throws ExportParamsException {
        if (TextUtils.isEmpty(mRequest.getInput()) || TextUtils.isEmpty(mRequest.getOutput()) ||
                mRequest.getWidth() < 0 || mRequest.getHeight() < 0) {
            android.util.Log.e(TAG, "input output width height error!! width:"+ mRequest.getWidth() + " height:" + mRequest.getHeight() + " input:" + mRequest.getInput() + " output:" +mRequest.getOutput());
            throw new ExportParamsException("input output width height error!!");
        }
        if (ARComposerConfig.isVideoType(type)) {
            if(mRequest.getBitrate() <= 0) {
                android.util.Log.e(TAG, "bitrate has not set!!!");
                throw new ExportParamsException("bitrate has not set!!!");
            }
            composer.setBitrate(mRequest.getBitrate());
        } else {
            composer.setQuality(mRequest.getQuality());
        }
        composer.setSeekPos(mRequest.getSeekPosition());
        composer.setOnErrorListener(this);
        composer.setOnProgressListener(this);
        composer.setOnCompleteListener(this);
        composer.setOnOutputFileUpdateListener(this);
        composer.setInput(mRequest.getInput());
        composer.setOutput(mRequest.getOutput());
        composer.setHeight(mRequest.getHeight());
        composer.setWidth(mRequest.getWidth());
        composer.setCropRect(mRequest.getCropRect());
        composer.setUseHardwareEncoder(mRequest.useHardwareEncoder());
        composer.setUseHardwareDecoder(mRequest.useHardwareDecoder());
        if (mRequest.getColor() != 0) {
            composer.setColor(mRequest.getColor());
        }
        composer.setStickerInfo(mRequest.getSticker());
        composer.setRmPurple(mRequest.getRmPurple());
        // Each FilterParam rebuilds its filter by name, and names that resolve to null are
        // skipped. The group can therefore hold fewer filters than there are params, and the
        // composer gets a group only when the list is non-empty.
        if (!mRequest.getFilterParams().isEmpty()) {
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            for (FilterParam param : mRequest.getFilterParams()) {
                GPUImageFilter filter = param.createFilter(mContext);
                if (filter != null) {
                    group.addFilter(filter);
                }
            }
            composer.setExtraGPUImageFilter(group);
        }
        if (mRequest.getPreMatrix() != null) {
            composer.setPreMatrix(mRequest.getPreMatrix());
        }
        if (mRequest.getPostMatrix() != null) {
            composer.setPostMatrix(mRequest.getPostMatrix());
        }
        if (!TextUtils.isEmpty(mRequest.getOffset())) {
            composer.setOffset(mRequest.getOffset());
        }
        if (mRequest.getFov() > 0) {
            composer.setFov(mRequest.getFov());
        }
        if (mRequest.getDistance() > 0) {
            composer.setDistance(mRequest.getDistance());
        }
        composer.setFragmentFormat(mRequest.isFragmentFormat());
        composer.setUseSeamless(mRequest.useSeamless());
        composer.setNeedPanoInfo(mRequest.needPanoInfo());
        // Each metadata entry is passed through as a composer option. writeExifInfo reads the same
        // map again after completion.
        for(String key : mRequest.getMetadata().keySet()) {
            composer.setOption(key, mRequest.getMetadata().get(key));
        }
    }

    /**
     * The composer is released first. Only when both files exist, both resolve to sources and the
     * output is an image are EXIF, extra data and metadata copied. Any Throwable there is only
     * logged, so the finish broadcast and the semaphore release still happen and run() is never
     * left blocked.
     */
    @Override
    public void onComplete() {
        Log.i("jdoe", "onComplete : " + mRequest.getId());
        release();

        try {
            // write extra data
            File input = new File(mRequest.getInput());
            File output = new File(mRequest.getOutput());
            if (input.exists() && output.exists()) {
                ISource srcFile = SourceFactory.create(mRequest.getInput());
                ISource outputFile = SourceFactory.create(mRequest.getOutput());
                if (srcFile != null && outputFile != null && outputFile.getType() == SOURCE_TYPE.IMAGE) {
                    ExifTools.copyExifFromOtherFile(mRequest.getInput(), mRequest.getOutput());
                    writeExtraData();
                    writeExifInfo();
                }
            }
        } catch (Throwable e) {
            Log.e("error", "e:" + e);
        }

        sendFinish(mRequest.getId());
        mSemaphore.release();
    }

    /**
     * Broadcasts the output's current length in bytes whenever the composer reports an update;
     * nothing is sent while the file does not exist yet.
     */
    @Override
    public void onOutputFileUpdate() {
        File file = new File(mRequest.getOutput());
        if (file != null && file.exists()) {
            sendFileSizeChanged(mRequest.getId(), mRequest.getOutput(), file.length());
        }
    }

    /**
     * Copies identifying fields from the input's ARObject onto the output's, marks the output type
     * as "stitch" and stamps the export time in epoch milliseconds before committing.
     */
    private void writeExtraData() {
        ARObject inputObject = ARObject.create(mRequest.getInput());
        ARObject outputObject = ARObject.create(mRequest.getOutput());
        outputObject.setFileType("stitch");
        outputObject.setVersion(inputObject.getVersion());
        outputObject.setSerialNumber(inputObject.getSerialNumber());
        outputObject.setCreationTime(inputObject.getCreationTime());
        outputObject.setGps(inputObject.getGps());
        outputObject.setIp(inputObject.getIp());
        outputObject.setExportTime(System.currentTimeMillis());
        outputObject.setCameraType(inputObject.getCameraType());
        outputObject.setFWVersion(inputObject.getFWVersion());
        outputObject.commit();
    }

    /**
     * Maps four metadata keys into image meta. Make and Model go to Exif.Image tags, CreateTime
     * goes to an XMP GPano key, and GPS goes to EXIF GPS as latitude, longitude and altitude. Null
     * values and any other keys are skipped. Values are cast to String or Gps, so a value of the
     * wrong type throws, and onComplete catches it.
     */
    private void writeExifInfo() {
        ImageUtils.ImageMeta meta = new ImageUtils.ImageMeta();
        for (String key : mRequest.getMetadata().keySet()) {
            Object value = mRequest.getMetadata().get(key);
            if (value == null) {
                continue;
            }
            if (key.equals("Make")) {
                meta.exif.put("Exif.Image.Make", (String) value);
            } else if(key.equals("Model")) {
                meta.exif.put("Exif.Image.Model", (String) value);
            } else if(key.equals("CreateTime")) {
                meta.xmp.put("Xmp.GPano.SourceImageCreateTime", (String) value);
            } else if (key.equals("GPS")) {
                Gps gps = (Gps) value;
                ImageUtils.ExifDataTool.writeGps(meta.exif, new ImageUtils.GpsData(gps.getLatitude(), gps.getLongitude(), gps.getAltitude()));
            } else {
                continue;
            }
            // meta keeps accumulating across iterations, so each write includes every recognised
            // key seen so far.
            ImageUtils.writeImageMeta(mRequest.getOutput(), meta);
        }
    }

    /**
     * Frees the composer, broadcasts the composer's error code unless a terminal broadcast already
     * went out, and unblocks run().
     */
    @Override
    public void onError(int error) {
        Log.i("jdoe", "onError : " + mRequest.getId());
        release();
        sendError(mRequest.getId(), error);
        mSemaphore.release();
    }

    @Override
    public void onProgress(int progress) {
        sendProgress(mRequest.getId(), progress);
    }

    /**
     * Can be called from another thread or from run() itself after a parameter error. The flag is
     * set first so that run()'s next checkCancel() stops setup. The cancel broadcast is dropped if
     * finish or error was already sent.
     */
    @Override
    public void cancel() {
        Log.i("jdoe", "cancel : " + mRequest.getId());
        mCancel = true;
        release();
        sendCancel(mRequest.getId());
        mSemaphore.release();
    }

    /**
     * Safe to call repeatedly, because later calls find the field null.
     */
    private synchronized void release() {
        if (mARComposer != null) {
            Log.i(TAG, "realese arcompose:" + mRequest.getId());
            mARComposer.release();
            mARComposer = null;
        }
    }

    /**
     * Starts with zero permits, so waitEnd() blocks until onComplete, onError or cancel releases
     * one.
     */
    private Semaphore mSemaphore = new Semaphore(0);

    /**
     * If interrupted, it prints the stack trace and returns, letting run() reach its finally
     * block.
     */
    private void waitEnd() {
        try {
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the output left by an earlier run before the composer starts, so size updates and
     * onComplete's existence check refer to the new file.
     */
    private void tryToDeleteOutputFile() {
        File file = new File(mRequest.getOutput());
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private void checkCancel() throws StopExportException {
        if (mCancel) {
            throw new StopExportException("cancel task!!!");
        }
    }

    /**
     * Parses the input's extra metadata synchronously on the run thread, and only when
     * ARObject.create returns an object that doesn't already have it.
     */
    private void preLoadExtraData() {
        ARObject object = ARObject.create(mRequest.getInput());
        if(object != null && !object.hasExtraMetaData()) {
            object.syncParse();
        }
    }


    /**
     * The checks around each setup step and release() share one lock. A cancel during setup
     * therefore either stops the run before startAsync is reached or waits until it has been
     * called and then frees the started composer.
     */
    @Override
    public void run() {
        super.run();
        try {
            Log.i(TAG, "run begin:" + mRequest.getId() + " threadId:" + Thread.currentThread().getId());
            checkCancel();

            // 在这里对src的ExtraData进行预加载，变成同步模式
            preLoadExtraData();

            synchronized (this) {
                checkCancel();

                mARComposer = new ARTextureComposer(mContext, mRequest.getType());

                checkCancel();

                setConfigByType(mARComposer, mRequest.getType());

                checkCancel();

                tryToDeleteOutputFile();

                checkCancel();

                mARComposer.startAsync();
            }

            checkCancel();

            // Blocks until a terminal callback or cancel releases the semaphore.
            waitEnd();
        } catch (StopExportException e) {
            Log.e(TAG, "error:" + e.getMessage());
        } catch (ExportParamsException e) {
            cancel();
        } finally {
            Log.i(TAG, "run end:" + mRequest.getId());
            mTaskMap.remove(mRequest.getId());
        }

    }
}
