/*
 * Connects the calibration screen's views to a CalibrationViewModel so the views follow the
 * model's observable values. The constructor maps the inflated views into fields. setViewModel and
 * the observable callbacks only set bits in mDirtyFlags. executeBindings later takes and clears
 * those bits and updates only the views whose inputs changed. Each observable on the view model
 * has its own listener slot and dirty bit, so a change to the tips string only resets the tips
 * text. The included toolbar binding is passed the view model, the lifecycle owner, invalidation
 * and pending-binding checks, and its bindings run at the end of every pass.
 */
package com.melsatra.pro.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;

public class ActivityCalibrationBinding extends ViewDataBinding {

    /**
     * Describes the one include: the toolbar_calibration layout sits under the root (slot 0) and
     * lands in slot 6 of a 16-slot bindings array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(
                0,
                new String[]{"toolbar_calibration"},
                new int[]{6},
                new int[]{R.layout.toolbar_calibration});
        // Maps the ids of views that carry no bound expression to their slots 7 to 15, so
        // mapBindings can find them by id; slots 0 to 5 hold views found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview, 7);
        sViewsWithIds.put(com.melsatra.titan.R.id.panoramaView, 8);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_preview_loading, 9);
        sViewsWithIds.put(R.id.layout_tool, 10);
        sViewsWithIds.put(com.melsatra.titan.R.id.layout_yes_no, 11);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_restore, 12);
        sViewsWithIds.put(com.melsatra.titan.R.id.btn_again, 13);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_tips, 14);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 15);
    }

    @NonNull
    public final android.widget.Button btnAgain;
    @NonNull
    public final android.widget.Button btnRestore;
    @NonNull
    public final android.widget.Button btnStart;
    @NonNull
    public final android.widget.ImageView ivStereo;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final android.widget.RelativeLayout layoutTool;
    @NonNull
    public final android.widget.RelativeLayout layoutYesNo;
    @NonNull
    public final com.melsatra.insta360.sdk.render.view.PanoramaView panoramaView;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final android.widget.ProgressBar pbPreviewLoading;
    @NonNull
    public final android.widget.RelativeLayout preview;
    /**
     * Child binding of the included toolbar; it receives this binding's view model whenever the
     * view-model or full-invalidation bit is dirty.
     */
    @Nullable
    public final com.melsatra.pro.databinding.ToolbarCalibrationBinding toolbarCalibration;
    @NonNull
    public final android.widget.TextView tvCalibrationTips;
    @NonNull
    public final android.widget.TextView tvRestoreOriginOffset;
    @NonNull
    public final android.widget.TextView tvTips;
    @Nullable
    private com.melsatra.pro.viewmodel.CalibrationViewModel mViewModel;
    /**
     * One bit per change source, as listed in the flag mapping after executeBindings. It starts at
     * -1, all bits set, so the first pass binds every view. It is always read and changed under
     * this object's lock.
     */
    private long mDirtyFlags = -1L;
    /**
     * LinearLayout in slot 5, whose visibility follows viewModel.showLoading.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ActivityCalibrationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of listener slots this binding keeps, matching localFieldId 0 to 6
        // in onFieldChange.
        super(bindingComponent, root, 7);
        // Walks the view tree once and fills a 16-slot array: tagged views by their tags, id-only
        // views through sViewsWithIds, and the toolbar include through sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnAgain = (android.widget.Button) bindings[13];
        this.btnRestore = (android.widget.Button) bindings[12];
        this.btnStart = (android.widget.Button) bindings[3];
        // The tag on a bound view only marks it for mapBindings, so it is cleared once the view is
        // captured.
        this.btnStart.setTag(null);
        this.ivStereo = (android.widget.ImageView) bindings[1];
        this.ivStereo.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutTool = (android.widget.RelativeLayout) bindings[10];
        this.layoutYesNo = (android.widget.RelativeLayout) bindings[11];
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.panoramaView = (com.melsatra.insta360.sdk.render.view.PanoramaView) bindings[8];
        this.pbLoading = (android.widget.ProgressBar) bindings[15];
        this.pbPreviewLoading = (android.widget.ProgressBar) bindings[9];
        this.preview = (android.widget.RelativeLayout) bindings[7];
        this.toolbarCalibration = (com.melsatra.pro.databinding.ToolbarCalibrationBinding) bindings[6];
        // Registers the toolbar binding as a child so it takes part in this binding's lifecycle
        // and rebinding.
        setContainedBinding(this.toolbarCalibration);
        this.tvCalibrationTips = (android.widget.TextView) bindings[2];
        this.tvCalibrationTips.setTag(null);
        this.tvRestoreOriginOffset = (android.widget.TextView) bindings[4];
        this.tvRestoreOriginOffset.setTag(null);
        this.tvTips = (android.widget.TextView) bindings[14];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is the full-invalidation bit, and every mask in executeBindings (0xef,
                // 0xc1, 0xc2, 0xc4, 0xc8, 0xc0, 0xe0) contains it, so the next pass refreshes
                // every view. Assigning rather than OR-ing loses nothing, since 0x80 already
                // covers the other bits.
                mDirtyFlags = 0x80L;
        }
        // The toolbar is invalidated too, so its own views refresh on the same pass.
        toolbarCalibration.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding has dirty bits or the toolbar binding still has pending
        // work.
        if (toolbarCalibration.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 70 is routed to setViewModel. Any other id returns false so the caller
        // knows this layout has no such variable.
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.CalibrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.CalibrationViewModel ViewModel) {
        // Moves listener slot 6 from the previous view model to the new one, so the new model's
        // changes reach onFieldChange with localFieldId 6.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Every read mask in executeBindings contains 0x40, so a new model makes the next pass
            // re-read every observable and re-send the model to the toolbar.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that variable 70 changed.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.CalibrationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarCalibration.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 tips, 1
        // showRestoreOriginOffset, 2 calibrateState, 3 showLoading, 4 toolbar binding, 5
        // restoreOriginOffsetColor, 6 the view model. A true result tells the base class a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTips((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowRestoreOriginOffset((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelCalibrateState((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeToolbarCalibration((com.melsatra.pro.databinding.ToolbarCalibrationBinding) object, fieldId);
            case 5 :
                return onChangeViewModelRestoreOriginOffsetColor((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.CalibrationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the catch-all id an observable reports when its whole value changes, sets
     * the tips bit 0x1. Other ids return false and cause no rebind.
     */
    private boolean onChangeViewModelTips(android.databinding.ObservableField<java.lang.String> ViewModelTips, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowRestoreOriginOffset(android.databinding.ObservableInt ViewModelShowRestoreOriginOffset, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCalibrateState(android.databinding.ObservableInt ViewModelCalibrateState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarCalibration(com.melsatra.pro.databinding.ToolbarCalibrationBinding ToolbarCalibration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestoreOriginOffsetColor(android.databinding.ObservableInt ViewModelRestoreOriginOffsetColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40 only on a catch-all change of the view model itself. Changes to its observable
     * fields arrive through their own slots instead.
     */
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.CalibrationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and is bound on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTips = null;
        android.databinding.ObservableField<java.lang.String> viewModelTips0 = null;
        int calibrateStateGet = 0;
        // The model is read once into a local, so the whole pass works against one model even if
        // setViewModel runs at the same time.
        com.melsatra.pro.viewmodel.CalibrationViewModel viewModel = mViewModel;
        int viewModelShowRestoreOriginOffsetInt0 = 0;
        android.databinding.ObservableInt viewModelShowRestoreOriginOffset = null;
        int viewModelShowLoadingInt = 0;
        android.databinding.ObservableInt viewModelRestoreOriginOffsetColor = null;
        android.databinding.ObservableInt viewModelCalibrateState = null;
        boolean viewModelCalibrateStateGetInt0 = false;
        int viewModelCalibrateStateInt0 = 0;
        android.databinding.ObservableInt viewModelShowLoading = null;
        int viewModelRestoreOriginOffsetColorInt = 0;

        // 0xef is the union of the five read masks below: 0xc1, 0xc2, 0xc4, 0xc8 and 0xe0.
        if ((dirtyFlags & 0xefL) != 0) {

            // Each block re-reads its observable when its own bit, 0x40 or 0x80 is set. For
            // example, a tips change sets 0x1; since 0x1 & 0xc1 is nonzero, this block and the
            // tips text update run, while the other blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tips
                    viewModelTips0 = viewModel.getTips();
                }
                // Points listener slot 0 at the current tips field, even when it is null, so the
                // old model's field stops triggering rebinds after a model swap.
                updateRegistration(0, viewModelTips0);


                // With no model or no tips field, viewModelTips stays null and the text is set to
                // null.
                if (viewModelTips0 != null) {
                    // read viewModel.tips.get()
                    viewModelTips = viewModelTips0.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showRestoreOriginOffset
                    viewModelShowRestoreOriginOffset = viewModel.getShowRestoreOriginOffset();
                }
                updateRegistration(1, viewModelShowRestoreOriginOffset);


                if (viewModelShowRestoreOriginOffset != null) {
                    // read viewModel.showRestoreOriginOffset.get()
                    viewModelShowRestoreOriginOffsetInt0 = viewModelShowRestoreOriginOffset.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.calibrateState
                    viewModelCalibrateState = viewModel.getCalibrateState();
                }
                updateRegistration(2, viewModelCalibrateState);


                // With no model, calibrateStateGet stays 0, so 0 == 0 gives View.VISIBLE. A state
                // of 2 gives View.GONE, which hides both the start button and the stereo image.
                if (viewModelCalibrateState != null) {
                    // read viewModel.calibrateState.get()
                    calibrateStateGet = viewModelCalibrateState.get();
                }


                // read (viewModel.calibrateState.get()) == (0)
                viewModelCalibrateStateGetInt0 = (calibrateStateGet) == (0);
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelCalibrateStateGetInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read (viewModel.calibrateState.get()) == (0) ? View.VISIBLE : View.GONE
                viewModelCalibrateStateInt0 = (viewModelCalibrateStateGetInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                updateRegistration(3, viewModelShowLoading);


                // The int is passed straight to setVisibility, so showLoading must hold a View
                // visibility constant. With no model it stays 0, which is View.VISIBLE.
                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingInt = viewModelShowLoading.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.restoreOriginOffsetColor
                    viewModelRestoreOriginOffsetColor = viewModel.getRestoreOriginOffsetColor();
                }
                updateRegistration(5, viewModelRestoreOriginOffsetColor);


                // The value goes unchanged to setTextColor as an ARGB color. With no model it
                // stays 0, which is fully transparent.
                if (viewModelRestoreOriginOffsetColor != null) {
                    // read viewModel.restoreOriginOffsetColor.get()
                    viewModelRestoreOriginOffsetColorInt = viewModelRestoreOriginOffsetColor.get();
                }
            }
        }
        // View writes run only after all reads, each guarded by the same mask as its read, so a
        // view is touched only when its input was recomputed.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.btnStart.setVisibility(viewModelCalibrateStateInt0);
            this.ivStereo.setVisibility(viewModelCalibrateStateInt0);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView5.setVisibility(viewModelShowLoadingInt);
        }
        // The toolbar gets the model only on a model change or full invalidation, not on
        // single-field changes.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.toolbarCalibration.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalibrationTips, viewModelTips);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.tvRestoreOriginOffset.setVisibility(viewModelShowRestoreOriginOffsetInt0);
        }
        // tvRestoreOriginOffset takes its visibility and its color from two separate observables,
        // so each has its own mask.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.tvRestoreOriginOffset.setTextColor(viewModelRestoreOriginOffsetColorInt);
        }
        // Runs the toolbar's pending bindings now, after it has received the current model.
        executeBindingsOn(toolbarCalibration);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.tips
        flag 1 (0x2L): viewModel.showRestoreOriginOffset
        flag 2 (0x4L): viewModel.calibrateState
        flag 3 (0x8L): viewModel.showLoading
        flag 4 (0x10L): toolbarCalibration
        flag 5 (0x20L): viewModel.restoreOriginOffsetColor
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.calibrateState.get() == 0 ? View.VISIBLE : View.GONE (false)
        flag 9 (0x200L): viewModel.calibrateState.get() == 0 ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
    public static ActivityCalibrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCalibrationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_calibration into the given parent and returns this
        // binding for it.
        return android.databinding.DataBindingUtil.<ActivityCalibrationBinding>inflate(inflater, R.layout.activity_calibration, root, attachToRoot, bindingComponent);
    }
    public static ActivityCalibrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCalibrationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_calibration, null, false), bindingComponent);
    }
    public static ActivityCalibrationBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCalibrationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the tag placed on this layout's root is accepted. Any other view, including one
        // with a null tag, throws instead of being mis-mapped.
        if (!"layout/activity_calibration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCalibrationBinding(bindingComponent, view);
    }
}
