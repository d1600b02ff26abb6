/*
 * Does for the activity_preview_tab2_titan layout and a PreviewViewModelTitan what the other tab
 * bindings do for theirs. Here the root TabLayout holds three TabItems. Visibility comes from
 * showTabWithoutCurves and the selection listener from the model. Bit 0x1 marks an observable
 * change, 0x2 a new or wholly changed model, and 0x4 a full invalidate. executeBindings reads the
 * observable before the listener. Both reads depend only on the model and flags captured at the
 * start of the pass, so their order does not change the result.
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
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

/**
 * Binds a TabLayout to a PreviewViewModelTitan. Tab visibility follows showTabWithoutCurves, and the
 * selection listener comes from the view model.
 */
public class ActivityPreviewTab2TitanBinding extends ViewDataBinding {
    
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three TabItems at indices 1 to 3 plus the root at 0 give the 4 used by mapBindings. A fourth
     * tab would need a new entry and a larger count.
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
    private PreviewViewModelTitan mViewModel;

    public ActivityPreviewTab2TitanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 gives local field slots 0 (the observable) and 1 (the view model).
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tabItem = (TabItem) bindings[1];
        this.tabItem2 = (TabItem) bindings[2];
        this.tabItem3 = (TabItem) bindings[3];
        this.tabs = (TabLayout) bindings[0];
        // Clears the layout tag bind checked, so the root's tag can then be set by setRootTag.
        this.tabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both 0x7 and 0x6, so the pass that follows rewrites
                // visibility and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell nothing was set. A non-PreviewViewModelTitan
        // value for id 70 fails the cast.
        boolean variableSet = true;
        // 70 is the generated id of the viewModel variable
        if (70 == variableId) {
            setViewModel((PreviewViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModelTitan ViewModel) {
        // The old model is unregistered and the new one registered before the field changes.
        // Notices from a dropped model therefore stop setting 0x2.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of the binding know property 70 changed. The views update only when the
        // rebind requested next runs.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case corresponds to an updateRegistration slot. A true return schedules a rebind,
        // and anything else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTabWithoutCurves((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModelTitan) object, fieldId);
        }
        return false;
    }
    /**
     * An effective ObservableInt.set reports field id 0 and raises 0x1. That rewrites visibility
     * but not the listener, because 0x1 & 0x6 is 0.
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
    /**
     * Notices naming one property of PreviewViewModelTitan (nonzero id) are ignored. Only
     * whole-object notices mark 0x2.
     */
    private boolean onChangeViewModel(PreviewViewModelTitan ViewModel, int fieldId) {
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
            // Copying and zeroing the flags under one lock keeps changes that arrive during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fallbacks for a null model or observable: visibility 0, which is View.VISIBLE, and a
        // null listener.
        int ViewModelShowTabWithoutCurvesGet = 0;
        PreviewViewModelTitan ViewModel = mViewModel;
        ObservableInt ViewModelShowTabWithoutCurves = null;
        TabLayout.OnTabSelectedListener ViewModelTabSelectedListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel::showTabWithoutCurves
                    ViewModelShowTabWithoutCurves = ViewModel.getShowTabWithoutCurves();
                }
                // Always runs inside this block, even with a null argument, so slot 0 tracks
                // whichever observable the current model returns.
                updateRegistration(0, ViewModelShowTabWithoutCurves);

                if (ViewModelShowTabWithoutCurves != null) {
                    // read ViewModel::showTabWithoutCurves.get()
                    ViewModelShowTabWithoutCurvesGet = ViewModelShowTabWithoutCurves.get();
                }

                // Skipped when only 0x1 is set: a visibility change alone does not re-read the
                // listener.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel::tabSelectedListener
                            ViewModelTabSelectedListener = ViewModel.getTabSelectedListener();
                        }
                }
        }
        // Example: after setViewModel with an observable holding View.GONE, the flags are 0x2,
        // which passes 0x7. The strip is hidden and the listener is installed in the same pass.
        if ((dirtyFlags & 0x7L) != 0) {
            // the observable already holds a View visibility constant
            this.tabs.setVisibility(ViewModelShowTabWithoutCurvesGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The inverse listener argument is always null here.
            BindingAdapters.setListeners(this.tabs, ViewModelTabSelectedListener, (InverseBindingListener) null);
        }
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreviewTab2TitanBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_tab2_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_preview_tab2_titan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab2TitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Null or any other tag fails equals and throws before the constructor runs.
        if (!"layout/activity_preview_tab2_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewTab2TitanBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTabWithoutCurves
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
