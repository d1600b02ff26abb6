/*
 * Links a button-free progress dialog layout to a PreviewViewModel2 and shows or hides its root
 * from one observed int. Observers and setViewModel only OR bits into mDirtyFlags and ask for a
 * rebind. Later, executeBindings snapshots and clears those bits under the object lock and sets
 * the root visibility once. invalidateAll sets the bit that forces that first pass, and the
 * constructor calls it.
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
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

/**
 * Binds dialog_storage_speed_testing2 to a PreviewViewModel2. showStorageSpeedTesting drives the root's visibility while
 * the camera measures the card; the dialog has no buttons.
 */
public class DialogStorageSpeedTesting2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // All three child views lack binding expressions, so this map alone places them at slots 1
        // to 3; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.pb_storage_speed_testing, 2);
        sViewsWithIds.put(R.id.tv_storage_speed_testing, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar pbStorageSpeedTesting;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStorageSpeedTesting;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private PreviewViewModel2 mViewModel;

    public DialogStorageSpeedTesting2Binding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 sets aside two observed fields: 0 for the showStorageSpeedTesting int and 1 for
        // the view model.
        super(bindingComponent, root, 2);
        // Fills four slots in one walk of the view tree; if the layout stopped matching these
        // types, the casts below would throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivLogo = (android.widget.ImageView) bindings[1];
        this.pbStorageSpeedTesting = (android.widget.ProgressBar) bindings[2];
        this.tvStorageSpeedTesting = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call, no pass would run until a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is only ever tested as part of the 0x7 mask here, so a full invalidation
                // just rereads and applies the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 70 is the only one accepted; any other id returns false and leaves the
        // current view model in place.
        if (70 == variableId) {
            setViewModel((PreviewViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable PreviewViewModel2 ViewModel) {
        // Observing the view model as field 1 lets a change it reports set bit 0x2 and refetch the
        // ObservableInt on the next pass.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public PreviewViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot used in updateRegistration; returning true asks the binding to
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowStorageSpeedTesting((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowStorageSpeedTesting(android.databinding.ObservableInt ViewModelShowStorageSpeedTesting, int fieldId) {
        // Field id 0 is the only id treated as a change; others return false so no pass is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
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
        // Reading and zeroing in one locked step keeps a change made during the view update from
        // being lost; it sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, the value of View.VISIBLE, so a missing view model or ObservableInt
        // leaves the dialog root showing.
        int viewModelShowStorageSpeedTestingGet = 0;
        android.databinding.ObservableInt viewModelShowStorageSpeedTesting = null;
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;

        // Each of 0x1, 0x2 and 0x4 leads here: a new int value, a new view model and invalidateAll
        // all need the value read again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showStorageSpeedTesting
                    viewModelShowStorageSpeedTesting = viewModel.getShowStorageSpeedTesting();
                }
                // Points field 0 at the ObservableInt the current view model returns, so later set
                // calls on it reach onFieldChange with slot 0.
                updateRegistration(0, viewModelShowStorageSpeedTesting);
                if (viewModelShowStorageSpeedTesting != null) {
                    // read viewModel.showStorageSpeedTesting.get()
                    viewModelShowStorageSpeedTestingGet = viewModelShowStorageSpeedTesting.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The int is handed directly to setVisibility, so the view model has to store a View
            // visibility constant in it.
            this.mboundView0.setVisibility(viewModelShowStorageSpeedTestingGet);
        }
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogStorageSpeedTesting2Binding>inflate(inflater, R.layout.dialog_storage_speed_testing2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_storage_speed_testing2, null, false), bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTesting2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view throws before the
        // constructor can miscast its children.
        if (!"layout/dialog_storage_speed_testing2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStorageSpeedTesting2Binding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showStorageSpeedTesting
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
