/*
 * Keeps the title text of the toolbar_preview layout in step with a PreviewViewModel. Construction
 * maps seven views and marks everything dirty. Assigning the model, or a change notice from the
 * model or its title field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits, re-reads the title and sets tvTitle. Only tvTitle is driven by the
 * model; the back, GPS, battery, charge and percent views are just looked up for callers.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;
import com.melsatra.titan.R;

public class ToolbarPreviewBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 2 to 6 come from these ids; slot 0 is the root and slot 1 is tvTitle, both
     * located by tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_toolbar_gps, 3);
        sViewsWithIds.put(R.id.iv_toolbar_battery, 4);
        sViewsWithIds.put(R.id.iv_toolbar_charge, 5);
        sViewsWithIds.put(R.id.tv_toolbar_percent, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivToolbarBattery;
    @NonNull
    public final android.widget.ImageView ivToolbarCharge;
    @NonNull
    public final android.widget.ImageView ivToolbarGps;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvToolbarPercent;
    // variables
    @Nullable
    private PreviewViewModel mViewModel;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ToolbarPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable sources this binding can listen to: the view model and
        // its title field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.ivToolbarBattery = (android.widget.ImageView) bindings[4];
        this.ivToolbarCharge = (android.widget.ImageView) bindings[5];
        this.ivToolbarGps = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag was only needed to find this view during mapping, so it is cleared.
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvToolbarPercent = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Sets a pending rebind so the title appears without any model change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no variable; it only forces a full pass through the 0x7 test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting -1L, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for id 70; callers such as generic variable setters use false to know
        // the id is not declared here.
        if (70 == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        // Registering before storing the field means a notice from the new model already lands in
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        // Rebinding is asynchronous, so tvTitle still shows the old title right after this
        // returns.
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title field and slot 1 the model; anything else returns false and requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            // A whole-model change (field id 0) sets 0x2, so the next pass calls getTitle() again
            // and follows a replaced title field.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;

        // All three bits share the mask 0x7: for instance a flag value of 0x2 gives 0x2 & 0x7 = 2,
        // so a new model re-reads and rewrites the title.
        if ((dirtyFlags & 0x7L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelTitle = null;

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Moves the title listener to whatever field was just read, dropping it when that
                // field is null.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGet);
        }
    }
    @NonNull
    public static ToolbarPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ToolbarPreviewBinding>inflate(inflater, com.melsatra.pro.R.layout.toolbar_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ToolbarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.toolbar_preview, null, false), bindingComponent);
    }
    @NonNull
    public static ToolbarPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other value, null included, throws a
        // RuntimeException.
        if (!"layout/toolbar_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarPreviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
