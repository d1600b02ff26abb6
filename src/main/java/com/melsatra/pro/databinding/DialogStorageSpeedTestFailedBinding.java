/*
 * Keeps the storage-speed-test-failed dialog's views in step with a PreviewViewModel and sends its
 * button click back to that model. Setting the view model, or a change in its
 * showStorageSpeedTestFailed or storageSpeedTestFailedText observables, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits under the object lock
 * and rewrites only the views whose mask matches. Bits 0x1 and 0x2 track the two observables, 0x4
 * the view model, and 0x8 a full refresh; only a full refresh attaches the click listener.
 * Instances come from inflate or bind, and bind first checks the root's layout tag.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

/**
 * Binds dialog_storage_speed_test_failed to a PreviewViewModel. showStorageSpeedTestFailed drives the
 * root's visibility, storageSpeedTestFailedText is the reason shown, and the button closes it
 * through onStorageSpeedTestFailed.
 */
public class DialogStorageSpeedTestFailedBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps iv_logo to slot 3 so mapBindings finds the logo by its id. The logo has no binding
     * expression, so unlike the other views its tag is not cleared and executeBindings never
     * touches it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStorageSpeedTestFailed;
    @android.support.annotation.NonNull
    public final android.widget.Button btnStorageSpeedTestFailed;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private PreviewViewModel mViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogStorageSpeedTestFailedBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 3 is the count of observed local fields, ids 0 to 2, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // There are four view slots: 0 is the root layout, 1 the text, 2 the button and 3 the
        // logo.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnStorageSpeedTestFailed = (android.widget.Button) bindings[2];
        this.btnStorageSpeedTestFailed.setTag(null);
        this.ivLogo = (android.widget.ImageView) bindings[3];
        this.tvStorageSpeedTestFailed = (android.widget.TextView) bindings[1];
        this.tvStorageSpeedTestFailed.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This runs after the field initializer has set every bit, so the first pass sees only
        // 0x8. That bit still falls in every mask used in executeBindings, so the first pass sets
        // all views and attaches the listener.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing it in, since that one bit already selects
     * every block in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (70 == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable PreviewViewModel ViewModel) {
        // Registers the view model itself under local field id 2, so its own change notices reach
        // onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model causes both observables to be reread
            // and reregistered on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public PreviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Dispatches on the local field id given to updateRegistration: 0 is the visibility
     * ObservableInt, 1 the text field and 2 the view model. It returns true only when a dirty bit
     * was set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowStorageSpeedTestFailed((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelStorageSpeedTestFailedText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowStorageSpeedTestFailed(android.databinding.ObservableInt ViewModelShowStorageSpeedTestFailed, int fieldId) {
        // Only fieldId 0 marks the flag; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStorageSpeedTestFailedText(android.databinding.ObservableField<java.lang.String> ViewModelStorageSpeedTestFailedText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
        // Only fieldId 0 from the view model sets 0x4; notices for other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives while the
        // views are being set adds bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowStorageSpeedTestFailedGet = 0;
        android.databinding.ObservableInt viewModelShowStorageSpeedTestFailed = null;
        java.lang.String viewModelStorageSpeedTestFailedTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelStorageSpeedTestFailedText = null;
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;

        // 0xd is 0x1|0x4|0x8, so visibility is reread when its observable changed, the model was
        // replaced, or on a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showStorageSpeedTestFailed
                    viewModelShowStorageSpeedTestFailed = viewModel.getShowStorageSpeedTestFailed();
                }
                // This runs even when the observable is null, so slot 0 always follows whatever
                // the current model holds.
                updateRegistration(0, viewModelShowStorageSpeedTestFailed);
                if (viewModelShowStorageSpeedTestFailed != null) {
                    // read viewModel.showStorageSpeedTestFailed.get()
                    viewModelShowStorageSpeedTestFailedGet = viewModelShowStorageSpeedTestFailed.get();
                }
        }
        // 0xe is 0x2|0x4|0x8, which applies the same rule to the failure text.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.storageSpeedTestFailedText
                    viewModelStorageSpeedTestFailedText = viewModel.getStorageSpeedTestFailedText();
                }
                updateRegistration(1, viewModelStorageSpeedTestFailedText);
                if (viewModelStorageSpeedTestFailedText != null) {
                    // read viewModel.storageSpeedTestFailedText.get()
                    viewModelStorageSpeedTestFailedTextGet = viewModelStorageSpeedTestFailedText.get();
                }
        }
        // Only a full refresh attaches the listener. Because mCallback1 is final, attaching it
        // once is enough.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnStorageSpeedTestFailed.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The int goes straight to setVisibility, so the observable must hold View.VISIBLE,
            // INVISIBLE or GONE. With no model it stays 0, which is View.VISIBLE.
            this.mboundView0.setVisibility(viewModelShowStorageSpeedTestFailedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no model or no text observable, null is passed as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStorageSpeedTestFailed, viewModelStorageSpeedTestFailedTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStorageSpeedTestFailed();
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogStorageSpeedTestFailedBinding>inflate(inflater, R.layout.dialog_storage_speed_test_failed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_storage_speed_test_failed, null, false), bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestFailedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_storage_speed_test_failed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStorageSpeedTestFailedBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showStorageSpeedTestFailed
        flag 1 (0x2L): viewModel.storageSpeedTestFailedText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
