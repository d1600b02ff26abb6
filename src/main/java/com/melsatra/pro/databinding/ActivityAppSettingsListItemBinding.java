/*
 * Maps a settings-row layout into fields: the root LinearLayout at slot 0, and the name, value and
 * arrow views found by id at slots 1 to 3. The layout has no observed fields, so the only state is
 * the dirty-flag word. The constructor resets that word through invalidateAll, and executeBindings
 * clears it without touching any view. Callers fill the row themselves through the public fields.
 * The inflate overloads either go through DataBindingUtil with a parent, or inflate with no parent
 * and hand the view to bind, which requires the layout's root tag.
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

/**
 * Binds one row of the app settings list: a name, a value and an arrow, all found by id. The layout
 * declares no variables.
 */
public class ActivityAppSettingsListItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_value, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvValue;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ActivityAppSettingsListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, so onFieldChange never has a change to dispatch.
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three views with ids at 1 to 3; each cast must match
        // the view at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvValue = (android.widget.TextView) bindings[2];
        this.ivArrow = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting word to flag 0, the only flag this layout has, and
                // asks for one pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This turns false after the first executeBindings pass; in this class, only
            // invalidateAll sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, including ids this layout does not declare, and stores nothing,
        // so a caller cannot use the result to tell whether an id belongs here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false, because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the word cleared under the lock; the snapshot is then
            // applied to no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAppSettingsListItemBinding>inflate(inflater, R.layout.activity_app_settings_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_app_settings_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppSettingsListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_app_settings_list_item_0 passes. Any other tag, or no
        // tag, throws a RuntimeException whose message shows the tag that was found.
        if (!"layout/activity_app_settings_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAppSettingsListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
