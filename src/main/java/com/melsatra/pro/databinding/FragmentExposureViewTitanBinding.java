/*
 * Binds the exposure-control layout to two view models. An ExposureViewModelTitan drives the mode
 * spinner, EV seek bar and arrows, four wheel pickers, the long-shutter field and the reset
 * button. A PreviewViewModelTitan is used only to attach a text watcher to the long-shutter field.
 * Each observable the layout reads is registered under a local slot, and each change ORs one bit
 * into mDirtyFlags. executeBindings later takes those bits and reapplies only the view properties
 * whose masks match, while text typed into the long-shutter field flows back to the exposure view
 * model through an inverse listener.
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
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.titan.ExposureViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;
import com.melsatra.pro.widget.HorizontalProgressWheelView;
import com.melsatra.titan.R;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Layout of the dirty bits used throughout: bits 0–21 each follow one observable slot of the
 * exposure view model, except bit 3, which follows the preview view model. Bit 22 follows the
 * exposure view model object itself, bits 23–36 its individually notified properties, and bit 37 a
 * full refresh. Every mask in executeBindings includes bit 37, and every exposure-driven mask also
 * includes bit 22, so replacing the view model or invalidating everything rewrites all of those
 * views.
 */
public class FragmentExposureViewTitanBinding extends ViewDataBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots in the bindings array to views that have an id but no binding expression. The
     * bound views occupy slots 0–17 and these take 18–27, which is why mapBindings is asked for 28
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
    public final Button btnResetExposure;
    @Nullable
    public final View dividerEv;
    @Nullable
    public final View dividerIso;
    @Nullable
    public final View dividerIsoCap;
    @Nullable
    public final View dividerLongShutter;
    @Nullable
    public final View dividerShutter;
    @Nullable
    public final View dividerWb;
    @NonNull
    public final EditText etLongShutter;
    @NonNull
    public final ImageView ivLeftEv;
    @NonNull
    public final ImageView ivRightEv;
    @NonNull
    public final LinearLayout layoutEv;
    @NonNull
    public final RelativeLayout layoutIso;
    @NonNull
    public final RelativeLayout layoutIsoCap;
    @NonNull
    public final LinearLayout layoutLongShutter;
    @NonNull
    public final LinearLayout layoutShutter;
    @NonNull
    public final RelativeLayout layoutWb;
    /**
     * Root LinearLayout at slot 0. It is private and is used only to apply the showExposure
     * visibility to the whole panel.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final DiscreteSeekBar sbEv;
    @NonNull
    public final Spinner spExposureMode;
    @NonNull
    public final TextView tvEv;
    @NonNull
    public final TextView tvIso;
    @NonNull
    public final TextView tvIsoCap;
    @NonNull
    public final TextView tvShutter;
    @NonNull
    public final TextView tvWb;
    @NonNull
    public final HorizontalProgressWheelView wvIso;
    @NonNull
    public final HorizontalProgressWheelView wvIsoCap;
    @NonNull
    public final HorizontalProgressWheelView wvShutter;
    @NonNull
    public final HorizontalProgressWheelView wvWb;
    // variables
    @Nullable
    private PreviewViewModelTitan mPreviewViewModel;
    /**
     * A null view model is allowed. Every read in executeBindings is then skipped and the views
     * get the local defaults: visibility 0, which is View.VISIBLE, controls disabled, and null
     * lists, text and listeners.
     */
    @Nullable
    private ExposureViewModelTitan mViewModel;
    // listeners
    private OnClickListenerImpl1 mViewModelOnLeftEvClickAndroidViewViewOnClickListener;
    /**
     * The three click-listener objects are created on the first pass that has a non-null view
     * model and are reused after that. Each later pass only repoints them at the current view
     * model through setValue.
     */
    private OnClickListenerImpl2 mViewModelOnRightEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelResetExposureAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener etLongShutterandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change in etLongShutter once executeBindings has attached the watcher
        // under the full-refresh bit. It copies the field's current text into the view model that
        // is bound at that moment. If no view model is bound, the typed text is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.longShutterTitan
            String longShutterTitanJava = TextViewBindingAdapter.getTextString(etLongShutter);
            // viewModel
            ExposureViewModelTitan viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // mViewModel is copied to a local first, so the null check and the setter call below
            // act on the same object even if setViewModel runs concurrently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // This is the reverse direction of the longShutterTitan binding. If the setter
                // notifies property id 42, onChangeViewModel sets bit 34, and the next pass writes
                // the string back into the field.
                viewModel.setLongShutterTitan(longShutterTitanJava);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * Pulls the 28 views out of the inflated tree with mapBindings, casts each slot to its widget
     * type and clears the marker tags on the 18 bound views (slots 0–17). The id-only views in
     * slots 18–27 keep their tags. The 23 passed to super is the number of observable slots, 0
     * through 22, that updateRegistration and onFieldChange use. mDirtyFlags starts with every bit
     * set, and the closing invalidateAll replaces that with the single full-refresh bit.
     */
    public FragmentExposureViewTitanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 23);
        // The slot numbers in the casts below must agree with both the layout's binding markers
        // and sViewsWithIds. A mismatch surfaces here as a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        // Slot 17. setTag(null) follows each view that carries a binding expression.
        this.btnResetExposure = (Button) bindings[17];
        this.btnResetExposure.setTag(null);
        this.dividerEv = (View) bindings[19];
        this.dividerIso = (View) bindings[20];
        this.dividerIsoCap = (View) bindings[18];
        this.dividerLongShutter = (View) bindings[21];
        this.dividerShutter = (View) bindings[22];
        this.dividerWb = (View) bindings[23];
        this.etLongShutter = (EditText) bindings[14];
        this.etLongShutter.setTag(null);
        this.ivLeftEv = (ImageView) bindings[5];
        this.ivLeftEv.setTag(null);
        this.ivRightEv = (ImageView) bindings[7];
        this.ivRightEv.setTag(null);
        this.layoutEv = (LinearLayout) bindings[4];
        this.layoutEv.setTag(null);
        this.layoutIso = (RelativeLayout) bindings[9];
        this.layoutIso.setTag(null);
        this.layoutIsoCap = (RelativeLayout) bindings[2];
        this.layoutIsoCap.setTag(null);
        this.layoutLongShutter = (LinearLayout) bindings[13];
        this.layoutLongShutter.setTag(null);
        this.layoutShutter = (LinearLayout) bindings[11];
        this.layoutShutter.setTag(null);
        this.layoutWb = (RelativeLayout) bindings[15];
        this.layoutWb.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbEv = (DiscreteSeekBar) bindings[6];
        this.sbEv.setTag(null);
        this.spExposureMode = (Spinner) bindings[1];
        this.spExposureMode.setTag(null);
        this.tvEv = (TextView) bindings[8];
        this.tvEv.setTag(null);
        // The id-only labels at slots 24–27 are cast but keep their tags, and executeBindings
        // never touches them.
        this.tvIso = (TextView) bindings[25];
        this.tvIsoCap = (TextView) bindings[24];
        this.tvShutter = (TextView) bindings[26];
        this.tvWb = (TextView) bindings[27];
        this.wvIso = (HorizontalProgressWheelView) bindings[10];
        this.wvIso.setTag(null);
        this.wvIsoCap = (HorizontalProgressWheelView) bindings[3];
        this.wvIsoCap.setTag(null);
        this.wvShutter = (HorizontalProgressWheelView) bindings[12];
        this.wvShutter.setTag(null);
        this.wvWb = (HorizontalProgressWheelView) bindings[16];
        this.wvWb.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Without this call nothing would be drawn from the view models until a variable setter
        // ran. A pass that runs before setViewModel applies the null defaults.
        invalidateAll();
    }

    /**
     * Overwrites mDirtyFlags instead of ORing into it. Bit 37 alone is enough because every mask
     * in executeBindings contains it. For example, 0x2000000000 & 0x2000400001 is non-zero, so the
     * spinner's enabled state is refreshed even though bits 0 and 22 are clear.
     */
    @Override
    public void invalidateAll() {
        // This is the same lock that every read and write of mDirtyFlags in this class takes.
        synchronized(this) {
                mDirtyFlags = 0x2000000000L;
        }
        // Schedules executeBindings rather than running it now; the library decides when the pass
        // happens.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including bit 3 alone, which changes only the
     * long-shutter text watcher.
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
     * Routes a variable by its numeric id: 46 goes to previewViewModel and 70 to viewModel. Any
     * other id returns false and changes nothing. A value of the wrong type fails in the cast with
     * a ClassCastException. Null is accepted and unbinds that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setPreviewViewModel((PreviewViewModelTitan) variable);
        }
        else if (70 == variableId) {
            setViewModel((ExposureViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves slot 3 to the new preview view model, so its notifications arrive in onFieldChange as
     * local id 3, then marks bit 3 and schedules a pass. In that pass bit 3 only reinstalls the
     * long-shutter text watcher with the new object. The 0x3ffffffff7 gate leaves bit 3 out, so no
     * exposure getter runs when this setter is the only change.
     */
    public void setPreviewViewModel(@Nullable PreviewViewModelTitan PreviewViewModel) {
        updateRegistration(3, PreviewViewModel);
        this.mPreviewViewModel = PreviewViewModel;
        // ORs the bit in rather than assigning it, so bits already pending from other changes
        // survive until the next pass. Every handler below follows the same rule.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding object under the same id that setVariable routes
        // here.
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Nullable
    public PreviewViewModelTitan getPreviewViewModel() {
        return mPreviewViewModel;
    }

    /**
     * Moves slot 22 to the new exposure view model and sets bit 22, which is in every
     * exposure-driven mask. The next pass therefore rereads all getters, re-registers the
     * observable slots on whatever instances the new object returns, and rebinds every
     * exposure-driven view. Passing null skips the reads and pushes the defaults.
     */
    public void setViewModel(@Nullable ExposureViewModelTitan ViewModel) {
        updateRegistration(22, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // Id 70 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public ExposureViewModelTitan getViewModel() {
        return mViewModel;
    }

    /**
     * Dispatches a change by the local slot it was registered under, which is the first argument
     * to updateRegistration, to the handler that marks that slot's bit. Returning true makes the
     * base class request a rebind. An unknown slot returns false. Each cast mirrors what was
     * registered, so a slot must always hold the same observable type.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered in executeBindings with the object from
                // getSpExposureModeEnabled().
                return onChangeViewModelSpExposureModeEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowShutter((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelShowWb((ObservableInt) object, fieldId);
            case 3 :
                // Slots 3 and 22 are registered by the two variable setters. Every other slot is
                // registered during executeBindings.
                return onChangePreviewViewModel((PreviewViewModelTitan) object, fieldId);
            case 4 :
                return onChangeViewModelWbEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelSpExposureMode((ObservableArrayList<String>) object, fieldId);
            case 6 :
                return onChangeViewModelIsoCapMinSelectableIndex((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelIsoMinSelectableIndex((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelEvEnabled((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelIsoMaxSelectableIndex((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelShowEv((ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelShutterEnabled((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelShowExposure((ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelIsoEnabled((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelShutterMinSelectableIndex((ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelShowIso((ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelIsoCapEnabled((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelLongShutterEtEnabled((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelShowIsoCap((ObservableInt) object, fieldId);
            case 19 :
                return onChangeViewModelIsoCapMaxSelectableIndex((ObservableInt) object, fieldId);
            case 20 :
                return onChangeViewModelResetButtonEnabled((ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeViewModelShutterMaxSelectableIndex((ObservableInt) object, fieldId);
            case 22 :
                return onChangeViewModel((ExposureViewModelTitan) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler like this one reacts only to fieldId 0, the whole-value id an observable field
     * or list reports when it changes, and ORs in bit 1<<slot. For example, slot 4 (wbEnabled)
     * maps to 0x10 and slot 21 to 0x200000. Any other fieldId returns false, so no rebind is
     * requested.
     */
    private boolean onChangeViewModelSpExposureModeEnabled(ObservableBoolean ViewModelSpExposureModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowShutter(ObservableInt ViewModelShowShutter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWb(ObservableInt ViewModelShowWb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification from the preview view model counts. Notifications about its
     * individual properties return false, because the layout reads none of them directly.
     */
    private boolean onChangePreviewViewModel(PreviewViewModelTitan PreviewViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWbEnabled(ObservableBoolean ViewModelWbEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the spinner's entry list. A list mutation reported to the binding arrives here
     * and causes setEntries to run again with the same list object.
     */
    private boolean onChangeViewModelSpExposureMode(ObservableArrayList<String> ViewModelSpExposureMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapMinSelectableIndex(ObservableInt ViewModelIsoCapMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoMinSelectableIndex(ObservableInt ViewModelIsoMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEvEnabled(ObservableBoolean ViewModelEvEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoMaxSelectableIndex(ObservableInt ViewModelIsoMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEv(ObservableInt ViewModelShowEv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterEnabled(ObservableBoolean ViewModelShutterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowExposure(ObservableInt ViewModelShowExposure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoEnabled(ObservableBoolean ViewModelIsoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterMinSelectableIndex(ObservableInt ViewModelShutterMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIso(ObservableInt ViewModelShowIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapEnabled(ObservableBoolean ViewModelIsoCapEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongShutterEtEnabled(ObservableBoolean ViewModelLongShutterEtEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIsoCap(ObservableInt ViewModelShowIsoCap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapMaxSelectableIndex(ObservableInt ViewModelIsoCapMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResetButtonEnabled(ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterMaxSelectableIndex(ObservableInt ViewModelShutterMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications from the exposure view model itself. fieldId 0 sets bit 22, which
     * rereads every getter. A specific property id sets only that property's bit, from 23 through
     * 36, so only its views refresh. Property ids are unrelated to local slots: id 22 means ev and
     * sets bit 26 (0x4000000), which only the progress mask 0x2004400000 tests.
     */
    private boolean onChangeViewModel(ExposureViewModelTitan ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // isoCapSelectIndex
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // itemSelectedListener
        else if (fieldId == 35) {
            synchronized(this) {
                    // One item-selected listener is shared by all four wheels, so this single bit
                    // re-sets it on each of them.
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // isoCapList
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // ev
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // tvEvValue
        else if (fieldId == 64) {
            // tvEvValue is read as a float and turned into text, so this bit drives both the
            // seek-bar indicator and the tvEv label.
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // progressChangeListener
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // isoSelectIndex
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // isoList
        else if (fieldId == 33) {
            // The lists come from plain getters, so replacing or mutating the ISO list shows on
            // screen only after property id 33 is notified, the view model is swapped, or
            // everything is refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // shutterSelectIndex
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        // shutterList
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        // showLongShutter
        else if (fieldId == 56) {
            synchronized(this) {
                    // showLongShutter is a plain int, not an ObservableInt, so the long-shutter
                    // row changes visibility only through this notification, a view model swap or
                    // a full refresh.
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        // longShutterTitan
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        // wbSelectIndex
        else if (fieldId == 74) {
            // Select indices are plain int getters as well, so a wheel recenters only when its own
            // property id is notified.
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        // wbList
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        // Other property ids return false and leave the dirty flags unchanged.
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so a change that arrives mid-pass sets fresh
     * bits for the next pass instead of being lost. It then works in two phases. First it reads
     * each needed value into a local, re-registering observable slots along the way. Then it
     * pushes the values to the views. Each step is guarded by a mask built from bit 37, bit 22 and
     * the bits of the values it uses.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are snapshotted into locals, so a setter running during the pass cannot
        // switch objects halfway through.
        PreviewViewModelTitan previewViewModel = mPreviewViewModel;
        ExposureViewModelTitan viewModel = mViewModel;
        OnClickListenerImpl viewModelResetExposureAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnLeftEvClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnRightEvClickAndroidViewViewOnClickListener = null;
        // Each local starts at the value a view gets when the view model or its observable is
        // null: null text, lists and listeners, zero numbers, and false, which disables the bound
        // controls.
        String viewModelLongShutterTitan = null;
        float viewModelTvEvValue = 0f;
        String javaLangStringViewModelTvEvValue = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        ObservableArrayList<String> viewModelSpExposureMode = null;
        List<String> viewModelIsoList = null;
        List<String> viewModelIsoCapList = null;
        List<String> viewModelShutterList = null;
        List<String> viewModelWbList = null;
        ObservableBoolean viewModelResetButtonEnabled = null;
        boolean viewModelResetButtonEnabledGet = false;
        ObservableBoolean viewModelLongShutterEtEnabled = null;
        boolean viewModelLongShutterEtEnabledGet = false;
        ObservableInt viewModelShowEv = null;
        int viewModelShowEvGet = 0;
        ObservableInt viewModelShowIso = null;
        int viewModelShowIsoGet = 0;
        ObservableInt viewModelShowIsoCap = null;
        int viewModelShowIsoCapGet = 0;
        ObservableInt viewModelShowShutter = null;
        int viewModelShowShutterGet = 0;
        ObservableInt viewModelShowWb = null;
        int viewModelShowWbGet = 0;
        int viewModelShowLongShutter = 0;
        ObservableInt viewModelShowExposure = null;
        int viewModelShowExposureGet = 0;
        int viewModelEv = 0;
        ObservableBoolean viewModelSpExposureModeEnabled = null;
        boolean viewModelSpExposureModeEnabledGet = false;
        ObservableBoolean viewModelIsoEnabled = null;
        boolean viewModelIsoEnabledGet = false;
        int viewModelIsoSelectIndex = 0;
        ObservableInt viewModelIsoMaxSelectableIndex = null;
        int viewModelIsoMaxSelectableIndexGet = 0;
        ObservableInt viewModelIsoMinSelectableIndex = null;
        int viewModelIsoMinSelectableIndexGet = 0;
        ObservableBoolean viewModelIsoCapEnabled = null;
        boolean viewModelIsoCapEnabledGet = false;
        int viewModelIsoCapSelectIndex = 0;
        ObservableInt viewModelIsoCapMaxSelectableIndex = null;
        int viewModelIsoCapMaxSelectableIndexGet = 0;
        ObservableInt viewModelIsoCapMinSelectableIndex = null;
        int viewModelIsoCapMinSelectableIndexGet = 0;
        ObservableBoolean viewModelShutterEnabled = null;
        boolean viewModelShutterEnabledGet = false;
        int viewModelShutterSelectIndex = 0;
        ObservableInt viewModelShutterMaxSelectableIndex = null;
        int viewModelShutterMaxSelectableIndexGet = 0;
        ObservableInt viewModelShutterMinSelectableIndex = null;
        int viewModelShutterMinSelectableIndexGet = 0;
        ObservableBoolean viewModelWbEnabled = null;
        boolean viewModelWbEnabledGet = false;
        int viewModelWbSelectIndex = 0;
        HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        ObservableBoolean viewModelEvEnabled = null;
        boolean viewModelEvEnabledGet = false;

        // Skips every getter when bit 3 is the only dirty bit, because 0x3ffffffff7 covers bits
        // 0–37 except bit 3.
        if ((dirtyFlags & 0x3ffffffff7L) != 0) {


                // Example: wbSelectIndex is reread when bit 35 (0x800000000), bit 22 or bit 37 is
                // set, and the same mask guards wvWb.setCenterIndex further down.
                if (((dirtyFlags & 0x2800400000L) != 0)) {
                        if (viewModel != null) {
                            // read viewModel.wbSelectIndex
                            viewModelWbSelectIndex = viewModel.getWbSelectIndex();
                        }
                }
                // Pattern for observable fields: fetch the ObservableBoolean, point slot 0 at that
                // instance through updateRegistration, then unwrap it. If a later pass gets a
                // different instance, the new one is watched from then on.
                if (((dirtyFlags & 0x2000400001L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.spExposureModeEnabled
                            viewModelSpExposureModeEnabled = viewModel.getSpExposureModeEnabled();
                        }
                        // This runs even when viewModel is null. In that case it passes null,
                        // which stops slot 0 from following the previous view model's observable.
                        updateRegistration(0, viewModelSpExposureModeEnabled);


                        if (viewModelSpExposureModeEnabled != null) {
                            // read viewModel.spExposureModeEnabled.get()
                            viewModelSpExposureModeEnabledGet = viewModelSpExposureModeEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000400002L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showShutter
                            viewModelShowShutter = viewModel.getShowShutter();
                        }
                        updateRegistration(1, viewModelShowShutter);


                        if (viewModelShowShutter != null) {
                            // read viewModel.showShutter.get()
                            viewModelShowShutterGet = viewModelShowShutter.get();
                        }
                }
                if (((dirtyFlags & 0x2000400004L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showWb
                            viewModelShowWb = viewModel.getShowWb();
                        }
                        updateRegistration(2, viewModelShowWb);


                        if (viewModelShowWb != null) {
                            // read viewModel.showWb.get()
                            viewModelShowWbGet = viewModelShowWb.get();
                        }
                }
                // shutterList is bit 32 (0x100000000). Like every list, it is read only when its
                // own bit, bit 22 or bit 37 is set.
                if (((dirtyFlags & 0x2100400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.shutterList
                            viewModelShutterList = viewModel.getShutterList();
                        }
                }
                // Mask 0x2000c00000 is bit 23 (isoCapSelectIndex) plus bits 22 and 37.
                if (((dirtyFlags & 0x2000c00000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoCapSelectIndex
                            viewModelIsoCapSelectIndex = viewModel.getIsoCapSelectIndex();
                        }
                }
                // Example: a tvEvValue of -0.7f becomes the text "-0.7", and 0f, also used when
                // viewModel is null, becomes "0.0". Java's float-to-string conversion decides the
                // digits.
                if (((dirtyFlags & 0x2008400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.tvEvValue
                            viewModelTvEvValue = viewModel.getTvEvValue();
                        }


                        // read "" + viewModel.tvEvValue
                        javaLangStringViewModelTvEvValue = "" + viewModelTvEvValue;
                }
                if (((dirtyFlags & 0x2010400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.progressChangeListener
                            viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                        }
                }
                if (((dirtyFlags & 0x2200400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showLongShutter
                            viewModelShowLongShutter = viewModel.getShowLongShutter();
                        }
                }
                if (((dirtyFlags & 0x2000400010L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.wbEnabled
                            viewModelWbEnabled = viewModel.getWbEnabled();
                        }
                        updateRegistration(4, viewModelWbEnabled);


                        if (viewModelWbEnabled != null) {
                            // read viewModel.wbEnabled.get()
                            viewModelWbEnabledGet = viewModelWbEnabled.get();
                        }
                }
                // The spinner list is registered but not unwrapped, because the list object itself
                // is handed to setEntries.
                if (((dirtyFlags & 0x2000400020L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.spExposureMode
                            viewModelSpExposureMode = viewModel.getSpExposureMode();
                        }
                        updateRegistration(5, viewModelSpExposureMode);
                }
                // Only bit 22 or bit 37 reaches here, because the click listeners depend on
                // nothing but the view model object. With a null view model the locals stay null,
                // and the three views lose their click listeners below.
                if (((dirtyFlags & 0x2000400000L) != 0)) {

                        if (viewModel != null) {
                            // The cached instance is created on first use and kept. setValue
                            // returns it only for a non-null view model.
                            if (mViewModelResetExposureAndroidViewViewOnClickListener == null) {
                                mViewModelResetExposureAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            viewModelResetExposureAndroidViewViewOnClickListener = mViewModelResetExposureAndroidViewViewOnClickListener.setValue(viewModel);

                            if (mViewModelOnLeftEvClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnLeftEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            viewModelOnLeftEvClickAndroidViewViewOnClickListener = mViewModelOnLeftEvClickAndroidViewViewOnClickListener.setValue(viewModel);

                            if (mViewModelOnRightEvClickAndroidViewViewOnClickListener == null) {
                                mViewModelOnRightEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            }
                            viewModelOnRightEvClickAndroidViewViewOnClickListener = mViewModelOnRightEvClickAndroidViewViewOnClickListener.setValue(viewModel);
                        }
                }
                if (((dirtyFlags & 0x2002400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoCapList
                            viewModelIsoCapList = viewModel.getIsoCapList();
                        }
                }
                // When this text differs from what the field shows, writing it below fires the
                // field's text watchers. Once the inverse listener is attached, that calls
                // setLongShutterTitan with the same string.
                if (((dirtyFlags & 0x2400400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.longShutterTitan
                            viewModelLongShutterTitan = viewModel.getLongShutterTitan();
                        }
                }
                // The selectable bounds are ObservableInts, so a wheel's bounds update as soon as
                // the view model sets them, with no property notification needed, unlike the
                // center indices.
                if (((dirtyFlags & 0x2000400040L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoCapMinSelectableIndex
                            viewModelIsoCapMinSelectableIndex = viewModel.getIsoCapMinSelectableIndex();
                        }
                        updateRegistration(6, viewModelIsoCapMinSelectableIndex);


                        if (viewModelIsoCapMinSelectableIndex != null) {
                            // read viewModel.isoCapMinSelectableIndex.get()
                            viewModelIsoCapMinSelectableIndexGet = viewModelIsoCapMinSelectableIndex.get();
                        }
                }
                if (((dirtyFlags & 0x2020400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoSelectIndex
                            viewModelIsoSelectIndex = viewModel.getIsoSelectIndex();
                        }
                }
                if (((dirtyFlags & 0x2000400080L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoMinSelectableIndex
                            viewModelIsoMinSelectableIndex = viewModel.getIsoMinSelectableIndex();
                        }
                        updateRegistration(7, viewModelIsoMinSelectableIndex);


                        if (viewModelIsoMinSelectableIndex != null) {
                            // read viewModel.isoMinSelectableIndex.get()
                            viewModelIsoMinSelectableIndexGet = viewModelIsoMinSelectableIndex.get();
                        }
                }
                // shutterSelectIndex is bit 31 (0x80000000).
                if (((dirtyFlags & 0x2080400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.shutterSelectIndex
                            viewModelShutterSelectIndex = viewModel.getShutterSelectIndex();
                        }
                }
                // The single evEnabled value (slot 8) gates both arrows and the seek bar below.
                if (((dirtyFlags & 0x2000400100L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.evEnabled
                            viewModelEvEnabled = viewModel.getEvEnabled();
                        }
                        updateRegistration(8, viewModelEvEnabled);


                        if (viewModelEvEnabled != null) {
                            // read viewModel.evEnabled.get()
                            viewModelEvEnabledGet = viewModelEvEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000400200L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoMaxSelectableIndex
                            viewModelIsoMaxSelectableIndex = viewModel.getIsoMaxSelectableIndex();
                        }
                        updateRegistration(9, viewModelIsoMaxSelectableIndex);


                        if (viewModelIsoMaxSelectableIndex != null) {
                            // read viewModel.isoMaxSelectableIndex.get()
                            viewModelIsoMaxSelectableIndexGet = viewModelIsoMaxSelectableIndex.get();
                        }
                }
                if (((dirtyFlags & 0x2000400400L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showEv
                            viewModelShowEv = viewModel.getShowEv();
                        }
                        updateRegistration(10, viewModelShowEv);


                        if (viewModelShowEv != null) {
                            // read viewModel.showEv.get()
                            viewModelShowEvGet = viewModelShowEv.get();
                        }
                }
                if (((dirtyFlags & 0x2000400800L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.shutterEnabled
                            viewModelShutterEnabled = viewModel.getShutterEnabled();
                        }
                        updateRegistration(11, viewModelShutterEnabled);


                        if (viewModelShutterEnabled != null) {
                            // read viewModel.shutterEnabled.get()
                            viewModelShutterEnabledGet = viewModelShutterEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000401000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showExposure
                            viewModelShowExposure = viewModel.getShowExposure();
                        }
                        updateRegistration(12, viewModelShowExposure);


                        if (viewModelShowExposure != null) {
                            // read viewModel.showExposure.get()
                            viewModelShowExposureGet = viewModelShowExposure.get();
                        }
                }
                if (((dirtyFlags & 0x2000402000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoEnabled
                            viewModelIsoEnabled = viewModel.getIsoEnabled();
                        }
                        updateRegistration(13, viewModelIsoEnabled);


                        if (viewModelIsoEnabled != null) {
                            // read viewModel.isoEnabled.get()
                            viewModelIsoEnabledGet = viewModelIsoEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000404000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.shutterMinSelectableIndex
                            viewModelShutterMinSelectableIndex = viewModel.getShutterMinSelectableIndex();
                        }
                        updateRegistration(14, viewModelShutterMinSelectableIndex);


                        if (viewModelShutterMinSelectableIndex != null) {
                            // read viewModel.shutterMinSelectableIndex.get()
                            viewModelShutterMinSelectableIndexGet = viewModelShutterMinSelectableIndex.get();
                        }
                }
                if (((dirtyFlags & 0x3000400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.wbList
                            viewModelWbList = viewModel.getWbList();
                        }
                }
                if (((dirtyFlags & 0x2001400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.itemSelectedListener
                            viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                        }
                }
                if (((dirtyFlags & 0x2000408000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showIso
                            viewModelShowIso = viewModel.getShowIso();
                        }
                        updateRegistration(15, viewModelShowIso);


                        if (viewModelShowIso != null) {
                            // read viewModel.showIso.get()
                            viewModelShowIsoGet = viewModelShowIso.get();
                        }
                }
                if (((dirtyFlags & 0x2000410000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoCapEnabled
                            viewModelIsoCapEnabled = viewModel.getIsoCapEnabled();
                        }
                        updateRegistration(16, viewModelIsoCapEnabled);


                        if (viewModelIsoCapEnabled != null) {
                            // read viewModel.isoCapEnabled.get()
                            viewModelIsoCapEnabledGet = viewModelIsoCapEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000420000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.longShutterEtEnabled
                            viewModelLongShutterEtEnabled = viewModel.getLongShutterEtEnabled();
                        }
                        updateRegistration(17, viewModelLongShutterEtEnabled);


                        if (viewModelLongShutterEtEnabled != null) {
                            // read viewModel.longShutterEtEnabled.get()
                            viewModelLongShutterEtEnabledGet = viewModelLongShutterEtEnabled.get();
                        }
                }
                if (((dirtyFlags & 0x2000440000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.showIsoCap
                            viewModelShowIsoCap = viewModel.getShowIsoCap();
                        }
                        updateRegistration(18, viewModelShowIsoCap);


                        if (viewModelShowIsoCap != null) {
                            // read viewModel.showIsoCap.get()
                            viewModelShowIsoCapGet = viewModelShowIsoCap.get();
                        }
                }
                // isoList is bit 30 (0x40000000).
                if (((dirtyFlags & 0x2040400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoList
                            viewModelIsoList = viewModel.getIsoList();
                        }
                }
                if (((dirtyFlags & 0x2000480000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.isoCapMaxSelectableIndex
                            viewModelIsoCapMaxSelectableIndex = viewModel.getIsoCapMaxSelectableIndex();
                        }
                        updateRegistration(19, viewModelIsoCapMaxSelectableIndex);


                        if (viewModelIsoCapMaxSelectableIndex != null) {
                            // read viewModel.isoCapMaxSelectableIndex.get()
                            viewModelIsoCapMaxSelectableIndexGet = viewModelIsoCapMaxSelectableIndex.get();
                        }
                }
                if (((dirtyFlags & 0x2000500000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.resetButtonEnabled
                            viewModelResetButtonEnabled = viewModel.getResetButtonEnabled();
                        }
                        updateRegistration(20, viewModelResetButtonEnabled);


                        if (viewModelResetButtonEnabled != null) {
                            // read viewModel.resetButtonEnabled.get()
                            viewModelResetButtonEnabledGet = viewModelResetButtonEnabled.get();
                        }
                }
                // ev is a plain int, so the seek-bar progress follows only property id 22, a view
                // model swap or a full refresh.
                if (((dirtyFlags & 0x2004400000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.ev
                            viewModelEv = viewModel.getEv();
                        }
                }
                if (((dirtyFlags & 0x2000600000L) != 0)) {

                        if (viewModel != null) {
                            // read viewModel.shutterMaxSelectableIndex
                            viewModelShutterMaxSelectableIndex = viewModel.getShutterMaxSelectableIndex();
                        }
                        updateRegistration(21, viewModelShutterMaxSelectableIndex);


                        if (viewModelShutterMaxSelectableIndex != null) {
                            // read viewModel.shutterMaxSelectableIndex.get()
                            viewModelShutterMaxSelectableIndexGet = viewModelShutterMaxSelectableIndex.get();
                        }
                }
        }
        // Apply phase. Each guard repeats the mask used to read its value, so a view is touched
        // only when one of its inputs was marked. The reset button stays disabled when no view
        // model or observable is available.
        if ((dirtyFlags & 0x2000500000L) != 0) {
            this.btnResetExposure.setEnabled(viewModelResetButtonEnabledGet);
        }
        if ((dirtyFlags & 0x2000400000L) != 0) {
            this.btnResetExposure.setOnClickListener(viewModelResetExposureAndroidViewViewOnClickListener);
            this.ivLeftEv.setOnClickListener(viewModelOnLeftEvClickAndroidViewViewOnClickListener);
            this.ivRightEv.setOnClickListener(viewModelOnRightEvClickAndroidViewViewOnClickListener);
        }
        // Each row and its divider share one visibility value, so they hide and show together. The
        // int goes straight to setVisibility and has to be VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x2000400400L) != 0) {
            this.dividerEv.setVisibility(viewModelShowEvGet);
            this.layoutEv.setVisibility(viewModelShowEvGet);
        }
        if ((dirtyFlags & 0x2000408000L) != 0) {
            this.dividerIso.setVisibility(viewModelShowIsoGet);
            this.layoutIso.setVisibility(viewModelShowIsoGet);
        }
        if ((dirtyFlags & 0x2000440000L) != 0) {
            this.dividerIsoCap.setVisibility(viewModelShowIsoCapGet);
            this.layoutIsoCap.setVisibility(viewModelShowIsoCapGet);
        }
        // The long-shutter row's visibility comes from a plain int getter rather than an
        // ObservableInt.
        if ((dirtyFlags & 0x2200400000L) != 0) {
            this.dividerLongShutter.setVisibility(viewModelShowLongShutter);
            this.layoutLongShutter.setVisibility(viewModelShowLongShutter);
        }
        if ((dirtyFlags & 0x2000400002L) != 0) {
            this.dividerShutter.setVisibility(viewModelShowShutterGet);
            this.layoutShutter.setVisibility(viewModelShowShutterGet);
        }
        if ((dirtyFlags & 0x2000400004L) != 0) {
            this.dividerWb.setVisibility(viewModelShowWbGet);
            this.layoutWb.setVisibility(viewModelShowWbGet);
        }
        if ((dirtyFlags & 0x2000420000L) != 0) {
            this.etLongShutter.setEnabled(viewModelLongShutterEtEnabledGet);
        }
        // Depends only on bit 3 or a full refresh, never on the exposure view model. What this
        // watcher does is decided inside BindingAdapters.
        if ((dirtyFlags & 0x2000000008L) != 0) {
            BindingAdapters.titanlongShutterTextWatcher(this.etLongShutter, previewViewModel);
        }
        // On the first pass this runs before the inverse-binding watcher is attached, so the
        // initial text assignment does not call back into the view model.
        if ((dirtyFlags & 0x2400400000L) != 0) {
            TextViewBindingAdapter.setText(this.etLongShutter, viewModelLongShutterTitan);
        }
        // Attaches the watcher that feeds etLongShutterandroidTextAttrChanged only on full
        // refreshes. The same listener object is passed each time, with no before-change or
        // on-change callbacks.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etLongShutter, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etLongShutterandroidTextAttrChanged);
        }
        // The two arrows go through BindingAdapters.setEnabled, while the seek bar uses its own
        // setEnabled.
        if ((dirtyFlags & 0x2000400100L) != 0) {
            BindingAdapters.setEnabled(this.ivLeftEv, viewModelEvEnabledGet);
            BindingAdapters.setEnabled(this.ivRightEv, viewModelEvEnabledGet);
            this.sbEv.setEnabled(viewModelEvEnabledGet);
        }
        // Hides or shows the whole panel through the root view. With a null view model it receives
        // 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x2000401000L) != 0) {
            this.mboundView0.setVisibility(viewModelShowExposureGet);
        }
        // Progress and its formatter have separate guards, so a change to tvEvValue alone
        // reformats the indicator without moving the thumb.
        if ((dirtyFlags & 0x2004400000L) != 0) {
            this.sbEv.setProgress(viewModelEv);
        }
        // The same string drives the seek bar's indicator text and the tvEv label, so the two
        // always show identical text.
        if ((dirtyFlags & 0x2008400000L) != 0) {
            BindingAdapters.setIndicatorFormatter(this.sbEv, javaLangStringViewModelTvEvValue);
            TextViewBindingAdapter.setText(this.tvEv, javaLangStringViewModelTvEvValue);
        }
        // A null listener, as produced by a null view model, is passed through unchanged.
        if ((dirtyFlags & 0x2010400000L) != 0) {
            BindingAdapters.setOnProgressChangeListener(this.sbEv, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x2000400001L) != 0) {
            this.spExposureMode.setEnabled(viewModelSpExposureModeEnabledGet);
        }
        // Entries come from the ObservableArrayList in slot 5, so adding or removing items reruns
        // this call.
        if ((dirtyFlags & 0x2000400020L) != 0) {
            AbsSpinnerBindingAdapter.setEntries(this.spExposureMode, viewModelSpExposureMode);
        }
        if ((dirtyFlags & 0x2000402000L) != 0) {
            this.wvIso.setEnabled(viewModelIsoEnabledGet);
        }
        // For each wheel, the center index, item list and selectable bounds are set by separate
        // guarded calls. On a full refresh they run in that order: center index, then items, then
        // max, then min.
        if ((dirtyFlags & 0x2020400000L) != 0) {
            this.wvIso.setCenterIndex(viewModelIsoSelectIndex);
        }
        // Setting the one item-selected listener on all four wheels in a single step means it
        // receives selections from each of them.
        if ((dirtyFlags & 0x2001400000L) != 0) {
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIso, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIsoCap, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvShutter, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvWb, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x2040400000L) != 0) {
            this.wvIso.setItems(viewModelIsoList);
        }
        // When only one bound changes, only that setter runs. Both run together only when bit 22
        // or bit 37 is set.
        if ((dirtyFlags & 0x2000400200L) != 0) {
            this.wvIso.setMaxSelectableIndex(viewModelIsoMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x2000400080L) != 0) {
            this.wvIso.setMinSelectableIndex(viewModelIsoMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x2000410000L) != 0) {
            this.wvIsoCap.setEnabled(viewModelIsoCapEnabledGet);
        }
        // The ISO cap wheel is configured like the ISO wheel but from its own values and bits, for
        // example isoCapSelectIndex on bit 23.
        if ((dirtyFlags & 0x2000c00000L) != 0) {
            this.wvIsoCap.setCenterIndex(viewModelIsoCapSelectIndex);
        }
        if ((dirtyFlags & 0x2002400000L) != 0) {
            this.wvIsoCap.setItems(viewModelIsoCapList);
        }
        if ((dirtyFlags & 0x2000480000L) != 0) {
            this.wvIsoCap.setMaxSelectableIndex(viewModelIsoCapMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x2000400040L) != 0) {
            this.wvIsoCap.setMinSelectableIndex(viewModelIsoCapMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x2000400800L) != 0) {
            this.wvShutter.setEnabled(viewModelShutterEnabledGet);
        }
        if ((dirtyFlags & 0x2080400000L) != 0) {
            this.wvShutter.setCenterIndex(viewModelShutterSelectIndex);
        }
        if ((dirtyFlags & 0x2100400000L) != 0) {
            this.wvShutter.setItems(viewModelShutterList);
        }
        if ((dirtyFlags & 0x2000600000L) != 0) {
            this.wvShutter.setMaxSelectableIndex(viewModelShutterMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x2000404000L) != 0) {
            this.wvShutter.setMinSelectableIndex(viewModelShutterMinSelectableIndexGet);
        }
        // The white-balance wheel gets its enabled state, center index and items, but no
        // selectable bounds from the view model.
        if ((dirtyFlags & 0x2000400010L) != 0) {
            this.wvWb.setEnabled(viewModelWbEnabledGet);
        }
        if ((dirtyFlags & 0x2800400000L) != 0) {
            this.wvWb.setCenterIndex(viewModelWbSelectIndex);
        }
        if ((dirtyFlags & 0x3000400000L) != 0) {
            this.wvWb.setItems(viewModelWbList);
        }
    }

    /**
     * Forwards to the four-argument form with the default component. root may be null, and
     * attachToRoot has LayoutInflater's meaning.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_exposure_view_titan and lets DataBindingUtil create the binding. The cast
     * assumes that layout is bound to this class.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentExposureViewTitanBinding) DataBindingUtil.inflate(inflater, com.melsatra.pro.R.layout.fragment_exposure_view_titan, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is not attached and its layout_ attributes are not
     * resolved against a parent. The new view is then checked and bound through bind.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_exposure_view_titan, null, false), bindingComponent);
    }

    /**
     * Uses the default component.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root view whose tag is this layout's marker string. Otherwise it throws a
     * RuntimeException that names the tag found, for example for a view inflated from another
     * layout or one whose tag was overwritten. Each call builds a new binding object over the
     * given views.
     */
    @NonNull
    public static FragmentExposureViewTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_exposure_view_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExposureViewTitanBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        /**
         * The stored view model receives onRightEvClick for each click.
         */
        private ExposureViewModelTitan value;
        /**
         * Stores the view model and returns this when it is non-null, or null otherwise. Passing
         * the result to setOnClickListener then removes the handler instead of installing one that
         * would dereference null.
         */
        public OnClickListenerImpl2 setValue(ExposureViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Relies on setValue having returned this, which happens only with a non-null value.
         */
        @Override
        public void onClick(View arg0) {
            this.value.onRightEvClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        /**
         * The stored view model receives onLeftEvClick for each click.
         */
        private ExposureViewModelTitan value;
        /**
         * Same contract as the right-arrow variant: null in gives null out, so no handler is
         * installed.
         */
        public OnClickListenerImpl1 setValue(ExposureViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onLeftEvClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The stored view model receives resetExposure for each click on the reset button.
         */
        private ExposureViewModelTitan value;
        /**
         * Returns null for a null view model, so the reset button is left without a click handler.
         */
        public OnClickListenerImpl setValue(ExposureViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Invoked only when setValue returned this, so value is non-null here.
            this.value.resetExposure(arg0);
        }
    }
}
