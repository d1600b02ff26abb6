/*
 * Binds a VideoViewModel2 to the fragment_video_view_pro2 layout: four spinners, two switches, a
 * DiscreteSeekBar for bitrate with left and right image buttons, and the visibility of several
 * option rows. The constructor pulls the views out of the inflated tree, and invalidateAll
 * schedules a first full pass. Changes to the view model's observable fields, and its own property
 * notifications, set bits in the shared mDirtyFlags word through onFieldChange. executeBindings
 * takes and clears that word and pushes only the affected values into the views. Six
 * InverseBindingListener fields copy spinner positions and switch states back into the view model;
 * the static inflate and bind methods create instances.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2;
import com.melsatra.titan.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds every bound view as a field and keeps them in step with one VideoViewModel2. Each
 * observable source owns one bit in mDirtyFlags, and each view update is guarded by a mask of the
 * bits it depends on.
 */
public class FragmentVideoViewPro2Binding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts, so mapBindings receives null for the include
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expressions to their slots 18 to 25 in the bindings
     * array. Slots 0 to 17 hold views that mapBindings finds by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is paired with the index the constructor later reads from bindings, for example
        // 18 becomes dividerVideoContentType and 25 becomes swSaveOrigin.
        sViewsWithIds.put(R.id.divider_video_content_type, 18);
        sViewsWithIds.put(R.id.divider_video_real_time_stitching_switch, 19);
        sViewsWithIds.put(R.id.divider_video_save_origin, 20);
        sViewsWithIds.put(R.id.divider_video_single_lens_resolution, 21);
        sViewsWithIds.put(R.id.tv_video_calibrate_stitching_effect, 22);
        sViewsWithIds.put(com.melsatra.pro.R.id.layout_bitrate, 23);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_bitrate_name, 24);
        sViewsWithIds.put(R.id.sw_save_origin, 25);
    }
    // views
    @Nullable
    public final View dividerVideoContentType;
    /**
     * The divider views are only set from visibility values, always paired with the row layout
     * that follows them.
     */
    @Nullable
    public final View dividerVideoRealTimeStitchingSwitch;
    @Nullable
    public final View dividerVideoSaveOrigin;
    @Nullable
    public final View dividerVideoSingleLensResolution;
    /**
     * The two bitrate arrow images get the view model's left and right click handlers and follow
     * bitrateEnabled.
     */
    @NonNull
    public final ImageView ivLeftVideoBitrate;
    @NonNull
    public final ImageView ivRightVideoBitrate;
    /**
     * layoutBitrate is looked up by id through sViewsWithIds slot 23 and is never updated by
     * executeBindings.
     */
    @NonNull
    public final LinearLayout layoutBitrate;
    /**
     * Each option row below is shown or hidden from an ObservableInt visibility value on the view
     * model.
     */
    @NonNull
    public final LinearLayout layoutVideoContentType;
    @NonNull
    public final LinearLayout layoutVideoFlatColorMode;
    @NonNull
    public final LinearLayout layoutVideoRealTimeStitching;
    @NonNull
    public final LinearLayout layoutVideoRealTimeStitchingSwitch;
    @NonNull
    public final LinearLayout layoutVideoSaveOrigin;
    @NonNull
    public final LinearLayout layoutVideoSingleLensResolution;
    // variables
    @Nullable
    private VideoViewModel2 mViewModel;
    // listeners
    private OnClickListenerImpl rightBitrateClickListener;
    /**
     * Both click listener holders are created lazily in executeBindings the first time a view
     * model is bound, then reused, with only their target swapped on later rebinds.
     */
    private OnClickListenerImpl1 leftBitrateClickListener;
    /**
     * Inverse half of the two-way binding on spVideoContentType. The spinner's item-selected
     * callback runs it, and it writes the new position back through setContentTypeSelection.
     */
    private InverseBindingListener contentTypeSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The position is read from the view itself, so the value written back is always what
            // the user currently sees selected.
            int selectedItemPosition = spVideoContentType.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;

            // With no view model bound the change is dropped. The spinner keeps its position until
            // a later rebind overwrites it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setContentTypeSelection(((selectedItemPosition)));
            }
        }
    };
    /**
     * Inverse half of the two-way binding on spVideoMode, forwarding the chosen index to setMode.
     */
    private InverseBindingListener modeSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The item position is taken as the mode value directly, so the order of modeEntries
            // defines which index means which mode.
            int selectedItemPosition = spVideoMode.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Skipped when mViewModel is null, which is the case before setViewModel is called or
            // after it is called with null.
            if (viewModelJavaLangObjectNull) {
                viewModel.setMode(((selectedItemPosition)));
            }
        }
    };
    /**
     * Unlike the other spinners, this one is backed by an ObservableInt rather than a plain getter
     * and setter. The listener writes straight into that holder, so the set call also fires
     * onFieldChange local id 0 and marks bit 0x1.
     */
    private InverseBindingListener singleLensResolutionSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.videoSingleLensResolutionSelection.get()
            //         is viewModel.getVideoSingleLensResolutionSelection().set()
            int selectedItemPosition = spVideoSingleLensResolution.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;
            // viewModel.videoSingleLensResolutionSelection
            ObservableInt videoSingleLensResolutionSelection = null;
            // viewModel.videoSingleLensResolutionSelection != null
            boolean videoSingleLensResolutionSelectionJavaLangObjectNull = false;

            // Two null checks are needed here: the view model may be missing, and the view model
            // may return a null holder.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                videoSingleLensResolutionSelection = viewModel.getVideoSingleLensResolutionSelection();

                videoSingleLensResolutionSelectionJavaLangObjectNull = (videoSingleLensResolutionSelection) != (null);
                if (videoSingleLensResolutionSelectionJavaLangObjectNull) {
                    // Writing the same position back normally causes no extra rebind, because
                    // ObservableInt only notifies when the stored value changes.
                    videoSingleLensResolutionSelection.set(((selectedItemPosition)));
                }
            }
        }
    };
    /**
     * Inverse half of the two-way binding on spVideoStitchResolution, passing the selected index
     * to setVideoStitchResolutionSelection.
     */
    private InverseBindingListener stitchResolutionSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int selectedItemPosition = spVideoStitchResolution.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // The view model is expected to raise its videoStitchResolutionSelection property
                // (id 69), which sets bit 0x800000 and re-applies the selection.
                viewModel.setVideoStitchResolutionSelection(((selectedItemPosition)));
            }
        }
    };
    /**
     * Inverse half of the two-way binding on swFlatColorMode. It runs from the checked-change
     * listener installed through CompoundButtonBindingAdapter.setListeners.
     */
    private InverseBindingListener flatColorModeCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads isChecked at callback time rather than trusting a cached value, so a
            // programmatic setChecked also reaches the view model.
            boolean flatColorModeCheckedGet = swFlatColorMode.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setFlatColorModeChecked(((flatColorModeCheckedGet)));
            }
        }
    };
    /**
     * Inverse half of the two-way binding on swRealTimeStitching, copying the switch state into
     * setRealTimeStitchChecked.
     */
    private InverseBindingListener realTimeStitchingCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean realTimeStitchCheckedGet = swRealTimeStitching.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VideoViewModel2 viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRealTimeStitchChecked(((realTimeStitchCheckedGet)));
            }
        }
    };

    /**
     * The ScrollView is slot 0 of the bindings array, the root that setRootTag attaches this
     * binding to.
     */
    @NonNull
    private final ScrollView scrollRoot;
    /**
     * layoutVideo wraps all the video settings and is hidden or shown as a whole from showVideo.
     */
    @NonNull
    private final LinearLayout layoutVideo;
    /**
     * The seek bar shows bitrate as progress, follows bitrateEnabled and receives the view model's
     * progressChangeListener.
     */
    @NonNull
    public final DiscreteSeekBar sbVideoBitrate;
    @NonNull
    public final Spinner spVideoContentType;
    @NonNull
    public final Spinner spVideoMode;
    @NonNull
    public final Spinner spVideoSingleLensResolution;
    @NonNull
    public final Spinner spVideoStitchResolution;
    @NonNull
    public final Switch swFlatColorMode;
    @NonNull
    public final Switch swRealTimeStitching;
    /**
     * swSaveOrigin comes from slot 25 by id and has no expression applied to it in
     * executeBindings.
     */
    @NonNull
    public final Switch swSaveOrigin;
    @NonNull
    public final TextView tvBitrateName;
    @NonNull
    public final TextView tvVideoBitrate;
    @NonNull
    public final TextView tvVideoCalibrateStitchingEffect;
    /**
     * Bits 0x1 to 0x40000 belong to the 19 observable fields (local ids 0 to 18), 0x80000 to the
     * view model itself, and 0x100000 to 0x4000000 to its plain properties. 0x8000000 means rebind
     * everything. Starting at -1L sets every bit until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 20 passed to the super constructor is the number of local observer slots, ids 0 to 19,
     * that updateRegistration uses below.
     */
    public FragmentVideoViewPro2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 20);
        // 26 is the size of the slot array, covering tag-found views 0 to 17 and id-found views 18
        // to 25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.dividerVideoContentType = (View) bindings[18];
        this.dividerVideoRealTimeStitchingSwitch = (View) bindings[19];
        this.dividerVideoSaveOrigin = (View) bindings[20];
        this.dividerVideoSingleLensResolution = (View) bindings[21];
        this.ivLeftVideoBitrate = (ImageView) bindings[9];
        // Clearing the tag removes the binding marker the layout used to locate the view, so the
        // view's tag is free for other use. Views found by id carried no marker and are left
        // alone.
        this.ivLeftVideoBitrate.setTag(null);
        this.ivRightVideoBitrate = (ImageView) bindings[11];
        this.ivRightVideoBitrate.setTag(null);
        this.layoutBitrate = (LinearLayout) bindings[23];
        this.layoutVideoContentType = (LinearLayout) bindings[3];
        this.layoutVideoContentType.setTag(null);
        this.layoutVideoFlatColorMode = (LinearLayout) bindings[16];
        this.layoutVideoFlatColorMode.setTag(null);
        this.layoutVideoRealTimeStitching = (LinearLayout) bindings[7];
        this.layoutVideoRealTimeStitching.setTag(null);
        this.layoutVideoRealTimeStitchingSwitch = (LinearLayout) bindings[5];
        this.layoutVideoRealTimeStitchingSwitch.setTag(null);
        this.layoutVideoSaveOrigin = (LinearLayout) bindings[13];
        this.layoutVideoSaveOrigin.setTag(null);
        this.layoutVideoSingleLensResolution = (LinearLayout) bindings[14];
        this.layoutVideoSingleLensResolution.setTag(null);
        // The root keeps no tag after this line. setRootTag then stores the binding on it so
        // DataBindingUtil can find the binding again from the view.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.layoutVideo = (LinearLayout) bindings[1];
        this.layoutVideo.setTag(null);
        this.sbVideoBitrate = (DiscreteSeekBar) bindings[10];
        this.sbVideoBitrate.setTag(null);
        this.spVideoContentType = (Spinner) bindings[4];
        this.spVideoContentType.setTag(null);
        this.spVideoMode = (Spinner) bindings[2];
        this.spVideoMode.setTag(null);
        this.spVideoSingleLensResolution = (Spinner) bindings[15];
        this.spVideoSingleLensResolution.setTag(null);
        this.spVideoStitchResolution = (Spinner) bindings[8];
        this.spVideoStitchResolution.setTag(null);
        this.swFlatColorMode = (Switch) bindings[17];
        this.swFlatColorMode.setTag(null);
        this.swRealTimeStitching = (Switch) bindings[6];
        this.swRealTimeStitching.setTag(null);
        this.swSaveOrigin = (Switch) bindings[25];
        this.tvBitrateName = (TextView) bindings[24];
        this.tvVideoBitrate = (TextView) bindings[12];
        this.tvVideoBitrate.setTag(null);
        this.tvVideoCalibrateStitchingEffect = (TextView) bindings[22];
        setRootTag(root);
        // Schedules the first executeBindings with every mask satisfied, so each view gets an
        // initial value even before a view model is set.
        invalidateAll();
    }

    /**
     * Overwrites instead of ORs, because bit 0x8000000 alone already satisfies every mask tested
     * in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000000l;
        }
        // requestRebind posts the work rather than running it now, so several invalidations before
        // the next frame merge into one pass.
        requestRebind();
    }

    /**
     * Any set bit means a rebind is still owed. The read is under the same lock that
     * executeBindings uses when it swaps the word to zero.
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
     * Returns true only for the id 70 that this layout declares as viewModel. Any other id leaves
     * the binding unchanged and reports false, so callers can tell the variable does not apply.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70: viewModel
        if (70 == variableId) {
            setViewModel((VideoViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Local slot 19 observes the view model itself, so its property notifications arrive in
     * onChangeViewModel. The previous view model, if any, is unregistered by the same
     * updateRegistration call.
     */
    public void setViewModel(@Nullable VideoViewModel2 viewModel) {
        updateRegistration(19, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80000 is part of every mask, so a new view model re-reads every value and
            // re-registers every observable field holder in the next pass.
            mDirtyFlags |= 0x80000l;
        }
        // Lets anything observing this binding as an Observable know that the viewModel variable
        // changed.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public VideoViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration, and the casts match what
     * executeBindings registered in each slot. Returning true asks the base class to schedule a
     * rebind. Unknown slots return false and are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideoSingleLensResolutionSelection((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelShowVideoRealTimeStitching((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelShowVideo((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowRealTimeStitchingSwitch((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelSpVideoStitchResolution((ObservableArrayList<String>) object, fieldId);
            case 5 :
                return onChangeViewModelFlatColorModeEnabled((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelContentTypeEnabled((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelShowContentType((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelBitrateEnabled((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelShowFlatColorMode((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelSpVideoSingleLensResolutionEnabled((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowSingleLensResolution((ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelModeEnabled((ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelSpVideoStitchResolutionEnabled((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelShowSaveOrigin((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelModeEntries((ObservableArrayList<String>) object, fieldId);
            case 16 :
                return onChangeViewModelContentType((ObservableArrayList<String>) object, fieldId);
            case 17 :
                return onChangeViewModelSpVideoSingleLensResolution((ObservableArrayList<String>) object, fieldId);
            case 18 :
                return onChangeViewModelRealTimeStitchEnabled((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModel((VideoViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id carried by a whole-object change from an ObservableInt, which is how
     * set() reports. Any other id returns false, so no rebind is requested.
     */
    private boolean onChangeViewModelVideoSingleLensResolutionSelection(ObservableInt ViewModelVideoSingleLensResolutionSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2, which only gates the visibility of layoutVideoRealTimeStitching.
     */
    private boolean onChangeViewModelShowVideoRealTimeStitching(ObservableInt ViewModelShowVideoRealTimeStitching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, read by the layoutVideo visibility step.
     */
    private boolean onChangeViewModelShowVideo(ObservableInt ViewModelShowVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8, which drives both the real-time stitching switch row and its divider.
     */
    private boolean onChangeViewModelShowRealTimeStitchingSwitch(ObservableInt ViewModelShowRealTimeStitchingSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableArrayList also reports changes with fieldId 0. Adding or removing entries
     * therefore sets bit 0x10 and re-applies the stitch resolution entries.
     */
    private boolean onChangeViewModelSpVideoStitchResolution(ObservableArrayList<String> ViewModelSpVideoStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x20, controlling only whether swFlatColorMode is enabled.
     */
    private boolean onChangeViewModelFlatColorModeEnabled(ObservableBoolean ViewModelFlatColorModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40, controlling only whether spVideoContentType is enabled.
     */
    private boolean onChangeViewModelContentTypeEnabled(ObservableBoolean ViewModelContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x80, shared by the content type row and its divider.
     */
    private boolean onChangeViewModelShowContentType(ObservableInt ViewModelShowContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x100, which enables or disables both arrow images and the seek bar together.
     */
    private boolean onChangeViewModelBitrateEnabled(ObservableBoolean ViewModelBitrateEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x200 for the flat color mode row visibility.
     */
    private boolean onChangeViewModelShowFlatColorMode(ObservableInt ViewModelShowFlatColorMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x400, controlling only whether spVideoSingleLensResolution is enabled.
     */
    private boolean onChangeViewModelSpVideoSingleLensResolutionEnabled(ObservableBoolean ViewModelSpVideoSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x800 for the single-lens resolution row and its divider.
     */
    private boolean onChangeViewModelShowSingleLensResolution(ObservableInt ViewModelShowSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x1000, controlling only whether spVideoMode is enabled.
     */
    private boolean onChangeViewModelModeEnabled(ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2000, controlling only whether spVideoStitchResolution is enabled.
     */
    private boolean onChangeViewModelSpVideoStitchResolutionEnabled(ObservableBoolean ViewModelSpVideoStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4000 for the save-origin row and its divider.
     */
    private boolean onChangeViewModelShowSaveOrigin(ObservableInt ViewModelShowSaveOrigin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes set bit 0x8000 and re-apply the mode spinner entries.
     */
    private boolean onChangeViewModelModeEntries(ObservableArrayList<String> ViewModelModeEntries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes set bit 0x10000 and re-apply the content type spinner entries.
     */
    private boolean onChangeViewModelContentType(ObservableArrayList<String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        return false;
    }
    /**
     * List changes set bit 0x20000 and re-apply the single-lens resolution spinner entries.
     */
    private boolean onChangeViewModelSpVideoSingleLensResolution(ObservableArrayList<String> ViewModelSpVideoSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x40000, controlling only whether swRealTimeStitching is enabled.
     */
    private boolean onChangeViewModelRealTimeStitchEnabled(ObservableBoolean ViewModelRealTimeStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        return false;
    }
    /**
     * Property notifications from the view model arrive here with their property id. A
     * whole-object change (id 0) dirties everything through 0x80000, while a named property
     * dirties only its own bit. An id with no match returns false and causes no rebind.
     */
    private boolean onChangeViewModel(VideoViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000l;
            }
            return true;
        }
        // mode
        if (fieldId == 43) {
            // Bit 0x100000 re-reads getMode and reselects the mode spinner position.
            synchronized(this) {
                    mDirtyFlags |= 0x100000l;
            }
            return true;
        }
        // contentTypeSelection
        if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000l;
            }
            return true;
        }
        // realTimeStitchChecked
        if (fieldId == 50) {
            // Bit 0x400000 re-reads getRealTimeStitchChecked and re-applies it to the switch.
            synchronized(this) {
                    mDirtyFlags |= 0x400000l;
            }
            return true;
        }
        // videoStitchResolutionSelection
        if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000l;
            }
            return true;
        }
        // bitrate
        if (fieldId == 9) {
            // Bit 0x1000000 refreshes both the seek bar progress and the "Mbps" label text.
            synchronized(this) {
                    mDirtyFlags |= 0x1000000l;
            }
            return true;
        }
        // progressChangeListener
        if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000l;
            }
            return true;
        }
        // videoSingleLensResolutionSelection
        if (fieldId == 68) {
            // Reuses bit 0x1 of local field 0. Replacing the videoSingleLensResolutionSelection
            // holder and changing its value then trigger the same step, which re-registers the
            // holder and reselects the spinner.
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        // flatColorModeChecked
        if (fieldId == 25) {
            synchronized(this) {
                    // Bit 0x4000000 re-reads getFlatColorModeChecked and re-applies it to the
                    // switch.
                    mDirtyFlags |= 0x4000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. It first reads every value whose mask matches the dirty snapshot,
     * re-registering observable holders as it goes, then writes those values into the views.
     * Values not read keep their defaults (0, false or null), but each write uses the same mask as
     * its read, so defaults only reach a view when the view model is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock means any change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once so that every read in this pass sees the same view model, even if
        // setViewModel runs meanwhile.
        VideoViewModel2 viewModel = mViewModel;
        int viewModelShowContentTypeGet = 0;
        int viewModelShowSaveOriginGet = 0;
        int viewModelShowSingleLensResolutionGet = 0;
        boolean viewModelBitrateEnabled = false;
        int viewModelShowFlatColorModeGet = 0;
        int viewModelShowVideoRealTimeStitchingGet = 0;
        int viewModelShowRealTimeStitchingSwitchGet = 0;
        int viewModelShowVideoGet = 0;
        int viewModelBitrate = 0;
        String javaLangStringViewModelBitrateMbps = null;
        OnClickListenerImpl viewModelOnRightBitrateClick = null;
        OnClickListenerImpl1 viewModelOnLeftBitrateClick = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        boolean viewModelContentTypeEnabled = false;
        ObservableArrayList<String> viewModelContentType = null;
        int viewModelContentTypeSelection = 0;
        boolean viewModelModeEnabled = false;
        ObservableArrayList<String> viewModelModeEntries = null;
        int viewModelMode = 0;
        boolean viewModelSpVideoSingleLensResolutionEnabled = false;
        ObservableArrayList<String> viewModelSpVideoSingleLensResolution = null;
        int viewModelVideoSingleLensResolutionSelectionGet = 0;
        boolean viewModelSpVideoStitchResolutionEnabled = false;
        ObservableArrayList<String> viewModelSpVideoStitchResolution = null;
        int viewModelVideoStitchResolutionSelection = 0;
        boolean viewModelFlatColorModeChecked = false;
        boolean viewModelFlatColorModeEnabled = false;
        boolean viewModelRealTimeStitchChecked = false;
        boolean viewModelRealTimeStitchEnabled = false;

        // 0xfffffff covers bits 0 to 27, every bit in use, so this outer test only skips the reads
        // when nothing at all is dirty.
        if ((dirtyFlags & 0xfffffffl) != 0) {
            // Each mask is the field's own bit plus 0x80000 (new view model) plus 0x8000000 (full
            // rebind). Here 0x8080001 = 0x8000000 + 0x80000 + 0x1, so the holder is fetched again
            // whenever it may have been replaced.
            if ((dirtyFlags & 0x8080001l) != 0) {
                ObservableInt viewModelVideoSingleLensResolutionSelection = null;
                if (viewModel != null) {
                    // read viewModel.videoSingleLensResolutionSelection
                    viewModelVideoSingleLensResolutionSelection = viewModel.getVideoSingleLensResolutionSelection();
                }
                // Moves the slot 0 observer onto the current holder and drops the old one. A null
                // holder just unregisters the slot, so a missing field leaves the position at its
                // default 0.
                updateRegistration(0, viewModelVideoSingleLensResolutionSelection);

                if (viewModelVideoSingleLensResolutionSelection != null) {
                    // read viewModel.videoSingleLensResolutionSelection.get()
                    viewModelVideoSingleLensResolutionSelectionGet = viewModelVideoSingleLensResolutionSelection.get();
                }
            }
            // realTimeStitchChecked is a plain property, not an observable holder, so no
            // registration is needed. Its updates depend on the view model raising property id 50.
            if ((dirtyFlags & 0x8480000l) != 0 && viewModel != null) {
                // read viewModel.realTimeStitchChecked
                viewModelRealTimeStitchChecked = viewModel.getRealTimeStitchChecked();
            }
            if ((dirtyFlags & 0x8080002l) != 0) {
                ObservableInt viewModelShowVideoRealTimeStitching = null;
                if (viewModel != null) {
                    // read viewModel.showVideoRealTimeStitching
                    viewModelShowVideoRealTimeStitching = viewModel.getShowVideoRealTimeStitching();
                }
                updateRegistration(1, viewModelShowVideoRealTimeStitching);

                if (viewModelShowVideoRealTimeStitching != null) {
                    // read viewModel.showVideoRealTimeStitching.get()
                    viewModelShowVideoRealTimeStitchingGet = viewModelShowVideoRealTimeStitching.get();
                }
            }
            if ((dirtyFlags & 0x8080004l) != 0) {
                ObservableInt viewModelShowVideo = null;
                if (viewModel != null) {
                    // read viewModel.showVideo
                    viewModelShowVideo = viewModel.getShowVideo();
                }
                updateRegistration(2, viewModelShowVideo);

                if (viewModelShowVideo != null) {
                    // read viewModel.showVideo.get()
                    viewModelShowVideoGet = viewModelShowVideo.get();
                }
            }
            if ((dirtyFlags & 0x8080008l) != 0) {
                ObservableInt viewModelShowRealTimeStitchingSwitch = null;
                if (viewModel != null) {
                    // read viewModel.showRealTimeStitchingSwitch
                    viewModelShowRealTimeStitchingSwitch = viewModel.getShowRealTimeStitchingSwitch();
                }
                updateRegistration(3, viewModelShowRealTimeStitchingSwitch);

                if (viewModelShowRealTimeStitchingSwitch != null) {
                    // read viewModel.showRealTimeStitchingSwitch.get()
                    viewModelShowRealTimeStitchingSwitchGet = viewModelShowRealTimeStitchingSwitch.get();
                }
            }
            // The list is kept as-is rather than read element by element. Registering slot 4 makes
            // later additions or removals set 0x10 and reapply the entries.
            if ((dirtyFlags & 0x8080010l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spVideoStitchResolution
                    viewModelSpVideoStitchResolution = viewModel.getSpVideoStitchResolution();
                }
                updateRegistration(4, viewModelSpVideoStitchResolution);
            }
            if ((dirtyFlags & 0x8080020l) != 0) {
                ObservableBoolean viewModelFlatColorModeEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.flatColorModeEnabled
                    viewModelFlatColorModeEnabledJavaLangObjectNull = viewModel.getFlatColorModeEnabled();
                }
                // If getFlatColorModeEnabled returns null, the switch ends up disabled, since the
                // default false stays in place.
                updateRegistration(5, viewModelFlatColorModeEnabledJavaLangObjectNull);

                if (viewModelFlatColorModeEnabledJavaLangObjectNull != null) {
                    // read viewModel.flatColorModeEnabled.get()
                    viewModelFlatColorModeEnabled = viewModelFlatColorModeEnabledJavaLangObjectNull.get();
                }
            }
            if ((dirtyFlags & 0x8080040l) != 0) {
                ObservableBoolean viewModelContentTypeEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.contentTypeEnabled
                    viewModelContentTypeEnabledJavaLangObjectNull = viewModel.getContentTypeEnabled();
                }
                updateRegistration(6, viewModelContentTypeEnabledJavaLangObjectNull);

                if (viewModelContentTypeEnabledJavaLangObjectNull != null) {
                    // read viewModel.contentTypeEnabled.get()
                    viewModelContentTypeEnabled = viewModelContentTypeEnabledJavaLangObjectNull.get();
                }
            }
            // Mask 0x8180000 = full rebind + new view model + 0x100000 from the mode property.
            if ((dirtyFlags & 0x8180000l) != 0 && viewModel != null) {
                // read viewModel.mode
                viewModelMode = viewModel.getMode();
            }
            // Mask 0xa080000 includes 0x2000000, so replacing the progress listener on the view
            // model re-attaches it without touching other views.
            if ((dirtyFlags & 0xa080000l) != 0 && viewModel != null) {
                // read viewModel.progressChangeListener
                viewModelProgressChangeListener = viewModel.getProgressChangeListener();
            }
            // Only when a view model exists are the click holders pointed at it. When it is null,
            // both listener locals stay null and the arrows lose their click handlers.
            if ((dirtyFlags & 0x8080000l) != 0 && viewModel != null) {
                // reuse the click listener stubs, pointed at the current view model
                if (rightBitrateClickListener == null) {
                    rightBitrateClickListener = new OnClickListenerImpl();
                }
                // setValue returns the holder itself for a non-null view model, so the same
                // listener object stays attached across rebinds.
                viewModelOnRightBitrateClick = rightBitrateClickListener.setValue(viewModel);
                if (leftBitrateClickListener == null) {
                    leftBitrateClickListener = new OnClickListenerImpl1();
                }
                viewModelOnLeftBitrateClick = leftBitrateClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x8080080l) != 0) {
                ObservableInt viewModelShowContentType = null;
                if (viewModel != null) {
                    // read viewModel.showContentType
                    viewModelShowContentType = viewModel.getShowContentType();
                }
                updateRegistration(7, viewModelShowContentType);

                if (viewModelShowContentType != null) {
                    // read viewModel.showContentType.get()
                    viewModelShowContentTypeGet = viewModelShowContentType.get();
                }
            }
            if ((dirtyFlags & 0x8080100l) != 0) {
                ObservableBoolean viewModelBitrateEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.bitrateEnabled
                    viewModelBitrateEnabledJavaLangObjectNull = viewModel.getBitrateEnabled();
                }
                updateRegistration(8, viewModelBitrateEnabledJavaLangObjectNull);

                if (viewModelBitrateEnabledJavaLangObjectNull != null) {
                    // read viewModel.bitrateEnabled.get()
                    viewModelBitrateEnabled = viewModelBitrateEnabledJavaLangObjectNull.get();
                }
            }
            if ((dirtyFlags & 0x8080200l) != 0) {
                ObservableInt viewModelShowFlatColorMode = null;
                if (viewModel != null) {
                    // read viewModel.showFlatColorMode
                    viewModelShowFlatColorMode = viewModel.getShowFlatColorMode();
                }
                updateRegistration(9, viewModelShowFlatColorMode);

                if (viewModelShowFlatColorMode != null) {
                    // read viewModel.showFlatColorMode.get()
                    viewModelShowFlatColorModeGet = viewModelShowFlatColorMode.get();
                }
            }
            if ((dirtyFlags & 0x8080400l) != 0) {
                ObservableBoolean viewModelSpVideoSingleLensResolutionEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.spVideoSingleLensResolutionEnabled
                    viewModelSpVideoSingleLensResolutionEnabledJavaLangObjectNull = viewModel.getSpVideoSingleLensResolutionEnabled();
                }
                updateRegistration(10, viewModelSpVideoSingleLensResolutionEnabledJavaLangObjectNull);

                if (viewModelSpVideoSingleLensResolutionEnabledJavaLangObjectNull != null) {
                    // read viewModel.spVideoSingleLensResolutionEnabled.get()
                    viewModelSpVideoSingleLensResolutionEnabled = viewModelSpVideoSingleLensResolutionEnabledJavaLangObjectNull.get();
                }
            }
            if ((dirtyFlags & 0x8080800l) != 0) {
                ObservableInt viewModelShowSingleLensResolution = null;
                if (viewModel != null) {
                    // read viewModel.showSingleLensResolution
                    viewModelShowSingleLensResolution = viewModel.getShowSingleLensResolution();
                }
                updateRegistration(11, viewModelShowSingleLensResolution);

                if (viewModelShowSingleLensResolution != null) {
                    // read viewModel.showSingleLensResolution.get()
                    viewModelShowSingleLensResolutionGet = viewModelShowSingleLensResolution.get();
                }
            }
            if ((dirtyFlags & 0x8081000l) != 0) {
                ObservableBoolean viewModelModeEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.modeEnabled
                    viewModelModeEnabledJavaLangObjectNull = viewModel.getModeEnabled();
                }
                updateRegistration(12, viewModelModeEnabledJavaLangObjectNull);

                if (viewModelModeEnabledJavaLangObjectNull != null) {
                    // read viewModel.modeEnabled.get()
                    viewModelModeEnabled = viewModelModeEnabledJavaLangObjectNull.get();
                }
            }
            if ((dirtyFlags & 0x8082000l) != 0) {
                ObservableBoolean viewModelSpVideoStitchResolutionEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.spVideoStitchResolutionEnabled
                    viewModelSpVideoStitchResolutionEnabledJavaLangObjectNull = viewModel.getSpVideoStitchResolutionEnabled();
                }
                updateRegistration(13, viewModelSpVideoStitchResolutionEnabledJavaLangObjectNull);

                if (viewModelSpVideoStitchResolutionEnabledJavaLangObjectNull != null) {
                    // read viewModel.spVideoStitchResolutionEnabled.get()
                    viewModelSpVideoStitchResolutionEnabled = viewModelSpVideoStitchResolutionEnabledJavaLangObjectNull.get();
                }
            }
            if ((dirtyFlags & 0x8084000l) != 0) {
                ObservableInt viewModelShowSaveOrigin = null;
                if (viewModel != null) {
                    // read viewModel.showSaveOrigin
                    viewModelShowSaveOrigin = viewModel.getShowSaveOrigin();
                }
                updateRegistration(14, viewModelShowSaveOrigin);

                if (viewModelShowSaveOrigin != null) {
                    // read viewModel.showSaveOrigin.get()
                    viewModelShowSaveOriginGet = viewModelShowSaveOrigin.get();
                }
            }
            if ((dirtyFlags & 0x8088000l) != 0) {
                if (viewModel != null) {
                    // read viewModel.modeEntries
                    viewModelModeEntries = viewModel.getModeEntries();
                }
                updateRegistration(15, viewModelModeEntries);
            }
            // Progress and label share this mask, so they always change together. With
            // getBitrate() returning 40 the label becomes "40Mbps"; with no view model it becomes
            // "0Mbps".
            if ((dirtyFlags & 0x9080000l) != 0) {
                if (viewModel != null) {
                    // read viewModel.bitrate
                    viewModelBitrate = viewModel.getBitrate();
                }

                // read (viewModel.bitrate) + ("Mbps")
                javaLangStringViewModelBitrateMbps = (viewModelBitrate) + ("Mbps");
            }
            if ((dirtyFlags & 0x8280000l) != 0 && viewModel != null) {
                // read viewModel.contentTypeSelection
                viewModelContentTypeSelection = viewModel.getContentTypeSelection();
            }
            // Mask 0x8090000 covers the content type list's own bit 0x10000, so list edits only
            // refresh the entries, not the selection.
            if ((dirtyFlags & 0x8090000l) != 0) {
                if (viewModel != null) {
                    // read viewModel.contentType
                    viewModelContentType = viewModel.getContentType();
                }
                updateRegistration(16, viewModelContentType);
            }
            if ((dirtyFlags & 0x80a0000l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spVideoSingleLensResolution
                    viewModelSpVideoSingleLensResolution = viewModel.getSpVideoSingleLensResolution();
                }
                updateRegistration(17, viewModelSpVideoSingleLensResolution);
            }
            // Mask 0x80c0000 is 0x8000000 + 0x80000 + 0x40000, the bit of local field 18.
            if ((dirtyFlags & 0x80c0000l) != 0) {
                ObservableBoolean viewModelRealTimeStitchEnabledJavaLangObjectNull = null;
                if (viewModel != null) {
                    // read viewModel.realTimeStitchEnabled
                    viewModelRealTimeStitchEnabledJavaLangObjectNull = viewModel.getRealTimeStitchEnabled();
                }
                updateRegistration(18, viewModelRealTimeStitchEnabledJavaLangObjectNull);

                if (viewModelRealTimeStitchEnabledJavaLangObjectNull != null) {
                    // read viewModel.realTimeStitchEnabled.get()
                    viewModelRealTimeStitchEnabled = viewModelRealTimeStitchEnabledJavaLangObjectNull.get();
                }
            }
            // Mask 0xc080000 adds bit 0x4000000 from property id 25, flatColorModeChecked.
            if ((dirtyFlags & 0xc080000l) != 0 && viewModel != null) {
                // read viewModel.flatColorModeChecked
                viewModelFlatColorModeChecked = viewModel.getFlatColorModeChecked();
            }
            // Mask 0x8880000 adds bit 0x800000 from property id 69, set after the stitch
            // resolution listener writes back.
            if ((dirtyFlags & 0x8880000l) != 0 && viewModel != null) {
                // read viewModel.videoStitchResolutionSelection
                viewModelVideoStitchResolutionSelection = viewModel.getVideoStitchResolutionSelection();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8080080l) != 0) {
            // The int from showContentType is passed straight to setVisibility. With no view model
            // it stays 0, which Android treats as View.VISIBLE.
            this.dividerVideoContentType.setVisibility(viewModelShowContentTypeGet);
            this.layoutVideoContentType.setVisibility(viewModelShowContentTypeGet);
        }
        if ((dirtyFlags & 0x8080008l) != 0) {
            // Divider and row share one visibility value, so the divider never shows without its
            // row.
            this.dividerVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchGet);
            this.layoutVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchGet);
        }
        if ((dirtyFlags & 0x8084000l) != 0) {
            this.dividerVideoSaveOrigin.setVisibility(viewModelShowSaveOriginGet);
            this.layoutVideoSaveOrigin.setVisibility(viewModelShowSaveOriginGet);
        }
        if ((dirtyFlags & 0x8080800l) != 0) {
            this.dividerVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionGet);
            this.layoutVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionGet);
        }
        if ((dirtyFlags & 0x8080100l) != 0) {
            // The arrow images go through BindingAdapters.setEnabled while the seek bar uses its
            // own setEnabled, but all three follow the same bitrateEnabled value.
            BindingAdapters.setEnabled(this.ivLeftVideoBitrate, viewModelBitrateEnabled);
            BindingAdapters.setEnabled(this.ivRightVideoBitrate, viewModelBitrateEnabled);
            this.sbVideoBitrate.setEnabled(viewModelBitrateEnabled);
        }
        // Attaching listeners needs only 0x80000 or a full rebind, because the handler methods are
        // fixed and only the target view model changes.
        if ((dirtyFlags & 0x8080000l) != 0) {
            this.ivLeftVideoBitrate.setOnClickListener(viewModelOnLeftBitrateClick);
            this.ivRightVideoBitrate.setOnClickListener(viewModelOnRightBitrateClick);
        }
        if ((dirtyFlags & 0x8080200l) != 0) {
            this.layoutVideoFlatColorMode.setVisibility(viewModelShowFlatColorModeGet);
        }
        if ((dirtyFlags & 0x8080002l) != 0) {
            this.layoutVideoRealTimeStitching.setVisibility(viewModelShowVideoRealTimeStitchingGet);
        }
        if ((dirtyFlags & 0x8080004l) != 0) {
            // Hiding layoutVideo hides every setting inside it, whatever the row-level visibility
            // values are.
            this.layoutVideo.setVisibility(viewModelShowVideoGet);
        }
        if ((dirtyFlags & 0x9080000l) != 0) {
            // The seek bar takes the raw bitrate as progress, so its min and max must cover the
            // values the view model produces.
            this.sbVideoBitrate.setProgress(viewModelBitrate);
            TextViewBindingAdapter.setText(this.tvVideoBitrate, javaLangStringViewModelBitrateMbps);
        }
        if ((dirtyFlags & 0xa080000l) != 0) {
            // Null is passed on when there is no view model, so the seek bar then has no progress
            // listener from the view model.
            BindingAdapters.setOnProgressChangeListener(this.sbVideoBitrate, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x8080040l) != 0) {
            this.spVideoContentType.setEnabled(viewModelContentTypeEnabled);
        }
        // Entries come before the selection for this spinner in the write phase, so the position
        // is applied against the adapter just installed.
        if ((dirtyFlags & 0x8090000l) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoContentType, viewModelContentType);
        }
        if ((dirtyFlags & 0x8280000l) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoContentType, viewModelContentTypeSelection);
        }
        // 0x8000000 is set only by invalidateAll, so the item-selected and checked listeners are
        // attached on the first full pass and after any later full invalidation. They do not
        // change with the view model, because each listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x8000000l) != 0) {
            // attach the two-way binding listeners once, on the first full rebind
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoContentType, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, contentTypeSelectionListener);
            // An InverseBindingListener without extra OnItemSelected or OnNothingSelected
            // callbacks still makes the adapter call onChange on every selection.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoMode, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, modeSelectionListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoSingleLensResolution, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, singleLensResolutionSelectionListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoStitchResolution, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, stitchResolutionSelectionListener);
            CompoundButtonBindingAdapter.setListeners(this.swFlatColorMode, (CompoundButton.OnCheckedChangeListener) null, flatColorModeCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.swRealTimeStitching, (CompoundButton.OnCheckedChangeListener) null, realTimeStitchingCheckedListener);
        }
        if ((dirtyFlags & 0x8081000l) != 0) {
            this.spVideoMode.setEnabled(viewModelModeEnabled);
        }
        if ((dirtyFlags & 0x8088000l) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoMode, viewModelModeEntries);
        }
        if ((dirtyFlags & 0x8180000l) != 0) {
            // This pushes the view model's mode into the spinner; the user's choice flows back
            // through modeSelectionListener.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoMode, viewModelMode);
        }
        if ((dirtyFlags & 0x8080400l) != 0) {
            this.spVideoSingleLensResolution.setEnabled(viewModelSpVideoSingleLensResolutionEnabled);
        }
        if ((dirtyFlags & 0x80a0000l) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoSingleLensResolution, viewModelSpVideoSingleLensResolution);
        }
        if ((dirtyFlags & 0x8080001l) != 0) {
            // The position comes from the ObservableInt read in the first phase, which is 0 when
            // the holder or the view model is missing.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoSingleLensResolution, viewModelVideoSingleLensResolutionSelectionGet);
        }
        if ((dirtyFlags & 0x8082000l) != 0) {
            this.spVideoStitchResolution.setEnabled(viewModelSpVideoStitchResolutionEnabled);
        }
        if ((dirtyFlags & 0x8080010l) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoStitchResolution, viewModelSpVideoStitchResolution);
        }
        if ((dirtyFlags & 0x8880000l) != 0) {
            // Programmatic selection also makes the spinner fire its selection callback, which
            // writes the same value back through stitchResolutionSelectionListener.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoStitchResolution, viewModelVideoStitchResolutionSelection);
        }
        if ((dirtyFlags & 0xc080000l) != 0) {
            // The library's setChecked only changes the switch when the value differs, which stops
            // the write-back listener from looping with this step.
            CompoundButtonBindingAdapter.setChecked(this.swFlatColorMode, viewModelFlatColorModeChecked);
        }
        if ((dirtyFlags & 0x8080020l) != 0) {
            this.swFlatColorMode.setEnabled(viewModelFlatColorModeEnabled);
        }
        if ((dirtyFlags & 0x8480000l) != 0) {
            // Checked state and enabled state for this switch use different bits, 0x400000 and
            // 0x40000, so each can change on its own.
            CompoundButtonBindingAdapter.setChecked(this.swRealTimeStitching, viewModelRealTimeStitchChecked);
        }
        if ((dirtyFlags & 0x80c0000l) != 0) {
            this.swRealTimeStitching.setEnabled(viewModelRealTimeStitchEnabled);
        }
    }

    /**
     * Uses the process-wide default DataBindingComponent; the overload below lets callers supply
     * their own.
     */
    @NonNull
    public static FragmentVideoViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the layout tag,
        // optionally attaching to root.
        return (FragmentVideoViewPro2Binding) DataBindingUtil.inflate(inflater, com.melsatra.pro.R.layout.fragment_video_view_pro2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVideoViewPro2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root ScrollView gets no LayoutParams from a container
        // until it is added to one.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_video_view_pro2, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVideoViewPro2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose tag matches this layout's marker string, which means the view
     * really came from fragment_video_view_pro2. Any other view, including one without a tag,
     * raises a RuntimeException.
     */
    @NonNull
    public static FragmentVideoViewPro2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_video_view_pro2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoViewPro2Binding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model to call back into. It is replaced on each rebind rather than creating a
         * new listener.
         */
        private VideoViewModel2 value;
        /**
         * Returning null for a null view model lets executeBindings attach no click listener at
         * all instead of one with no target.
         */
        public OnClickListenerImpl setValue(VideoViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to onRightBitrateClick of the view model stored by the last
         * setValue.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightBitrateClick(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but dispatches to the left-arrow handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private VideoViewModel2 value;
        public OnClickListenerImpl1 setValue(VideoViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onLeftBitrateClick on whichever view model setValue last
            // stored.
            this.value.onLeftBitrateClick(arg0); 
        }
    }
}
