/*
 * Keeps a photo-settings layout in step with a PhotoViewModel2: spinners for mode and content
 * type, RAW and optical-flow switches, a bracket EV seek bar with step buttons, a timelapse
 * interval field, and two wheel views for AEB and delay timer. setViewModel and the observable
 * fields read from the model register for change callbacks. onFieldChange turns each callback into
 * one bit of mDirtyFlags, and executeBindings later takes and clears those bits, re-reads only the
 * affected values and pushes them into the views. Data also flows back: four inverse listeners
 * copy spinner positions and switch states into the model's setters, and two click listeners
 * forward taps on the step buttons to the model. The static inflate and bind methods build an
 * instance around the layout's root view.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2;
import com.melsatra.titan.R;

/**
 * Views are captured once in the constructor. All later work flows through the dirty-flag word
 * mDirtyFlags, which the change handlers set and executeBindings consumes.
 */
public class FragmentPhotoPro2Binding extends ViewDataBinding {
    /**
     * There are no included sub-layouts, so the null passed to mapBindings means every view is
     * found directly in the root's own tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 19 to 24 of the bindings array so mapBindings can find those views by
     * id. The constructor reads them from those slots and, unlike tagged views, never clears their
     * tags. The four dividers still have their visibility bound; tvAeb and tvDelay receive no
     * values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_photo_content_type, 19);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_photo_raw_type, 20);
        sViewsWithIds.put(R.id.divider_photo_optical_flow, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_photo_bracket_ev_step, 22);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_aeb, 23);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_delay, 24);
    }
    // views
    @Nullable
    public final android.view.View dividerPhotoBracketEvStep;
    @Nullable
    public final android.view.View dividerPhotoContentType;
    @Nullable
    public final android.view.View dividerPhotoOpticalFlow;
    @Nullable
    public final android.view.View dividerPhotoRawType;
    /**
     * Shows photoInterval as text and is enabled by timelapseIntervalEnabled. It is handed the
     * view model through BindingAdapters.photoIntervalWatcher whenever a new model or a full
     * rebind is flagged.
     */
    @NonNull
    public final android.widget.EditText etPhotoTimelapseInterval;
    @NonNull
    public final android.widget.ImageView ivLeftBracketEvStep;
    @NonNull
    public final android.widget.ImageView ivRightBracketEvStep;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoBracketEvStep;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoContentType;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoInterval;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoOpticalFlow;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoRawType;
    /**
     * Slot 0 of the bindings array, the layout root. Its visibility comes from showPhoto, so
     * hiding it hides every setting in the panel at once.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Row holding the delay wheel; its visibility comes from showPhotoDelay.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutPhotoDelay;
    /**
     * Row holding the AEB wheel; its visibility comes from showBracketAEB.
     */
    @NonNull
    private final android.widget.RelativeLayout layoutPhotoAeb;
    /**
     * Seek bar for the bracket EV step. Its range comes from bracketEvMaxValue and
     * bracketEvMinValue, its position from bracketEv, and its indicator text from
     * tvBracketEvValue. Its enabled state and progress listener also come from the model.
     */
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbBracketEvStep;
    /**
     * Selection is bound two-way to the model's contentType; enabled by contentTypeEnabled.
     */
    @NonNull
    public final android.widget.Spinner spPhotoContentType;
    /**
     * Selection is bound two-way to the model's mode; enabled by modeEnabled.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spPhotoMode;
    /**
     * Checked state is bound two-way to opticalFlowChecked; enabled by opticalFlowEnabled.
     */
    @NonNull
    public final android.widget.Switch swOpticalFlow;
    /**
     * Checked state is bound two-way to rawEnable; enabled by rawSwitchEnabled.
     */
    @NonNull
    public final android.widget.Switch swPhotoRawType;
    /**
     * Captured by id from slot 23; no model value is applied to it.
     */
    @NonNull
    public final android.widget.TextView tvAeb;
    @NonNull
    public final android.widget.TextView tvBracketEvStep;
    /**
     * Captured by id from slot 24; no model value is applied to it.
     */
    @NonNull
    public final android.widget.TextView tvDelay;
    /**
     * Wheel for AEB. Items come from aebList2, the centre from aebSelectIndex2, the selectable
     * range from the aebMin/MaxSelectableIndex2 observables, and the enabled state from
     * aebEnabled. wvDelayTimer is fed the same way by the matching delayTimer properties.
     */
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvAeb;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvDelayTimer;
    // variables
    @Nullable
    private PhotoViewModel2 mViewModel;
    /**
     * Click listeners kept across passes. executeBindings creates each at most once, then
     * retargets it at the current view model with setValue, so swapping models does not allocate
     * new listeners.
     */
    private OnClickListenerImpl mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener;
    // listeners
    private android.databinding.InverseBindingListener spPhotoContentTypeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the content-type spinner's selection changes and copies the new position into
        // setContentType, completing the two-way binding. With no view model bound the change is
        // dropped and only the spinner shows it.
        @Override
        public void onChange() {
            // Inverse of viewModel.getContentType()
            //         is viewModel.setContentType((int) callbackArg_0)
            int callbackArg_0 = spPhotoContentType.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PhotoViewModel2 viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // The model is read from mViewModel when the event fires. The listener, installed once
            // on a full rebind, therefore keeps following whichever model setViewModel last
            // stored.
            if (viewModelJavaLangObjectNull) {
                viewModel.setContentType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the mode spinner: the zero-based selected position goes to setMode, so
     * picking the third entry calls setMode(2).
     */
    private android.databinding.InverseBindingListener spPhotoModeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getMode()
            //         is viewModel.setMode((int) callbackArg_0)
            int callbackArg_0 = spPhotoMode.getSelectedItemPosition();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            PhotoViewModel2 viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMode(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the optical-flow switch state into setOpticalFlowChecked when it toggles. A model
     * that is null at that moment is left untouched.
     */
    private android.databinding.InverseBindingListener swOpticalFlowandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getOpticalFlowChecked()
            //         is viewModel.setOpticalFlowChecked((boolean) callbackArg_0)
            boolean callbackArg_0 = swOpticalFlow.isChecked();
            // viewModel
            PhotoViewModel2 viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setOpticalFlowChecked(callbackArg_0);
            }
        }
    };
    /**
     * Copies the RAW switch state into setRawEnable, mirroring the optical-flow listener above.
     */
    private android.databinding.InverseBindingListener swPhotoRawTypeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRawEnable()
            //         is viewModel.setRawEnable((boolean) callbackArg_0)
            boolean callbackArg_0 = swPhotoRawType.isChecked();
            // viewModel
            PhotoViewModel2 viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRawEnable(callbackArg_0);
            }
        }
    };
    /**
     * Bit n marks input n as stale. Bits 0 to 23 match the observable slots 0 to 23; bit 13
     * (0x2000) is the view model itself. Bits 24 to 35 are the model's plain properties, from mode
     * (0x1000000) to delayTimerList2 (0x800000000). Bit 36 (0x1000000000) means a full rebind.
     * Every mask in executeBindings includes bit 36, and all but the listener-install mask include
     * bit 13. The all-ones start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPhotoPro2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the number of observable slots, local ids 0 to 23, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 24);
        // mapBindings walks the root's tree and fills 25 slots: tagged views go to 0 to 18 and
        // id-mapped views to 19 to 24.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.dividerPhotoBracketEvStep = (android.view.View) bindings[22];
        this.dividerPhotoContentType = (android.view.View) bindings[19];
        this.dividerPhotoOpticalFlow = (android.view.View) bindings[21];
        this.dividerPhotoRawType = (android.view.View) bindings[20];
        this.etPhotoTimelapseInterval = (android.widget.EditText) bindings[16];
        // Each tagged view has its lookup tag cleared once it is captured, leaving the tag free
        // for other use.
        this.etPhotoTimelapseInterval.setTag(null);
        this.ivLeftBracketEvStep = (android.widget.ImageView) bindings[11];
        this.ivLeftBracketEvStep.setTag(null);
        this.ivRightBracketEvStep = (android.widget.ImageView) bindings[13];
        this.ivRightBracketEvStep.setTag(null);
        this.layoutPhotoBracketEvStep = (android.widget.LinearLayout) bindings[10];
        this.layoutPhotoBracketEvStep.setTag(null);
        this.layoutPhotoContentType = (android.widget.LinearLayout) bindings[2];
        this.layoutPhotoContentType.setTag(null);
        this.layoutPhotoInterval = (android.widget.LinearLayout) bindings[15];
        this.layoutPhotoInterval.setTag(null);
        this.layoutPhotoOpticalFlow = (android.widget.LinearLayout) bindings[6];
        this.layoutPhotoOpticalFlow.setTag(null);
        this.layoutPhotoRawType = (android.widget.LinearLayout) bindings[4];
        this.layoutPhotoRawType.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutPhotoDelay = (android.widget.RelativeLayout) bindings[17];
        this.layoutPhotoDelay.setTag(null);
        this.layoutPhotoAeb = (android.widget.RelativeLayout) bindings[8];
        this.layoutPhotoAeb.setTag(null);
        this.sbBracketEvStep = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[12];
        this.sbBracketEvStep.setTag(null);
        this.spPhotoContentType = (android.widget.Spinner) bindings[3];
        this.spPhotoContentType.setTag(null);
        this.spPhotoMode = (android.support.v7.widget.AppCompatSpinner) bindings[1];
        this.spPhotoMode.setTag(null);
        this.swOpticalFlow = (android.widget.Switch) bindings[7];
        this.swOpticalFlow.setTag(null);
        this.swPhotoRawType = (android.widget.Switch) bindings[5];
        this.swPhotoRawType.setTag(null);
        this.tvAeb = (android.widget.TextView) bindings[23];
        this.tvBracketEvStep = (android.widget.TextView) bindings[14];
        this.tvBracketEvStep.setTag(null);
        this.tvDelay = (android.widget.TextView) bindings[24];
        this.wvAeb = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[9];
        this.wvAeb.setTag(null);
        this.wvDelayTimer = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[18];
        this.wvDelayTimer.setTag(null);
        // Marks the root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass with everything stale. The views then show model data, or the
        // defaults when no model is set, before any change arrives.
        invalidateAll();
    }

    /**
     * Assigns bit 36 instead of OR-ing it in. That bit is in every mask executeBindings tests, so
     * on its own it makes every read and apply block run. This includes the block that installs
     * the inverse listeners, which nothing else triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not here.
        requestRebind();
    }

    /**
     * Reports pending work while any stale bit is set, for example after setViewModel sets 0x2000
     * and before the scheduled pass clears it. The check uses the same lock as the writers.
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
     * Accepts only variable id 70, the viewModel. Any other id returns false so the caller knows
     * the layout has no such variable. A value of another type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70: id of the viewModel variable
        if (70 == variableId) {
            setViewModel((PhotoViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 13 observes the new model in place of the old one, so its property changes reach
     * onChangeViewModel. Bit 0x2000 is in every read mask, so the next pass re-reads every
     * property of the new model and re-registers each observable field. Passing null makes every
     * read fall back to 0, false or null.
     */
    public void setViewModel(@Nullable PhotoViewModel2 ViewModel) {
        updateRegistration(13, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Tells observers of the binding that variable 70 changed, then schedules the pass.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PhotoViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * Routes a change callback by the slot it was registered under. Each case casts to the type
     * executeBindings or setViewModel stored in that slot. A true result means a bit was set and a
     * rebind is wanted; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRawSpinner((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelContentTypeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowContentType((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowPhotoInterval((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelBracketEvMinValue((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelDelayTimerMaxSelectableIndex2((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelShowBracketAEB((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelAebMinSelectableIndex2((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelShowOpticalFlow((android.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelRawSwitchEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelOpticalFlowEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelAebMaxSelectableIndex2((android.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModel((PhotoViewModel2) object, fieldId);
            case 14 :
                return onChangeViewModelShowPhotoDelay((android.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelDelayTimerMinSelectableIndex2((android.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelDelayTimerEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelShowPhoto((android.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModelPhotoInterval((android.databinding.ObservableLong) object, fieldId);
            case 19 :
                return onChangeViewModelAebEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelShowBracketEvStep((android.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onChangeViewModelTimelapseIntervalEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeViewModelBracketEvEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeViewModelBracketEvMaxValue((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the observable's whole value changed; any other id is ignored. Slot 0 sets
     * bit 0x1, which makes the pass re-read showRawSpinner and apply it as the visibility of the
     * RAW divider and row.
     */
    private boolean onChangeViewModelShowRawSpinner(android.databinding.ObservableInt ViewModelShowRawSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (slot 1) drives the enabled state of spPhotoContentType.
     */
    private boolean onChangeViewModelContentTypeEnabled(android.databinding.ObservableBoolean ViewModelContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 (slot 2) drives the visibility of the content-type divider and row.
     */
    private boolean onChangeViewModelShowContentType(android.databinding.ObservableInt ViewModelShowContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (slot 3) drives the visibility of layoutPhotoInterval.
     */
    private boolean onChangeViewModelShowPhotoInterval(android.databinding.ObservableInt ViewModelShowPhotoInterval, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 (slot 4) re-applies the seek bar minimum through setDsbMin.
     */
    private boolean onChangeViewModelBracketEvMinValue(android.databinding.ObservableInt ViewModelBracketEvMinValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 (slot 5) re-applies the delay wheel's maximum selectable index.
     */
    private boolean onChangeViewModelDelayTimerMaxSelectableIndex2(android.databinding.ObservableInt ViewModelDelayTimerMaxSelectableIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (slot 6) drives the visibility of layoutPhotoAeb.
     */
    private boolean onChangeViewModelShowBracketAEB(android.databinding.ObservableInt ViewModelShowBracketAEB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 (slot 7) drives the enabled state of spPhotoMode.
     */
    private boolean onChangeViewModelModeEnabled(android.databinding.ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 (slot 8) re-applies the AEB wheel's minimum selectable index.
     */
    private boolean onChangeViewModelAebMinSelectableIndex2(android.databinding.ObservableInt ViewModelAebMinSelectableIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 (slot 9) drives the visibility of the optical-flow divider and row.
     */
    private boolean onChangeViewModelShowOpticalFlow(android.databinding.ObservableInt ViewModelShowOpticalFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 (slot 10) drives the enabled state of swPhotoRawType.
     */
    private boolean onChangeViewModelRawSwitchEnabled(android.databinding.ObservableBoolean ViewModelRawSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 (slot 11) drives the enabled state of swOpticalFlow.
     */
    private boolean onChangeViewModelOpticalFlowEnabled(android.databinding.ObservableBoolean ViewModelOpticalFlowEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 (slot 12) re-applies the AEB wheel's maximum selectable index.
     */
    private boolean onChangeViewModelAebMaxSelectableIndex2(android.databinding.ObservableInt ViewModelAebMaxSelectableIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles callbacks from the model itself. Field id 0 sets 0x2000 and re-reads everything;
     * each listed property id sets one of bits 24 to 35. For example, fieldId 43 sets 0x1000000,
     * which matches mask 0x1001002000, so the pass re-reads getMode and moves spPhotoMode to that
     * position. Ids not listed return false and cause no rebind.
     */
    private boolean onChangeViewModel(PhotoViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // viewModel.mode
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // viewModel.contentType
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // viewModel.rawEnable
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // viewModel.opticalFlowChecked
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // viewModel.aebSelectIndex2
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // viewModel.itemSelectedListener
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // viewModel.aebList2
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // viewModel.bracketEv
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        // viewModel.tvBracketEvValue
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        // viewModel.progressChangeListener
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        // viewModel.delayTimerSelectIndex2
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        // viewModel.delayTimerList2
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 (slot 14) drives the visibility of layoutPhotoDelay. Its mask 0x1000006000
     * combines this bit with 0x2000 and 0x1000000000.
     */
    private boolean onChangeViewModelShowPhotoDelay(android.databinding.ObservableInt ViewModelShowPhotoDelay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 (slot 15) re-applies the delay wheel's minimum selectable index, through mask
     * 0x100000a000.
     */
    private boolean onChangeViewModelDelayTimerMinSelectableIndex2(android.databinding.ObservableInt ViewModelDelayTimerMinSelectableIndex2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 (slot 16) drives the enabled state of wvDelayTimer.
     */
    private boolean onChangeViewModelDelayTimerEnabled(android.databinding.ObservableBoolean ViewModelDelayTimerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 (slot 17) drives the root layout's visibility, showing or hiding the whole
     * panel.
     */
    private boolean onChangeViewModelShowPhoto(android.databinding.ObservableInt ViewModelShowPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 (slot 18) re-formats photoInterval into the interval field.
     */
    private boolean onChangeViewModelPhotoInterval(android.databinding.ObservableLong ViewModelPhotoInterval, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 (slot 19) drives the enabled state of wvAeb.
     */
    private boolean onChangeViewModelAebEnabled(android.databinding.ObservableBoolean ViewModelAebEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 (slot 20) drives the visibility of the EV-step divider and row.
     */
    private boolean onChangeViewModelShowBracketEvStep(android.databinding.ObservableInt ViewModelShowBracketEvStep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 (slot 21) drives the enabled state of the interval field.
     */
    private boolean onChangeViewModelTimelapseIntervalEnabled(android.databinding.ObservableBoolean ViewModelTimelapseIntervalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 (slot 22) enables or disables both step buttons and the seek bar together.
     */
    private boolean onChangeViewModelBracketEvEnabled(android.databinding.ObservableBoolean ViewModelBracketEvEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 (slot 23) re-applies the seek bar maximum through setDsbMax.
     */
    private boolean onChangeViewModelBracketEvMaxValue(android.databinding.ObservableInt ViewModelBracketEvMaxValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first reads every stale value from the model into locals, then
     * pushes those locals into views under matching masks, so a value is applied only when it was
     * read in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change arriving while views are being
        // updated then sets fresh bits for the next pass, instead of being lost or cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        PhotoViewModel2 viewModel = mViewModel;
        // The defaults below are what the views receive when the model, or one of its observables,
        // is null.
        java.lang.String viewModelTvBracketEvValueString = null;
        int viewModelShowRawSpinnerGet = 0;
        boolean viewModelOpticalFlowEnabledGet = false;
        int viewModelShowBracketEvStepGet = 0;
        boolean viewModelTimelapseIntervalEnabledGet = false;
        boolean viewModelContentTypeEnabledGet = false;
        boolean viewModelBracketEvEnabledGet = false;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        int viewModelShowContentTypeGet = 0;
        java.lang.String viewModelPhotoIntervalString = null;
        com.melsatra.pro.widget.HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        int viewModelShowPhotoIntervalGet = 0;
        int viewModelBracketEvMinValueGet = 0;
        int viewModelDelayTimerMaxSelectableIndex2Get = 0;
        java.util.List<java.lang.String> viewModelDelayTimerList2 = null;
        int viewModelShowBracketAEBGet = 0;
        int viewModelShowOpticalFlowGet = 0;
        boolean viewModelModeEnabledGet = false;
        int viewModelAebMinSelectableIndex2Get = 0;
        int viewModelDelayTimerMinSelectableIndex2Get = 0;
        boolean viewModelRawEnable = false;
        boolean viewModelRawSwitchEnabledGet = false;
        int viewModelAebMaxSelectableIndex2Get = 0;
        int viewModelShowPhotoDelayGet = 0;
        boolean viewModelDelayTimerEnabledGet = false;
        java.util.List<java.lang.String> viewModelAebList2 = null;
        boolean viewModelOpticalFlowChecked = false;
        int viewModelDelayTimerSelectIndex2 = 0;
        int viewModelBracketEvMaxValueGet = 0;
        int viewModelContentType = 0;
        boolean viewModelAebEnabledGet = false;
        int viewModelShowPhotoGet = 0;
        int viewModelMode = 0;
        int viewModelBracketEv = 0;
        int viewModelAebSelectIndex2 = 0;
        OnClickListenerImpl viewModelOnLeftBracketEvClick = null;
        OnClickListenerImpl1 viewModelOnRightBracketEvClick = null;

        // 0x1fffffffff covers bits 0 to 36, so reading is skipped only when nothing is stale.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {
            android.databinding.ObservableInt viewModelShowRawSpinner = null;
            android.databinding.ObservableBoolean viewModelContentTypeEnabled = null;
            android.databinding.ObservableInt viewModelShowContentType = null;
            android.databinding.ObservableInt viewModelShowPhotoInterval = null;
            android.databinding.ObservableInt viewModelBracketEvMinValue = null;
            android.databinding.ObservableInt viewModelDelayTimerMaxSelectableIndex2 = null;
            android.databinding.ObservableInt viewModelShowBracketAEB = null;
            android.databinding.ObservableBoolean viewModelModeEnabled = null;
            android.databinding.ObservableInt viewModelAebMinSelectableIndex2 = null;
            android.databinding.ObservableInt viewModelShowOpticalFlow = null;
            android.databinding.ObservableBoolean viewModelRawSwitchEnabled = null;
            android.databinding.ObservableBoolean viewModelOpticalFlowEnabled = null;
            android.databinding.ObservableInt viewModelAebMaxSelectableIndex2 = null;
            android.databinding.ObservableInt viewModelShowPhotoDelay = null;
            android.databinding.ObservableInt viewModelDelayTimerMinSelectableIndex2 = null;
            android.databinding.ObservableBoolean viewModelDelayTimerEnabled = null;
            android.databinding.ObservableInt viewModelShowPhoto = null;
            android.databinding.ObservableLong viewModelPhotoInterval = null;
            android.databinding.ObservableBoolean viewModelAebEnabled = null;
            android.databinding.ObservableInt viewModelShowBracketEvStep = null;
            android.databinding.ObservableBoolean viewModelTimelapseIntervalEnabled = null;
            android.databinding.ObservableBoolean viewModelBracketEvEnabled = null;
            android.databinding.ObservableInt viewModelBracketEvMaxValue = null;

            // Each observable block follows one pattern. It fetches the field from the model,
            // re-points its slot at that instance with updateRegistration so later changes are
            // heard (null drops the observation), then reads its value. Visibility ints go
            // straight to setVisibility, so they must hold View visibility constants. Mask
            // 0x1000002001 means slot 0 changed, a new model arrived, or a full rebind is running.
            if ((dirtyFlags & 0x1000002001L) != 0) {

                    // read viewModel.showRawSpinner
                    viewModelShowRawSpinner = (viewModel != null) ? viewModel.getShowRawSpinner() : null;
                    updateRegistration(0, viewModelShowRawSpinner);


                    // read viewModel.showRawSpinner.get()
                    viewModelShowRawSpinnerGet = viewModelShowRawSpinner != null ? viewModelShowRawSpinner.get() : 0;
                }
            if ((dirtyFlags & 0x1000002002L) != 0) {

                    // read viewModel.contentTypeEnabled
                    viewModelContentTypeEnabled = (viewModel != null) ? viewModel.getContentTypeEnabled() : null;
                    updateRegistration(1, viewModelContentTypeEnabled);


                    // read viewModel.contentTypeEnabled.get()
                    viewModelContentTypeEnabledGet = viewModelContentTypeEnabled != null ? viewModelContentTypeEnabled.get() : false;
                }
            // Plain properties like this listener are not observed per field. They are re-read
            // when the model reports their property id, here as bit 0x200000000.
            if ((dirtyFlags & 0x1200002000L) != 0) {

                    // read viewModel.progressChangeListener
                    viewModelProgressChangeListener = (viewModel != null) ? viewModel.getProgressChangeListener() : null;
                }
            if ((dirtyFlags & 0x1000002004L) != 0) {

                    // read viewModel.showContentType
                    viewModelShowContentType = (viewModel != null) ? viewModel.getShowContentType() : null;
                    updateRegistration(2, viewModelShowContentType);


                    // read viewModel.showContentType.get()
                    viewModelShowContentTypeGet = viewModelShowContentType != null ? viewModelShowContentType.get() : 0;
                }
            if ((dirtyFlags & 0x1000002008L) != 0) {

                    // read viewModel.showPhotoInterval
                    viewModelShowPhotoInterval = (viewModel != null) ? viewModel.getShowPhotoInterval() : null;
                    updateRegistration(3, viewModelShowPhotoInterval);


                    // read viewModel.showPhotoInterval.get()
                    viewModelShowPhotoIntervalGet = viewModelShowPhotoInterval != null ? viewModelShowPhotoInterval.get() : 0;
                }
            if ((dirtyFlags & 0x1010002000L) != 0) {

                    // read viewModel.aebSelectIndex2
                    viewModelAebSelectIndex2 = (viewModel != null) ? viewModel.getAebSelectIndex2() : 0;
                }
            if ((dirtyFlags & 0x1000002010L) != 0) {

                    // read viewModel.bracketEvMinValue
                    viewModelBracketEvMinValue = (viewModel != null) ? viewModel.getBracketEvMinValue() : null;
                    updateRegistration(4, viewModelBracketEvMinValue);


                    // read viewModel.bracketEvMinValue.get()
                    viewModelBracketEvMinValueGet = viewModelBracketEvMinValue != null ? viewModelBracketEvMinValue.get() : 0;
                }
            if ((dirtyFlags & 0x1000002020L) != 0) {

                    // read viewModel.delayTimerMaxSelectableIndex2
                    viewModelDelayTimerMaxSelectableIndex2 = (viewModel != null) ? viewModel.getDelayTimerMaxSelectableIndex2() : null;
                    updateRegistration(5, viewModelDelayTimerMaxSelectableIndex2);


                    // read viewModel.delayTimerMaxSelectableIndex2.get()
                    viewModelDelayTimerMaxSelectableIndex2Get = viewModelDelayTimerMaxSelectableIndex2 != null ? viewModelDelayTimerMaxSelectableIndex2.get() : 0;
                }
            if ((dirtyFlags & 0x1000002040L) != 0) {

                    // read viewModel.showBracketAEB
                    viewModelShowBracketAEB = (viewModel != null) ? viewModel.getShowBracketAEB() : null;
                    updateRegistration(6, viewModelShowBracketAEB);


                    // read viewModel.showBracketAEB.get()
                    viewModelShowBracketAEBGet = viewModelShowBracketAEB != null ? viewModelShowBracketAEB.get() : 0;
                }
            if ((dirtyFlags & 0x1000002080L) != 0) {

                    // read viewModel.modeEnabled
                    viewModelModeEnabled = (viewModel != null) ? viewModel.getModeEnabled() : null;
                    updateRegistration(7, viewModelModeEnabled);


                    // read viewModel.modeEnabled.get()
                    viewModelModeEnabledGet = viewModelModeEnabled != null ? viewModelModeEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1000002100L) != 0) {

                    // read viewModel.aebMinSelectableIndex2
                    viewModelAebMinSelectableIndex2 = (viewModel != null) ? viewModel.getAebMinSelectableIndex2() : null;
                    updateRegistration(8, viewModelAebMinSelectableIndex2);


                    // read viewModel.aebMinSelectableIndex2.get()
                    viewModelAebMinSelectableIndex2Get = viewModelAebMinSelectableIndex2 != null ? viewModelAebMinSelectableIndex2.get() : 0;
                }
            if ((dirtyFlags & 0x1020002000L) != 0) {

                    // read viewModel.itemSelectedListener
                    viewModelItemSelectedListener = (viewModel != null) ? viewModel.getItemSelectedListener() : null;
                }
            if ((dirtyFlags & 0x1000002200L) != 0) {

                    // read viewModel.showOpticalFlow
                    viewModelShowOpticalFlow = (viewModel != null) ? viewModel.getShowOpticalFlow() : null;
                    updateRegistration(9, viewModelShowOpticalFlow);


                    // read viewModel.showOpticalFlow.get()
                    viewModelShowOpticalFlowGet = viewModelShowOpticalFlow != null ? viewModelShowOpticalFlow.get() : 0;
                }
            if ((dirtyFlags & 0x1000002400L) != 0) {

                    // read viewModel.rawSwitchEnabled
                    viewModelRawSwitchEnabled = (viewModel != null) ? viewModel.getRawSwitchEnabled() : null;
                    updateRegistration(10, viewModelRawSwitchEnabled);


                    // read viewModel.rawSwitchEnabled.get()
                    viewModelRawSwitchEnabledGet = viewModelRawSwitchEnabled != null ? viewModelRawSwitchEnabled.get() : false;
                }
            // The float becomes text by concatenation: 0.5F gives "0.5", 1F gives "1.0", and a
            // null model gives "0.0".
            if ((dirtyFlags & 0x1100002000L) != 0) {

                    // read viewModel.tvBracketEvValue
                    float viewModelTvBracketEvValue = (viewModel != null) ? viewModel.getTvBracketEvValue() : 0.0F;
                    viewModelTvBracketEvValueString = "" + viewModelTvBracketEvValue;
                }
            if ((dirtyFlags & 0x1000002800L) != 0) {

                    // read viewModel.opticalFlowEnabled
                    viewModelOpticalFlowEnabled = (viewModel != null) ? viewModel.getOpticalFlowEnabled() : null;
                    updateRegistration(11, viewModelOpticalFlowEnabled);


                    // read viewModel.opticalFlowEnabled.get()
                    viewModelOpticalFlowEnabledGet = viewModelOpticalFlowEnabled != null ? viewModelOpticalFlowEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1000003000L) != 0) {

                    // read viewModel.aebMaxSelectableIndex2
                    viewModelAebMaxSelectableIndex2 = (viewModel != null) ? viewModel.getAebMaxSelectableIndex2() : null;
                    updateRegistration(12, viewModelAebMaxSelectableIndex2);


                    // read viewModel.aebMaxSelectableIndex2.get()
                    viewModelAebMaxSelectableIndex2Get = viewModelAebMaxSelectableIndex2 != null ? viewModelAebMaxSelectableIndex2.get() : 0;
                }
            if ((dirtyFlags & 0x1000006000L) != 0) {

                    // read viewModel.showPhotoDelay
                    viewModelShowPhotoDelay = (viewModel != null) ? viewModel.getShowPhotoDelay() : null;
                    updateRegistration(14, viewModelShowPhotoDelay);


                    // read viewModel.showPhotoDelay.get()
                    viewModelShowPhotoDelayGet = viewModelShowPhotoDelay != null ? viewModelShowPhotoDelay.get() : 0;
                }
            // The delay list is a plain List, re-read only when the model reports its property id
            // as bit 0x800000000. Nothing here observes changes made inside the same list
            // instance.
            if ((dirtyFlags & 0x1800002000L) != 0) {

                    // read viewModel.delayTimerList2
                    viewModelDelayTimerList2 = (viewModel != null) ? viewModel.getDelayTimerList2() : null;
                }
            if ((dirtyFlags & 0x100000a000L) != 0) {

                    // read viewModel.delayTimerMinSelectableIndex2
                    viewModelDelayTimerMinSelectableIndex2 = (viewModel != null) ? viewModel.getDelayTimerMinSelectableIndex2() : null;
                    updateRegistration(15, viewModelDelayTimerMinSelectableIndex2);


                    // read viewModel.delayTimerMinSelectableIndex2.get()
                    viewModelDelayTimerMinSelectableIndex2Get = viewModelDelayTimerMinSelectableIndex2 != null ? viewModelDelayTimerMinSelectableIndex2.get() : 0;
                }
            if ((dirtyFlags & 0x1004002000L) != 0) {

                    // read viewModel.rawEnable
                    viewModelRawEnable = (viewModel != null) ? viewModel.getRawEnable() : false;
                }
            if ((dirtyFlags & 0x1008002000L) != 0) {

                    // read viewModel.opticalFlowChecked
                    viewModelOpticalFlowChecked = (viewModel != null) ? viewModel.getOpticalFlowChecked() : false;
                }
            if ((dirtyFlags & 0x1000012000L) != 0) {

                    // read viewModel.delayTimerEnabled
                    viewModelDelayTimerEnabled = (viewModel != null) ? viewModel.getDelayTimerEnabled() : null;
                    updateRegistration(16, viewModelDelayTimerEnabled);


                    // read viewModel.delayTimerEnabled.get()
                    viewModelDelayTimerEnabledGet = viewModelDelayTimerEnabled != null ? viewModelDelayTimerEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1001002000L) != 0) {

                    // read viewModel.mode
                    viewModelMode = (viewModel != null) ? viewModel.getMode() : 0;
                }
            if ((dirtyFlags & 0x1000022000L) != 0) {

                    // read viewModel.showPhoto
                    viewModelShowPhoto = (viewModel != null) ? viewModel.getShowPhoto() : null;
                    updateRegistration(17, viewModelShowPhoto);


                    // read viewModel.showPhoto.get()
                    viewModelShowPhotoGet = viewModelShowPhoto != null ? viewModelShowPhoto.get() : 0;
                }
            if ((dirtyFlags & 0x1080002000L) != 0) {

                    // read viewModel.bracketEv
                    viewModelBracketEv = (viewModel != null) ? viewModel.getBracketEv() : 0;
                }
            // The ObservableLong is shown through String.valueOf, so 30 becomes "30" and a missing
            // model or field shows "0".
            if ((dirtyFlags & 0x1000042000L) != 0) {

                    // read viewModel.photoInterval
                    viewModelPhotoInterval = (viewModel != null) ? viewModel.getPhotoInterval() : null;
                    updateRegistration(18, viewModelPhotoInterval);


                    // read String.valueOf(viewModel.photoInterval.get())
                    viewModelPhotoIntervalString = java.lang.String.valueOf(viewModelPhotoInterval != null ? viewModelPhotoInterval.get() : 0L);
                }
            if ((dirtyFlags & 0x1000082000L) != 0) {

                    // read viewModel.aebEnabled
                    viewModelAebEnabled = (viewModel != null) ? viewModel.getAebEnabled() : null;
                    updateRegistration(19, viewModelAebEnabled);


                    // read viewModel.aebEnabled.get()
                    viewModelAebEnabledGet = viewModelAebEnabled != null ? viewModelAebEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1000102000L) != 0) {

                    // read viewModel.showBracketEvStep
                    viewModelShowBracketEvStep = (viewModel != null) ? viewModel.getShowBracketEvStep() : null;
                    updateRegistration(20, viewModelShowBracketEvStep);


                    // read viewModel.showBracketEvStep.get()
                    viewModelShowBracketEvStepGet = viewModelShowBracketEvStep != null ? viewModelShowBracketEvStep.get() : 0;
                }
            // Runs only with a non-null model. Otherwise both listener locals stay null and the
            // step buttons lose their click listeners below. setValue returns the cached listener,
            // now pointing at the current model.
            if ((dirtyFlags & 0x1000002000L) != 0 && viewModel != null) {

                    // read viewModel::onLeftBracketEvClick
                    viewModelOnLeftBracketEvClick = (((mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onRightBracketEvClick
                    viewModelOnRightBracketEvClick = (((mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            if ((dirtyFlags & 0x1040002000L) != 0) {

                    // read viewModel.aebList2
                    viewModelAebList2 = (viewModel != null) ? viewModel.getAebList2() : null;
                }
            if ((dirtyFlags & 0x1000202000L) != 0) {

                    // read viewModel.timelapseIntervalEnabled
                    viewModelTimelapseIntervalEnabled = (viewModel != null) ? viewModel.getTimelapseIntervalEnabled() : null;
                    updateRegistration(21, viewModelTimelapseIntervalEnabled);


                    // read viewModel.timelapseIntervalEnabled.get()
                    viewModelTimelapseIntervalEnabledGet = viewModelTimelapseIntervalEnabled != null ? viewModelTimelapseIntervalEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1000402000L) != 0) {

                    // read viewModel.bracketEvEnabled
                    viewModelBracketEvEnabled = (viewModel != null) ? viewModel.getBracketEvEnabled() : null;
                    updateRegistration(22, viewModelBracketEvEnabled);


                    // read viewModel.bracketEvEnabled.get()
                    viewModelBracketEvEnabledGet = viewModelBracketEvEnabled != null ? viewModelBracketEvEnabled.get() : false;
                }
            if ((dirtyFlags & 0x1000802000L) != 0) {

                    // read viewModel.bracketEvMaxValue
                    viewModelBracketEvMaxValue = (viewModel != null) ? viewModel.getBracketEvMaxValue() : null;
                    updateRegistration(23, viewModelBracketEvMaxValue);


                    // read viewModel.bracketEvMaxValue.get()
                    viewModelBracketEvMaxValueGet = viewModelBracketEvMaxValue != null ? viewModelBracketEvMaxValue.get() : 0;
                }
            if ((dirtyFlags & 0x1002002000L) != 0) {

                    // read viewModel.contentType
                    viewModelContentType = (viewModel != null) ? viewModel.getContentType() : 0;
                }
            if ((dirtyFlags & 0x1400002000L) != 0) {

                    // read viewModel.delayTimerSelectIndex2
                    viewModelDelayTimerSelectIndex2 = (viewModel != null) ? viewModel.getDelayTimerSelectIndex2() : 0;
                }
        }
        // Each divider and its row take the same visibility value from one observable.
        if ((dirtyFlags & 0x1000102000L) != 0) {

            this.dividerPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
            this.layoutPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
        }
        if ((dirtyFlags & 0x1000002004L) != 0) {

            this.dividerPhotoContentType.setVisibility(viewModelShowContentTypeGet);
            this.layoutPhotoContentType.setVisibility(viewModelShowContentTypeGet);
        }
        if ((dirtyFlags & 0x1000002200L) != 0) {

            this.dividerPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
            this.layoutPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
        }
        if ((dirtyFlags & 0x1000002001L) != 0) {

            this.dividerPhotoRawType.setVisibility(viewModelShowRawSpinnerGet);
            this.layoutPhotoRawType.setVisibility(viewModelShowRawSpinnerGet);
        }
        if ((dirtyFlags & 0x1000202000L) != 0) {

            this.etPhotoTimelapseInterval.setEnabled(viewModelTimelapseIntervalEnabledGet);
        }
        // Runs on a new model or a full rebind. It passes the current model, which may be null, to
        // photoIntervalWatcher. The click listeners set here are null when no model is bound.
        if ((dirtyFlags & 0x1000002000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.photoIntervalWatcher(this.etPhotoTimelapseInterval, viewModel);
            this.ivLeftBracketEvStep.setOnClickListener(viewModelOnLeftBracketEvClick);
            this.ivRightBracketEvStep.setOnClickListener(viewModelOnRightBracketEvClick);
        }
        if ((dirtyFlags & 0x1000042000L) != 0) {

            TextViewBindingAdapter.setText(this.etPhotoTimelapseInterval, viewModelPhotoIntervalString);
        }
        if ((dirtyFlags & 0x1000402000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftBracketEvStep, viewModelBracketEvEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightBracketEvStep, viewModelBracketEvEnabledGet);
            this.sbBracketEvStep.setEnabled(viewModelBracketEvEnabledGet);
        }
        if ((dirtyFlags & 0x1000002008L) != 0) {

            this.layoutPhotoInterval.setVisibility(viewModelShowPhotoIntervalGet);
        }
        if ((dirtyFlags & 0x1000022000L) != 0) {

            this.rootLayout.setVisibility(viewModelShowPhotoGet);
        }
        if ((dirtyFlags & 0x1000006000L) != 0) {

            this.layoutPhotoDelay.setVisibility(viewModelShowPhotoDelayGet);
        }
        if ((dirtyFlags & 0x1000002040L) != 0) {

            this.layoutPhotoAeb.setVisibility(viewModelShowBracketAEBGet);
        }
        // Within one pass the seek bar receives its maximum, then its minimum, then its value, so
        // the value is set after the range of the same pass.
        if ((dirtyFlags & 0x1000802000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setDsbMax(this.sbBracketEvStep, viewModelBracketEvMaxValueGet);
        }
        if ((dirtyFlags & 0x1000002010L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setDsbMin(this.sbBracketEvStep, viewModelBracketEvMinValueGet);
        }
        if ((dirtyFlags & 0x1080002000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setDsbValue(this.sbBracketEvStep, viewModelBracketEv);
        }
        if ((dirtyFlags & 0x1100002000L) != 0) {

            // One string feeds both the seek bar's indicator formatter and the tvBracketEvStep
            // text.
            com.melsatra.pro.binding.BindingAdapters.setIndicatorFormatter(this.sbBracketEvStep, viewModelTvBracketEvValueString);
            TextViewBindingAdapter.setText(this.tvBracketEvStep, viewModelTvBracketEvValueString);
        }
        if ((dirtyFlags & 0x1200002000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbBracketEvStep, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x1000002002L) != 0) {

            this.spPhotoContentType.setEnabled(viewModelContentTypeEnabledGet);
        }
        // Pushes contentType into the spinner; the inverse listener installed below carries user
        // choices the other way.
        if ((dirtyFlags & 0x1002002000L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoContentType, viewModelContentType);
        }
        // Mask 0x1000000000 matches only a full rebind, so invalidateAll installs these inverse
        // listeners and a model change does not. They need no reinstall because each reads
        // mViewModel when it fires. The null item and nothing-selected callbacks leave the inverse
        // listener as the only reaction to a selection.
        if ((dirtyFlags & 0x1000000000L) != 0) {

            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoContentType, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoContentTypeandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoMode, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoModeandroidSelectedItemPositionAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swOpticalFlow, (android.widget.CompoundButton.OnCheckedChangeListener)null, swOpticalFlowandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swPhotoRawType, (android.widget.CompoundButton.OnCheckedChangeListener)null, swPhotoRawTypeandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1000002080L) != 0) {

            this.spPhotoMode.setEnabled(viewModelModeEnabledGet);
        }
        if ((dirtyFlags & 0x1001002000L) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoMode, viewModelMode);
        }
        // opticalFlowChecked sets the switch's state, while opticalFlowEnabled (bit 0x800) sets
        // whether the user can change it.
        if ((dirtyFlags & 0x1008002000L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.swOpticalFlow, viewModelOpticalFlowChecked);
        }
        if ((dirtyFlags & 0x1000002800L) != 0) {

            this.swOpticalFlow.setEnabled(viewModelOpticalFlowEnabledGet);
        }
        if ((dirtyFlags & 0x1004002000L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.swPhotoRawType, viewModelRawEnable);
        }
        if ((dirtyFlags & 0x1000002400L) != 0) {

            this.swPhotoRawType.setEnabled(viewModelRawSwitchEnabledGet);
        }
        // Within a pass the AEB wheel is updated in a fixed order: enabled state, centre index,
        // selection listener, items, then maximum and minimum selectable index.
        if ((dirtyFlags & 0x1000082000L) != 0) {

            this.wvAeb.setEnabled(viewModelAebEnabledGet);
        }
        if ((dirtyFlags & 0x1010002000L) != 0) {

            this.wvAeb.setCenterIndex(viewModelAebSelectIndex2);
        }
        // The same listener object from the model is attached to both wheels.
        if ((dirtyFlags & 0x1020002000L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvAeb, viewModelItemSelectedListener);
            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvDelayTimer, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x1040002000L) != 0) {

            this.wvAeb.setItems(viewModelAebList2);
        }
        if ((dirtyFlags & 0x1000003000L) != 0) {

            this.wvAeb.setMaxSelectableIndex(viewModelAebMaxSelectableIndex2Get);
        }
        if ((dirtyFlags & 0x1000002100L) != 0) {

            this.wvAeb.setMinSelectableIndex(viewModelAebMinSelectableIndex2Get);
        }
        // The delay wheel follows the same order as the AEB wheel: enabled state, centre index,
        // items, maximum, then minimum.
        if ((dirtyFlags & 0x1000012000L) != 0) {

            this.wvDelayTimer.setEnabled(viewModelDelayTimerEnabledGet);
        }
        if ((dirtyFlags & 0x1400002000L) != 0) {

            this.wvDelayTimer.setCenterIndex(viewModelDelayTimerSelectIndex2);
        }
        if ((dirtyFlags & 0x1800002000L) != 0) {

            this.wvDelayTimer.setItems(viewModelDelayTimerList2);
        }
        if ((dirtyFlags & 0x1000002020L) != 0) {

            this.wvDelayTimer.setMaxSelectableIndex(viewModelDelayTimerMaxSelectableIndex2Get);
        }
        if ((dirtyFlags & 0x100000a000L) != 0) {

            this.wvDelayTimer.setMinSelectableIndex(viewModelDelayTimerMinSelectableIndex2Get);
        }
    }

    /**
     * Inflates with the default binding component.
     */
    @NonNull
    public static FragmentPhotoPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout into root, attached or not, and return the binding
     * it creates for that view.
     */
    @NonNull
    public static FragmentPhotoPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPhotoPro2Binding) DataBindingUtil.inflate(inflater, com.melsatra.pro.R.layout.fragment_photo_pro2, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, using the default binding component.
     */
    @NonNull
    public static FragmentPhotoPro2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPhotoPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then binds the resulting root view, which passes
        // through the tag check in bind.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_photo_pro2, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default binding component.
     */
    @NonNull
    public static FragmentPhotoPro2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag "layout/fragment_photo_pro2_0". A view from another layout, or
     * one whose tag was replaced, throws a RuntimeException naming the tag it found, e.g. "view
     * tag isn't correct on view:null" for an untagged view.
     */
    @NonNull
    public static FragmentPhotoPro2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_photo_pro2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full bind.
        return new FragmentPhotoPro2Binding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model the left step button forwards to; it is set on each pass that re-reads the
         * model.
         */
        private PhotoViewModel2 value;
        /**
         * Returns null for a null model, so the button gets no listener at all rather than one
         * pointing at no model.
         */
        public OnClickListenerImpl setValue(PhotoViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to onLeftBracketEvClick on the stored model.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftBracketEvClick(arg0); 
        }
    }
    /**
     * Right-button counterpart of OnClickListenerImpl: it stores the model the same way and
     * forwards clicks to onRightBracketEvClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PhotoViewModel2 value;
        public OnClickListenerImpl1 setValue(PhotoViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightBracketEvClick(arg0); 
        }
    }
}
