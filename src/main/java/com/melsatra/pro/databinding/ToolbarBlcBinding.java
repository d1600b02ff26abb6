/*
 * Binds the toolbar_blc layout's root and its five id-mapped views (two ImageViews, a LinearLayout
 * and two TextViews) to fields, and records pending BlcViewModel rebinds in a dirty-flag bitmask.
 * The factories inflate the layout or take an existing view, and bind() checks the root's layout
 * tag. The constructor then copies the views from a six-slot bindings array into fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.viewmodel.BlcViewModel;
import com.melsatra.titan.R;

public class ToolbarBlcBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5 of the bindings array. Slot 0, the root, has no entry because it is
     * found by its layout tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_done, 3);
        sViewsWithIds.put(R.id.tv_toolbar_done, 4);
        sViewsWithIds.put(R.id.ivGoTutorial, 5);
    }

    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivGoTutorial;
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
    private BlcViewModel mViewModel;
    /**
     * Guarded by synchronized(this). 0x1 marks a view-model change and 0x2 a full invalidation,
     * and the constructor's invalidateAll replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBlcBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The six slots hold indices 0 to 5; the highest, 5, is ivGoTutorial.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivGoTutorial = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared once the lookup has used it.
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
            // Overwrites the mask rather than ORing into it, so a pending 0x3 becomes 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero mask reports pending work, such as 0x2 after construction or 0x1 after a
        // change.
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
        // Only id 70 is accepted and other ids return false. A non-null value of the wrong type
        // under id 70 throws ClassCastException.
        if (70 == variableId) {
            setViewModel((BlcViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BlcViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public BlcViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the single slot reserved by the base constructor call; any other index
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BlcViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BlcViewModel BlcViewModel, int fieldId) {
        // fieldId 0 ORs in 0x1 and returns true; every other fieldId returns false without
        // touching the mask.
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

    public static ToolbarBlcBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBlcBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates toolbar_blc and builds the binding from it; attachToRoot
        // decides whether the view is added to root.
        return android.databinding.DataBindingUtil.<ToolbarBlcBinding>inflate(inflater, com.melsatra.pro.R.layout.toolbar_blc, root, attachToRoot, bindingComponent);
    }
    @NonNull

    public static ToolbarBlcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBlcBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then routed through bind so the tag check still runs.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.toolbar_blc, null, false), bindingComponent);
    }
    @NonNull

    public static ToolbarBlcBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarBlcBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws a RuntimeException that carries the tag it found.
        if (!"layout/toolbar_blc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBlcBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
