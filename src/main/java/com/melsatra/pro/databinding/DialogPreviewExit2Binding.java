/*
 * Binds the dialog_preview_exit2 layout to a PreviewViewModel2. The root RelativeLayout's
 * visibility follows the view model's showPreviewExit ObservableInt, and a click on btnExit calls
 * onPreviewExit on whatever view model is set at that moment. Setting the view model or a change
 * notification only ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits under the lock, re-registers the ObservableInt in observer slot 0 and applies
 * its value, and it attaches the click listener only on the full-refresh bit 0x4. mCallback8
 * routes each click back to _internalCallbackOnClick.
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
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

public class DialogPreviewExit2Binding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_logo, 2);
    }
    // views
    @NonNull
    public final Button btnExit;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private PreviewViewModel2 mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public DialogPreviewExit2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Observer slot 0 holds the showPreviewExit ObservableInt and slot 1 the view model;
        // onFieldChange switches on these numbers.
        super(bindingComponent, root, 2);
        // 3 is the array size: the root at 0, btnExit at 1 and the logo at 2, matching the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnExit = (Button) bindings[1];
        this.btnExit.setTag(null);
        this.ivLogo = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // Comes after mCallback8 is created, since the 0x4 pass this schedules is the one that
        // hands mCallback8 to btnExit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only one that attaches the click listener, so a later
                // invalidateAll is what re-attaches it.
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
        // Only id 70 is stored; other ids return false, and a value under 70 that is not a
        // PreviewViewModel2 fails the cast with ClassCastException.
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
        // Slot 1 now observes the new view model. The click path needs no refresh, because it
        // reads mViewModel at click time.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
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
                return onChangeViewModelShowPreviewExit((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPreviewExit(ObservableInt ViewModelShowPreviewExit, int fieldId) {
        // fieldId 0 is the only value that marks bit 0x1; other property ids are ignored and
        // return false.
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
            // The bits are copied and zeroed together under the lock, so a notification arriving
            // during the view updates sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowPreviewExitGet = 0;
        android.databinding.ObservableInt viewModelShowPreviewExit = null;
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;

        // Any of the three bits re-reads showPreviewExit, while the listener block further down
        // reacts to 0x4 alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showPreviewExit
                    viewModelShowPreviewExit = viewModel.getShowPreviewExit();
                }
                // Also runs with null, which drops the listener on the previous ObservableInt once
                // the view model is replaced or cleared.
                updateRegistration(0, viewModelShowPreviewExit);


                // If the view model or its ObservableInt is null, the value stays 0 and the root
                // is shown as View.VISIBLE. A stored 8 applies View.GONE, because the int reaches
                // setVisibility unchanged.
                if (viewModelShowPreviewExit != null) {
                    // read viewModel.showPreviewExit.get()
                    viewModelShowPreviewExitGet = viewModelShowPreviewExit.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.btnExit.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(viewModelShowPreviewExitGet);
        }
    }
    /**
     * Reached through mCallback8 with sourceId 1, the only callback this layout has, so neither
     * sourceId nor the clicked view is consulted.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelNotNull = false;
        // viewModel
        com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;

        // mViewModel is read once into a local and the same reference is tested and used. A click
        // with no view model set does nothing.
        viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {




            viewModel.onPreviewExit();
        }
    }

    @NonNull
    public static DialogPreviewExit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPreviewExit2Binding>inflate(inflater, R.layout.dialog_preview_exit2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPreviewExit2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind so the root tag
        // is still checked.
        return bind(inflater.inflate(R.layout.dialog_preview_exit2, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPreviewExit2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExit2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or one from another layout fails the comparison and throws before any cast.
        if (!"layout/dialog_preview_exit2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPreviewExit2Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPreviewExit
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
