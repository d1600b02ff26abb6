/*
 * Serializable description of a GPU filter. create() records the filter's name, each texture
 * input's source by slot index, and the filter's extras. createFilter() reverses this: it looks
 * the filter up by name, reloads the bitmaps into the same slots and restores the extras.
 * ExportTask uses createFilter to rebuild the request's filter chain.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;

import com.melsatra.android.gpuimage.GPUImageFilter;
import com.melsatra.android.gpuimage.extra.base.GPUImageMultiInputFilter;
import com.melsatra.android.gpuimage.extra.base.TextureInput;
import com.melsatra.android.gpuimage.extra.impl.FilterNameUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterParam implements Serializable {

    private static final long serialVersionUID = 7675314865395014503L;

    private String mFilterName;
    private List<String> mBitmapPath;
    /**
     * Filled by the filter's putExtras in create() and handed back through getExtras in
     * createFilter(), so entries must be serializable for the param to serialize.
     */
    private Map<String, Object> mExtras = new HashMap<>();

    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public List<String> getBitmapPath() {
        return mBitmapPath;
    }

    public void setBitmapPath(List<String> mBitmapPath) {
        this.mBitmapPath = mBitmapPath;
    }

    public static FilterParam create(GPUImageFilter filter) {
        FilterParam param = new FilterParam();
        String filterName = FilterNameUtils.getFilterName(filter);
        param.setFilterName(filterName);
        // Inputs without a source are saved as null, so the indexes in mBitmapPath match the
        // filter's original texture slots.
        if (filter instanceof GPUImageMultiInputFilter) {
            GPUImageMultiInputFilter multiInputFilter = (GPUImageMultiInputFilter) filter;
            List<String> path = new ArrayList<>();
            for (TextureInput textureInput : multiInputFilter.getTextureInputList()) {
                path.add(textureInput.getSource());
            }
            param.setBitmapPath(path);
        }
        filter.putExtras(param.mExtras);
        return param;
    }

    /**
     * Returns null when the name resolves to no filter; the extras are then not applied.
     */
    public GPUImageFilter createFilter(Context context) {
        GPUImageFilter filter = FilterNameUtils.getFilterByName(context, mFilterName);
        if (filter != null) {
            if (filter instanceof GPUImageMultiInputFilter) {
                GPUImageMultiInputFilter multiInputFilter = (GPUImageMultiInputFilter) filter;
                for (int i = 0;i < mBitmapPath.size();i++) {
                    String filePath = mBitmapPath.get(i);
                    if (filePath == null) {
                        continue;
                    }
                    // A "res_" entry holds an Android resource id, so "res_42" loads resource 42
                    // into slot i; any other string is treated as a file path.
                    if (filePath.startsWith("res_")) {
                        // A non-numeric remainder makes parseInt throw NumberFormatException.
                        int resId = Integer.parseInt(filePath.replace("res_", ""));
                        multiInputFilter.setBitmapByIndex(context.getResources(), resId, i);
                    } else {
                        multiInputFilter.setBitmapByIndex(filePath, i);
                    }
                }
            }
            filter.getExtras(mExtras);
        }
        return filter;
    }

    @Override
    public String toString() {
        return "FilterParam{" +
                "mFilterName='" + mFilterName + '\'' +
                ", mBitmapPath=" + mBitmapPath +
                '}';
    }
}
