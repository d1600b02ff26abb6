/*
 * Binds the album screen variant that includes speed-test views to typed fields. Construction maps
 * the views into an array, copies eleven id views and three tag-found views into fields, and then
 * invalidates the binding. An AlbumViewModel is attached through setVariable or setViewModel.
 * Reports of change on it set a dirty bit that hasPendingBindings sees and that executeBindings
 * takes and clears under the lock. Static inflate and bind overloads create instances, and each
 * path that starts from a bare view checks the root tag first.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melsatra.pro.viewmodel.AlbumViewModel;
import com.melsatra.titan.R;

public class ActivityAlbumBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids get slots 3 to 13 in this order. For example, layout_speed_testing is put at 5 and read
    // back into layoutSpeedTesting, while the failed view sits at 6, so field order and slot order
    // differ.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_select_menu, 3);
    sViewsWithIds.put(R.id.layout_speed_test, 4);
    sViewsWithIds.put(R.id.layout_speed_testing, 5);
    sViewsWithIds.put(R.id.layout_speed_test_failed, 6);
    sViewsWithIds.put(R.id.layout_speed_test_success, 7);
    sViewsWithIds.put(R.id.layout_storage_no_sdcard, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.iv_select, 10);
    sViewsWithIds.put(R.id.iv_speed_test, 11);
    sViewsWithIds.put(R.id.layout_loading, 12);
    sViewsWithIds.put(R.id.pb_loading, 13);
  }
  // views
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final ImageView ivSpeedTest;
  @NonNull
  public final LinearLayout layoutLoading;
  @Nullable
  public final View layoutSelectMenu;
  @Nullable
  public final View layoutSpeedTest;
  @Nullable
  public final View layoutSpeedTestFailed;
  @Nullable
  public final View layoutSpeedTestSuccess;
  @Nullable
  public final View layoutSpeedTesting;
  @Nullable
  public final View layoutStorageNoSdcard;
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final FrameLayout mboundView2;
  @NonNull
  public final ProgressBar pbLoading;
  @NonNull
  public final Toolbar toolbar;
  // variables
  @Nullable
  private AlbumViewModel mViewModel;
  /**
   * Every bit is set at first, so the binding reads as pending even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field slot is reserved, and onFieldChange maps its index 0 to the view model.
    super(bindingComponent, root, 1);
    // 14 is the array length: the three tag-found views plus the eleven ids above.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.ivSelect = (ImageView) bindings[10];
    this.ivSpeedTest = (ImageView) bindings[11];
    this.layoutLoading = (LinearLayout) bindings[12];
    this.layoutSelectMenu = (View) bindings[3];
    this.layoutSpeedTest = (View) bindings[4];
    this.layoutSpeedTestFailed = (View) bindings[6];
    this.layoutSpeedTestSuccess = (View) bindings[7];
    this.layoutSpeedTesting = (View) bindings[5];
    this.layoutStorageNoSdcard = (View) bindings[8];
    this.mboundView0 = (FrameLayout) bindings[0];
    // The marker tag exists only for mapBindings to locate the view and is removed once the view
    // is stored.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.pbLoading = (ProgressBar) bindings[13];
    this.toolbar = (Toolbar) bindings[9];
    // Attaches this binding to the root view so that it can later be looked up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the pending bits with 0x2 alone, and requestRebind then schedules a binding
        // pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit, the view-model bit 0x1 included, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 70 is the generated id of the viewModel variable
      if (70 == variableId) {
          // A non-null variable of any other type fails this cast with ClassCastException.
          setViewModel((AlbumViewModel) variable);
      }
      else {
          // Unknown ids leave this binding unchanged and report false.
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable AlbumViewModel ViewModel) {
    // Keeps the reference only; it raises no dirty bit and requests no rebind.
    this.mViewModel = ViewModel;
  }
  @Nullable
  public AlbumViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Only slot 0 exists, so any other slot reports that no rebind is needed.
            return onChangeViewModel((AlbumViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(AlbumViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // The bit is ORed in so that bits set earlier, such as 0x2 from invalidateAll, stay
            // pending.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and zeroing happen in one locked step, so a bit set by a concurrent change lands
        // in the next pass rather than being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityAlbumBinding>inflate(inflater, com.melsatra.pro.R.layout.activity_album, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the new view goes through bind and must pass the same tag
    // check.
    return bind(inflater.inflate(com.melsatra.pro.R.layout.activity_album, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged for this layout is accepted; any other tag, or none, makes the method
    // throw instead of building a binding.
    if (!"layout/activity_album_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAlbumBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
