/*
 * Keeps a photo-settings layout's views in step with a PhotoViewModel, and writes changes from the
 * spinners and switch back to that view model. A change on the view model sets bits in the long
 * mDirtyFlags and schedules a rebind. The change may come from one of its observable fields
 * (ObservableInt or ObservableBoolean) or from a property notification on the model itself.
 * executeBindings then takes those bits, reads only the affected values, and applies only the
 * affected widget setters. An included HDR EV step binding gets the same view model and lifecycle
 * owner, and is invalidated and executed together with this one. Callers obtain an instance
 * through inflate or bind, then hand it a view model with setViewModel.
 */
package com.melsatra.pro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.melsatra.pro.BR;
import com.melsatra.pro.viewmodel.pro1.PhotoViewModel;

public class FragmentPhotoBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes one included layout. It sits inside the root view at binding index 0, and its own
     * binding occupies slot 18 of the bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size of 21 matches the slot count passed to mapBindings in the constructor, so
        // indices 0 through 20 are valid.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"widget_photo_hdr_ev_step"},
            new int[] {18},
            new int[] {com.melsatra.pro.R.layout.widget_photo_hdr_ev_step});
        // Maps view ids to binding slots for views that are located by id rather than by tag:
        // slots 14 to 17 hold the dividers, and slots 19 and 20 hold the two labels. For this
        // reason the constructor does not clear the tags of these views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_photo_content_type, 14);
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_photo_optical_flow, 15);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_photo_bracket_ev_step, 16);
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_photo_hdr_ev_step, 17);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_aeb, 19);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_delay, 20);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivLeftBracketEvStep;
    @NonNull
    public final android.widget.ImageView ivRightBracketEvStep;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoBracketEvStep;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoContentType;
    @NonNull
    public final android.widget.LinearLayout layoutPhotoOpticalFlow;
    /**
     * The dividers are annotated nullable because a layout may omit them. Every write to a divider
     * in executeBindings checks it for null first.
     */
    @Nullable
    public final android.view.View dividerPhotoBracketEvStep;
    @Nullable
    public final android.view.View dividerPhotoContentType;
    @Nullable
    public final android.view.View dividerPhotoHdrEvStep;
    @Nullable
    public final android.view.View dividerPhotoOpticalFlow;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvDelayTimer;
    /**
     * The outermost LinearLayout. Its visibility follows viewModel.showPhoto, so the whole panel
     * can be hidden with one value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The binding of the included HDR EV step layout. Every setViewModel, invalidateAll,
     * lifecycle-owner change and execution pass is forwarded to it.
     */
    @Nullable
    private final com.melsatra.pro.databinding.WidgetPhotoHdrEvStepBinding mboundView01;
    @NonNull
    public final AppCompatSpinner spPhotoMode;
    @NonNull
    public final Spinner spPhotoContentType;
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbBracketEvStep;
    @NonNull
    public final Switch swOpticalFlow;
    @NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvAeb;
    @NonNull
    public final TextView tvDelay;
    @NonNull
    public final TextView tvBracketEvStep;
    @NonNull
    public final TextView tvAeb;
    /**
     * A RelativeLayout whose visibility follows viewModel.showBracketAEB.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    /**
     * Can be null. Until a model is set, the inverse listeners below discard user changes and
     * executeBindings falls back to default values.
     */
    @Nullable
    private PhotoViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener spPhotoContentTypeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.setContentType(((int) callbackArg_0))
            int callbackArg_0 = spPhotoContentType.getSelectedItemPosition();
            // is viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (mViewModel) != (null);
            // When no model is set, the user's choice is dropped. Later, setViewModel sets bit 18,
            // which runs the 0x40140000 block, so the spinner is moved back to the model's
            // contentType.
            if (viewModelJavaLangObjectNull) {
                mViewModel.setContentType(((int) callbackArg_0));
            }
        }
    };
    /**
     * The mode spinner's counterpart of the listener above. It sends the selected position to
     * setMode.
     */
    private android.databinding.InverseBindingListener spPhotoModeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.setMode(((int) callbackArg_0))
            int callbackArg_0 = spPhotoMode.getSelectedItemPosition();
            // is viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                mViewModel.setMode(((int) callbackArg_0));
            }
        }
    };
    /**
     * Sends the switch's checked state to setOpticalFlowChecked whenever the switch toggles,
     * including toggles caused by setChecked during a rebind.
     */
    private android.databinding.InverseBindingListener swOpticalFlowandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.setOpticalFlowChecked(((boolean) callbackArg_0))
            boolean callbackArg_0 = swOpticalFlow.isChecked();
            // is viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (mViewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                mViewModel.setOpticalFlowChecked(((boolean) callbackArg_0));
            }
        }
    };
    // State fields.
    private long mDirtyFlags = -1L;

    public FragmentPhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 observer slots are numbered 0 to 18. They are the slot numbers used by
        // updateRegistration in executeBindings and by the switch in onFieldChange.
        super(bindingComponent, root, 19);
        // Walks the inflated view tree and fills 21 slots, using the tagged views, the id map and
        // the include description. The casts that follow rely on each slot holding the view type
        // the layout declares there.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.dividerPhotoBracketEvStep = (android.view.View) bindings[16];
        this.dividerPhotoContentType = (android.view.View) bindings[14];
        this.dividerPhotoHdrEvStep = (android.view.View) bindings[17];
        this.dividerPhotoOpticalFlow = (android.view.View) bindings[15];
        this.ivLeftBracketEvStep = (android.widget.ImageView) bindings[9];
        // Clears the tag that mapBindings used to locate this view, which leaves the view's tag
        // free for other code. The same step is repeated for each tag-located view below.
        this.ivLeftBracketEvStep.setTag(null);
        this.ivRightBracketEvStep = (android.widget.ImageView) bindings[11];
        this.ivRightBracketEvStep.setTag(null);
        this.layoutPhotoBracketEvStep = (android.widget.LinearLayout) bindings[8];
        this.layoutPhotoBracketEvStep.setTag(null);
        this.layoutPhotoContentType = (android.widget.LinearLayout) bindings[2];
        this.layoutPhotoContentType.setTag(null);
        this.layoutPhotoOpticalFlow = (android.widget.LinearLayout) bindings[4];
        this.layoutPhotoOpticalFlow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.melsatra.pro.databinding.WidgetPhotoHdrEvStepBinding) bindings[18];
        // Registers the included binding as a child, so that it is driven as part of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.spPhotoMode = (android.support.v7.widget.AppCompatSpinner) bindings[1];
        this.spPhotoMode.setTag(null);
        this.spPhotoContentType = (android.widget.Spinner) bindings[3];
        this.spPhotoContentType.setTag(null);
        this.sbBracketEvStep = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[10];
        this.sbBracketEvStep.setTag(null);
        this.swOpticalFlow = (android.widget.Switch) bindings[5];
        this.swOpticalFlow.setTag(null);
        this.wvAeb = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[7];
        this.wvAeb.setTag(null);
        this.wvDelayTimer = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[13];
        this.wvDelayTimer.setTag(null);
        // tvDelay and tvAeb come from the id map, so their tags are left untouched. No binding
        // expression below writes to either of them.
        this.tvDelay = (TextView) bindings[20];
        this.tvBracketEvStep = (TextView) bindings[12];
        this.tvBracketEvStep.setTag(null);
        this.tvAeb = (TextView) bindings[19];
        // Tags the root with this binding, then invalidates everything, so the first
        // executeBindings pass sets every view and attaches the two-way listeners.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000000L;
        }
        // The included binding is invalidated as well, because its state is not covered by this
        // binding's flags.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.pro1.PhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observes the model in slot 18 and sets bit 18. Every read block masks in 0x40000, so every
     * value that depends on the model is re-read. Bit 30 is not set here, so the two-way listeners
     * are not attached again.
     */
    public void setViewModel(@Nullable PhotoViewModel ViewModel) {
        updateRegistration(18, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Announces id 70 to observers of this binding, then schedules the rebind that applies the
        // new model.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PhotoViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAebMinSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelDelayTimerMaxSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelShowHdrEvStep((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelContentTypeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelDelayTimerEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowContentType((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelShowPhoto((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelBracketEvMinValue((android.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelShowBracketAEB((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelAebEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowBracketEvStep((android.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelShowOpticalFlow((android.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelBracketEvEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelAebMaxSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelBracketEvMaxValue((android.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelOpticalFlowEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelDelayTimerMinSelectableIndex((android.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.pro1.PhotoViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks bit 0; any other field id is reported as
     * unhandled. Slots 1 to 17 follow the same pattern, each with its own bit as listed in the
     * flag mapping.
     */
    private boolean onChangeViewModelAebMinSelectableIndex(android.databinding.ObservableInt ViewModelAebMinSelectableIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTimerMaxSelectableIndex(android.databinding.ObservableInt ViewModelDelayTimerMaxSelectableIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowHdrEvStep(android.databinding.ObservableInt ViewModelShowHdrEvStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentTypeEnabled(android.databinding.ObservableBoolean ViewModelContentTypeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTimerEnabled(android.databinding.ObservableBoolean ViewModelDelayTimerEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowContentType(android.databinding.ObservableInt ViewModelShowContentType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPhoto(android.databinding.ObservableInt ViewModelShowPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBracketEvMinValue(android.databinding.ObservableInt ViewModelBracketEvMinValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBracketAEB(android.databinding.ObservableInt ViewModelShowBracketAEB, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModeEnabled(android.databinding.ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAebEnabled(android.databinding.ObservableBoolean ViewModelAebEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBracketEvStep(android.databinding.ObservableInt ViewModelShowBracketEvStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowOpticalFlow(android.databinding.ObservableInt ViewModelShowOpticalFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBracketEvEnabled(android.databinding.ObservableBoolean ViewModelBracketEvEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAebMaxSelectableIndex(android.databinding.ObservableInt ViewModelAebMaxSelectableIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBracketEvMaxValue(android.databinding.ObservableInt ViewModelBracketEvMaxValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOpticalFlowEnabled(android.databinding.ObservableBoolean ViewModelOpticalFlowEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTimerMinSelectableIndex(android.databinding.ObservableInt ViewModelDelayTimerMinSelectableIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A BR._all notification from the model sets bit 18, the same broad bit that setViewModel
     * sets. Each named property id sets a single narrow bit, so only that property's read block
     * and setter run again.
     */
    private boolean onChangeViewModel(PhotoViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // viewModel.mode
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // viewModel.contentType
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // viewModel.opticalFlowChecked
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // viewModel.aebSelectIndex
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // viewModel.itemSelectedListener
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // viewModel.aebList
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // viewModel.bracketEv
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // viewModel.tvBracketEvValue
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // viewModel.progressChangeListener
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // viewModel.delayTimerSelectIndex
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // viewModel.delayTimerList
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // Any other property id from the model is ignored, so no rebind is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A change that arrives while the pass is
        // running sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so a setViewModel during the pass cannot mix values from two
        // models.
        com.melsatra.pro.viewmodel.pro1.PhotoViewModel viewModel = mViewModel;
        // These defaults apply when the model or one of its observables is null. Ints become 0,
        // which setVisibility treats as View.VISIBLE. Booleans become false, so widgets are
        // disabled. Lists and arrays become null.
        android.databinding.ObservableInt viewModelAebMinSelectableIndex = null;
        int viewModelAebMinSelectableIndexGet = 0;
        android.databinding.ObservableInt viewModelDelayTimerMaxSelectableIndex = null;
        int viewModelDelayTimerMaxSelectableIndexGet = 0;
        android.databinding.ObservableInt viewModelShowHdrEvStep = null;
        int viewModelShowHdrEvStepGet = 0;
        boolean viewModelOpticalFlowChecked = false;
        android.databinding.ObservableBoolean viewModelContentTypeEnabled = null;
        boolean viewModelContentTypeEnabledGet = false;
        android.databinding.ObservableBoolean viewModelDelayTimerEnabled = null;
        boolean viewModelDelayTimerEnabledGet = false;
        int viewModelMode = 0;
        int viewModelDelayTimerSelectIndex = 0;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        android.databinding.ObservableInt viewModelShowContentType = null;
        int viewModelShowContentTypeGet = 0;
        android.databinding.ObservableInt viewModelShowPhoto = null;
        int viewModelShowPhotoGet = 0;
        android.databinding.ObservableInt viewModelBracketEvMinValue = null;
        int viewModelBracketEvMinValueGet = 0;
        int viewModelBracketEv = 0;
        android.databinding.ObservableInt viewModelShowBracketAEB = null;
        int viewModelShowBracketAEBGet = 0;
        java.util.List<java.lang.String> viewModelDelayTimerList = null;
        android.databinding.ObservableBoolean viewModelModeEnabled = null;
        boolean viewModelModeEnabledGet = false;
        android.databinding.ObservableBoolean viewModelAebEnabled = null;
        boolean viewModelAebEnabledGet = false;
        android.databinding.ObservableInt viewModelShowBracketEvStep = null;
        int viewModelShowBracketEvStepGet = 0;
        android.view.View.OnClickListener viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = null;
        java.lang.String[] viewModelPhotoMode = null;
        android.view.View.OnClickListener viewModelOnRightBracketEvClickAndroidViewViewOnClickListener = null;
        com.melsatra.pro.widget.HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        android.databinding.ObservableInt viewModelShowOpticalFlow = null;
        int viewModelShowOpticalFlowGet = 0;
        java.util.List<java.lang.String> viewModelAebList = null;
        int viewModelAebSelectIndex = 0;
        android.databinding.ObservableBoolean viewModelBracketEvEnabled = null;
        boolean viewModelBracketEvEnabledGet = false;
        android.databinding.ObservableInt viewModelAebMaxSelectableIndex = null;
        int viewModelAebMaxSelectableIndexGet = 0;
        android.databinding.ObservableInt viewModelBracketEvMaxValue = null;
        int viewModelBracketEvMaxValueGet = 0;
        float viewModelTvBracketEvValue = 0.0F;
        java.lang.String viewModelTvBracketEvValueString = null;
        int viewModelContentType = 0;
        android.databinding.ObservableBoolean viewModelOpticalFlowEnabled = null;
        boolean viewModelOpticalFlowEnabledGet = false;
        android.databinding.ObservableInt viewModelDelayTimerMinSelectableIndex = null;
        int viewModelDelayTimerMinSelectableIndexGet = 0;

        // 0x7fffffffL covers bits 0 to 30. Every write mask below is a subset of it, so when this
        // test fails, no view is touched either.
        if ((dirtyFlags & 0x7fffffffL) != 0) {


            // Worked example: 0x40040001 is bit 30 (invalidate all), bit 18 (view model) and bit 0
            // (aebMinSelectableIndex). The value is re-read when any one of these is set.
            if ((dirtyFlags & 0x40040001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aebMinSelectableIndex
                        viewModelAebMinSelectableIndex = viewModel.getAebMinSelectableIndex();
                    }
                    // Points observer slot 0 at the current observable, or at nothing when it is
                    // null, so an ObservableInt that has been replaced no longer drives this
                    // binding. The later slots 1 to 17 work the same way.
                    updateRegistration(0, viewModelAebMinSelectableIndex);
                if (viewModelAebMinSelectableIndex != null) {
                    // read viewModel.aebMinSelectableIndex.get()
                    viewModelAebMinSelectableIndexGet = viewModelAebMinSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x40040002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.delayTimerMaxSelectableIndex
                        viewModelDelayTimerMaxSelectableIndex = viewModel.getDelayTimerMaxSelectableIndex();
                    }
                    updateRegistration(1, viewModelDelayTimerMaxSelectableIndex);
                if (viewModelDelayTimerMaxSelectableIndex != null) {
                    // read viewModel.delayTimerMaxSelectableIndex.get()
                    viewModelDelayTimerMaxSelectableIndexGet = viewModelDelayTimerMaxSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x40040004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showHdrEvStep
                        viewModelShowHdrEvStep = viewModel.getShowHdrEvStep();
                    }
                    updateRegistration(2, viewModelShowHdrEvStep);
                if (viewModelShowHdrEvStep != null) {
                    // read viewModel.showHdrEvStep.get()
                    viewModelShowHdrEvStepGet = viewModelShowHdrEvStep.get();
                }
            }
            // A plain getter with no observer slot. Its changes arrive as property id 45 through
            // onChangeViewModel, which sets bit 21.
            if ((dirtyFlags & 0x40240000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.opticalFlowChecked
                    viewModelOpticalFlowChecked = viewModel.getOpticalFlowChecked();
                }
            }
            if ((dirtyFlags & 0x40040008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentTypeEnabled
                        viewModelContentTypeEnabled = viewModel.getContentTypeEnabled();
                    }
                    updateRegistration(3, viewModelContentTypeEnabled);


                if (viewModelContentTypeEnabled != null) {
                    // read viewModel.contentTypeEnabled.get()
                    viewModelContentTypeEnabledGet = viewModelContentTypeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x40040010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.delayTimerEnabled
                        viewModelDelayTimerEnabled = viewModel.getDelayTimerEnabled();
                    }
                    updateRegistration(4, viewModelDelayTimerEnabled);


                if (viewModelDelayTimerEnabled != null) {
                    // read viewModel.delayTimerEnabled.get()
                    viewModelDelayTimerEnabledGet = viewModelDelayTimerEnabled.get();
                }
            }
            // Mode is re-read on a new model (bit 18), on a full invalidation (bit 30) or on the
            // mode property notification (bit 19).
            if ((dirtyFlags & 0x400c0000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mode
                    viewModelMode = viewModel.getMode();
                }
            }
            if ((dirtyFlags & 0x50040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.delayTimerSelectIndex
                    viewModelDelayTimerSelectIndex = viewModel.getDelayTimerSelectIndex();
                }
            }
            // The seek bar's progress listener is re-read only when the model changes or when
            // property id 47 is notified.
            if ((dirtyFlags & 0x48040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.progressChangeListener
                    viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                }
            }
            if ((dirtyFlags & 0x40040020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showContentType
                        viewModelShowContentType = viewModel.getShowContentType();
                    }
                    updateRegistration(5, viewModelShowContentType);
                if (viewModelShowContentType != null) {
                    // read viewModel.showContentType.get()
                    viewModelShowContentTypeGet = viewModelShowContentType.get();
                }
            }
            if ((dirtyFlags & 0x40040040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPhoto
                        viewModelShowPhoto = viewModel.getShowPhoto();
                    }
                    updateRegistration(6, viewModelShowPhoto);
                if (viewModelShowPhoto != null) {
                    // read viewModel.showPhoto.get()
                    viewModelShowPhotoGet = viewModelShowPhoto.get();
                }
            }
            if ((dirtyFlags & 0x40040080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bracketEvMinValue
                        viewModelBracketEvMinValue = viewModel.getBracketEvMinValue();
                    }
                    updateRegistration(7, viewModelBracketEvMinValue);
                if (viewModelBracketEvMinValue != null) {
                    // read viewModel.bracketEvMinValue.get()
                    viewModelBracketEvMinValueGet = viewModelBracketEvMinValue.get();
                }
            }
            if ((dirtyFlags & 0x42040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.bracketEv
                    viewModelBracketEv = viewModel.getBracketEv();
                }
            }
            if ((dirtyFlags & 0x40040100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBracketAEB
                        viewModelShowBracketAEB = viewModel.getShowBracketAEB();
                    }
                    updateRegistration(8, viewModelShowBracketAEB);
                if (viewModelShowBracketAEB != null) {
                    // read viewModel.showBracketAEB.get()
                    viewModelShowBracketAEBGet = viewModelShowBracketAEB.get();
                }
            }
            // The delay-timer item list is refreshed on the 0x20000000 bit, which comes from
            // property id 16.
            if ((dirtyFlags & 0x60040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.delayTimerList
                    viewModelDelayTimerList = viewModel.getDelayTimerList();
                }
            }
            if ((dirtyFlags & 0x40040200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modeEnabled
                        viewModelModeEnabled = viewModel.getModeEnabled();
                    }
                    updateRegistration(9, viewModelModeEnabled);


                if (viewModelModeEnabled != null) {
                    // read viewModel.modeEnabled.get()
                    viewModelModeEnabledGet = viewModelModeEnabled.get();
                }
            }
            if ((dirtyFlags & 0x40040400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aebEnabled
                        viewModelAebEnabled = viewModel.getAebEnabled();
                    }
                    updateRegistration(10, viewModelAebEnabled);


                if (viewModelAebEnabled != null) {
                    // read viewModel.aebEnabled.get()
                    viewModelAebEnabledGet = viewModelAebEnabled.get();
                }
            }
            if ((dirtyFlags & 0x40040800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBracketEvStep
                        viewModelShowBracketEvStep = viewModel.getShowBracketEvStep();
                    }
                    updateRegistration(11, viewModelShowBracketEvStep);
                if (viewModelShowBracketEvStep != null) {
                    // read viewModel.showBracketEvStep.get()
                    viewModelShowBracketEvStepGet = viewModelShowBracketEvStep.get();
                }
            }
            // No property bit of its own backs these values, so the click handlers and the
            // photo-mode entries are refreshed only on a new model or on a full invalidation.
            if ((dirtyFlags & 0x40040000L) != 0) {

                // Creates each cached listener on first use, then binds it to this model. When the
                // model is null the block is skipped, so the locals stay null and the image views
                // lose their click handlers.
                if (viewModel != null) {
                    // read viewModel::onLeftBracketEvClick
                    viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = (((mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.photoMode
                    viewModelPhotoMode = viewModel.getPhotoMode();
                    // read viewModel::onRightBracketEvClick
                    viewModelOnRightBracketEvClickAndroidViewViewOnClickListener = (((mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x40840000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemSelectedListener
                    viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                }
            }
            if ((dirtyFlags & 0x40041000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showOpticalFlow
                        viewModelShowOpticalFlow = viewModel.getShowOpticalFlow();
                    }
                    updateRegistration(12, viewModelShowOpticalFlow);
                if (viewModelShowOpticalFlow != null) {
                    // read viewModel.showOpticalFlow.get()
                    viewModelShowOpticalFlowGet = viewModelShowOpticalFlow.get();
                }
            }
            if ((dirtyFlags & 0x41040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.aebList
                    viewModelAebList = viewModel.getAebList();
                }
            }
            if ((dirtyFlags & 0x40440000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.aebSelectIndex
                    viewModelAebSelectIndex = viewModel.getAebSelectIndex();
                }
            }
            if ((dirtyFlags & 0x40042000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bracketEvEnabled
                        viewModelBracketEvEnabled = viewModel.getBracketEvEnabled();
                    }
                    updateRegistration(13, viewModelBracketEvEnabled);


                if (viewModelBracketEvEnabled != null) {
                    // read viewModel.bracketEvEnabled.get()
                    viewModelBracketEvEnabledGet = viewModelBracketEvEnabled.get();
                }
            }
            if ((dirtyFlags & 0x40044000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aebMaxSelectableIndex
                        viewModelAebMaxSelectableIndex = viewModel.getAebMaxSelectableIndex();
                    }
                    updateRegistration(14, viewModelAebMaxSelectableIndex);
                if (viewModelAebMaxSelectableIndex != null) {
                    // read viewModel.aebMaxSelectableIndex.get()
                    viewModelAebMaxSelectableIndexGet = viewModelAebMaxSelectableIndex.get();
                }
            }
            if ((dirtyFlags & 0x40048000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bracketEvMaxValue
                        viewModelBracketEvMaxValue = viewModel.getBracketEvMaxValue();
                    }
                    updateRegistration(15, viewModelBracketEvMaxValue);
                if (viewModelBracketEvMaxValue != null) {
                    // read viewModel.bracketEvMaxValue.get()
                    viewModelBracketEvMaxValueGet = viewModelBracketEvMaxValue.get();
                }
            }
            // The float is turned into a string by concatenation with an empty string, for example
            // 0.5F becomes "0.5". With no model the float stays 0.0F and the text becomes "0.0".
            if ((dirtyFlags & 0x44040000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.tvBracketEvValue
                    viewModelTvBracketEvValue = viewModel.getTvBracketEvValue();
                }


                // read ("") + (viewModel.tvBracketEvValue)
                viewModelTvBracketEvValueString = ("") + (viewModelTvBracketEvValue);
            }
            if ((dirtyFlags & 0x40140000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.contentType
                    viewModelContentType = viewModel.getContentType();
                }
            }
            if ((dirtyFlags & 0x40050000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.opticalFlowEnabled
                        viewModelOpticalFlowEnabled = viewModel.getOpticalFlowEnabled();
                    }
                    updateRegistration(16, viewModelOpticalFlowEnabled);


                if (viewModelOpticalFlowEnabled != null) {
                    // read viewModel.opticalFlowEnabled.get()
                    viewModelOpticalFlowEnabledGet = viewModelOpticalFlowEnabled.get();
                }
            }
            if ((dirtyFlags & 0x40060000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.delayTimerMinSelectableIndex
                        viewModelDelayTimerMinSelectableIndex = viewModel.getDelayTimerMinSelectableIndex();
                    }
                    updateRegistration(17, viewModelDelayTimerMinSelectableIndex);
                if (viewModelDelayTimerMinSelectableIndex != null) {
                    // read viewModel.delayTimerMinSelectableIndex.get()
                    viewModelDelayTimerMinSelectableIndexGet = viewModelDelayTimerMinSelectableIndex.get();
                }
            }
        }
        // The observable values are passed straight to setVisibility, so the model must hold
        // View.VISIBLE, View.INVISIBLE or View.GONE. For example, 8 (GONE) hides both the divider
        // and the bracket row.
        if ((dirtyFlags & 0x40040800L) != 0) {
            if (this.dividerPhotoBracketEvStep != null) {
                this.dividerPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
            }
            this.layoutPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
        }
        if ((dirtyFlags & 0x40040020L) != 0) {
            if (this.dividerPhotoContentType != null) {
                this.dividerPhotoContentType.setVisibility(viewModelShowContentTypeGet);
            }
            this.layoutPhotoContentType.setVisibility(viewModelShowContentTypeGet);
        }
        // Only the HDR divider is toggled here. Nothing in this pass changes the visibility of the
        // included HDR layout.
        if ((dirtyFlags & 0x40040004L) != 0) {
            if (this.dividerPhotoHdrEvStep != null) {
                this.dividerPhotoHdrEvStep.setVisibility(viewModelShowHdrEvStepGet);
            }
        }
        if ((dirtyFlags & 0x40041000L) != 0) {
            if (this.dividerPhotoOpticalFlow != null) {
                this.dividerPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
            }
            this.layoutPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
        }
        // One flag enables or disables the two arrow images and the seek bar together.
        if ((dirtyFlags & 0x40042000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftBracketEvStep, viewModelBracketEvEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightBracketEvStep, viewModelBracketEvEnabledGet);
            this.sbBracketEvStep.setEnabled(viewModelBracketEvEnabledGet);
        }
        if ((dirtyFlags & 0x40040000L) != 0) {
            this.ivLeftBracketEvStep.setOnClickListener(viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener);
            this.ivRightBracketEvStep.setOnClickListener(viewModelOnRightBracketEvClickAndroidViewViewOnClickListener);
            // On each new model, the included binding is handed the same instance, including null.
            this.mboundView01.setViewModel(viewModel);
            // In a full pass the entries are set before the 0x400c0000 block selects a position.
            // The selected mode index therefore applies to the new entries.
            android.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spPhotoMode, viewModelPhotoMode);
        }
        if ((dirtyFlags & 0x40040040L) != 0) {
            this.mboundView0.setVisibility(viewModelShowPhotoGet);
        }
        if ((dirtyFlags & 0x40040100L) != 0) {
            this.mboundView6.setVisibility(viewModelShowBracketAEBGet);
        }
        // In a full pass the seek bar receives its maximum, then its minimum, and then its value
        // at the 0x42040000 block.
        if ((dirtyFlags & 0x40048000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setDsbMax(this.sbBracketEvStep, viewModelBracketEvMaxValueGet);
        }
        if ((dirtyFlags & 0x40040080L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setDsbMin(this.sbBracketEvStep, viewModelBracketEvMinValueGet);
        }
        if ((dirtyFlags & 0x42040000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setDsbValue(this.sbBracketEvStep, viewModelBracketEv);
        }
        // The same string feeds both the seek bar's indicator and the label, so the two always
        // show identical text.
        if ((dirtyFlags & 0x44040000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setIndicatorFormatter(this.sbBracketEvStep, viewModelTvBracketEvValueString);
            TextViewBindingAdapter.setText(this.tvBracketEvStep, viewModelTvBracketEvValueString);
        }
        if ((dirtyFlags & 0x48040000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbBracketEvStep, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x40040008L) != 0) {
            this.spPhotoContentType.setEnabled(viewModelContentTypeEnabledGet);
        }
        // The position is pushed on a new model or on property id 13. It reaches the model's
        // setter again through the inverse listener when the selection changes.
        if ((dirtyFlags & 0x40140000L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoContentType, viewModelContentType);
        }
        // Only bit 30 triggers this block, so the listeners are attached on the first pass and
        // after each invalidateAll. They read mViewModel when an event fires, so a later
        // setViewModel needs no re-attachment.
        if ((dirtyFlags & 0x40000000L) != 0) {
            // Both item callbacks are passed as null, so selecting an item only runs the inverse
            // listener that writes the position to the model.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoContentType, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoContentTypeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoMode, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoModeandroidSelectedItemPositionAttrChanged);
            // The switch has no plain checked-change callback here. The only work done on a toggle
            // is the inverse listener's write to setOpticalFlowChecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swOpticalFlow, ((android.widget.CompoundButton.OnCheckedChangeListener)null), swOpticalFlowandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x40040200L) != 0) {
            this.spPhotoMode.setEnabled(viewModelModeEnabledGet);
        }
        if ((dirtyFlags & 0x400c0000L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoMode, viewModelMode);
        }
        // Setting the checked state fires the inverse listener, which writes the same value back
        // into the model.
        if ((dirtyFlags & 0x40240000L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swOpticalFlow, viewModelOpticalFlowChecked);
        }
        if ((dirtyFlags & 0x40050000L) != 0) {
            this.swOpticalFlow.setEnabled(viewModelOpticalFlowEnabledGet);
        }
        if ((dirtyFlags & 0x40040400L) != 0) {
            this.wvAeb.setEnabled(viewModelAebEnabledGet);
        }
        // On a full pass the center index is applied before the item list and before the
        // selectable range.
        if ((dirtyFlags & 0x40440000L) != 0) {
            this.wvAeb.setCenterIndex(viewModelAebSelectIndex);
        }
        // The AEB wheel and the delay-timer wheel share one listener object, taken from a single
        // getter.
        if ((dirtyFlags & 0x40840000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvAeb, viewModelItemSelectedListener);
            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvDelayTimer, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x41040000L) != 0) {
            this.wvAeb.setItems(viewModelAebList);
        }
        // On a full pass the maximum selectable index is set before the minimum, for both wheels.
        if ((dirtyFlags & 0x40044000L) != 0) {
            this.wvAeb.setMaxSelectableIndex(viewModelAebMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x40040001L) != 0) {
            this.wvAeb.setMinSelectableIndex(viewModelAebMinSelectableIndexGet);
        }
        if ((dirtyFlags & 0x40040010L) != 0) {
            this.wvDelayTimer.setEnabled(viewModelDelayTimerEnabledGet);
        }
        // The delay-timer wheel mirrors the AEB wheel: center index, then items, then maximum,
        // then minimum. Each setter runs only when its own flag is set.
        if ((dirtyFlags & 0x50040000L) != 0) {
            this.wvDelayTimer.setCenterIndex(viewModelDelayTimerSelectIndex);
        }
        if ((dirtyFlags & 0x60040000L) != 0) {
            this.wvDelayTimer.setItems(viewModelDelayTimerList);
        }
        if ((dirtyFlags & 0x40040002L) != 0) {
            this.wvDelayTimer.setMaxSelectableIndex(viewModelDelayTimerMaxSelectableIndexGet);
        }
        if ((dirtyFlags & 0x40060000L) != 0) {
            this.wvDelayTimer.setMinSelectableIndex(viewModelDelayTimerMinSelectableIndexGet);
        }
        // The included binding executes after this one, using the model it was just handed on a
        // new-model pass.
        executeBindingsOn(mboundView01);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentPhotoBinding)android.databinding.DataBindingUtil.<FragmentPhotoBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_photo, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPhotoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPhotoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPhotoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.aebMinSelectableIndex
        flag 1 (0x2L): viewModel.delayTimerMaxSelectableIndex
        flag 2 (0x4L): viewModel.showHdrEvStep
        flag 3 (0x8L): viewModel.contentTypeEnabled
        flag 4 (0x10L): viewModel.delayTimerEnabled
        flag 5 (0x20L): viewModel.showContentType
        flag 6 (0x40L): viewModel.showPhoto
        flag 7 (0x80L): viewModel.bracketEvMinValue
        flag 8 (0x100L): viewModel.showBracketAEB
        flag 9 (0x200L): viewModel.modeEnabled
        flag 10 (0x400L): viewModel.aebEnabled
        flag 11 (0x800L): viewModel.showBracketEvStep
        flag 12 (0x1000L): viewModel.showOpticalFlow
        flag 13 (0x2000L): viewModel.bracketEvEnabled
        flag 14 (0x4000L): viewModel.aebMaxSelectableIndex
        flag 15 (0x8000L): viewModel.bracketEvMaxValue
        flag 16 (0x10000L): viewModel.opticalFlowEnabled
        flag 17 (0x20000L): viewModel.delayTimerMinSelectableIndex
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): viewModel.mode
        flag 20 (0x100000L): viewModel.contentType
        flag 21 (0x200000L): viewModel.opticalFlowChecked
        flag 22 (0x400000L): viewModel.aebSelectIndex
        flag 23 (0x800000L): viewModel.itemSelectedListener
        flag 24 (0x1000000L): viewModel.aebList
        flag 25 (0x2000000L): viewModel.bracketEv
        flag 26 (0x4000000L): viewModel.tvBracketEvValue
        flag 27 (0x8000000L): viewModel.progressChangeListener
        flag 28 (0x10000000L): viewModel.delayTimerSelectIndex
        flag 29 (0x20000000L): viewModel.delayTimerList
        flag 30 (0x40000000L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are sent to. setValue changes it on each rebind.
         */
        private com.melsatra.pro.viewmodel.pro1.PhotoViewModel value;
        /**
         * Returns null for a null model, so the image view receives a null click listener instead
         * of one with no target.
         */
        public OnClickListenerImpl setValue(com.melsatra.pro.viewmodel.pro1.PhotoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model's left-arrow handler with the view that was clicked.
            this.value.onLeftBracketEvClick(arg0); 
        }
    }
    /**
     * Same as the left-arrow listener, but sends clicks to onRightBracketEvClick. It is also
     * cached once and re-pointed on each new model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.pro1.PhotoViewModel value;
        public OnClickListenerImpl1 setValue(com.melsatra.pro.viewmodel.pro1.PhotoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightBracketEvClick(arg0); 
        }
    }
}
