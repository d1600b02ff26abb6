/*
 * Binds a layout whose root LinearLayout shows or hides according to an ObservableInt read from a
 * VideoViewModel2. Setting the view model, or a change in either the model or its observable, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags,
 * re-reads showHdrTip, registers it again as observed field 0, and applies its value as the root's
 * visibility. The static inflate and bind factories all end in the constructor, which marks
 * everything dirty so the first binding pass always runs.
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
import android.widget.LinearLayout;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2;

public class FragmentHdrTip2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private VideoViewModel2 mViewModel;

    /**
     * Bit 0x1 marks a showHdrTip change, 0x2 a view model change and 0x4 a full invalidation.
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentHdrTip2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local observable slots 0 and 1, which are the ids that onFieldChange
        // switches on.
        super(bindingComponent, root, 2);
        // Only index 0, the root, is mapped, since there are no included layouts and no child
        // views with ids.
        Object[] binding = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        mboundView0 = (LinearLayout) binding[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, and 0x4 alone still falls inside the 0x7 mask checked
            // in executeBindings, so the next pass refreshes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 70 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (70 == variableId) {
            setViewModel((VideoViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoViewModel2 ViewModel) {
        // Slot 1 makes property changes on the model reach onChangeViewModel, replacing any
        // earlier registration in that slot.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public VideoViewModel2 getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowHdrTip((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModel((VideoViewModel2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowHdrTip(ObservableInt ViewModelShowHdrTip, int fieldId) {
        // Only field id 0 counts as a change; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(VideoViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means flags set while this pass runs are kept
            // for a later rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowHdrTipBoundViewModelShowHdrTipGetZeroViewGONEViewVISIBLE = 0;
        ObservableInt viewModelShowHdrTip = null;
        VideoViewModel2 viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showHdrTip
                    viewModelShowHdrTip = viewModel.getShowHdrTip();
                }
                // Registering on each pass moves the listener to whichever ObservableInt the
                // current model returns; with no model, null is registered.
                updateRegistration(0, viewModelShowHdrTip);


                // With no model or no observable, the int stays 0, which is View.VISIBLE.
                if (viewModelShowHdrTip != null) {
                    // read viewModel.showHdrTip.get()
                    viewModelShowHdrTipBoundViewModelShowHdrTipGetZeroViewGONEViewVISIBLE = viewModelShowHdrTip.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The stored int is passed unchanged to setVisibility, so it must hold a View
            // visibility constant; for example, 8 hides the root as GONE.
            this.mboundView0.setVisibility(viewModelShowHdrTipBoundViewModelShowHdrTipGetZeroViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static FragmentHdrTip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHdrTip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding class for this layout id and returns it, hence the
        // cast.
        return (FragmentHdrTip2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_hdr_tip2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHdrTip2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHdrTip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and no attach means the root gets no layout params from a
        // parent.
        return bind(inflater.inflate(R.layout.fragment_hdr_tip2, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHdrTip2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHdrTip2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks the expected tag, so binding it throws
        // instead of mapping the wrong views.
        if (!"layout/fragment_hdr_tip2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHdrTip2Binding(bindingComponent, view);
    }
}
