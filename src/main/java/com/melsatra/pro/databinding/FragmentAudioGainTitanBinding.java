/*
 * Binds a PreviewViewModelTitan to an audio-gain panel made of a root LinearLayout, left and right
 * ImageViews, a DiscreteSeekBar and a gain TextView. The view model (local field 1) and its
 * showAudioGain ObservableInt (local field 0) are observed; their change callbacks only set bits
 * in mDirtyFlags, and requestRebind later runs executeBindings, which takes and clears those bits
 * and updates only the views whose mask they touch. The static inflate and bind methods build
 * instances, and bind rejects any view that is not this layout's tagged root.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentAudioGainTitanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the binding array for views located by id rather than by binding
     * tag; only the gain name TextView, in slot 5, is found this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached click listener, created lazily in executeBindings and re-pointed at the current view
     * model on each rebind instead of being reallocated.
     */
    private OnClickListenerImpl1 mViewModelOnLeftAudioGainClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnRightAudioGainClickAndroidViewViewOnClickListener;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivLeftAudioGain;
    @NonNull
    public final ImageView ivRightAudioGain;
    @NonNull
    public final DiscreteSeekBar sbAudioGain;
    @NonNull
    public final TextView tvAudioGain;
    @NonNull
    public final TextView tvAudioGainName;
    /**
     * Change bits: 1 showAudioGain value, 2 view model replaced or fully changed, 4 view model
     * field 7, 8 view model field 47, 16 full invalidation. It starts at -1, meaning all bits set,
     * until the constructor's invalidateAll sets it to 16.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private PreviewViewModelTitan mViewModel;

    static {
        // Slot 5 matches bindings[5] below; this TextView has no bound expression, so the
        // constructor never clears its tag.
        sViewsWithIds.put(R.id.tv_audio_gain_name, 5);
    }

    public FragmentAudioGainTitanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable local fields, ids 0 and 1, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Fills a 6-slot array, indexes 0 to 5, with the layout's views; the casts below rely on
        // this slot order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLeftAudioGain = (ImageView) bindings[1];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.ivLeftAudioGain.setTag(null);
        this.ivRightAudioGain = (ImageView) bindings[3];
        this.ivRightAudioGain.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbAudioGain = (DiscreteSeekBar) bindings[2];
        this.sbAudioGain.setTag(null);
        this.tvAudioGain = (TextView) bindings[4];
        this.tvAudioGain.setTag(null);
        this.tvAudioGainName = (TextView) bindings[5];
        setRootTag(root);
        // Schedules a first full bind so the views show the view model's values once one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask in executeBindings (18, 19, 22, 26), so this forces every
            // view to be refreshed.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 70 is the variable id handled here; any other id returns false so the caller knows the
        // variable was not taken.
        if (70 == variableId) {
            setViewModel((PreviewViewModelTitan) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModelTitan ViewModel) {
        // Moves observation of local field 1 from the previous view model to this one; a null
        // model just removes it.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 is in every mask, so a new view model refreshes every bound view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModelTitan getViewModel() {
        return this.mViewModel;
    }

    /**
     * localFieldId matches the ids given to updateRegistration; returning true tells the base
     * class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowAudioGain((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModel((PreviewViewModelTitan) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowAudioGain(ObservableInt ObservableInt, int fieldId) {
        // Only field id 0, the value of the ObservableInt, marks the panel's visibility dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModel(PreviewViewModelTitan ViewModel, int fieldId) {
        // Field 0 (whole object) sets bit 2 and refreshes everything; field 7 sets bit 4, which
        // only the gain mask 22 contains; field 47 sets bit 8, which only the listener mask 26
        // contains; any other field is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 47) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelAudioGain = 0;
        DiscreteSeekBar.OnProgressChangeListener progressChangeListener = null;
        // Taking and clearing the bits under the lock means changes that arrive while binding set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String audioGainText = null;
        OnClickListenerImpl onClickListenerImplValue = null;
        OnClickListenerImpl1 onClickListenerImpl1Value = null;
        int viewModelShowAudioGainGet = 0;
        PreviewViewModelTitan viewModel = this.mViewModel;
        // 31 is 1|2|4|8|16, the union of every mask used below.
        if ((31 & dirtyFlags) != 0) {
            // Example: only field 47 changed, so flags are 8; 8 & 26 is non-zero, while 8 & 19, 8
            // & 18 and 8 & 22 are 0, so only the seek bar's progress listener is set again.
            if ((dirtyFlags & 26) != 0 && viewModel != null) {
                progressChangeListener = viewModel.getProgressChangeListener();
            }
            if ((dirtyFlags & 19) != 0) {
                ObservableInt viewModelShowAudioGain = null;
                if (viewModel != null) {
                    viewModelShowAudioGain = viewModel.getShowAudioGain();
                }
                // Re-registering local field 0 on each pass moves observation to the ObservableInt
                // of the current view model, or drops it when there is none.
                updateRegistration(0, viewModelShowAudioGain);
                if (viewModelShowAudioGain != null) {
                    viewModelShowAudioGainGet = viewModelShowAudioGain.get();
                }
            }
            // With no view model both listener values stay null, so the clicks on the two images
            // are detached at the assignments below.
            if ((dirtyFlags & 18) != 0 && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl;
                if (this.mViewModelOnRightAudioGainClickAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl = new OnClickListenerImpl();
                    this.mViewModelOnRightAudioGainClickAndroidViewViewOnClickListener = onClickListenerImpl;
                } else {
                    onClickListenerImpl = this.mViewModelOnRightAudioGainClickAndroidViewViewOnClickListener;
                }
                onClickListenerImplValue = onClickListenerImpl.setValue(viewModel);
                OnClickListenerImpl1 onClickListenerImpl1;
                if (this.mViewModelOnLeftAudioGainClickAndroidViewViewOnClickListener == null) {
                    onClickListenerImpl1 = new OnClickListenerImpl1();
                    this.mViewModelOnLeftAudioGainClickAndroidViewViewOnClickListener = onClickListenerImpl1;
                } else {
                    onClickListenerImpl1 = this.mViewModelOnLeftAudioGainClickAndroidViewViewOnClickListener;
                }
                onClickListenerImpl1Value = onClickListenerImpl1.setValue(viewModel);
            }
            if ((dirtyFlags & 22) != 0) {
                if (viewModel != null) {
                    viewModelAudioGain = viewModel.getAudioGain();
                }
                // With a null view model the gain stays 0, so the label reads "0".
                audioGainText = "" + viewModelAudioGain;
            }
        }
        if ((18 & dirtyFlags) != 0) {
            this.ivLeftAudioGain.setOnClickListener(onClickListenerImpl1Value);
            this.ivRightAudioGain.setOnClickListener(onClickListenerImplValue);
        }
        if ((19 & dirtyFlags) != 0) {
            // The ObservableInt value is passed straight to setVisibility; with no view model it
            // stays 0, which is View.VISIBLE.
            this.mboundView0.setVisibility(viewModelShowAudioGainGet);
        }
        if ((22 & dirtyFlags) != 0) {
            // The seek bar position and the label always receive the same gain number.
            this.sbAudioGain.setProgress(viewModelAudioGain);
            TextViewBindingAdapter.setText(this.tvAudioGain, audioGainText);
        }
        if ((26 & dirtyFlags) != 0) {
            // Goes through BindingAdapters; a null listener is passed when there is no view model.
            BindingAdapters.setOnProgressChangeListener(this.sbAudioGain, progressChangeListener);
        }
    }

    @NonNull
    public static FragmentAudioGainTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAudioGainTitanBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_audio_gain_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAudioGainTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.fragment_audio_gain_titan, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAudioGainTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding layout processing puts this tag on the root view; a view from any other
        // layout throws.
        if ("layout/fragment_audio_gain_titan_0".equals(view.getTag())) {
            return new FragmentAudioGainTitanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards a click to the held view model's onLeftAudioGainClick; setValue returns null for a
     * null model so that no listener is installed.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PreviewViewModelTitan value;

        public OnClickListenerImpl1 setValue(PreviewViewModelTitan value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onLeftAudioGainClick(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl1, but forwards the click to onRightAudioGainClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PreviewViewModelTitan value;

        public OnClickListenerImpl setValue(PreviewViewModelTitan value2) {
            this.value = value2;
            if (value2 == null) {
                return null;
            }
            return this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onRightAudioGainClick(arg0);
        }
    }
}
