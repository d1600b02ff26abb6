/*
 * Wraps an activity_main view tree, first checking its layout tag, and stores the root
 * LinearLayout plus six id-mapped children in final fields filled once in the constructor. With no
 * variables and no observed fields, the dirty flags are the only state. The constructor ends by
 * calling invalidateAll, which sets one bit and requests a rebind. executeBindings later clears
 * that bit without touching any view, and hasPendingBindings reports true until it has run.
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
 * Binds activity_main, the launcher: host, connection state, progress and the three buttons, all
 * found by id. The layout declares no variables.
 */
public class ActivityMainBinding extends ViewDataBinding  {

    /**
     * With no included layouts, mapBindings resolves every slot from this view tree alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array mapBindings returns. Index 0 is the root, so the
     * six ids take 1 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_host, 1);
        sViewsWithIds.put(R.id.tv_connect_state, 2);
        sViewsWithIds.put(R.id.pb_loading, 3);
        sViewsWithIds.put(R.id.btn_connect, 4);
        sViewsWithIds.put(R.id.btn_qr_code, 5);
        sViewsWithIds.put(R.id.btn_language, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView tvHost;
    @NonNull
    public final android.widget.TextView tvConnectState;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final android.widget.Button btnConnect;
    @NonNull
    public final android.widget.Button btnQrCode;
    @NonNull
    public final android.widget.Button btnLanguage;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // The count 7 is the root slot plus the six indices in sViewsWithIds, so adding a view
        // means raising both.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tvHost = (android.widget.TextView) bindings[1];
        this.tvConnectState = (android.widget.TextView) bindings[2];
        this.pbLoading = (android.widget.ProgressBar) bindings[3];
        this.btnConnect = (android.widget.Button) bindings[4];
        this.btnQrCode = (android.widget.Button) bindings[5];
        this.btnLanguage = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full rebind. Assigning instead of OR-ing also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only executeBindings resets the flags to 0, so this is true from construction until
            // the next binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so every callback returns false and no rebind is scheduled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the same lock invalidateAll uses, so a request that
        // arrives during the swap waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or a different one fails this equals check and throws, so only a view
        // carrying exactly this tag is wrapped.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
