/*
 * Binds the same six-view audio gain layout to a PreviewViewModel, but takes the gain, progress
 * listener and click targets from an AudioGainObservable that the view model returns. Three slots
 * are observed: showAudioGain in slot 0, that AudioGainObservable in slot 1 and the view model in
 * slot 2. setViewModel and the change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, re-fetches the nested observable when
 * any of its bits is set, and updates only the views those bits cover.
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
import com.melsatra.pro.binding.observable.AudioGainObservable;
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentAudioGainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The static block maps tv_audio_gain_name to slot 5, so that view is found by id and its tag
     * is left alone.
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
     * Null until setViewModel runs; executeBindings then binds visibility 0, gain 0 and null
     * listeners.
     */
    @Nullable
    private PreviewViewModel mViewModel;
    /**
     * Created lazily on the first rebind with a non-null AudioGainObservable, then reused with
     * only the wrapped observable swapped.
     */
    private OnClickListenerImpl1 leftAudioGainClickListener;
    private OnClickListenerImpl rightAudioGainClickListener;
    // One bit per observed field plus a final bit that forces a full rebind.
    private long mDirtyFlags;

    public FragmentAudioGainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        // Slots 0 to 4 come from the views' binding tags and slot 5 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLeftAudioGain = (ImageView) bindings[1];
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
        // Replaces the all-ones start value with bit 32 alone, which every mask in executeBindings
        // contains, so the first pass binds everything.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 sits in masks 63, 37, 62, 46, 54 and 38.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 70:
                this.setViewModel((PreviewViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        // Moves slot 2's change listener to the new view model; null just unregisters.
        this.updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is in masks 37, 62, 46, 54 and 38, so a new view model rebinds every view and
            // re-fetches the nested observable.
            mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Returning true tells the base class to schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelShowAudioGain((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeViewModelAudioGainObservable((AudioGainObservable) object, fieldId);
            case 2:
                return this.onChangeViewModel((PreviewViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowAudioGain(ObservableInt ViewModelShowAudioGain, int fieldId) {
        // Bit 1 appears only in mask 37, so a showAudioGain change refreshes just the root
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelAudioGainObservable(AudioGainObservable ViewModelAudioGainObservable, int fieldId) {
        // Id 0 sets bit 2, which all four observable masks share; id 7 sets bit 8, only in mask 46
        // (progress and text); id 47 sets bit 16, only in mask 54 (progress listener); other ids
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(PreviewViewModel ViewModel, int fieldId) {
        // Only field id 0 counts; a change reported with any other id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during binding land in the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PreviewViewModel viewModel = this.mViewModel;
        FragmentAudioGainBinding.OnClickListenerImpl viewModelAudioGainObservableOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = null;
        int audioGainObservableGetAudioGain = 0;
        DiscreteSeekBar.OnProgressChangeListener audioGainObservableGetProgressChangeListener = null;
        FragmentAudioGainBinding.OnClickListenerImpl1 audioGainObservableOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = null;
        int viewModelShowAudioGain = 0;
        AudioGainObservable viewModelAudioGainObservable = null;
        String audioGainObservableGetAudioGainJavaLangString = null;
        // 63 covers all six bits.
        long dirtyFlagsValue = dirtyFlags & 63L;
        if (dirtyFlagsValue != 0L) {
            // Mask 37 is bits 1, 4 and 32: a showAudioGain change, a new view model or a full
            // rebind.
            if ((dirtyFlags & 37L) != 0L) {
                ObservableInt viewModelShowAudioGainField = null;
                if (viewModel != null) {
                    viewModelShowAudioGainField = viewModel.getShowAudioGain();
                }

                this.updateRegistration(0, viewModelShowAudioGainField);
                if (viewModelShowAudioGainField != null) {
                    viewModelShowAudioGain = viewModelShowAudioGainField.get();
                }
            }

            // Mask 62 is every bit except 1, so any gain-related change re-reads the nested
            // observable from the current view model.
            if ((dirtyFlags & 62L) != 0L) {
                if (viewModel != null) {
                    viewModelAudioGainObservable = viewModel.getAudioGainObservable();
                }

                // Re-registers slot 1 on the observable the view model returns now, so a replaced
                // instance is observed and the old one is dropped; null unregisters.
                this.updateRegistration(1, viewModelAudioGainObservable);
                // Mask 46 skips bit 16, so a change with field id 47 leaves progress and text
                // untouched.
                if ((dirtyFlags & 46L) != 0L) {
                    if (viewModelAudioGainObservable != null) {
                        audioGainObservableGetAudioGain = viewModelAudioGainObservable.getAudioGain();
                    }

                    // A gain of 7 gives "7"; with no observable the text is "0".
                    audioGainObservableGetAudioGainJavaLangString = "" + audioGainObservableGetAudioGain;
                }

                // Mask 54 skips bit 8, so a field id 7 change does not reassign the progress
                // listener.
                if ((dirtyFlags & 54L) != 0L) {
                    if (viewModelAudioGainObservable != null) {
                        audioGainObservableGetProgressChangeListener = viewModelAudioGainObservable.getProgressChangeListener();
                    }
                }

                // Mask 38 holds only bits 2, 4 and 32, so field id 7 and 47 changes keep the
                // current click holders.
                if ((dirtyFlags & 38L) != 0L) {
                    if (viewModelAudioGainObservable != null) {
                        if (this.rightAudioGainClickListener == null) {
                            this.rightAudioGainClickListener = new FragmentAudioGainBinding.OnClickListenerImpl();
                        }

                        // The holders wrap the AudioGainObservable, not the view model, so clicks
                        // reach the instance current at the last rebind.
                        viewModelAudioGainObservableOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = this.rightAudioGainClickListener.setValue(viewModelAudioGainObservable);
                        if (this.leftAudioGainClickListener == null) {
                            this.leftAudioGainClickListener = new FragmentAudioGainBinding.OnClickListenerImpl1();
                        }

                        audioGainObservableOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener = this.leftAudioGainClickListener.setValue(viewModelAudioGainObservable);
                    }
                }
            }
        }

        // With no observable both values are null, and the images lose their click handlers.
        if ((dirtyFlags & 38L) != 0L) {
            this.ivLeftAudioGain.setOnClickListener(audioGainObservableOnLeftAudioGainClickJavaLangObjectAndroidViewViewOnClickListener);
            this.ivRightAudioGain.setOnClickListener(viewModelAudioGainObservableOnRightAudioGainClickJavaLangObjectAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 37L) != 0L) {
            // The int is used directly as a visibility constant; the default 0 leaves the root
            // visible.
            this.rootLayout.setVisibility(viewModelShowAudioGain);
        }

        if ((dirtyFlags & 46L) != 0L) {
            this.sbAudioGain.setProgress(audioGainObservableGetAudioGain);
            TextViewBindingAdapter.setText(this.tvAudioGain, audioGainObservableGetAudioGainJavaLangString);
        }

        if ((dirtyFlags & 54L) != 0L) {
            // Goes through the BindingAdapters helper; null is passed when there is no observable.
            BindingAdapters.setOnProgressChangeListener(this.sbAudioGain, audioGainObservableGetProgressChangeListener);
        }

    }

    @NonNull
    public static FragmentAudioGainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, optionally attaches, and creates this binding.
        return (FragmentAudioGainBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_audio_gain, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAudioGainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the result directly.
        return bind(inflater.inflate(R.layout.fragment_audio_gain, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAudioGainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAudioGainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The constructor clears the root's tag, so this rejects a view that was already bound as
        // well as a foreign view.
        if (!"layout/fragment_audio_gain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentAudioGainBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_audio_gain_name, 5);
    }

    /**
     * setValue returns this holder, or null for a null observable, which leaves the image without
     * a listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private AudioGainObservable value;

        public FragmentAudioGainBinding.OnClickListenerImpl setValue(AudioGainObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Forwards to the observable stored by the latest setValue call.
            this.value.onRightAudioGainClick(view);
        }
    }

    /**
     * Same holder pattern for the left image, calling onLeftAudioGainClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AudioGainObservable value;

        public FragmentAudioGainBinding.OnClickListenerImpl1 setValue(AudioGainObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onLeftAudioGainClick(view);
        }
    }
}
