/*
 * Binds the template_exposure_view layout's views to fields and tracks, in a dirty-flag bitmask,
 * whether an ExposureViewModel rebind is pending. The static factories either inflate the layout
 * or take a view that already exists. Both paths go through bind(), which checks the root's layout
 * tag. The constructor then copies each view from one slot of a bindings array into its field.
 * invalidateAll and the view-model change callbacks set mask bits under the object's lock,
 * hasPendingBindings reads them, and executeBindings clears them.
 */
package com.melsatra.pro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.viewmodel.pro1.ExposureViewModel;
import com.melsatra.titan.R;

public class TemplateExposureViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed resource id to its slot, 2 to 23, in the array that mapBindings returns.
     * Slots 0 and 1 have no entry here because those two views are found by their layout tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider_iso_cap, 2);
        sViewsWithIds.put(R.id.divider_ev, 3);
        sViewsWithIds.put(R.id.divider_iso, 4);
        sViewsWithIds.put(R.id.divider_long_shutter, 5);
        sViewsWithIds.put(R.id.divider_shutter, 6);
        sViewsWithIds.put(R.id.divider_wb, 7);
        sViewsWithIds.put(R.id.tv_exposure_mode_value, 8);
        sViewsWithIds.put(R.id.layout_iso_cap, 9);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_iso_cap, 10);
        sViewsWithIds.put(R.id.tv_iso_cap_value, 11);
        sViewsWithIds.put(R.id.layout_ev, 12);
        sViewsWithIds.put(R.id.tv_ev_value, 13);
        sViewsWithIds.put(R.id.layout_iso, 14);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_iso, 15);
        sViewsWithIds.put(R.id.tv_iso_value, 16);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_shutter, 17);
        sViewsWithIds.put(R.id.tv_shutter_value, 18);
        sViewsWithIds.put(R.id.layout_long_shutter, 19);
        sViewsWithIds.put(R.id.tv_long_shutter_value, 20);
        sViewsWithIds.put(R.id.layout_wb, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_wb, 22);
        sViewsWithIds.put(R.id.tv_wb_value, 23);
    }

    /**
     * Unlike the layouts and text views below, the six dividers are declared nullable, so callers
     * must null-check them before use.
     */
    @Nullable
    public final View dividerEv;
    @Nullable
    public final View dividerIso;
    @Nullable
    public final View dividerIsoCap;
    @Nullable
    public final View dividerLongShutter;
    @Nullable
    public final View dividerShutter;
    @Nullable
    public final View dividerWb;
    @NonNull
    public final RelativeLayout layoutEv;
    @NonNull
    public final RelativeLayout layoutIso;
    @NonNull
    public final RelativeLayout layoutIsoCap;
    @NonNull
    public final RelativeLayout layoutLongShutter;
    @NonNull
    public final LinearLayout layoutShutter;
    @NonNull
    public final RelativeLayout layoutWb;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvEvValue;
    @NonNull
    public final TextView tvExposureModeValue;
    @NonNull
    public final TextView tvIso;
    @NonNull
    public final TextView tvIsoCap;
    @NonNull
    public final TextView tvIsoCapValue;
    @NonNull
    public final TextView tvIsoValue;
    @NonNull
    public final TextView tvLongShutterValue;
    @NonNull
    public final TextView tvShutter;
    @NonNull
    public final TextView tvShutterValue;
    @NonNull
    public final TextView tvWb;
    @NonNull
    public final TextView tvWbValue;
    // variables
    @Nullable
    private ExposureViewModel mViewModel;
    /**
     * Only read or written inside synchronized(this). Bit 0x1 marks a view-model change and 0x2 a
     * full invalidation, so a value of 0x3 means both are pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 1 reserves a single observable local field, index 0, which is the only index
     * onFieldChange handles.
     */
    public TemplateExposureViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The 24 slots cover indices 0 to 23, so an id mapped to 24 or higher in sViewsWithIds
        // would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.dividerEv = (View) bindings[3];
        this.dividerIso = (View) bindings[4];
        this.dividerIsoCap = (View) bindings[2];
        this.dividerLongShutter = (View) bindings[5];
        this.dividerShutter = (View) bindings[6];
        this.dividerWb = (View) bindings[7];
        this.layoutEv = (RelativeLayout) bindings[12];
        this.layoutIso = (RelativeLayout) bindings[14];
        this.layoutIsoCap = (RelativeLayout) bindings[9];
        this.layoutLongShutter = (RelativeLayout) bindings[19];
        this.layoutShutter = (LinearLayout) bindings[1];
        // Slots 0 and 1 were found by their tags, and each tag is cleared once that lookup is
        // done.
        this.layoutShutter.setTag(null);
        this.layoutWb = (RelativeLayout) bindings[21];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEvValue = (TextView) bindings[13];
        this.tvExposureModeValue = (TextView) bindings[8];
        this.tvIso = (TextView) bindings[15];
        this.tvIsoCap = (TextView) bindings[10];
        this.tvIsoCapValue = (TextView) bindings[11];
        this.tvIsoValue = (TextView) bindings[16];
        this.tvLongShutterValue = (TextView) bindings[20];
        this.tvShutter = (TextView) bindings[17];
        this.tvShutterValue = (TextView) bindings[18];
        this.tvWb = (TextView) bindings[22];
        this.tvWbValue = (TextView) bindings[23];
        setRootTag(root);
        // Every new binding therefore starts with the mask at 0x2 and a rebind already requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, so a pending 0x1 is replaced by 0x2 instead
            // of being kept alongside it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 70 returns false. A non-null value of another type passed under id 70
        // fails the cast.
        if (70 == variableId) {
            setViewModel((ExposureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference, so getViewModel returns exactly what was last passed here, null
     * included.
     */
    public void setViewModel(@Nullable ExposureViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public ExposureViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ExposureViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; every other fieldId is ignored and returns
     * false.
     */
    private boolean onChangeViewModel(ExposureViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The overloads that take no component use DataBindingUtil's default component.
     */
    @NonNull

    public static TemplateExposureViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated view is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static TemplateExposureViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TemplateExposureViewBinding>inflate(inflater, com.melsatra.pro.R.layout.template_exposure_view, root, attachToRoot, bindingComponent);
    }
    @NonNull

    public static TemplateExposureViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind, so the layout-tag check still applies.
     */
    @NonNull
    public static TemplateExposureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.template_exposure_view, null, false), bindingComponent);
    }
    @NonNull

    public static TemplateExposureViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A tag that differs, including null, throws a RuntimeException naming the tag it found,
     * rather than binding the wrong view hierarchy.
     */
    @NonNull
    public static TemplateExposureViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/template_exposure_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TemplateExposureViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
