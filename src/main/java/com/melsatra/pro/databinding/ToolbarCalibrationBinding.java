/*
 * Binds the toolbar_calibration layout's root and its four id-mapped views (an ImageView, a
 * LinearLayout and two TextViews) to fields, and records pending CalibrationViewModel rebinds in a
 * dirty-flag bitmask. The static factories inflate the layout or accept an existing view, and both
 * paths funnel through bind(). bind() checks the root's layout tag before the constructor fills
 * fields from a five-slot bindings array. Mask bits are set by invalidateAll and the view-model
 * change callbacks under the object's lock, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.melsatra.pro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.viewmodel.CalibrationViewModel;
import com.melsatra.titan.R;

public class ToolbarCalibrationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 are looked up by resource id. Slot 0 has no entry because the root is found
     * through its layout tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_done, 3);
        sViewsWithIds.put(R.id.tv_toolbar_done, 4);
    }

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout tvDone;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToolbarDone;
    // variables
    @Nullable
    private CalibrationViewModel mViewModel;
    /**
     * Always accessed under synchronized(this). It starts at -1 until the constructor's
     * invalidateAll sets 0x2, and a view-model change ORs in 0x1.
     */
    private long mDirtyFlags = -1L;

    public ToolbarCalibrationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots fit indices 0 to 4; the highest mapped index, 4, is tvToolbarDone.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after it has served the lookup.
        this.mboundView0.setTag(null);
        this.tvDone = (LinearLayout) bindings[3];
        this.tvTitle = (TextView) bindings[2];
        this.tvToolbarDone = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1, leaving exactly 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending: 0x2 after construction, and 0x1 or 0x3 after a view-model
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 70 is the only accepted variable and anything else returns false. A mismatched
        // non-null object under id 70 fails the cast.
        if (70 == variableId) {
            setViewModel((CalibrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CalibrationViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public CalibrationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CalibrationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CalibrationViewModel CalibrationViewModel, int fieldId) {
        // Sets 0x1 and returns true for fieldId 0 only; other ids leave the mask unchanged and
        // return false.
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
    @NonNull

    public static ToolbarCalibrationBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarCalibrationBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated toolbar_calibration view is added to root; with
        // false, root is only used for layout parameters.
        return android.databinding.DataBindingUtil.<ToolbarCalibrationBinding>inflate(inflater, com.melsatra.pro.R.layout.toolbar_calibration, root, attachToRoot, bindingComponent);
    }
    @NonNull

    public static ToolbarCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, and bind still verifies the tag.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.toolbar_calibration, null, false), bindingComponent);
    }
    @NonNull

    public static ToolbarCalibrationBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarCalibrationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws a RuntimeException that names the tag it found.
        if (!"layout/toolbar_calibration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarCalibrationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
