/*
 * Connects the activity_preview_tab1 layout to a PreviewViewModel. The root is a TabLayout holding
 * four TabItems. Three dirty bits drive it: 0x1 when showTabWithCurves changes, 0x2 when the model
 * is replaced or reports a whole-object change, and 0x4 from invalidateAll. setViewModel and the
 * change callbacks only set bits and request a rebind. executeBindings then reads the model, moves
 * the slot-0 registration to the current observable, and writes visibility and the listener to the
 * strip.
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

/**
 * Binds a TabLayout to a PreviewViewModel. The strip's visibility follows showTabWithCurves,
 * and its selection listener comes from the view model.
 */
public class ActivityPreviewTab1Binding extends ViewDataBinding {
    
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 0 is the TabLayout root and the four TabItems take 1 to 4, so mapBindings is given 5
     * entries.
     */
    @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tabItem, 1);
        sViewsWithIds.put(R.id.tabItem2, 2);
        sViewsWithIds.put(R.id.tabItem3, 3);
        sViewsWithIds.put(R.id.tabItem4, 4);
    }
    // views
    @NonNull
    public final TabItem tabItem;
    @NonNull
    public final TabItem tabItem2;
    @NonNull
    public final TabItem tabItem3;
    @NonNull
    public final TabItem tabItem4;
    @NonNull
    public final TabLayout tabs;
    // variables
    @Nullable
    private PreviewViewModel mViewModel;

    public ActivityPreviewTab1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local field slots 0 and 1, the two cases handled in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.tabItem = (TabItem) bindings[1];
        this.tabItem2 = (TabItem) bindings[2];
        this.tabItem3 = (TabItem) bindings[3];
        this.tabItem4 = (TabItem) bindings[4];
        this.tabs = (TabLayout) bindings[0];
        this.tabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but both masks in executeBindings (0x7 and 0x6) contain it, so
                // a full invalidate refreshes both visibility and listener.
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
        boolean variableSet = true;
        // 70 is the generated id of the viewModel variable
        if (70 == variableId) {
            // A null value is accepted and clears the model. The next pass then sets visibility to
            // 0, which is View.VISIBLE, and passes a null listener.
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        // Moves the slot-1 observer from the previous model to this one before storing it, so
        // notices from a replaced model no longer mark this binding dirty.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the binding itself that property 70 changed. The view updates wait
        // for the rebind requested next.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind. Slots other than 0 and 1 return
        // false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTabWithCurves((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((PreviewViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt.set reports with field id 0 when the value changes, so each effective set on
     * showTabWithCurves marks 0x1 here.
     */
    private boolean onChangeViewModelShowTabWithCurves(ObservableInt ViewModelShowTabWithCurves, int fieldId) {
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
     * Notices about a single property of the model carry a nonzero id and are ignored. Only a
     * whole-object change marks 0x2, which re-reads both the listener and the observable.
     */
    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelShowTabWithCurvesGet = 0;
        PreviewViewModel ViewModel = mViewModel;
        ObservableInt ViewModelShowTabWithCurves = null;
        TabLayout.OnTabSelectedListener ViewModelTabSelectedListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // 0x6 covers a model change or a full invalidate. A change of the observable alone
                // (0x1) skips re-reading the listener.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (ViewModel != null) {
                            // read ViewModel::tabSelectedListener
                            ViewModelTabSelectedListener = ViewModel.getTabSelectedListener();
                        }
                }

                if (ViewModel != null) {
                    // read ViewModel::showTabWithCurves
                    ViewModelShowTabWithCurves = ViewModel.getShowTabWithCurves();
                }
                // Runs on every pass through this block, even when the observable is null, so slot
                // 0 tracks the model's current observable and drops a replaced one.
                updateRegistration(0, ViewModelShowTabWithCurves);

                if (ViewModelShowTabWithCurves != null) {
                    // read ViewModel::showTabWithCurves.get()
                    ViewModelShowTabWithCurvesGet = ViewModelShowTabWithCurves.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the observable already holds a View visibility constant
            this.tabs.setVisibility(ViewModelShowTabWithCurvesGet);
        }
        // After showTabWithCurves.set(View.GONE) alone, the flags are 0x1, which masks to 0 here,
        // so the listener already on the tabs is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            // The inverse-binding listener argument is always passed as null for this layout.
            BindingAdapters.setListeners(this.tabs, ViewModelTabSelectedListener, (InverseBindingListener) null);
        }
    }

    @NonNull
    public static ActivityPreviewTab1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreviewTab1Binding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_tab1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_preview_tab1, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTab1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPreviewTab1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws before any field is mapped.
        if (!"layout/activity_preview_tab1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewTab1Binding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showTabWithCurves
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
