/*
 * Binds a live-streaming settings screen to a LiveStreamViewModelTitan, copying its values into
 * spinners, switches, a seek bar, text views and the visibility or enabled state of rows. The
 * constructor finds the layout's views once; after that, observable registrations and view-model
 * property callbacks set bits in the shared mDirtyFlags, and requestRebind later runs
 * executeBindings, which snapshots and clears those bits and updates only the views whose bits are
 * set. User edits flow back through inverse listeners that write spinner positions and switch
 * states into the view model. Until setViewModel supplies a model, every bound view gets a default
 * value (0, false or null).
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan;
import com.melsatra.titan.R;

/**
 * mDirtyFlags packs three kinds of bits. Bits 0–23 belong to the observable fields registered
 * under local ids 0–23, and bit 7 (0x80) doubles as the view model itself. Bits 24–35 belong to
 * single view-model properties reported through onChangeViewModel. Bit 36 (0x1000000000) is set by
 * invalidateAll. Every view update in executeBindings except the listener installation tests a
 * mask holding its own bit plus bits 7 and 36, so a new view model or a full invalidate refreshes
 * all of them.
 */
public class FragmentLiveStreamViewTitanBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 21–27 of the bindings array, for views that mapBindings finds by id
     * rather than by binding tag; the views in slots 0–20 carry binding tags that the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers must agree with the indices the constructor reads, e.g. slot 21 is cast
        // to dividerLiveFramerate and slot 22 to dividerLiveBitrate.
        sViewsWithIds.put(R.id.divider_live_framerate, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_live_bitrate, 22);
        sViewsWithIds.put(R.id.divider_live_single_lens_resolution, 23);
        sViewsWithIds.put(R.id.tv_live_calibrate_stitching_effect, 24);
        sViewsWithIds.put(com.melsatra.pro.R.id.layout_live_bitrate, 25);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_bitrate_name, 26);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_live_url, 27);
    }
    // views
    @Nullable
    public final android.view.View dividerLiveBitrate;
    @Nullable
    public final android.view.View dividerLiveFramerate;
    @Nullable
    public final android.view.View dividerLiveSingleLensResolution;
    @NonNull
    public final android.widget.ImageView ivLeftLiveBitrate;
    @NonNull
    public final android.widget.ImageView ivLiveArrow;
    @NonNull
    public final android.widget.ImageView ivRightLiveBitrate;
    @NonNull
    public final android.widget.LinearLayout layoutLiveBitrate;
    @NonNull
    public final android.widget.RelativeLayout layoutLiveFramerate;
    @NonNull
    public final android.widget.LinearLayout layoutLiveSingleLensResolution;
    @NonNull
    public final android.widget.RelativeLayout layoutLiveStreamingUrl;
    /**
     * Root ScrollView in slot 0; the static bind method checks its layout tag before this class is
     * built.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Container whose visibility follows viewModel.showLive (local id 11, bit 0x800).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Container whose visibility follows viewModel.showLiveFormat (local id 1, bit 0x2).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Its progress comes from viewModel.liveStitchBitrate, its enabled state from
     * enabledLiveStitchBitrate (shared with both arrow images), and its progress listener from
     * viewModel.getProgressChangeListener().
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbLiveBitrate;
    /**
     * Each spinner gets an enabled binding from an ObservableBoolean and a selected-position
     * binding from a plain int property that its inverse listener writes back; all but spLiveMode
     * also get their entries from an ObservableArrayList.
     */
    @NonNull
    public final android.widget.Spinner spLiveContentType;
    @NonNull
    public final android.widget.Spinner spLiveFormat;
    @NonNull
    public final android.widget.Spinner spLiveMode;
    @NonNull
    public final android.widget.Spinner spLiveProjection;
    @NonNull
    public final android.widget.Spinner spLiveSingleLensResolution;
    @NonNull
    public final android.widget.Spinner spLiveStitchResolution;
    /**
     * Both switches take their checked state from a plain boolean property, written back by an
     * inverse listener, and their clickable and enabled states from two separate
     * ObservableBooleans.
     */
    @NonNull
    public final android.widget.Switch swLiveSaveOrigin;
    @NonNull
    public final android.widget.Switch swLiveSaveStitch;
    @NonNull
    public final android.widget.TextView tvBitrateName;
    @NonNull
    public final android.widget.TextView tvLiveBitrate;
    @NonNull
    public final android.widget.TextView tvLiveCalibrateStitchingEffect;
    @NonNull
    public final android.widget.TextView tvLiveFramerate;
    @NonNull
    public final android.widget.TextView tvLiveUrl;
    /**
     * Shows viewModel.liveUrl, re-read when bit 33 (0x200000000) or bit 7 is set.
     */
    @NonNull
    public final android.widget.TextView tvLiveUrlValue;
    // variables
    @Nullable
    private LiveStreamViewModelTitan mViewModel;
    // listeners
    private OnClickListenerImpl1 mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener;
    /**
     * Reused click-listener wrappers for the right and left bitrate arrows; executeBindings
     * creates each one at most once and afterwards only swaps the view model inside it through
     * setValue.
     */
    private OnClickListenerImpl mViewModelOnRightBitrateClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener spLiveContentTypeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getContentTypeSelection()
            //         is viewModel.setContentTypeSelection((Integer) callbackArg_0)
            int spLiveContentTypeandroidSelectedItemPositionInt = spLiveContentType.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            // Testing the local copy instead of mViewModel means a setViewModel(null) on another
            // thread between the test and the call cannot lead to a NullPointerException.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setContentTypeSelection(((int) (spLiveContentTypeandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Same pattern for spLiveFormat: the selected index goes to setFormatSelection, which
     * executeBindings reads back once onChangeViewModel receives fieldId 26 and sets bit 27
     * (0x8000000).
     */
    private android.databinding.InverseBindingListener spLiveFormatandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getFormatSelection()
            //         is viewModel.setFormatSelection((Integer) callbackArg_0)
            int spLiveFormatandroidSelectedItemPositionInt = spLiveFormat.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setFormatSelection(((int) (spLiveFormatandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Same pattern for spLiveMode: the index goes to setMode, and a later fieldId 43 from the view
     * model sets bit 24 (0x1000000), which reselects the spinner from getMode.
     */
    private android.databinding.InverseBindingListener spLiveModeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMode()
            //         is viewModel.setMode((Integer) callbackArg_0)
            int spLiveModeandroidSelectedItemPositionInt = spLiveMode.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setMode(((int) (spLiveModeandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Same pattern for spLiveProjection: the index goes to setProjectionSelection, and a later
     * fieldId 48 sets bit 26 (0x4000000) so the position is bound again.
     */
    private android.databinding.InverseBindingListener spLiveProjectionandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getProjectionSelection()
            //         is viewModel.setProjectionSelection((Integer) callbackArg_0)
            int spLiveProjectionandroidSelectedItemPositionInt = spLiveProjection.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setProjectionSelection(((int) (spLiveProjectionandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Same pattern for spLiveSingleLensResolution: the index goes to setSingleResolutionSelection,
     * and a later fieldId 59 sets bit 32 (0x100000000).
     */
    private android.databinding.InverseBindingListener spLiveSingleLensResolutionandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSingleResolutionSelection()
            //         is viewModel.setSingleResolutionSelection((Integer) callbackArg_0)
            int spLiveSingleLensResolutionandroidSelectedItemPositionInt = spLiveSingleLensResolution.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setSingleResolutionSelection(((int) (spLiveSingleLensResolutionandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Same pattern for spLiveStitchResolution: the index goes to setStitchResolutionSelection, and
     * a later fieldId 61 sets bit 28 (0x10000000).
     */
    private android.databinding.InverseBindingListener spLiveStitchResolutionandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStitchResolutionSelection()
            //         is viewModel.setStitchResolutionSelection((Integer) callbackArg_0)
            int spLiveStitchResolutionandroidSelectedItemPositionInt = spLiveStitchResolution.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setStitchResolutionSelection(((int) (spLiveStitchResolutionandroidSelectedItemPositionInt)));
            }
        }
    };
    /**
     * Switch variant: isChecked() goes to setSaveOriginChecked, and fieldId 52 from the view model
     * sets bit 34 (0x400000000), which pushes the stored value back onto swLiveSaveOrigin.
     */
    private android.databinding.InverseBindingListener swLiveSaveOriginandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSaveOriginChecked()
            //         is viewModel.setSaveOriginChecked((boolean) callbackArg_0)
            boolean swLiveSaveOriginandroidCheckedBoolean = swLiveSaveOrigin.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setSaveOriginChecked(((boolean) (swLiveSaveOriginandroidCheckedBoolean)));
            }
        }
    };
    /**
     * Switch variant for swLiveSaveStitch: isChecked() goes to setSaveStitchChecked, and fieldId
     * 53 sets bit 35 (0x800000000) to bind it again.
     */
    private android.databinding.InverseBindingListener swLiveSaveStitchandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSaveStitchChecked()
            //         is viewModel.setSaveStitchChecked((boolean) callbackArg_0)
            boolean swLiveSaveStitchandroidCheckedBoolean = swLiveSaveStitch.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LiveStreamViewModelTitan viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setSaveStitchChecked(((boolean) (swLiveSaveStitchandroidCheckedBoolean)));
            }
        }
    };
    // General Methods
    private long mDirtyFlags = -1L;
    /**
     * The 24 passed to super is the number of local observable ids and matches cases 0–23 of
     * onFieldChange; the 28 given to mapBindings is the size of the bindings array, slots 0–27.
     * mDirtyFlags starts at -1L (every bit), but the invalidateAll call at the end overwrites it
     * with bit 36 alone.
     */
    public FragmentLiveStreamViewTitanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 24);
        // Fills the array from the views' binding tags (slots 0–20) and from sViewsWithIds (slots
        // 21–27); each cast below depends on the slot holding that widget type, or a
        // ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.dividerLiveBitrate = (android.view.View) bindings[22];
        this.dividerLiveFramerate = (android.view.View) bindings[21];
        this.dividerLiveSingleLensResolution = (android.view.View) bindings[23];
        this.ivLeftLiveBitrate = (android.widget.ImageView) bindings[10];
        // Clears the layout's binding marker so it does not stay as the view's tag; views found by
        // id in slots 21–27 had no such marker and are not touched.
        this.ivLeftLiveBitrate.setTag(null);
        this.ivLiveArrow = (android.widget.ImageView) bindings[18];
        this.ivLiveArrow.setTag(null);
        this.ivRightLiveBitrate = (android.widget.ImageView) bindings[12];
        this.ivRightLiveBitrate.setTag(null);
        this.layoutLiveBitrate = (android.widget.LinearLayout) bindings[25];
        this.layoutLiveFramerate = (android.widget.RelativeLayout) bindings[8];
        this.layoutLiveFramerate.setTag(null);
        this.layoutLiveSingleLensResolution = (android.widget.LinearLayout) bindings[14];
        this.layoutLiveSingleLensResolution.setTag(null);
        this.layoutLiveStreamingUrl = (android.widget.RelativeLayout) bindings[16];
        this.layoutLiveStreamingUrl.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.sbLiveBitrate = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[11];
        this.sbLiveBitrate.setTag(null);
        this.spLiveContentType = (android.widget.Spinner) bindings[3];
        this.spLiveContentType.setTag(null);
        this.spLiveFormat = (android.widget.Spinner) bindings[6];
        this.spLiveFormat.setTag(null);
        this.spLiveMode = (android.widget.Spinner) bindings[2];
        this.spLiveMode.setTag(null);
        this.spLiveProjection = (android.widget.Spinner) bindings[4];
        this.spLiveProjection.setTag(null);
        this.spLiveSingleLensResolution = (android.widget.Spinner) bindings[15];
        this.spLiveSingleLensResolution.setTag(null);
        this.spLiveStitchResolution = (android.widget.Spinner) bindings[7];
        this.spLiveStitchResolution.setTag(null);
        this.swLiveSaveOrigin = (android.widget.Switch) bindings[19];
        this.swLiveSaveOrigin.setTag(null);
        this.swLiveSaveStitch = (android.widget.Switch) bindings[20];
        this.swLiveSaveStitch.setTag(null);
        this.tvBitrateName = (android.widget.TextView) bindings[26];
        this.tvLiveBitrate = (android.widget.TextView) bindings[13];
        this.tvLiveBitrate.setTag(null);
        this.tvLiveCalibrateStitchingEffect = (android.widget.TextView) bindings[24];
        this.tvLiveFramerate = (android.widget.TextView) bindings[9];
        this.tvLiveFramerate.setTag(null);
        this.tvLiveUrl = (android.widget.TextView) bindings[27];
        this.tvLiveUrlValue = (android.widget.TextView) bindings[17];
        this.tvLiveUrlValue.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil finds the binding for
        // that view later.
        setRootTag(root);
        // Schedules the first executeBindings pass, which installs the inverse listeners and fills
        // every view with defaults or view-model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is harmless: bit 36 appears in every update mask, so
                // any bits that were pending are covered anyway.
                mDirtyFlags = 0x1000000000L;
        }
        // Defers the work to executeBindings instead of updating the views here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit means some view still waits for executeBindings; the read is locked
        // because callbacks can set bits from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for variable id 70 (viewModel); any other id leaves the binding unchanged
     * and returns false. A value that is not a LiveStreamViewModelTitan makes the cast throw a
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70: viewModel
        if (70 == variableId) {
            setViewModel((LiveStreamViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LiveStreamViewModelTitan ViewModel) {
        // Ties the view model's property callbacks to local id 7 so they reach onChangeViewModel;
        // passing null drops the old registration, and the next pass then binds defaults.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 sits in every view-update mask, so a new model refreshes all bound views; the
            // listener installation is left out because it depends on bit 36 alone.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding itself that its viewModel property changed.
        notifyPropertyChanged(70);
        // Triggers a rebind so the new model's values reach the views.
        super.requestRebind();
    }
    @Nullable
    public LiveStreamViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSaveOriginClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowLiveFormat((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSpLiveModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSpLiveSingleLensResolution((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSpLiveProjectionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSpLiveStitchResolution((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSpLiveFormatEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModel((LiveStreamViewModelTitan) object, fieldId);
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
                return onChangeViewModelSpLiveFormat((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelSaveStitchEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelShowStreamUrl((android.databinding.ObservableInt) object, fieldId);
            case 20 :
                return onChangeViewModelShowSingleResolution((android.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onChangeViewModelSpLiveProjection((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeViewModelContentType((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeViewModelSpContentTypeEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each single-observable helper below has this shape: fieldId 0 means the whole value changed,
     * so it sets bit 1 << localId (here 0x1 for local id 0) under the lock and returns true; any
     * other fieldId returns false and sets nothing. Bit 0x1 drives swLiveSaveOrigin.setClickable.
     */
    private boolean onChangeViewModelSaveOriginClickable(android.databinding.ObservableBoolean ViewModelSaveOriginClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2: mboundView5's visibility.
     */
    private boolean onChangeViewModelShowLiveFormat(android.databinding.ObservableInt ViewModelShowLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4: spLiveMode's enabled state.
     */
    private boolean onChangeViewModelSpLiveModeEnabled(android.databinding.ObservableBoolean ViewModelSpLiveModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8: the entries of spLiveSingleLensResolution; for a list, any change notification is
     * handled as fieldId 0 here, so the whole entry list is set again.
     */
    private boolean onChangeViewModelSpLiveSingleLensResolution(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpLiveSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10: spLiveProjection's enabled state.
     */
    private boolean onChangeViewModelSpLiveProjectionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveProjectionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20: the entries of spLiveStitchResolution.
     */
    private boolean onChangeViewModelSpLiveStitchResolution(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpLiveStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40: spLiveFormat's enabled state.
     */
    private boolean onChangeViewModelSpLiveFormatEnabled(android.databinding.ObservableBoolean ViewModelSpLiveFormatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property changes of the view model itself. Fieldid 0 (everything changed) sets bit 7 as
     * setViewModel does; each named property id maps to one of bits 24–35; any other fieldId
     * returns false and causes no rebind. Example: fieldId 43 (mode) sets 0x1000000, so the next
     * pass runs only the blocks whose masks contain bit 24, here the read of getMode and
     * spLiveMode's selected position (mask 0x1001000080).
     */
    private boolean onChangeViewModel(LiveStreamViewModelTitan ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // mode
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // contentTypeSelection
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // projectionSelection
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // formatSelection
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // stitchResolutionSelection
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // liveFramerate
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // liveStitchBitrate
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // progressChangeListener
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        // singleResolutionSelection
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        // liveUrl
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        // saveOriginChecked
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        // saveStitchChecked
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100: enabled state of both arrow images and the seek bar together.
     */
    private boolean onChangeViewModelEnabledLiveStitchBitrate(android.databinding.ObservableBoolean ViewModelEnabledLiveStitchBitrate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200: enabled state of layoutLiveStreamingUrl.
     */
    private boolean onChangeViewModelEnabledLayoutLiveStreamingUrl(android.databinding.ObservableBoolean ViewModelEnabledLayoutLiveStreamingUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400: spLiveSingleLensResolution's enabled state.
     */
    private boolean onChangeViewModelSpLiveSingleLensResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800: mboundView1's visibility.
     */
    private boolean onChangeViewModelShowLive(android.databinding.ObservableInt ViewModelShowLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000: swLiveSaveOrigin's enabled state.
     */
    private boolean onChangeViewModelSaveOriginEnabled(android.databinding.ObservableBoolean ViewModelSaveOriginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000: ivLiveArrow's visibility.
     */
    private boolean onChangeViewModelShowStreamUrlArrow(android.databinding.ObservableInt ViewModelShowStreamUrlArrow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000: visibility of both the framerate divider and its row.
     */
    private boolean onChangeViewModelShowFramerate(android.databinding.ObservableInt ViewModelShowFramerate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000: spLiveStitchResolution's enabled state.
     */
    private boolean onChangeViewModelSpLiveStitchResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpLiveStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000: swLiveSaveStitch's clickable state.
     */
    private boolean onChangeViewModelSaveStitchClickable(android.databinding.ObservableBoolean ViewModelSaveStitchClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000: the entries of spLiveFormat.
     */
    private boolean onChangeViewModelSpLiveFormat(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000: swLiveSaveStitch's enabled state.
     */
    private boolean onChangeViewModelSaveStitchEnabled(android.databinding.ObservableBoolean ViewModelSaveStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000: layoutLiveStreamingUrl's visibility.
     */
    private boolean onChangeViewModelShowStreamUrl(android.databinding.ObservableInt ViewModelShowStreamUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000: visibility of the single-lens divider and its row.
     */
    private boolean onChangeViewModelShowSingleResolution(android.databinding.ObservableInt ViewModelShowSingleResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000: the entries of spLiveProjection.
     */
    private boolean onChangeViewModelSpLiveProjection(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpLiveProjection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000: the entries of spLiveContentType.
     */
    private boolean onChangeViewModelContentType(android.databinding.ObservableArrayList<java.lang.String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000: spLiveContentType's enabled state.
     */
    private boolean onChangeViewModelSpContentTypeEnabled(android.databinding.ObservableBoolean ViewModelSpContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or one of its observables
        // is null: 0 for visibility (View.VISIBLE), false for enabled, clickable and checked, and
        // null for lists and text.
        android.databinding.ObservableInt viewModelShowFramerate = null;
        int viewModelShowFramerateGet = 0;
        android.databinding.ObservableInt viewModelShowSingleResolution = null;
        int viewModelShowSingleResolutionInt = 0;
        android.databinding.ObservableInt viewModelShowStreamUrlArrow = null;
        int viewModelShowStreamUrlArrowGet = 0;
        android.databinding.ObservableBoolean viewModelSaveStitchEnabled = null;
        boolean viewModelSaveStitchEnabledGet = false;
        android.databinding.ObservableBoolean viewModelEnabledLiveStitchBitrate = null;
        boolean viewModelEnabledLiveStitchBitrateGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelContentType = null;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpLiveStitchResolution = null;
        android.databinding.ObservableBoolean viewModelSpLiveModeEnabled = null;
        boolean viewModelSpLiveModeEnabledGet = false;
        android.databinding.ObservableBoolean viewModelSpLiveSingleLensResolutionEnabled = null;
        boolean viewModelSpLiveSingleLensResolutionEnabledGet = false;
        android.databinding.ObservableBoolean viewModelEnabledLayoutLiveStreamingUrl = null;
        boolean viewModelEnabledLayoutLiveStreamingUrlGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpLiveSingleLensResolution = null;
        android.databinding.ObservableBoolean viewModelSaveStitchClickable = null;
        boolean viewModelSaveStitchClickableGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpLiveFormat = null;
        android.databinding.ObservableBoolean viewModelSaveOriginClickable = null;
        boolean viewModelSaveOriginClickableGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpLiveProjection = null;
        java.lang.String viewModelLiveUrl = null;
        boolean viewModelSaveOriginChecked = false;
        android.databinding.ObservableInt viewModelShowLiveFormat = null;
        int viewModelShowLiveFormatGet = 0;
        int viewModelLiveBitrate = 0;
        java.lang.String viewModelLiveBitrateMbps = null;
        android.databinding.ObservableBoolean viewModelSpContentTypeEnabled = null;
        boolean viewModelSpContentTypeEnabledGet = false;
        android.databinding.ObservableBoolean viewModelSpLiveFormatEnabled = null;
        boolean viewModelSpLiveFormatEnabledGet = false;
        int viewModelContentTypeSelection = 0;
        android.databinding.ObservableBoolean viewModelSpLiveStitchResolutionEnabled = null;
        boolean viewModelSpLiveStitchResolutionEnabledGet = false;
        int viewModelMode = 0;
        int viewModelFormatSelection = 0;
        int viewModelLiveFramerate = 0;
        java.lang.String viewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate = null;
        android.view.View.OnClickListener viewModelOnLeftBitrateClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt viewModelShowStreamUrl = null;
        int viewModelShowStreamUrlGet = 0;
        android.databinding.ObservableBoolean viewModelSaveOriginEnabled = null;
        boolean viewModelSaveOriginEnabledGet = false;
        boolean viewModelSaveStitchChecked = false;
        android.databinding.ObservableInt viewModelShowLive = null;
        int viewModelShowLiveGet = 0;
        android.databinding.ObservableBoolean viewModelSpLiveProjectionEnabled = null;
        boolean viewModelSpLiveProjectionEnabledGet = false;
        // Read once, so a setViewModel from another thread cannot switch models partway through
        // this pass.
        com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnRightBitrateClickAndroidViewViewOnClickListener = null;
        int viewModelProjectionSelection = 0;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        int viewModelSingleResolutionSelection = 0;
        int viewModelStitchResolutionSelection = 0;

        // 0x1fffffffff has bits 0–36 all set, so the read phase runs if any bit is set at all.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {


            // Masks name their triggers: 0x1200000080 is bit 36 (invalidateAll) plus bit 33
            // (liveUrl) plus bit 7 (new view model).
            if ((dirtyFlags & 0x1200000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveUrl
                        viewModelLiveUrl = viewModel.getLiveUrl();
                    }
            }
            // 0x1000000081 adds bit 0, the saveOriginClickable observable, to bits 7 and 36.
            if ((dirtyFlags & 0x1000000081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveOriginClickable
                        viewModelSaveOriginClickable = viewModel.getSaveOriginClickable();
                    }
                    // Called even when the value is null, so the registration under local id 0
                    // always follows the observable the current model returns; an old instance
                    // stops reporting and a null one unregisters.
                    updateRegistration(0, viewModelSaveOriginClickable);


                    if (viewModelSaveOriginClickable != null) {
                        // read viewModel.saveOriginClickable.get()
                        viewModelSaveOriginClickableGet = viewModelSaveOriginClickable.get();
                    }
            }
            if ((dirtyFlags & 0x1000000082L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLiveFormat
                        viewModelShowLiveFormat = viewModel.getShowLiveFormat();
                    }
                    updateRegistration(1, viewModelShowLiveFormat);


                    if (viewModelShowLiveFormat != null) {
                        // read viewModel.showLiveFormat.get()
                        viewModelShowLiveFormatGet = viewModelShowLiveFormat.get();
                    }
            }
            if ((dirtyFlags & 0x1020000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveFramerate
                        viewModelLiveFramerate = viewModel.getLiveFramerate();
                    }


                        // read @string/live_framerate
                        viewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate = tvLiveFramerate.getResources().getString(com.melsatra.pro.R.string.live_framerate, viewModelLiveFramerate);
            }
            if ((dirtyFlags & 0x1080000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getProgressChangeListener()
                        viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                    }
            }
            // These listeners are refreshed only on bits 7 and 36, because they depend on nothing
            // but which view model is set.
            if ((dirtyFlags & 0x1000000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onRightBitrateClick
                        viewModelOnRightBitrateClickAndroidViewViewOnClickListener = (((mViewModelOnRightBitrateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnRightBitrateClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLeftBitrateClick
                        viewModelOnLeftBitrateClickAndroidViewViewOnClickListener = (((mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x1004000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.projectionSelection
                        viewModelProjectionSelection = viewModel.getProjectionSelection();
                    }
            }
            if ((dirtyFlags & 0x1000000084L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveModeEnabled
                        viewModelSpLiveModeEnabled = viewModel.getSpLiveModeEnabled();
                    }
                    updateRegistration(2, viewModelSpLiveModeEnabled);


                    if (viewModelSpLiveModeEnabled != null) {
                        // read viewModel.spLiveModeEnabled.get()
                        viewModelSpLiveModeEnabledGet = viewModelSpLiveModeEnabled.get();
                    }
            }
            // Lists are registered but not dereferenced here; the whole list goes to the spinner
            // through setEntries.
            if ((dirtyFlags & 0x1000000088L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveSingleLensResolution
                        viewModelSpLiveSingleLensResolution = viewModel.getSpLiveSingleLensResolution();
                    }
                    updateRegistration(3, viewModelSpLiveSingleLensResolution);
            }
            if ((dirtyFlags & 0x1010000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stitchResolutionSelection
                        viewModelStitchResolutionSelection = viewModel.getStitchResolutionSelection();
                    }
            }
            if ((dirtyFlags & 0x1000000090L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveProjectionEnabled
                        viewModelSpLiveProjectionEnabled = viewModel.getSpLiveProjectionEnabled();
                    }
                    updateRegistration(4, viewModelSpLiveProjectionEnabled);


                    if (viewModelSpLiveProjectionEnabled != null) {
                        // read viewModel.spLiveProjectionEnabled.get()
                        viewModelSpLiveProjectionEnabledGet = viewModelSpLiveProjectionEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x10000000a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveStitchResolution
                        viewModelSpLiveStitchResolution = viewModel.getSpLiveStitchResolution();
                    }
                    updateRegistration(5, viewModelSpLiveStitchResolution);
            }
            if ((dirtyFlags & 0x10000000c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveFormatEnabled
                        viewModelSpLiveFormatEnabled = viewModel.getSpLiveFormatEnabled();
                    }
                    updateRegistration(6, viewModelSpLiveFormatEnabled);


                    if (viewModelSpLiveFormatEnabled != null) {
                        // read viewModel.spLiveFormatEnabled.get()
                        viewModelSpLiveFormatEnabledGet = viewModelSpLiveFormatEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1400000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveOriginChecked
                        viewModelSaveOriginChecked = viewModel.getSaveOriginChecked();
                    }
            }
            if ((dirtyFlags & 0x1000000180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledLiveStitchBitrate
                        viewModelEnabledLiveStitchBitrate = viewModel.getEnabledLiveStitchBitrate();
                    }
                    updateRegistration(8, viewModelEnabledLiveStitchBitrate);


                    if (viewModelEnabledLiveStitchBitrate != null) {
                        // read viewModel.enabledLiveStitchBitrate.get()
                        viewModelEnabledLiveStitchBitrateGet = viewModelEnabledLiveStitchBitrate.get();
                    }
            }
            if ((dirtyFlags & 0x1000000280L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledLayoutLiveStreamingUrl
                        viewModelEnabledLayoutLiveStreamingUrl = viewModel.getEnabledLayoutLiveStreamingUrl();
                    }
                    updateRegistration(9, viewModelEnabledLayoutLiveStreamingUrl);


                    if (viewModelEnabledLayoutLiveStreamingUrl != null) {
                        // read viewModel.enabledLayoutLiveStreamingUrl.get()
                        viewModelEnabledLayoutLiveStreamingUrlGet = viewModelEnabledLayoutLiveStreamingUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1800000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveStitchChecked
                        viewModelSaveStitchChecked = viewModel.getSaveStitchChecked();
                    }
            }
            if ((dirtyFlags & 0x1000000480L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveSingleLensResolutionEnabled
                        viewModelSpLiveSingleLensResolutionEnabled = viewModel.getSpLiveSingleLensResolutionEnabled();
                    }
                    updateRegistration(10, viewModelSpLiveSingleLensResolutionEnabled);


                    if (viewModelSpLiveSingleLensResolutionEnabled != null) {
                        // read viewModel.spLiveSingleLensResolutionEnabled.get()
                        viewModelSpLiveSingleLensResolutionEnabledGet = viewModelSpLiveSingleLensResolutionEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000000880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLive
                        viewModelShowLive = viewModel.getShowLive();
                    }
                    updateRegistration(11, viewModelShowLive);


                    if (viewModelShowLive != null) {
                        // read viewModel.showLive.get()
                        viewModelShowLiveGet = viewModelShowLive.get();
                    }
            }
            if ((dirtyFlags & 0x1000001080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveOriginEnabled
                        viewModelSaveOriginEnabled = viewModel.getSaveOriginEnabled();
                    }
                    updateRegistration(12, viewModelSaveOriginEnabled);


                    if (viewModelSaveOriginEnabled != null) {
                        // read viewModel.saveOriginEnabled.get()
                        viewModelSaveOriginEnabledGet = viewModelSaveOriginEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1001000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mode
                        viewModelMode = viewModel.getMode();
                    }
            }
            if ((dirtyFlags & 0x1000002080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStreamUrlArrow
                        viewModelShowStreamUrlArrow = viewModel.getShowStreamUrlArrow();
                    }
                    updateRegistration(13, viewModelShowStreamUrlArrow);


                    if (viewModelShowStreamUrlArrow != null) {
                        // read viewModel.showStreamUrlArrow.get()
                        viewModelShowStreamUrlArrowGet = viewModelShowStreamUrlArrow.get();
                    }
            }
            if ((dirtyFlags & 0x1000004080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFramerate
                        viewModelShowFramerate = viewModel.getShowFramerate();
                    }
                    updateRegistration(14, viewModelShowFramerate);


                    if (viewModelShowFramerate != null) {
                        // read viewModel.showFramerate.get()
                        viewModelShowFramerateGet = viewModelShowFramerate.get();
                    }
            }
            if ((dirtyFlags & 0x1000008080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveStitchResolutionEnabled
                        viewModelSpLiveStitchResolutionEnabled = viewModel.getSpLiveStitchResolutionEnabled();
                    }
                    updateRegistration(15, viewModelSpLiveStitchResolutionEnabled);


                    if (viewModelSpLiveStitchResolutionEnabled != null) {
                        // read viewModel.spLiveStitchResolutionEnabled.get()
                        viewModelSpLiveStitchResolutionEnabledGet = viewModelSpLiveStitchResolutionEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000010080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveStitchClickable
                        viewModelSaveStitchClickable = viewModel.getSaveStitchClickable();
                    }
                    updateRegistration(16, viewModelSaveStitchClickable);


                    if (viewModelSaveStitchClickable != null) {
                        // read viewModel.saveStitchClickable.get()
                        viewModelSaveStitchClickableGet = viewModelSaveStitchClickable.get();
                    }
            }
            if ((dirtyFlags & 0x1100000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.singleResolutionSelection
                        viewModelSingleResolutionSelection = viewModel.getSingleResolutionSelection();
                    }
            }
            if ((dirtyFlags & 0x1000020080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveFormat
                        viewModelSpLiveFormat = viewModel.getSpLiveFormat();
                    }
                    updateRegistration(17, viewModelSpLiveFormat);
            }
            if ((dirtyFlags & 0x1000040080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveStitchEnabled
                        viewModelSaveStitchEnabled = viewModel.getSaveStitchEnabled();
                    }
                    updateRegistration(18, viewModelSaveStitchEnabled);


                    if (viewModelSaveStitchEnabled != null) {
                        // read viewModel.saveStitchEnabled.get()
                        viewModelSaveStitchEnabledGet = viewModelSaveStitchEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1002000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentTypeSelection
                        viewModelContentTypeSelection = viewModel.getContentTypeSelection();
                    }
            }
            if ((dirtyFlags & 0x1008000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formatSelection
                        viewModelFormatSelection = viewModel.getFormatSelection();
                    }
            }
            if ((dirtyFlags & 0x1000080080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStreamUrl
                        viewModelShowStreamUrl = viewModel.getShowStreamUrl();
                    }
                    updateRegistration(19, viewModelShowStreamUrl);


                    if (viewModelShowStreamUrl != null) {
                        // read viewModel.showStreamUrl.get()
                        viewModelShowStreamUrlGet = viewModelShowStreamUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1000100080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSingleResolution
                        viewModelShowSingleResolution = viewModel.getShowSingleResolution();
                    }
                    updateRegistration(20, viewModelShowSingleResolution);


                    if (viewModelShowSingleResolution != null) {
                        // read viewModel.showSingleResolution.get()
                        viewModelShowSingleResolutionInt = viewModelShowSingleResolution.get();
                    }
            }
            if ((dirtyFlags & 0x1000200080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spLiveProjection
                        viewModelSpLiveProjection = viewModel.getSpLiveProjection();
                    }
                    updateRegistration(21, viewModelSpLiveProjection);
            }
            if ((dirtyFlags & 0x1000400080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentType
                        viewModelContentType = viewModel.getContentType();
                    }
                    updateRegistration(22, viewModelContentType);
            }
            if ((dirtyFlags & 0x1000800080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.spContentTypeEnabled
                        viewModelSpContentTypeEnabled = viewModel.getSpContentTypeEnabled();
                    }
                    updateRegistration(23, viewModelSpContentTypeEnabled);


                    if (viewModelSpContentTypeEnabled != null) {
                        // read viewModel.spContentTypeEnabled.get()
                        viewModelSpContentTypeEnabledGet = viewModelSpContentTypeEnabled.get();
                    }
            }
            // Like the framerate, the label is built outside the null check.
            if ((dirtyFlags & 0x1040000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveStitchBitrate
                        viewModelLiveBitrate = viewModel.getLiveStitchBitrate();
                    }


                        // read viewModel.liveStitchBitrate + "Mbps"
                        viewModelLiveBitrateMbps = viewModelLiveBitrate + "Mbps";
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000004080L) != 0) {
            // ObservableInt values go straight to setVisibility, so the model must hold
            // View.VISIBLE, INVISIBLE or GONE; one value drives both divider and row.
            this.dividerLiveFramerate.setVisibility(viewModelShowFramerateGet);
            this.layoutLiveFramerate.setVisibility(viewModelShowFramerateGet);
        }
        if ((dirtyFlags & 0x1000100080L) != 0) {
            this.dividerLiveSingleLensResolution.setVisibility(viewModelShowSingleResolutionInt);
            this.layoutLiveSingleLensResolution.setVisibility(viewModelShowSingleResolutionInt);
        }
        // One flag enables or disables both arrows and the seek bar together.
        if ((dirtyFlags & 0x1000000180L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftLiveBitrate, viewModelEnabledLiveStitchBitrateGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightLiveBitrate, viewModelEnabledLiveStitchBitrateGet);
            this.sbLiveBitrate.setEnabled(viewModelEnabledLiveStitchBitrateGet);
        }
        // A null model leaves both listeners null, which detaches any earlier click handler.
        if ((dirtyFlags & 0x1000000080L) != 0) {
            this.ivLeftLiveBitrate.setOnClickListener(viewModelOnLeftBitrateClickAndroidViewViewOnClickListener);
            this.ivRightLiveBitrate.setOnClickListener(viewModelOnRightBitrateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1000002080L) != 0) {
            this.ivLiveArrow.setVisibility(viewModelShowStreamUrlArrowGet);
        }
        if ((dirtyFlags & 0x1000000280L) != 0) {
            this.layoutLiveStreamingUrl.setEnabled(viewModelEnabledLayoutLiveStreamingUrlGet);
        }
        if ((dirtyFlags & 0x1000080080L) != 0) {
            this.layoutLiveStreamingUrl.setVisibility(viewModelShowStreamUrlGet);
        }
        if ((dirtyFlags & 0x1000000880L) != 0) {
            // Hides or shows the whole container, including any spinner inside it.
            this.mboundView1.setVisibility(viewModelShowLiveGet);
        }
        if ((dirtyFlags & 0x1000000082L) != 0) {
            this.mboundView5.setVisibility(viewModelShowLiveFormatGet);
        }
        // Progress and label share bit 30, so they stay consistent.
        if ((dirtyFlags & 0x1040000080L) != 0) {
            this.sbLiveBitrate.setProgress(viewModelLiveBitrate);
            TextViewBindingAdapter.setText(this.tvLiveBitrate, viewModelLiveBitrateMbps);
        }
        // On the first pass, setProgress above runs before this listener is attached, because both
        // blocks match bit 36 in the same pass.
        if ((dirtyFlags & 0x1080000080L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbLiveBitrate, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x1000800080L) != 0) {
            this.spLiveContentType.setEnabled(viewModelSpContentTypeEnabledGet);
        }
        // Entries are set before the selected position below, so the index refers to the list just
        // bound.
        if ((dirtyFlags & 0x1000400080L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveContentType, viewModelContentType);
        }
        if ((dirtyFlags & 0x1002000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveContentType, viewModelContentTypeSelection);
        }
        // Runs only on bit 36, i.e. after invalidateAll, so the inverse listeners are attached
        // once at construction and not on every view-model change.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            AdapterViewBindingAdapter.OnItemSelected androidWidgetAdapterViewOnItemSelected = null;
            AdapterViewBindingAdapter.OnNothingSelected androidWidgetAdapterViewOnNothingSelected = null;
            // Null item-selected and nothing-selected handlers mean the only reaction to a user
            // pick is the inverse listener writing the position into the model.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveContentType, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveContentTypeandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveFormat, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveFormatandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveMode, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveModeandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveProjection, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveProjectionandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveSingleLensResolution, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveSingleLensResolutionandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveStitchResolution, androidWidgetAdapterViewOnItemSelected, androidWidgetAdapterViewOnNothingSelected, spLiveStitchResolutionandroidSelectedItemPositionAttrChanged);
            android.widget.CompoundButton.OnCheckedChangeListener androidViewSwitchViewOncheckedchangedListenerCompoundButtonandroidCheckedAttrChanged = null;
            // Same for the switches: no extra checked-change listener, only the inverse listener
            // that copies isChecked() into the model.
            CompoundButtonBindingAdapter.setListeners(this.swLiveSaveOrigin, androidViewSwitchViewOncheckedchangedListenerCompoundButtonandroidCheckedAttrChanged, swLiveSaveOriginandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swLiveSaveStitch, androidViewSwitchViewOncheckedchangedListenerCompoundButtonandroidCheckedAttrChanged, swLiveSaveStitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x10000000c0L) != 0) {
            this.spLiveFormat.setEnabled(viewModelSpLiveFormatEnabledGet);
        }
        // As with content type, the entries come before the selection set on the next block.
        if ((dirtyFlags & 0x1000020080L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveFormat, viewModelSpLiveFormat);
        }
        if ((dirtyFlags & 0x1008000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveFormat, viewModelFormatSelection);
        }
        if ((dirtyFlags & 0x1000000084L) != 0) {
            this.spLiveMode.setEnabled(viewModelSpLiveModeEnabledGet);
        }
        // spLiveMode has no entries binding here, so this position indexes whatever items the
        // spinner already holds.
        if ((dirtyFlags & 0x1001000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveMode, viewModelMode);
        }
        if ((dirtyFlags & 0x1000000090L) != 0) {
            this.spLiveProjection.setEnabled(viewModelSpLiveProjectionEnabledGet);
        }
        if ((dirtyFlags & 0x1000200080L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveProjection, viewModelSpLiveProjection);
        }
        if ((dirtyFlags & 0x1004000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveProjection, viewModelProjectionSelection);
        }
        if ((dirtyFlags & 0x1000000480L) != 0) {
            this.spLiveSingleLensResolution.setEnabled(viewModelSpLiveSingleLensResolutionEnabledGet);
        }
        // With no view model the entries become null, and the selection below then gets the
        // default position 0.
        if ((dirtyFlags & 0x1000000088L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveSingleLensResolution, viewModelSpLiveSingleLensResolution);
        }
        if ((dirtyFlags & 0x1100000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveSingleLensResolution, viewModelSingleResolutionSelection);
        }
        if ((dirtyFlags & 0x1000008080L) != 0) {
            this.spLiveStitchResolution.setEnabled(viewModelSpLiveStitchResolutionEnabledGet);
        }
        if ((dirtyFlags & 0x10000000a0L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveStitchResolution, viewModelSpLiveStitchResolution);
        }
        if ((dirtyFlags & 0x1010000080L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveStitchResolution, viewModelStitchResolutionSelection);
        }
        // Checked state, clickable and enabled are set in separate blocks because each has its own
        // dirty bit.
        if ((dirtyFlags & 0x1400000080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.swLiveSaveOrigin, viewModelSaveOriginChecked);
        }
        if ((dirtyFlags & 0x1000000081L) != 0) {
            this.swLiveSaveOrigin.setClickable(viewModelSaveOriginClickableGet);
        }
        if ((dirtyFlags & 0x1000001080L) != 0) {
            this.swLiveSaveOrigin.setEnabled(viewModelSaveOriginEnabledGet);
        }
        if ((dirtyFlags & 0x1800000080L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.swLiveSaveStitch, viewModelSaveStitchChecked);
        }
        if ((dirtyFlags & 0x1000010080L) != 0) {
            this.swLiveSaveStitch.setClickable(viewModelSaveStitchClickableGet);
        }
        if ((dirtyFlags & 0x1000040080L) != 0) {
            this.swLiveSaveStitch.setEnabled(viewModelSaveStitchEnabledGet);
        }
        if ((dirtyFlags & 0x1020000080L) != 0) {
            // Text set here was already formatted during the read phase.
            TextViewBindingAdapter.setText(this.tvLiveFramerate, viewModelLiveFramerateTvLiveFramerateAndroidStringLiveFramerate);
        }
        if ((dirtyFlags & 0x1200000080L) != 0) {
            // Null liveUrl, e.g. with no view model, is passed on as-is.
            TextViewBindingAdapter.setText(this.tvLiveUrlValue, viewModelLiveUrl);
        }
    }


    // callback impls
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{

        /**
         * The model whose left-arrow handler this wrapper calls; it is replaced on every setValue.
         */
        private LiveStreamViewModelTitan value;
        public OnClickListenerImpl1 setValue(LiveStreamViewModelTitan value) {
            this.value = value;
            // Returning null for a null model lets executeBindings hand null to setOnClickListener
            // and detach the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only attached while value is non-null, since setValue returns null otherwise.
            value.onLeftBitrateClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{

        /**
         * The model whose right-arrow handler this wrapper calls.
         */
        private LiveStreamViewModelTitan value;
        public OnClickListenerImpl setValue(LiveStreamViewModelTitan value) {
            this.value = value;
            // Same null rule as the left-arrow wrapper.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model.
            value.onRightBitrateClick(arg0);
        }
    }
    // Inflate and Bind Methods
    @NonNull
    public static FragmentLiveStreamViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; DataBindingUtil inflates the layout and constructs
        // this binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveStreamViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root and attachToRoot are passed straight on, so the parent's layout params apply
        // without the view having to be attached.
        return DataBindingUtil.<FragmentLiveStreamViewTitanBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_live_stream_view_titan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLiveStreamViewTitanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveStreamViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent layout params, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_live_stream_view_titan, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLiveStreamViewTitanBinding bind(@NonNull View view) {
        // Binds an existing view tree with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLiveStreamViewTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker; any other view, including one
        // whose tag is null, throws a RuntimeException that reports the tag it found.
        if (!"layout/fragment_live_stream_view_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags and schedules the first pass.
        return new FragmentLiveStreamViewTitanBinding(bindingComponent, view);
    }
}
