/*
 * Binds a recording dialog layout to a PreviewViewModel2. The root's visibility follows
 * showRecordingDialog, a TextView shows exitingAlsoStop, and two buttons show the exitButContinue
 * and exitAndStop labels. Each of the five observable slots (four model fields plus the model
 * itself) owns one dirty bit, and 0x20 marks a full invalidate. executeBindings clears the flags,
 * then tests each view against a mask made of that view's own bit, the model bit 0x8 and 0x20, so
 * a change to one string refreshes only its view. No click listeners are set here.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

public class DialogRecording2Binding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The logo goes into slot 4 so it can be found by id; no expression is bound to it.
    sViewsWithIds.put(R.id.iv_logo, 4);
  }

  // views
  @NonNull
  public final android.widget.Button btnRecordExitAndContinue;
  @NonNull
  public final android.widget.Button btnRecordExitAndStop;
  @NonNull
  public final android.widget.ImageView ivLogo;
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  // variables
  @Nullable
  private PreviewViewModel2 mViewModel;

  /**
   * Bits follow the mapping at the end of the class. -1 leaves everything pending until the
   * constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DialogRecording2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of observable slots that onFieldChange dispatches on.
    super(bindingComponent, root, 5);
    // 5 is the size of the view array: 0 root, 1 text, 2 stop button, 3 continue button, 4 logo.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.btnRecordExitAndContinue = (android.widget.Button) bindings[3];
    this.btnRecordExitAndContinue.setTag(null);
    this.btnRecordExitAndStop = (android.widget.Button) bindings[2];
    this.btnRecordExitAndStop.setTag(null);
    this.ivLogo = (android.widget.ImageView) bindings[4];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Called after all view fields are assigned, so the first pass can write to them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 alone is enough, because every mask in executeBindings includes it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Only variable id 70 is accepted; any other id returns false.
      if (70 == variableId) {
          setViewModel((PreviewViewModel2) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable PreviewViewModel2 ViewModel) {
    // The model goes into slot 3, whose changes set bit 0x8.
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Nullable
  public PreviewViewModel2 getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n sets bit 1<<n. For example, slot 4 (exitAndStop) sets 0x10 and slot 3 (the model)
    // sets 0x8.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowRecordingDialog((android.databinding.ObservableInt) object, fieldId);
      case 1 :
        // The unchecked cast relies on slot 1 only ever being registered with exitButContinue's
        // ObservableField.
        return onChangeViewModelExitButContinue((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelExitingAlsoStop((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModel((PreviewViewModel2) object, fieldId);
      case 4 :
        return onChangeViewModelExitAndStop((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelShowRecordingDialog(android.databinding.ObservableInt ViewModelShowRecordingDialog, int fieldId) {
    // Only fieldId 0 marks the binding dirty; any other id returns false and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExitButContinue(android.databinding.ObservableField<java.lang.String> ViewModelExitButContinue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExitingAlsoStop(android.databinding.ObservableField<java.lang.String> ViewModelExitingAlsoStop, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(PreviewViewModel2 ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExitAndStop(android.databinding.ObservableField<java.lang.String> ViewModelExitAndStop, int fieldId) {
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
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes made during this pass are kept
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableField<java.lang.String> viewModelExitButContinue = null;
    java.lang.String viewModelExitingAlsoStopGet = null;
    java.lang.String viewModelExitAndStopGet = null;
    android.databinding.ObservableInt viewModelShowRecordingDialog = null;
    com.melsatra.pro.viewmodel.pro2.PreviewViewModel2 viewModel = mViewModel;
    int viewModelShowRecordingDialogGet = 0;
    java.lang.String viewModelExitButContinueGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelExitAndStop = null;
    android.databinding.ObservableField<java.lang.String> viewModelExitingAlsoStop = null;

    // 0x3f is all six bits, so when nothing is dirty the reads are skipped entirely.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x29 = 0x20 | 0x8 | 0x1. If only exitButContinue changed (flags 0x2), then 0x2 & 0x29 =
        // 0 and this block is skipped.
        if ((dirtyFlags & 0x29L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showRecordingDialog
                    viewModelShowRecordingDialog = viewModel.getShowRecordingDialog();
                }
                // Re-registering slot 0 on each pass moves the observation to whatever
                // ObservableInt the current model returns, or to null.
                updateRegistration(0, viewModelShowRecordingDialog);


                // If the read is skipped, the value stays 0, which is View.VISIBLE.
                if (viewModelShowRecordingDialog != null) {
                    // read viewModel.showRecordingDialog.get()
                    viewModelShowRecordingDialogGet = viewModelShowRecordingDialog.get();
                }
        }
        // 0x2a = 0x20 | 0x8 | 0x2: a full invalidate, a model change or an exitButContinue change.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.exitButContinue
                    viewModelExitButContinue = viewModel.getExitButContinue();
                }
                // Slot 1 follows the current exitButContinue field.
                updateRegistration(1, viewModelExitButContinue);


                // With no model or no field, the label value stays null.
                if (viewModelExitButContinue != null) {
                    // read viewModel.exitButContinue.get()
                    viewModelExitButContinueGet = viewModelExitButContinue.get();
                }
        }
        // 0x2c = 0x20 | 0x8 | 0x4: a full invalidate, a model change or an exitingAlsoStop change.
        if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.exitingAlsoStop
                    viewModelExitingAlsoStop = viewModel.getExitingAlsoStop();
                }
                updateRegistration(2, viewModelExitingAlsoStop);


                if (viewModelExitingAlsoStop != null) {
                    // read viewModel.exitingAlsoStop.get()
                    viewModelExitingAlsoStopGet = viewModelExitingAlsoStop.get();
                }
        }
        // 0x38 = 0x20 | 0x10 | 0x8: a full invalidate, an exitAndStop change or a model change.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.exitAndStop
                    viewModelExitAndStop = viewModel.getExitAndStop();
                }
                // Slot 4 follows the current exitAndStop field.
                updateRegistration(4, viewModelExitAndStop);


                if (viewModelExitAndStop != null) {
                    // read viewModel.exitAndStop.get()
                    viewModelExitAndStopGet = viewModelExitAndStop.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x2aL) != 0) {
        // Uses the same mask as the read above, so the button is written only when its value was
        // just reloaded. An unread value is never applied as null.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRecordExitAndContinue, viewModelExitButContinueGet);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.btnRecordExitAndStop, viewModelExitAndStopGet);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // The int goes straight to setVisibility, so the model has to hold one of View's
        // visibility constants.
        this.mboundView0.setVisibility(viewModelShowRecordingDialogGet);
    }
    if ((dirtyFlags & 0x2cL) != 0) {
        // The TextView under index 1 gets exitingAlsoStop, under mask 0x2c.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelExitingAlsoStopGet);
    }
  }
  @NonNull
  public static DialogRecording2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecording2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil creates the binding for dialog_recording2, and the cast narrows it to this
    // class.
    return (DialogRecording2Binding) DataBindingUtil.inflate(inflater, R.layout.dialog_recording2, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogRecording2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecording2Binding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view is inflated without a parent, and bind checks its tag before constructing.
    return bind(inflater.inflate(R.layout.dialog_recording2, null, false), bindingComponent);
  }
  @NonNull
  public static DialogRecording2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecording2Binding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a view whose tag exactly matches this layout's root tag is accepted; anything else
    // throws.
    if (!"layout/dialog_recording2_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogRecording2Binding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.showRecordingDialog
      flag 1 (0x2L): viewModel.exitButContinue
      flag 2 (0x4L): viewModel.exitingAlsoStop
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): viewModel.exitAndStop
      flag 5 (0x20L): null
    flag mapping end*/
}
