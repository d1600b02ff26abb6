/*
 * Connects the control panel screen to a ControlPanelViewModel using a dirty-bit scheme with three
 * bits: 0x1 for showLoading, 0x2 for the view model and 0x4 for full invalidation. Two included
 * dialog bindings, disconnect and restore, receive the view model. They also share invalidation,
 * the lifecycle owner and pending-binding checks, and their bindings run at the end of each pass.
 * The only value bound directly here is the visibility of the LinearLayout in slot 2, taken from
 * showLoading.
 */
package com.melsatra.pro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;

public class ActivityControlPanel2Binding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 19-slot bindings array holds the disconnect dialog include in slot 4 and the restore
        // dialog include in slot 5, both under the root in slot 0.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
                0,
                new String[]{"dialog_disconnect", "dialog_restore"},
                new int[]{4, 5},
                new int[]{R.layout.dialog_disconnect, R.layout.dialog_restore});
        // Id-only views occupy slots 3 and 6 to 18; slots 0 to 2 hold the tagged root and the two
        // tagged LinearLayouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melsatra.titan.R.id.toolbar, 3);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_photo, 6);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_videos, 7);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_live_streaming, 8);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_storage, 9);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_settings, 10);
        sViewsWithIds.put(R.id.iv_wifi, 11);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_host, 12);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_toolbar_gps, 13);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_battery, 14);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_charge, 15);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_percent, 16);
        sViewsWithIds.put(R.id.iv_disconnect, 17);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 18);
    }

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
    public final android.widget.ProgressBar pbLoading;
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.TextView tvHost;
    @NonNull
    public final android.widget.TextView tvPercent;
    @Nullable
    private com.melsatra.pro.viewmodel.ControlPanelViewModel mViewModel;
    /**
     * Bits: 0x1 showLoading, 0x2 view model, 0x4 full invalidation. It starts at -1 so the first
     * pass binds everything, and it is guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;
    /**
     * The dialog bindings are private, so code outside this binding reaches them only through the
     * view model passed down here.
     */
    @Nullable
    private final com.melsatra.pro.databinding.DialogDisconnectBinding mboundView01;
    @Nullable
    private final com.melsatra.pro.databinding.DialogRestoreBinding mboundView02;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * LinearLayout in slot 2, whose visibility follows viewModel.showLoading.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityControlPanel2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two listener slots: 0 for showLoading and 1 for the view model.
        super(bindingComponent, root, 2);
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
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The binding tag only marks views for mapBindings, so it is cleared after capture.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.melsatra.pro.databinding.DialogDisconnectBinding) bindings[4];
        // Both dialog bindings are registered as children so they take part in this binding's
        // rebinding.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.melsatra.pro.databinding.DialogRestoreBinding) bindings[5];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pbLoading = (android.widget.ProgressBar) bindings[18];
        this.toolbar = (android.view.View) bindings[3];
        this.tvHost = (android.widget.TextView) bindings[12];
        this.tvPercent = (android.widget.TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 lies in both masks used by executeBindings (0x7 and 0x6), so a full
                // invalidation re-reads showLoading and re-sends the model to both dialogs.
                mDirtyFlags = 0x4L;
        }
        // Both dialogs are invalidated as well, so their views refresh on the same pass.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 70 sets the view model; any other id returns false.
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.ControlPanelViewModel ViewModel) {
        // Moves listener slot 1 from the previous model to the new one.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 falls inside both masks, so a new model re-reads showLoading and is passed to
            // both dialogs.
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
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is showLoading and slot 1 is the view model; a true result makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.ControlPanelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        // Only the catch-all fieldId 0 marks showLoading dirty.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.ControlPanelViewModel ViewModel, int fieldId) {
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
            // Snapshot and clear under the lock, so changes made during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowLoadingInt = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        com.melsatra.pro.viewmodel.ControlPanelViewModel viewModel = mViewModel;

        // Any of the three bits re-reads showLoading. For example, a showLoading change sets 0x1;
        // 0x1 & 0x7 is nonzero, so the value is re-read, but 0x1 & 0x6 is zero, so the dialogs are
        // not given the model again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                // Points slot 0 at the current model's field, even when it is null, so the old
                // model's field stops triggering rebinds.
                updateRegistration(0, viewModelShowLoading);


                // With no model the value stays 0, View.VISIBLE, and it is applied unchanged as a
                // visibility constant.
                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingInt = viewModelShowLoading.get();
                }
        }
        // The dialogs get the model only on a model change or full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView01.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(viewModelShowLoadingInt);
        }
        // Runs each dialog's pending bindings after both have received the current model.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    public static ActivityControlPanel2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityControlPanel2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_control_panel2 into the given parent and returns this
        // binding.
        return android.databinding.DataBindingUtil.<ActivityControlPanel2Binding>inflate(inflater, R.layout.activity_control_panel2, root, attachToRoot, bindingComponent);
    }
    public static ActivityControlPanel2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityControlPanel2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_control_panel2, null, false), bindingComponent);
    }
    public static ActivityControlPanel2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityControlPanel2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a null tag, before
        // the constructor maps slots.
        if (!"layout/activity_control_panel2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityControlPanel2Binding(bindingComponent, view);
    }
}
