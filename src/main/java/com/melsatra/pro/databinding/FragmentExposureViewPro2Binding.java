/*
 * Binds an exposure-control panel layout to an ExposureViewModel2 and a PreviewViewModel2. The
 * constructor locates the views, the two setters store the models, and executeBindings copies
 * model values into the views. Change tracking runs through one 39-bit mask, mDirtyFlags.
 * Observable fields of the model are registered in numbered slots 0 to 22, onFieldChange routes a
 * change in slot N to a handler that sets that slot's bit, and plain bindable properties set their
 * own bits through onChangeViewModel. executeBindings takes and clears the mask under the object
 * lock, reads only the values whose bits are set and updates only the views that depend on them,
 * while two inverse listeners and three click-listener holders carry user input back into the
 * model.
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
import com.melsatra.pro.viewmodel.pro2.ExposureViewModel2;
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;
import com.melsatra.pro.widget.HorizontalProgressWheelView;
import com.melsatra.titan.R;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Each public view field is final and assigned once in the constructor. The two model references
 * can be null at any time, and every read of them in this class is guarded for that case.
 */
public class FragmentExposureViewPro2Binding extends ViewDataBinding {
    
    /**
     * Two-way path for the long-shutter text. When the EditText text changes, the current text is
     * read and written to the view model through setLongShutter2. It reads mViewModel at the
     * moment of the event, so it follows whichever model is bound at that time without being
     * re-attached.
     */
    private InverseBindingListener etLongShutterTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.longShutter2
            String pro2longShutterTextGet = TextViewBindingAdapter.getTextString(etLongShutter);
            // viewModel != null
            ExposureViewModel2 viewModelLongShutterText = mViewModel;
            // viewModel.longShutter2.set
            if (viewModelLongShutterText != null) {
                // With no view model bound, the edit is dropped and nothing is stored anywhere.
                // Writing here reaches the EditText again only if the model then reports a
                // longShutter2 change, which sets bit 0x800000000.
                viewModelLongShutterText.setLongShutter2(pro2longShutterTextGet);
            }
        }
    };
    /**
     * Two-way path for the exposure-mode spinner: the selected position is pushed into the model
     * through setModeIndex. Like the text listener, it looks up mViewModel on each event rather
     * than holding a copy.
     */
    private InverseBindingListener spExposureModeSelectedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.modeIndex
            int modeIndexGet = spExposureMode.getSelectedItemPosition();
            // viewModel != null
            ExposureViewModel2 viewModelModeIndex = mViewModel;
            // viewModel.modeIndex.set
            if (viewModelModeIndex != null) {
                // The position is passed through as is. getSelectedItemPosition gives
                // AdapterView.INVALID_POSITION (-1) when nothing is selected, and that value
                // reaches the model unchanged.
                viewModelModeIndex.setModeIndex(modeIndexGet);
            }
        }
    };

    
    
    /**
     * Click-listener holders are created lazily on the first bind that has a non-null model and
     * then reused. Each holder is re-pointed at the current model on every pass that has bit 0x400
     * or the full-refresh bit set.
     */
    private OnClickListenerImpl2 leftEvClickListener;
    private OnClickListenerImpl1 rightEvClickListener;
    private OnClickListenerImpl resetExposureClickListener;
    
    
    /**
     * The layout has no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 18 to 27 of the bindings array. These are views that carry no binding
     * expressions, so they are found by id rather than by a binding tag; slots 0 to 17 are filled
     * from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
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
    
    

    
    

    /**
     * Pending-change mask. Bits 0x1 to 0x400000 are the 23 observable slots, bit n for slot n: for
     * example, slot 10 (the view model) is 0x400 and slot 13 (the preview model) is 0x2000. Bits
     * 0x800000 to 0x2000000000 are 15 individual view-model properties. Bit 0x4000000000 forces a
     * full refresh. The field starts as -1L, and the constructor's invalidateAll replaces that
     * with the full-refresh bit alone.
     */
    private long mDirtyFlags = -1L;

    
    @NonNull
    public final Button btnResetExposure;
    /**
     * Divider views are found by id only. executeBindings gives each one the same visibility value
     * as its matching row layout.
     */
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
     * Root view of the panel, kept private. Its visibility follows showExposure, so the model can
     * hide the whole panel at once.
     */
    @NonNull
    private final LinearLayout layoutRoot;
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
    /**
     * Each of the four wheel pickers gets its items, centre index, min and max selectable indices
     * and an enabled flag from the model. All four share one item-selected listener.
     */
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
    private ExposureViewModel2 mViewModel;
    /**
     * Used only for the long-shutter text watcher adapter. A change to this model leaves all
     * view-model-driven views untouched.
     */
    @Nullable
    private PreviewViewModel2 mPreviewViewModel;
    
    
    /**
     * Passes 23 as the number of observable slots, matching cases 0 to 22 in onFieldChange.
     * mapBindings walks the view tree into a 28-entry array. Tagged views land at fixed indices 0
     * to 17, and id-only views land at 18 to 27 through sViewsWithIds.
     */
    public FragmentExposureViewPro2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 23);
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.btnResetExposure = (Button) bindings[17];
        // The layout's binding tag is cleared on each tagged view once it has been picked up.
        // Views found only by id, such as the dividers and labels, keep their tags untouched.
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
        // Index 0 is the layout root. bind() checks this view's tag before the constructor runs.
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.sbEv = (DiscreteSeekBar) bindings[6];
        this.sbEv.setTag(null);
        this.spExposureMode = (Spinner) bindings[1];
        this.spExposureMode.setTag(null);
        this.tvEv = (TextView) bindings[8];
        this.tvEv.setTag(null);
        // The four label views have no binding expressions, so they are stored for callers but
        // never touched by executeBindings.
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
        // setRootTag ties the root view to this binding so that a later DataBindingUtil lookup on
        // the root returns this object. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Assigns rather than ORs, so any pending bits are replaced by the single full-refresh bit.
     * Nothing is lost, because every update mask in executeBindings contains 0x4000000000.
     * requestRebind is called outside the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000000L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is set, including right after construction before the
     * first executeBindings run.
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
     * Generic entry point for code that holds only a ViewDataBinding. Ids 70 and 46 route to the
     * typed setters; any other id returns false without changing state. A value of the wrong type
     * for a recognised id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 70: viewModel
        if (70 == variableId) {
            setViewModel((ExposureViewModel2) variable);
        }
        // 46: previewViewModel
        else if (46 == variableId) {
            setPreviewViewModel((PreviewViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model in slot 10 so its own property notifications reach onChangeViewModel,
     * then sets bit 0x400. Every view-model mask in executeBindings includes 0x400, so swapping
     * models refreshes all model-driven views. Passing null makes every read fall back to its
     * default of false, 0 or null.
     */
    public void setViewModel(@Nullable ExposureViewModel2 ViewModel) {
        // updateRegistration replaces whatever object was registered in slot 10 before, so the old
        // model's notifications stop reaching this binding.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Announces the change of this binding's own viewModel variable (id 70) to anything
        // observing the binding, then schedules the pass.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public ExposureViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * Registers the preview model in slot 13 and sets only bit 0x2000. The large view-model read
     * block uses mask 0x7fffffdfff, which is bits 0 to 38 without bit 13. So a preview swap does
     * not re-read the view model and only re-runs the long-shutter text watcher adapter.
     */
    public void setPreviewViewModel(@Nullable PreviewViewModel2 PreviewViewModel) {
        updateRegistration(13, PreviewViewModel);
        this.mPreviewViewModel = PreviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModel2 getPreviewViewModel() {
        return mPreviewViewModel;
    }

    /**
     * Dispatches by the slot number given to updateRegistration. Slot 10 is the view model, slot
     * 13 the preview model, and the rest are observable fields read in executeBindings. A true
     * result makes the framework request a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowShutter((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelSpExposureMode((ObservableArrayList<String>) object, fieldId);
            case 2:
                return onChangeViewModelEvEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelIsoMaxSelectableIndex((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelShowEv((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelShutterMinSelectableIndex((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewModelShowIsoCap((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelIsoCapMaxSelectableIndex((ObservableInt) object, fieldId);
            case 8:
                return onChangeViewModelResetButtonEnabled((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelShutterMaxSelectableIndex((ObservableInt) object, fieldId);
            case 10:
                return onChangeViewModel((ExposureViewModel2) object, fieldId);
            case 11:
                return onChangeViewModelSpExposureModeEnabled((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelShowWb((ObservableInt) object, fieldId);
            case 13:
                return onChangePreviewViewModel((PreviewViewModel2) object, fieldId);
            case 14:
                return onChangeViewModelWbEnabled((ObservableBoolean) object, fieldId);
            case 15:
                return onChangeViewModelIsoCapMinSelectableIndex((ObservableInt) object, fieldId);
            case 16:
                return onChangeViewModelIsoMinSelectableIndex((ObservableInt) object, fieldId);
            case 17:
                return onChangeViewModelShutterEnabled((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeViewModelShowExposure((ObservableInt) object, fieldId);
            case 19:
                return onChangeViewModelIsoEnabled((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeViewModelShowIso((ObservableInt) object, fieldId);
            case 21:
                return onChangeViewModelIsoCapEnabled((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewModelLongShutterEtEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each per-field handler reacts only to fieldId 0, the whole-object id that ObservableInt and
     * ObservableBoolean report from set. It sets the slot's bit (here 0x1 for slot 0) and returns
     * true; any other id is ignored and causes no rebind.
     */
    private boolean onChangeViewModelShowShutter(ObservableInt ViewModelShowShutter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the spinner's entry list. Whenever this slot reports fieldId 0, bit 0x2 is set
     * and the next pass re-applies the entries to spExposureMode.
     */
    private boolean onChangeViewModelSpExposureMode(ObservableArrayList<String> ViewModelSpExposureMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEvEnabled(ObservableBoolean ViewModelEvEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoMaxSelectableIndex(ObservableInt ViewModelIsoMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEv(ObservableInt ViewModelShowEv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterMinSelectableIndex(ObservableInt ViewModelShutterMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIsoCap(ObservableInt ViewModelShowIsoCap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapMaxSelectableIndex(ObservableInt ViewModelIsoCapMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResetButtonEnabled(ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterMaxSelectableIndex(ObservableInt ViewModelShutterMaxSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications raised by the model itself. fieldId 0 sets 0x400, which re-reads every
     * model value. Each listed property id sets its own bit from 0x800000 upward. For example, id
     * 44 (modeIndex) sets 0x800000, and the next pass then only calls getModeIndex and re-selects
     * the spinner position. Unlisted ids return false.
     */
    private boolean onChangeViewModel(ExposureViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // modeIndex
        else if (fieldId == 44) {
            // modeIndex has its own bit, so a mode change does not re-read the wheels or the seek
            // bar.
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // isoCapSelectIndex
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // itemSelectedListener
        else if (fieldId == 35) {
            // One bit covers the listener that all four wheels share, so a change to it
            // re-attaches it on every wheel.
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // isoCapList
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // ev
        else if (fieldId == 22) {
            // Bit 0x8000000 re-reads ev and moves the seek bar progress only. The ev label text
            // comes from tvEvValue and its own bit.
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // tvEvValue
        else if (fieldId == 64) {
            // Bit 0x10000000 drives both the seek-bar indicator text and tvEv, since both show the
            // same string.
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // progressChangeListener
        else if (fieldId == 47) {
            // Bit 0x20000000 re-attaches the seek bar's progress-change listener.
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // isoSelectIndex
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // isoList
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        // shutterSelectIndex
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        // shutterList
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        // showLongShutter
        else if (fieldId == 56) {
            // showLongShutter is a plain int property, not an observable, so only this
            // notification or a model swap updates the long-shutter row visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        // longShutter2
        else if (fieldId == 41) {
            // Bit 0x800000000 re-reads longShutter2 and rewrites the EditText text.
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        // wbSelectIndex
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        // wbList
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpExposureModeEnabled(ObservableBoolean ViewModelSpExposureModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWb(ObservableInt ViewModelShowWb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A preview model change with fieldId 0 sets 0x2000. The only mask using that bit is
     * 0x4000002000, for the long-shutter text watcher adapter.
     */
    private boolean onChangePreviewViewModel(PreviewViewModel2 PreviewViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWbEnabled(ObservableBoolean ViewModelWbEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapMinSelectableIndex(ObservableInt ViewModelIsoCapMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoMinSelectableIndex(ObservableInt ViewModelIsoMinSelectableIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterEnabled(ObservableBoolean ViewModelShutterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowExposure(ObservableInt ViewModelShowExposure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoEnabled(ObservableBoolean ViewModelIsoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowIso(ObservableInt ViewModelShowIso, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsoCapEnabled(ObservableBoolean ViewModelIsoCapEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, the highest slot in use, maps to 0x400000. The next bit, 0x800000, is the first
     * property bit, so slot and property bits never overlap.
     */
    private boolean onChangeViewModelLongShutterEtEnabled(ObservableBoolean ViewModelLongShutterEtEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads every value whose mask meets the snapshot into locals,
     * registering observable fields along the way; then it pushes the values into views under the
     * same masks. Each mask is the full-refresh bit plus 0x400 plus the value's own bit. For
     * showEv the mask is 0x4000000410, so a showEv change (0x10), a new model (0x400) or
     * invalidateAll each re-read it and re-apply the divider and layout visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock. A change arriving while views are
        // being updated sets a fresh bit and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are copied to locals once, so every read in this pass uses the same instances
        // even if a setter runs meanwhile.
        ExposureViewModel2 viewModel = mViewModel;
        PreviewViewModel2 previewViewModel = mPreviewViewModel;
        // Locals keep their defaults when the model is null. false disables views. 0 is
        // View.VISIBLE for visibility values and index 0 for the wheels and the spinner. null is
        // passed on for lists and listeners.
        OnClickListenerImpl viewModelResetExposureClickListener = null;
        OnClickListenerImpl1 viewModelRightEvClickListener = null;
        OnClickListenerImpl2 viewModelLeftEvClickListener = null;
        String viewModelLongShutter2 = null;
        String javaLangStringViewModelEvText = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        ObservableArrayList<String> viewModelSpExposureMode = null;
        HorizontalProgressWheelView.OnWheelItemSelectedListener viewModelItemSelectedListener = null;
        List<String> viewModelIsoList = null;
        List<String> viewModelIsoCapList = null;
        List<String> viewModelShutterList = null;
        List<String> viewModelWbList = null;
        boolean viewModelResetButtonEnabled = false;
        int viewModelShowEv = 0;
        int viewModelShowIso = 0;
        int viewModelShowIsoCap = 0;
        int viewModelShowLongShutter = 0;
        int viewModelShowShutter = 0;
        int viewModelShowWb = 0;
        boolean viewModelLongShutterEtEnabled = false;
        boolean viewModelEvEnabled = false;
        int viewModelShowExposure = 0;
        int viewModelEv = 0;
        boolean viewModelSpExposureModeEnabled = false;
        int viewModelModeIndex = 0;
        boolean viewModelIsoEnabled = false;
        int viewModelIsoSelectIndex = 0;
        int viewModelIsoMaxSelectableIndex = 0;
        int viewModelIsoMinSelectableIndex = 0;
        boolean viewModelIsoCapEnabled = false;
        int viewModelIsoCapSelectIndex = 0;
        int viewModelIsoCapMaxSelectableIndex = 0;
        int viewModelIsoCapMinSelectableIndex = 0;
        boolean viewModelShutterEnabled = false;
        int viewModelShutterSelectIndex = 0;
        int viewModelShutterMaxSelectableIndex = 0;
        int viewModelShutterMinSelectableIndex = 0;
        boolean viewModelWbEnabled = false;
        int viewModelWbSelectIndex = 0;
        float viewModelTvEvValue = 0;

        // Skips all model reads when the only set bit is 0x2000, the preview model, since this
        // mask leaves out bit 13.
        if ((dirtyFlags & 0x7fffffdfffL) != 0) {


            if ((dirtyFlags & 0x4000000401L) != 0) {
                    ObservableInt viewModelShowShutterObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showShutter
                        viewModelShowShutterObservable = viewModel.getShowShutter();
                    }
                    // Registers slot 0 each time the value is read. If the model now returns a
                    // different ObservableInt, the old one stops feeding this binding and the new
                    // one starts.
                    updateRegistration(0, viewModelShowShutterObservable);
                    if (viewModelShowShutterObservable != null) {
                        viewModelShowShutter = viewModelShowShutterObservable.get();
                    }
            }
            // Plain getter values like this listener are not observables. They refresh only on a
            // model swap, a full refresh or the model's own notification for the matching id (47
            // here, setting 0x20000000).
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
                    // The list is registered even when null, which replaces any earlier list held
                    // in slot 1.
                    updateRegistration(1, viewModelSpExposureMode);
            }
            // Mask 0x4000000400 has no field bit of its own, so the three click handlers change
            // only with a new model or a full refresh.
            if ((dirtyFlags & 0x4000000400L) != 0) {

                    if (viewModel != null) {
                        // Holder objects are reused across passes. setValue re-points each one at
                        // the current model and returns the holder itself, so the same listener
                        // instance is reattached.
                        if (resetExposureClickListener == null) {
                            resetExposureClickListener = new OnClickListenerImpl();
                        }
                        viewModelResetExposureClickListener = resetExposureClickListener.setValue(viewModel);
                        if (rightEvClickListener == null) {
                            rightEvClickListener = new OnClickListenerImpl1();
                        }
                        viewModelRightEvClickListener = rightEvClickListener.setValue(viewModel);
                        if (leftEvClickListener == null) {
                            leftEvClickListener = new OnClickListenerImpl2();
                        }
                        viewModelLeftEvClickListener = leftEvClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x4040000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isoSelectIndex
                        viewModelIsoSelectIndex = viewModel.getIsoSelectIndex();
                    }
            }
            if ((dirtyFlags & 0x4000000404L) != 0) {
                    ObservableBoolean viewModelEvEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.evEnabled
                        viewModelEvEnabledObservable = viewModel.getEvEnabled();
                    }
                    // Slot 2 drives three views at once: both EV arrows and the seek bar share
                    // this one enabled flag.
                    updateRegistration(2, viewModelEvEnabledObservable);
                    if (viewModelEvEnabledObservable != null) {
                        viewModelEvEnabled = viewModelEvEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000000408L) != 0) {
                    ObservableInt viewModelIsoMaxSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoMaxSelectableIndex
                        viewModelIsoMaxSelectableIndexObservable = viewModel.getIsoMaxSelectableIndex();
                    }
                    updateRegistration(3, viewModelIsoMaxSelectableIndexObservable);
                    if (viewModelIsoMaxSelectableIndexObservable != null) {
                        viewModelIsoMaxSelectableIndex = viewModelIsoMaxSelectableIndexObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000000410L) != 0) {
                    ObservableInt viewModelShowEvObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showEv
                        viewModelShowEvObservable = viewModel.getShowEv();
                    }
                    updateRegistration(4, viewModelShowEvObservable);
                    if (viewModelShowEvObservable != null) {
                        viewModelShowEv = viewModelShowEvObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000000420L) != 0) {
                    ObservableInt viewModelShutterMinSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.shutterMinSelectableIndex
                        viewModelShutterMinSelectableIndexObservable = viewModel.getShutterMinSelectableIndex();
                    }
                    updateRegistration(5, viewModelShutterMinSelectableIndexObservable);
                    if (viewModelShutterMinSelectableIndexObservable != null) {
                        viewModelShutterMinSelectableIndex = viewModelShutterMinSelectableIndexObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4002000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItemSelectedListener()
                        viewModelItemSelectedListener = viewModel.getItemSelectedListener();
                    }
            }
            // longShutter2 is read as a String and written into the EditText further down.
            if ((dirtyFlags & 0x4800000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.longShutter2
                        viewModelLongShutter2 = viewModel.getLongShutter2();
                    }
            }
            if ((dirtyFlags & 0x4000000440L) != 0) {
                    ObservableInt viewModelShowIsoCapObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showIsoCap
                        viewModelShowIsoCapObservable = viewModel.getShowIsoCap();
                    }
                    updateRegistration(6, viewModelShowIsoCapObservable);
                    if (viewModelShowIsoCapObservable != null) {
                        viewModelShowIsoCap = viewModelShowIsoCapObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000000480L) != 0) {
                    ObservableInt viewModelIsoCapMaxSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoCapMaxSelectableIndex
                        viewModelIsoCapMaxSelectableIndexObservable = viewModel.getIsoCapMaxSelectableIndex();
                    }
                    updateRegistration(7, viewModelIsoCapMaxSelectableIndexObservable);
                    if (viewModelIsoCapMaxSelectableIndexObservable != null) {
                        viewModelIsoCapMaxSelectableIndex = viewModelIsoCapMaxSelectableIndexObservable.get();
                    }
            }
            // Mask 0x4000000500 is bit 0x100 for slot 8 plus 0x400 for the model.
            if ((dirtyFlags & 0x4000000500L) != 0) {
                    ObservableBoolean viewModelResetButtonEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.resetButtonEnabled
                        viewModelResetButtonEnabledObservable = viewModel.getResetButtonEnabled();
                    }
                    updateRegistration(8, viewModelResetButtonEnabledObservable);
                    if (viewModelResetButtonEnabledObservable != null) {
                        viewModelResetButtonEnabled = viewModelResetButtonEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4008000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ev
                        viewModelEv = viewModel.getEv();
                    }
            }
            if ((dirtyFlags & 0x4000000600L) != 0) {
                    ObservableInt viewModelShutterMaxSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.shutterMaxSelectableIndex
                        viewModelShutterMaxSelectableIndexObservable = viewModel.getShutterMaxSelectableIndex();
                    }
                    updateRegistration(9, viewModelShutterMaxSelectableIndexObservable);
                    if (viewModelShutterMaxSelectableIndexObservable != null) {
                        viewModelShutterMaxSelectableIndex = viewModelShutterMaxSelectableIndexObservable.get();
                    }
            }
            if ((dirtyFlags & 0x5000000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wbSelectIndex
                        viewModelWbSelectIndex = viewModel.getWbSelectIndex();
                    }
            }
            // Mask 0x4000000c00 combines slot 11 (0x800) with the model bit 0x400.
            if ((dirtyFlags & 0x4000000c00L) != 0) {
                    ObservableBoolean viewModelSpExposureModeEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.spExposureModeEnabled
                        viewModelSpExposureModeEnabledObservable = viewModel.getSpExposureModeEnabled();
                    }
                    updateRegistration(11, viewModelSpExposureModeEnabledObservable);
                    if (viewModelSpExposureModeEnabledObservable != null) {
                        viewModelSpExposureModeEnabled = viewModelSpExposureModeEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000001400L) != 0) {
                    ObservableInt viewModelShowWbObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showWb
                        viewModelShowWbObservable = viewModel.getShowWb();
                    }
                    updateRegistration(12, viewModelShowWbObservable);
                    if (viewModelShowWbObservable != null) {
                        viewModelShowWb = viewModelShowWbObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4200000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shutterList
                        viewModelShutterList = viewModel.getShutterList();
                    }
            }
            if ((dirtyFlags & 0x4001000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isoCapSelectIndex
                        viewModelIsoCapSelectIndex = viewModel.getIsoCapSelectIndex();
                    }
            }
            // The concatenation converts the float with Float.toString. For example, 2.0f becomes
            // "2.0" and -1.5f becomes "-1.5". With no model the text becomes "0.0".
            if ((dirtyFlags & 0x4010000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvEvValue
                        viewModelTvEvValue = viewModel.getTvEvValue();
                    }


                    // read ("") + (viewModel.tvEvValue)
                    javaLangStringViewModelEvText = ("") + (viewModelTvEvValue);
            }
            if ((dirtyFlags & 0x4400000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLongShutter
                        viewModelShowLongShutter = viewModel.getShowLongShutter();
                    }
            }
            if ((dirtyFlags & 0x4000004400L) != 0) {
                    ObservableBoolean viewModelWbEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.wbEnabled
                        viewModelWbEnabledObservable = viewModel.getWbEnabled();
                    }
                    updateRegistration(14, viewModelWbEnabledObservable);
                    if (viewModelWbEnabledObservable != null) {
                        viewModelWbEnabled = viewModelWbEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4004000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isoCapList
                        viewModelIsoCapList = viewModel.getIsoCapList();
                    }
            }
            if ((dirtyFlags & 0x4000008400L) != 0) {
                    ObservableInt viewModelIsoCapMinSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoCapMinSelectableIndex
                        viewModelIsoCapMinSelectableIndexObservable = viewModel.getIsoCapMinSelectableIndex();
                    }
                    updateRegistration(15, viewModelIsoCapMinSelectableIndexObservable);
                    if (viewModelIsoCapMinSelectableIndexObservable != null) {
                        viewModelIsoCapMinSelectableIndex = viewModelIsoCapMinSelectableIndexObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000010400L) != 0) {
                    ObservableInt viewModelIsoMinSelectableIndexObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoMinSelectableIndex
                        viewModelIsoMinSelectableIndexObservable = viewModel.getIsoMinSelectableIndex();
                    }
                    updateRegistration(16, viewModelIsoMinSelectableIndexObservable);
                    if (viewModelIsoMinSelectableIndexObservable != null) {
                        viewModelIsoMinSelectableIndex = viewModelIsoMinSelectableIndexObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4100000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shutterSelectIndex
                        viewModelShutterSelectIndex = viewModel.getShutterSelectIndex();
                    }
            }
            if ((dirtyFlags & 0x4000020400L) != 0) {
                    ObservableBoolean viewModelShutterEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.shutterEnabled
                        viewModelShutterEnabledObservable = viewModel.getShutterEnabled();
                    }
                    updateRegistration(17, viewModelShutterEnabledObservable);
                    if (viewModelShutterEnabledObservable != null) {
                        viewModelShutterEnabled = viewModelShutterEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000040400L) != 0) {
                    ObservableInt viewModelShowExposureObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showExposure
                        viewModelShowExposureObservable = viewModel.getShowExposure();
                    }
                    updateRegistration(18, viewModelShowExposureObservable);
                    if (viewModelShowExposureObservable != null) {
                        viewModelShowExposure = viewModelShowExposureObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000080400L) != 0) {
                    ObservableBoolean viewModelIsoEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoEnabled
                        viewModelIsoEnabledObservable = viewModel.getIsoEnabled();
                    }
                    updateRegistration(19, viewModelIsoEnabledObservable);
                    if (viewModelIsoEnabledObservable != null) {
                        viewModelIsoEnabled = viewModelIsoEnabledObservable.get();
                    }
            }
            // Mask 0x6000000400 is the full-refresh bit plus 0x2000000000 for wbList plus the
            // model bit.
            if ((dirtyFlags & 0x6000000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wbList
                        viewModelWbList = viewModel.getWbList();
                    }
            }
            if ((dirtyFlags & 0x4000100400L) != 0) {
                    ObservableInt viewModelShowIsoObservable = null;
                    if (viewModel != null) {
                        // read viewModel.showIso
                        viewModelShowIsoObservable = viewModel.getShowIso();
                    }
                    updateRegistration(20, viewModelShowIsoObservable);
                    if (viewModelShowIsoObservable != null) {
                        viewModelShowIso = viewModelShowIsoObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000200400L) != 0) {
                    ObservableBoolean viewModelIsoCapEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.isoCapEnabled
                        viewModelIsoCapEnabledObservable = viewModel.getIsoCapEnabled();
                    }
                    updateRegistration(21, viewModelIsoCapEnabledObservable);
                    if (viewModelIsoCapEnabledObservable != null) {
                        viewModelIsoCapEnabled = viewModelIsoCapEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4000400400L) != 0) {
                    ObservableBoolean viewModelLongShutterEtEnabledObservable = null;
                    if (viewModel != null) {
                        // read viewModel.longShutterEtEnabled
                        viewModelLongShutterEtEnabledObservable = viewModel.getLongShutterEtEnabled();
                    }
                    updateRegistration(22, viewModelLongShutterEtEnabledObservable);
                    if (viewModelLongShutterEtEnabledObservable != null) {
                        viewModelLongShutterEtEnabled = viewModelLongShutterEtEnabledObservable.get();
                    }
            }
            if ((dirtyFlags & 0x4080000400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isoList
                        viewModelIsoList = viewModel.getIsoList();
                    }
            }
            // modeIndex is read last, but it is applied after the spinner entries in the second
            // phase.
            if ((dirtyFlags & 0x4000800400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.modeIndex
                        viewModelModeIndex = viewModel.getModeIndex();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x4000000500L) != 0) {

            // Second phase. Each view is updated only when its mask meets the snapshot, using the
            // values read above; a view whose value was not read keeps its current state.
            this.btnResetExposure.setEnabled(viewModelResetButtonEnabled);
        }
        if ((dirtyFlags & 0x4000000400L) != 0) {

            // With a null model, the three listeners are null here, so the click handlers are
            // removed rather than left pointing at an old model.
            this.btnResetExposure.setOnClickListener(viewModelResetExposureClickListener);
            this.ivLeftEv.setOnClickListener(viewModelLeftEvClickListener);
            this.ivRightEv.setOnClickListener(viewModelRightEvClickListener);
        }
        if ((dirtyFlags & 0x4000000410L) != 0) {

            // showEv is passed straight to setVisibility, so the model supplies View.VISIBLE,
            // INVISIBLE or GONE. The divider and the row always share one state.
            this.dividerEv.setVisibility(viewModelShowEv);
            this.layoutEv.setVisibility(viewModelShowEv);
        }
        if ((dirtyFlags & 0x4000100400L) != 0) {

            this.dividerIso.setVisibility(viewModelShowIso);
            this.layoutIso.setVisibility(viewModelShowIso);
        }
        if ((dirtyFlags & 0x4000000440L) != 0) {

            this.dividerIsoCap.setVisibility(viewModelShowIsoCap);
            this.layoutIsoCap.setVisibility(viewModelShowIsoCap);
        }
        if ((dirtyFlags & 0x4400000400L) != 0) {

            // Same pattern for the long-shutter row. Its value comes from a plain property (bit
            // 0x400000000) rather than an observable slot.
            this.dividerLongShutter.setVisibility(viewModelShowLongShutter);
            this.layoutLongShutter.setVisibility(viewModelShowLongShutter);
        }
        if ((dirtyFlags & 0x4000000401L) != 0) {

            this.dividerShutter.setVisibility(viewModelShowShutter);
            this.layoutShutter.setVisibility(viewModelShowShutter);
        }
        if ((dirtyFlags & 0x4000001400L) != 0) {

            this.dividerWb.setVisibility(viewModelShowWb);
            this.layoutWb.setVisibility(viewModelShowWb);
        }
        if ((dirtyFlags & 0x4000400400L) != 0) {

            this.etLongShutter.setEnabled(viewModelLongShutterEtEnabled);
        }
        if ((dirtyFlags & 0x4000002000L) != 0) {

            // Hands the EditText and the preview model to the app's binding adapter. This runs on
            // the first pass, after invalidateAll and whenever the preview model changes.
            BindingAdapters.pro2longShutterTextWatcher(this.etLongShutter, previewViewModel);
        }
        if ((dirtyFlags & 0x4800000400L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals what is
            // shown. This keeps the cursor in place and stops the inverse listener from writing
            // back an unchanged value.
            TextViewBindingAdapter.setText(this.etLongShutter, viewModelLongShutter2);
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {

            // Attached only under the full-refresh bit, so on the first pass and after
            // invalidateAll. Because the inverse listeners read mViewModel at event time, a later
            // model swap needs no re-attachment.
            TextViewBindingAdapter.setTextWatcher(this.etLongShutter, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etLongShutterTextListener);
            // Same for the spinner. Only the inverse listener is given, so user selections flow to
            // setModeIndex without any extra item-selected callbacks.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spExposureMode, (AdapterViewBindingAdapter.OnItemSelected)null, (AdapterViewBindingAdapter.OnNothingSelected)null, spExposureModeSelectedListener);
        }
        if ((dirtyFlags & 0x4000000404L) != 0) {

            // Both arrows go through the app's own enabled adapter, while the seek bar uses its
            // own setEnabled; all three take the same evEnabled value.
            BindingAdapters.setEnabled(this.ivLeftEv, viewModelEvEnabled);
            BindingAdapters.setEnabled(this.ivRightEv, viewModelEvEnabled);
            this.sbEv.setEnabled(viewModelEvEnabled);
        }
        if ((dirtyFlags & 0x4000040400L) != 0) {

            // Hides or shows the whole panel from the root down. Each child row's own visibility
            // still applies when the root is visible.
            this.layoutRoot.setVisibility(viewModelShowExposure);
        }
        if ((dirtyFlags & 0x4008000400L) != 0) {

            // ev is applied as the seek bar's integer progress position.
            this.sbEv.setProgress(viewModelEv);
        }
        if ((dirtyFlags & 0x4010000400L) != 0) {

            // The indicator formatter and tvEv receive the same string, so the bubble and the
            // label always agree.
            BindingAdapters.setIndicatorFormatter(this.sbEv, javaLangStringViewModelEvText);
            TextViewBindingAdapter.setText(this.tvEv, javaLangStringViewModelEvText);
        }
        if ((dirtyFlags & 0x4020000400L) != 0) {

            // A null listener is passed on unchanged when no model is bound.
            BindingAdapters.setOnProgressChangeListener(this.sbEv, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x4000000c00L) != 0) {

            this.spExposureMode.setEnabled(viewModelSpExposureModeEnabled);
        }
        if ((dirtyFlags & 0x4000000402L) != 0) {

            // Entries are applied before the selected position in the same pass, so on a full
            // refresh the index refers to the new list.
            AbsSpinnerBindingAdapter.setEntries(this.spExposureMode, viewModelSpExposureMode);
        }
        if ((dirtyFlags & 0x4000800400L) != 0) {

            // The adapter calls setSelection only when the position differs from the current one.
            // Setting the position the spinner already shows therefore fires no selection event
            // back into the model.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spExposureMode, viewModelModeIndex);
        }
        if ((dirtyFlags & 0x4000080400L) != 0) {

            this.wvIso.setEnabled(viewModelIsoEnabled);
        }
        if ((dirtyFlags & 0x4040000400L) != 0) {

            this.wvIso.setCenterIndex(viewModelIsoSelectIndex);
        }
        if ((dirtyFlags & 0x4002000400L) != 0) {

            // One listener from the model serves all four wheels, and a change to it re-attaches
            // it on each of them.
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIso, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvIsoCap, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvShutter, viewModelItemSelectedListener);
            BindingAdapters.setOnWheelItemSelectedListener(this.wvWb, viewModelItemSelectedListener);
        }
        if ((dirtyFlags & 0x4080000400L) != 0) {

            // Items for the ISO wheel; a new list arrives only with bit 0x80000000, a model swap
            // or a full refresh.
            this.wvIso.setItems(viewModelIsoList);
        }
        if ((dirtyFlags & 0x4000000408L) != 0) {

            // The selectable range is set as two separate values, each with its own slot and bit.
            // Either bound can therefore move without re-applying the other.
            this.wvIso.setMaxSelectableIndex(viewModelIsoMaxSelectableIndex);
        }
        if ((dirtyFlags & 0x4000010400L) != 0) {

            this.wvIso.setMinSelectableIndex(viewModelIsoMinSelectableIndex);
        }
        if ((dirtyFlags & 0x4000200400L) != 0) {

            this.wvIsoCap.setEnabled(viewModelIsoCapEnabled);
        }
        if ((dirtyFlags & 0x4001000400L) != 0) {

            // Centre index for the ISO-cap wheel comes from a plain property (bit 0x1000000),
            // while its bounds come from observables in slots 7 and 15.
            this.wvIsoCap.setCenterIndex(viewModelIsoCapSelectIndex);
        }
        if ((dirtyFlags & 0x4004000400L) != 0) {

            this.wvIsoCap.setItems(viewModelIsoCapList);
        }
        if ((dirtyFlags & 0x4000000480L) != 0) {

            this.wvIsoCap.setMaxSelectableIndex(viewModelIsoCapMaxSelectableIndex);
        }
        if ((dirtyFlags & 0x4000008400L) != 0) {

            this.wvIsoCap.setMinSelectableIndex(viewModelIsoCapMinSelectableIndex);
        }
        if ((dirtyFlags & 0x4000020400L) != 0) {

            this.wvShutter.setEnabled(viewModelShutterEnabled);
        }
        if ((dirtyFlags & 0x4100000400L) != 0) {

            // The shutter wheel follows the same pattern, with its centre index on bit 0x100000000
            // and its bounds on slots 9 and 5.
            this.wvShutter.setCenterIndex(viewModelShutterSelectIndex);
        }
        if ((dirtyFlags & 0x4200000400L) != 0) {

            this.wvShutter.setItems(viewModelShutterList);
        }
        if ((dirtyFlags & 0x4000000600L) != 0) {

            this.wvShutter.setMaxSelectableIndex(viewModelShutterMaxSelectableIndex);
        }
        if ((dirtyFlags & 0x4000000420L) != 0) {

            this.wvShutter.setMinSelectableIndex(viewModelShutterMinSelectableIndex);
        }
        if ((dirtyFlags & 0x4000004400L) != 0) {

            this.wvWb.setEnabled(viewModelWbEnabled);
        }
        // Mask 0x5000000400 is the full-refresh bit plus 0x1000000000 for wbSelectIndex plus the
        // model bit.
        if ((dirtyFlags & 0x5000000400L) != 0) {

            this.wvWb.setCenterIndex(viewModelWbSelectIndex);
        }
        // White-balance items arrive with bit 0x2000000000; there are no selectable-index bounds
        // for this wheel.
        if ((dirtyFlags & 0x6000000400L) != 0) {

            this.wvWb.setItems(viewModelWbList);
        }
    }

    
    
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each pass that re-binds the
         * click handlers.
         */
        private ExposureViewModel2 value;
        /**
         * Returns null for a null model, so the caller's setOnClickListener clears the listener
         * instead of installing one with nothing to forward to.
         */
        public OnClickListenerImpl setValue(ExposureViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through to the model's resetExposure.
            this.value.resetExposure(arg0); 
        }
    }
    /**
     * Holder for the right EV arrow; it follows the same setValue rule as the reset holder.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ExposureViewModel2 value;
        public OnClickListenerImpl1 setValue(ExposureViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked arrow view is passed through to onRightEvClick.
            this.value.onRightEvClick(arg0); 
        }
    }
    /**
     * Holder for the left EV arrow; it follows the same setValue rule as the reset holder.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ExposureViewModel2 value;
        public OnClickListenerImpl2 setValue(ExposureViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked arrow view is passed through to onLeftEvClick.
            this.value.onLeftEvClick(arg0); 
        }
    }
    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    @NonNull
    public static FragmentExposureViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate inflates the layout into root, attaching it only if attachToRoot is
     * true, and returns the binding built for it.
     */
    @NonNull
    public static FragmentExposureViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentExposureViewPro2Binding)DataBindingUtil.<FragmentExposureViewPro2Binding>inflate(inflater, com.melsatra.pro.R.layout.fragment_exposure_view_pro2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentExposureViewPro2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root gets no layout params from a parent. The tag check
     * then happens in bind.
     */
    @NonNull
    public static FragmentExposureViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_exposure_view_pro2, null, false), bindingComponent);
    }
    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    @NonNull
    public static FragmentExposureViewPro2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is the string layout/fragment_exposure_view_pro2_0, the marker
     * this layout's root carries. Any other tag, including null, throws RuntimeException with the
     * tag in the message.
     */
    @NonNull
    public static FragmentExposureViewPro2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_exposure_view_pro2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding for the view; the constructor's invalidateAll schedules its first
        // full pass.
        return new FragmentExposureViewPro2Binding(bindingComponent, view);
    }
}
