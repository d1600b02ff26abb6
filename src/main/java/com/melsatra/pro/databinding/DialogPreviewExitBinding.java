/*
 * Binds the dialog_preview_exit layout to a PreviewViewModel. The root RelativeLayout is shown or
 * hidden by the view model's showPreviewExit ObservableInt, and clicking btnExit calls
 * onPreviewExit on the view model held when the click happens. Assigning a view model or getting a
 * change notification only ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then
 * snapshots and clears the bits under the lock, moves observer slot 0 onto the current
 * ObservableInt, applies its value and, on bit 0x4 only, attaches mCallback6 to the button.
 * mCallback6 sends clicks back into _internalCallbackOnClick.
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
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

public class DialogPreviewExitBinding extends ViewDataBinding implements OnClickListener.Listener {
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
    private PreviewViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public DialogPreviewExitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observer slots: 0 tracks the showPreviewExit ObservableInt and 1 the view model, and
        // onFieldChange dispatches on that number.
        super(bindingComponent, root, 2);
        // The returned array holds 3 views, root, btnExit and logo, in the index order the casts
        // below expect.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnExit = (Button) bindings[1];
        this.btnExit.setTag(null);
        this.ivLogo = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Placed after mCallback6 is built, because the 0x4 pass it schedules is where that
        // listener is set on btnExit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because the click listener is attached only under bit 0x4, this method is also
                // the way to re-attach it.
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
        // Id 70 is the only variable. Other ids leave everything unchanged and return false, and a
        // wrong type under 70 throws ClassCastException at the cast.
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
        // Slot 1 now listens to the new view model. The click path is not rebound, since it looks
        // up mViewModel when the click arrives.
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
        // A true result tells the caller that a dirty bit was set and a rebind is wanted; unknown
        // slots give false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPreviewExit((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPreviewExit(ObservableInt ViewModelShowPreviewExit, int fieldId) {
        // Just fieldId 0 sets bit 0x1; notifications under any other property id change nothing.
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
            // Taking and zeroing the bits in one locked step keeps a change that lands during the
            // update from being erased; it sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowPreviewExitGet = 0;
        android.databinding.ObservableInt viewModelShowPreviewExit = null;
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;

        // Every bit re-reads the visibility value, whereas the listener further down is attached
        // on 0x4 alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showPreviewExit
                    viewModelShowPreviewExit = viewModel.getShowPreviewExit();
                }
                // Also called with null, so replacing or clearing the view model stops listening
                // to the old ObservableInt.
                updateRegistration(0, viewModelShowPreviewExit);


                // Example: no view model leaves the value at 0, which makes the root View.VISIBLE.
                // A stored 4 makes it View.INVISIBLE, since setVisibility gets the int unchanged.
                if (viewModelShowPreviewExit != null) {
                    // read viewModel.showPreviewExit.get()
                    viewModelShowPreviewExitGet = viewModelShowPreviewExit.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.btnExit.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(viewModelShowPreviewExitGet);
        }
    }
    /**
     * Invoked through mCallback6 with sourceId 1, the layout's only callback, so sourceId and the
     * view argument go unused.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelNotNull = false;
        // viewModel
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;

        // The view model is read once and that same reference is checked and called. With none set
        // the click is ignored.
        viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {




            viewModel.onPreviewExit();
        }
    }

    @NonNull
    public static DialogPreviewExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPreviewExitBinding>inflate(inflater, R.layout.dialog_preview_exit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPreviewExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.dialog_preview_exit, null, false), bindingComponent);
    }
    @NonNull
    public static DialogPreviewExitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogPreviewExitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails here and throws before any view is cast.
        if (!"layout/dialog_preview_exit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPreviewExitBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPreviewExit
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
