/*
 * Keeps the progress bar's visibility in step with a BlcViewModel. setViewModel registers the view
 * model in observed slot 2, and each executeBindings pass registers its showLoading ObservableInt
 * in slot 0 and copies the value to pbLoading. Reported changes set dirty bits through
 * onFieldChange. executeBindings reads and clears those bits under the lock and acts on each group
 * through its own mask. The included toolbar binding shares this binding's invalidation,
 * pending-state check and lifecycle owner, and its own bindings run at the end of each pass.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.BlcViewModel;

/**
 * Binds activity_blc to a BlcViewModel. Only the loading indicator's visibility comes from data,
 * through showLoading; the state text and the two buttons are found by id. The included toolbar
 * gets the same view model.
 */
public class ActivityBlcBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // 6 is the slot count; the include of toolbar_blc sits under the root at index 0 and takes
        // slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_blc"},
            new int[] {5},
            new int[] {R.layout.toolbar_blc});
    }
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // pbLoading at slot 1 has no id entry here; mapBindings fills it and the constructor
        // clears its tag.
        sViewsWithIds.put(R.id.tv_blc_state, 2);
        sViewsWithIds.put(R.id.btn_blc_calibration, 3);
        sViewsWithIds.put(R.id.btn_reset_blc, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar pbLoading;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvBlcState;
    @android.support.annotation.NonNull
    public final android.widget.Button btnBlcCalibration;
    @android.support.annotation.NonNull
    public final android.widget.Button btnResetBlc;
    @android.support.annotation.Nullable
    public final com.melsatra.pro.databinding.ToolbarBlcBinding toolbarBlc;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private BlcViewModel mViewModel;

    public ActivityBlcBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Three observed slots, matching onFieldChange: 0 is showLoading, 1 is the toolbar binding
        // and 2 is the view model.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnBlcCalibration = (android.widget.Button) bindings[3];
        this.btnResetBlc = (android.widget.Button) bindings[4];
        this.pbLoading = (android.widget.ProgressBar) bindings[1];
        this.pbLoading.setTag(null);
        this.tvBlcState = (android.widget.TextView) bindings[2];
        this.toolbarBlc = (com.melsatra.pro.databinding.ToolbarBlcBinding) bindings[5];
        setContainedBinding(this.toolbarBlc);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It lies inside both masks in executeBindings
                // (0xd and 0xc), so the first pass both sets the bar's visibility and passes the
                // view model to the toolbar.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well, so its next pass also rebinds everything.
        toolbarBlc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work here.
        if (toolbarBlc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included layout observes with the same owner as this one.
        toolbarBlc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setViewModel((BlcViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable BlcViewModel ViewModel) {
        // Moves the slot-2 listener from the old view model to the new one; a null view model only
        // clears the slot.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells anything observing this binding that its viewModel property (id 70) changed.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public BlcViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeToolbarBlc((com.melsatra.pro.databinding.ToolbarBlcBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((BlcViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        // Only field id 0 counts; a change reported with any other field id is ignored, and the
        // method returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarBlc(com.melsatra.pro.databinding.ToolbarBlcBinding ToolbarBlc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is recorded, but neither mask in executeBindings contains it. A
                    // toolbar change alone therefore updates no view here; it only keeps
                    // hasPendingBindings true until the next pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(BlcViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same bit as setViewModel: a change on the view model itself makes the next
                    // pass read showLoading again and send the view model to the toolbar again.
                    mDirtyFlags |= 0x4L;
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
        int viewModelShowLoadingGet = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        com.melsatra.pro.viewmodel.BlcViewModel viewModel = mViewModel;

        // 0xd is showLoading (0x1), viewModel (0x4) and full (0x8) together. Example: when only
        // 0x1 is set, 0x1 & 0xd is nonzero, so the bar updates, but 0x1 & 0xc is 0, so the toolbar
        // is left alone.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                // Registering slot 0 again makes the listener follow a replaced ObservableInt;
                // with a null view model the slot is unregistered.
                updateRegistration(0, viewModelShowLoading);
                // If either the view model or its showLoading is null, the value stays 0, which is
                // View.VISIBLE, so the bar shows.
                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.pbLoading.setVisibility(viewModelShowLoadingGet);
        }
        // 0xc is viewModel plus full: the toolbar gets the view model only when it was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbarBlc.setViewModel(viewModel);
        }
        // Runs the toolbar's pending bindings in this same pass, after it has received the view
        // model.
        executeBindingsOn(toolbarBlc);
    }

    @NonNull
    public static ActivityBlcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBlcBinding>inflate(inflater, R.layout.activity_blc, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlcBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_blc, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBlcBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlcBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_blc_0 passes; any other tag, or no tag, throws a
        // RuntimeException.
        if (!"layout/activity_blc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlcBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): toolbarBlc
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
