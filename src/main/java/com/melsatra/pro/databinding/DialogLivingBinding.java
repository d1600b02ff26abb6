/*
 * Binds the dialog_living layout to a PreviewViewModel. Its single bound value is the view model's
 * showLivingDialog ObservableInt, which goes straight into the root RelativeLayout's
 * setVisibility. setViewModel and the change callbacks routed through onFieldChange only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, re-reads the view model, moves observer slot 0 onto the current ObservableInt and
 * applies its value. The logo and both buttons are only looked up and exposed as public fields, so
 * callers attach any behaviour to them.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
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
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

public class DialogLivingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_live_exit_and_stop, 2);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_live_exit_and_continue, 3);
    }
    // views
    @NonNull
    public final Button btnLiveExitAndContinue;
    @NonNull
    public final Button btnLiveExitAndStop;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private PreviewViewModel mViewModel;

    public DialogLivingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves two observer slots: slot 0 for the showLivingDialog ObservableInt and slot 1
        // for the view model, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLiveExitAndContinue = (Button) bindings[3];
        this.btnLiveExitAndStop = (Button) bindings[2];
        this.ivLogo = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with only the full-refresh bit 0x4,
        // which is enough for the first executeBindings to read and apply everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any other pending bits. Nothing is lost, because
                // executeBindings treats 0x4 like the other two bits and redoes the whole read.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 70 is accepted, and any other id returns false so a caller can tell the variable
        // does not belong to this layout. A non-PreviewViewModel value under 70 fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        // 70 is the generated id of the viewModel variable
        if (70 == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        // Points observer slot 1 at the new view model, so its own change notifications reach
        // onChangeViewModel through onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLivingDialog((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLivingDialog(ObservableInt ViewModelShowLivingDialog, int fieldId) {
        // Only fieldId 0 marks bit 0x1; a change reported under any other property id is ignored
        // and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits in one locked step means a change that arrives while
            // the views are being updated sets new bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowLivingDialogGet = 0;
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;
        android.databinding.ObservableInt viewModelShowLivingDialog = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLivingDialog
                    viewModelShowLivingDialog = viewModel.getShowLivingDialog();
                }
                // Runs even when the ObservableInt is null, so swapping or clearing the view model
                // also stops listening to the old one.
                updateRegistration(0, viewModelShowLivingDialog);


                // With no view model or a null ObservableInt the value stays 0, which
                // setVisibility reads as View.VISIBLE. Otherwise the int is applied unchanged, so
                // it needs to be a visibility constant such as VISIBLE (0), INVISIBLE (4) or GONE
                // (8).
                if (viewModelShowLivingDialog != null) {
                    // read viewModel.showLivingDialog.get()
                    viewModelShowLivingDialogGet = viewModelShowLivingDialog.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            this.mboundView0.setVisibility(viewModelShowLivingDialogGet);
        }
    }

    @NonNull
    public static DialogLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLivingBinding>inflate(inflater, R.layout.dialog_living, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLivingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_living, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLivingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLivingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker string, including a null tag, makes bind
        // throw before any view is cast.
        if (!"layout/dialog_living_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLivingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLivingDialog
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
