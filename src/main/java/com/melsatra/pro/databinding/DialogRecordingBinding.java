/*
 * Binds a recording dialog layout to a PreviewViewModel, tying the root RelativeLayout's
 * visibility to the model's showRecordingDialog ObservableInt. The logo and the two buttons are
 * exposed as fields found by id, with no expressions bound to them. The flags use bit 0x1 for
 * showRecordingDialog, 0x2 for the model and 0x4 for a full invalidate. executeBindings takes and
 * clears them and reloads and applies the visibility whenever any of the three is set.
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
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

public class DialogRecordingBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The logo goes into slot 1 so the constructor can find it by id.
    sViewsWithIds.put(R.id.iv_logo, 1);
    // These two button ids come from com.melsatra.titan.R rather than this module's R. Like
    // iv_logo, they are only looked up by id and never bound.
    sViewsWithIds.put(com.melsatra.titan.R.id.btn_record_exit_and_stop, 2);
    sViewsWithIds.put(com.melsatra.titan.R.id.btn_record_exit_and_continue, 3);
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

  // variables
  @Nullable
  private PreviewViewModel mViewModel;

  /**
   * Starts with all bits set, so a binding is pending until invalidateAll replaces this with 0x4.
   */
  private long mDirtyFlags = -1L;

  public DialogRecordingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of observable slots: slot 0 is showRecordingDialog and slot 1 is the model.
    super(bindingComponent, root, 2);
    // 4 is the size of the view array: 0 root, 1 logo, 2 stop button, 3 continue button.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.btnRecordExitAndContinue = (android.widget.Button) bindings[3];
    // Only the root has its tag cleared below; the buttons and the logo keep whatever tag the
    // layout gave them.
    this.btnRecordExitAndStop = (android.widget.Button) bindings[2];
    this.ivLogo = (android.widget.ImageView) bindings[1];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called after all view fields are assigned, so the first pass can use mboundView0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough, because the 0x7 masks in executeBindings include it.
        mDirtyFlags = 0x4L;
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
          setViewModel((PreviewViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable PreviewViewModel ViewModel) {
    // The model goes into slot 1, whose changes set bit 0x2.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        // The bit is set under the lock that executeBindings uses to read and clear the flags.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Nullable
  public PreviewViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration: 0 for showRecordingDialog and 1
    // for the model.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowRecordingDialog((android.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModel((PreviewViewModel) object, fieldId);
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
  private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
    // Only fieldId 0 on the model sets 0x2; other property ids leave the flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock, so changes made during the pass are kept
      // for the next one.
      mDirtyFlags = 0;
    }
    android.databinding.ObservableInt viewModelShowRecordingDialog = null;
    com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;
    int viewModelShowRecordingDialogGet = 0;

    // 0x7 is all three bits, so any change reloads the value. For example, flags 0x1 give 0x1 &
    // 0x7 = 0x1.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showRecordingDialog
                    viewModelShowRecordingDialog = viewModel.getShowRecordingDialog();
                }
                // Re-registering slot 0 on each pass moves the observation to whatever
                // ObservableInt the current model returns, or to null.
                updateRegistration(0, viewModelShowRecordingDialog);


                // With no model or no ObservableInt, the value stays 0, which is View.VISIBLE.
                if (viewModelShowRecordingDialog != null) {
                    // read viewModel.showRecordingDialog.get()
                    viewModelShowRecordingDialogGet = viewModelShowRecordingDialog.get();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // The int goes straight to setVisibility, so the model has to hold one of View's
        // visibility constants.
        this.mboundView0.setVisibility(viewModelShowRecordingDialogGet);
    }
  }
  @NonNull
  public static DialogRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil creates the binding for dialog_recording, and the cast narrows it to this
    // class.
    return (DialogRecordingBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_recording, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view is inflated without a parent, and bind then checks its tag.
    return bind(inflater.inflate(R.layout.dialog_recording, null, false), bindingComponent);
  }
  @NonNull
  public static DialogRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogRecordingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a view whose tag exactly matches this layout's root tag is accepted; anything else
    // throws.
    if (!"layout/dialog_recording_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogRecordingBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.showRecordingDialog
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
