/*
 * Keeps a three-tab TabLayout in step with a PreviewViewModel: its visibility comes from the
 * showTabWithoutCurves ObservableInt and its tab-selected listener from the view model. Setting
 * the view model, or a change reported by either observed object, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then swaps the bits out under the lock, re-reads only what
 * those bits cover and pushes it to the TabLayout.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

public class ActivityPreviewTab2Binding extends ViewDataBinding {
    
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the three TabItems slots 1 to 3; the root TabLayout takes slot 0, so mapBindings is
     * asked for four.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabItem, 1);
        sViewsWithIds.put(R.id.tabItem2, 2);
        sViewsWithIds.put(R.id.tabItem3, 3);
    }
    // views
    @NonNull
    public final TabItem tabItem;
    @NonNull
    public final TabItem tabItem2;
    @NonNull
    public final TabItem tabItem3;
    @NonNull
    public final TabLayout tabs;
    // variables
    @Nullable
    private PreviewViewModel mViewModel;

    public ActivityPreviewTab2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves observer slot 0 for the showTabWithoutCurves ObservableInt and slot 1 for the
        // view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tabItem = (TabItem) bindings[1];
        this.tabItem2 = (TabItem) bindings[2];
        this.tabItem3 = (TabItem) bindings[3];
        this.tabs = (TabLayout) bindings[0];
        this.tabs.setTag(null);
        setRootTag(root);
        // Starts with all bindings dirty so visibility and listener are set on the first pass,
        // view model or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x4 matches both masks used in
                // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 70 is refused with false and nothing is changed.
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
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 covers both the listener and the ObservableInt lookup, since either may
            // differ on a new view model.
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
        // Routes a change to the handler for the observer slot it came from; an unknown slot
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTabWithoutCurves((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 reaches only the visibility step: 0x1 & 0x6 is 0, so the listener is not reset.
     */
    private boolean onChangeViewModelShowTabWithoutCurves(ObservableInt ViewModelShowTabWithoutCurves, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
        // Per-property notifications from the view model (non-zero ids) return false and set no
        // bit.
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
        // Taken and cleared under the lock the setters hold, so a change made during this pass
        // marks the next one instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Remains 0, which is View.VISIBLE, when the view model or its ObservableInt is null, so
        // the tabs show.
        int ViewModelShowTabWithoutCurvesGet = 0;
        PreviewViewModel ViewModel = mViewModel;
        ObservableInt ViewModelShowTabWithoutCurves = null;
        TabLayout.OnTabSelectedListener ViewModelTabSelectedListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel::showTabWithoutCurves
                    ViewModelShowTabWithoutCurves = ViewModel.getShowTabWithoutCurves();
                }
                // Runs even for null, moving slot 0 onto whichever ObservableInt the current view
                // model holds and letting go of any earlier one.
                updateRegistration(0, ViewModelShowTabWithoutCurves);

                if (ViewModelShowTabWithoutCurves != null) {
                    // read ViewModel::showTabWithoutCurves.get()
                    ViewModelShowTabWithoutCurvesGet = ViewModelShowTabWithoutCurves.get();
                }

                // Example: flags 0x2 from setViewModel give 0x2 & 0x6 = 0x2, so the listener is
                // fetched; flags 0x1 give 0 and it is skipped.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel::tabSelectedListener
                            ViewModelTabSelectedListener = ViewModel.getTabSelectedListener();
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the observable already holds a View visibility constant
            this.tabs.setVisibility(ViewModelShowTabWithoutCurvesGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setListeners(this.tabs, ViewModelTabSelectedListener, (InverseBindingListener) null);
        }
    }

    @NonNull
    public static ActivityPreviewTab2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreviewTab2Binding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_tab2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the view to bind, so the tag check still
        // runs.
        return bind(inflater.inflate(R.layout.activity_preview_tab2, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind throws a RuntimeException naming the found tag when the view's tag is not this
        // layout's root tag.
        if (!"layout/activity_preview_tab2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewTab2Binding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTabWithoutCurves
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
