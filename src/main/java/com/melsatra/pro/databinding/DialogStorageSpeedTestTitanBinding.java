/*
 * Ties one two-button dialog layout to a PreviewViewModelTitan, with all pending work kept as bits
 * in mDirtyFlags. Bit 0x1 marks a change of the observed visibility int, 0x2 a new or changed view
 * model, and 0x4 a full invalidation. Changes only set bits and request a rebind; executeBindings
 * then applies them on one snapshot. Each button's listener carries its own source id, and
 * _internalCallbackOnClick turns that id into the matching view model call.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

/**
 * Binds dialog_storage_speed_test_titan to a PreviewViewModelTitan. showStorageSpeedTest drives the root's
 * visibility, and both buttons send clicks to the view model through _internalCallbackOnClick.
 */
public class DialogStorageSpeedTestTitanBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the logo lacks a binding expression and is found through this map at slot 3; the
        // root takes slot 0, btnSpeedTest slot 1 and btnCancel slot 2.
        sViewsWithIds.put(R.id.iv_logo, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button btnCancel;
    @android.support.annotation.NonNull
    public final android.widget.Button btnSpeedTest;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private PreviewViewModelTitan mViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback13;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback12;

    public DialogStorageSpeedTestTitanBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Two observed local fields: 0 is the ObservableInt read from the view model and 1 is the
        // view model itself.
        super(bindingComponent, root, 2);
        // Collects the four views once by slot index; the casts below depend on that order, and a
        // layout change that moves views would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.Button) bindings[2];
        this.btnCancel.setTag(null);
        this.btnSpeedTest = (android.widget.Button) bindings[1];
        this.btnSpeedTest.setTag(null);
        this.ivLogo = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        mCallback12 = new OnClickListener(this, 1);
        // Runs last so that both listeners exist before the 0x4 pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough for a full pass, since the visibility steps test the
                // 0x7 mask and the listener step tests 0x4.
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
        // Any id other than 70 returns false without touching state; passing a
        // non-PreviewViewModelTitan object for 70 throws in the cast.
        if (70 == variableId) {
            setViewModel((PreviewViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable PreviewViewModelTitan ViewModel) {
        // Starts observing the new view model as field 1 before storing it, so a change it reports
        // at once still marks bit 0x2.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own listeners that variable 70 changed, then schedules the pass
        // that reads from the new view model.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public PreviewViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateRegistration; a true result schedules a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowStorageSpeedTest((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModelTitan) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowStorageSpeedTest(android.databinding.ObservableInt ViewModelShowStorageSpeedTest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModelTitan ViewModel, int fieldId) {
        // Marking 0x2 makes the next pass fetch the ObservableInt again, since a changed view
        // model may now return a different one.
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
        // The snapshot-and-clear under the lock means any bit set during the view updates below
        // survives and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Left at 0, which is View.VISIBLE, when the view model or its ObservableInt is null, so
        // the root then shows.
        int viewModelShowStorageSpeedTestVisibility = 0;
        android.databinding.ObservableInt viewModelShowStorageSpeedTest = null;
        com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan viewModel = mViewModel;

        // For example, flags 0x1 after the int is set, 0x2 after setViewModel, and 0x4 after
        // invalidateAll all land here and reread the value.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelShowStorageSpeedTest = viewModel.getShowStorageSpeedTest();
                }
                // Keeps field 0 pointed at the ObservableInt the view model returns now; with no
                // view model it is given null.
                updateRegistration(0, viewModelShowStorageSpeedTest);


                if (viewModelShowStorageSpeedTest != null) {
                    viewModelShowStorageSpeedTestVisibility = viewModelShowStorageSpeedTest.get();
                }
        }
        // Listeners are only attached on a full invalidation, because mCallback12 and mCallback13
        // are final and never need reattaching when data changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnCancel.setOnClickListener(mCallback13);
            this.btnSpeedTest.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The stored int is used directly as a visibility, so it has to hold a View visibility
            // constant.
            this.mboundView0.setVisibility(viewModelShowStorageSpeedTestVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // For example, a tap on btnSpeedTest arrives with sourceId 1 and calls onStorageSpeedTest,
        // and a tap on btnCancel arrives with 2 and calls onStorageSpeedTestCancel.
        switch(sourceId) {
            case 1: {
                // The view model was copied to a local above, so it cannot become null between
                // this check and the call; with no view model the tap is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onStorageSpeedTest();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onStorageSpeedTestCancel();
                }
                break;
            }
        }
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogStorageSpeedTestTitanBinding>inflate(inflater, R.layout.dialog_storage_speed_test_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_storage_speed_test_titan, null, false), bindingComponent);
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogStorageSpeedTestTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this one layout; any other view throws here instead of failing
        // later in the casts.
        if (!"layout/dialog_storage_speed_test_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStorageSpeedTestTitanBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showStorageSpeedTest
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
