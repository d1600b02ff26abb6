/*
 * Binds the exposure-settings layout to an ExposureViewModel, plus a PreviewViewModel used only
 * for the long-shutter text field. Each observable the view model exposes is registered under its
 * own local id, and each bindable property change is matched by id. Either kind of change sets one
 * bit in a shared 64-bit dirty mask and asks for a rebind. executeBindings then takes and clears
 * that mask under the object lock, reads only the values whose bits are set, and pushes them into
 * the views. Two inverse listeners send user edits of the long-shutter text and the mode spinner
 * back into the view model, which closes a two-way loop.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro1.ExposureViewModel;
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;
import com.melsatra.pro.widget.HorizontalProgressWheelView;
import com.melsatra.titan.R;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds both view models and the dirty mask; mDirtyFlags is read and written only inside
 * synchronized(this), so change callbacks and the rebind pass can run on different threads without
 * losing bits.
 */
public class FragmentExposureViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 18 to 27, which are the views that carry no binding
     * expression and so are found by id rather than by a layout tag; slots 0 to 17 are the tagged,
     * bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider_iso_cap, 18);
        sViewsWithIds.put(R.id.divider_ev, 19);
        sViewsWithIds.put(R.id.divider_iso, 20);
        sViewsWithIds.put(R.id.divider_long_shutter, 21);
        sViewsWithIds.put(R.id.divider_shutter, 22);
        sViewsWithIds.put(R.id.divider_wb, 23);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_iso_cap, 24);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_iso, 25);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_shutter, 26);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_wb, 27);
    }
    // views
    @NonNull
    public final android.widget.Button btnResetExposure;
    /**
     * The divider views are only shown or hidden; each one shares its visibility value with the
     * matching layout row.
     */
    @Nullable
    public final android.view.View dividerEv;
    @Nullable
    public final android.view.View dividerIso;
    @Nullable
    public final android.view.View dividerIsoCap;
    @Nullable
    public final android.view.View dividerLongShutter;
    @Nullable
    public final android.view.View dividerShutter;
    @Nullable
    public final android.view.View dividerWb;
    @NonNull
    public final android.widget.EditText etLongShutter;
    @NonNull
    public final android.widget.ImageView ivLeftEv;
    @NonNull
    public final android.widget.ImageView ivRightEv;
    @NonNull
    public final android.widget.LinearLayout layoutEv;
    @NonNull
    public final android.widget.RelativeLayout layoutIso;
    @NonNull
    public final android.widget.RelativeLayout layoutIsoCap;
    @NonNull
    public final android.widget.LinearLayout layoutLongShutter;
    @NonNull
    public final android.widget.LinearLayout layoutShutter;
    @NonNull
    public final android.widget.RelativeLayout layoutWb;
    /**
     * The root LinearLayout of the layout (slot 0); its visibility follows showExposure, so it
     * hides or shows the whole panel at once.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The EV seek bar takes its progress, enabled state, indicator text and progress listener from
     * the view model.
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbEv;
    /**
     * The mode spinner is two-way: entries and selected position come from the view model, and a
     * user selection flows back through spExposureModeandroidSelectedItemPositionAttrChanged.
     */
    @NonNull
    public final android.widget.Spinner spExposureMode;
    @NonNull
    public final android.widget.TextView tvEv;
    @NonNull
    public final android.widget.TextView tvIso;
    @NonNull
    public final android.widget.TextView tvIsoCap;
    @NonNull
    public final android.widget.TextView tvShutter;
    @NonNull
    public final android.widget.TextView tvWb;
    /**
     * Each of the four wheel views takes its items, centre index, min and max selectable index,
     * enabled state and a shared item-selected listener from the view model; the white-balance
     * wheel gets no min or max index.
     */
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvIso;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvIsoCap;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvShutter;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvWb;
    // variables
    @Nullable
    private com.melsatra.pro.viewmodel.pro1.ExposureViewModel mViewModel;
    /**
     * Used only as the argument to BindingAdapters.editTextWatcher on etLongShutter; it is tracked
     * under local id 13 and dirty bit 0x2000.
     */
    @Nullable
    private com.melsatra.pro.viewmodel.pro1.PreviewViewModel mPreviewViewModel;
    // listeners
    private OnClickListenerImpl2 mViewModelOnLeftEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelResetExposureAndroidViewViewOnClickListener;
    /**
     * Fires when the long-shutter EditText text changes; it reads the current text and passes it
     * to setLongShutter. It does nothing while no view model is set, so typing before setViewModel
     * is not stored anywhere.
     */
    private android.databinding.InverseBindingListener etLongShutterandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.longShutter
            //         is viewModel.setLongShutter((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etLongShutter);
            // localize variables for thread safety
            // viewModel
            com.melsatra.pro.viewmodel.pro1.ExposureViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is copied to a local first, so a setViewModel on another thread cannot
            // turn it null between the check and the call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setLongShutter(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Fires when the spinner selection changes and passes the new position to setModeIndex. For
     * example, picking the third entry sends 2. If the view model then announces property 44, bit
     * 0x800000 is set and the next pass writes 2 back to the spinner.
     */
    private android.databinding.InverseBindingListener spExposureModeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeIndex
            //         is viewModel.setModeIndex((int) callbackArg_0)
            int callbackArg_0 = spExposureMode.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel
            com.melsatra.pro.viewmodel.pro1.ExposureViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Same null guard as the text listener; without a view model the selection change is
            // dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setModeIndex(((int) callbackArg_0));
            }
        }
    };

    /**
     * One bit per tracked source. Bits 0x1 to 0x400000 are the 23 local observables, where local
     * id n owns bit 1<<n (0x400 is the view model object, 0x2000 the preview view model). Bits
     * 0x800000 to 0x2000000000 are the view-model properties matched in onChangeViewModel, and
     * 0x4000000000 means rebind everything. Starting at -1 sets every bit, though the constructor
     * narrows it at once to the full-rebind bit through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Casts the mapped view slots into the typed fields, clears the lookup tags on the bound
     * views, tags the root, and schedules the first full binding.
     */
    public FragmentExposureViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the number of local observable slots (ids 0 to 22) that updateRegistration may
        // use; a registration id outside this range has no slot.
        super(bindingComponent, root, 23);
        // 28 is the total number of view slots: 18 found by layout tag plus the 10 listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnResetExposure = (android.widget.Button) bindings[17];
        // The tag only served to locate the view during mapBindings; clearing it frees the view's
        // tag for other use. Views looked up by id, such as the dividers and the label TextViews,
        // are never tagged, so they are not cleared.
        this.btnResetExposure.setTag(null);
        this.dividerEv = (android.view.View) bindings[19];
        this.dividerIso = (android.view.View) bindings[20];
        this.dividerIsoCap = (android.view.View) bindings[18];
        this.dividerLongShutter = (android.view.View) bindings[21];
        this.dividerShutter = (android.view.View) bindings[22];
        this.dividerWb = (android.view.View) bindings[23];
        this.etLongShutter = (android.widget.EditText) bindings[14];
        this.etLongShutter.setTag(null);
        this.ivLeftEv = (android.widget.ImageView) bindings[5];
        this.ivLeftEv.setTag(null);
        this.ivRightEv = (android.widget.ImageView) bindings[7];
        this.ivRightEv.setTag(null);
        this.layoutEv = (android.widget.LinearLayout) bindings[4];
        this.layoutEv.setTag(null);
        this.layoutIso = (android.widget.RelativeLayout) bindings[9];
        this.layoutIso.setTag(null);
        this.layoutIsoCap = (android.widget.RelativeLayout) bindings[2];
        this.layoutIsoCap.setTag(null);
        this.layoutLongShutter = (android.widget.LinearLayout) bindings[13];
        this.layoutLongShutter.setTag(null);
        this.layoutShutter = (android.widget.LinearLayout) bindings[11];
        this.layoutShutter.setTag(null);
        this.layoutWb = (android.widget.RelativeLayout) bindings[15];
        this.layoutWb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbEv = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[6];
        this.sbEv.setTag(null);
        this.spExposureMode = (android.widget.Spinner) bindings[1];
        this.spExposureMode.setTag(null);
        this.tvEv = (android.widget.TextView) bindings[8];
        this.tvEv.setTag(null);
        // The label TextViews take no binding and are kept only so callers can reach them.
        this.tvIso = (android.widget.TextView) bindings[25];
        this.tvIsoCap = (android.widget.TextView) bindings[24];
        this.tvShutter = (android.widget.TextView) bindings[26];
        this.tvWb = (android.widget.TextView) bindings[27];
        this.wvIso = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[10];
        this.wvIso.setTag(null);
        this.wvIsoCap = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[3];
        this.wvIsoCap.setTag(null);
        this.wvShutter = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[12];
        this.wvShutter.setTag(null);
        this.wvWb = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[16];
        this.wvWb.setTag(null);
        // Marks the root view as owned by this binding so the binding can later be found from the
        // view.
        setRootTag(root);
        // Without this first full invalidation nothing would populate the views and the inverse
        // listeners would never be installed, because they are attached only when the full-rebind
        // bit is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000000L;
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
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.pro1.ExposureViewModel) variable);
        }
        else if (46 == variableId) {
            setPreviewViewModel((com.melsatra.pro.viewmodel.pro1.PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters here. Registering under local id 10 first makes later property changes of the
     * new object reach onChangeViewModel, and it drops the observer on the previous one. Setting
     * bit 0x400 then makes the next pass reread every value taken from the view model.
     */
    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.pro1.ExposureViewModel ViewModel) {
        // Passing null unregisters slot 10, so a cleared view model stops driving rebinds.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 appears in every view-model read mask, so swapping the object refreshes
            // every dependent view except the text watchers, which are installed once.
            mDirtyFlags |= 0x400L;
        }
        // Lets any outer observer of this binding learn that its view model variable (id 70)
        // changed.
        notifyPropertyChanged(70);
        // Requests a rebind directly because setting the field does not itself pass through
        // onFieldChange.
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.pro1.ExposureViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Same sequence as setViewModel but on local id 13 and bit 0x2000, which only the
     * editTextWatcher step reads; the mask check at the top of executeBindings excludes this bit,
     * so a preview-only change skips every view-model read.
     */
    public void setPreviewViewModel(@Nullable com.melsatra.pro.viewmodel.pro1.PreviewViewModel PreviewViewModel) {
        updateRegistration(13, PreviewViewModel);
        this.mPreviewViewModel = PreviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.pro1.PreviewViewModel getPreviewViewModel() {
        return mPreviewViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowShutter((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSpExposureMode((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEvEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsoMaxSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelShowEv((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelShutterMinSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelShowIsoCap((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelIsoCapMaxSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelResetButtonEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelShutterMaxSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.pro1.ExposureViewModel) object, fieldId);
            case 11 :
                return onChangeViewModelSpExposureModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelShowWb((android.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangePreviewViewModel((com.melsatra.pro.viewmodel.pro1.PreviewViewModel) object, fieldId);
            case 14 :
                return onChangeViewModelWbEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelIsoCapMinSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelIsoMinSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelShutterEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelShowExposure((android.databinding.ObservableInt) object, fieldId);
            case 19 :
                return onChangeViewModelIsoEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelShowIso((android.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onChangeViewModelIsoCapEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelLongShutterEtEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        // Ids with no case, which should not occur for the 23 registered slots, are ignored.
        return false;
    }
    /**
     * Each handler below follows this form: only fieldId 0, which stands for the whole observable
     * value, marks its bit (here 0x1, consumed by the showShutter read and the shutter-row
     * visibility write).
     */
    private boolean onChangeViewModelShowShutter(android.databinding.ObservableInt ViewModelShowShutter, int fieldId) {
        // Any other fieldId returns false, so no rebind is scheduled for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x2 so the next pass reloads the spinner entries from the same list.
     */
    private boolean onChangeViewModelSpExposureMode(android.databinding.ObservableArrayList<java.lang.String> ViewModelSpExposureMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 gates the enabled state of both EV arrows and the seek bar.
     */
    private boolean onChangeViewModelEvEnabled(android.databinding.ObservableBoolean ViewModelEvEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 gates the ISO wheel's max selectable index.
     */
    private boolean onChangeViewModelIsoMaxSelectableIndex(android.databinding.ObservableInt ViewModelIsoMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 gates the EV divider and row visibility.
     */
    private boolean onChangeViewModelShowEv(android.databinding.ObservableInt ViewModelShowEv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 gates the shutter wheel's min selectable index.
     */
    private boolean onChangeViewModelShutterMinSelectableIndex(android.databinding.ObservableInt ViewModelShutterMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 gates the ISO-cap divider and row visibility.
     */
    private boolean onChangeViewModelShowIsoCap(android.databinding.ObservableInt ViewModelShowIsoCap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 gates the ISO-cap wheel's max selectable index.
     */
    private boolean onChangeViewModelIsoCapMaxSelectableIndex(android.databinding.ObservableInt ViewModelIsoCapMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 gates only the reset button's enabled state.
     */
    private boolean onChangeViewModelResetButtonEnabled(android.databinding.ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 gates the shutter wheel's max selectable index.
     */
    private boolean onChangeViewModelShutterMaxSelectableIndex(android.databinding.ObservableInt ViewModelShutterMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications from the view model itself. fieldId 0 (all properties) sets 0x400 and
     * so rereads everything. Each listed property id sets its own bit, so only that value is
     * reread and written. A property id not listed returns false and triggers nothing.
     */
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.pro1.ExposureViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 gates the spinner's enabled state.
     */
    private boolean onChangeViewModelSpExposureModeEnabled(android.databinding.ObservableBoolean ViewModelSpExposureModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 gates the white-balance divider and row visibility.
     */
    private boolean onChangeViewModelShowWb(android.databinding.ObservableInt ViewModelShowWb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 only reaches the editTextWatcher step.
     */
    private boolean onChangePreviewViewModel(com.melsatra.pro.viewmodel.pro1.PreviewViewModel PreviewViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 gates the white-balance wheel's enabled state.
     */
    private boolean onChangeViewModelWbEnabled(android.databinding.ObservableBoolean ViewModelWbEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 gates the ISO-cap wheel's min selectable index.
     */
    private boolean onChangeViewModelIsoCapMinSelectableIndex(android.databinding.ObservableInt ViewModelIsoCapMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 gates the ISO wheel's min selectable index.
     */
    private boolean onChangeViewModelIsoMinSelectableIndex(android.databinding.ObservableInt ViewModelIsoMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 gates the shutter wheel's enabled state.
     */
    private boolean onChangeViewModelShutterEnabled(android.databinding.ObservableBoolean ViewModelShutterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 gates the visibility of the root panel.
     */
    private boolean onChangeViewModelShowExposure(android.databinding.ObservableInt ViewModelShowExposure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 gates the ISO wheel's enabled state.
     */
    private boolean onChangeViewModelIsoEnabled(android.databinding.ObservableBoolean ViewModelIsoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 gates the ISO divider and row visibility.
     */
    private boolean onChangeViewModelShowIso(android.databinding.ObservableInt ViewModelShowIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 gates the ISO-cap wheel's enabled state.
     */
    private boolean onChangeViewModelIsoCapEnabled(android.databinding.ObservableBoolean ViewModelIsoCapEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 gates whether etLongShutter is enabled.
     */
    private boolean onChangeViewModelLongShutterEtEnabled(android.databinding.ObservableBoolean ViewModelLongShutterEtEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the mask cleared in one locked step; a change arriving
            // while the views are being written sets a fresh bit and causes a later pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model fields are read once into locals so the whole pass uses one consistent
        // pair even if a setter runs concurrently.
        ExposureViewModel viewModel = mViewModel;
        PreviewViewModel previewViewModel = mPreviewViewModel;
        // These defaults are what a null view model produces. Ints become 0, which is View.VISIBLE
        // when used as a visibility, so every row shows. Booleans become false, so the controls
        // are disabled. Lists and listeners become null.
        View.OnClickListener viewModelResetExposureAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelOnRightEvClickAndroidViewViewOnClickListener = null;
        View.OnClickListener viewModelOnLeftEvClickAndroidViewViewOnClickListener = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        ObservableArrayList<String> viewModelSpExposureMode = null;
        List<String> isoList = null;
        List<String> isoCapList = null;
        List<String> shutterList = null;
        List<String> wbList = null;
        String viewModelLongShutter = null;
        String viewModelTvEvValueString = null;
        boolean viewModelResetButtonEnabledGet = false;
        int viewModelShowEvGet = 0;
        int viewModelShowIsoGet = 0;
        int viewModelShowIsoCapGet = 0;
        int viewModelShowLongShutter = 0;
        int viewModelShowShutterGet = 0;
        int viewModelShowWbGet = 0;
        boolean viewModelLongShutterEtEnabledGet = false;
        boolean viewModelEvEnabledGet = false;
        int viewModelShowExposureGet = 0;
        int viewModelEv = 0;
        boolean viewModelSpExposureModeEnabledGet = false;
        int viewModelModeIndex = 0;
        boolean viewModelIsoEnabledGet = false;
        int viewModelIsoSelectIndex = 0;
        int viewModelIsoMaxSelectableIndexGet = 0;
        int viewModelIsoMinSelectableIndexGet = 0;
        boolean viewModelIsoCapEnabledGet = false;
        int viewModelIsoCapSelectIndex = 0;
        int viewModelIsoCapMaxSelectableIndexGet = 0;
        int viewModelIsoCapMinSelectableIndexGet = 0;
        boolean viewModelShutterEnabledGet = false;
        int viewModelShutterSelectIndex = 0;
        int viewModelShutterMaxSelectableIndexGet = 0;
        int viewModelShutterMinSelectableIndexGet = 0;
        boolean viewModelWbEnabledGet = false;
        int viewModelWbSelectIndex = 0;

        // 0x7fffffdfff covers every bit from 0x1 to 0x4000000000 except 0x2000, so a change to
        // only the preview view model skips all view-model reads.
        if ((dirtyFlags & 0x7fffffdfffL) != 0) {
            // Reads showShutter when its own bit (0x1), the view model (0x400) or a full rebind
            // (0x4000000000) is dirty; each later block uses this same three-part mask with its
            // own bit.
            if ((dirtyFlags & 0x4000000401L) != 0) {
                ObservableInt viewModelShowShutter = null;
                if (viewModel != null) {
                    // read viewModel.showShutter
                    viewModelShowShutter = viewModel.getShowShutter();
                }
                // Re-registering on every read follows the case where the view model returns a
                // different ObservableInt; a null here unregisters slot 0, so a later change to an
                // old instance no longer triggers a rebind.
                updateRegistration(0, viewModelShowShutter);
                if (viewModelShowShutter != null) {
                    // read viewModel.showShutter.get()
                    viewModelShowShutterGet = viewModelShowShutter.get();
                }
            }
            // Plain getters like this one are not observables and are not registered; they refresh
            // only when the view model announces their property id or is replaced.
            if ((dirtyFlags & 0x4020000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressChangeListener
                    viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                }
            }
            if ((dirtyFlags & 0x4000000402L) != 0) {
                if (viewModel != null) {
                    // read viewModel.spExposureMode
                    viewModelSpExposureMode = viewModel.getSpExposureMode();
                }
                // The list is registered under slot 1 so adding or removing entries marks bit 0x2
                // and refills the spinner.
                updateRegistration(1, viewModelSpExposureMode);
            }
            // Click listeners depend only on which view model is bound, so they are rebuilt only
            // for bit 0x400 or a full rebind.
            if ((dirtyFlags & 0x4000000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel::resetExposure
                    viewModelResetExposureAndroidViewViewOnClickListener = ((mViewModelResetExposureAndroidViewViewOnClickListener == null) ? (mViewModelResetExposureAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelResetExposureAndroidViewViewOnClickListener).setValue(viewModel);
                    // read viewModel::onRightEvClick
                    viewModelOnRightEvClickAndroidViewViewOnClickListener = ((mViewModelOnRightEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRightEvClickAndroidViewViewOnClickListener).setValue(viewModel);
                    // read viewModel::onLeftEvClick
                    viewModelOnLeftEvClickAndroidViewViewOnClickListener = ((mViewModelOnLeftEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnLeftEvClickAndroidViewViewOnClickListener).setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x4040000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isoSelectIndex
                    viewModelIsoSelectIndex = viewModel.getIsoSelectIndex();
                }
            }
            if ((dirtyFlags & 0x4000000404L) != 0) {
                ObservableBoolean viewModelEvEnabled = null;
                if (viewModel != null) {
                    // read viewModel.evEnabled
                    viewModelEvEnabled = viewModel.getEvEnabled();
                }
                // Slot 2 feeds onChangeViewModelEvEnabled, so toggling this ObservableBoolean
                // alone updates the arrows and seek bar without touching other views.
                updateRegistration(2, viewModelEvEnabled);
                if (viewModelEvEnabled != null) {
                    // read viewModel.evEnabled.get()
                    viewModelEvEnabledGet = viewModelEvEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4000000408L) != 0) {
                ObservableInt viewModelIsoMaxSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.isoMaxSelectableIndex
                    viewModelIsoMaxSelectableIndex = viewModel.getIsoMaxSelectableIndex();
                }
                updateRegistration(3, viewModelIsoMaxSelectableIndex);
                if (viewModelIsoMaxSelectableIndex != null) {
                    // read viewModel.isoMaxSelectableIndex.get()
                    viewModelIsoMaxSelectableIndexGet = viewModelIsoMaxSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x4000000410L) != 0) {
                ObservableInt viewModelShowEv = null;
                if (viewModel != null) {
                    // read viewModel.showEv
                    viewModelShowEv = viewModel.getShowEv();
                }
                updateRegistration(4, viewModelShowEv);
                if (viewModelShowEv != null) {
                    // read viewModel.showEv.get()
                    viewModelShowEvGet = viewModelShowEv.get();
                }
            }
            if ((dirtyFlags & 0x4000000420L) != 0) {
                ObservableInt viewModelShutterMinSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.shutterMinSelectableIndex
                    viewModelShutterMinSelectableIndex = viewModel.getShutterMinSelectableIndex();
                }
                updateRegistration(5, viewModelShutterMinSelectableIndex);
                if (viewModelShutterMinSelectableIndex != null) {
                    // read viewModel.shutterMinSelectableIndex.get()
                    viewModelShutterMinSelectableIndexGet = viewModelShutterMinSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x4002000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemSelectedListener
                    viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                }
            }
            if ((dirtyFlags & 0x4000000440L) != 0) {
                ObservableInt viewModelShowIsoCap = null;
                if (viewModel != null) {
                    // read viewModel.showIsoCap
                    viewModelShowIsoCap = viewModel.getShowIsoCap();
                }
                updateRegistration(6, viewModelShowIsoCap);
                if (viewModelShowIsoCap != null) {
                    // read viewModel.showIsoCap.get()
                    viewModelShowIsoCapGet = viewModelShowIsoCap.get();
                }
            }
            // The long-shutter text is reread when property 40 is announced; that is the value
            // two-way binding writes back after the inverse listener calls setLongShutter.
            if ((dirtyFlags & 0x4800000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.longShutter
                    viewModelLongShutter = viewModel.getLongShutter();
                }
            }
            if ((dirtyFlags & 0x4000000480L) != 0) {
                ObservableInt viewModelIsoCapMaxSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.isoCapMaxSelectableIndex
                    viewModelIsoCapMaxSelectableIndex = viewModel.getIsoCapMaxSelectableIndex();
                }
                updateRegistration(7, viewModelIsoCapMaxSelectableIndex);
                if (viewModelIsoCapMaxSelectableIndex != null) {
                    // read viewModel.isoCapMaxSelectableIndex.get()
                    viewModelIsoCapMaxSelectableIndexGet = viewModelIsoCapMaxSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x4000000500L) != 0) {
                ObservableBoolean viewModelResetButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.resetButtonEnabled
                    viewModelResetButtonEnabled = viewModel.getResetButtonEnabled();
                }
                updateRegistration(8, viewModelResetButtonEnabled);
                if (viewModelResetButtonEnabled != null) {
                    // read viewModel.resetButtonEnabled.get()
                    viewModelResetButtonEnabledGet = viewModelResetButtonEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4008000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ev
                    viewModelEv = viewModel.getEv();
                }
            }
            if ((dirtyFlags & 0x4000000600L) != 0) {
                ObservableInt viewModelShutterMaxSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.shutterMaxSelectableIndex
                    viewModelShutterMaxSelectableIndex = viewModel.getShutterMaxSelectableIndex();
                }
                updateRegistration(9, viewModelShutterMaxSelectableIndex);
                if (viewModelShutterMaxSelectableIndex != null) {
                    // read viewModel.shutterMaxSelectableIndex.get()
                    viewModelShutterMaxSelectableIndexGet = viewModelShutterMaxSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x5000000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.wbSelectIndex
                    viewModelWbSelectIndex = viewModel.getWbSelectIndex();
                }
            }
            if ((dirtyFlags & 0x4000000c00L) != 0) {
                ObservableBoolean viewModelSpExposureModeEnabled = null;
                if (viewModel != null) {
                    // read viewModel.spExposureModeEnabled
                    viewModelSpExposureModeEnabled = viewModel.getSpExposureModeEnabled();
                }
                updateRegistration(11, viewModelSpExposureModeEnabled);
                if (viewModelSpExposureModeEnabled != null) {
                    // read viewModel.spExposureModeEnabled.get()
                    viewModelSpExposureModeEnabledGet = viewModelSpExposureModeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4000001400L) != 0) {
                ObservableInt viewModelShowWb = null;
                if (viewModel != null) {
                    // read viewModel.showWb
                    viewModelShowWb = viewModel.getShowWb();
                }
                updateRegistration(12, viewModelShowWb);
                if (viewModelShowWb != null) {
                    // read viewModel.showWb.get()
                    viewModelShowWbGet = viewModelShowWb.get();
                }
            }
            if ((dirtyFlags & 0x4200000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.shutterList
                    shutterList = viewModel.getShutterList();
                }
            }
            if ((dirtyFlags & 0x4001000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isoCapSelectIndex
                    viewModelIsoCapSelectIndex = viewModel.getIsoCapSelectIndex();
                }
            }
            if ((dirtyFlags & 0x4010000400L) != 0) {
                float viewModelTvEvValue = 0f;
                if (viewModel != null) {
                    // read viewModel.tvEvValue
                    viewModelTvEvValue = viewModel.getTvEvValue();
                }
                // read ("") + (viewModel.tvEvValue)
                viewModelTvEvValueString = "" + viewModelTvEvValue;
            }
            if ((dirtyFlags & 0x4400000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showLongShutter
                    viewModelShowLongShutter = viewModel.getShowLongShutter();
                }
            }
            if ((dirtyFlags & 0x4000004400L) != 0) {
                ObservableBoolean viewModelWbEnabled = null;
                if (viewModel != null) {
                    // read viewModel.wbEnabled
                    viewModelWbEnabled = viewModel.getWbEnabled();
                }
                updateRegistration(14, viewModelWbEnabled);
                if (viewModelWbEnabled != null) {
                    // read viewModel.wbEnabled.get()
                    viewModelWbEnabledGet = viewModelWbEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4004000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isoCapList
                    isoCapList = viewModel.getIsoCapList();
                }
            }
            if ((dirtyFlags & 0x4000008400L) != 0) {
                ObservableInt viewModelIsoCapMinSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.isoCapMinSelectableIndex
                    viewModelIsoCapMinSelectableIndex = viewModel.getIsoCapMinSelectableIndex();
                }
                updateRegistration(15, viewModelIsoCapMinSelectableIndex);
                if (viewModelIsoCapMinSelectableIndex != null) {
                    // read viewModel.isoCapMinSelectableIndex.get()
                    viewModelIsoCapMinSelectableIndexGet = viewModelIsoCapMinSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x4000010400L) != 0) {
                ObservableInt viewModelIsoMinSelectableIndex = null;
                if (viewModel != null) {
                    // read viewModel.isoMinSelectableIndex
                    viewModelIsoMinSelectableIndex = viewModel.getIsoMinSelectableIndex();
                }
                updateRegistration(16, viewModelIsoMinSelectableIndex);
                if (viewModelIsoMinSelectableIndex != null) {
                    // read viewModel.isoMinSelectableIndex.get()
                    viewModelIsoMinSelectableIndexGet = viewModelIsoMinSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x4100000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.shutterSelectIndex
                    viewModelShutterSelectIndex = viewModel.getShutterSelectIndex();
                }
            }
            if ((dirtyFlags & 0x4000020400L) != 0) {
                ObservableBoolean viewModelShutterEnabled = null;
                if (viewModel != null) {
                    // read viewModel.shutterEnabled
                    viewModelShutterEnabled = viewModel.getShutterEnabled();
                }
                updateRegistration(17, viewModelShutterEnabled);
                if (viewModelShutterEnabled != null) {
                    // read viewModel.shutterEnabled.get()
                    viewModelShutterEnabledGet = viewModelShutterEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4000040400L) != 0) {
                ObservableInt viewModelShowExposure = null;
                if (viewModel != null) {
                    // read viewModel.showExposure
                    viewModelShowExposure = viewModel.getShowExposure();
                }
                updateRegistration(18, viewModelShowExposure);
                if (viewModelShowExposure != null) {
                    // read viewModel.showExposure.get()
                    viewModelShowExposureGet = viewModelShowExposure.get();
                }
            }
            if ((dirtyFlags & 0x4000080400L) != 0) {
                ObservableBoolean viewModelIsoEnabled = null;
                if (viewModel != null) {
                    // read viewModel.isoEnabled
                    viewModelIsoEnabled = viewModel.getIsoEnabled();
                }
                updateRegistration(19, viewModelIsoEnabled);
                if (viewModelIsoEnabled != null) {
                    // read viewModel.isoEnabled.get()
                    viewModelIsoEnabledGet = viewModelIsoEnabled.get();
                }
            }
            if ((dirtyFlags & 0x6000000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.wbList
                    wbList = viewModel.getWbList();
                }
            }
            if ((dirtyFlags & 0x4000100400L) != 0) {
                ObservableInt viewModelShowIso = null;
                if (viewModel != null) {
                    // read viewModel.showIso
                    viewModelShowIso = viewModel.getShowIso();
                }
                updateRegistration(20, viewModelShowIso);
                if (viewModelShowIso != null) {
                    // read viewModel.showIso.get()
                    viewModelShowIsoGet = viewModelShowIso.get();
                }
            }
            if ((dirtyFlags & 0x4000200400L) != 0) {
                ObservableBoolean viewModelIsoCapEnabled = null;
                if (viewModel != null) {
                    // read viewModel.isoCapEnabled
                    viewModelIsoCapEnabled = viewModel.getIsoCapEnabled();
                }
                updateRegistration(21, viewModelIsoCapEnabled);
                if (viewModelIsoCapEnabled != null) {
                    // read viewModel.isoCapEnabled.get()
                    viewModelIsoCapEnabledGet = viewModelIsoCapEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4000400400L) != 0) {
                ObservableBoolean viewModelLongShutterEtEnabled = null;
                if (viewModel != null) {
                    // read viewModel.longShutterEtEnabled
                    viewModelLongShutterEtEnabled = viewModel.getLongShutterEtEnabled();
                }
                updateRegistration(22, viewModelLongShutterEtEnabled);
                if (viewModelLongShutterEtEnabled != null) {
                    // read viewModel.longShutterEtEnabled.get()
                    viewModelLongShutterEtEnabledGet = viewModelLongShutterEtEnabled.get();
                }
            }
            if ((dirtyFlags & 0x4080000400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isoList
                    isoList = viewModel.getIsoList();
                }
            }
            // Read for bit 0x800000, property 44, the value that the spinner's inverse listener
            // sets.
            if ((dirtyFlags & 0x4000800400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.modeIndex
                    viewModelModeIndex = viewModel.getModeIndex();
                }
            }
        }

        // batch finished

        if ((dirtyFlags & 0x4000000500L) != 0) {
            // Only the reset button's enabled state depends on resetButtonEnabled; its click
            // listener is set separately below.
            this.btnResetExposure.setEnabled(viewModelResetButtonEnabledGet);
        }
        // Bit 0x400 or a full rebind reattaches all three click listeners together, because they
        // all wrap the same view model.
        if ((dirtyFlags & 0x4000000400L) != 0) {
            this.btnResetExposure.setOnClickListener(viewModelResetExposureAndroidViewViewOnClickListener);
            this.ivLeftEv.setOnClickListener(viewModelOnLeftEvClickAndroidViewViewOnClickListener);
            this.ivRightEv.setOnClickListener(viewModelOnRightEvClickAndroidViewViewOnClickListener);
        }
        // The show* ints are passed straight to setVisibility, so the view model supplies View
        // visibility constants and the divider and row always share a state.
        if ((dirtyFlags & 0x4000000410L) != 0) {
            this.dividerEv.setVisibility(viewModelShowEvGet);
            this.layoutEv.setVisibility(viewModelShowEvGet);
        }
        if ((dirtyFlags & 0x4000100400L) != 0) {
            this.dividerIso.setVisibility(viewModelShowIsoGet);
            this.layoutIso.setVisibility(viewModelShowIsoGet);
        }
        if ((dirtyFlags & 0x4000000440L) != 0) {
            this.dividerIsoCap.setVisibility(viewModelShowIsoCapGet);
            this.layoutIsoCap.setVisibility(viewModelShowIsoCapGet);
        }
        // showLongShutter is a plain int property, so this visibility changes only when property
        // 56 is announced or the view model is replaced.
        if ((dirtyFlags & 0x4400000400L) != 0) {
            this.dividerLongShutter.setVisibility(viewModelShowLongShutter);
            this.layoutLongShutter.setVisibility(viewModelShowLongShutter);
        }
        if ((dirtyFlags & 0x4000000401L) != 0) {
            this.dividerShutter.setVisibility(viewModelShowShutterGet);
            this.layoutShutter.setVisibility(viewModelShowShutterGet);
        }
        if ((dirtyFlags & 0x4000001400L) != 0) {
            this.dividerWb.setVisibility(viewModelShowWbGet);
            this.layoutWb.setVisibility(viewModelShowWbGet);
        }
        if ((dirtyFlags & 0x4000400400L) != 0) {
            this.etLongShutter.setEnabled(viewModelLongShutterEtEnabledGet);
        }
        // Writes view-model text into the field. After a user edit that the inverse listener has
        // already pushed, this writes the same string back.
        if ((dirtyFlags & 0x4800000400L) != 0) {
            TextViewBindingAdapter.setText(this.etLongShutter, viewModelLongShutter);
        }
        // Depends only on the preview view model's bit or a full rebind, so it runs independently
        // of the view-model reads.
        if ((dirtyFlags & 0x4000002000L) != 0) {
            BindingAdapters.editTextWatcher(this.etLongShutter, previewViewModel);
        }
        // The inverse listeners are attached only on a full rebind, at construction or
        // invalidateAll, because the listener objects never change; replacing the view model does
        // not reattach them.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etLongShutter, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etLongShutterandroidTextAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spExposureMode, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spExposureModeandroidSelectedItemPositionAttrChanged);
        }
        // One boolean drives the two EV arrows and the seek bar together.
        if ((dirtyFlags & 0x4000000404L) != 0) {
            BindingAdapters.setEnabled(this.ivLeftEv, viewModelEvEnabledGet);
            BindingAdapters.setEnabled(this.ivRightEv, viewModelEvEnabledGet);
            this.sbEv.setEnabled(viewModelEvEnabledGet);
        }
        // Hides or shows the whole panel, independent of the per-row visibilities.
        if ((dirtyFlags & 0x4000040400L) != 0) {
            this.mboundView0.setVisibility(viewModelShowExposureGet);
        }
        if ((dirtyFlags & 0x4008000400L) != 0) {
            this.sbEv.setProgress(viewModelEv);
        }
        // The same string is used as the seek bar's indicator and the tvEv label, so both always
        // agree.
        if ((dirtyFlags & 0x4010000400L) != 0) {
            BindingAdapters.setIndicatorFormatter(this.sbEv, viewModelTvEvValueString);
            TextViewBindingAdapter.setText(this.tvEv, viewModelTvEvValueString);
        }
        if ((dirtyFlags & 0x4020000400L) != 0) {
            BindingAdapters.setOnProgressChangeListener(this.sbEv, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x4000000c00L) != 0) {
            this.spExposureMode.setEnabled(viewModelSpExposureModeEnabledGet);
        }
        // Entries are applied before the selected position in the same pass, so when both are
        // dirty the position indexes into the new list.
        if ((dirtyFlags & 0x4000000402L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spExposureMode, viewModelSpExposureMode);
        }
        // Writing the position can raise the selection callback, and through the inverse listener
        // that passes the position back to setModeIndex.
        if ((dirtyFlags & 0x4000800400L) != 0) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spExposureMode, viewModelModeIndex);
        }
        if ((dirtyFlags & 0x4000080400L) != 0) {
            this.wvIso.setEnabled(viewModelIsoEnabledGet);
        }
        if ((dirtyFlags & 0x4040000400L) != 0) {
            this.wvIso.setCenterIndex(viewModelIsoSelectIndex);
        }
        // All four wheels share one listener object from the view model, so it cannot tell which
        // wheel fired from the listener alone and must rely on the wheel passed to it.
        if ((dirtyFlags & 0x4002000400L) != 0) {
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIso, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIsoCap, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvShutter, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvWb, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x4080000400L) != 0) {
            // Items, centre index and selectable range are set by separate calls under separate
            // bits, so after any one change the wheel may briefly hold a centre index from the
            // previous items until the other bits arrive.
            this.wvIso.setItems(isoList);
        }
        if ((dirtyFlags & 0x4000000408L) != 0) {
            this.wvIso.setMaxSelectableIndex(viewModelIsoMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000010400L) != 0) {
            this.wvIso.setMinSelectableIndex(viewModelIsoMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000200400L) != 0) {
            this.wvIsoCap.setEnabled(viewModelIsoCapEnabledGet);
        }
        if ((dirtyFlags & 0x4001000400L) != 0) {
            this.wvIsoCap.setCenterIndex(viewModelIsoCapSelectIndex);
        }
        if ((dirtyFlags & 0x4004000400L) != 0) {
            this.wvIsoCap.setItems(isoCapList);
        }
        if ((dirtyFlags & 0x4000000480L) != 0) {
            this.wvIsoCap.setMaxSelectableIndex(viewModelIsoCapMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000008400L) != 0) {
            this.wvIsoCap.setMinSelectableIndex(viewModelIsoCapMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000020400L) != 0) {
            this.wvShutter.setEnabled(viewModelShutterEnabledGet);
        }
        if ((dirtyFlags & 0x4100000400L) != 0) {
            this.wvShutter.setCenterIndex(viewModelShutterSelectIndex);
        }
        if ((dirtyFlags & 0x4200000400L) != 0) {
            this.wvShutter.setItems(shutterList);
        }
        if ((dirtyFlags & 0x4000000600L) != 0) {
            this.wvShutter.setMaxSelectableIndex(viewModelShutterMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000000420L) != 0) {
            this.wvShutter.setMinSelectableIndex(viewModelShutterMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x4000004400L) != 0) {
            this.wvWb.setEnabled(viewModelWbEnabledGet);
        }
        // The white-balance wheel gets items, centre index, enabled state and listener, but no min
        // or max selectable index.
        if ((dirtyFlags & 0x5000000400L) != 0) {
            this.wvWb.setCenterIndex(viewModelWbSelectIndex);
        }
        // Last write of the pass; once it returns, the views reflect the snapshot taken at the
        // start.
        if ((dirtyFlags & 0x6000000400L) != 0) {
            this.wvWb.setItems(wbList);
        }
    }

    @NonNull
    public static FragmentExposureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExposureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast works only if the inflated layout is the one this class binds.
        return (FragmentExposureViewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_exposure_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentExposureViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExposureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes null as the parent to inflate, so the root view is never attached here; the
        // caller must add it.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_exposure_view, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentExposureViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentExposureViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_exposure_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExposureViewBinding(bindingComponent, view);
    }

    /**
     * Wraps the view model's onLeftEvClick as a click listener; one instance is kept per binding
     * and retargeted by setValue.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ExposureViewModel value;

        /**
         * Stores the target and returns null when it is null, so the caller sets no listener for
         * an unbound view model.
         */
        public OnClickListenerImpl2 setValue(ExposureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Assumes setValue was given a non-null view model; executeBindings installs this
            // listener only in that case.
            value.onLeftEvClick(view);
        }
    }

    /**
     * Same wrapper as OnClickListenerImpl2 but forwards clicks to onRightEvClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ExposureViewModel value;

        public OnClickListenerImpl1 setValue(ExposureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRightEvClick(view);
        }
    }

    /**
     * Same wrapper pattern, forwarding the reset button's clicks to resetExposure with the clicked
     * view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ExposureViewModel value;

        public OnClickListenerImpl setValue(ExposureViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.resetExposure(view);
        }
    }
}
