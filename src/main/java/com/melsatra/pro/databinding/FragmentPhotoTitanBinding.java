/*
 * Connects the photo settings layout to a PhotoViewModelTitan in both directions: the constructor
 * collects the layout's widgets from the inflated tree, setViewModel stores the model, and
 * executeBindings copies the model's values into widget visibility, enabled state, text, seek-bar
 * range and wheel settings. One long, mDirtyFlags, guarded by this object's lock, records which
 * inputs changed. The onChange handlers set its bits when a registered observable or the model
 * itself reports a change, and executeBindings takes and clears them and refreshes only the
 * widgets whose masks overlap. Four inverse listeners write user edits on the two spinners and two
 * switches back through the model's setters, and two click-listener objects forward taps on the
 * bracket arrows to it. Instances come from the static inflate and bind methods, which require the
 * layout's root tag.
 */
package com.melsatra.pro.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan;
import com.melsatra.pro.widget.HorizontalProgressWheelView;
import com.melsatra.titan.R;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds one final field per widget of the photo layout plus the bound model. The whole update
 * cycle runs through the dirty-flag bit set: change callbacks only set bits and request a rebind,
 * and the actual widget writes all happen later in executeBindings, in one pass per request.
 */
public class FragmentPhotoTitanBinding extends ViewDataBinding {
    /**
     * Passed as null to mapBindings, so the layout is walked without any included sub-layouts
     * being bound.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views that carry an id but no binding
     * expression. mapBindings puts each such view at the given slot, which the constructor then
     * casts. The ids come from two R classes, the imported one and com.melsatra.pro.R, and each
     * slot number here must match the cast in the constructor: slot 23, for example, must hold a
     * TextView because tvAeb is read from it.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 19 to 24 continue after the 0 to 18 range that mapBindings fills from the layout's
        // binding tags, so the array built in the constructor has 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider_photo_content_type, 19);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_photo_raw_type, 20);
        sViewsWithIds.put(R.id.divider_photo_optical_flow, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_photo_bracket_ev_step, 22);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_aeb, 23);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_delay, 24);
    }
    // views
    @android.support.annotation.Nullable
    public final android.view.View dividerPhotoBracketEvStep;
    /**
     * The four divider views are the only widgets marked nullable. Each divider is shown and
     * hidden together with its own layout row in executeBindings, from the same visibility value.
     */
    @android.support.annotation.Nullable
    public final android.view.View dividerPhotoContentType;
    @android.support.annotation.Nullable
    public final android.view.View dividerPhotoOpticalFlow;
    @android.support.annotation.Nullable
    public final android.view.View dividerPhotoRawType;
    /**
     * Text field for the timelapse interval: its enabled state follows timelapseIntervalEnabled,
     * its text follows photoInterval, and BindingAdapters.photoIntervalWatcher receives it
     * together with the current model whenever the model changes.
     */
    @android.support.annotation.NonNull
    public final android.widget.EditText etPhotoTimelapseInterval;
    /**
     * The two arrow images beside the bracket seek bar. Their click listeners forward to the
     * model's onLeftBracketEvClick and onRightBracketEvClick, and both share the bracketEvEnabled
     * state with the seek bar.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLeftBracketEvStep;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivRightBracketEvStep;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutPhotoBracketEvStep;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutPhotoContentType;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutPhotoInterval;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutPhotoOpticalFlow;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutPhotoRawType;
    /**
     * Views without an id, reachable only here. mboundView0 is the layout root, and its visibility
     * follows showPhoto, so that value can hide the whole layout. mboundView17 follows
     * showPhotoDelay and mboundView8 follows showBracketAEB.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView17;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView8;
    /**
     * Seek bar whose maximum, minimum, value, indicator text, enabled state and progress listener
     * are all pushed from the model in executeBindings.
     */
    @android.support.annotation.NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbBracketEvStep;
    /**
     * The two spinners are the only views bound two ways by selected position. The model's
     * contentType and mode set the selection, and the inverse listeners below write user picks
     * back.
     */
    @android.support.annotation.NonNull
    public final android.widget.Spinner spPhotoContentType;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.AppCompatSpinner spPhotoMode;
    /**
     * Both switches are bound two ways by checked state: opticalFlowChecked and rawEnable set
     * them, and their inverse listeners call the matching model setters.
     */
    @android.support.annotation.NonNull
    public final android.widget.Switch swOpticalFlow;
    @android.support.annotation.NonNull
    public final android.widget.Switch swPhotoRawType;
    /**
     * tvAeb and tvDelay are found by id only. Nothing in this class writes to them, and the
     * constructor leaves their tags untouched.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAeb;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvBracketEvStep;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvDelay;
    /**
     * Both wheels take an item list, a centre index, minimum and maximum selectable indexes, an
     * enabled state and the model's item-selected listener. The same listener object is given to
     * both.
     */
    @android.support.annotation.NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvAeb;
    @android.support.annotation.NonNull
    public final com.melsatra.pro.widget.HorizontalProgressWheelView wvDelayTimer;
    // variables
    @android.support.annotation.Nullable
    private com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan mViewModel;
    // listeners
    private com.melsatra.pro.databinding.FragmentPhotoTitanBinding.OnClickListenerImpl mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener;
    /**
     * Created on the first bind with a non-null model and then kept. Later binds only swap the
     * model they forward to through setValue, so the same listener instance stays attached to the
     * arrow.
     */
    private com.melsatra.pro.databinding.FragmentPhotoTitanBinding.OnClickListenerImpl1 mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener;
    /**
     * Runs when the content-type spinner's selection changes. It reads the new position and hands
     * it to setContentType on whichever model is bound at that moment. With no model bound, the
     * pick is not stored anywhere, and a later full rebind sets the spinner back to the model's
     * value, or to position 0 if there is still no model.
     */
    private android.databinding.InverseBindingListener spPhotoContentTypeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contentType
            //         is viewModel.setContentType((int) callbackArg_0)
            int callbackArg_0 = spPhotoContentType.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // The raw adapter position is passed on: picking the third entry calls
                // setContentType(2).
                viewModel.setContentType(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the content-type listener, for the mode spinner and setMode. Because it
     * reads mViewModel when it fires, switching the model with setViewModel needs no
     * re-attachment.
     */
    private android.databinding.InverseBindingListener spPhotoModeandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mode
            //         is viewModel.setMode((int) callbackArg_0)
            int callbackArg_0 = spPhotoMode.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // Picking the first entry calls setMode(0).
                viewModel.setMode(callbackArg_0);
            }
        }
    };

    /**
     * Runs when the optical-flow switch is toggled and passes the new checked state to
     * setOpticalFlowChecked. If no model is bound, the toggle is dropped.
     */
    private android.databinding.InverseBindingListener swOpticalFlowandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.opticalFlowChecked
            boolean callbackArg_0 = swOpticalFlow.isChecked();

            boolean viewModelJavaLangObjectNull = false;

            com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // If the model then reports its opticalFlowChecked property, onChangeViewModel
                // sets flag 27 and the next pass writes the same state back with setChecked.
                viewModel.setOpticalFlowChecked(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern for the raw switch: its checked state goes to setRawEnable. A missing model
     * means the change is ignored.
     */
    private android.databinding.InverseBindingListener swPhotoRawTypeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.rawEnable
            boolean callbackArg_0 = swPhotoRawType.isChecked();

            boolean viewModelJavaLangObjectNull = false;

            com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setRawEnable(callbackArg_0);
            }
        }
    };
    // dirty flags, see the flag mapping at the end of the class
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding around an already-inflated root. The field initialiser sets every bit of
     * mDirtyFlags, and invalidateAll at the end replaces that with the single invalidate-all bit
     * before the first pass is scheduled.
     */
    public FragmentPhotoTitanBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 24 is the number of local observable slots, 0 to 23, that updateRegistration and
        // onFieldChange use. Slot 13 is the model itself; the others are its Observable fields.
        super(bindingComponent, root, 24);
        // Walks the view tree once and returns 25 entries: tagged views at slots 0 to 18, and
        // id-only views at the slots given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.dividerPhotoBracketEvStep = (android.view.View) bindings[22];
        this.dividerPhotoContentType = (android.view.View) bindings[19];
        this.dividerPhotoOpticalFlow = (android.view.View) bindings[21];
        this.dividerPhotoRawType = (android.view.View) bindings[20];
        this.etPhotoTimelapseInterval = (android.widget.EditText) bindings[16];
        // Clears the layout tag that mapBindings used to find this view. The id-only views further
        // down keep their tags because none was used.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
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
        // No setTag call follows here, unlike the tagged views, because tvAeb was located through
        // sViewsWithIds rather than by tag.
        this.tvAeb = (android.widget.TextView) bindings[23];
        this.tvBracketEvStep = (android.widget.TextView) bindings[14];
        this.tvBracketEvStep.setTag(null);
        this.tvDelay = (android.widget.TextView) bindings[24];
        this.wvAeb = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[9];
        this.wvAeb.setTag(null);
        this.wvDelayTimer = (com.melsatra.pro.widget.HorizontalProgressWheelView) bindings[18];
        this.wvDelayTimer.setTag(null);
        // Associates this binding with its root view, so the root can be mapped back to this
        // instance later.
        setRootTag(root);
        // Schedules the first executeBindings pass with the invalidate-all bit set, so every
        // widget receives its initial value and the inverse listeners are attached.
        invalidateAll();
    }

    /**
     * Overwrites mDirtyFlags instead of OR-ing into it. This is enough, because bit 36
     * (0x1000000000) appears in every mask tested in executeBindings, so that one bit refreshes
     * every widget.
     */
    @Override
    public void invalidateAll() {
        // The lock is the same one the change handlers and executeBindings use, so a bit set
        // concurrently is never lost between this write and the next read.
        synchronized(this) {
                mDirtyFlags = 0x1000000000L;
        }
        // Only schedules the pass; widgets are not touched until executeBindings runs.
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still set. That covers the time after construction or
     * any change notification and before the next executeBindings has cleared the flags.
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
     * Generic setter for the layout variable. Only variable id 70 is recognised and routed to
     * setViewModel; any other id leaves the binding unchanged and returns false. The cast fails
     * with a ClassCastException if id 70 is passed a non-null object of another type.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound model, which may be null. Registration comes first, so property
     * notifications from the new model reach onFieldChange slot 13 and those from the old one
     * stop.
     */
    public void setViewModel(@android.support.annotation.Nullable com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan ViewModel) {
        // Passing null removes the slot-13 subscription, so a detached binding ignores the old
        // model's notifications.
        updateRegistration(13, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 13 appears in every model-dependent mask, so the next pass rereads every
            // property from the new model and re-registers each Observable slot. Only the
            // inverse-listener block, which depends on bit 36 alone, is skipped.
            mDirtyFlags |= 0x2000L;
        }
        // viewModel
        notifyPropertyChanged(70);
        // The change also notifies this binding's own observers under id 70 before the rebind is
        // requested.
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan getViewModel() {
        return mViewModel;
    }

    /**
     * Entry point for change notifications from registered observables. localFieldId is the slot
     * number given to updateRegistration, and the cast must match what was registered there: slot
     * 18, for example, always holds the ObservableLong from getPhotoInterval. A true result tells
     * the caller that a dirty bit was set and a rebind is needed.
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
                return onChangeViewModelShowBracketAEB((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelAebMinSelectableIndexTitan((android.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelShowOpticalFlow((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelRawSwitchEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelDelayTimerMinSelectableIndexTitan((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewModelOpticalFlowEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelAebMaxSelectableIndexTitan((android.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan) object, fieldId);
            case 14 :
                return onChangeViewModelShowPhotoDelay((android.databinding.ObservableInt) object, fieldId);
            case 15 :
                return onChangeViewModelDelayTimerEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelShowPhoto((android.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeViewModelDelayTimerMaxSelectableIndexTitan((android.databinding.ObservableInt) object, fieldId);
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
        // An unknown slot sets no bit and returns false, so no rebind follows.
        return false;
    }
    // fieldId 0 means that all properties of the observable changed
    private boolean onChangeViewModelShowRawSpinner(android.databinding.ObservableInt ViewModelShowRawSpinner, int fieldId) {
        // Each Observable-field handler from here on reacts only to fieldId 0 and sets bit 1 <<
        // slot. Slot 0 sets 0x1, slot 18 sets 0x40000 and slot 23 sets 0x800000. Any other fieldId
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 only controls whether spPhotoContentType is enabled.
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
     * Bit 2 drives the visibility of the content-type row and its divider.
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
     * Bit 3 drives layoutPhotoInterval's visibility only; the text field inside it is governed by
     * bits 18 and 21.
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
     * Bit 4 feeds setDsbMin on the bracket seek bar.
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
     * Bit 5 sets mboundView8's visibility.
     */
    private boolean onChangeViewModelShowBracketAEB(android.databinding.ObservableInt ViewModelShowBracketAEB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 only controls whether spPhotoMode is enabled; the selected position is governed by bit
     * 24.
     */
    private boolean onChangeViewModelModeEnabled(android.databinding.ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 sets wvAeb's minimum selectable index, and bit 12 below sets its maximum.
     */
    private boolean onChangeViewModelAebMinSelectableIndexTitan(android.databinding.ObservableInt ViewModelAebMinSelectableIndexTitan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 shows or hides the optical-flow row and its divider together.
     */
    private boolean onChangeViewModelShowOpticalFlow(android.databinding.ObservableInt ViewModelShowOpticalFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 enables or disables swPhotoRawType; its checked state is bit 26.
     */
    private boolean onChangeViewModelRawSwitchEnabled(android.databinding.ObservableBoolean ViewModelRawSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 sets wvDelayTimer's minimum selectable index, and bit 17 sets its maximum.
     */
    private boolean onChangeViewModelDelayTimerMinSelectableIndexTitan(android.databinding.ObservableInt ViewModelDelayTimerMinSelectableIndexTitan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 enables or disables swOpticalFlow.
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
    private boolean onChangeViewModelAebMaxSelectableIndexTitan(android.databinding.ObservableInt ViewModelAebMaxSelectableIndexTitan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications from the model itself, which are used for its plain, non-Observable
     * properties. fieldId 0 sets bit 13, which refreshes every model-dependent widget. Each listed
     * property id sets one bit from 24 to 35, which refreshes only that property's widgets: id 63
     * sets 0x100000000 (flag 32), and the next pass rewrites just the seek-bar indicator and
     * tvBracketEvStep. Any unlisted id returns false and causes no rebind.
     */
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // mode
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // contentType
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 49) {
            // rawEnable
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            // opticalFlowChecked
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // aebSelectIndexTitan
            synchronized(this) {
                    // Both aebSelectIndexTitan and delayTimerSelectIndexTitan are plain int
                    // properties, so a new centre index reaches a wheel only when the model
                    // reports id 6 or id 21.
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // itemSelectedListener
            synchronized(this) {
                    // The listener is read again on this notification and given to both wheels, so
                    // replacing it in the model needs id 35 to be reported.
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // aebListTitan
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // bracketEv
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 63) {
            // tvBracketEvValue
            synchronized(this) {
                    // The float behind this bit is converted to a string in executeBindings before
                    // it reaches any widget.
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 47) {
            // progressChangeListener
            synchronized(this) {
                    // The seek-bar progress listener is reattached only after this notification,
                    // after a model change or after invalidateAll.
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // delayTimerSelectIndexTitan
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 18) {
            // delayTimerListTitan
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 sets mboundView17's visibility.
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
     * Bit 15 enables or disables the delay wheel.
     */
    private boolean onChangeViewModelDelayTimerEnabled(android.databinding.ObservableBoolean ViewModelDelayTimerEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 sets the root view's visibility, which covers every widget in the layout.
     */
    private boolean onChangeViewModelShowPhoto(android.databinding.ObservableInt ViewModelShowPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDelayTimerMaxSelectableIndexTitan(android.databinding.ObservableInt ViewModelDelayTimerMaxSelectableIndexTitan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 rewrites the interval text field from the ObservableLong.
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
     * Bit 19 enables or disables the AEB wheel.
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
     * Bit 20 shows or hides the bracket EV step row and its divider.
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
     * Bit 21 enables or disables the interval text field.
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
     * Bit 22 enables the two arrow images and the seek bar together.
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
     * Bit 23 feeds setDsbMax on the bracket seek bar.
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
     * Runs one refresh pass. It first reads from the model every value whose mask overlaps the
     * dirty bits, re-registering each Observable it reads. It then writes to each widget whose
     * mask overlaps. Both phases test the same mask for a given value, so a widget is never
     * written with a default that was not recomputed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change that arrives while this
        // pass runs sets a fresh bit and leads to another pass, instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setViewModel runs meanwhile.
        PhotoViewModelTitan viewModel = mViewModel;
        // These defaults are what a null model produces. Visibility ints stay 0, which Android
        // treats as View.VISIBLE, booleans stay false so every bound widget is disabled, strings
        // become "0" or "0.0" after conversion, and lists and listeners stay null.
        OnClickListenerImpl viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnRightBracketEvClickAndroidViewViewOnClickListener = null;
        String viewModelPhotoIntervalGetString = null;
        String viewModelTvBracketEvValueString = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        List<String> viewModelAebListTitan = null;
        List<String> viewModelDelayTimerListTitan = null;
        int viewModelShowBracketEvStepGet = 0;
        int viewModelShowOpticalFlowGet = 0;
        boolean viewModelTimelapseIntervalEnabledGet = false;
        int viewModelShowRawSpinnerGet = 0;
        int viewModelShowContentTypeGet = 0;
        boolean viewModelBracketEvEnabledGet = false;
        int viewModelShowPhotoIntervalGet = 0;
        int viewModelShowPhotoGet = 0;
        int viewModelShowPhotoDelayGet = 0;
        int viewModelShowBracketAEBGet = 0;
        int viewModelBracketEvMaxValueGet = 0;
        int viewModelBracketEvMinValueGet = 0;
        int viewModelBracketEv = 0;
        boolean viewModelContentTypeEnabledGet = false;
        int viewModelContentType = 0;
        boolean viewModelModeEnabledGet = false;
        int viewModelMode = 0;
        boolean viewModelOpticalFlowChecked = false;
        boolean viewModelOpticalFlowEnabledGet = false;
        boolean viewModelRawEnable = false;
        boolean viewModelRawSwitchEnabledGet = false;
        boolean viewModelAebEnabledGet = false;
        int viewModelAebSelectIndexTitan = 0;
        int viewModelAebMaxSelectableIndexTitanGet = 0;
        int viewModelAebMinSelectableIndexTitanGet = 0;
        boolean viewModelDelayTimerEnabledGet = false;
        int viewModelDelayTimerSelectIndexTitan = 0;
        int viewModelDelayTimerMaxSelectableIndexTitanGet = 0;
        int viewModelDelayTimerMinSelectableIndexTitanGet = 0;

        // 0x1fffffffff covers bits 0 to 36, so the read phase is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {


            // Each mask combines bit 36 (invalidate all), bit 13 (model replaced) and the value's
            // own bit. Here 0x1000002001 is bits 36, 13 and 0.
            if ((dirtyFlags & 0x1000002001L) != 0) {
                    ObservableInt viewModelShowRawSpinner = null;
                    if (viewModel != null) {
                        // read viewModel.showRawSpinner
                        viewModelShowRawSpinner = viewModel.getShowRawSpinner();
                    }
                    // Re-registers slot 0 to whichever ObservableInt the model returns now. If the
                    // model returns a new instance, the old one stops notifying. A null model or a
                    // null return unregisters the slot.
                    updateRegistration(0, viewModelShowRawSpinner);


                    if (viewModelShowRawSpinner != null) {
                        // read viewModel.showRawSpinner.get()
                        viewModelShowRawSpinnerGet = viewModelShowRawSpinner.get();
                    }
            }
            if ((dirtyFlags & 0x1000002002L) != 0) {
                    ObservableBoolean viewModelContentTypeEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.contentTypeEnabled
                        viewModelContentTypeEnabled = viewModel.getContentTypeEnabled();
                    }
                    updateRegistration(1, viewModelContentTypeEnabled);


                    if (viewModelContentTypeEnabled != null) {
                        // read viewModel.contentTypeEnabled.get()
                        viewModelContentTypeEnabledGet = viewModelContentTypeEnabled.get();
                    }
            }
            // Plain property with no slot of its own: it is refreshed only by bit 33 (the model
            // reporting id 47), bit 13 or bit 36.
            if ((dirtyFlags & 0x1200002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressChangeListener
                        viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                    }
            }
            if ((dirtyFlags & 0x1000002004L) != 0) {
                    ObservableInt viewModelShowContentType = null;
                    if (viewModel != null) {
                        // read viewModel.showContentType
                        viewModelShowContentType = viewModel.getShowContentType();
                    }
                    updateRegistration(2, viewModelShowContentType);


                    if (viewModelShowContentType != null) {
                        // read viewModel.showContentType.get()
                        viewModelShowContentTypeGet = viewModelShowContentType.get();
                    }
            }
            if ((dirtyFlags & 0x1000002008L) != 0) {
                    ObservableInt viewModelShowPhotoInterval = null;
                    if (viewModel != null) {
                        // read viewModel.showPhotoInterval
                        viewModelShowPhotoInterval = viewModel.getShowPhotoInterval();
                    }
                    updateRegistration(3, viewModelShowPhotoInterval);


                    if (viewModelShowPhotoInterval != null) {
                        // read viewModel.showPhotoInterval.get()
                        viewModelShowPhotoIntervalGet = viewModelShowPhotoInterval.get();
                    }
            }
            // The read is guarded by bits 4, 13 and 36 only, so a changed maximum (bit 23) does
            // not reread the minimum, and the reverse.
            if ((dirtyFlags & 0x1000002010L) != 0) {
                    ObservableInt viewModelBracketEvMinValue = null;
                    if (viewModel != null) {
                        // read viewModel.bracketEvMinValue
                        viewModelBracketEvMinValue = viewModel.getBracketEvMinValue();
                    }
                    updateRegistration(4, viewModelBracketEvMinValue);


                    if (viewModelBracketEvMinValue != null) {
                        // read viewModel.bracketEvMinValue.get()
                        viewModelBracketEvMinValueGet = viewModelBracketEvMinValue.get();
                    }
            }
            if ((dirtyFlags & 0x1800002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.delayTimerListTitan
                        viewModelDelayTimerListTitan = viewModel.getDelayTimerListTitan();
                    }
            }
            if ((dirtyFlags & 0x1000002020L) != 0) {
                    ObservableInt viewModelShowBracketAEB = null;
                    if (viewModel != null) {
                        // read viewModel.showBracketAEB
                        viewModelShowBracketAEB = viewModel.getShowBracketAEB();
                    }
                    updateRegistration(5, viewModelShowBracketAEB);


                    if (viewModelShowBracketAEB != null) {
                        // read viewModel.showBracketAEB.get()
                        viewModelShowBracketAEBGet = viewModelShowBracketAEB.get();
                    }
            }
            if ((dirtyFlags & 0x1000002040L) != 0) {
                    ObservableBoolean viewModelModeEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.modeEnabled
                        viewModelModeEnabled = viewModel.getModeEnabled();
                    }
                    updateRegistration(6, viewModelModeEnabled);


                    if (viewModelModeEnabled != null) {
                        // read viewModel.modeEnabled.get()
                        viewModelModeEnabledGet = viewModelModeEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000002080L) != 0) {
                    ObservableInt viewModelAebMinSelectableIndexTitan = null;
                    if (viewModel != null) {
                        // read viewModel.aebMinSelectableIndexTitan
                        viewModelAebMinSelectableIndexTitan = viewModel.getAebMinSelectableIndexTitan();
                    }
                    updateRegistration(7, viewModelAebMinSelectableIndexTitan);


                    if (viewModelAebMinSelectableIndexTitan != null) {
                        // read viewModel.aebMinSelectableIndexTitan.get()
                        viewModelAebMinSelectableIndexTitanGet = viewModelAebMinSelectableIndexTitan.get();
                    }
            }
            // Plain int read without registration. A change reaches the wheel only through bit 34,
            // 13 or 36.
            if ((dirtyFlags & 0x1400002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.delayTimerSelectIndexTitan
                        viewModelDelayTimerSelectIndexTitan = viewModel.getDelayTimerSelectIndexTitan();
                    }
            }
            if ((dirtyFlags & 0x1020002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemSelectedListener
                        viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                    }
            }
            if ((dirtyFlags & 0x1000002100L) != 0) {
                    ObservableInt viewModelShowOpticalFlow = null;
                    if (viewModel != null) {
                        // read viewModel.showOpticalFlow
                        viewModelShowOpticalFlow = viewModel.getShowOpticalFlow();
                    }
                    updateRegistration(8, viewModelShowOpticalFlow);


                    if (viewModelShowOpticalFlow != null) {
                        // read viewModel.showOpticalFlow.get()
                        viewModelShowOpticalFlowGet = viewModelShowOpticalFlow.get();
                    }
            }
            if ((dirtyFlags & 0x1000002200L) != 0) {
                    ObservableBoolean viewModelRawSwitchEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.rawSwitchEnabled
                        viewModelRawSwitchEnabled = viewModel.getRawSwitchEnabled();
                    }
                    updateRegistration(9, viewModelRawSwitchEnabled);


                    if (viewModelRawSwitchEnabled != null) {
                        // read viewModel.rawSwitchEnabled.get()
                        viewModelRawSwitchEnabledGet = viewModelRawSwitchEnabled.get();
                    }
            }
            // The float is turned into text with Java string concatenation: 0.5f gives "0.5", 1f
            // gives "1.0", and a null model gives "0.0".
            if ((dirtyFlags & 0x1100002000L) != 0) {
                    float viewModelTvBracketEvValue = 0f;
                    if (viewModel != null) {
                        // read viewModel.tvBracketEvValue
                        viewModelTvBracketEvValue = viewModel.getTvBracketEvValue();
                    }


                    // read ("") + (viewModel.tvBracketEvValue)
                    viewModelTvBracketEvValueString = ("") + (viewModelTvBracketEvValue);
            }
            if ((dirtyFlags & 0x1000002400L) != 0) {
                    ObservableInt viewModelDelayTimerMinSelectableIndexTitan = null;
                    if (viewModel != null) {
                        // read viewModel.delayTimerMinSelectableIndexTitan
                        viewModelDelayTimerMinSelectableIndexTitan = viewModel.getDelayTimerMinSelectableIndexTitan();
                    }
                    updateRegistration(10, viewModelDelayTimerMinSelectableIndexTitan);


                    if (viewModelDelayTimerMinSelectableIndexTitan != null) {
                        // read viewModel.delayTimerMinSelectableIndexTitan.get()
                        viewModelDelayTimerMinSelectableIndexTitanGet = viewModelDelayTimerMinSelectableIndexTitan.get();
                    }
            }
            if ((dirtyFlags & 0x1000002800L) != 0) {
                    ObservableBoolean viewModelOpticalFlowEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.opticalFlowEnabled
                        viewModelOpticalFlowEnabled = viewModel.getOpticalFlowEnabled();
                    }
                    updateRegistration(11, viewModelOpticalFlowEnabled);


                    if (viewModelOpticalFlowEnabled != null) {
                        // read viewModel.opticalFlowEnabled.get()
                        viewModelOpticalFlowEnabledGet = viewModelOpticalFlowEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000003000L) != 0) {
                    ObservableInt viewModelAebMaxSelectableIndexTitan = null;
                    if (viewModel != null) {
                        // read viewModel.aebMaxSelectableIndexTitan
                        viewModelAebMaxSelectableIndexTitan = viewModel.getAebMaxSelectableIndexTitan();
                    }
                    updateRegistration(12, viewModelAebMaxSelectableIndexTitan);


                    if (viewModelAebMaxSelectableIndexTitan != null) {
                        // read viewModel.aebMaxSelectableIndexTitan.get()
                        viewModelAebMaxSelectableIndexTitanGet = viewModelAebMaxSelectableIndexTitan.get();
                    }
            }
            // The AEB centre index is a plain int read, updated through bit 28, 13 or 36.
            if ((dirtyFlags & 0x1010002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aebSelectIndexTitan
                        viewModelAebSelectIndexTitan = viewModel.getAebSelectIndexTitan();
                    }
            }
            if ((dirtyFlags & 0x1000006000L) != 0) {
                    ObservableInt viewModelShowPhotoDelay = null;
                    if (viewModel != null) {
                        // read viewModel.showPhotoDelay
                        viewModelShowPhotoDelay = viewModel.getShowPhotoDelay();
                    }
                    updateRegistration(14, viewModelShowPhotoDelay);


                    if (viewModelShowPhotoDelay != null) {
                        // read viewModel.showPhotoDelay.get()
                        viewModelShowPhotoDelayGet = viewModelShowPhotoDelay.get();
                    }
            }
            if ((dirtyFlags & 0x1040002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aebListTitan
                        viewModelAebListTitan = viewModel.getAebListTitan();
                    }
            }
            // rawEnable is a plain boolean, so the raw switch is rechecked only when the model
            // reports id 49, or on bit 13 or 36.
            if ((dirtyFlags & 0x1004002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rawEnable
                        viewModelRawEnable = viewModel.getRawEnable();
                    }
            }
            if ((dirtyFlags & 0x1008002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.opticalFlowChecked
                        viewModelOpticalFlowChecked = viewModel.getOpticalFlowChecked();
                    }
            }
            if ((dirtyFlags & 0x100000a000L) != 0) {
                    ObservableBoolean viewModelDelayTimerEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.delayTimerEnabled
                        viewModelDelayTimerEnabled = viewModel.getDelayTimerEnabled();
                    }
                    updateRegistration(15, viewModelDelayTimerEnabled);


                    if (viewModelDelayTimerEnabled != null) {
                        // read viewModel.delayTimerEnabled.get()
                        viewModelDelayTimerEnabledGet = viewModelDelayTimerEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1001002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mode
                        viewModelMode = viewModel.getMode();
                    }
            }
            if ((dirtyFlags & 0x1000012000L) != 0) {
                    ObservableInt viewModelShowPhoto = null;
                    if (viewModel != null) {
                        // read viewModel.showPhoto
                        viewModelShowPhoto = viewModel.getShowPhoto();
                    }
                    updateRegistration(16, viewModelShowPhoto);


                    if (viewModelShowPhoto != null) {
                        // read viewModel.showPhoto.get()
                        viewModelShowPhotoGet = viewModelShowPhoto.get();
                    }
            }
            if ((dirtyFlags & 0x1000022000L) != 0) {
                    ObservableInt viewModelDelayTimerMaxSelectableIndexTitan = null;
                    if (viewModel != null) {
                        // read viewModel.delayTimerMaxSelectableIndexTitan
                        viewModelDelayTimerMaxSelectableIndexTitan = viewModel.getDelayTimerMaxSelectableIndexTitan();
                    }
                    updateRegistration(17, viewModelDelayTimerMaxSelectableIndexTitan);


                    if (viewModelDelayTimerMaxSelectableIndexTitan != null) {
                        // read viewModel.delayTimerMaxSelectableIndexTitan.get()
                        viewModelDelayTimerMaxSelectableIndexTitanGet = viewModelDelayTimerMaxSelectableIndexTitan.get();
                    }
            }
            if ((dirtyFlags & 0x1080002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bracketEv
                        viewModelBracketEv = viewModel.getBracketEv();
                    }
            }
            // The ObservableLong is registered in slot 18 and then converted with String.valueOf:
            // 30 gives "30", and a missing model or observable gives "0".
            if ((dirtyFlags & 0x1000042000L) != 0) {
                    ObservableLong viewModelPhotoInterval = null;
                    long viewModelPhotoIntervalGet = 0L;
                    if (viewModel != null) {
                        // read viewModel.photoInterval
                        viewModelPhotoInterval = viewModel.getPhotoInterval();
                    }
                    updateRegistration(18, viewModelPhotoInterval);


                    if (viewModelPhotoInterval != null) {
                        // read viewModel.photoInterval.get()
                        viewModelPhotoIntervalGet = viewModelPhotoInterval.get();
                    }


                    // read String.valueOf(viewModel.photoInterval.get())
                    viewModelPhotoIntervalGetString = String.valueOf(viewModelPhotoIntervalGet);
            }
            if ((dirtyFlags & 0x1000082000L) != 0) {
                    ObservableBoolean viewModelAebEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.aebEnabled
                        viewModelAebEnabled = viewModel.getAebEnabled();
                    }
                    updateRegistration(19, viewModelAebEnabled);


                    if (viewModelAebEnabled != null) {
                        // read viewModel.aebEnabled.get()
                        viewModelAebEnabledGet = viewModelAebEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000102000L) != 0) {
                    ObservableInt viewModelShowBracketEvStep = null;
                    if (viewModel != null) {
                        // read viewModel.showBracketEvStep
                        viewModelShowBracketEvStep = viewModel.getShowBracketEvStep();
                    }
                    updateRegistration(20, viewModelShowBracketEvStep);


                    if (viewModelShowBracketEvStep != null) {
                        // read viewModel.showBracketEvStep.get()
                        viewModelShowBracketEvStepGet = viewModelShowBracketEvStep.get();
                    }
            }
            // Runs only on bit 13 or 36. With a model, each lazily created listener is pointed at
            // it and reused. With a null model, both locals stay null, so the arrows lose their
            // click listeners below.
            if ((dirtyFlags & 0x1000002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onLeftBracketEvClick
                        viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = ((mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener = new com.melsatra.pro.databinding.FragmentPhotoTitanBinding.OnClickListenerImpl()) : mViewModelOnLeftBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
                    if ((viewModel) != (null)) {
                        // read viewModel::onRightBracketEvClick
                        viewModelOnRightBracketEvClickAndroidViewViewOnClickListener = ((mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener = new com.melsatra.pro.databinding.FragmentPhotoTitanBinding.OnClickListenerImpl1()) : mViewModelOnRightBracketEvClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
            }
            // Registered in slot 21, so toggling this ObservableBoolean alone re-enables or
            // disables the interval field.
            if ((dirtyFlags & 0x1000202000L) != 0) {
                    ObservableBoolean viewModelTimelapseIntervalEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.timelapseIntervalEnabled
                        viewModelTimelapseIntervalEnabled = viewModel.getTimelapseIntervalEnabled();
                    }
                    updateRegistration(21, viewModelTimelapseIntervalEnabled);


                    if (viewModelTimelapseIntervalEnabled != null) {
                        // read viewModel.timelapseIntervalEnabled.get()
                        viewModelTimelapseIntervalEnabledGet = viewModelTimelapseIntervalEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1000402000L) != 0) {
                    ObservableBoolean viewModelBracketEvEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.bracketEvEnabled
                        viewModelBracketEvEnabled = viewModel.getBracketEvEnabled();
                    }
                    updateRegistration(22, viewModelBracketEvEnabled);


                    if (viewModelBracketEvEnabled != null) {
                        // read viewModel.bracketEvEnabled.get()
                        viewModelBracketEvEnabledGet = viewModelBracketEvEnabled.get();
                    }
            }
            // Slot 23 is the last of the 24 slots declared to the superclass.
            if ((dirtyFlags & 0x1000802000L) != 0) {
                    ObservableInt viewModelBracketEvMaxValue = null;
                    if (viewModel != null) {
                        // read viewModel.bracketEvMaxValue
                        viewModelBracketEvMaxValue = viewModel.getBracketEvMaxValue();
                    }
                    updateRegistration(23, viewModelBracketEvMaxValue);


                    if (viewModelBracketEvMaxValue != null) {
                        // read viewModel.bracketEvMaxValue.get()
                        viewModelBracketEvMaxValueGet = viewModelBracketEvMaxValue.get();
                    }
            }
            // contentType is a plain int read, refreshed by bit 25 (id 13), 13 or 36.
            if ((dirtyFlags & 0x1002002000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentType
                        viewModelContentType = viewModel.getContentType();
                    }
            }
        }
        // The write phase starts here; each block repeats the mask used when its value was read.
        // The divider and its row take the same visibility value, so they always appear and
        // disappear together.
        if ((dirtyFlags & 0x1000102000L) != 0) {
            this.dividerPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
            this.layoutPhotoBracketEvStep.setVisibility(viewModelShowBracketEvStepGet);
        }
        if ((dirtyFlags & 0x1000002004L) != 0) {
            this.dividerPhotoContentType.setVisibility(viewModelShowContentTypeGet);
            this.layoutPhotoContentType.setVisibility(viewModelShowContentTypeGet);
        }
        if ((dirtyFlags & 0x1000002100L) != 0) {
            this.dividerPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
            this.layoutPhotoOpticalFlow.setVisibility(viewModelShowOpticalFlowGet);
        }
        // showRawSpinner is applied to the raw-type row and divider, which contain the switch and
        // not a spinner.
        if ((dirtyFlags & 0x1000002001L) != 0) {
            this.dividerPhotoRawType.setVisibility(viewModelShowRawSpinnerGet);
            this.layoutPhotoRawType.setVisibility(viewModelShowRawSpinnerGet);
        }
        if ((dirtyFlags & 0x1000202000L) != 0) {
            this.etPhotoTimelapseInterval.setEnabled(viewModelTimelapseIntervalEnabledGet);
        }
        // When the model is replaced, the interval field, the current model (possibly null) and
        // the arrow listeners are all updated together in this pass.
        if ((dirtyFlags & 0x1000002000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.photoIntervalWatcher(this.etPhotoTimelapseInterval, viewModel);
            this.ivLeftBracketEvStep.setOnClickListener(viewModelOnLeftBracketEvClickAndroidViewViewOnClickListener);
            this.ivRightBracketEvStep.setOnClickListener(viewModelOnRightBracketEvClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1000042000L) != 0) {
            // When both blocks run in one pass, the interval text is written after
            // photoIntervalWatcher has already received the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPhotoTimelapseInterval, viewModelPhotoIntervalGetString);
        }
        if ((dirtyFlags & 0x1000402000L) != 0) {
            // A single flag gates both arrows and the seek bar, so they are always enabled or
            // disabled together.
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftBracketEvStep, viewModelBracketEvEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightBracketEvStep, viewModelBracketEvEnabledGet);
            this.sbBracketEvStep.setEnabled(viewModelBracketEvEnabledGet);
        }
        if ((dirtyFlags & 0x1000002008L) != 0) {
            this.layoutPhotoInterval.setVisibility(viewModelShowPhotoIntervalGet);
        }
        if ((dirtyFlags & 0x1000012000L) != 0) {
            // showPhoto is applied to the root view, so a GONE value hides every row at once.
            this.mboundView0.setVisibility(viewModelShowPhotoGet);
        }
        if ((dirtyFlags & 0x1000006000L) != 0) {
            this.mboundView17.setVisibility(viewModelShowPhotoDelayGet);
        }
        if ((dirtyFlags & 0x1000002020L) != 0) {
            this.mboundView8.setVisibility(viewModelShowBracketAEBGet);
        }
        if ((dirtyFlags & 0x1000802000L) != 0) {
            // In a pass that updates all three, the maximum is set first, then the minimum, then
            // the value, so the value goes in after the new range.
            com.melsatra.pro.binding.BindingAdapters.setDsbMax(this.sbBracketEvStep, viewModelBracketEvMaxValueGet);
        }
        if ((dirtyFlags & 0x1000002010L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setDsbMin(this.sbBracketEvStep, viewModelBracketEvMinValueGet);
        }
        if ((dirtyFlags & 0x1080002000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setDsbValue(this.sbBracketEvStep, viewModelBracketEv);
        }
        if ((dirtyFlags & 0x1100002000L) != 0) {
            // The same string goes to the seek bar's indicator formatter and to the label: a
            // tvBracketEvValue of 1.5f shows as "1.5" in both.
            com.melsatra.pro.binding.BindingAdapters.setIndicatorFormatter(this.sbBracketEvStep, viewModelTvBracketEvValueString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBracketEvStep, viewModelTvBracketEvValueString);
        }
        if ((dirtyFlags & 0x1200002000L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbBracketEvStep, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x1000002002L) != 0) {
            this.spPhotoContentType.setEnabled(viewModelContentTypeEnabledGet);
        }
        if ((dirtyFlags & 0x1002002000L) != 0) {
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoContentType, viewModelContentType);
        }
        // The inverse listeners are attached only on bit 36, from the constructor's invalidateAll
        // or a later invalidateAll. A plain model change does not reattach them, because they look
        // up mViewModel each time they fire.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            // The null item-selected and nothing-selected callbacks leave the inverse listener as
            // the only handler installed on each spinner.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoContentType, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoContentTypeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spPhotoMode, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, spPhotoModeandroidSelectedItemPositionAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swOpticalFlow, (android.widget.CompoundButton.OnCheckedChangeListener)null, swOpticalFlowandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swPhotoRawType, (android.widget.CompoundButton.OnCheckedChangeListener)null, swPhotoRawTypeandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1000002040L) != 0) {

            this.spPhotoMode.setEnabled(viewModelModeEnabledGet);
        }
        if ((dirtyFlags & 0x1001002000L) != 0) {
            // The mode from the model sets the spinner's position; a null model selects position
            // 0.
            android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spPhotoMode, viewModelMode);
        }
        if ((dirtyFlags & 0x1008002000L) != 0) {
            // Writing the checked state here can itself fire
            // swOpticalFlowandroidCheckedAttrChanged, which then calls setOpticalFlowChecked with
            // the same value.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swOpticalFlow, viewModelOpticalFlowChecked);
        }
        if ((dirtyFlags & 0x1000002800L) != 0) {

            this.swOpticalFlow.setEnabled(viewModelOpticalFlowEnabledGet);
        }
        if ((dirtyFlags & 0x1004002000L) != 0) {
            // Likewise, setting the raw switch may feed the same value back through setRawEnable.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swPhotoRawType, viewModelRawEnable);
        }
        if ((dirtyFlags & 0x1000002200L) != 0) {

            this.swPhotoRawType.setEnabled(viewModelRawSwitchEnabledGet);
        }
        if ((dirtyFlags & 0x1000082000L) != 0) {

            this.wvAeb.setEnabled(viewModelAebEnabledGet);
        }
        if ((dirtyFlags & 0x1010002000L) != 0) {
            // The centre index is applied before setItems in the same pass, as the order of these
            // blocks fixes it.
            this.wvAeb.setCenterIndex(viewModelAebSelectIndexTitan);
        }
        if ((dirtyFlags & 0x1020002000L) != 0) {
            // One listener object from the model serves both wheels, so any handling that depends
            // on the wheel has to tell them apart by what the wheel passes to it.
            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvAeb, viewModelItemSelectedListener);
            com.melsatra.pro.binding.BindingAdapters.setOnWheelItemSelectedListener(this.wvDelayTimer, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x1040002000L) != 0) {
            this.wvAeb.setItems(viewModelAebListTitan);
        }
        // The AEB wheel's maximum selectable index is set before its minimum when both change in
        // one pass.
        if ((dirtyFlags & 0x1000003000L) != 0) {

            this.wvAeb.setMaxSelectableIndex(viewModelAebMaxSelectableIndexTitanGet);
        }
        if ((dirtyFlags & 0x1000002080L) != 0) {

            this.wvAeb.setMinSelectableIndex(viewModelAebMinSelectableIndexTitanGet);
        }
        if ((dirtyFlags & 0x100000a000L) != 0) {

            this.wvDelayTimer.setEnabled(viewModelDelayTimerEnabledGet);
        }
        if ((dirtyFlags & 0x1400002000L) != 0) {
            this.wvDelayTimer.setCenterIndex(viewModelDelayTimerSelectIndexTitan);
        }
        // A null list from a null model is passed through to setItems unchanged.
        if ((dirtyFlags & 0x1800002000L) != 0) {
            this.wvDelayTimer.setItems(viewModelDelayTimerListTitan);
        }
        if ((dirtyFlags & 0x1000022000L) != 0) {

            this.wvDelayTimer.setMaxSelectableIndex(viewModelDelayTimerMaxSelectableIndexTitanGet);
        }
        if ((dirtyFlags & 0x1000002400L) != 0) {

            this.wvDelayTimer.setMinSelectableIndex(viewModelDelayTimerMinSelectableIndexTitanGet);
        }
    }
    /**
     * Inflates with the default binding component. With attachToRoot true, the new layout is added
     * to root.
     */
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates the layout and returns its binding.
     */
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentPhotoTitanBinding>inflate(inflater, com.melsatra.pro.R.layout.fragment_photo_titan, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and attaches it to none, then binds through bind, which checks the
     * root tag.
     */
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_photo_titan, null, false), bindingComponent);
    }
    /**
     * Binds an existing view using the default binding component.
     */
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is "layout/fragment_photo_titan_0", the tag this layout's root
     * carries; any other view, including one with no tag, makes it throw before any field is read.
     */
    @android.support.annotation.NonNull
    public static FragmentPhotoTitanBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_photo_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPhotoTitanBinding(bindingComponent, view);
    }
    /**
     * Click forwarder for the right bracket arrow, kept as a field of the binding and repointed at
     * the current model on each bind.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PhotoViewModelTitan value;
        /**
         * Stores the model and returns this listener, or null when the model is null, so a null
         * model installs no click handler.
         */
        public OnClickListenerImpl1 setValue(PhotoViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards the click and the clicked view to the stored model.
            this.value.onRightBracketEvClick(view);
        }
    }
    /**
     * Same forwarder for the left arrow, calling onLeftBracketEvClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PhotoViewModelTitan value;
        public OnClickListenerImpl setValue(PhotoViewModelTitan value) {
            this.value = value;
            // Returning null for a null model makes the caller install no listener, rather than
            // one that points at nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Uses the model stored by the last setValue call.
            this.value.onLeftBracketEvClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showRawSpinner
        flag 1 (0x2L): viewModel.contentTypeEnabled
        flag 2 (0x4L): viewModel.showContentType
        flag 3 (0x8L): viewModel.showPhotoInterval
        flag 4 (0x10L): viewModel.bracketEvMinValue
        flag 5 (0x20L): viewModel.showBracketAEB
        flag 6 (0x40L): viewModel.modeEnabled
        flag 7 (0x80L): viewModel.aebMinSelectableIndexTitan
        flag 8 (0x100L): viewModel.showOpticalFlow
        flag 9 (0x200L): viewModel.rawSwitchEnabled
        flag 10 (0x400L): viewModel.delayTimerMinSelectableIndexTitan
        flag 11 (0x800L): viewModel.opticalFlowEnabled
        flag 12 (0x1000L): viewModel.aebMaxSelectableIndexTitan
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): viewModel.showPhotoDelay
        flag 15 (0x8000L): viewModel.delayTimerEnabled
        flag 16 (0x10000L): viewModel.showPhoto
        flag 17 (0x20000L): viewModel.delayTimerMaxSelectableIndexTitan
        flag 18 (0x40000L): viewModel.photoInterval
        flag 19 (0x80000L): viewModel.aebEnabled
        flag 20 (0x100000L): viewModel.showBracketEvStep
        flag 21 (0x200000L): viewModel.timelapseIntervalEnabled
        flag 22 (0x400000L): viewModel.bracketEvEnabled
        flag 23 (0x800000L): viewModel.bracketEvMaxValue
        flag 24 (0x1000000L): viewModel.mode
        flag 25 (0x2000000L): viewModel.contentType
        flag 26 (0x4000000L): viewModel.rawEnable
        flag 27 (0x8000000L): viewModel.opticalFlowChecked
        flag 28 (0x10000000L): viewModel.aebSelectIndexTitan
        flag 29 (0x20000000L): viewModel.itemSelectedListener
        flag 30 (0x40000000L): viewModel.aebListTitan
        flag 31 (0x80000000L): viewModel.bracketEv
        flag 32 (0x100000000L): viewModel.tvBracketEvValue
        flag 33 (0x200000000L): viewModel.progressChangeListener
        flag 34 (0x400000000L): viewModel.delayTimerSelectIndexTitan
        flag 35 (0x800000000L): viewModel.delayTimerListTitan
        flag 36 (0x1000000000L): invalidate all
    flag mapping end*/
}
