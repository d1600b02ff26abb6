/*
 * Keeps a device-settings screen and a DeviceSettingViewModel in step in both directions. The
 * constructor finds 31 views in the inflated layout, and invalidateAll then schedules a first full
 * pass. After that, change notifications from the view model and its four ObservableInt fields
 * reach onFieldChange, which sets bits in mDirtyFlags under a lock. executeBindings takes a copy
 * of those bits and clears them, reads only the values whose bits are set, and writes them to
 * switches, spinners and view visibility. User edits go the other way through the
 * InverseBindingListener fields, which read the widget and call the matching view model setter.
 * The button's click goes through OnClickListenerImpl.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.viewmodel.DeviceSettingViewModel;
import com.melsatra.titan.R;

/**
 * Each public field gives direct access to a view; the private mboundView fields are held only so
 * executeBindings can change their visibility.
 */
public class ActivityDeviceSettingBinding extends ViewDataBinding  {

    /**
     * Stays null because the layout has no included sub-layouts whose bindings need to be made.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings returns, for views found by id and
     * not by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 30 is the last of the 31 slots (0 to 30) that the constructor asks mapBindings to
        // fill.
        sViewsWithIds.put(R.id.layout_camera_info, 30);
    }
    // views
    @NonNull
    public final android.widget.Button btnResetToFactory;
    /**
     * Only the camera info row of these RelativeLayout rows has no visibility binding; the rest
     * are shown or hidden by one of the view model's support values.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutBlc;
    @NonNull
    public final android.widget.RelativeLayout layoutBottomLogo;
    @NonNull
    public final android.widget.RelativeLayout layoutCameraInfo;
    @NonNull
    public final android.widget.RelativeLayout layoutFan;
    @NonNull
    public final android.widget.RelativeLayout layoutFanLevel;
    @NonNull
    public final android.widget.RelativeLayout layoutGyro;
    @NonNull
    public final android.widget.RelativeLayout layoutLed;
    @NonNull
    public final android.widget.RelativeLayout layoutSpeaker;
    @NonNull
    public final android.widget.RelativeLayout layoutVideoFragment;
    /**
     * The layout's root, slot 0; the constructor clears its tag like the other bound views.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The plain View fields mboundView4 to mboundView28 are changed only through setVisibility,
     * each tied to the same support value as the row next to it.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.view.View mboundView23;
    @NonNull
    private final android.view.View mboundView26;
    @NonNull
    private final android.view.View mboundView28;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView7;
    /**
     * All three spinners are bound two-way by selected item position, so the view model's ints are
     * indexes into each spinner's adapter.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spAudioType;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spFanLevel;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spFrequency;
    /**
     * All six switches are bound two-way through their checked state.
     */
    @NonNull
    public final android.support.v7.widget.SwitchCompat swBottomLogo;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swFan;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swGyro;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swLed;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swSpeaker;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swVideoFragment;
    // variables
    @Nullable
    private DeviceSettingViewModel mViewModel;
    /**
     * Created the first time a non-null view model is bound, then kept and reused on later rebinds
     * with setValue pointing it at the current view model.
     */
    private OnClickListenerImpl mViewModelOnResetToFactoryAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener spAudioTypeandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        // Runs when the audio type spinner's selection changes and copies the new position into
        // the view model, which makes the binding two-way.
        @Override
        public void onChange() {
            // Inverse of viewModel.audioType
            //         is viewModel.setAudioType((int) value)
            int callbackArg_0 = spAudioType.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            // The field is read once into a local above, so a view model replaced on another
            // thread can't be swapped in between the check and the call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // If no view model is bound, nothing is written and the user's selection stays
                // only in the widget.
                viewModel.setAudioType(callbackArg_0);
            }
        }
    };
    /**
     * Fan level spinner to viewModel.setFanLevel; the same null-guarded pattern as the audio type
     * listener.
     */
    private InverseBindingListener spFanLevelandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fanLevel
            //         is viewModel.setFanLevel((int) value)
            int callbackArg_0 = spFanLevel.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFanLevel(callbackArg_0);
            }
        }
    };
    /**
     * Frequency spinner to viewModel.setFrequency; the index goes through unchanged, so it is
     * meaningful only relative to the spinner's item order.
     */
    private InverseBindingListener spFrequencyandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.frequency
            //         is viewModel.setFrequency((int) value)
            int callbackArg_0 = spFrequency.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFrequency(callbackArg_0);
            }
        }
    };
    /**
     * Bottom logo switch to viewModel.setBottomLogoChecked, passing the switch's current checked
     * state.
     */
    private InverseBindingListener swBottomLogoandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bottomLogoChecked
            //         is viewModel.setBottomLogoChecked((boolean) value)
            boolean callbackArg_0 = swBottomLogo.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setBottomLogoChecked(callbackArg_0);
            }
        }
    };
    /**
     * Fan switch to viewModel.setFanChecked; it is separate from the fan level spinner, and
     * neither listener touches the other's value.
     */
    private InverseBindingListener swFanandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fanChecked
            //         is viewModel.setFanChecked((boolean) value)
            boolean callbackArg_0 = swFan.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFanChecked(callbackArg_0);
            }
        }
    };
    /**
     * Gyro switch to viewModel.setGyroChecked.
     */
    private InverseBindingListener swGyroandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.gyroChecked
            //         is viewModel.setGyroChecked((boolean) value)
            boolean callbackArg_0 = swGyro.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setGyroChecked(callbackArg_0);
            }
        }
    };
    /**
     * LED switch to viewModel.setLedChecked.
     */
    private InverseBindingListener swLedandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ledChecked
            //         is viewModel.setLedChecked((boolean) value)
            boolean callbackArg_0 = swLed.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLedChecked(callbackArg_0);
            }
        }
    };
    /**
     * Speaker switch to viewModel.setSpeakerChecked.
     */
    private InverseBindingListener swSpeakerandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.speakerChecked
            //         is viewModel.setSpeakerChecked((boolean) value)
            boolean callbackArg_0 = swSpeaker.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSpeakerChecked(callbackArg_0);
            }
        }
    };
    /**
     * Video fragment switch to viewModel.setVideoFragmentChecked. Together with the five above, it
     * completes the six switch listeners that executeBindings installs on its first pass.
     */
    private InverseBindingListener swVideoFragmentandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.videoFragmentChecked
            //         is viewModel.setVideoFragmentChecked((boolean) value)
            boolean callbackArg_0 = swVideoFragment.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeviceSettingViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setVideoFragmentChecked(callbackArg_0);
            }
        }
    };

    // Multi-Listener Dirty Flags
    private long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts as -1L (all bits set), so hasPendingBindings reports true even before
     * invalidateAll narrows it to flag 14.
     */
    public ActivityDeviceSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots this binding tracks: slots 0 to 3 for the four
        // ObservableInt support values and slot 4 for the view model itself, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // Walks the view tree once and returns 31 views indexed by slot; the casts below depend on
        // each slot holding the view type the layout put there.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.btnResetToFactory = (android.widget.Button) bindings[29];
        // Clears the marker tag that mapBindings used to find this view, so it can't be confused
        // with an application tag later.
        this.btnResetToFactory.setTag(null);
        this.layoutBlc = (android.widget.RelativeLayout) bindings[27];
        this.layoutBlc.setTag(null);
        this.layoutBottomLogo = (android.widget.RelativeLayout) bindings[24];
        this.layoutBottomLogo.setTag(null);
        // Found through sViewsWithIds by id, so there is no binding tag to clear here.
        this.layoutCameraInfo = (android.widget.RelativeLayout) bindings[30];
        this.layoutFan = (android.widget.RelativeLayout) bindings[11];
        this.layoutFan.setTag(null);
        this.layoutFanLevel = (android.widget.RelativeLayout) bindings[14];
        this.layoutFanLevel.setTag(null);
        this.layoutGyro = (android.widget.RelativeLayout) bindings[17];
        this.layoutGyro.setTag(null);
        this.layoutLed = (android.widget.RelativeLayout) bindings[8];
        this.layoutLed.setTag(null);
        this.layoutSpeaker = (android.widget.RelativeLayout) bindings[5];
        this.layoutSpeaker.setTag(null);
        this.layoutVideoFragment = (android.widget.RelativeLayout) bindings[21];
        this.layoutVideoFragment.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView23 = (android.view.View) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.view.View) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.spAudioType = (android.support.v7.widget.AppCompatSpinner) bindings[20];
        this.spAudioType.setTag(null);
        this.spFanLevel = (android.support.v7.widget.AppCompatSpinner) bindings[15];
        this.spFanLevel.setTag(null);
        this.spFrequency = (android.support.v7.widget.AppCompatSpinner) bindings[3];
        this.spFrequency.setTag(null);
        this.swBottomLogo = (android.support.v7.widget.SwitchCompat) bindings[25];
        this.swBottomLogo.setTag(null);
        this.swFan = (android.support.v7.widget.SwitchCompat) bindings[12];
        this.swFan.setTag(null);
        this.swGyro = (android.support.v7.widget.SwitchCompat) bindings[18];
        this.swGyro.setTag(null);
        this.swLed = (android.support.v7.widget.SwitchCompat) bindings[9];
        this.swLed.setTag(null);
        this.swSpeaker = (android.support.v7.widget.SwitchCompat) bindings[6];
        this.swSpeaker.setTag(null);
        this.swVideoFragment = (android.support.v7.widget.SwitchCompat) bindings[22];
        this.swVideoFragment.setTag(null);
        // Links the root view to this binding so the binding can be looked up again from the root.
        setRootTag(root);
        // Must come after all view fields are assigned, because it schedules executeBindings,
        // which writes to those views.
        invalidateAll();
    }

    /**
     * Sets only flag 14 (0x4000). Every mask tested in executeBindings includes that bit, so the
     * next pass reads every value, writes every view and installs the inverse listeners. Any other
     * bits that were pending are replaced, which is harmless because the full pass covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is waiting for executeBindings, including the -1L state
     * from construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 70 (viewModel) is accepted; any other id returns false and leaves the
     * binding unchanged. An object of another type with id 70 makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70: viewModel
        if (70 == variableId) {
            setViewModel((DeviceSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DeviceSettingViewModel ViewModel) {
        // Moves slot 4's listener to the new view model (or drops it for null), so later property
        // changes from the new object reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every value mask in executeBindings but not in the listener-only mask
            // 0x4000. A new view model therefore re-reads all fourteen values without installing
            // the listeners again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public DeviceSettingViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration. A true return means a dirty bit was
     * set and a rebind is needed; unknown slots or property ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSupportFanLevel((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSupportBlc((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSupportFan((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelSupportSetSetting((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModel((DeviceSettingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt reports a change of its value with fieldId 0, so any other id is ignored and
     * marks nothing dirty.
     */
    private boolean onChangeViewModelSupportFanLevel(android.databinding.ObservableInt ViewModelSupportFanLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above for the supportBlc slot, setting bit 0x2.
     */
    private boolean onChangeViewModelSupportBlc(android.databinding.ObservableInt ViewModelSupportBlc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the supportFan slot, setting bit 0x4.
     */
    private boolean onChangeViewModelSupportFan(android.databinding.ObservableInt ViewModelSupportFan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the supportSetSetting slot. Bit 0x8 drives thirteen view visibilities in
     * executeBindings.
     */
    private boolean onChangeViewModelSupportSetSetting(android.databinding.ObservableInt ViewModelSupportSetSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 is a change of the whole object and marks bit 0x10, which refreshes every value.
     * Other ids mark one property. For example, fieldId 27 sets 0x20, so only the 0x4030 blocks
     * run: frequency is re-read and written to spFrequency.
     */
    private boolean onChangeViewModel(DeviceSettingViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 27) {
            // frequency
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 60) {
            // speakerChecked
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 36) {
            // ledChecked
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // fanChecked
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 24) {
            // fanLevel
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 28) {
            // gyroChecked
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // audioType
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 66) {
            // videoFragmentChecked
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // bottomLogoChecked
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and clears them inside one lock, so a change reported while
        // this pass runs sets a fresh bit and is handled by a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults matter when the view model is null: switches get false, spinners get position
        // 0, and visibility gets 0, which is View.VISIBLE, so every bound row is shown.
        android.databinding.ObservableInt viewModelSupportFanLevel = null;
        int viewModelFanLevel = 0;
        boolean viewModelGyroChecked = false;
        android.databinding.ObservableInt viewModelSupportBlc = null;
        com.melsatra.pro.viewmodel.DeviceSettingViewModel viewModel = mViewModel;
        int viewModelAudioType = 0;
        int viewModelSupportFanLevelGet = 0;
        android.databinding.ObservableInt viewModelSupportFan = null;
        int viewModelFrequency = 0;
        boolean viewModelBottomLogoChecked = false;
        int viewModelSupportFanGet = 0;
        boolean viewModelSpeakerChecked = false;
        boolean viewModelLedChecked = false;
        int viewModelSupportBlcGet = 0;
        android.databinding.ObservableInt viewModelSupportSetSetting = null;
        int viewModelSupportSetSettingGet = 0;
        boolean viewModelFanChecked = false;
        boolean viewModelVideoFragmentChecked = false;
        OnClickListenerImpl viewModelOnResetToFactoryAndroidViewViewOnClickListener = null;

        // 0x7fff covers all fifteen flags; with none set, nothing below reads from the view model.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // The masks pair one property bit with 0x10 (new view model) and 0x4000 (full pass).
            // Here 0x4050 re-reads speakerChecked for any of those three.
            if ((dirtyFlags & 0x4050L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.speakerChecked
                        viewModelSpeakerChecked = viewModel.getSpeakerChecked();
                    }
            }
            // 0x6010 is bottomLogoChecked (0x2000) plus the two shared bits.
            if ((dirtyFlags & 0x6010L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.bottomLogoChecked
                        viewModelBottomLogoChecked = viewModel.getBottomLogoChecked();
                    }
            }
            // 0x4011 adds bit 0x1, which onChangeViewModelSupportFanLevel sets when the
            // ObservableInt's own value changes, so both a new object and a new value come through
            // here.
            if ((dirtyFlags & 0x4011L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.supportFanLevel
                        viewModelSupportFanLevel = viewModel.getSupportFanLevel();
                    }
                    // Points slot 0 at whatever ObservableInt the view model returns now, so a
                    // replaced object is observed and the old one is not. It runs even when the
                    // view model is null, which drops the registration.
                    updateRegistration(0, viewModelSupportFanLevel);


                    // A null ObservableInt leaves the value at 0, so the fan level row becomes
                    // visible.
                    if (viewModelSupportFanLevel != null) {
                        // read viewModel.supportFanLevel.get()
                        viewModelSupportFanLevelGet = viewModelSupportFanLevel.get();
                    }
            }
            // Same re-register-then-read sequence for supportBlc in slot 1, gated by bit 0x2.
            if ((dirtyFlags & 0x4012L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.supportBlc
                        viewModelSupportBlc = viewModel.getSupportBlc();
                    }
                    // Slot 1 must match case 1 in onFieldChange, or BLC changes would set the
                    // wrong dirty bit.
                    updateRegistration(1, viewModelSupportBlc);


                    if (viewModelSupportBlc != null) {
                        // read viewModel.supportBlc.get()
                        viewModelSupportBlcGet = viewModelSupportBlc.get();
                    }
            }
            // Same sequence for supportFan in slot 2, gated by bit 0x4.
            if ((dirtyFlags & 0x4014L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.supportFan
                        viewModelSupportFan = viewModel.getSupportFan();
                    }
                    updateRegistration(2, viewModelSupportFan);


                    if (viewModelSupportFan != null) {
                        // read viewModel.supportFan.get()
                        viewModelSupportFanGet = viewModelSupportFan.get();
                    }
            }
            // Same sequence for supportSetSetting in slot 3, gated by bit 0x8; this one value
            // drives most of the screen's visibility.
            if ((dirtyFlags & 0x4018L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.supportSetSetting
                        viewModelSupportSetSetting = viewModel.getSupportSetSetting();
                    }
                    updateRegistration(3, viewModelSupportSetSetting);


                    if (viewModelSupportSetSetting != null) {
                        // read viewModel.supportSetSetting.get()
                        viewModelSupportSetSettingGet = viewModelSupportSetSetting.get();
                    }
            }
            // Gyro state is re-read on bit 0x400 or the shared bits.
            if ((dirtyFlags & 0x4410L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.gyroChecked
                        viewModelGyroChecked = viewModel.getGyroChecked();
                    }
            }
            // Audio type is re-read on bit 0x800 or the shared bits.
            if ((dirtyFlags & 0x4810L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.audioType
                        viewModelAudioType = viewModel.getAudioType();
                    }
            }
            // The click listener depends only on which view model is bound, so 0x4010 has no
            // property bit of its own.
            if ((dirtyFlags & 0x4010L) != 0) {

                    // With a null view model the local stays null, and the button's click listener
                    // is cleared below.
                    if (viewModel != null) {
                        // read viewModel::onResetToFactory
            if (mViewModelOnResetToFactoryAndroidViewViewOnClickListener == null) {
                mViewModelOnResetToFactoryAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the same reused instance, now aimed at the current view model.
            viewModelOnResetToFactoryAndroidViewViewOnClickListener = mViewModelOnResetToFactoryAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            // Frequency is re-read on bit 0x20 or the shared bits.
            if ((dirtyFlags & 0x4030L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.frequency
                        viewModelFrequency = viewModel.getFrequency();
                    }
            }
            // Fan level position is re-read on bit 0x200 or the shared bits.
            if ((dirtyFlags & 0x4210L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.fanLevel
                        viewModelFanLevel = viewModel.getFanLevel();
                    }
            }
            // Fan switch state is re-read on bit 0x100 or the shared bits.
            if ((dirtyFlags & 0x4110L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.fanChecked
                        viewModelFanChecked = viewModel.getFanChecked();
                    }
            }
            // Video fragment state is re-read on bit 0x1000 or the shared bits.
            if ((dirtyFlags & 0x5010L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.videoFragmentChecked
                        viewModelVideoFragmentChecked = viewModel.getVideoFragmentChecked();
                    }
            }
            // LED state is re-read on bit 0x80 or the shared bits.
            if ((dirtyFlags & 0x4090L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.ledChecked
                        viewModelLedChecked = viewModel.getLedChecked();
                    }
            }
        }
        // The write phase uses the same masks as the reads, so each view is written only when the
        // value read above is current.
        if ((dirtyFlags & 0x4010L) != 0) {

            this.btnResetToFactory.setOnClickListener(viewModelOnResetToFactoryAndroidViewViewOnClickListener);
        }
        // The int is passed straight to setVisibility, so the view model must hold View.VISIBLE,
        // INVISIBLE or GONE. One value shows or hides the button, five setting rows, mboundView2
        // and six plain Views.
        if ((dirtyFlags & 0x4018L) != 0) {

            this.btnResetToFactory.setVisibility(viewModelSupportSetSettingGet);
            this.layoutBottomLogo.setVisibility(viewModelSupportSetSettingGet);
            this.layoutGyro.setVisibility(viewModelSupportSetSettingGet);
            this.layoutLed.setVisibility(viewModelSupportSetSettingGet);
            this.layoutSpeaker.setVisibility(viewModelSupportSetSettingGet);
            this.layoutVideoFragment.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView10.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView19.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView2.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView23.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView26.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView4.setVisibility(viewModelSupportSetSettingGet);
            this.mboundView7.setVisibility(viewModelSupportSetSettingGet);
        }
        // supportBlc controls only the BLC row and the view next to it.
        if ((dirtyFlags & 0x4012L) != 0) {

            this.layoutBlc.setVisibility(viewModelSupportBlcGet);
            this.mboundView28.setVisibility(viewModelSupportBlcGet);
        }
        // supportFan shows or hides the fan switch row and mboundView13.
        if ((dirtyFlags & 0x4014L) != 0) {

            this.layoutFan.setVisibility(viewModelSupportFanGet);
            this.mboundView13.setVisibility(viewModelSupportFanGet);
        }
        // supportFanLevel shows or hides the fan level row and mboundView16, separately from the
        // fan switch row.
        if ((dirtyFlags & 0x4011L) != 0) {

            this.layoutFanLevel.setVisibility(viewModelSupportFanLevelGet);
            this.mboundView16.setVisibility(viewModelSupportFanLevelGet);
        }
        if ((dirtyFlags & 0x4810L) != 0) {

            // The position goes through setSelectedItemPosition; it must be within the spinner
            // adapter's range.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spAudioType, viewModelAudioType);
        }
        // Only bit 0x4000 reaches this block, so the inverse listeners are installed once per
        // invalidateAll and not again for property changes or a new view model.
        if ((dirtyFlags & 0x4000L) != 0) {

            // Null is passed for the item-selected and nothing-selected callbacks, so only the
            // inverse listener reacts to user selection on the three spinners.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spAudioType, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spAudioTypeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spFanLevel, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spFanLevelandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spFrequency, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spFrequencyandroidSelectedItemPositionAttrChanged);
            // Null is passed for the plain checked-change callback, so each switch reports only
            // through its inverse listener, which calls the view model setter.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swBottomLogo, (android.widget.CompoundButton.OnCheckedChangeListener)null, swBottomLogoandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swFan, (android.widget.CompoundButton.OnCheckedChangeListener)null, swFanandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swGyro, (android.widget.CompoundButton.OnCheckedChangeListener)null, swGyroandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swLed, (android.widget.CompoundButton.OnCheckedChangeListener)null, swLedandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swSpeaker, (android.widget.CompoundButton.OnCheckedChangeListener)null, swSpeakerandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swVideoFragment, (android.widget.CompoundButton.OnCheckedChangeListener)null, swVideoFragmentandroidCheckedAttrChanged);
        }
        // Fan level position is written on bit 0x200 or the shared bits.
        if ((dirtyFlags & 0x4210L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spFanLevel, viewModelFanLevel);
        }
        // Frequency position is written on bit 0x20 or the shared bits.
        if ((dirtyFlags & 0x4030L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spFrequency, viewModelFrequency);
        }
        // The switch states are written through the binding adapter, not directly through
        // setChecked on the view.
        if ((dirtyFlags & 0x6010L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swBottomLogo, viewModelBottomLogoChecked);
        }
        // Fan switch state is written on bit 0x100 or the shared bits.
        if ((dirtyFlags & 0x4110L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swFan, viewModelFanChecked);
        }
        // Gyro switch state is written on bit 0x400 or the shared bits.
        if ((dirtyFlags & 0x4410L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swGyro, viewModelGyroChecked);
        }
        // LED switch state is written on bit 0x80 or the shared bits.
        if ((dirtyFlags & 0x4090L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swLed, viewModelLedChecked);
        }
        // Speaker switch state is written on bit 0x40 or the shared bits.
        if ((dirtyFlags & 0x4050L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swSpeaker, viewModelSpeakerChecked);
        }
        // Video fragment switch state is written on bit 0x1000 or the shared bits, the last of the
        // six switches.
        if ((dirtyFlags & 0x5010L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swVideoFragment, viewModelVideoFragmentChecked);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives the click; executeBindings replaces it each time the click
         * listener block runs.
         */
        private DeviceSettingViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener and the button
         * has no click handler.
         */
        public OnClickListenerImpl setValue(DeviceSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model's reset handler.
            this.value.onResetToFactory(arg0);
        }
    }
    /**
     * Uses the app-wide default DataBindingComponent, then delegates to the four-argument
     * overload.
     */
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding for it, attached to root
        // when attachToRoot is true.
        return (ActivityDeviceSettingBinding)DataBindingUtil.<ActivityDeviceSettingBinding>inflate(inflater, com.melsatra.pro.R.layout.activity_device_setting, root, attachToRoot, bindingComponent);
    }
    /**
     * For cases with no parent; the view is inflated unattached.
     */
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null, so the inflated root has no parent layout params until the caller
        // adds it somewhere.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.activity_device_setting, null, false), bindingComponent);
    }
    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    @NonNull
    public static ActivityDeviceSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's marker tag. A view from another layout, or one whose
        // tag was changed, fails here before any cast in the constructor.
        if (!"layout/activity_device_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which runs invalidateAll and schedules a full first
        // pass.
        return new ActivityDeviceSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.supportFanLevel
        flag 1 (0x2L): viewModel.supportBlc
        flag 2 (0x4L): viewModel.supportFan
        flag 3 (0x8L): viewModel.supportSetSetting
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.frequency
        flag 6 (0x40L): viewModel.speakerChecked
        flag 7 (0x80L): viewModel.ledChecked
        flag 8 (0x100L): viewModel.fanChecked
        flag 9 (0x200L): viewModel.fanLevel
        flag 10 (0x400L): viewModel.gyroChecked
        flag 11 (0x800L): viewModel.audioType
        flag 12 (0x1000L): viewModel.videoFragmentChecked
        flag 13 (0x2000L): viewModel.bottomLogoChecked
        flag 14 (0x4000L): null
    flag mapping end*/
}
