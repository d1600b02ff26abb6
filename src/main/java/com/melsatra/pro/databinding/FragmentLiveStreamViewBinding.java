/*
 * Binds a live-streaming settings screen, rooted in a ScrollView, to a LiveStreamViewModel. View
 * model values and the observable fields it exposes set the visibility, enabled state, entries,
 * selection, checked state and text of spinners, switches, a discrete seek bar and text views,
 * while inverse listeners write spinner positions and switch states back into the view model. All
 * pending work is kept in one 64-bit dirty mask, mDirtyFlags, guarded by synchronized(this):
 * setViewModel, invalidateAll and the per-field change handlers reached through onFieldChange only
 * set bits and request a rebind. executeBindings later takes and clears the mask, reads only the
 * values whose bits are set, re-registers the observables it read and pushes the results into the
 * views. Instances come from the static inflate and bind factories, which end in the constructor;
 * it locates the views, tags the root and calls invalidateAll so the first executeBindings applies
 * every expression and installs the listeners.
 */
package com.melsatra.pro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel;
import com.melsatra.titan.R;

/**
 * Each instance owns one inflated view tree and at most one view model at a time. The views are
 * final and assigned once in the constructor, while the view model, the two lazily built click
 * listeners and the dirty mask change over its life. Reads and writes of mDirtyFlags always happen
 * inside synchronized(this), so change callbacks that set bits and executeBindings, which takes
 * and clears them, see a consistent mask.
 */
public class FragmentLiveStreamViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout binds no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding indexes 21 to 26 for views that carry an id but no binding
     * expression; mapBindings uses it to place those views in the bindings array by id rather than
     * by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once in the static initializer, before any constructor runs, and only read after
        // that.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_live_framerate, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_live_bitrate, 22);
        sViewsWithIds.put(R.id.divider_live_single_lens_resolution, 23);
        sViewsWithIds.put(com.melsatra.pro.R.id.layout_live_bitrate, 24);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_bitrate_name, 25);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_live_url, 26);
    }
    // views
    @Nullable
    public final android.view.View dividerLiveBitrate;
    /**
     * Framerate divider at binding index 21; it shares the showFramerate visibility value with
     * layoutLiveFramerate, so the two always show or hide together.
     */
    @Nullable
    public final android.view.View dividerLiveFramerate;
    /**
     * Single-lens resolution divider at index 23; executeBindings gives it the same visibility as
     * layoutLiveSingleLensResolution.
     */
    @Nullable
    public final android.view.View dividerLiveSingleLensResolution;
    /**
     * Left bitrate arrow at index 10; its enabled state comes from enabledLiveStitchBitrate and
     * its clicks go to viewModel.onLeftBitrateClick through OnClickListenerImpl1.
     */
    @NonNull
    public final android.widget.ImageView ivLeftLiveBitrate;
    /**
     * Arrow beside the streaming URL at index 18; only its visibility is bound, from
     * showStreamUrlArrow.
     */
    @NonNull
    public final android.widget.ImageView ivLiveArrow;
    /**
     * Right bitrate arrow at index 12, bound like the left one but calling
     * viewModel.onRightBitrateClick through OnClickListenerImpl.
     */
    @NonNull
    public final android.widget.ImageView ivRightLiveBitrate;
    @NonNull
    public final android.widget.LinearLayout layoutLiveBitrate;
    /**
     * Framerate row at index 8, shown or hidden together with dividerLiveFramerate.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutLiveFramerate;
    @NonNull
    public final android.widget.LinearLayout layoutLiveSingleLensResolution;
    /**
     * Streaming URL row at index 16; two separate observables drive it,
     * enabledLayoutLiveStreamingUrl for its enabled state and showStreamUrl for its visibility.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutLiveStreamingUrl;
    /**
     * Root of the layout at index 0; private because no expression is bound to it, but its tag is
     * still cleared and then replaced by setRootTag.
     */
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * Unnamed container at index 1 whose visibility follows viewModel.showLive; private because it
     * has no id to expose.
     */
    @NonNull
    private final android.widget.LinearLayout boundLayout1;
    /**
     * Unnamed container at index 5 whose visibility follows viewModel.showLiveFormat.
     */
    @NonNull
    private final android.widget.LinearLayout boundLayout5;
    /**
     * Bitrate seek bar at index 11; its progress, enabled state and progress listener are all
     * bound, so the same liveStitchBitrate value drives both this bar and tvLiveBitrate.
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbLiveBitrate;
    /**
     * Content-type spinner at index 3; entries come from viewModel.contentType, its selection is
     * bound both ways through contentTypeSelection and spLiveContentTypeSelectionListener.
     */
    @NonNull
    public final android.widget.Spinner spLiveContentType;
    @NonNull
    public final android.widget.Spinner spLiveFormat;
    /**
     * Mode spinner at index 2; only its selection and enabled state are bound, its entries are
     * never set here.
     */
    @NonNull
    public final android.widget.Spinner spLiveMode;
    @NonNull
    public final android.widget.Spinner spLiveProjection;
    @NonNull
    public final android.widget.Spinner spLiveSingleLensResolution;
    @NonNull
    public final android.widget.Spinner spLiveStitchResolution;
    /**
     * Switch at index 19 with two-way checked binding through saveOriginChecked, plus separate
     * bindings for clickable and enabled.
     */
    @NonNull
    public final android.widget.Switch swLiveSaveOrigin;
    @NonNull
    public final android.widget.Switch swLiveSaveStitch;
    /**
     * Label at index 25, found through sViewsWithIds; no expression targets it, so executeBindings
     * never touches it.
     */
    @NonNull
    public final android.widget.TextView tvBitrateName;
    /**
     * Shows the bitrate as the number followed by "Mbps", built in executeBindings.
     */
    @NonNull
    public final android.widget.TextView tvLiveBitrate;
    /**
     * Shows live_framerate formatted with the view model's framerate integer.
     */
    @NonNull
    public final android.widget.TextView tvLiveFramerate;
    @NonNull
    public final android.widget.TextView tvLiveUrl;
    /**
     * Shows viewModel.getLiveUrl() directly; a null view model leaves it with null text.
     */
    @NonNull
    public final android.widget.TextView tvLiveUrlValue;
    // variables
    @Nullable
    private LiveStreamViewModel mViewModel;
    // listeners
    private OnClickListenerImpl1 leftBitrateClickListener;
    /**
     * Both click listener holders start null and are created on the first executeBindings that has
     * a view model, then reused on later rebinds with setValue swapping in the current view model.
     */
    private OnClickListenerImpl rightBitrateClickListener;
    /**
     * Inverse binding for the content-type spinner: the spinner adapter calls onChange after the
     * user picks an item, and the chosen position is written to the view model.
     */
    private android.databinding.InverseBindingListener spLiveContentTypeSelectionListener = new android.databinding.InverseBindingListener() {
        // Reads the position from the spinner itself rather than from an argument, so the value
        // pushed back is whatever the spinner currently shows, for example position 2 after the
        // third entry is picked.
        @Override
        public void onChange() {
            // Inverse of viewModel.getContentTypeSelection()
            int contentTypeSelection = spLiveContentType.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            // mViewModel is copied into a local first so a concurrent setViewModel(null) between
            // the check and the call cannot cause a null dereference; with no view model the
            // user's choice is simply not stored.
            if (viewModel != null) {
                viewModel.setContentTypeSelection(contentTypeSelection);
            }
        }
    };
    /**
     * Same inverse pattern for the format spinner, feeding setFormatSelection.
     */
    private android.databinding.InverseBindingListener spLiveFormatSelectionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFormatSelection()
            int formatSelection = spLiveFormat.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setFormatSelection(formatSelection);
            }
        }
    };
    /**
     * Inverse binding for the mode spinner; the mode value stored in the view model is the
     * spinner's item position, so positions and mode numbers must stay in the same order.
     */
    private android.databinding.InverseBindingListener spLiveModeSelectionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMode()
            int mode = spLiveMode.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setMode(mode);
            }
        }
    };
    /**
     * Same inverse pattern for the projection spinner, feeding setProjectionSelection.
     */
    private android.databinding.InverseBindingListener spLiveProjectionSelectionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getProjectionSelection()
            int projectionSelection = spLiveProjection.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setProjectionSelection(projectionSelection);
            }
        }
    };
    /**
     * Same inverse pattern for the single-lens resolution spinner, feeding
     * setSingleResolutionSelection.
     */
    private android.databinding.InverseBindingListener spLiveSingleLensResolutionSelectionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSingleResolutionSelection()
            int singleResolutionSelection = spLiveSingleLensResolution.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSingleResolutionSelection(singleResolutionSelection);
            }
        }
    };
    /**
     * Same inverse pattern for the stitch resolution spinner, feeding
     * setStitchResolutionSelection.
     */
    private android.databinding.InverseBindingListener spLiveStitchResolutionSelectionListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStitchResolutionSelection()
            int stitchResolutionSelection = spLiveStitchResolution.getSelectedItemPosition();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setStitchResolutionSelection(stitchResolutionSelection);
            }
        }
    };
    /**
     * Inverse binding for the save-origin switch; it reads isChecked after the change and stores
     * it through setSaveOriginChecked.
     */
    private android.databinding.InverseBindingListener swLiveSaveOriginCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSaveOriginChecked()
            boolean saveOriginChecked = swLiveSaveOrigin.isChecked();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSaveOriginChecked(saveOriginChecked);
            }
        }
    };
    /**
     * Same inverse pattern for the save-stitch switch, feeding setSaveStitchChecked.
     */
    private android.databinding.InverseBindingListener swLiveSaveStitchCheckedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSaveStitchChecked()
            boolean saveStitchChecked = swLiveSaveStitch.isChecked();
            // Set it to inverse binding in ViewModel
            LiveStreamViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSaveStitchChecked(saveStitchChecked);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffl;
    // Standard Constructor
    public FragmentLiveStreamViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
         // 24 is the number of local observable slots, matching cases 0 to 23 of onFieldChange;
         // the view model itself takes slot 7 and the other slots hold its ObservableBoolean,
         // ObservableInt and ObservableArrayList fields.
         super(bindingComponent, root, 24);
        // Walks the view tree once and fills an array of 27 slots, indexes 0 to 26: tagged views
        // land at their tag index, and the views named in sViewsWithIds land at 21 to 26.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        // The dividers, layoutLiveBitrate, tvBitrateName and tvLiveUrl are taken from the id-based
        // slots and keep their tags, since they were never tagged for binding.
        this.dividerLiveBitrate =  (android.view.View) bindings[22];
        this.dividerLiveFramerate =  (android.view.View) bindings[21];
        this.dividerLiveSingleLensResolution =  (android.view.View) bindings[23];
        this.ivLeftLiveBitrate =  (android.widget.ImageView) bindings[10];
        // Clearing the tag used to locate the view hands the tag back to the app, so later code
        // that reads or sets tags on these views finds no binding marker.
        this.ivLeftLiveBitrate.setTag(null);
        this.ivLiveArrow =  (android.widget.ImageView) bindings[18];
        this.ivLiveArrow.setTag(null);
        this.ivRightLiveBitrate =  (android.widget.ImageView) bindings[12];
        this.ivRightLiveBitrate.setTag(null);
        this.layoutLiveBitrate =  (android.widget.LinearLayout) bindings[24];
        this.layoutLiveFramerate =  (android.widget.RelativeLayout) bindings[8];
        this.layoutLiveFramerate.setTag(null);
        this.layoutLiveSingleLensResolution =  (android.widget.LinearLayout) bindings[14];
        this.layoutLiveSingleLensResolution.setTag(null);
        this.layoutLiveStreamingUrl =  (android.widget.RelativeLayout) bindings[16];
        this.layoutLiveStreamingUrl.setTag(null);
        // Index 0 is the layout root; its tag is cleared here and then replaced by setRootTag
        // below.
        this.rootScrollView =  (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.boundLayout1 =  (android.widget.LinearLayout) bindings[1];
        this.boundLayout1.setTag(null);
        this.boundLayout5 =  (android.widget.LinearLayout) bindings[5];
        this.boundLayout5.setTag(null);
        this.sbLiveBitrate =  (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[11];
        this.sbLiveBitrate.setTag(null);
        this.spLiveContentType =  (android.widget.Spinner) bindings[3];
        this.spLiveContentType.setTag(null);
        this.spLiveFormat =  (android.widget.Spinner) bindings[6];
        this.spLiveFormat.setTag(null);
        this.spLiveMode =  (android.widget.Spinner) bindings[2];
        this.spLiveMode.setTag(null);
        this.spLiveProjection =  (android.widget.Spinner) bindings[4];
        this.spLiveProjection.setTag(null);
        this.spLiveSingleLensResolution =  (android.widget.Spinner) bindings[15];
        this.spLiveSingleLensResolution.setTag(null);
        this.spLiveStitchResolution =  (android.widget.Spinner) bindings[7];
        this.spLiveStitchResolution.setTag(null);
        this.swLiveSaveOrigin =  (android.widget.Switch) bindings[19];
        this.swLiveSaveOrigin.setTag(null);
        this.swLiveSaveStitch =  (android.widget.Switch) bindings[20];
        this.swLiveSaveStitch.setTag(null);
        // Found by id, so no binding tag needs clearing.
        this.tvBitrateName =  (android.widget.TextView) bindings[25];
        this.tvLiveBitrate =  (android.widget.TextView) bindings[13];
        this.tvLiveBitrate.setTag(null);
        this.tvLiveFramerate =  (android.widget.TextView) bindings[9];
        this.tvLiveFramerate.setTag(null);
        this.tvLiveUrl =  (android.widget.TextView) bindings[26];
        this.tvLiveUrlValue =  (android.widget.TextView) bindings[17];
        this.tvLiveUrlValue.setTag(null);
        // Attaches this binding to the root view so code that holds only the view can get the same
        // binding back.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, which also installs the
        // inverse listeners guarded by flag 36.
        invalidateAll();
    }

    /**
     * Forces a full rebind without needing a view model change.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 36, yet every condition in executeBindings includes that bit, so
                // every read and every view update runs; for example 0x1000000000 & 0x1000000081
                // is non-zero, so the save-origin clickable block runs even though flag 0 is
                // clear.
                mDirtyFlags = 0x1000000000l;
        }
        // Outside the lock so scheduling the rebind does not hold this object's monitor.
        requestRebind();
    }

    /**
     * Reports whether any change is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts; executeBindings clears the whole mask at once, so this turns
            // false only after a rebind has started.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point used by code that sets layout variables by id; only id 70, the view
     * model variable, is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id, or a wrong object type passed with id 70, is not silently ignored: a wrong
        // type throws ClassCastException from the cast, while an unknown id just returns false.
        if (70 == variableId) {
            setViewModel((LiveStreamViewModel) variable);
        }
        else {
            // False tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model; passing null is allowed and makes the next rebind fall back
     * to default values, so booleans become false, integers 0 and lists and text null.
     */
    public void setViewModel(@Nullable LiveStreamViewModel ViewModel) {
        // Moves the property-change registration in slot 7 from the old view model to the new one,
        // so property changes from the old instance no longer mark this binding dirty; the type
        // therefore has to be an android.databinding.Observable.
        updateRegistration(7, ViewModel);
        // Assigned after the registration and before the dirty bit, so the executeBindings that
        // the bit triggers reads the new instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 7 appears in every condition of executeBindings except the
            // listener-installation block, so a new view model refreshes every bound value and
            // re-registers all nested observables.
            mDirtyFlags |= 0x80l;
        }
        // Tells observers of this binding that the view model variable changed.
        notifyPropertyChanged(70);
        // Only schedules the rebind; the views change later when executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public LiveStreamViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when an observable in local slot localFieldId reports a change to property fieldId;
     * the slot number picks the handler and the cast, and the return value says whether the change
     * made the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must stay in step with the updateRegistration calls in
        // executeBindings, for example slot 11 is registered with viewModel.getShowLive(), so case
        // 11 casts to ObservableInt.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSaveOriginClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowLiveFormat((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSpLiveModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSpLiveSingleLensResolution((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 4 :
                return onChangeViewModelSpLiveProjectionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSpLiveStitchResolution((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 6 :
                return onChangeViewModelSpLiveFormatEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModel((LiveStreamViewModel) object, fieldId);
            case 8 :
                return onChangeViewModelEnabledLiveStitchBitrate((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelEnabledLayoutLiveStreamingUrl((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelSpLiveSingleLensResolutionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowLive((android.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelSaveOriginEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelShowStreamUrlArrow((android.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelShowFramerate((android.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelSpLiveStitchResolutionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelSaveStitchClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelSpLiveFormat((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 18 :
                return onChangeViewModelSaveStitchEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelShowStreamUrl((android.databinding.ObservableInt) object, fieldId);
            case 20 :
                return onChangeViewModelShowSingleResolution((android.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onChangeViewModelSpLiveProjection((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 22 :
                return onChangeViewModelContentType((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 23 :
                return onChangeViewModelSpContentTypeEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        // Unknown slots are ignored and report no change.
        return false;
    }
    /**
     * Every single-value handler below follows this pattern: fieldId 0, the id data binding uses
     * for a change of the whole observable, sets the one flag listed for that field in the flag
     * mapping and returns true, while other ids return false.
     */
    private boolean onChangeViewModelSaveOriginClickable(android.databinding.ObservableBoolean ViewModelSaveOriginClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0; the next executeBindings then re-reads saveOriginClickable and calls
                    // setClickable on swLiveSaveOrigin only.
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLiveFormat(android.databinding.ObservableInt ViewModelShowLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 drives only the visibility of boundLayout5.
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveModeEnabled(android.databinding.ObservableBoolean ViewModelSpLiveModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    /**
     * For the list observables the flag only causes the spinner entries to be set again; a change
     * inside the list reaches this handler as fieldId 0 as well.
     */
    private boolean onChangeViewModelSpLiveSingleLensResolution(android.databinding.ObservableArrayList<String> ViewModelSpLiveSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveProjectionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveProjectionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveStitchResolution(android.databinding.ObservableArrayList<String> ViewModelSpLiveStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveFormatEnabled(android.databinding.ObservableBoolean ViewModelSpLiveFormatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles changes reported by the view model itself: fieldId 0 means everything changed and
     * sets flag 7, while each listed property id sets one flag from 24 to 35 so only the matching
     * plain getter is re-read.
     */
    private boolean onChangeViewModel(LiveStreamViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 7 re-reads every value, the same as binding a new view model.
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        else if (fieldId == 43) {
            // Property id 43 sets flag 24, which the flag mapping lists as viewModel.mode, so only
            // the mode spinner selection is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x1000000l;
            }
            return true;
        }
        else if (fieldId == 14) {
            // Id 14 sets flag 25, the content-type selection.
            synchronized(this) {
                    mDirtyFlags |= 0x2000000l;
            }
            return true;
        }
        else if (fieldId == 48) {
            // Id 48 sets flag 26, the projection selection.
            synchronized(this) {
                    mDirtyFlags |= 0x4000000l;
            }
            return true;
        }
        else if (fieldId == 26) {
            // Id 26 sets flag 27, the format selection.
            synchronized(this) {
                    mDirtyFlags |= 0x8000000l;
            }
            return true;
        }
        else if (fieldId == 61) {
            // Id 61 sets flag 28, the stitch resolution selection.
            synchronized(this) {
                    mDirtyFlags |= 0x10000000l;
            }
            return true;
        }
        else if (fieldId == 37) {
            // Id 37 sets flag 29, liveFramerate, which re-formats the framerate text.
            synchronized(this) {
                    mDirtyFlags |= 0x20000000l;
            }
            return true;
        }
        else if (fieldId == 38) {
            // Id 38 sets flag 30, liveStitchBitrate, which refreshes both the seek bar progress
            // and the Mbps text.
            synchronized(this) {
                    mDirtyFlags |= 0x40000000l;
            }
            return true;
        }
        else if (fieldId == 47) {
            // Id 47 sets flag 31, which re-installs the seek bar progress listener.
            synchronized(this) {
                    mDirtyFlags |= 0x80000000l;
            }
            return true;
        }
        else if (fieldId == 59) {
            // Id 59 sets flag 32, the single-lens resolution selection.
            synchronized(this) {
                    mDirtyFlags |= 0x100000000l;
            }
            return true;
        }
        else if (fieldId == 39) {
            // Id 39 sets flag 33, the live URL text.
            synchronized(this) {
                    mDirtyFlags |= 0x200000000l;
            }
            return true;
        }
        else if (fieldId == 52) {
            // Id 52 sets flag 34 and id 53 below sets flag 35, the checked states of the two
            // switches.
            synchronized(this) {
                    mDirtyFlags |= 0x400000000l;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000l;
            }
            return true;
        }
        // Property ids not listed, for example ones no expression in this layout reads, are
        // ignored and trigger no rebind.
        return false;
    }
    /**
     * Flag 8 fans out to three widgets: both bitrate arrows and the seek bar are enabled or
     * disabled together.
     */
    private boolean onChangeViewModelEnabledLiveStitchBitrate(android.databinding.ObservableBoolean ViewModelEnabledLiveStitchBitrate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 9 controls only the enabled state of the URL row; its visibility has a separate flag,
     * 19.
     */
    private boolean onChangeViewModelEnabledLayoutLiveStreamingUrl(android.databinding.ObservableBoolean ViewModelEnabledLayoutLiveStreamingUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveSingleLensResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 11 drives the visibility of boundLayout1, the container at binding index 1.
     */
    private boolean onChangeViewModelShowLive(android.databinding.ObservableInt ViewModelShowLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveOriginEnabled(android.databinding.ObservableBoolean ViewModelSaveOriginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStreamUrlArrow(android.databinding.ObservableInt ViewModelShowStreamUrlArrow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFramerate(android.databinding.ObservableInt ViewModelShowFramerate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveStitchResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveStitchClickable(android.databinding.ObservableBoolean ViewModelSaveStitchClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveFormat(android.databinding.ObservableArrayList<String> ViewModelSpLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveStitchEnabled(android.databinding.ObservableBoolean ViewModelSaveStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStreamUrl(android.databinding.ObservableInt ViewModelShowStreamUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSingleResolution(android.databinding.ObservableInt ViewModelShowSingleResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpLiveProjection(android.databinding.ObservableArrayList<String> ViewModelSpLiveProjection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentType(android.databinding.ObservableArrayList<String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpContentTypeEnabled(android.databinding.ObservableBoolean ViewModelSpContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending rebind: it copies and clears the dirty mask under the lock, computes each
     * value whose bits are set, then applies them to the views in a second pass. For example, if
     * only showLive changed, the mask is 0x800, only the block testing 0x1000000880 reads the view
     * model, and only boundLayout1 gets a new visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the same lock means a change that arrives while the views are being
            // updated sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or one of its observables
        // is null: false, 0, null text and null lists.
        java.lang.String viewModelLiveUrl = null;
        boolean viewModelSaveOriginClickableGet = false;
        int viewModelShowLiveFormatGet = 0;
        int viewModelLiveFramerate = 0;
        java.lang.String javaLangStringViewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate = null;
        boolean viewModelSpLiveModeEnabledGet = false;
        int viewModelSingleResolutionSelection = 0;
        android.databinding.ObservableArrayList<String> viewModelSpLiveSingleLensResolution = null;
        boolean viewModelSpLiveProjectionEnabledGet = false;
        int viewModelStitchResolutionSelection = 0;
        android.databinding.ObservableArrayList<String> viewModelSpLiveStitchResolution = null;
        boolean viewModelSpLiveFormatEnabledGet = false;
        boolean viewModelSaveOriginChecked = false;
        boolean viewModelEnabledLiveStitchBitrateGet = false;
        boolean viewModelEnabledLayoutLiveStreamingUrlGet = false;
        boolean viewModelSaveStitchChecked = false;
        boolean viewModelSpLiveSingleLensResolutionEnabledGet = false;
        int viewModelShowLiveGet = 0;
        boolean viewModelSaveOriginEnabledGet = false;
        int viewModelMode = 0;
        int viewModelShowStreamUrlArrowGet = 0;
        int viewModelShowFramerateGet = 0;
        boolean viewModelSpLiveStitchResolutionEnabledGet = false;
        boolean viewModelSaveStitchClickableGet = false;
        int viewModelFormatSelection = 0;
        android.databinding.ObservableArrayList<String> viewModelSpLiveFormat = null;
        boolean viewModelSaveStitchEnabledGet = false;
        int viewModelContentTypeSelection = 0;
        int viewModelShowStreamUrlGet = 0;
        int viewModelShowSingleResolutionGet = 0;
        android.databinding.ObservableArrayList<String> viewModelSpLiveProjection = null;
        int viewModelProjectionSelection = 0;
        android.databinding.ObservableArrayList<String> viewModelContentType = null;
        boolean viewModelSpContentTypeEnabledGet = false;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        // Read once, so every value in this pass comes from the same view model even if
        // setViewModel runs concurrently.
        com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel viewModel = mViewModel;
        int viewModelLiveStitchBitrate = 0;
        OnClickListenerImpl viewModelRightBitrateClickAndroidViewViewOnClickListener = null;
        java.lang.String javaLangStringStringViewModelLiveStitchBitrateMbps = null;
        OnClickListenerImpl1 viewModelLeftBitrateClickAndroidViewViewOnClickListener = null;

        // 0x1fffffffff covers flags 0 to 36, all the flags this binding uses; with no bit set, no
        // value is read and every apply block below is skipped as well.
        if ((dirtyFlags & 0x1fffffffffl) != 0) {


            // Plain getters like this one are read only when their own flag, flag 7 or flag 36 is
            // set, and are skipped entirely when the view model is null, leaving the default.
            if (((dirtyFlags & 0x1200000080l) != 0) && (viewModel != null)) {
                // read viewModel.liveUrl
                viewModelLiveUrl = viewModel.getLiveUrl();
            }
            if ((dirtyFlags & 0x1000000081l) != 0) {
                android.databinding.ObservableBoolean viewModelSaveOriginClickable = null;
                if (viewModel != null) {
                    // read viewModel.saveOriginClickable
                    viewModelSaveOriginClickable = viewModel.getSaveOriginClickable();
                }
                // Re-registration runs even when the view model or the field is null: it moves the
                // listener of slot 0 to the instance just read, or drops it, so a view model that
                // swaps in a new ObservableBoolean is still observed.
                updateRegistration(0, viewModelSaveOriginClickable);
                // A null observable leaves the value false, so swLiveSaveOrigin becomes
                // non-clickable.
                if (viewModelSaveOriginClickable != null) {
                    viewModelSaveOriginClickableGet = viewModelSaveOriginClickable.get();
                }
            }
            if ((dirtyFlags & 0x1000000082l) != 0) {
                android.databinding.ObservableInt viewModelShowLiveFormat = null;
                if (viewModel != null) {
                    // read viewModel.showLiveFormat
                    viewModelShowLiveFormat = viewModel.getShowLiveFormat();
                }
                updateRegistration(1, viewModelShowLiveFormat);
                if (viewModelShowLiveFormat != null) {
                    viewModelShowLiveFormatGet = viewModelShowLiveFormat.get();
                }
            }
            // The framerate integer is formatted through the live_framerate string resource of
            // tvLiveFramerate's resources; with no view model the integer 0 is formatted.
            if ((dirtyFlags & 0x1020000080l) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveFramerate
                    viewModelLiveFramerate = viewModel.getLiveFramerate();
                }


                // read @{viewModel.liveFramerate}
                javaLangStringViewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate = tvLiveFramerate.getResources().getString(com.melsatra.pro.R.string.live_framerate, viewModelLiveFramerate);
            }
            if ((dirtyFlags & 0x1000000084l) != 0) {
                android.databinding.ObservableBoolean viewModelSpLiveModeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spLiveModeEnabled
                    viewModelSpLiveModeEnabled = viewModel.getSpLiveModeEnabled();
                }
                updateRegistration(2, viewModelSpLiveModeEnabled);
                if (viewModelSpLiveModeEnabled != null) {
                    viewModelSpLiveModeEnabledGet = viewModelSpLiveModeEnabled.get();
                }
            }
            if (((dirtyFlags & 0x1100000080l) != 0) && (viewModel != null)) {
                // read viewModel.singleResolutionSelection
                viewModelSingleResolutionSelection = viewModel.getSingleResolutionSelection();
            }
            // List observables are only registered here; the list object itself is handed to the
            // spinner below rather than read element by element.
            if ((dirtyFlags & 0x1000000088l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spLiveSingleLensResolution
                    viewModelSpLiveSingleLensResolution = viewModel.getSpLiveSingleLensResolution();
                }
                updateRegistration(3, viewModelSpLiveSingleLensResolution);
            }
            if ((dirtyFlags & 0x1000000090l) != 0) {
                android.databinding.ObservableBoolean viewModelSpLiveProjectionEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spLiveProjectionEnabled
                    viewModelSpLiveProjectionEnabled = viewModel.getSpLiveProjectionEnabled();
                }
                updateRegistration(4, viewModelSpLiveProjectionEnabled);
                if (viewModelSpLiveProjectionEnabled != null) {
                    viewModelSpLiveProjectionEnabledGet = viewModelSpLiveProjectionEnabled.get();
                }
            }
            if (((dirtyFlags & 0x1010000080l) != 0) && (viewModel != null)) {
                // read viewModel.stitchResolutionSelection
                viewModelStitchResolutionSelection = viewModel.getStitchResolutionSelection();
            }
            if ((dirtyFlags & 0x10000000a0l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spLiveStitchResolution
                    viewModelSpLiveStitchResolution = viewModel.getSpLiveStitchResolution();
                }
                updateRegistration(5, viewModelSpLiveStitchResolution);
            }
            if ((dirtyFlags & 0x10000000c0l) != 0) {
                android.databinding.ObservableBoolean viewModelSpLiveFormatEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spLiveFormatEnabled
                    viewModelSpLiveFormatEnabled = viewModel.getSpLiveFormatEnabled();
                }
                updateRegistration(6, viewModelSpLiveFormatEnabled);
                if (viewModelSpLiveFormatEnabled != null) {
                    viewModelSpLiveFormatEnabledGet = viewModelSpLiveFormatEnabled.get();
                }
            }
            if (((dirtyFlags & 0x1400000080l) != 0) && (viewModel != null)) {
                // read viewModel.saveOriginChecked
                viewModelSaveOriginChecked = viewModel.getSaveOriginChecked();
            }
            if ((dirtyFlags & 0x1000000180l) != 0) {
                android.databinding.ObservableBoolean viewModelEnabledLiveStitchBitrate = null;
                if (viewModel != null) {
                    // read viewModel.enabledLiveStitchBitrate
                    viewModelEnabledLiveStitchBitrate = viewModel.getEnabledLiveStitchBitrate();
                }
                updateRegistration(8, viewModelEnabledLiveStitchBitrate);
                if (viewModelEnabledLiveStitchBitrate != null) {
                    viewModelEnabledLiveStitchBitrateGet = viewModelEnabledLiveStitchBitrate.get();
                }
            }
            if ((dirtyFlags & 0x1000000280l) != 0) {
                android.databinding.ObservableBoolean viewModelEnabledLayoutLiveStreamingUrl = null;
                if (viewModel != null) {
                    // read viewModel.enabledLayoutLiveStreamingUrl
                    viewModelEnabledLayoutLiveStreamingUrl = viewModel.getEnabledLayoutLiveStreamingUrl();
                }
                updateRegistration(9, viewModelEnabledLayoutLiveStreamingUrl);
                if (viewModelEnabledLayoutLiveStreamingUrl != null) {
                    viewModelEnabledLayoutLiveStreamingUrlGet = viewModelEnabledLayoutLiveStreamingUrl.get();
                }
            }
            if (((dirtyFlags & 0x1800000080l) != 0) && (viewModel != null)) {
                // read viewModel.saveStitchChecked
                viewModelSaveStitchChecked = viewModel.getSaveStitchChecked();
            }
            if ((dirtyFlags & 0x1000000480l) != 0) {
                android.databinding.ObservableBoolean viewModelSpLiveSingleLensResolutionEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spLiveSingleLensResolutionEnabled
                    viewModelSpLiveSingleLensResolutionEnabled = viewModel.getSpLiveSingleLensResolutionEnabled();
                }
                updateRegistration(10, viewModelSpLiveSingleLensResolutionEnabled);
                if (viewModelSpLiveSingleLensResolutionEnabled != null) {
                    viewModelSpLiveSingleLensResolutionEnabledGet = viewModelSpLiveSingleLensResolutionEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1000000880l) != 0) {
                android.databinding.ObservableInt viewModelShowLive = null;
                if (viewModel != null) {
                    // read viewModel.showLive
                    viewModelShowLive = viewModel.getShowLive();
                }
                updateRegistration(11, viewModelShowLive);
                if (viewModelShowLive != null) {
                    viewModelShowLiveGet = viewModelShowLive.get();
                }
            }
            if ((dirtyFlags & 0x1000001080l) != 0) {
                android.databinding.ObservableBoolean viewModelSaveOriginEnabled = null;
                if (viewModel != null) {
                    // read viewModel.saveOriginEnabled
                    viewModelSaveOriginEnabled = viewModel.getSaveOriginEnabled();
                }
                updateRegistration(12, viewModelSaveOriginEnabled);
                if (viewModelSaveOriginEnabled != null) {
                    viewModelSaveOriginEnabledGet = viewModelSaveOriginEnabled.get();
                }
            }
            if (((dirtyFlags & 0x1001000080l) != 0) && (viewModel != null)) {
                // read viewModel.mode
                viewModelMode = viewModel.getMode();
            }
            if ((dirtyFlags & 0x1000002080l) != 0) {
                android.databinding.ObservableInt viewModelShowStreamUrlArrow = null;
                if (viewModel != null) {
                    // read viewModel.showStreamUrlArrow
                    viewModelShowStreamUrlArrow = viewModel.getShowStreamUrlArrow();
                }
                updateRegistration(13, viewModelShowStreamUrlArrow);
                if (viewModelShowStreamUrlArrow != null) {
                    viewModelShowStreamUrlArrowGet = viewModelShowStreamUrlArrow.get();
                }
            }
            if ((dirtyFlags & 0x1000004080l) != 0) {
                android.databinding.ObservableInt viewModelShowFramerate = null;
                if (viewModel != null) {
                    // read viewModel.showFramerate
                    viewModelShowFramerate = viewModel.getShowFramerate();
                }
                updateRegistration(14, viewModelShowFramerate);
                if (viewModelShowFramerate != null) {
                    viewModelShowFramerateGet = viewModelShowFramerate.get();
                }
            }
            if ((dirtyFlags & 0x1000008080l) != 0) {
                android.databinding.ObservableBoolean viewModelSpLiveStitchResolutionEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spLiveStitchResolutionEnabled
                    viewModelSpLiveStitchResolutionEnabled = viewModel.getSpLiveStitchResolutionEnabled();
                }
                updateRegistration(15, viewModelSpLiveStitchResolutionEnabled);
                if (viewModelSpLiveStitchResolutionEnabled != null) {
                    viewModelSpLiveStitchResolutionEnabledGet = viewModelSpLiveStitchResolutionEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1000010080l) != 0) {
                android.databinding.ObservableBoolean viewModelSaveStitchClickable = null;
                if (viewModel != null) {
                    // read viewModel.saveStitchClickable
                    viewModelSaveStitchClickable = viewModel.getSaveStitchClickable();
                }
                updateRegistration(16, viewModelSaveStitchClickable);
                if (viewModelSaveStitchClickable != null) {
                    viewModelSaveStitchClickableGet = viewModelSaveStitchClickable.get();
                }
            }
            if (((dirtyFlags & 0x1008000080l) != 0) && (viewModel != null)) {
                // read viewModel.formatSelection
                viewModelFormatSelection = viewModel.getFormatSelection();
            }
            if ((dirtyFlags & 0x1000020080l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spLiveFormat
                    viewModelSpLiveFormat = viewModel.getSpLiveFormat();
                }
                updateRegistration(17, viewModelSpLiveFormat);
            }
            if ((dirtyFlags & 0x1000040080l) != 0) {
                android.databinding.ObservableBoolean viewModelSaveStitchEnabled = null;
                if (viewModel != null) {
                    // read viewModel.saveStitchEnabled
                    viewModelSaveStitchEnabled = viewModel.getSaveStitchEnabled();
                }
                updateRegistration(18, viewModelSaveStitchEnabled);
                if (viewModelSaveStitchEnabled != null) {
                    viewModelSaveStitchEnabledGet = viewModelSaveStitchEnabled.get();
                }
            }
            if (((dirtyFlags & 0x1002000080l) != 0) && (viewModel != null)) {
                // read viewModel.contentTypeSelection
                viewModelContentTypeSelection = viewModel.getContentTypeSelection();
            }
            if ((dirtyFlags & 0x1000080080l) != 0) {
                android.databinding.ObservableInt viewModelShowStreamUrl = null;
                if (viewModel != null) {
                    // read viewModel.showStreamUrl
                    viewModelShowStreamUrl = viewModel.getShowStreamUrl();
                }
                updateRegistration(19, viewModelShowStreamUrl);
                if (viewModelShowStreamUrl != null) {
                    viewModelShowStreamUrlGet = viewModelShowStreamUrl.get();
                }
            }
            if ((dirtyFlags & 0x1000100080l) != 0) {
                android.databinding.ObservableInt viewModelShowSingleResolution = null;
                if (viewModel != null) {
                    // read viewModel.showSingleResolution
                    viewModelShowSingleResolution = viewModel.getShowSingleResolution();
                }
                updateRegistration(20, viewModelShowSingleResolution);
                if (viewModelShowSingleResolution != null) {
                    viewModelShowSingleResolutionGet = viewModelShowSingleResolution.get();
                }
            }
            if ((dirtyFlags & 0x1000200080l) != 0) {
                if (viewModel != null) {
                    // read viewModel.spLiveProjection
                    viewModelSpLiveProjection = viewModel.getSpLiveProjection();
                }
                updateRegistration(21, viewModelSpLiveProjection);
            }
            if (((dirtyFlags & 0x1004000080l) != 0) && (viewModel != null)) {
                // read viewModel.projectionSelection
                viewModelProjectionSelection = viewModel.getProjectionSelection();
            }
            if ((dirtyFlags & 0x1000400080l) != 0) {
                if (viewModel != null) {
                    // read viewModel.contentType
                    viewModelContentType = viewModel.getContentType();
                }
                updateRegistration(22, viewModelContentType);
            }
            if ((dirtyFlags & 0x1000800080l) != 0) {
                android.databinding.ObservableBoolean viewModelSpContentTypeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spContentTypeEnabled
                    viewModelSpContentTypeEnabled = viewModel.getSpContentTypeEnabled();
                }
                updateRegistration(23, viewModelSpContentTypeEnabled);
                if (viewModelSpContentTypeEnabled != null) {
                    viewModelSpContentTypeEnabledGet = viewModelSpContentTypeEnabled.get();
                }
            }
            // The listener object is passed through as is; a null view model yields a null
            // listener for the seek bar.
            if (((dirtyFlags & 0x1080000080l) != 0) && (viewModel != null)) {
                // read viewModel.progressChangeListener
                viewModelProgressChangeListener = viewModel.getProgressChangeListener();
            }
            // Bitrate text is the integer followed by "Mbps", so a liveStitchBitrate of 12 becomes
            // "12Mbps", and with no view model the text is "0Mbps".
            if ((dirtyFlags & 0x1040000080l) != 0) {
                if (viewModel != null) {
                    // read viewModel.liveStitchBitrate
                    viewModelLiveStitchBitrate = viewModel.getLiveStitchBitrate();
                }


                // read @{viewModel.liveStitchBitrate + "Mbps"}
                javaLangStringStringViewModelLiveStitchBitrateMbps = viewModelLiveStitchBitrate + "Mbps";
            }
            // The click listener holders are created once and re-pointed at the current view
            // model; with a null view model this block is skipped and both listeners stay null,
            // which clears the click handlers below.
            if (((dirtyFlags & 0x1000000080l) != 0) && (viewModel != null)) {
                // read viewModel.onRightBitrateClick(null)
                viewModelRightBitrateClickAndroidViewViewOnClickListener = (((rightBitrateClickListener == null) ? (rightBitrateClickListener = new OnClickListenerImpl()) : rightBitrateClickListener).setValue(viewModel));
                // read viewModel.onLeftBitrateClick(null)
                viewModelLeftBitrateClickAndroidViewViewOnClickListener = (((leftBitrateClickListener == null) ? (leftBitrateClickListener = new OnClickListenerImpl1()) : leftBitrateClickListener).setValue(viewModel));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000004080l) != 0) {

            // The ObservableInt is used directly as a View visibility value, so the view model
            // must store View.VISIBLE, INVISIBLE or GONE; the default 0 equals VISIBLE, so a
            // missing view model shows these views.
            this.dividerLiveFramerate.setVisibility(viewModelShowFramerateGet);
            this.layoutLiveFramerate.setVisibility(viewModelShowFramerateGet);
        }
        if ((dirtyFlags & 0x1000100080l) != 0) {

            this.dividerLiveSingleLensResolution.setVisibility(viewModelShowSingleResolutionGet);
            this.layoutLiveSingleLensResolution.setVisibility(viewModelShowSingleResolutionGet);
        }
        if ((dirtyFlags & 0x1000000180l) != 0) {

            // Enabled state of the two arrow images goes through the app's own
            // BindingAdapters.setEnabled, while the seek bar uses its own setEnabled.
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftLiveBitrate, viewModelEnabledLiveStitchBitrateGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightLiveBitrate, viewModelEnabledLiveStitchBitrateGet);
            this.sbLiveBitrate.setEnabled(viewModelEnabledLiveStitchBitrateGet);
        }
        if ((dirtyFlags & 0x1000000080l) != 0) {

            // Set whenever flag 7 or 36 is set; since the listeners were null when the view model
            // was null, unbinding the view model also removes click handling.
            this.ivLeftLiveBitrate.setOnClickListener(viewModelLeftBitrateClickAndroidViewViewOnClickListener);
            this.ivRightLiveBitrate.setOnClickListener(viewModelRightBitrateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1000002080l) != 0) {

            this.ivLiveArrow.setVisibility(viewModelShowStreamUrlArrowGet);
        }
        if ((dirtyFlags & 0x1000000280l) != 0) {

            // Enabling and showing the URL row are separate steps with separate flags, so either
            // may change without the other.
            this.layoutLiveStreamingUrl.setEnabled(viewModelEnabledLayoutLiveStreamingUrlGet);
        }
        if ((dirtyFlags & 0x1000080080l) != 0) {

            this.layoutLiveStreamingUrl.setVisibility(viewModelShowStreamUrlGet);
        }
        if ((dirtyFlags & 0x1000000880l) != 0) {

            // boundLayout1 and boundLayout5 are toggled independently from showLive and
            // showLiveFormat.
            this.boundLayout1.setVisibility(viewModelShowLiveGet);
        }
        if ((dirtyFlags & 0x1000000082l) != 0) {

            this.boundLayout5.setVisibility(viewModelShowLiveFormatGet);
        }
        if ((dirtyFlags & 0x1040000080l) != 0) {

            // The seek bar progress and the text label use the same integer read above, so they
            // cannot disagree after a rebind.
            this.sbLiveBitrate.setProgress(viewModelLiveStitchBitrate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveBitrate, javaLangStringStringViewModelLiveStitchBitrateMbps);
        }
        if ((dirtyFlags & 0x1080000080l) != 0) {

            // Replaces the seek bar's progress listener through the app's own adapter whenever
            // flag 7, 31 or 36 is set.
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbLiveBitrate, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x1000800080l) != 0) {

            this.spLiveContentType.setEnabled(viewModelSpContentTypeEnabledGet);
        }
        if ((dirtyFlags & 0x1000400080l) != 0) {

            // Entries are set before the selection below, so the position is applied against the
            // list just installed; a null list comes from a null view model or a null getter.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spLiveContentType, viewModelContentType);
        }
        if ((dirtyFlags & 0x1002000080l) != 0) {

            // Pushes the stored position into the spinner; with no view model this selects
            // position 0.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveContentType, viewModelContentTypeSelection);
        }
        // Tests flag 36 alone, which invalidateAll sets, so the inverse listeners are installed on
        // the first rebind after construction and again on any later invalidateAll, but not when
        // only the view model changes.
        if ((dirtyFlags & 0x1000000000l) != 0) {

            // Only the inverse listener is passed; the item-selected and nothing-selected
            // callbacks are null, so a user selection does nothing besides storing the position in
            // the view model.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveContentType, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveContentTypeSelectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveFormat, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveFormatSelectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveMode, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveModeSelectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveProjection, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveProjectionSelectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveSingleLensResolution, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveSingleLensResolutionSelectionListener);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveStitchResolution, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spLiveStitchResolutionSelectionListener);
            // The switches get only their inverse listener, with no extra checked-change callback.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swLiveSaveOrigin, (android.widget.CompoundButton.OnCheckedChangeListener)null, swLiveSaveOriginCheckedListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swLiveSaveStitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, swLiveSaveStitchCheckedListener);
        }
        if ((dirtyFlags & 0x10000000c0l) != 0) {

            this.spLiveFormat.setEnabled(viewModelSpLiveFormatEnabledGet);
        }
        if ((dirtyFlags & 0x1000020080l) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spLiveFormat, viewModelSpLiveFormat);
        }
        if ((dirtyFlags & 0x1008000080l) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveFormat, viewModelFormatSelection);
        }
        if ((dirtyFlags & 0x1000000084l) != 0) {

            this.spLiveMode.setEnabled(viewModelSpLiveModeEnabledGet);
        }
        if ((dirtyFlags & 0x1001000080l) != 0) {

            // The mode spinner has no entries binding, so its items must come from the layout or
            // other code before this position is meaningful.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveMode, viewModelMode);
        }
        if ((dirtyFlags & 0x1000000090l) != 0) {

            this.spLiveProjection.setEnabled(viewModelSpLiveProjectionEnabledGet);
        }
        if ((dirtyFlags & 0x1000200080l) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spLiveProjection, viewModelSpLiveProjection);
        }
        if ((dirtyFlags & 0x1004000080l) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveProjection, viewModelProjectionSelection);
        }
        if ((dirtyFlags & 0x1000000480l) != 0) {

            this.spLiveSingleLensResolution.setEnabled(viewModelSpLiveSingleLensResolutionEnabledGet);
        }
        if ((dirtyFlags & 0x1000000088l) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spLiveSingleLensResolution, viewModelSpLiveSingleLensResolution);
        }
        if ((dirtyFlags & 0x1100000080l) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveSingleLensResolution, viewModelSingleResolutionSelection);
        }
        if ((dirtyFlags & 0x1000008080l) != 0) {

            this.spLiveStitchResolution.setEnabled(viewModelSpLiveStitchResolutionEnabledGet);
        }
        if ((dirtyFlags & 0x10000000a0l) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spLiveStitchResolution, viewModelSpLiveStitchResolution);
        }
        if ((dirtyFlags & 0x1010000080l) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveStitchResolution, viewModelStitchResolutionSelection);
        }
        if ((dirtyFlags & 0x1400000080l) != 0) {

            // Checked state comes from a plain getter on flag 34, so it refreshes only when the
            // view model reports that property, changes whole, or a full rebind runs.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swLiveSaveOrigin, viewModelSaveOriginChecked);
        }
        if ((dirtyFlags & 0x1000000081l) != 0) {

            // Clickable and enabled are bound separately from different observables, so the switch
            // can be enabled but not clickable, or the reverse.
            this.swLiveSaveOrigin.setClickable(viewModelSaveOriginClickableGet);
        }
        if ((dirtyFlags & 0x1000001080l) != 0) {

            this.swLiveSaveOrigin.setEnabled(viewModelSaveOriginEnabledGet);
        }
        if ((dirtyFlags & 0x1800000080l) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swLiveSaveStitch, viewModelSaveStitchChecked);
        }
        if ((dirtyFlags & 0x1000010080l) != 0) {

            this.swLiveSaveStitch.setClickable(viewModelSaveStitchClickableGet);
        }
        if ((dirtyFlags & 0x1000040080l) != 0) {

            this.swLiveSaveStitch.setEnabled(viewModelSaveStitchEnabledGet);
        }
        if ((dirtyFlags & 0x1020000080l) != 0) {

            // Text is set only when flag 29, 7 or 36 is set; other rebinds leave the current
            // framerate text alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveFramerate, javaLangStringViewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate);
        }
        if ((dirtyFlags & 0x1200000080l) != 0) {

            // The URL string goes to the text view as is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLiveUrlValue, viewModelLiveUrl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards clicks to; it is set before the listener is handed
         * to a view.
         */
        private com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel value;
        /**
         * Stores the view model and returns this listener, or null when the view model is null, so
         * a null view model leaves the view with no click listener.
         */
        public OnClickListenerImpl setValue(com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model; setValue returning null for a null view
            // model is what keeps this from running without one.
            this.value.onRightBitrateClick(arg0);
        }
    }
    /**
     * Same forwarding pattern as OnClickListenerImpl, but calling onLeftBitrateClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel value;
        public OnClickListenerImpl1 setValue(com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftBitrateClick(arg0);
        }
    }
    /**
     * Inflates the layout with the default binding component.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates the layout into root as requested and returns
     * the binding for it; the cast holds only for fragment_live_stream_view.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentLiveStreamViewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_live_stream_view, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default binding component.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and attachToRoot false, then binds the result through bind, so
     * the tag check there applies.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_live_stream_view, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view with the default component.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Creates a binding for a view inflated elsewhere; the view must be the root of this layout.
     */
    @NonNull
    public static FragmentLiveStreamViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/fragment_live_stream_view_0"; passing a child view,
        // or the root of another layout, fails here before any view lookup.
        if (!"layout/fragment_live_stream_view_0".equals(view.getTag())) {
            // The message includes the tag actually found, which may be null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Constructs a new binding each call; the constructor clears the root's tag before
        // setRootTag stores this binding on it, so binding the same root twice fails this tag
        // check the second time.
        return new FragmentLiveStreamViewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1l): viewModel.saveOriginClickable
        flag 1 (0x2l): viewModel.showLiveFormat
        flag 2 (0x4l): viewModel.spLiveModeEnabled
        flag 3 (0x8l): viewModel.spLiveSingleLensResolution
        flag 4 (0x10l): viewModel.spLiveProjectionEnabled
        flag 5 (0x20l): viewModel.spLiveStitchResolution
        flag 6 (0x40l): viewModel.spLiveFormatEnabled
        flag 7 (0x80l): viewModel
        flag 8 (0x100l): viewModel.enabledLiveStitchBitrate
        flag 9 (0x200l): viewModel.enabledLayoutLiveStreamingUrl
        flag 10 (0x400l): viewModel.spLiveSingleLensResolutionEnabled
        flag 11 (0x800l): viewModel.showLive
        flag 12 (0x1000l): viewModel.saveOriginEnabled
        flag 13 (0x2000l): viewModel.showStreamUrlArrow
        flag 14 (0x4000l): viewModel.showFramerate
        flag 15 (0x8000l): viewModel.spLiveStitchResolutionEnabled
        flag 16 (0x10000l): viewModel.saveStitchClickable
        flag 17 (0x20000l): viewModel.spLiveFormat
        flag 18 (0x40000l): viewModel.saveStitchEnabled
        flag 19 (0x80000l): viewModel.showStreamUrl
        flag 20 (0x100000l): viewModel.showSingleResolution
        flag 21 (0x200000l): viewModel.spLiveProjection
        flag 22 (0x400000l): viewModel.contentType
        flag 23 (0x800000l): viewModel.spContentTypeEnabled
        flag 24 (0x1000000l): viewModel.mode
        flag 25 (0x2000000l): viewModel.contentTypeSelection
        flag 26 (0x4000000l): viewModel.projectionSelection
        flag 27 (0x8000000l): viewModel.formatSelection
        flag 28 (0x10000000l): viewModel.stitchResolutionSelection
        flag 29 (0x20000000l): viewModel.liveFramerate
        flag 30 (0x40000000l): viewModel.liveStitchBitrate
        flag 31 (0x80000000l): viewModel.progressChangeListener
        flag 32 (0x100000000l): viewModel.singleResolutionSelection
        flag 33 (0x200000000l): viewModel.liveUrl
        flag 34 (0x400000000l): viewModel.saveOriginChecked
        flag 35 (0x800000000l): viewModel.saveStitchChecked
        flag 36 (0x1000000000l): null
    flag mapping end*/
}
