/*
 * Maps a filter to one of five name strings and back. getFilterName tests the known classes in
 * turn and falls back to NORMAL, so any other filter class comes back from getFilterByName as a
 * plain GPUImageFilter. Only the kind is carried, not settings or a group's children, so a group
 * comes back empty.
 */
package com.melsatra.android.gpuimage.extra.impl;

import android.content.Context;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.GPUImageFilterGroup;
import com.melsatra.android.gpuimage.GPUImageLutFilter;
import com.melsatra.android.gpuimage.GPUImageMotionBlurBlendFilter;
import com.melsatra.android.gpuimage.GPUImageSourceOverBlendFilter;

/**
 * Names the filters so an export request can store them and make them again.
 */
public class FilterNameUtils {

    public static final String NORMAL = "normal";
    public static final String LUT = "lut";
    public static final String MOTION_BLUR = "motion_blur";
    public static final String SOURCE_OVER = "source_over";
    public static final String GROUP = "group";

    public static String getFilterName(GPUImageFilter filter) {
        if (filter instanceof GPUImageLutFilter) {
            return LUT;
        } else if (filter instanceof GPUImageMotionBlurBlendFilter) {
            return MOTION_BLUR;
        } else if (filter instanceof GPUImageSourceOverBlendFilter) {
            return SOURCE_OVER;
        } else if (filter instanceof GPUImageFilterGroup) {
            return GROUP;
        }
        return NORMAL;
    }

    /**
     * A new filter of the named kind; null for a name that is not known.
     */
    public static GPUImageFilter getFilterByName(Context context, String name) {
        // A switch on a null String throws NullPointerException, so null is handled first.
        if (name == null) {
            return null;
        }
        switch (name) {
            case NORMAL:
                return new GPUImageFilter();
            case LUT:
                return new GPUImageLutFilter(context);
            case MOTION_BLUR:
                return new GPUImageMotionBlurBlendFilter(context);
            case SOURCE_OVER:
                return new GPUImageSourceOverBlendFilter();
            case GROUP:
                return new GPUImageFilterGroup();
            // Matching uses String.equals, so differences in case or spacing also end up here.
            default:
                return null;
        }
    }
}
