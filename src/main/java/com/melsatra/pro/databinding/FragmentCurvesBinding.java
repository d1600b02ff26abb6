/*
 * Binds a CurvesViewModel to a curves editor layout made of a CatmullRomView chart, undo and
 * cancel-point images, a button and a tips TextView inside a RelativeLayout. Four observables
 * taken from the view model, two ObservableInts and two ObservableBooleans, plus the view model
 * itself are registered as local fields 0 to 4. Their callbacks set one bit each in mDirtyFlags,
 * and executeBindings takes and clears the bits and updates only the views whose mask they hit.
 * Bit 32 marks full invalidation, and the static inflate and bind methods check that the root view
 * carries this layout's tag.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro1.CurvesViewModel;
import com.melsatra.pro.widget.CatmullRomView;

public class FragmentCurvesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot-4 button whose enabled state follows resetButtonEnabled.
     */
    @NonNull
    private final Button mboundView4;
    @NonNull
    public final CatmullRomView curvesChart;
    @NonNull
    public final ImageView ivCancelPoint;
    @NonNull
    public final ImageView ivShade;
    @NonNull
    public final ImageView ivUndo;
    @NonNull
    public final RelativeLayout layoutCurvesContent;
    @NonNull
    public final TextView tvCurvesTips;
    /**
     * Change bits: 1 showCurves, 2 curvesEnabled, 4 showCurvesTips, 8 resetButtonEnabled, 16 view
     * model, 32 full invalidation. The initial -1 is replaced by 32 in the constructor through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private CurvesViewModel mViewModel;

    static {
        // The shade image is found by id in slot 6 and has no bound expression, so its tag is
        // never cleared.
        sViewsWithIds.put(R.id.iv_shade, 6);
    }

    public FragmentCurvesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable local fields, ids 0 to 4, handled by onFieldChange.
        super(bindingComponent, root, 5);
        // Fills a 7-slot array; the casts below depend on this slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.curvesChart = (CatmullRomView) bindings[1];
        this.curvesChart.setTag(null);
        this.ivCancelPoint = (ImageView) bindings[3];
        this.ivCancelPoint.setTag(null);
        this.ivShade = (ImageView) bindings[6];
        this.ivUndo = (ImageView) bindings[2];
        this.ivUndo.setTag(null);
        this.layoutCurvesContent = (RelativeLayout) bindings[0];
        this.layoutCurvesContent.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.tvCurvesTips = (TextView) bindings[5];
        this.tvCurvesTips.setTag(null);
        setRootTag(root);
        // Queues a first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings (49, 50, 52, 56) contains 32.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 70 is accepted; any other id returns false.
        if (70 == variableId) {
            setViewModel((CurvesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CurvesViewModel ViewModel) {
        // Moves observation of local field 4 to the new view model; null just removes it.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model rereads all four observables and
            // re-registers them.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public CurvesViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Local ids match updateRegistration calls: 0 to 3 are the four observables and 4 is the view
     * model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowCurves((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelCurvesEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelShowCurvesTips((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelResetButtonEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModel((CurvesViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowCurves(ObservableInt ObservableInt, int fieldId) {
        // Only field 0, the ObservableInt value, matters; other ids are not acted on.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCurvesEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelShowCurvesTips(ObservableInt ObservableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelResetButtonEnabled(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Only a whole-object change (field 0) triggers a rebind; every value this layout shows comes
     * from a separately observed field.
     */
    private boolean onChangeViewModel(CurvesViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelCurvesTipsVisibility = 0;
        boolean resetButtonEnabledGet2 = false;
        boolean viewModelCurvesEnabledGet = false;
        int viewModelCurvesVisibility = 0;
        // Snapshot and clear under the lock so changes that arrive during binding are kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CurvesViewModel viewModel = this.mViewModel;
        // 63 is the union of every bit; nothing is read from the view model when no bit is set.
        if ((63 & dirtyFlags) != 0) {
            // Example: curvesEnabled flips, flags become 2; only 2 & 50 is non-zero, so the chart,
            // the cancel-point image and the undo image are updated and nothing else is touched.
            if ((dirtyFlags & 49) != 0) {
                ObservableInt showCurves = viewModel != null ? viewModel.getShowCurves() : null;
                // Re-registering each pass makes observation follow the observable that the
                // current view model hands out, or stop when it hands out none.
                updateRegistration(0, showCurves);
                if (showCurves != null) {
                    viewModelCurvesVisibility = showCurves.get();
                }
            }
            // With no view model the defaults stay false, which disables the chart, the images and
            // the button.
            if ((dirtyFlags & 50) != 0) {
                ObservableBoolean curvesEnabled = viewModel != null ? viewModel.getCurvesEnabled() : null;
                updateRegistration(1, curvesEnabled);
                if (curvesEnabled != null) {
                    viewModelCurvesEnabledGet = curvesEnabled.get();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                ObservableInt showCurvesTips = viewModel != null ? viewModel.getShowCurvesTips() : null;
                updateRegistration(2, showCurvesTips);
                if (showCurvesTips != null) {
                    viewModelCurvesTipsVisibility = showCurvesTips.get();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                ObservableBoolean resetButtonEnabled = viewModel != null ? viewModel.getResetButtonEnabled() : null;
                updateRegistration(3, resetButtonEnabled);
                if (resetButtonEnabled != null) {
                    resetButtonEnabledGet2 = resetButtonEnabled.get();
                }
            }
        }
        if ((50 & dirtyFlags) != 0) {
            // The chart uses View.setEnabled, while the two images go through
            // BindingAdapters.setEnabled.
            this.curvesChart.setEnabled(viewModelCurvesEnabledGet);
            BindingAdapters.setEnabled(this.ivCancelPoint, viewModelCurvesEnabledGet);
            BindingAdapters.setEnabled(this.ivUndo, viewModelCurvesEnabledGet);
        }
        if ((49 & dirtyFlags) != 0) {
            // With no view model the visibility stays 0, which is View.VISIBLE.
            this.layoutCurvesContent.setVisibility(viewModelCurvesVisibility);
        }
        if ((56 & dirtyFlags) != 0) {
            this.mboundView4.setEnabled(resetButtonEnabledGet2);
        }
        if ((52 & dirtyFlags) != 0) {
            // The tips text has its own visibility observable, separate from the content layout's.
            this.tvCurvesTips.setVisibility(viewModelCurvesTipsVisibility);
        }
    }

    @NonNull
    public static FragmentCurvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCurvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and binding component.
        return (FragmentCurvesBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_curves, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCurvesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCurvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_curves, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCurvesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCurvesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tagged root of fragment_curves is accepted; any other view throws.
        if ("layout/fragment_curves_0".equals(view.getTag())) {
            return new FragmentCurvesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
