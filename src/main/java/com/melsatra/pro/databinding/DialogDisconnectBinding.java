/*
 * Connects the disconnect dialog to a ControlPanelViewModel so that the dialog root shows or hides
 * with the view model's showDisconnectDialog int. setViewModel watches the view model in observer
 * slot 1 and marks bit 0x2. executeBindings then reads the ObservableInt, watches it in slot 0 and
 * passes its value to setVisibility. Changes reported through onFieldChange set bit 0x1 or 0x2,
 * and the base class then asks for another pass. mDirtyFlags, guarded by synchronized(this), is
 * the state these paths share.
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
import com.melsatra.pro.viewmodel.ControlPanelViewModel;

/**
 * Binds dialog_disconnect to a ControlPanelViewModel. Only the root's visibility comes from data,
 * through showDisconnectDialog; the screen handles the buttons, found by id.
 */
public class DialogDisconnectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number is an index into the mapBindings array. The root takes index 0, so the four
        // views found by id fill 1 to 4 and the array has 5 slots.
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.btn_disconnect, 2);
        sViewsWithIds.put(R.id.btn_shutdown, 3);
        sViewsWithIds.put(R.id.btn_disconnect_cancel, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    public final android.widget.Button btnDisconnect;
    @android.support.annotation.NonNull
    public final android.widget.Button btnShutdown;
    @android.support.annotation.NonNull
    public final android.widget.Button btnDisconnectCancel;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private ControlPanelViewModel mViewModel;

    public DialogDisconnectBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 reserves two observer slots: 0 for the showDisconnectDialog ObservableInt and 1
        // for the view model itself.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDisconnect = (android.widget.Button) bindings[2];
        this.btnDisconnectCancel = (android.widget.Button) bindings[4];
        this.btnShutdown = (android.widget.Button) bindings[3];
        this.ivLogo = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // After mapping, the root's "layout/dialog_disconnect_0" tag is cleared, so the same root
        // cannot pass bind's tag check a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It lies inside the 0x7 mask that executeBindings
                // tests, so on its own it makes the visibility get re-read and re-applied.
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
        // Only id 70 is accepted. Any other id leaves the binding unchanged and returns false.
        if (70 == variableId) {
            setViewModel((ControlPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable ControlPanelViewModel ViewModel) {
        // Slot 1 now watches the new view model, replacing what it watched before, so that view
        // model's change reports reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the same id 70 that setVariable accepts to anything listening on this binding.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public ControlPanelViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These casts hold because slot 0 is only ever registered with an ObservableInt
                // and slot 1 only with the view model.
                return onChangeViewModelShowDisconnectDialog((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((ControlPanelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDisconnectDialog(android.databinding.ObservableInt ViewModelShowDisconnectDialog, int fieldId) {
        // Only fieldId 0 sets bit 0x1. A report for any other id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ControlPanelViewModel ViewModel, int fieldId) {
        // As with the int, only fieldId 0 marks the view model dirty. Other property reports
        // return false because no other property is read.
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
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowDisconnectDialogGet = 0;
        android.databinding.ObservableInt viewModelShowDisconnectDialog = null;
        // mViewModel is read once into a local, so a setViewModel running at the same time cannot
        // swap it partway through the pass.
        com.melsatra.pro.viewmodel.ControlPanelViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDisconnectDialog
                    viewModelShowDisconnectDialog = viewModel.getShowDisconnectDialog();
                }
                // Registering on each pass moves the slot 0 listener onto whatever ObservableInt
                // the current view model returns.
                updateRegistration(0, viewModelShowDisconnectDialog);
                if (viewModelShowDisconnectDialog != null) {
                    // read viewModel.showDisconnectDialog.get()
                    viewModelShowDisconnectDialogGet = viewModelShowDisconnectDialog.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The int goes straight to setVisibility, so the view model must hold a View
            // visibility constant. With no view model or a null observable the value stays 0,
            // which is View.VISIBLE, so the dialog shows.
            this.mboundView0.setVisibility(viewModelShowDisconnectDialogGet);
        }
    }

    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogDisconnectBinding>inflate(inflater, R.layout.dialog_disconnect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind's tag check to confirm the root came from
        // dialog_disconnect.
        return bind(inflater.inflate(R.layout.dialog_disconnect, null, false), bindingComponent);
    }

    @NonNull
    public static DialogDisconnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDisconnectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's marker, including a root already
        // bound once, since the constructor sets its tag to null.
        if (!"layout/dialog_disconnect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDisconnectBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDisconnectDialog
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
