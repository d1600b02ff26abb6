/*
 * Binds the control-panel layout's views to a ControlPanelViewModel and keeps the loading
 * container's visibility in step with the model's showLoading value. The static tables tell
 * mapBindings which slot of one array each view and each of the two included dialog layouts goes
 * into, and the constructor casts those slots into fields. setViewModel and the observer callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings later drains those bits, rereads
 * showLoading, hands the model to both dialog bindings and then runs their pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the dialog bindings.
 */
package com.melsatra.pro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;

public class ActivityControlPanelBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots hold every view and included binding reached below, so each slot number
        // used in these tables and in the constructor's casts must stay under this count.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(20);
        // Slot 0, the root, hosts two includes: the dialog_disconnect binding goes to slot 4 and
        // the dialog_restore binding to slot 5, which is where the constructor reads them.
        sIncludes.setIncludes(0, 
            new String[] {"dialog_disconnect", "dialog_restore"},
            new int[] {4, 5},
            new int[] {com.melsatra.pro.R.layout.dialog_disconnect,
                com.melsatra.pro.R.layout.dialog_restore});
        // Views looked up by id, each paired with the slot the constructor reads; for example
        // btn_calibration maps to slot 9, which becomes btnCalibration. Slots 0 to 2 are absent
        // here because those views are found through tags, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melsatra.titan.R.id.toolbar, 3);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_photo, 6);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_videos, 7);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_live_streaming, 8);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_calibration, 9);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_storage, 10);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_settings, 11);
        sViewsWithIds.put(com.melsatra.pro.R.id.iv_wifi, 12);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_host, 13);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_toolbar_gps, 14);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_battery, 15);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_charge, 16);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_percent, 17);
        sViewsWithIds.put(com.melsatra.pro.R.id.iv_disconnect, 18);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 19);
    }
    // views
    @NonNull
    public final android.widget.Button btnCalibration;
    @NonNull
    public final android.widget.Button btnLiveStreaming;
    @NonNull
    public final android.widget.Button btnPhoto;
    @NonNull
    public final android.widget.Button btnSettings;
    @NonNull
    public final android.widget.Button btnStorage;
    @NonNull
    public final android.widget.Button btnVideos;
    @NonNull
    public final android.widget.ImageView ivBattery;
    @NonNull
    public final android.widget.ImageView ivCharge;
    @NonNull
    public final android.widget.ImageView ivDisconnect;
    @NonNull
    public final android.widget.ImageView ivToolbarGps;
    @NonNull
    public final android.widget.ImageView ivWifi;
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @Nullable
    private final com.melsatra.pro.databinding.DialogDisconnectBinding dialogDisconnect;
    @Nullable
    private final com.melsatra.pro.databinding.DialogRestoreBinding dialogRestore;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.LinearLayout loadingContainer;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.TextView tvHost;
    @NonNull
    public final android.widget.TextView tvPercent;
    // variables
    @Nullable
    private com.melsatra.pro.viewmodel.ControlPanelViewModel mViewModel;

    public ActivityControlPanelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: 0 for the showLoading value and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills an array indexed by the slot numbers from the two
        // tables; a slot whose view is not found stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnCalibration = (android.widget.Button) bindings[9];
        this.btnLiveStreaming = (android.widget.Button) bindings[8];
        this.btnPhoto = (android.widget.Button) bindings[6];
        this.btnSettings = (android.widget.Button) bindings[11];
        this.btnStorage = (android.widget.Button) bindings[10];
        this.btnVideos = (android.widget.Button) bindings[7];
        this.ivBattery = (android.widget.ImageView) bindings[15];
        this.ivCharge = (android.widget.ImageView) bindings[16];
        this.ivDisconnect = (android.widget.ImageView) bindings[18];
        this.ivToolbarGps = (android.widget.ImageView) bindings[14];
        this.ivWifi = (android.widget.ImageView) bindings[12];
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.dialogDisconnect = (com.melsatra.pro.databinding.DialogDisconnectBinding) bindings[4];
        // Marks the include as owned by this binding. The dialog fields are later used without
        // null checks, so both includes must exist in the layout.
        setContainedBinding(this.dialogDisconnect);
        this.dialogRestore = (com.melsatra.pro.databinding.DialogRestoreBinding) bindings[5];
        setContainedBinding(this.dialogRestore);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.loadingContainer = (android.widget.LinearLayout) bindings[2];
        this.loadingContainer.setTag(null);
        this.pbLoading = (android.widget.ProgressBar) bindings[19];
        this.toolbar = (android.view.View) bindings[3];
        this.tvHost = (android.widget.TextView) bindings[13];
        this.tvPercent = (android.widget.TextView) bindings[17];
        setRootTag(root);
        // Called last so every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because bit 0x4 alone passes both the 0x7 and the 0x6
                // tests in executeBindings, so every expression is re-evaluated.
                mDirtyFlags = 0x4L;
        }
        dialogDisconnect.invalidateAll();
        dialogRestore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dialogDisconnect.hasPendingBindings()) {
            return true;
        }
        if (dialogRestore.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 70 is the one setViewModel reports through notifyPropertyChanged. Any other id
        // returns false and the value is ignored, while a value of the wrong type for id 70 throws
        // ClassCastException.
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.ControlPanelViewModel ViewModel) {
        // Moves the slot 1 observer to the new model so that its change notifications reach
        // onFieldChange with localFieldId 1; a null model leaves nothing observed in that slot.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.ControlPanelViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dialogDisconnect.setLifecycleOwner(lifecycleOwner);
        dialogRestore.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, and the returned boolean
        // tells the framework whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 0x1; any other id returns false
        // and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.ControlPanelViewModel ViewModel, int fieldId) {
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
        // The bits are copied and cleared under the lock, so a change that arrives mid-pass sets
        // new bits and leads to another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the model or its showLoading is null, so the loading container then gets
        // View.VISIBLE.
        int viewModelShowLoadingGone = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        com.melsatra.pro.viewmodel.ControlPanelViewModel viewModel = mViewModel;

        // Any bit passes mask 0x7. For example, a showLoading change alone gives flags 0x1, so
        // this block and the visibility update run, but the 0x6 test fails and the dialogs keep
        // their current model.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // Re-registered on each pass so that slot 0 follows whichever ObservableInt
                    // the current model returns; when that is null, nothing is observed in that
                    // slot.
                    updateRegistration(0, viewModelShowLoading);


                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGone = viewModelShowLoading.get();
                    }
        }
        // Only bit 0x2 (a new model) or bit 0x4 (a full refresh) hands the model to the dialogs.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dialogDisconnect.setViewModel(viewModel);
            this.dialogRestore.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The int goes straight to setVisibility, so showLoading has to hold a View visibility
            // constant such as View.GONE.
            this.loadingContainer.setVisibility(viewModelShowLoadingGone);
        }
        // Each included binding then applies its own pending work, after receiving the model
        // above.
        executeBindingsOn(dialogDisconnect);
        executeBindingsOn(dialogRestore);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static ActivityControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityControlPanelBinding) DataBindingUtil.inflate(inflater, R.layout.activity_control_panel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_control_panel, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityControlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's own root carries this tag; any other view, even one with no tag, is
        // rejected with a RuntimeException that shows the tag it had.
        if (!"layout/activity_control_panel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityControlPanelBinding(bindingComponent, view);
    }
}
