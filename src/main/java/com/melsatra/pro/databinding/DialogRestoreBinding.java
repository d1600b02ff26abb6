/*
 * Binds the restore dialog layout to a ControlPanelViewModel. Its only live value is the
 * showRestoreDialog observable, which sets the root layout's visibility. Setting the view model,
 * or a change in it or in that observable, sets a dirty bit and asks for a rebind. executeBindings
 * then clears the bits, reads the observable again, registers a listener on it and applies the
 * visibility. The logo and the two buttons are exposed as fields found by id; nothing is bound to
 * them and they get no listeners here.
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
import com.melsatra.pro.viewmodel.ControlPanelViewModel;

public class DialogRestoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 of the bindings array is the root, and slots 1 to 3 are filled by id from this
        // table.
        sViewsWithIds.put(R.id.iv_logo, 1);
        // These two ids come from com.melsatra.titan.R. mapBindings fills slots 2 and 3 only
        // if the layout holds views with those ids.
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_restore, 2);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_cancel, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button btnCancel;
    @android.support.annotation.NonNull
    public final android.widget.Button btnRestore;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @android.support.annotation.Nullable
    private ControlPanelViewModel mViewModel;

    public DialogRestoreBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Two observable registration slots: 0 for showRestoreDialog and 1 for the view model.
        super(bindingComponent, root, 2);
        // The bindings array holds four slots: the root plus the three views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnCancel = (android.widget.Button) bindings[3];
        this.btnRestore = (android.widget.Button) bindings[2];
        this.ivLogo = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root has its tag cleared, since it is the only view whose value is bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) is inside mask 0x7, so this alone is enough to make executeBindings
                // run in full.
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
        // 70 is the viewModel variable id. Any other id returns false.
        if (70 == variableId) {
            setViewModel((ControlPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@android.support.annotation.Nullable ControlPanelViewModel ViewModel) {
        // Slot 1 watches the view model object. Its notifications arrive through onFieldChange
        // case 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 is inside mask 0x7, so a new view model re-reads showRestoreDialog.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public ControlPanelViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is showRestoreDialog and slot 1 is the view model. Any other slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRestoreDialog((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((ControlPanelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowRestoreDialog(android.databinding.ObservableInt ViewModelShowRestoreDialog, int fieldId) {
        // Only fieldId 0, the whole-value change, marks flag 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ControlPanelViewModel ViewModel, int fieldId) {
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
        // Taking and zeroing the flags under the lock keeps changes made during the pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowRestoreDialogVisibility = 0;
        android.databinding.ObservableInt viewModelShowRestoreDialog = null;
        com.melsatra.pro.viewmodel.ControlPanelViewModel viewModel = mViewModel;

        // 0x7 covers all three flags, so any dirty bit leads to a re-read. For example, after
        // setViewModel the flags hold 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelShowRestoreDialog = viewModel.getShowRestoreDialog();
                }
                // Registering the current observable, or null, moves slot 0 off the one that came
                // from an earlier view model.
                updateRegistration(0, viewModelShowRestoreDialog);


                if (viewModelShowRestoreDialog != null) {
                    // If the model or the observable is null, the value stays 0, which is
                    // View.VISIBLE.
                    viewModelShowRestoreDialogVisibility = viewModelShowRestoreDialog.get();
                }
        }
        // Same mask as the read, so the root's visibility is only written right after it is
        // recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(viewModelShowRestoreDialogVisibility);
        }
    }

    @NonNull
    public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates dialog_restore and returns this binding for its root.
        return DataBindingUtil.<DialogRestoreBinding>inflate(inflater, R.layout.dialog_restore, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.dialog_restore, null, false), bindingComponent);
    }

    @NonNull
    public static DialogRestoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRestoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted. Any other tag, or none, throws and
        // reports the tag it found.
        if (!"layout/dialog_restore_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRestoreBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showRestoreDialog
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
