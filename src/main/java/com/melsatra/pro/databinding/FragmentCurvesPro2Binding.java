/*
 * Binds the fragment_curves_pro2 layout's views to a CurvesViewModel2 and keeps them in step with
 * four of its observable fields. The static inflate and bind methods build an instance from a root
 * whose tag matches the layout. The constructor takes the views from the mapped array and marks
 * everything dirty. onFieldChange sets one bit per changed source in mDirtyFlags; executeBindings
 * later takes and clears those bits, re-reads only the affected fields, re-registers listeners on
 * them and writes the values into the views. Code that touches mDirtyFlags after field
 * initialization does so while holding the instance lock.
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
import com.melsatra.pro.viewmodel.pro2.CurvesViewModel2;

public class FragmentCurvesPro2Binding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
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
   * Private, so only executeBindings changes it; its visibility follows showCurves.
   */
  @NonNull
  private final android.widget.RelativeLayout layoutCurvesTips;
  /**
   * Private as well; its enabled state follows resetButtonEnabled.
   */
  @NonNull
  private final android.widget.Button btnResetCurves;
  @NonNull
  public final android.widget.TextView tvCurvesTips;
  // variables
  @Nullable
  private CurvesViewModel2 mViewModel;

  public FragmentCurvesPro2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 5 sizes the listener slots for local ids 0–4 used by updateRegistration, and 8 is the
    // number of view slots mapBindings fills; tagged views have their tags cleared once mapped,
    // while ivShade keeps its own. invalidateAll runs last so the first pass starts only after
    // every final field is assigned.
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
        // Sets only flag 5 (0x20) rather than all bits, which is enough: every mask in
        // executeBindings (0x31, 0x32, 0x34, 0x38) includes 0x20, so all four fields are re-read
        // and re-applied.
        mDirtyFlags = 0x20L;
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
    // Only variable id 70 is accepted, and the value is cast to CurvesViewModel2, so a wrong type
    // under that id throws ClassCastException; any other id returns false and changes nothing.
    if (70 == variableId) {
      setViewModel((CurvesViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CurvesViewModel2 ViewModel) {
    // Moves the slot 4 listener to the new model before storing it, so the old model's
    // notifications stop reaching onChangeViewModel; null unbinds, and the next pass writes
    // visibility 0 (View.VISIBLE) and enabled false.
    updateRegistration(4, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 4 (0x10) is in every field mask, so a new model forces all four fields to be re-read
      // from it.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Nullable
  public CurvesViewModel2 getViewModel() {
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
        return onChangeViewModel((CurvesViewModel2) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler reacts only to fieldId 0, which observable primitives send for any value change,
   * and sets its own bit; other ids return false.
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
   * Only a whole-model notification (fieldId 0) sets flag 4; per-property notifications are
   * ignored because the fields are watched directly in slots 0–3.
   */
  private boolean onChangeViewModel(CurvesViewModel2 ViewModel, int fieldId) {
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
    // Copying and zeroing the mask in one locked step means a change arriving while views are
    // updated sets a fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelShowCurvesGet = 0;
    android.databinding.ObservableBoolean viewModelCurvesEnabled = null;
    boolean viewModelCurvesEnabledGet = false;
    android.databinding.ObservableInt viewModelShowCurves = null;
    int viewModelShowCurvesTipsGet = 0;
    CurvesViewModel2 viewModel = mViewModel;
    android.databinding.ObservableBoolean viewModelResetButtonEnabled = null;
    boolean viewModelResetButtonEnabledGet = false;
    android.databinding.ObservableInt viewModelShowCurvesTips = null;

    // 0x3f covers all six flags, so this skips the reads only when nothing is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x31 is the showCurves bit 0x1 plus model bit 0x10 plus invalidate bit 0x20; with dirty
        // 0x4 (tips only), 0x4 & 0x31 = 0, so showCurves is neither re-read nor re-registered.
        if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showCurves
                        viewModelShowCurves = viewModel.getShowCurves();
                    }
            // Runs even with a null observable, so a stale listener in slot 0 from an earlier
            // model is dropped.
            updateRegistration(0, viewModelShowCurves);


                    if (viewModelShowCurves != null) {
                        // read viewModel.showCurves.get()
                        viewModelShowCurvesGet = viewModelShowCurves.get();
                    }
        }
        // 0x32 is curvesEnabled's bit 0x2 with the model and invalidate bits.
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
        // 0x34 is showCurvesTips's bit 0x4 with the model and invalidate bits.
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
        // 0x38 is resetButtonEnabled's bit 0x8 with the model and invalidate bits.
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

        // One value drives three views: the chart through View.setEnabled, and ivCancelPoint and
        // ivUndo through BindingAdapters.setEnabled.
        this.curvesChart.setEnabled(viewModelCurvesEnabledGet);
        com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivCancelPoint, viewModelCurvesEnabledGet);
        com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivUndo, viewModelCurvesEnabledGet);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // The int goes straight in as a visibility constant, so showCurves must hold View.VISIBLE,
        // INVISIBLE or GONE; with no model it is 0, which is VISIBLE.
        this.layoutCurvesTips.setVisibility(viewModelShowCurvesGet);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // False whenever the model or its field is null.
        this.btnResetCurves.setEnabled(viewModelResetButtonEnabledGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // Same contract as showCurves: the stored int must be a View visibility constant.
        this.tvCurvesTips.setVisibility(viewModelShowCurvesTipsGet);
    }
  }

  @NonNull
  public static FragmentCurvesPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil chooses the binding class from the layout id, so the cast holds only for
    // fragment_curves_pro2.
    return (FragmentCurvesPro2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_curves_pro2, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentCurvesPro2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the root's layout params are dropped, then validates the root
    // through bind.
    return bind(inflater.inflate(R.layout.fragment_curves_pro2, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentCurvesPro2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentCurvesPro2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A missing or different tag, such as one from another layout, throws RuntimeException before
    // any view cast is attempted.
    if (!"layout/fragment_curves_pro2_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCurvesPro2Binding(bindingComponent, view);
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
