/*
 * Binds a six-view audio gain layout to a PreviewViewModel2 through Android data binding; the
 * views are a root LinearLayout, two images, a discrete seek bar and two text views. setViewModel
 * and the observable callbacks routed through onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * pushes only the affected values into the views. The view model's showAudioGain ObservableInt
 * drives root visibility, its audio gain feeds the seek bar and a text view, and two reusable
 * listener holders forward image clicks to it.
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
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentAudioGain2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views found by id rather than by binding tag; the
     * static block puts tv_audio_gain_name at slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivLeftAudioGain;
    @NonNull
    public final ImageView ivRightAudioGain;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final DiscreteSeekBar sbAudioGain;
    @NonNull
    public final TextView tvAudioGain;
    @NonNull
    public final TextView tvAudioGainName;
    /**
     * Null until setViewModel runs; executeBindings then binds gain 0, visibility 0 and null click
     * and progress listeners.
     */
    @Nullable
    private PreviewViewModel2 mViewModel;
    /**
     * Created lazily on the first rebind that has a view model, then reused with only the wrapped
     * view model swapped.
     */
    private OnClickListenerImpl1 leftAudioGainClickListener;
    private OnClickListenerImpl rightAudioGainClickListener;
    // One bit per observed field plus a final bit that forces a full rebind.
    private long mDirtyFlags;

    public FragmentAudioGain2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 for showAudioGain and slot 1 for the
        // view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // mapBindings walks the inflated tree into a six-slot array: slots 0 to 4 come from the
        // views' binding tags, slot 5 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLeftAudioGain = (ImageView) bindings[1];
        // The binding tag is cleared once its slot is read; tvAudioGainName is located by id, so
        // it has no tag to clear.
        this.ivLeftAudioGain.setTag(null);
        this.ivRightAudioGain = (ImageView) bindings[3];
        this.ivRightAudioGain.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sbAudioGain = (DiscreteSeekBar) bindings[2];
        this.sbAudioGain.setTag(null);
        this.tvAudioGain = (TextView) bindings[4];
        this.tvAudioGain.setTag(null);
        this.tvAudioGainName = (TextView) bindings[5];
        this.setRootTag(root);
        // Replaces the all-ones start value with bit 16 alone, which every mask in executeBindings
        // contains, so the first pass sets every bound property.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }

        // requestRebind schedules executeBindings instead of running it, so several invalidations
        // before the next pass collapse into one.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Any id but 70 returns false; a value of the wrong type at 70 fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 70:
                this.setViewModel((PreviewViewModel2) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel2 ViewModel) {
        // Moves slot 1's change listener to the new view model, dropping it from the old one; null
        // just unregisters.
        this.updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Masks 26, 19, 18 and 22 all include bit 2, so a new view model rebinds every
            // property.
            mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * The base class calls this when an observable registered in a slot reports a change;
     * returning true marks the binding dirty and schedules a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelShowAudioGain((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeViewModel((PreviewViewModel2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowAudioGain(ObservableInt ViewModelShowAudioGain, int fieldId) {
        // Field id 0 sets bit 1, which only mask 19 picks up, so just the root visibility is
        // refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(PreviewViewModel2 ViewModel, int fieldId) {
        // Id 0 sets bit 2 and rebinds everything, as setViewModel does; id 7 sets bit 4, which
        // only mask 22 has (seek bar progress and gain text); id 47 sets bit 8, which only mask 26
        // has (progress listener); other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views update sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PreviewViewModel2 viewModel = this.mViewModel;
        int viewModelShowAudioGain = 0;
        DiscreteSeekBar.OnProgressChangeListener viewModelGetProgressChangeListener = null;
        FragmentAudioGain2Binding.OnClickListenerImpl viewModelOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = null;
        int viewModelGetAudioGain = 0;
        String viewModelGetAudioGainJavaLangString = null;
        FragmentAudioGain2Binding.OnClickListenerImpl1 viewModelOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = null;
        // 31 covers all five bits; with none set no view model value is read.
        long dirtyFlagsValue = dirtyFlags & 31L;
        if (dirtyFlagsValue != 0L) {
            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    viewModelGetProgressChangeListener = viewModel.getProgressChangeListener();
                }
            }

            if ((dirtyFlags & 19L) != 0L) {
                ObservableInt viewModelShowAudioGainField = null;
                if (viewModel != null) {
                    viewModelShowAudioGainField = viewModel.getShowAudioGain();
                }

                // Re-registers slot 0 on the ObservableInt the view model returns now, so a
                // replaced field is observed and the old one stops triggering rebinds; null
                // unregisters.
                this.updateRegistration(0, viewModelShowAudioGainField);
                if (viewModelShowAudioGainField != null) {
                    // With no view model or no field the value stays 0.
                    viewModelShowAudioGain = viewModelShowAudioGainField.get();
                }
            }

            if ((dirtyFlags & 18L) != 0L) {
                if (viewModel != null) {
                    if (this.rightAudioGainClickListener == null) {
                        this.rightAudioGainClickListener = new FragmentAudioGain2Binding.OnClickListenerImpl();
                    }

                    // setValue returns null only for a null view model, which this branch
                    // excludes.
                    viewModelOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = this.rightAudioGainClickListener.setValue(viewModel);
                    if (this.leftAudioGainClickListener == null) {
                        this.leftAudioGainClickListener = new FragmentAudioGain2Binding.OnClickListenerImpl1();
                    }

                    viewModelOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = this.leftAudioGainClickListener.setValue(viewModel);
                }
            }

            if ((dirtyFlags & 22L) != 0L) {
                if (viewModel != null) {
                    viewModelGetAudioGain = viewModel.getAudioGain();
                }

                // A gain of 12 gives "12"; with no view model the text is "0".
                viewModelGetAudioGainJavaLangString = "" + viewModelGetAudioGain;
            }
        }

        // With a null view model both listeners are null here, so the images lose their click
        // handlers.
        if ((dirtyFlags & 18L) != 0L) {
            this.ivLeftAudioGain.setOnClickListener(viewModelOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener);
            this.ivRightAudioGain.setOnClickListener(viewModelOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 19L) != 0L) {
            // The int goes straight in as a visibility constant, so the field must hold
            // View.VISIBLE, INVISIBLE or GONE; the default 0 leaves the root visible.
            this.rootLayout.setVisibility(viewModelShowAudioGain);
        }

        if ((dirtyFlags & 22L) != 0L) {
            this.sbAudioGain.setProgress(viewModelGetAudioGain);
            TextViewBindingAdapter.setText(this.tvAudioGain, viewModelGetAudioGainJavaLangString);
        }

        if ((dirtyFlags & 26L) != 0L) {
            // Mask 26 fires for bit 8 (field id 47) as well as for a new view model or a full
            // rebind; null is passed when there is no view model.
            BindingAdapters.setOnProgressChangeListener(this.sbAudioGain, viewModelGetProgressChangeListener);
        }

    }

    @NonNull
    public static FragmentAudioGain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and creates this
        // binding.
        return (FragmentAudioGain2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_audio_gain2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAudioGain2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the result directly.
        return bind(inflater.inflate(R.layout.fragment_audio_gain2, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAudioGain2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGain2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so a view already bound once fails this check as
        // well as a foreign view.
        if (!"layout/fragment_audio_gain2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentAudioGain2Binding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_audio_gain_name, 5);
    }

    /**
     * setValue stores the view model and returns this holder, or null when given null so the view
     * gets no listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PreviewViewModel2 value;

        public FragmentAudioGain2Binding.OnClickListenerImpl setValue(PreviewViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Forwards to whichever view model setValue stored last.
            this.value.onRightAudioGainClick(view);
        }
    }

    /**
     * Same holder pattern as OnClickListenerImpl, for the left image.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PreviewViewModel2 value;

        public FragmentAudioGain2Binding.OnClickListenerImpl1 setValue(PreviewViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onLeftAudioGainClick(view);
        }
    }
}
