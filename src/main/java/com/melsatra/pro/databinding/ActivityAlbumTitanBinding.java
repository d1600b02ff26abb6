/*
 * Maps the views of activity_album_titan into fields from a 13-slot array and holds an
 * AlbumViewModel. A dirty-flag word records pending work: the constructor clears the tags of the
 * three unnamed containers, then calls invalidateAll, which sets bit 0x2 and asks for a rebind.
 * Each executeBindings pass reads and clears that word under the lock. inflate and bind are the
 * ways in, and both end in a check of the root's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatra.pro.viewmodel.AlbumViewModel;
import com.melsatra.titan.R;

/**
 * Binding for the activity_album_titan layout. It holds views by slot and an AlbumViewModel variable,
 * but executeBindings writes nothing to the views, so the view model is only stored.
 */
public class ActivityAlbumTitanBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 0 to 2 have no id entry; mapBindings fills them, and the constructor casts them and
    // clears their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_select_menu, 3);
    sViewsWithIds.put(R.id.layout_storage_no_sdcard, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.iv_select, 6);
    sViewsWithIds.put(R.id.layout_show_popup_menu, 7);
    sViewsWithIds.put(R.id.tv_current_storage, 8);
    sViewsWithIds.put(R.id.tv_current_capacity, 9);
    sViewsWithIds.put(R.id.tv_current_tips, 10);
    sViewsWithIds.put(R.id.layout_loading, 11);
    sViewsWithIds.put(R.id.pb_loading, 12);
  }
  // views
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final LinearLayout layoutLoading;
  @Nullable
  public final View layoutSelectMenu;
  @NonNull
  public final RelativeLayout layoutShowPopupMenu;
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
  @NonNull
  public final TextView tvCurrentCapacity;
  @NonNull
  public final TextView tvCurrentStorage;
  @NonNull
  public final TextView tvCurrentTips;
  // variables
  @Nullable
  private AlbumViewModel mViewModel;
  /**
   * All bits start set, and the constructor's invalidateAll then narrows the word to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityAlbumTitanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves one observed-field slot, index 0, which onFieldChange sends to
    // onChangeViewModel.
    super(bindingComponent, root, 1);
    // The 13 slots are: the root container at 0, two more containers at 1 and 2, and the ten views
    // with ids at 3 to 12. Each cast below must match the view at its slot, or the constructor
    // throws a ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.ivSelect = (ImageView) bindings[6];
    this.layoutLoading = (LinearLayout) bindings[11];
    this.layoutSelectMenu = (View) bindings[3];
    this.layoutShowPopupMenu = (RelativeLayout) bindings[7];
    this.layoutStorageNoSdcard = (View) bindings[4];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.pbLoading = (ProgressBar) bindings[12];
    this.toolbar = (Toolbar) bindings[5];
    this.tvCurrentCapacity = (TextView) bindings[9];
    this.tvCurrentStorage = (TextView) bindings[8];
    this.tvCurrentTips = (TextView) bindings[10];
    // Tags the root so that the binding can later be found again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is assigned, not OR-ed: a full invalidation replaces any single-change bit
        // that was set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This stays true from construction until the first pass, and becomes true again whenever
        // a change bit is set.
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
          setViewModel((AlbumViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable AlbumViewModel ViewModel) {
    // Setting a view model marks nothing dirty and schedules no rebind, so hasPendingBindings does
    // not change.
    this.mViewModel = ViewModel;
  }
  @Nullable
  public AlbumViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only slot. Any other slot, and any field id other than 0 in onChangeViewModel,
    // returns false, which reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((AlbumViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(AlbumViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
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
        // The snapshot and the clear happen under the lock, so a change that arrives during the
        // pass sets a fresh bit for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ActivityAlbumTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Passing a parent lets the root take its layout params from that parent even when
    // attachToRoot is false.
    return DataBindingUtil.<ActivityAlbumTitanBinding>inflate(inflater, com.melsatra.pro.R.layout.activity_album_titan, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityAlbumTitanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // This inflates with no parent, so the root's layout_ attributes have nothing to apply to. It
    // then goes through bind, and so through the tag check.
    return bind(inflater.inflate(com.melsatra.pro.R.layout.activity_album_titan, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityAlbumTitanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAlbumTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag "layout/activity_album_titan_0". A view with another tag or no tag
    // fails with a RuntimeException.
    if (!"layout/activity_album_titan_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAlbumTitanBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
