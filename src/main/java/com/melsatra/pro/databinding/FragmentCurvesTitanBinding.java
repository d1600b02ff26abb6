/*
 * Binds the fragment_curves_titan layout's views to a CurvesViewModelTitan, tracking its
 * showCurves, curvesEnabled, showCurvesTips and resetButtonEnabled observables. Instances come
 * from the static inflate and bind methods, which require the layout's root tag, and the
 * constructor assigns the views and schedules a full pass. Observable changes reach onFieldChange,
 * which ORs one bit per source into mDirtyFlags. executeBindings then swaps the mask out, re-reads
 * and re-registers only the dirty fields, and applies their values to the chart, buttons and tip
 * views. Code that touches mDirtyFlags after field initialization holds the instance lock.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.titan.CurvesViewModelTitan;

public class FragmentCurvesTitanBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // iv_shade has an id but no binding tag, so it is listed here for mapBindings to place in slot
    // 7 beside the seven tagged views in slots 0–6.
    sViewsWithIds.put(R.id.iv_shade, 7);
  }
  // views
  @NonNull
  public final com.melsatra.pro.widget.CatmullRomView curvesChart;
  @NonNull
  public final android.widget.ImageView ivCancelPoint;
  @NonNull
  public final android.widget.ImageView ivShade;
  @NonNull
  public final android.widget.ImageView ivUndo;
  @NonNull
  public final android.widget.FrameLayout layoutCurvesContent;
  /**
   * Private; only executeBindings touches it, setting its visibility from showCurves.
   */
  @NonNull
  private final android.widget.RelativeLayout layoutCurvesTips;
  /**
   * Private; enabled follows resetButtonEnabled.
   */
  @NonNull
  private final android.widget.Button btnResetCurves;
  @NonNull
  public final android.widget.TextView tvCurvesTips;
  // variables
  @Nullable
  private CurvesViewModelTitan mViewModel;

  public FragmentCurvesTitanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of listener slots, matching local ids 0–4 in onFieldChange, and 8 the number
    // of mapped views; cleared tags mark views as consumed, and ivShade, found by id, keeps its
    // tag. invalidateAll comes after all final fields are set.
    super(bindingComponent, root, 5);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.curvesChart = (com.melsatra.pro.widget.CatmullRomView) bindings[2];
    this.curvesChart.setTag(null);
    this.ivCancelPoint = (android.widget.ImageView) bindings[4];
    this.ivCancelPoint.setTag(null);
    this.ivShade = (android.widget.ImageView) bindings[7];
    this.ivUndo = (android.widget.ImageView) bindings[3];
    this.ivUndo.setTag(null);
    this.layoutCurvesContent = (android.widget.FrameLayout) bindings[0];
    this.layoutCurvesContent.setTag(null);
    this.layoutCurvesTips = (android.widget.RelativeLayout) bindings[1];
    this.layoutCurvesTips.setTag(null);
    this.btnResetCurves = (android.widget.Button) bindings[5];
    this.btnResetCurves.setTag(null);
    this.tvCurvesTips = (android.widget.TextView) bindings[6];
    this.tvCurvesTips.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 5 (0x20) is needed: each guard in executeBindings contains it, so this alone
        // re-reads and re-applies all four fields.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings clears the mask; there are no child bindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 70 maps to setViewModel and the value is cast to CurvesViewModelTitan, so another type
    // under that id throws ClassCastException; other ids return false untouched.
    if (70 == variableId) {
      setViewModel((CurvesViewModelTitan) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CurvesViewModelTitan ViewModel) {
    // Re-registering slot 4 before storing the field detaches the old model's listener; null
    // leaves no model and the next pass writes defaults.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 appears in all four field masks, so each field is re-read from the new model.
      mDirtyFlags |= 0x10L;
    }
    // Reports the change under the same id 70 that setVariable accepts.
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Nullable
  public CurvesViewModelTitan getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowCurves((android.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelCurvesEnabled((android.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelShowCurvesTips((android.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeViewModelResetButtonEnabled((android.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModel((CurvesViewModelTitan) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler below sets its bit only for fieldId 0, the id observable primitives use for a
   * value change; anything else returns false.
   */
  private boolean onChangeViewModelShowCurves(android.databinding.ObservableInt ViewModelShowCurves, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCurvesEnabled(android.databinding.ObservableBoolean ViewModelCurvesEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowCurvesTips(android.databinding.ObservableInt ViewModelShowCurvesTips, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelResetButtonEnabled(android.databinding.ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Per-property notifications of the model are ignored; its watched fields have their own slots
   * 0–3.
   */
  private boolean onChangeViewModel(CurvesViewModelTitan ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is read and zeroed atomically, so a change during the view updates sets a new bit
    // and triggers another pass rather than being cleared unseen.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelShowCurvesGet = 0;
    android.databinding.ObservableBoolean viewModelCurvesEnabled = null;
    boolean viewModelCurvesEnabledGet = false;
    android.databinding.ObservableInt viewModelShowCurves = null;
    int viewModelShowCurvesTipsGet = 0;
    CurvesViewModelTitan viewModel = mViewModel;
    android.databinding.ObservableBoolean viewModelResetButtonEnabled = null;
    boolean viewModelResetButtonEnabledGet = false;
    android.databinding.ObservableInt viewModelShowCurvesTips = null;

    // Nothing is read when no flag is set; 0x3f is all six bits.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x31 = 0x1 | 0x10 | 0x20. For dirty 0x8 (reset button only), 0x8 & 0x31 = 0 and
        // showCurves is left alone; for dirty 0x10 (new model), 0x10 & 0x31 = 0x10, so it is
        // re-read.
        if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showCurves
                        viewModelShowCurves = viewModel.getShowCurves();
                    }
            // Registering with null clears slot 0 when the model or its field is gone, so no
            // listener on an old observable remains.
            updateRegistration(0, viewModelShowCurves);


                    if (viewModelShowCurves != null) {
                        // read viewModel.showCurves.get()
                        viewModelShowCurvesGet = viewModelShowCurves.get();
                    }
        }
        // 0x32: curvesEnabled bit 0x2 plus model and invalidate bits.
        if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.curvesEnabled
                        viewModelCurvesEnabled = viewModel.getCurvesEnabled();
                    }
            updateRegistration(1, viewModelCurvesEnabled);


                    if (viewModelCurvesEnabled != null) {
                        // read viewModel.curvesEnabled.get()
                        viewModelCurvesEnabledGet = viewModelCurvesEnabled.get();
                    }
        }
        // 0x34: showCurvesTips bit 0x4 plus model and invalidate bits.
        if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showCurvesTips
                        viewModelShowCurvesTips = viewModel.getShowCurvesTips();
                    }
            updateRegistration(2, viewModelShowCurvesTips);


                    if (viewModelShowCurvesTips != null) {
                        // read viewModel.showCurvesTips.get()
                        viewModelShowCurvesTipsGet = viewModelShowCurvesTips.get();
                    }
        }
        // 0x38: resetButtonEnabled bit 0x8 plus model and invalidate bits.
        if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resetButtonEnabled
                        viewModelResetButtonEnabled = viewModel.getResetButtonEnabled();
                    }
            updateRegistration(3, viewModelResetButtonEnabled);


                    if (viewModelResetButtonEnabled != null) {
                        // read viewModel.resetButtonEnabled.get()
                        viewModelResetButtonEnabledGet = viewModelResetButtonEnabled.get();
                    }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x32L) != 0) {

        // The chart uses View.setEnabled while ivCancelPoint and ivUndo go through
        // BindingAdapters.setEnabled; all three take the same value.
        this.curvesChart.setEnabled(viewModelCurvesEnabledGet);
        com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivCancelPoint, viewModelCurvesEnabledGet);
        com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivUndo, viewModelCurvesEnabledGet);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // showCurves is used unchanged as a visibility constant; with no model the 0 default means
        // VISIBLE.
        this.layoutCurvesTips.setVisibility(viewModelShowCurvesGet);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // Disabled whenever the model or resetButtonEnabled is null.
        this.btnResetCurves.setEnabled(viewModelResetButtonEnabledGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // showCurvesTips must likewise hold a View visibility constant.
        this.tvCurvesTips.setVisibility(viewModelShowCurvesTipsGet);
    }
  }

  @NonNull
  public static FragmentCurvesTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast is valid only because the layout id is fragment_curves_titan.
    return (FragmentCurvesTitanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_curves_titan, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentCurvesTitanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root's layout params are dropped; bind then checks the tag.
    return bind(inflater.inflate(R.layout.fragment_curves_titan, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentCurvesTitanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Any other or missing tag throws RuntimeException, so a view from a different layout never
    // reaches the casts in the constructor.
    if (!"layout/fragment_curves_titan_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCurvesTitanBinding(bindingComponent, view);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.showCurves
      flag 1 (0x2L): viewModel.curvesEnabled
      flag 2 (0x4L): viewModel.showCurvesTips
      flag 3 (0x8L): viewModel.resetButtonEnabled
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
    flag mapping end*/
}
