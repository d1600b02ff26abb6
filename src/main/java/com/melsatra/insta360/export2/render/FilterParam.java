/*
 * Serializable snapshot of a GPU image filter. create records the filter's name, the texture input
 * sources of a multi-input filter, and whatever the filter writes into the extras map.
 * createFilter rebuilds an equivalent filter by looking the name up again and restoring the
 * bitmaps by index and then the extras. The export task calls createFilter for each saved param
 * when it builds its renderer.
 */
package com.melsatra.insta360.export2.render;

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

    // filter name
    private String mFilterName;
    // filter bitmap paths, only set for multi-input filters
    private List<String> mBitmapPath;
    // filter extra parameters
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

    public void setBitmapPath(List<String> bitmapPath) {
        mBitmapPath = bitmapPath;
    }

    /**
     * Captures a live filter. Inputs with a null source are kept as null entries, so later bitmap
     * indices stay in place when the filter is rebuilt.
     */
    public static FilterParam create(GPUImageFilter filter) {
        FilterParam filterParam = new FilterParam();
        filterParam.setFilterName(FilterNameUtils.getFilterName(filter));

        if (filter instanceof GPUImageMultiInputFilter) {
            GPUImageMultiInputFilter multiFilter = (GPUImageMultiInputFilter) filter;
            List<String> bitmapPaths = new ArrayList<>();
            // There is one entry per texture input in list order, so an entry's index in
            // mBitmapPath is the input index that setBitmapByIndex restores.
            for (TextureInput textureInput : multiFilter.getTextureInputList()) {
                bitmapPaths.add(textureInput.getSource());
            }

            filterParam.setBitmapPath(bitmapPaths);
        }

        // The extras map is handed to the live filter to fill, and its values must themselves be
        // serializable for this object to serialize.
        filter.putExtras(filterParam.mExtras);

        return filterParam;
    }

    public GPUImageFilter createFilter(Context context) {
        // Returns null when the name resolves to no filter, and then nothing else is restored.
        GPUImageFilter filter = FilterNameUtils.getFilterByName(context, mFilterName);
        if (filter != null) {
            if (filter instanceof GPUImageMultiInputFilter) {
                GPUImageMultiInputFilter multiFilter = (GPUImageMultiInputFilter) filter;
                // mBitmapPath is read without a null check, so a multi-input filter name needs a
                // saved path list. Null entries leave that input's default untouched.
                for (int i = 0; i < mBitmapPath.size(); i++) {
                    String resourceStr = mBitmapPath.get(i);
                    if (resourceStr == null) {
                        continue;
                    }
                    // An entry with the res_ prefix holds an integer resource id, so res_42
                    // restores resource 42 at that index, and a non-numeric remainder makes
                    // parseInt throw. Any other entry is passed on as a path.
                    if (resourceStr.startsWith("res_")) {
                        int resId = Integer.parseInt(resourceStr.replace("res_", ""));
                        multiFilter.setBitmapByIndex(context.getResources(), resId, i);
                    } else {
                        multiFilter.setBitmapByIndex(resourceStr, i);
                    }
                }
            }

            // The saved extras map goes to getExtras on the rebuilt filter, the counterpart of the
            // putExtras call in create.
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
