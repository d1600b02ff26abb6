/*
 * Gathers the settings for one render export into a value object that is filled through the nested
 * Builder and read back through getters. build() passes the builder to the private constructor,
 * which copies the plain settings and works out three further results: the source clip array
 * together with the dual-stream flag, a chain of background-music clips that repeats the track
 * until it covers the video duration, and the decoded watermark pixels. The Context is needed only
 * while the watermark is decoded, and both the constructor and build() clear their reference to it
 * afterwards.
 */
package com.melsatra.insta360.export2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.arvmedia.MediaItem;
import com.melsatra.arvmedia.MediaSpeedSection;
import com.melsatra.arvmedia.exporter.ExportInfo;
import com.melsatra.arvmedia.exporter.FileClip;
import com.melsatra.insta360.arutils.utils.CropRect;
import com.melsatra.insta360.export2.render.FilterParam;
import com.melsatra.insta360.playstate.PlayState;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.rajawali3d.math.Matrix4;

/**
 * 导出参数
 * <p>
 * （1）mSourceType 导出的源视频类型：{@link #SOURCE_TYPE_VIDEO_SPHEICAL} or {@link #SOURCE_TYPE_BULLET_TIME}
 * （2）isPanoOutPut 全景导出参数：true：全景导出 false：非全景导出
 * （3）videoMediaDuration 源视频时长，单位：毫秒
 */
public class ExportParam {

    private static final String TAG = "ExportParam";

    /**
     * 导出源视频为全景视频
     */
    public static final int SOURCE_TYPE_VIDEO_SPHEICAL = 0;
    /**
     * 导出源视为子弹时间
     */
    public static final int SOURCE_TYPE_BULLET_TIME = 1;

    /**
     * 渲染导出:导出的源视频类型
     */
    @IntDef({SOURCE_TYPE_VIDEO_SPHEICAL, SOURCE_TYPE_BULLET_TIME})
    public @interface SourceType {
    }

    /**
     * 原始视频文件
     */
    private FileClip[] sourceItem;
    /**
     * 是否有第二路码流
     */
    private boolean isDualStream = false;
    /**
     * 背景音
     */
    private FileClip[] bgmFileClip;
    /**
     * 导出文件路径
     */
    private String outputUrl;
    /**
     * 渲染导出:导出视频分辨率
     */
    private int width;
    private int height;

    /**
     * 渲染导出:导出视频码率（bps）
     */
    private int bitrate;
    /**
     * 渲染导出:导出视频帧率
     */
    private int fps;

    /**
     * 渲染导出:渲染区域fov
     */
    private double fov;
    /**
     * 渲染导出:渲染区域距离原点的距离
     */
    private double distance;
    /**
     * 渲染导出:是否是全景导出
     */
    private boolean isPanoOutPut;
    /**
     * 渲染导出:是否去紫边
     */
    private boolean removePurple;
    /**
     * 渲染导出:渲染导出的源视频类型
     */
    @SourceType
    private int mSourceType;
    /**
     * 渲染导出使能rollingShuttlerCompensation
     */
    private boolean isRSCEnable;
    /**
     * 渲染导出时是否应用陀螺仪增稳
     */
    private boolean isApplyGyroStabilizer;
    /**
     * 渲染导出是否支持导向
     */
    private boolean isDirectionalEnable;
    /**
     * 通用滤镜参数
     */
    private List<FilterParam> filterParams;
    /**
     * 带中心点的贴纸参数
     */
    private StickerInfo stickerInfo;
    /**
     * 裁剪框
     */
    private CropRect cropRect;
    /**
     * 渲染导出:后矩阵
     */
    private Matrix4 postMatrix;
    /**
     * 渲染導出:前矩阵
     */
    private Matrix4 preMatrix;
    /**
     * 代表当前卡片的拖拽和缩放的位置信息
     */
    private List<PlayState> playStates;
    /**
     * 视频的时长
     */
    private long videoMediaDuration;
    private boolean isFragmentFormat;
    /**
     * metadata
     */
    private HashMap<String, Object> metadata;

    /**
     * bgm和拍摄音的混合比例
     */
    private float bgmWeight;

    /**
     * Drawable id of the watermark; 0 means no watermark is decoded.
     */
    private int waterMarkResId;

    /**
     * Used only during construction, for resource access in buildWaterMark; it is set to null at
     * the end of the constructor, so it is null for the object's whole usable life.
     */
    @Nullable
    private Context mContext;
    /**
     * Raw pixel bytes of the decoded watermark, 4 bytes per pixel for an ARGB_8888 bitmap; stays
     * null when no watermark is set or decoding fails.
     */
    private byte[] waterMarkData;
    /**
     * Placement of the watermark in the output, taken from the builder's CropRect with its width
     * and height cut to even values.
     */
    private ExportInfo.Rect waterMarkRect;
    /**
     * Size of the decoded bitmap; after an out-of-memory retry this is the subsampled size, so it
     * can be smaller than the resource and need not match waterMarkRect's size.
     */
    private int waterMarkWidth;
    private int waterMarkHeight;

    private float sweepTimeMs;
    private int biasTimeMs;

    private boolean openMotionBlur;

    /**
     * filterParams, metadata, playStates and both matrices are stored by reference, so changing
     * them through the builder after build() also changes this object.
     */
    private ExportParam(Builder builder) {
        this.mContext = builder.context;
        this.mSourceType = builder.sourceType;
        this.isPanoOutPut = builder.isPanoOutPut;
        // Also sets isDualStream as a side effect; with no source item or no URL array, sourceItem
        // stays null.
        this.sourceItem = buildSourceClip(builder.sourceItem);
        this.outputUrl = builder.outputUrl;
        this.width = builder.width;
        this.height = builder.height;
        this.bitrate = builder.bitrate;
        this.fps = builder.fps;
        this.fov = builder.fov;
        this.distance = builder.distance;
        this.removePurple = builder.removePurple;
        this.isRSCEnable = builder.isRSCEnable;
        this.isApplyGyroStabilizer = builder.isApplyGyroStabilizer;
        this.isDirectionalEnable = builder.isDirectionalEnable;
        this.filterParams = builder.filterParams;
        this.stickerInfo = builder.stickerInfo;
        this.cropRect = builder.cropRect;
        this.postMatrix = builder.postMatrix;
        this.preMatrix = builder.preMatrix;
        this.playStates = builder.playStates;

        this.videoMediaDuration = builder.videoMediaDuration;

        this.isFragmentFormat = builder.isFragmentFormat;

        this.metadata = builder.metadata;

        this.bgmWeight = builder.bgmWeight;

        // Relies on videoMediaDuration having been assigned above, because buildBGM reads the
        // field and not the builder.
        this.bgmFileClip = buildBGM(builder.bgmUrl, builder.bgmOffset, builder.bgmDuration);

        this.waterMarkResId = builder.waterMarkResId;

        this.sweepTimeMs = builder.sweepTimeMs;
        this.biasTimeMs = builder.biasTimeMs;

        this.openMotionBlur = builder.openMotionBlur;

        // Must run while mContext is still set, since decoding the drawable needs its Resources.
        buildWaterMark(builder.waterMarkResId, builder.waterMarkRect);
        // Cleared so the built object keeps no Context alive; the watermark bytes have already
        // been copied out.
        mContext = null;
    }

    public FileClip[] getSourceItem() {
        return sourceItem;
    }

    /**
     * True only when the source MediaItem carried more than one file URL; false when no usable
     * source item was set.
     */
    public boolean isDualStream() {
        return isDualStream;
    }

    /**
     * Null when no BGM URL was given; otherwise the clips are meant to play one after another.
     */
    public FileClip[] getBgmItems() {
        return bgmFileClip;
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    public double getFov() {
        return fov;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isPanoOutput() {
        return isPanoOutPut;
    }

    public boolean isRemovePurple() {
        return removePurple;
    }

    /**
     * sourceType defaults to SOURCE_TYPE_VIDEO_SPHEICAL (0), so this is false unless setSourceType
     * chose bullet time.
     */
    public boolean isBulletTime() {
        return mSourceType == SOURCE_TYPE_BULLET_TIME;
    }

    public boolean isRSCEnable() {
        return isRSCEnable;
    }

    public boolean isApplyGyroStabilizer() {
        return isApplyGyroStabilizer;
    }

    public boolean isDirectionalEnable() {
        return isDirectionalEnable;
    }

    public List<FilterParam> getFilterParams() {
        return filterParams;
    }

    public StickerInfo getStickerInfo() {
        return stickerInfo;
    }

    public CropRect getCropRect() {
        return cropRect;
    }

    public Matrix4 getPostMatrix() {
        return postMatrix;
    }

    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    public List<PlayState> getPlayStates() {
        return playStates;
    }

    public long getVideoMediaDuration() {
        return videoMediaDuration;
    }

    public boolean isFragmentFormat() {
        return isFragmentFormat;
    }

    public float getBgmWeight() {
        return bgmWeight;
    }

    /**
     * Requires a source item with at least one URL; returns the first URL of the single source
     * clip.
     */
    public String getSourceUrlForParse() {
        return sourceItem[0].getmUrl()[0];
    }

    public byte[] getWaterMarkData() {
        return waterMarkData;
    }

    public ExportInfo.Rect getWaterMarkRect() {
        return waterMarkRect;
    }

    public int getWaterMarkWidth() {
        return waterMarkWidth;
    }

    public int getWaterMarkHeight() {
        return waterMarkHeight;
    }

    public int getWaterMarkResId() {
        return waterMarkResId;
    }

    public int getBiasTimeMs() {
        return biasTimeMs;
    }

    public float getSweepTimeMs() {
        return sweepTimeMs;
    }

    public boolean isOpenMotionBlur() {
        return openMotionBlur;
    }

    /**
     * Splits the BGM into consecutive clips whose lengths add up to videoMediaDuration: the first
     * clip starts at bgmOffset, later clips start from 0, and every full pass ends at bgmDuration.
     * Example: a 10000 ms video with bgmDuration 4000 and bgmOffset 1000 gives clips [1000,4000],
     * [0,4000] and [0,3000], i.e. 3000+4000+3000 = 10000 ms.
     */
    private FileClip[] buildBGM(String bgmUrl, long bgmOffset, long bgmDuration) {

        // A null or empty URL means no BGM at all, and null is returned rather than an empty
        // array.
        if (TextUtils.isEmpty(bgmUrl)) {
            return null;
        }

        List<FileClip> bgmList = new ArrayList<>();

        // Running total of BGM time covered so far, counting the current clip at its full length.
        long duration = 0;

        // 重复bgm片段直到覆盖整个视频时长
        do {
            // The do-while always adds at least one clip, so a videoMediaDuration of 0 still
            // yields one clip; with offset 1000 and duration 4000 that clip is [1000,1000].
            FileClip fileClip = new FileClip();
            fileClip.setmUrl(new String[]{bgmUrl});
            fileClip.setmStartMs(bgmOffset);
            duration += bgmDuration - bgmOffset;
            // Still short of the video: this pass plays to the end of the track, and the next pass
            // begins at the track start.
            if (duration < videoMediaDuration) {
                bgmOffset = 0;
                fileClip.setmEndMs(bgmDuration);
            } else {
                // Last pass: the expression after bgmOffset equals the time still missing before
                // this clip, so the end is the start plus that remainder. In the example, the
                // third pass gives 0 + 10000 - 11000 + 4000 - 0 = 3000.
                fileClip.setmEndMs(bgmOffset + videoMediaDuration - duration + bgmDuration - bgmOffset);
            }

            bgmList.add(fileClip);

        } while (duration < videoMediaDuration);

        return bgmList.toArray(new FileClip[bgmList.size()]);
    }

    /**
     * Wraps the MediaItem as one FileClip that runs from its start time to its end time. Each
     * speed section becomes a TimeScale whose factor is the inverse of the speed, so speed 2 gives
     * factor 0.5 and speed 0.5 gives 2.0.
     */
    private FileClip[] buildSourceClip(MediaItem mediaItem) {

        if (mediaItem == null || mediaItem.fileUrl == null) {
            return null;
        }

        FileClip item = new FileClip();
        item.setmUrl(mediaItem.fileUrl);
        item.setmStartMs(mediaItem.startTime);
        item.setmEndMs(mediaItem.endTime);

        if (mediaItem.speedSections != null && mediaItem.speedSections.length > 0) {

            List<FileClip.TimeScale> timeScaleList = new ArrayList<>();
            for (MediaSpeedSection section : mediaItem.speedSections) {
                FileClip.TimeScale ts = new FileClip.TimeScale();
                ts.setStartTimeMs(section.startTime);
                ts.setEndTimeMs(section.endTime);
                ts.setFactor(1.0 / section.speed);
                timeScaleList.add(ts);
            }

            if (!timeScaleList.isEmpty()) {
                item.setmTimeScales(timeScaleList.toArray(new FileClip.TimeScale[timeScaleList.size()]));
            }

        }

        // Set here rather than in the constructor, so it changes only when a source with URLs
        // exists; otherwise it keeps its default of false.
        this.isDualStream = mediaItem.fileUrl.length > 1;

        return new FileClip[]{item};
    }

    /**
     * Does nothing unless both a drawable id and a rect are given. Converts the rect to
     * ExportInfo.Rect, decodes the drawable as ARGB_8888 and copies its pixels into waterMarkData.
     * After each OutOfMemoryError it doubles inSampleSize and tries again (1, 2, 4, ...). Any
     * other exception or error is logged and leaves waterMarkData null.
     */
    private void buildWaterMark(int waterMarkResId, CropRect waterMarkRect) {

        if (waterMarkResId == 0 || waterMarkRect == null)
            return;

        this.waterMarkRect = new ExportInfo.Rect();
        this.waterMarkRect.setX(waterMarkRect.left);
        this.waterMarkRect.setY(waterMarkRect.top);
        // With integer coordinates, /2*2 rounds each side down to an even value; for example, a
        // height of 101 becomes 100.
        this.waterMarkRect.setHeight((waterMarkRect.bottom - waterMarkRect.top) / 2 * 2);
        this.waterMarkRect.setWidth((waterMarkRect.right - waterMarkRect.left) / 2 * 2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decoding starts at full resolution; only the OutOfMemoryError branch raises this value.
        options.inSampleSize = 1;

        // 内存不足时加大采样率重新解码
        boolean canRetry = true;
        do {
            // Reset at the start of each pass so that only the OutOfMemoryError branch loops
            // again.
            canRetry = false;

            try {
                Bitmap waterMark = null;

                waterMark = BitmapFactory.decodeResource(mContext.getResources(), waterMarkResId, options);

                // Sized from getByteCount so the buffer holds exactly the bitmap's pixel bytes;
                // for example, a 200x100 ARGB_8888 bitmap gives 80000 bytes.
                ByteBuffer byteBuffer = ByteBuffer.allocate(waterMark.getByteCount());
                waterMark.copyPixelsToBuffer(byteBuffer);

                // Read from the decoded bitmap, so they reflect the sample size actually used.
                waterMarkWidth = waterMark.getWidth();
                waterMarkHeight = waterMark.getHeight();
                if (waterMark.isRecycled() == false)
                    waterMark.recycle();

                // allocate gives an array-backed buffer, so array() returns pixels that stay
                // available after the bitmap is recycled.
                waterMarkData = byteBuffer.array();

            } catch (OutOfMemoryError e) {
                Log.e(TAG, e.getMessage());
                canRetry = true;
                // Each retry halves the decoded width and height, which roughly quarters the
                // memory needed.
                options.inSampleSize *= 2;
                Log.e(TAG, "retry decode inSampleSize = " + options.inSampleSize);
            } catch (Exception e) {
                // Other failures end the loop without data, for example a null bitmap from the
                // decoder or a null mContext.
                Log.e(TAG, e.getMessage());
            } catch (Error e) {
                // Errors other than OutOfMemoryError are logged once and not retried.
                Log.e(TAG, e.getMessage());
            }
        } while (canRetry);
    }

    /**
     * Collects settings through chained setters, with no validation. Unset numbers stay 0 and
     * unset booleans false. Unset references stay null, except the filter list, the metadata map
     * and both matrices, which start non-null.
     */
    public static final class Builder {
        /**
         * Cleared by build() once the ExportParam has decoded its watermark.
         */
        private Context context;
        //原始视频文件
        private MediaItem sourceItem;
        //导出文件路径
        private String outputUrl;
        //是否是全景导出
        private boolean isPanoOutPut;
        //导出视频时长
        private long videoMediaDuration;
        //导出视频分辨率
        private int width;
        private int height;

        //导出视频码率（bps）
        private int bitrate;

        //导出视频帧率
        private int fps;

        //渲染区域fov
        private double fov;

        //渲染区域距离原点的距离
        private double distance;

        //渲染导出的源视频类型
        @SourceType
        private int sourceType;

        //是否去紫边
        private boolean removePurple;

        //渲染导出使能rollingShuttlerCompensation
        private boolean isRSCEnable;

        //导出支持陀螺仪增稳
        private boolean isApplyGyroStabilizer;

        //是否支持导向
        private boolean isDirectionalEnable;

        //bgm路径
        private String bgmUrl;
        //bgm偏移，超过mp4长度时将重复播放bgm
        private long bgmOffset;
        //bgm时长
        private long bgmDuration;

        //bgm和拍摄音的混合比例
        private float bgmWeight = 0.0f;

        //滤镜参数集合
        private List<FilterParam> filterParams = new ArrayList<>();
        //贴图参数
        private StickerInfo stickerInfo;

        //裁剪框
        private CropRect cropRect;

        //传递变换和FOV参数
        private List<PlayState> playStates;

        //渲染导出的后矩阵
        private Matrix4 postMatrix = new Matrix4();
        private Matrix4 preMatrix = new Matrix4();

        private boolean isFragmentFormat;

        // 是否做超低超转
        private int biasTimeMs;
        private float sweepTimeMs;

        //metadata
        private HashMap<String, Object> metadata = new HashMap<>();
        private boolean openMotionBlur = false;

        // 水印
        private CropRect waterMarkRect;
        /**
         * Together with waterMarkRect, decides whether a watermark is decoded; the default of 0
         * turns it off.
         */
        @DrawableRes
        private int waterMarkResId;

        /**
         * The context is used only for the resource lookup in the watermark decode.
         */
        public Builder(Context context) {
            this.context = context;
        }

        // 原始视频文件
        public Builder setSourceItem(MediaItem sourceItem) {
            this.sourceItem = sourceItem;
            return this;
        }

        // 导出文件路径
        public Builder setOutputUrl(String outputUrl) {
            this.outputUrl = outputUrl;
            return this;
        }

        // 导出视频分辨率
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        // 导出视频分辨率
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        // 导出视频码率（bps）
        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        // 导出视频帧率
        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        // 渲染区域fov
        public Builder setFov(double fov) {
            this.fov = fov;
            return this;
        }

        // 渲染区域距离原点的距离
        public Builder setDistance(double distance) {
            this.distance = distance;
            return this;
        }

        // 是否去紫边
        public Builder setRemovePurple(boolean removePurple) {
            this.removePurple = removePurple;
            return this;
        }

        // 渲染导出的源视频类型
        public Builder setSourceType(@SourceType int sourceType) {
            // Values outside the SourceType constants are not rejected; anything other than
            // SOURCE_TYPE_BULLET_TIME makes isBulletTime false.
            this.sourceType = sourceType;
            return this;
        }

        // 是否是全景导出
        public Builder setIsPanoOutPut(boolean isPanoOutPut) {
            this.isPanoOutPut = isPanoOutPut;
            return this;
        }

        // bgm与原始视频声音的混合比例
        public Builder setBgmWeight(float bgmWeight) {
            this.bgmWeight = bgmWeight;
            return this;
        }

        // 使能rollingShuttlerCompensation
        public Builder setIsRSCEnable(boolean isRSCEnable) {
            this.isRSCEnable = isRSCEnable;
            return this;
        }

        // 渲染导出时是否应用陀螺仪增稳
        public Builder setIsApplyGyroStabilizer(boolean isApplyGyroStabilizer) {
            this.isApplyGyroStabilizer = isApplyGyroStabilizer;
            return this;
        }

        // 是否支持导向
        public Builder setIsDirectionalEnable(boolean isDirectionalEnable) {
            this.isDirectionalEnable = isDirectionalEnable;
            return this;
        }

        /**
         * Each filter setter appends one FilterParam instead of replacing one, so the list keeps
         * call order and calling a setter twice adds two entries.
         */
        public Builder setStyleFilter(GPUImageFilter styleFilter) {
            filterParams.add(FilterParam.create(styleFilter));
            return this;
        }

        public Builder setBeautyFilter(GPUImageFilter beautyFilter) {
            filterParams.add(FilterParam.create(beautyFilter));
            return this;
        }

        public Builder setWaterMarkFilter(GPUImageFilter waterMarkFilter) {
            filterParams.add(FilterParam.create(waterMarkFilter));
            return this;
        }

        public Builder setLutFilter(GPUImageFilter lutFilter) {
            filterParams.add(FilterParam.create(lutFilter));
            return this;
        }

        public Builder setWaterMarkResId(@DrawableRes int waterMarkResId) {
            this.waterMarkResId = waterMarkResId;
            return this;
        }

        public Builder setWaterMarkRect(CropRect waterMarkRect) {
            this.waterMarkRect = waterMarkRect;
            return this;
        }

        public Builder setStickerInfo(StickerInfo stickerInfo) {
            this.stickerInfo = stickerInfo;
            return this;
        }

        /**
         * Uses HashMap.put, so a repeated key replaces the earlier value.
         */
        public Builder addMeteData(String key, Object object) {
            metadata.put(key, object);
            return this;
        }

        public Builder setCropRect(CropRect cropRect) {
            this.cropRect = cropRect;
            return this;
        }

        /**
         * Passing null here replaces the default non-null matrix.
         */
        public Builder setPostMatrix(Matrix4 postMatrix) {
            this.postMatrix = postMatrix;
            return this;
        }

        public Builder setPreMatrix(Matrix4 preMatrix) {
            this.preMatrix = preMatrix;
            return this;
        }

        public Builder setPlayStates(List<PlayState> playStateList) {
            this.playStates = playStateList;
            return this;
        }

        /**
         * Must be set before build() whenever a BGM URL is set, since the BGM clip chain is cut to
         * this length.
         */
        public Builder setVideoMediaDuration(long videoMediaDuration) {
            this.videoMediaDuration = videoMediaDuration;
            return this;
        }

        public Builder setBgmUrl(String bgmUrl) {
            this.bgmUrl = bgmUrl;
            return this;
        }

        /**
         * Start position within the BGM for the first clip only; later repeats start at 0.
         */
        public Builder setBgmOffset(long bgmOffset) {
            this.bgmOffset = bgmOffset;
            return this;
        }

        /**
         * Used as the end of every full pass, so it is the position where the track ends and not a
         * length measured from the offset.
         */
        public Builder setBgmDuration(long bgmDuration) {
            this.bgmDuration = bgmDuration;
            return this;
        }

        public Builder setIsFragmentFormat(boolean isFragmentFormat) {
            this.isFragmentFormat = isFragmentFormat;
            return this;
        }

        public Builder setBiasTimsMs(int biasTimeMs) {
            this.biasTimeMs = biasTimeMs;
            return this;
        }

        public Builder setSweepTimeMs(float sweepTimeMs) {
            this.sweepTimeMs = sweepTimeMs;
            return this;
        }

        public Builder setOpenMotionBlur(boolean openMotionBlur) {
            this.openMotionBlur = openMotionBlur;
            return this;
        }

        /**
         * The returned object shares this builder's filter list and metadata map. The context is
         * cleared afterwards so the builder holds no Context reference.
         */
        public ExportParam build() {
            ExportParam exportParam = new ExportParam(this);
            this.context = null;
            return exportParam;
        }
    }

    public boolean check() {
        return true;
    }
}
