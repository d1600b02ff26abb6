/*
 * Holds thumbnail export settings, set only through Builder and read through getters by
 * ThumbExportManager and ThumbExportFilter. The Builder's filter setters all append to one list,
 * so the order of those calls becomes the order of post-processing passes. check() only requires
 * at least one input URL and a non-empty output URL.
 */
package com.melsatra.insta360.export2.thumb;

import android.text.TextUtils;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.insta360.arutils.utils.CropRect;
import com.melsatra.insta360.export2.render.FilterParam;

import java.util.ArrayList;
import java.util.List;

import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.Quaternion;

public class ThumbExportParam {

    /**
     * Strategy codes read by ThumbExportFilter; FISH_EYE, SLOMO and any unknown value all get a
     * fish-eye strategy.
     */
    public static final int STRATEGY_FISH_EYE = 0;
    public static final int STRATEGY_PERSPECTIVE = 1;
    public static final int STRATEGY_SLOMO = 2;
    public static final int STRATEGY_LITTLE_START = 3;
    public static final int STRATEGY_MAGIC_BALL = 4;
    /**
     * This default is replaced by the Builder's value, which stays null unless setPreMatrix was
     * called.
     */
    private Matrix4 preMatrix = new Matrix4();
    private Quaternion initOrientation;
    /**
     * Is 0, STRATEGY_FISH_EYE, when the Builder's setter is never called.
     */
    @StrategyType
    private int strategyType;
    /**
     * Passed to the exporter as the output frame position after narrowing to int.
     */
    private long timeStamp;
    /**
     * A 0 in either dimension makes the manager read the size from the source instead.
     */
    private int sourceWidth;
    private int sourceHeight;
    private int targetW;
    private int targetH;
    private boolean useSeamless;
    /**
     * The first element drives the source, offset and gyro lookups; a length of 2 marks
     * dual-stream input.
     */
    private String[] inputUrl;
    private String outputUrl;
    private List<FilterParam> filterParams;
    /**
     * The little-star, magic-ball and fish-eye strategies use fov and distance only when both are
     * positive.
     */
    private double fov;
    private double distance;
    /**
     * False selects a spherical model and true a planar one.
     */
    private boolean isPanoOutPut;
    /**
     * When false, the filter uses a default fish-eye strategy whatever strategyType holds.
     */
    private boolean isPanaSource;
    /**
     * In init it shifts the output framebuffer: X by -left and Y by top.
     */
    private CropRect cropRect;
    /**
     * A non-empty value overrides the source's own offset when the render model is chosen.
     */
    private String offset;
    /**
     * Read only for panoramic output, where false forces a plain planar model.
     */
    private boolean needStitch;
    private boolean needGyro;

    /**
     * Copies references, so the filter list is shared with the Builder: filter setters called
     * after build() also change this param's list.
     */
    private ThumbExportParam(Builder builder) {
        targetW = builder.targetW;
        targetH = builder.targetH;
        sourceWidth = builder.sourceWidth;
        sourceHeight = builder.sourceHeight;
        inputUrl = builder.inputUrl;
        outputUrl = builder.outputUrl;
        timeStamp = builder.timeStamp;
        useSeamless = builder.useSeamless;
        preMatrix = builder.preMatrix;
        fov = builder.fov;
        distance = builder.distance;
        initOrientation = builder.initOrientation;
        strategyType = builder.strategyType;
        isPanoOutPut = builder.isPanoOutPut;
        isPanaSource = builder.isPanaSource;
        offset = builder.offset;
        filterParams = builder.filterParams;
        needStitch = builder.needStitch;
        needGyro = builder.needGyro;
        cropRect = builder.cropRect;
    }

    public int getTargetW() {
        return targetW;
    }

    public int getTargetH() {
        return targetH;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public String[] getInputUrl() {
        return inputUrl;
    }

    public String getOutputUrl() {
        return outputUrl;
    }

    public boolean isPanoOutPut() {
        return isPanoOutPut;
    }

    public boolean isPanaSource() {
        return isPanaSource;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean useSeamless() {
        return useSeamless;
    }

    public Matrix4 getPreMatrix() {
        return preMatrix;
    }

    public double getFov() {
        return fov;
    }

    public double getDistance() {
        return distance;
    }

    public Quaternion getInitOrientation() {
        return initOrientation;
    }

    @StrategyType
    public int getStrategyType() {
        return strategyType;
    }

    public String getOffset() {
        return offset;
    }

    public List<FilterParam> getFilterParams() {
        return filterParams;
    }

    public boolean isNeedStitch() {
        return needStitch;
    }

    public boolean isNeedGyro() {
        return needGyro;
    }

    public CropRect getCropRect(){
        return cropRect;
    }

    /**
     * Sizes, the timestamp and the array's elements are not checked.
     */
    public boolean check() {
        return !(inputUrl == null || inputUrl.length <= 0 || TextUtils.isEmpty(outputUrl));
    }

    /**
     * Has no members and no retention settings, so it marks int strategy values without limiting
     * them.
     */
    public @interface StrategyType {

    }

    public static final class Builder {
        private String[] inputUrl;
        private String outputUrl;
        private long timeStamp;
        private int targetW;
        private int targetH;
        private int sourceWidth;
        private int sourceHeight;
        private boolean useSeamless;
        private Matrix4 preMatrix;
        private double fov;
        private double distance;
        private Quaternion initOrientation;
        private int strategyType;
        private boolean isPanoOutPut;
        private boolean isPanaSource;
        private String offset;
        private List<FilterParam> filterParams;
        private CropRect cropRect;
        /**
         * Stitching and gyro correction stay on unless turned off, unlike the other flags, which
         * default to false.
         */
        private boolean needStitch = true;
        private boolean needGyro = true;

        {
            filterParams = new ArrayList<>();
        }

        public ThumbExportParam.Builder setTargetW(int targetW) {
            this.targetW = targetW;
            return this;
        }

        public ThumbExportParam.Builder setTargetH(int targetH) {
            this.targetH = targetH;
            return this;
        }

        public ThumbExportParam.Builder setSourceWidth(int sourceWidth) {
            this.sourceWidth = sourceWidth;
            return this;
        }

        public ThumbExportParam.Builder setSourceHeight(int sourceHeight) {
            this.sourceHeight = sourceHeight;
            return this;
        }

        public ThumbExportParam.Builder setInputUrl(String[] inputUrl) {
            this.inputUrl = inputUrl;
            return this;
        }

        public ThumbExportParam.Builder setOutputUrl(String outputUrl) {
            this.outputUrl = outputUrl;
            return this;
        }

        public ThumbExportParam.Builder setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public ThumbExportParam.Builder setUseSeamless(boolean useSeamless) {
            this.useSeamless = useSeamless;
            return this;
        }

        public ThumbExportParam.Builder setPreMatrix(Matrix4 preMatrix) {
            this.preMatrix = preMatrix;
            return this;
        }

        public ThumbExportParam.Builder setFov(double fov) {
            this.fov = fov;
            return this;
        }

        public ThumbExportParam.Builder setDistance(double distance) {
            this.distance = distance;
            return this;
        }

        public ThumbExportParam.Builder setInitOrientation(Quaternion initOrientation) {
            this.initOrientation = initOrientation;
            return this;
        }

        public ThumbExportParam.Builder setStrategyType(@ThumbExportParam.StrategyType int strategyType) {
            this.strategyType = strategyType;
            return this;
        }

        public ThumbExportParam.Builder setIsPanoOutPut(boolean isPanoOutPut) {
            this.isPanoOutPut = isPanoOutPut;
            return this;
        }

        public ThumbExportParam.Builder setIsPanaSource(boolean isPanaSource) {
            this.isPanaSource = isPanaSource;
            return this;
        }

        /**
         * Each filter setter appends rather than replaces, so two calls add two passes.
         */
        public ThumbExportParam.Builder setStyleFilter(GPUImageFilter filter) {
            this.filterParams.add(FilterParam.create(filter));
            return this;
        }

        public ThumbExportParam.Builder setBeautyFilter(GPUImageFilter filter) {
            this.filterParams.add(FilterParam.create(filter));
            return this;
        }

        public ThumbExportParam.Builder setNeedStitch(boolean isNeedStitch) {
            this.needStitch = isNeedStitch;
            return this;
        }

        public ThumbExportParam.Builder setNeedGyro(boolean needGyro) {
            this.needGyro = needGyro;
            return this;
        }

        public ThumbExportParam.Builder setWaterMarkFilter(GPUImageFilter filter) {
            this.filterParams.add(FilterParam.create(filter));
            return this;
        }

        public ThumbExportParam.Builder setLutFilter(GPUImageFilter filter) {
            this.filterParams.add(FilterParam.create(filter));
            return this;
        }

        public ThumbExportParam.Builder setOffset(String offset) {
            this.offset = offset;
            return this;
        }

        public ThumbExportParam.Builder setCropRect(CropRect cropRect){
            this.cropRect = cropRect;
            return this;
        }

        public ThumbExportParam build() {
            return new ThumbExportParam(this);
        }

    }
}
