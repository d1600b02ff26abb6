/*
 * Ties the control-panel layout variant without a calibration button to a ControlPanelViewModel,
 * driving the loading container's visibility from showLoading and feeding the same model to two
 * included dialog bindings. mapBindings places every view into a 19-slot array using the include
 * and id tables, and the constructor turns those slots into fields. Model swaps and showLoading
 * notifications only set bits in mDirtyFlags and schedule a rebind. executeBindings then applies
 * whatever those bits require and finishes by running the dialogs' own bindings. Full
 * invalidation, the pending-work check and the lifecycle owner are all passed through to the
 * dialogs.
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

public class ActivityControlPanelTitanBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots, one fewer than the layout variant with a calibration button, so every id
        // below sits in a slot between 0 and 18.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        // The two dialog layouts included under the root binding get slots 4 and 5, and the
        // constructor casts them back from those positions.
        sIncludes.setIncludes(0, 
            new String[] {"dialog_disconnect", "dialog_restore"},
            new int[] {4, 5},
            new int[] {com.melsatra.pro.R.layout.dialog_disconnect,
                com.melsatra.pro.R.layout.dialog_restore});
        // Each id here is paired with the array slot the constructor reads; for example
        // btn_storage maps to slot 9 and pb_loading to slot 18. The root, the container and the
        // loading container (slots 0 to 2) are matched by tag instead, so they do not appear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melsatra.titan.R.id.toolbar, 3);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_photo, 6);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_videos, 7);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_live_streaming, 8);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_storage, 9);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_settings, 10);
        sViewsWithIds.put(com.melsatra.pro.R.id.iv_wifi, 11);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_host, 12);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_toolbar_gps, 13);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_battery, 14);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_charge, 15);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_percent, 16);
        sViewsWithIds.put(com.melsatra.pro.R.id.iv_disconnect, 17);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 18);
    }
    // views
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

    public ActivityControlPanelTitanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tracked observables: slot 0 watches showLoading and slot 1 watches the view model.
        super(bindingComponent, root, 2);
        // Returns the slot array in a single traversal of the view tree; any slot left unmatched
        // stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnLiveStreaming = (android.widget.Button) bindings[8];
        this.btnPhoto = (android.widget.Button) bindings[6];
        this.btnSettings = (android.widget.Button) bindings[10];
        this.btnStorage = (android.widget.Button) bindings[9];
        this.btnVideos = (android.widget.Button) bindings[7];
        this.ivBattery = (android.widget.ImageView) bindings[14];
        this.ivCharge = (android.widget.ImageView) bindings[15];
        this.ivDisconnect = (android.widget.ImageView) bindings[17];
        this.ivToolbarGps = (android.widget.ImageView) bindings[13];
        this.ivWifi = (android.widget.ImageView) bindings[11];
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.dialogDisconnect = (com.melsatra.pro.databinding.DialogDisconnectBinding) bindings[4];
        // After this call the dialog fields are used unguarded in invalidateAll,
        // hasPendingBindings and setLifecycleOwner, so the layout has to include both dialogs.
        setContainedBinding(this.dialogDisconnect);
        this.dialogRestore = (com.melsatra.pro.databinding.DialogRestoreBinding) bindings[5];
        setContainedBinding(this.dialogRestore);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.loadingContainer = (android.widget.LinearLayout) bindings[2];
        this.loadingContainer.setTag(null);
        this.pbLoading = (android.widget.ProgressBar) bindings[18];
        this.toolbar = (android.view.View) bindings[3];
        this.tvHost = (android.widget.TextView) bindings[12];
        this.tvPercent = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // Runs only after every field has been set, so the first scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 satisfies both the 0x7 and the 0x6 checks in executeBindings, so this
                // single bit forces a full refresh of the visibility and the dialog models.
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
        // Work still queued in either dialog counts as pending here, even when this binding's own
        // bits are clear.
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
        // 70 matches the id passed to notifyPropertyChanged in setViewModel; other ids make this
        // return false, and a value of another type under id 70 fails its cast.
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.ControlPanelViewModel ViewModel) {
        // Slot 1 stops watching the previous model and starts watching this one, so its
        // notifications come back through onFieldChange.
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
        // The switch key is the registration slot, and a true result asks the framework to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        // Bit 0x1 is set only for fieldId 0; a notification carrying any other id is ignored with
        // false.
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
        // Copying and zeroing under the same lock used by the setters means a bit set during this
        // pass survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, so without a model or a showLoading value the container is shown as
        // View.VISIBLE.
        int viewModelShowLoadingGone = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        com.melsatra.pro.viewmodel.ControlPanelViewModel viewModel = mViewModel;

        // Passes for any set bit. For example, with flags 0x2 after setViewModel, showLoading is
        // reread here and the 0x6 block below also passes, so the dialogs get the new model.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // Keeps slot 0 attached to the ObservableInt of the current model, moving it
                    // when the model returns a different instance.
                    updateRegistration(0, viewModelShowLoading);


                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGone = viewModelShowLoading.get();
                    }
        }
        // Skipped when only bit 0x1 is set, because a showLoading change does not alter which
        // model the dialogs hold.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dialogDisconnect.setViewModel(viewModel);
            this.dialogRestore.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The raw int becomes the visibility, so the model must store values such as
            // View.VISIBLE or View.GONE in showLoading.
            this.loadingContainer.setVisibility(viewModelShowLoadingGone);
        }
        // Runs after the model hand-off above so that the dialogs bind against the current model.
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
    public static ActivityControlPanelTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityControlPanelTitanBinding) DataBindingUtil.inflate(inflater, R.layout.activity_control_panel_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityControlPanelTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the layout is inflated detached, then passed to bind, which applies the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_control_panel_titan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityControlPanelTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityControlPanelTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies the root of activity_control_panel_titan; any other view, including
        // an untagged one, makes this throw a RuntimeException.
        if (!"layout/activity_control_panel_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityControlPanelTitanBinding(bindingComponent, view);
    }
}
