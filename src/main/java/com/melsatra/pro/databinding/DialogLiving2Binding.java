/*
 * Drives the live dialog's visibility from a PreviewViewModel2's showLivingDialog int.
 * setViewModel watches the view model in slot 1, and executeBindings reads the ObservableInt and
 * watches it in slot 0. A change to either sets a dirty bit that leads to another pass. The logo
 * and the two exit buttons are only located by id, and the button ids come from
 * com.melsatra.titan.R rather than the app's R. Callers create the binding through the static
 * inflate overloads or through bind, which checks the root's tag.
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
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

/**
 * Ties the root's visibility to viewModel.showLivingDialog of a PreviewViewModel2; the logo
 * and exit buttons are plain fields for the caller.
 */
public class DialogLiving2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 1 to 3 follow the root at index 0, which is why mapBindings is told to expect 4
        // views.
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
    private PreviewViewModel2 mViewModel;

    public DialogLiving2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 watches showLivingDialog, 1 watches the PreviewViewModel2.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnLiveExitAndContinue = (Button) bindings[3];
        this.btnLiveExitAndStop = (Button) bindings[2];
        this.ivLogo = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, which removes the "layout/dialog_living2_0" marker that
        // bind checks for.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the all-ones start value with the full-rebind bit, so the first
                // executeBindings reads the view model and sets the visibility.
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
        boolean variableSet = true;
        // 70 is the generated id of the viewModel variable
        if (70 == variableId) {
            setViewModel((PreviewViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel2 ViewModel) {
        // Slot 1 is pointed at the new view model before the field is stored, so its later change
        // reports reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask, so the next pass reads showLivingDialog from the
            // new view model and registers that observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on the registrations: slot 0 only ever holds the ObservableInt
                // and slot 1 only the PreviewViewModel2.
                return onChangeViewModelShowLivingDialog((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLivingDialog(ObservableInt ViewModelShowLivingDialog, int fieldId) {
        // fieldId 0 is the only report that counts. Any other id returns false and schedules
        // nothing.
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
    private boolean onChangeViewModel(PreviewViewModel2 ViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0x2. Reports for other properties return false, since
        // showLivingDialog is the only one read.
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
            // Reading and zeroing the flags under the lock keeps any change that arrives mid-pass
            // as new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowLivingDialogGet = 0;
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;
        android.databinding.ObservableInt viewModelShowLivingDialog = null;

        // Example: a change to showLivingDialog sets 0x1, and 0x1 & 0x7 is non-zero, so the int is
        // read again and applied to the root.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLivingDialog
                    viewModelShowLivingDialog = viewModel.getShowLivingDialog();
                }
                // Registering on every pass moves the slot 0 listener onto the ObservableInt the
                // current view model returns.
                updateRegistration(0, viewModelShowLivingDialog);


                // With no view model or a null observable the value stays 0, which is
                // View.VISIBLE, so the dialog shows.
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
    public static DialogLiving2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLiving2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLiving2Binding>inflate(inflater, R.layout.dialog_living2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogLiving2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLiving2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.dialog_living2, null, false), bindingComponent);
    }
    @NonNull
    public static DialogLiving2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogLiving2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's marker, including a root already
        // bound, because the constructor cleared its tag.
        if (!"layout/dialog_living2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLiving2Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLivingDialog
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
