/*
 * Shows one Info record as a name/value row of two TextViews. setInfo stores the record, starts
 * observing it and sets a dirty bit. executeBindings later copies the record's name and value into
 * the two TextViews, or passes null to both when no record is set. Both include and id tables are
 * null, so every view is located through its binding tag.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatra.pro.R;

public class ActivityInfoListItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvValue;
    // variables
    @Nullable
    private com.melsatra.pro.model.Info mInfo;

    public ActivityInfoListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the Info record.
        super(bindingComponent, root, 1);
        // Three slots: 0 for the root row, 1 for tvName and 2 for tvValue. With both tables null,
        // each view is found through its binding tag, and that tag is cleared once the view is
        // stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvValue = (android.widget.TextView) bindings[2];
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 tests in executeBindings, so a full refresh
                // rewrites both texts.
                mDirtyFlags = 0x2L;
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
        // Id 30 is the one setInfo reports through notifyPropertyChanged. Other ids return false,
        // and a value that is not an Info under id 30 throws ClassCastException.
        if (30 == variableId) {
            setInfo((com.melsatra.pro.model.Info) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.melsatra.pro.model.Info Info) {
        // Observing the record in slot 0 lets a later notification from it mark the row dirty
        // through onChangeInfo.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.model.Info getInfo() {
        return mInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.melsatra.pro.model.Info) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfo(com.melsatra.pro.model.Info Info, int fieldId) {
        // Only fieldId 0, a notification that the whole record changed, sets bit 0x1;
        // property-specific ids return false and do not refresh the row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset under the lock, so changes made during the pass set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melsatra.pro.model.Info info = mInfo;
        java.lang.String infoName = null;
        java.lang.String infoValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // With no record both strings stay null, and the TextViews are handed null
                    // instead of keeping the previous record's text.
                    if (info != null) {
                        // read info.name
                        infoName = info.getName();
                        // read info.value
                        infoValue = info.getValue();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together whenever any bit is set; for example, flags 0x1 from
            // setInfo rewrite the name and the value alike.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, infoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, infoValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInfoListItemBinding) DataBindingUtil.inflate(inflater, R.layout.activity_info_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_info_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInfoListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_info_list_item carries this tag; any other view is rejected
        // with a RuntimeException.
        if (!"layout/activity_info_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInfoListItemBinding(bindingComponent, view);
    }
}
