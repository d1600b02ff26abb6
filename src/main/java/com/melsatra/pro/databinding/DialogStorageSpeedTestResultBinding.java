/*
 * Keeps the storage-speed-test-result dialog's views in step with a PreviewViewModel2 and routes
 * its button click back to that model. The model's three observables cover visibility, an int
 * image source and the result text, and each has its own dirty bit: 0x1, 0x2 and 0x4. Replacing
 * the model sets 0x8, and invalidateAll sets 0x10 for a full refresh. Change callbacks only set
 * bits and request a rebind. executeBindings takes and clears the bits under the object lock,
 * rereads each observable whose mask matches, and then updates only those views. Instances come
 * from inflate or bind, and bind checks the root's layout tag before building one.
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
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

/**
 * Binds dialog_storage_speed_test_result to a PreviewViewModel2. showStorageSpeedTestResult drives the root's
 * visibility, storageSpeedTestResultSrc and storageSpeedTestResultText show the outcome, and the
 * button closes it through dismissNormalSpeedTestResult.
 */
public class DialogStorageSpeedTestResultBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views through their binding tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivStorageSpeedTestResult;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvStorageSpeedTestResult;
    @android.support.annotation.NonNull
    public final android.widget.Button btnStorageSpeedTestResult;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private PreviewViewModel2 mViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogStorageSpeedTestResultBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 4 is the count of observed local fields, ids 0 to 3, as dispatched in onFieldChange.
        super(bindingComponent, root, 4);
        // There are four view slots: 0 is the root layout, 1 the image, 2 the text and 3 the
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnStorageSpeedTestResult = (android.widget.Button) bindings[3];
        this.btnStorageSpeedTestResult.setTag(null);
        this.ivStorageSpeedTestResult = (android.widget.ImageView) bindings[1];
        this.ivStorageSpeedTestResult.setTag(null);
        this.tvStorageSpeedTestResult = (android.widget.TextView) bindings[2];
        this.tvStorageSpeedTestResult.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Overwrites the all-ones initial flags with 0x10. That bit lies in every mask in
        // executeBindings, so the first pass fills every view and attaches the click listener.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x10, the full-refresh bit, which alone selects all four update
     * blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setViewModel((PreviewViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable PreviewViewModel2 ViewModel) {
        // Registers the model under local field id 3, so its own change notices come back through
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in 0x19, 0x1a and 0x1c, so a new model makes all three observables be
            // reread and reregistered.
            mDirtyFlags |= 0x8L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowStorageSpeedTestResult((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelStorageSpeedTestResultSrc((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelStorageSpeedTestResultText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((PreviewViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowStorageSpeedTestResult(android.databinding.ObservableInt ViewModelShowStorageSpeedTestResult, int fieldId) {
        // Only fieldId 0 sets the visibility bit; any other id returns false and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStorageSpeedTestResultSrc(android.databinding.ObservableInt ViewModelStorageSpeedTestResultSrc, int fieldId) {
        // The same rule applies to the image source, which uses bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStorageSpeedTestResultText(android.databinding.ObservableField<java.lang.String> ViewModelStorageSpeedTestResultText, int fieldId) {
        // The same rule applies to the text, which uses bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel2 ViewModel, int fieldId) {
        // Only fieldId 0 from the model sets 0x8; notices for other property ids cause no refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means that a change arriving
        // mid-pass sets fresh bits for the next pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowStorageSpeedTestResultGet = 0;
        android.databinding.ObservableInt viewModelShowStorageSpeedTestResult = null;
        int viewModelStorageSpeedTestResultSrcGet = 0;
        android.databinding.ObservableInt viewModelStorageSpeedTestResultSrc = null;
        java.lang.String viewModelStorageSpeedTestResultTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelStorageSpeedTestResultText = null;
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;

        // 0x19 is 0x1|0x8|0x10: the visibility observable changed, the model was replaced, or a
        // full refresh was asked for.
        if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showStorageSpeedTestResult
                    viewModelShowStorageSpeedTestResult = viewModel.getShowStorageSpeedTestResult();
                }
                // This is called even with a null observable, so slot 0 always tracks the current
                // model's observable.
                updateRegistration(0, viewModelShowStorageSpeedTestResult);
                if (viewModelShowStorageSpeedTestResult != null) {
                    // read viewModel.showStorageSpeedTestResult.get()
                    viewModelShowStorageSpeedTestResultGet = viewModelShowStorageSpeedTestResult.get();
                }
        }
        // 0x1a is 0x2|0x8|0x10, the same rule applied to the image source.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.storageSpeedTestResultSrc
                    viewModelStorageSpeedTestResultSrc = viewModel.getStorageSpeedTestResultSrc();
                }
                updateRegistration(1, viewModelStorageSpeedTestResultSrc);
                if (viewModelStorageSpeedTestResultSrc != null) {
                    // read viewModel.storageSpeedTestResultSrc.get()
                    viewModelStorageSpeedTestResultSrcGet = viewModelStorageSpeedTestResultSrc.get();
                }
        }
        // 0x1c is 0x4|0x8|0x10, the same rule applied to the result text.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.storageSpeedTestResultText
                    viewModelStorageSpeedTestResultText = viewModel.getStorageSpeedTestResultText();
                }
                updateRegistration(2, viewModelStorageSpeedTestResultText);
                if (viewModelStorageSpeedTestResultText != null) {
                    // read viewModel.storageSpeedTestResultText.get()
                    viewModelStorageSpeedTestResultTextGet = viewModelStorageSpeedTestResultText.get();
                }
        }
        // Only the full-refresh bit attaches mCallback1. Because the listener is final, attaching
        // it once is enough.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnStorageSpeedTestResult.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The raw int goes to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
            // Without a model it stays 0, which is View.VISIBLE.
            this.mboundView0.setVisibility(viewModelShowStorageSpeedTestResultGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Without a model or observable, 0 is passed as the source.
            com.melsatra.pro.binding.BindingAdapters.setSrc(this.ivStorageSpeedTestResult, viewModelStorageSpeedTestResultSrcGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Without a model or observable, null is passed as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStorageSpeedTestResult, viewModelStorageSpeedTestResultTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dismissNormalSpeedTestResult();
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogStorageSpeedTestResultBinding>inflate(inflater, R.layout.dialog_storage_speed_test_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_storage_speed_test_result, null, false), bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_storage_speed_test_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStorageSpeedTestResultBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showStorageSpeedTestResult
        flag 1 (0x2L): viewModel.storageSpeedTestResultSrc
        flag 2 (0x4L): viewModel.storageSpeedTestResultText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
