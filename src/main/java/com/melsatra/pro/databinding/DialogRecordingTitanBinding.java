/*
 * Connects the recording dialog layout to a PreviewViewModelTitan. The constructor finds the views
 * once. After that, a new view model or a change in one of its four observables sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock. It re-reads only the observables whose bits are set, registers listeners on them again,
 * and writes their values to the root layout's visibility and to three text views. The static
 * inflate and bind methods build instances from the dialog_recording_titan layout.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

public class DialogRecordingTitanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // iv_logo is found by its id and placed in slot 4 of the bindings array. Slots 0 to 3 hold
        // the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.iv_logo, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button btnRecordExitAndContinue;
    @android.support.annotation.NonNull
    public final android.widget.Button btnRecordExitAndStop;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    // variables
    @android.support.annotation.Nullable
    private PreviewViewModelTitan mViewModel;

    public DialogRecordingTitanBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 5 is the number of observable registration slots. These match localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnRecordExitAndContinue = (android.widget.Button) bindings[3];
        // Each looked-up view has its tag cleared, so the tag used to locate it is not left on the
        // view.
        this.btnRecordExitAndContinue.setTag(null);
        this.btnRecordExitAndStop = (android.widget.Button) bindings[2];
        this.btnRecordExitAndStop.setTag(null);
        this.ivLogo = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil can find the binding
        // from the view later.
        setRootTag(root);
        // Schedules the first bind, so every view gets its value from the view model once one is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 (0x20) is part of every mask in executeBindings: 0x29, 0x2a, 0x2c and
                // 0x38. Setting it alone therefore makes every view update, so the plain
                // assignment loses nothing compared with OR-ing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from any source, means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 70 is the variable id for viewModel. Any other id returns false, which tells the caller
        // this binding has no such variable.
        if (70 == variableId) {
            setViewModel((PreviewViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable PreviewViewModelTitan ViewModel) {
        // Registration slot 3 makes the binding listen to the view model object itself. Its
        // notifications come back through onFieldChange case 3.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 is in all four masks, so a new view model makes executeBindings re-read and
            // re-register all four observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public PreviewViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 showRecordingDialog, 1 exitButContinue, 2
        // exitingAlsoStop, 3 viewModel, 4 exitAndStop. A true result tells the base class the
        // change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRecordingDialog((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelExitButContinue((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelExitingAlsoStop((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((PreviewViewModelTitan) object, fieldId);
            case 4 :
                return onChangeViewModelExitAndStop((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowRecordingDialog(android.databinding.ObservableInt ViewModelShowRecordingDialog, int fieldId) {
        // Only fieldId 0, the id sent when the whole observable value changes, sets flag 0. Any
        // other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExitButContinue(android.databinding.ObservableField<java.lang.String> ViewModelExitButContinue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExitingAlsoStop(android.databinding.ObservableField<java.lang.String> ViewModelExitingAlsoStop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the view model is tracked here. The individual values reach
     * the binding through their own observable registrations.
     */
    private boolean onChangeViewModel(PreviewViewModelTitan ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExitAndStop(android.databinding.ObservableField<java.lang.String> ViewModelExitAndStop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelExitButContinueGet = null;
        com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan viewModel = mViewModel;
        java.lang.String viewModelExitingAlsoStopGet = null;
        int viewModelShowRecordingDialogVisibility = 0;
        android.databinding.ObservableField<java.lang.String> viewModelExitAndStop = null;
        android.databinding.ObservableInt viewModelShowRecordingDialog = null;
        android.databinding.ObservableField<java.lang.String> viewModelExitButContinue = null;
        android.databinding.ObservableField<java.lang.String> viewModelExitingAlsoStop = null;
        java.lang.String viewModelExitAndStopGet = null;

        // 0x3f covers all six flags, so all value reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // For example, if only showRecordingDialog changed, dirtyFlags is 0x1. Then 0x1 & 0x29
            // is nonzero, so this block runs, while 0x2a, 0x2c and 0x38 all give zero, so the text
            // reads are skipped.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        viewModelShowRecordingDialog = viewModel.getShowRecordingDialog();
                    }
                    // If the view model is null, registering null moves slot 0 off any observable
                    // it watched before.
                    updateRegistration(0, viewModelShowRecordingDialog);


                    if (viewModelShowRecordingDialog != null) {
                        // The int goes straight to setVisibility, so the observable must hold a
                        // View visibility constant. If the model or the observable is null, the
                        // value stays 0, which is View.VISIBLE.
                        viewModelShowRecordingDialogVisibility = viewModelShowRecordingDialog.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (viewModel != null) {
                        viewModelExitButContinue = viewModel.getExitButContinue();
                    }
                    // Registering on slot 1 routes later changes of this observable to flag 0x2.
                    updateRegistration(1, viewModelExitButContinue);


                    if (viewModelExitButContinue != null) {
                        // A null view model or observable leaves the button text null.
                        viewModelExitButContinueGet = viewModelExitButContinue.get();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (viewModel != null) {
                        viewModelExitingAlsoStop = viewModel.getExitingAlsoStop();
                    }
                    // Slot 2 watches exitingAlsoStop, whose value goes to mboundView1 and not to a
                    // button.
                    updateRegistration(2, viewModelExitingAlsoStop);


                    if (viewModelExitingAlsoStop != null) {
                        viewModelExitingAlsoStopGet = viewModelExitingAlsoStop.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        viewModelExitAndStop = viewModel.getExitAndStop();
                    }
                    // Slot 4 watches exitAndStop, and flag 0x10 only appears in mask 0x38.
                    updateRegistration(4, viewModelExitAndStop);


                    if (viewModelExitAndStop != null) {
                        viewModelExitAndStopGet = viewModelExitAndStop.get();
                    }
            }
        }
        // Each view write uses the same mask as its read above, so a view is only touched when its
        // value was just recomputed.
        if ((dirtyFlags & 0x2aL) != 0) {

            // Shows exitButContinue on the continue button.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRecordExitAndContinue, viewModelExitButContinueGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Shows exitAndStop on the stop button. exitingAlsoStop is a separate value, shown in
            // mboundView1.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRecordExitAndStop, viewModelExitAndStopGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Visibility is applied to the root layout, so it shows or hides the whole dialog
            // content.
            this.mboundView0.setVisibility(viewModelShowRecordingDialogVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // mboundView1 is the plain text view and shows exitingAlsoStop.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelExitingAlsoStopGet);
        }
    }

    @NonNull
    public static DialogRecordingTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRecordingTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding for its root.
        return DataBindingUtil.<DialogRecordingTitanBinding>inflate(inflater, R.layout.dialog_recording_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRecordingTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRecordingTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.dialog_recording_titan, null, false), bindingComponent);
    }

    @NonNull
    public static DialogRecordingTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRecordingTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag. A view from any other layout, or one
        // with no tag, throws with the tag it actually had.
        if (!"layout/dialog_recording_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRecordingTitanBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showRecordingDialog
        flag 1 (0x2L): viewModel.exitButContinue
        flag 2 (0x4L): viewModel.exitingAlsoStop
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.exitAndStop
        flag 5 (0x20L): null
    flag mapping end*/
}
