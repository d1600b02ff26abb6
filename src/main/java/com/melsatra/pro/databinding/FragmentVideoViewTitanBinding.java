/*
 * Binds a video settings screen to a VideoViewModelTitan in both directions: spinners, switches, a
 * bitrate seek bar, bitrate text and the visibility of setting rows. The constructor captures
 * views from the inflated tree, marks everything dirty and requests a rebind. After that,
 * setViewModel and the observable callbacks OR bits into the shared mDirtyFlags field under the
 * object lock. executeBindings takes and clears those bits, re-reads only the view-model values
 * whose bits are set, moves its observable registrations to the current objects, and pushes the
 * values into the views. User edits on spinners and switches flow back through
 * InverseBindingListener fields, and bitrate arrow taps reach the view model through two reusable
 * click adapters.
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

import com.melsatra.pro.viewmodel.titan.VideoViewModelTitan;
import com.melsatra.titan.R;

/**
 * Each public field is a view captured once in the constructor. Reads of the view model and writes
 * to widgets happen only in executeBindings, driven by the bits collected in mDirtyFlags.
 */
public class FragmentVideoViewTitanBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for the views found by id rather than by
     * binding tag, which are slots 20 to 28 in the static block.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    public final android.view.View dividerVideo10Bit;
    @Nullable
    public final android.view.View dividerVideoContentType;
    @Nullable
    public final android.view.View dividerVideoRealTimeStitchingSwitch;
    @Nullable
    public final android.view.View dividerVideoSaveOrigin;
    @Nullable
    public final android.view.View dividerVideoSingleLensResolution;
    /**
     * Arrow images on either side of the bitrate seek bar. bitrateEnabled enables or disables
     * both, and their taps go to onLeftBitrateClick and onRightBitrateClick of the current view
     * model.
     */
    @NonNull
    public final android.widget.ImageView ivLeftVideoBitrate;
    @NonNull
    public final android.widget.ImageView ivRightVideoBitrate;
    /**
     * Found by id only; no binding in executeBindings reads or writes it.
     */
    @NonNull
    public final android.widget.LinearLayout layoutBitrate;
    /**
     * Row containers whose visibility comes straight from an ObservableInt on the view model.
     * Every row except flat color mode and real-time stitching has a divider that is toggled with
     * the same value.
     */
    @NonNull
    public final android.widget.LinearLayout layoutVideo10Bit;
    @NonNull
    public final android.widget.LinearLayout layoutVideoContentType;
    @NonNull
    public final android.widget.LinearLayout layoutVideoFlatColorMode;
    @NonNull
    public final android.widget.LinearLayout layoutVideoRealTimeStitching;
    @NonNull
    public final android.widget.LinearLayout layoutVideoRealTimeStitchingSwitch;
    @NonNull
    public final android.widget.LinearLayout layoutVideoSaveOrigin;
    @NonNull
    public final android.widget.LinearLayout layoutVideoSingleLensResolution;
    /**
     * Its progress comes from bitrate, its enabled state from bitrateEnabled, and its progress
     * listener from progressChangeListener. Each is gated by its own dirty bit, so changing one
     * does not reset the others.
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbVideoBitrate;
    /**
     * Each spinner takes its entries from an ObservableArrayList, its selected position from an
     * int, and its enabled state from an ObservableBoolean. The user's choice is reported back
     * through the matching inverse listener below.
     */
    @NonNull
    public final android.widget.Spinner spVideoContentType;
    @NonNull
    public final android.widget.Spinner spVideoMode;
    @NonNull
    public final android.widget.Spinner spVideoSingleLensResolution;
    @NonNull
    public final android.widget.Spinner spVideoStitchResolution;
    /**
     * swFlatColorMode, swRealTimeStitching and swTenBit are bound two-way: their checked state is
     * set from the view model and user toggles are written back.
     */
    @NonNull
    public final android.widget.Switch swFlatColorMode;
    @NonNull
    public final android.widget.Switch swRealTimeStitching;
    /**
     * Found by id only. Neither its checked state nor a listener is bound here; only its row,
     * layoutVideoSaveOrigin, follows showSaveOrigin.
     */
    @NonNull
    public final android.widget.Switch swSaveOrigin;
    @NonNull
    public final android.widget.Switch swTenBit;
    /**
     * Found by id only and never updated by executeBindings.
     */
    @NonNull
    public final android.widget.TextView tvBitrateName;
    /**
     * Shows the bitrate with a "Mbps" suffix, refreshed together with the seek bar progress.
     */
    @NonNull
    public final android.widget.TextView tvVideoBitrate;
    /**
     * Found by id only; no binding touches it.
     */
    @NonNull
    public final android.widget.TextView tvVideoCalibrateStitchingEffect;
    /**
     * Slot 0 and the root of the inflated layout; setRootTag in the constructor ties this binding
     * to it.
     */
    @NonNull
    private final android.widget.ScrollView scrollViewRoot;
    /**
     * Slot 1. Its visibility comes from showVideo, so hiding it hides every row inside it at once.
     */
    @NonNull
    private final android.widget.LinearLayout layoutVideo;
    /**
     * Null until setViewModel is called, and may be set back to null. Every read in
     * executeBindings and in the inverse listeners checks it first, so a null view model leaves
     * the widgets at default values.
     */
    @Nullable
    private com.melsatra.pro.viewmodel.titan.VideoViewModelTitan mViewModel;
    /**
     * Runs when the user picks a content type and copies the spinner's position into
     * contentTypeSelection. It is attached only once, on the full rebind, and does nothing while
     * no view model is set.
     */
    private InverseBindingListener spVideoContentTypeandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contentTypeSelection
            int selectedItemPosition = FragmentVideoViewTitanBinding.this.spVideoContentType.getSelectedItemPosition();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setContentTypeSelection(selectedItemPosition);
            }
        }
    };
    /**
     * Copies the selected mode position back through setMode whenever the spinner reports a
     * selection change.
     */
    private InverseBindingListener spVideoModeandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mode
            int selectedItemPosition = FragmentVideoViewTitanBinding.this.spVideoMode.getSelectedItemPosition();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setMode(selectedItemPosition);
            }
        }
    };
    /**
     * Writes the position into the view model's ObservableInt itself instead of calling a setter.
     * That object is registered in slot 0, so a changed value sets bit 0x1 and the next rebind
     * pushes the same position back to the spinner. ObservableInt.set notifies only when the value
     * differs, so picking the current item triggers no rebind.
     */
    private InverseBindingListener spVideoSingleLensResolutionandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.videoSingleLensResolutionSelection.get()
            int selectedItemPosition = FragmentVideoViewTitanBinding.this.spVideoSingleLensResolution.getSelectedItemPosition();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableInt viewModelVideoSingleLensResolutionSelection = viewModel.getVideoSingleLensResolutionSelection();
                // The view model may hand out a null ObservableInt; in that case the user's choice
                // is dropped.
                if (viewModelVideoSingleLensResolutionSelection != null) {
                    viewModelVideoSingleLensResolutionSelection.set(selectedItemPosition);
                }
            }
        }
    };
    /**
     * Copies the stitch resolution position back through setVideoStitchResolutionSelection;
     * without a view model the choice is not stored anywhere.
     */
    private InverseBindingListener spVideoStitchResolutionandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.videoStitchResolutionSelection
            int selectedItemPosition = FragmentVideoViewTitanBinding.this.spVideoStitchResolution.getSelectedItemPosition();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setVideoStitchResolutionSelection(selectedItemPosition);
            }
        }
    };
    /**
     * Copies the flat color switch state back through setFlatColorModeChecked when the user
     * toggles it.
     */
    private InverseBindingListener swFlatColorModeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.flatColorModeChecked
            boolean checked = FragmentVideoViewTitanBinding.this.swFlatColorMode.isChecked();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setFlatColorModeChecked(checked);
            }
        }
    };
    /**
     * Copies the real-time stitching switch state back through setRealTimeStitchChecked.
     */
    private InverseBindingListener swRealTimeStitchingandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realTimeStitchChecked
            boolean checked = FragmentVideoViewTitanBinding.this.swRealTimeStitching.isChecked();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setRealTimeStitchChecked(checked);
            }
        }
    };
    /**
     * Copies the ten-bit switch state back through setTenBitChecked.
     */
    private InverseBindingListener swTenBitandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.tenBitChecked
            boolean checked = FragmentVideoViewTitanBinding.this.swTenBit.isChecked();
            VideoViewModelTitan viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setTenBitChecked(checked);
            }
        }
    };
    /**
     * Created lazily on the first rebind that has a view model, then reused. Each rebind only
     * swaps the view model they forward to through setValue.
     */
    private FragmentVideoViewTitanBinding.OnClickListenerImpl mViewModelOnRightBitrateClickAndroidViewViewOnClickListener;
    private FragmentVideoViewTitanBinding.OnClickListenerImpl1 mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener;
    /**
     * Bit set of pending work, read and written only under the object lock. Bits 0x1 to 0x100000
     * track the observables in slots 0 to 20, 0x200000 the view model itself, 0x400000 to
     * 0x20000000 single view-model properties, and 0x40000000 a full rebind. The all-ones start
     * value is replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -0x1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry pairs an id with its slot in the bindings array. The constructor clears tags
        // only on slots 0 to 19, so these id-found views in slots 20 to 28 keep theirs.
        sViewsWithIds.put(R.id.divider_video_content_type, 20);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_video_10_bit, 21);
        sViewsWithIds.put(R.id.divider_video_real_time_stitching_switch, 22);
        sViewsWithIds.put(R.id.divider_video_save_origin, 23);
        sViewsWithIds.put(R.id.divider_video_single_lens_resolution, 24);
        sViewsWithIds.put(R.id.tv_video_calibrate_stitching_effect, 25);
        sViewsWithIds.put(com.melsatra.pro.R.id.layout_bitrate, 26);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_bitrate_name, 27);
        sViewsWithIds.put(R.id.sw_save_origin, 28);
    }

    /**
     * Expects a root that already carries the layout tag, which bind checks. The 22 passed up is
     * the number of observable slots, 0 to 21, that onFieldChange dispatches on. The 29 passed to
     * mapBindings covers slots 0 to 28, the highest index read below.
     */
    public FragmentVideoViewTitanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 22);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.dividerVideo10Bit = (android.view.View) bindings[21];
        this.dividerVideoContentType = (android.view.View) bindings[20];
        this.dividerVideoRealTimeStitchingSwitch = (android.view.View) bindings[22];
        this.dividerVideoSaveOrigin = (android.view.View) bindings[23];
        this.dividerVideoSingleLensResolution = (android.view.View) bindings[24];
        this.ivLeftVideoBitrate = (android.widget.ImageView) bindings[11];
        // Views in slots 0 to 19 have their tag cleared right after capture; views located through
        // sViewsWithIds are left as they are.
        this.ivLeftVideoBitrate.setTag(null);
        this.ivRightVideoBitrate = (android.widget.ImageView) bindings[13];
        this.ivRightVideoBitrate.setTag(null);
        this.layoutBitrate = (android.widget.LinearLayout) bindings[26];
        this.layoutVideo10Bit = (android.widget.LinearLayout) bindings[5];
        this.layoutVideo10Bit.setTag(null);
        this.layoutVideoContentType = (android.widget.LinearLayout) bindings[3];
        this.layoutVideoContentType.setTag(null);
        this.layoutVideoFlatColorMode = (android.widget.LinearLayout) bindings[18];
        this.layoutVideoFlatColorMode.setTag(null);
        this.layoutVideoRealTimeStitching = (android.widget.LinearLayout) bindings[9];
        this.layoutVideoRealTimeStitching.setTag(null);
        this.layoutVideoRealTimeStitchingSwitch = (android.widget.LinearLayout) bindings[7];
        this.layoutVideoRealTimeStitchingSwitch.setTag(null);
        this.layoutVideoSaveOrigin = (android.widget.LinearLayout) bindings[15];
        this.layoutVideoSaveOrigin.setTag(null);
        this.layoutVideoSingleLensResolution = (android.widget.LinearLayout) bindings[16];
        this.layoutVideoSingleLensResolution.setTag(null);
        this.scrollViewRoot = (android.widget.ScrollView) bindings[0];
        this.scrollViewRoot.setTag(null);
        this.layoutVideo = (android.widget.LinearLayout) bindings[1];
        this.layoutVideo.setTag(null);
        this.sbVideoBitrate = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[12];
        this.sbVideoBitrate.setTag(null);
        this.spVideoContentType = (android.widget.Spinner) bindings[4];
        this.spVideoContentType.setTag(null);
        this.spVideoMode = (android.widget.Spinner) bindings[2];
        this.spVideoMode.setTag(null);
        this.spVideoSingleLensResolution = (android.widget.Spinner) bindings[17];
        this.spVideoSingleLensResolution.setTag(null);
        this.spVideoStitchResolution = (android.widget.Spinner) bindings[10];
        this.spVideoStitchResolution.setTag(null);
        this.swFlatColorMode = (android.widget.Switch) bindings[19];
        this.swFlatColorMode.setTag(null);
        this.swRealTimeStitching = (android.widget.Switch) bindings[8];
        this.swRealTimeStitching.setTag(null);
        this.swSaveOrigin = (android.widget.Switch) bindings[28];
        this.swTenBit = (android.widget.Switch) bindings[6];
        this.swTenBit.setTag(null);
        this.tvBitrateName = (android.widget.TextView) bindings[27];
        this.tvVideoBitrate = (android.widget.TextView) bindings[14];
        this.tvVideoBitrate.setTag(null);
        this.tvVideoCalibrateStitchingEffect = (android.widget.TextView) bindings[25];
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The first rebind therefore runs with bit 0x40000000 set, which fills every widget and
        // installs the two-way listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still due; there are no included bindings to ask as well.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70 is the id of the viewModel variable
        if (70 == variableId) {
            setViewModel((VideoViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 21 is moved to the new object first, which drops the listener on the old one, and only
     * then is the field replaced. The bit 0x200000 is part of every per-value mask, so the next
     * rebind re-reads everything except the one-time listener setup. A null view model makes each
     * getter step yield null, and updateRegistration with null then releases slots 0 to 20.
     */
    public void setViewModel(@Nullable VideoViewModelTitan ViewModel) {
        updateRegistration(21, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Tells observers of this binding that its viewModel variable changed; the rebind itself
        // is requested next.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public VideoViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVideoSingleLensResolutionSelection((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelShowVideoRealTimeStitching((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelShowVideo((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowRealTimeStitchingSwitch((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelShowTenBit((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelTenBitEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelSpVideoStitchResolution((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelFlatColorModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelContentTypeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelShowContentType((android.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelBitrateEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowFlatColorMode((android.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelSpVideoSingleLensResolutionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewModelShowSingleLensResolution((android.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelSpVideoStitchResolutionEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelShowSaveOrigin((android.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelModeEntries((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelContentType((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelSpVideoSingleLensResolution((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewModelRealTimeStitchEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModel((VideoViewModelTitan) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the slot handlers from here on reacts only to fieldId 0, the id an ObservableInt,
     * ObservableBoolean or list change arrives with. Each sets the bit 1 << slot; here slot 0 sets
     * 0x1, which gates re-reading the single-lens selection and reselecting its spinner.
     */
    private boolean onChangeViewModelVideoSingleLensResolutionSelection(android.databinding.ObservableInt ViewModelVideoSingleLensResolutionSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowVideoRealTimeStitching(android.databinding.ObservableInt ViewModelShowVideoRealTimeStitching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which gates showVideo and with it the visibility of layoutVideo.
     */
    private boolean onChangeViewModelShowVideo(android.databinding.ObservableInt ViewModelShowVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowRealTimeStitchingSwitch(android.databinding.ObservableInt ViewModelShowRealTimeStitchingSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTenBit(android.databinding.ObservableInt ViewModelShowTenBit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTenBitEnabled(android.databinding.ObservableBoolean ViewModelTenBitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any add, remove or replace in the stitch resolution list arrives here as fieldId 0 and sets
     * 0x40, so the spinner's entries are reset from the same list object.
     */
    private boolean onChangeViewModelSpVideoStitchResolution(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpVideoStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlatColorModeEnabled(android.databinding.ObservableBoolean ViewModelFlatColorModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentTypeEnabled(android.databinding.ObservableBoolean ViewModelContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 1 << 9, which is 0x200. That re-reads showContentType and updates both the
     * content type row and its divider.
     */
    private boolean onChangeViewModelShowContentType(android.databinding.ObservableInt ViewModelShowContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which re-reads bitrateEnabled and applies it to both arrows and the seek
     * bar together.
     */
    private boolean onChangeViewModelBitrateEnabled(android.databinding.ObservableBoolean ViewModelBitrateEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFlatColorMode(android.databinding.ObservableInt ViewModelShowFlatColorMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpVideoSingleLensResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpVideoSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSingleLensResolution(android.databinding.ObservableInt ViewModelShowSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModeEnabled(android.databinding.ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpVideoStitchResolutionEnabled(android.databinding.ObservableBoolean ViewModelSpVideoStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSaveOrigin(android.databinding.ObservableInt ViewModelShowSaveOrigin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets 0x20000 on any change to the mode entry list, refreshing spVideoMode's entries
     * without touching its selected position.
     */
    private boolean onChangeViewModelModeEntries(android.databinding.ObservableArrayList<java.lang.String> ViewModelModeEntries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentType(android.databinding.ObservableArrayList<java.lang.String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpVideoSingleLensResolution(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpVideoSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets 0x100000, the highest per-observable bit; it only re-enables or disables
     * swRealTimeStitching.
     */
    private boolean onChangeViewModelRealTimeStitchEnabled(android.databinding.ObservableBoolean ViewModelRealTimeStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    // Maps property ids of the view model to the dirty flags that drive the matching bindings
    private boolean onChangeViewModel(VideoViewModelTitan ViewModel, int fieldId) {
        // A change notice for the whole view model sets the same bit as installing a new one, so
        // every bound value is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // Other property ids leave the flags alone and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive during the rest of
        // this method set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both phases work against the same view model even if
        // setViewModel runs meanwhile.
        com.melsatra.pro.viewmodel.titan.VideoViewModelTitan viewModel = mViewModel;
        // These defaults are what the widgets get when the view model or one of its observables is
        // null: visibility 0 (View.VISIBLE), false for enabled and checked, 0 for positions and
        // bitrate, and null for entry lists and listeners.
        int viewModelShowContentTypeGet = 0;
        int viewModelShowSaveOriginGet = 0;
        int viewModelShowSingleLensResolutionGet = 0;
        boolean viewModelBitrateEnabledGet = false;
        int viewModelShowFlatColorModeGet = 0;
        int viewModelShowVideoRealTimeStitchingGet = 0;
        int viewModelShowRealTimeStitchingSwitchGet = 0;
        int viewModelShowTenBitGet = 0;
        int viewModelShowVideoGet = 0;
        com.melsatra.pro.databinding.FragmentVideoViewTitanBinding.OnClickListenerImpl viewModelOnRightBitrateClickAndroidViewViewOnClickListener = null;
        com.melsatra.pro.databinding.FragmentVideoViewTitanBinding.OnClickListenerImpl1 viewModelOnLeftBitrateClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelBitrateJavaLangStringMbps = null;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        boolean viewModelContentTypeEnabledGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelContentType = null;
        int viewModelContentTypeSelection = 0;
        boolean viewModelModeEnabledGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelModeEntries = null;
        int viewModelMode = 0;
        boolean viewModelSpVideoSingleLensResolutionEnabledGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpVideoSingleLensResolution = null;
        int viewModelVideoSingleLensResolutionSelectionGet = 0;
        boolean viewModelSpVideoStitchResolutionEnabledGet = false;
        android.databinding.ObservableArrayList<java.lang.String> viewModelSpVideoStitchResolution = null;
        int viewModelVideoStitchResolutionSelection = 0;
        boolean viewModelFlatColorModeChecked = false;
        boolean viewModelFlatColorModeEnabledGet = false;
        boolean viewModelRealTimeStitchChecked = false;
        boolean viewModelRealTimeStitchEnabledGet = false;
        boolean viewModelTenBitChecked = false;
        boolean viewModelTenBitEnabledGet = false;
        int viewModelBitrate = 0;

        // 0x7fffffff covers bits 0 to 30, every bit in use, so the read phase is skipped entirely
        // when nothing is dirty.
        if ((dirtyFlags & 0x7fffffffL) != 0) {

                // Each mask joins the full-rebind bit 0x40000000, the view-model bit 0x200000 and
                // the value's own bit. For 0x40200001 that is 0x40000000 plus 0x200000 plus slot
                // 0's 0x1.
                if ((dirtyFlags & 0x40200001L) != 0) {
                        android.databinding.ObservableInt viewModelVideoSingleLensResolutionSelection = null;
                        if (viewModel != null) {
                            // read viewModel.videoSingleLensResolutionSelection
                            viewModelVideoSingleLensResolutionSelection = viewModel.getVideoSingleLensResolutionSelection();
                        }
                        // Moves slot 0's listener to the object just fetched and drops any earlier
                        // one; a null object only unregisters. This is how a replaced or removed
                        // observable stops triggering rebinds.
                        updateRegistration(0, viewModelVideoSingleLensResolutionSelection);
                        if (viewModelVideoSingleLensResolutionSelection != null) {
                            // read viewModel.videoSingleLensResolutionSelection.get()
                            viewModelVideoSingleLensResolutionSelectionGet = viewModelVideoSingleLensResolutionSelection.get();
                        }
                }

                // realTimeStitchChecked is read through a plain getter rather than an observable,
                // so it refreshes only on bit 0x2000000 or a view-model-wide bit.
                if ((dirtyFlags & 0x42200000L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.realTimeStitchChecked
                            viewModelRealTimeStitchChecked = viewModel.getRealTimeStitchChecked();
                        }
                }

                if ((dirtyFlags & 0x40200002L) != 0) {
                        android.databinding.ObservableInt viewModelShowVideoRealTimeStitching = null;
                        if (viewModel != null) {
                            // read viewModel.showVideoRealTimeStitching
                            viewModelShowVideoRealTimeStitching = viewModel.getShowVideoRealTimeStitching();
                        }
                        updateRegistration(1, viewModelShowVideoRealTimeStitching);
                        if (viewModelShowVideoRealTimeStitching != null) {
                            viewModelShowVideoRealTimeStitchingGet = viewModelShowVideoRealTimeStitching.get();
                        }
                }

                if ((dirtyFlags & 0x40200004L) != 0) {
                        android.databinding.ObservableInt viewModelShowVideo = null;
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

                if ((dirtyFlags & 0x40200008L) != 0) {
                        android.databinding.ObservableInt viewModelShowRealTimeStitchingSwitch = null;
                        if (viewModel != null) {
                            // read viewModel.showRealTimeStitchingSwitch
                            viewModelShowRealTimeStitchingSwitch = viewModel.getShowRealTimeStitchingSwitch();
                        }
                        updateRegistration(3, viewModelShowRealTimeStitchingSwitch);
                        if (viewModelShowRealTimeStitchingSwitch != null) {
                            viewModelShowRealTimeStitchingSwitchGet = viewModelShowRealTimeStitchingSwitch.get();
                        }
                }

                if ((dirtyFlags & 0x40200010L) != 0) {
                        android.databinding.ObservableInt viewModelShowTenBit = null;
                        if (viewModel != null) {
                            // read viewModel.showTenBit
                            viewModelShowTenBit = viewModel.getShowTenBit();
                        }
                        updateRegistration(4, viewModelShowTenBit);
                        if (viewModelShowTenBit != null) {
                            viewModelShowTenBitGet = viewModelShowTenBit.get();
                        }
                }

                if ((dirtyFlags & 0x40200020L) != 0) {
                        android.databinding.ObservableBoolean viewModelTenBitEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.tenBitEnabled
                            viewModelTenBitEnabled = viewModel.getTenBitEnabled();
                        }
                        updateRegistration(5, viewModelTenBitEnabled);
                        if (viewModelTenBitEnabled != null) {
                            // read viewModel.tenBitEnabled.get()
                            viewModelTenBitEnabledGet = viewModelTenBitEnabled.get();
                        }
                }

                // The list is registered but not read here; it is passed whole to setEntries
                // later, and edits to it come back through slot 6.
                if ((dirtyFlags & 0x40200040L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.spVideoStitchResolution
                            viewModelSpVideoStitchResolution = viewModel.getSpVideoStitchResolution();
                        }
                        updateRegistration(6, viewModelSpVideoStitchResolution);
                }

                if ((dirtyFlags & 0x40200080L) != 0) {
                        android.databinding.ObservableBoolean viewModelFlatColorModeEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.flatColorModeEnabled
                            viewModelFlatColorModeEnabled = viewModel.getFlatColorModeEnabled();
                        }
                        updateRegistration(7, viewModelFlatColorModeEnabled);
                        if (viewModelFlatColorModeEnabled != null) {
                            // read viewModel.flatColorModeEnabled.get()
                            viewModelFlatColorModeEnabledGet = viewModelFlatColorModeEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x40200100L) != 0) {
                        android.databinding.ObservableBoolean viewModelContentTypeEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.contentTypeEnabled
                            viewModelContentTypeEnabled = viewModel.getContentTypeEnabled();
                        }
                        updateRegistration(8, viewModelContentTypeEnabled);
                        if (viewModelContentTypeEnabled != null) {
                            // read viewModel.contentTypeEnabled.get()
                            viewModelContentTypeEnabledGet = viewModelContentTypeEnabled.get();
                        }
                }

                // mode uses a plain getter, so only property 43's bit 0x400000 or the view-model
                // bits refresh it.
                if ((dirtyFlags & 0x40600000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mode
                            viewModelMode = viewModel.getMode();
                        }
                }

                // The listener object is re-read only when property 47 or the view model changes.
                if ((dirtyFlags & 0x50200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.progressChangeListener
                            viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                        }
                }

                // Gated only by the view-model bits, because the click targets are methods of the
                // view model. When it is null, both locals stay null and the arrows are left
                // without click listeners.
                if ((dirtyFlags & 0x40200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel::onRightBitrateClick
                            if (mViewModelOnRightBitrateClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnRightBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            // setValue returns the same cached instance for a non-null view model,
                            // so repeated rebinds reuse one listener object per arrow.
                            viewModelOnRightBitrateClickAndroidViewViewOnClickListener = mViewModelOnRightBitrateClickAndroidViewViewOnClickListener.setValue(viewModel);
                            // read viewModel::onLeftBitrateClick
                            if (mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            viewModelOnLeftBitrateClickAndroidViewViewOnClickListener = mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener.setValue(viewModel);
                        }
                }

                if ((dirtyFlags & 0x40200200L) != 0) {
                        android.databinding.ObservableInt viewModelShowContentType = null;
                        if (viewModel != null) {
                            // read viewModel.showContentType
                            viewModelShowContentType = viewModel.getShowContentType();
                        }
                        updateRegistration(9, viewModelShowContentType);
                        if (viewModelShowContentType != null) {
                            // read viewModel.showContentType.get()
                            viewModelShowContentTypeGet = viewModelShowContentType.get();
                        }
                }

                if ((dirtyFlags & 0x40200400L) != 0) {
                        android.databinding.ObservableBoolean viewModelBitrateEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.bitrateEnabled
                            viewModelBitrateEnabled = viewModel.getBitrateEnabled();
                        }
                        updateRegistration(10, viewModelBitrateEnabled);
                        if (viewModelBitrateEnabled != null) {
                            // read viewModel.bitrateEnabled.get()
                            viewModelBitrateEnabledGet = viewModelBitrateEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x40200800L) != 0) {
                        android.databinding.ObservableInt viewModelShowFlatColorMode = null;
                        if (viewModel != null) {
                            // read viewModel.showFlatColorMode
                            viewModelShowFlatColorMode = viewModel.getShowFlatColorMode();
                        }
                        updateRegistration(11, viewModelShowFlatColorMode);
                        if (viewModelShowFlatColorMode != null) {
                            // read viewModel.showFlatColorMode.get()
                            viewModelShowFlatColorModeGet = viewModelShowFlatColorMode.get();
                        }
                }

                if ((dirtyFlags & 0x40201000L) != 0) {
                        android.databinding.ObservableBoolean viewModelSpVideoSingleLensResolutionEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.spVideoSingleLensResolutionEnabled
                            viewModelSpVideoSingleLensResolutionEnabled = viewModel.getSpVideoSingleLensResolutionEnabled();
                        }
                        updateRegistration(12, viewModelSpVideoSingleLensResolutionEnabled);
                        if (viewModelSpVideoSingleLensResolutionEnabled != null) {
                            // read viewModel.spVideoSingleLensResolutionEnabled.get()
                            viewModelSpVideoSingleLensResolutionEnabledGet = viewModelSpVideoSingleLensResolutionEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x40202000L) != 0) {
                        android.databinding.ObservableInt viewModelShowSingleLensResolution = null;
                        if (viewModel != null) {
                            // read viewModel.showSingleLensResolution
                            viewModelShowSingleLensResolution = viewModel.getShowSingleLensResolution();
                        }
                        updateRegistration(13, viewModelShowSingleLensResolution);
                        if (viewModelShowSingleLensResolution != null) {
                            // read viewModel.showSingleLensResolution.get()
                            viewModelShowSingleLensResolutionGet = viewModelShowSingleLensResolution.get();
                        }
                }

                if ((dirtyFlags & 0x40204000L) != 0) {
                        android.databinding.ObservableBoolean viewModelModeEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.modeEnabled
                            viewModelModeEnabled = viewModel.getModeEnabled();
                        }
                        updateRegistration(14, viewModelModeEnabled);
                        if (viewModelModeEnabled != null) {
                            // read viewModel.modeEnabled.get()
                            viewModelModeEnabledGet = viewModelModeEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x40208000L) != 0) {
                        android.databinding.ObservableBoolean viewModelSpVideoStitchResolutionEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.spVideoStitchResolutionEnabled
                            viewModelSpVideoStitchResolutionEnabled = viewModel.getSpVideoStitchResolutionEnabled();
                        }
                        updateRegistration(15, viewModelSpVideoStitchResolutionEnabled);
                        if (viewModelSpVideoStitchResolutionEnabled != null) {
                            // read viewModel.spVideoStitchResolutionEnabled.get()
                            viewModelSpVideoStitchResolutionEnabledGet = viewModelSpVideoStitchResolutionEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x40210000L) != 0) {
                        android.databinding.ObservableInt viewModelShowSaveOrigin = null;
                        if (viewModel != null) {
                            // read viewModel.showSaveOrigin
                            viewModelShowSaveOrigin = viewModel.getShowSaveOrigin();
                        }
                        updateRegistration(16, viewModelShowSaveOrigin);
                        if (viewModelShowSaveOrigin != null) {
                            // read viewModel.showSaveOrigin.get()
                            viewModelShowSaveOriginGet = viewModelShowSaveOrigin.get();
                        }
                }

                if ((dirtyFlags & 0x41200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tenBitChecked
                            viewModelTenBitChecked = viewModel.getTenBitChecked();
                        }
                }

                if ((dirtyFlags & 0x40220000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.modeEntries
                            viewModelModeEntries = viewModel.getModeEntries();
                        }
                        updateRegistration(17, viewModelModeEntries);
                }

                // bitrate is read through a plain getter, so only property 9's bit 0x8000000 or
                // the view-model bits refresh it.
                if ((dirtyFlags & 0x48200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.bitrate
                            viewModelBitrate = viewModel.getBitrate();
                        }

                        // Plain concatenation with no separator. For example, a bitrate of 40
                        // shows "40Mbps", and with no view model the text becomes "0Mbps".
                        viewModelBitrateJavaLangStringMbps = viewModelBitrate + "Mbps";
                }

                if ((dirtyFlags & 0x40a00000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.contentTypeSelection
                            viewModelContentTypeSelection = viewModel.getContentTypeSelection();
                        }
                }

                if ((dirtyFlags & 0x40240000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.contentType
                            viewModelContentType = viewModel.getContentType();
                        }
                        updateRegistration(18, viewModelContentType);
                }

                if ((dirtyFlags & 0x40280000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.spVideoSingleLensResolution
                            viewModelSpVideoSingleLensResolution = viewModel.getSpVideoSingleLensResolution();
                        }
                        updateRegistration(19, viewModelSpVideoSingleLensResolution);
                }

                // Slot 20 backs only the enabled state of swRealTimeStitching; its checked state
                // comes from the separate realTimeStitchChecked read above.
                if ((dirtyFlags & 0x40300000L) != 0) {
                        android.databinding.ObservableBoolean viewModelRealTimeStitchEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.realTimeStitchEnabled
                            viewModelRealTimeStitchEnabled = viewModel.getRealTimeStitchEnabled();
                        }
                        updateRegistration(20, viewModelRealTimeStitchEnabled);
                        if (viewModelRealTimeStitchEnabled != null) {
                            viewModelRealTimeStitchEnabledGet = viewModelRealTimeStitchEnabled.get();
                        }
                }

                if ((dirtyFlags & 0x60200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.flatColorModeChecked
                            viewModelFlatColorModeChecked = viewModel.getFlatColorModeChecked();
                        }
                }

                if ((dirtyFlags & 0x44200000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.videoStitchResolutionSelection
                            viewModelVideoStitchResolutionSelection = viewModel.getVideoStitchResolutionSelection();
                        }
                }
        }

        // Visibility ints go straight into setVisibility, so the view model must supply View
        // constants such as 0 (VISIBLE) or 8 (GONE). The divider and its row always receive the
        // same value.
        if ((dirtyFlags & 0x40200010L) != 0) {

            this.dividerVideo10Bit.setVisibility(viewModelShowTenBitGet);
            this.layoutVideo10Bit.setVisibility(viewModelShowTenBitGet);
        }
        if ((dirtyFlags & 0x40200200L) != 0) {

            this.dividerVideoContentType.setVisibility(viewModelShowContentTypeGet);
            this.layoutVideoContentType.setVisibility(viewModelShowContentTypeGet);
        }
        if ((dirtyFlags & 0x40200008L) != 0) {

            this.dividerVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchGet);
            this.layoutVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchGet);
        }
        if ((dirtyFlags & 0x40210000L) != 0) {

            this.dividerVideoSaveOrigin.setVisibility(viewModelShowSaveOriginGet);
            this.layoutVideoSaveOrigin.setVisibility(viewModelShowSaveOriginGet);
        }
        if ((dirtyFlags & 0x40202000L) != 0) {

            this.dividerVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionGet);
            this.layoutVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionGet);
        }
        // The two arrows go through the app's BindingAdapters.setEnabled, while the seek bar uses
        // View.setEnabled directly; all three follow the same flag.
        if ((dirtyFlags & 0x40200400L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftVideoBitrate, viewModelBitrateEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightVideoBitrate, viewModelBitrateEnabledGet);
            this.sbVideoBitrate.setEnabled(viewModelBitrateEnabledGet);
        }
        // Runs on every view-model change, so the arrows always forward to the current view model
        // or, when it is null, receive a null listener.
        if ((dirtyFlags & 0x40200000L) != 0) {

            this.ivLeftVideoBitrate.setOnClickListener(viewModelOnLeftBitrateClickAndroidViewViewOnClickListener);
            this.ivRightVideoBitrate.setOnClickListener(viewModelOnRightBitrateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x40200800L) != 0) {

            this.layoutVideoFlatColorMode.setVisibility(viewModelShowFlatColorModeGet);
        }
        if ((dirtyFlags & 0x40200002L) != 0) {

            this.layoutVideoRealTimeStitching.setVisibility(viewModelShowVideoRealTimeStitchingGet);
        }
        if ((dirtyFlags & 0x40200004L) != 0) {

            this.layoutVideo.setVisibility(viewModelShowVideoGet);
        }
        // Progress and text come from the same bitrate read, so the seek bar and label stay in
        // step.
        if ((dirtyFlags & 0x48200000L) != 0) {

            this.sbVideoBitrate.setProgress(viewModelBitrate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoBitrate, viewModelBitrateJavaLangStringMbps);
        }
        if ((dirtyFlags & 0x50200000L) != 0) {

            // Attached through the app's BindingAdapters rather than a DiscreteSeekBar call, with
            // the listener read from the view model, which may be null.
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbVideoBitrate, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x40200100L) != 0) {

            this.spVideoContentType.setEnabled(viewModelContentTypeEnabledGet);
        }
        // In each spinner group, entries are applied before the selected position, so on a full
        // rebind the position is set against the new list.
        if ((dirtyFlags & 0x40240000L) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spVideoContentType, viewModelContentType);
        }
        if ((dirtyFlags & 0x40a00000L) != 0) {

            // The library adapter calls setSelection only when the position differs from the
            // current one. Without that check, echoing the value the inverse listener just wrote
            // would trigger another selection event.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoContentType, viewModelContentTypeSelection);
        }
        // Two-way binding listeners are installed only on the initial bind
        if ((dirtyFlags & 0x40000000L) != 0) {

            // Only the attribute-changed callback is supplied; the selected and nothing-selected
            // callbacks are null. These listeners live as long as the binding and read mViewModel
            // at each event, so they need no reinstalling when the view model changes.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoContentType, null, null, spVideoContentTypeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoMode, null, null, spVideoModeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoSingleLensResolution, null, null, spVideoSingleLensResolutionandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoStitchResolution, null, null, spVideoStitchResolutionandroidSelectedItemPositionAttrChanged);
            // Same pattern for the switches: no extra change listener, only the inverse callback
            // that writes the checked state back.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swFlatColorMode, null, swFlatColorModeandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swRealTimeStitching, null, swRealTimeStitchingandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swTenBit, null, swTenBitandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x40204000L) != 0) {

            this.spVideoMode.setEnabled(viewModelModeEnabledGet);
        }
        if ((dirtyFlags & 0x40220000L) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spVideoMode, viewModelModeEntries);
        }
        if ((dirtyFlags & 0x40600000L) != 0) {

            // The mode position depends on bit 0x400000 and the view-model bits, while the mode
            // entries above follow slot 17, so either can change without resetting the other.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoMode, viewModelMode);
        }
        if ((dirtyFlags & 0x40201000L) != 0) {

            this.spVideoSingleLensResolution.setEnabled(viewModelSpVideoSingleLensResolutionEnabledGet);
        }
        if ((dirtyFlags & 0x40280000L) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spVideoSingleLensResolution, viewModelSpVideoSingleLensResolution);
        }
        if ((dirtyFlags & 0x40200001L) != 0) {

            // Uses the value read through the ObservableInt in slot 0, which defaults to 0 when
            // the view model or that object is null.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoSingleLensResolution, viewModelVideoSingleLensResolutionSelectionGet);
        }
        if ((dirtyFlags & 0x40208000L) != 0) {

            this.spVideoStitchResolution.setEnabled(viewModelSpVideoStitchResolutionEnabledGet);
        }
        if ((dirtyFlags & 0x40200040L) != 0) {

            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spVideoStitchResolution, viewModelSpVideoStitchResolution);
        }
        if ((dirtyFlags & 0x44200000L) != 0) {

            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoStitchResolution, viewModelVideoStitchResolutionSelection);
        }
        if ((dirtyFlags & 0x60200000L) != 0) {

            // The library setChecked changes the switch only when its state differs, so writing
            // back a value that came from the user does not re-fire the inverse listener.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swFlatColorMode, viewModelFlatColorModeChecked);
        }
        if ((dirtyFlags & 0x40200080L) != 0) {

            this.swFlatColorMode.setEnabled(viewModelFlatColorModeEnabledGet);
        }
        if ((dirtyFlags & 0x42200000L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swRealTimeStitching, viewModelRealTimeStitchChecked);
        }
        if ((dirtyFlags & 0x40300000L) != 0) {

            this.swRealTimeStitching.setEnabled(viewModelRealTimeStitchEnabledGet);
        }
        if ((dirtyFlags & 0x41200000L) != 0) {

            // With no view model the switch is unchecked here and disabled by the block below,
            // since both values default to false.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swTenBit, viewModelTenBitChecked);
        }
        if ((dirtyFlags & 0x40200020L) != 0) {

            this.swTenBit.setEnabled(viewModelTenBitEnabledGet);
        }
    }

    @NonNull
    public static FragmentVideoViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaching only when
        // attachToRoot is true, and returns the binding for its root.
        return DataBindingUtil.<FragmentVideoViewTitanBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_video_view_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVideoViewTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters a parent would supply are not applied. The
        // view is then passed through bind, which checks its tag.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_video_view_titan, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVideoViewTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A null tag or another layout's tag throws, with
        // the actual tag in the message.
        if (!"layout/fragment_video_view_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoViewTitanBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks on the left bitrate arrow to the stored view model. setValue returns null
     * for a null view model, so a listener without a target is never attached; onClick relies on
     * value having been set.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private VideoViewModelTitan value;

        public OnClickListenerImpl1 setValue(VideoViewModelTitan value) {
            this.value = value;
            // Returning null rather than this lets the caller pass the result straight to
            // setOnClickListener and clear the listener when there is no view model.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onLeftBitrateClick(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl1, but taps go to onRightBitrateClick; executeBindings
     * caches one instance and updates its target on each view-model rebind.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private VideoViewModelTitan value;

        public OnClickListenerImpl setValue(VideoViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Called only after setValue stored a non-null view model, because otherwise the view
            // never receives this listener.
            this.value.onRightBitrateClick(view);
        }
    }
}
