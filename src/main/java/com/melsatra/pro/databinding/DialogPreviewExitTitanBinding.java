/*
 * Binds a dialog layout, made of a root RelativeLayout, a logo image and an exit button, to a
 * PreviewViewModelTitan. The root is shown or hidden from the model's showPreviewExit int, and
 * clicks on the exit button are sent to the model's onPreviewExit. setViewModel and the observable
 * callbacks in onFieldChange set bits in mDirtyFlags while holding the object's lock.
 * executeBindings later takes and clears those bits and updates only the views they cover.
 * Instances come from the static inflate and bind methods, which check the root view's layout tag
 * before constructing.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

public class DialogPreviewExitTitanBinding extends ViewDataBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // iv_logo goes into binding slot 2 so the constructor can find it by id; no expression is
    // bound to it.
    sViewsWithIds.put(R.id.iv_logo, 2);
  }

  // views
  @NonNull
  public final android.widget.Button btnExit;
  @NonNull
  public final android.widget.ImageView ivLogo;
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  // variables
  @Nullable
  private PreviewViewModelTitan mViewModel;

  /**
   * All bits start set, so everything counts as pending until the constructor calls invalidateAll.
   * The bits follow the mapping at the end of the class: 0x1 is showPreviewExit, 0x2 is the view
   * model and 0x4 is a full invalidate.
   */
  private long mDirtyFlags = -1L;

  public DialogPreviewExitTitanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the number of observable slots: slot 0 watches showPreviewExit and slot 1 watches the
    // view model.
    super(bindingComponent, root, 2);
    // 3 is the size of the view array: index 0 is the root, 1 the button and 2 the logo.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.btnExit = (android.widget.Button) bindings[1];
    // mapBindings has already used the button's layout tag to place it in the array, so the tag is
    // cleared here.
    this.btnExit.setTag(null);
    this.ivLogo = (android.widget.ImageView) bindings[2];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new OnClickListener(this, 1);
    // Runs last, after every view field and mCallback7 are assigned, because the first
    // executeBindings reads them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only 0x4. Every mask in executeBindings includes 0x4,
        // so the next pass refreshes everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit, including the 0x4 full-invalidate bit, means executeBindings has not
        // run since the last change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // 70 is the only variable id this binding accepts. Any other id is ignored and reported by
      // returning false.
      if (70 == variableId) {
          setViewModel((PreviewViewModelTitan) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable PreviewViewModelTitan ViewModel) {
    // Registers the model in slot 1 so that its notifications reach onFieldChange case 1.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(70);
    super.requestRebind();
  }
  @Nullable
  public PreviewViewModelTitan getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration: 0 for showPreviewExit and 1 for
    // the model.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowPreviewExit((android.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModel((PreviewViewModelTitan) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelShowPreviewExit(android.databinding.ObservableInt ViewModelShowPreviewExit, int fieldId) {
    // Only fieldId 0 marks the binding dirty. Returning true tells the base class that a rebind is
    // needed, and other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(PreviewViewModelTitan ViewModel, int fieldId) {
    // Only fieldId 0 on the model sets bit 0x2. A notification for any other property id changes
    // no flags.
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
      // The flags are copied and cleared under the lock. A change that arrives while views are
      // being updated sets fresh bits and is handled by the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableInt viewModelShowPreviewExit = null;
    int viewModelShowPreviewExitGet = 0;
    PreviewViewModelTitan viewModel = mViewModel;

    // 0x7 covers all three bits, so any pending change reloads the value. For example, after
    // invalidateAll, 0x4 & 0x7 = 0x4.
    if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPreviewExit
                    viewModelShowPreviewExit = viewModel.getShowPreviewExit();
                }
                // Slot 0 is re-registered on every pass. If the model now returns a different
                // ObservableInt, the new one replaces the old; with no model, null is registered.
                updateRegistration(0, viewModelShowPreviewExit);


                // With no model or no ObservableInt, the value stays 0, which is View.VISIBLE, so
                // the root is shown.
                if (viewModelShowPreviewExit != null) {
                    // read viewModel.showPreviewExit.get()
                    viewModelShowPreviewExitGet = viewModelShowPreviewExit.get();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
        // Runs only when the 0x4 bit is set, meaning after invalidateAll, so model changes alone
        // do not reattach the listener.
        this.btnExit.setOnClickListener(mCallback7);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // The int goes straight to setVisibility, so the model has to hold one of View's
        // visibility constants.
        this.mboundView0.setVisibility(viewModelShowPreviewExitGet);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    PreviewViewModelTitan viewModel = mViewModel;



    // sourceId is not checked; a click with no model set does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


        viewModel.onPreviewExit();
    }
  }
  @NonNull
  public static DialogPreviewExitTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogPreviewExitTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil creates the binding for this layout, and the cast narrows it to this class.
    return (DialogPreviewExitTitanBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_preview_exit_titan, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogPreviewExitTitanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogPreviewExitTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view is inflated without a parent, and bind then checks its tag.
    return bind(inflater.inflate(R.layout.dialog_preview_exit_titan, null, false), bindingComponent);
  }
  @NonNull
  public static DialogPreviewExitTitanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DialogPreviewExitTitanBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The tag must match this layout's root tag exactly. A view from any other layout, or one with
    // no tag, throws.
    if (!"layout/dialog_preview_exit_titan_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogPreviewExitTitanBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.showPreviewExit
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
