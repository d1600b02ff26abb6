/*
 * Binds one layout (a LinearLayout, two ImageViews, a DiscreteSeekBar and a TextView) to a
 * PhotoViewModel and to the EvObservable it returns from getOldHdrObservable. The model's
 * ObservableInt sets the container's visibility. One ObservableBoolean on the observable enables
 * both images and the seek bar together, and one float is shown both in the label and in the seek
 * bar's indicator. Image clicks and seek-bar changes are handed back to the observable.
 * onFieldChange only ORs bits into mDirtyFlags; executeBindings later takes and clears those bits
 * and updates just the views whose masks match. Until setViewModel supplies a model, each pass
 * writes default values.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import com.melsatra.pro.binding.observable.EvObservable;
import com.melsatra.pro.viewmodel.pro1.PhotoViewModel;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * An instance owns the views of one inflated layout root and is obtained through the inflate or
 * bind factories below.
 */
public class WidgetPhotoHdrEvStepBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView ivLeftHdrEvStep;
    @NonNull
    public final ImageView ivRightHdrEvStep;
    @NonNull
    public final LinearLayout layoutPhotoHdrEvStep;
    @NonNull
    public final DiscreteSeekBar sbHdrEvStep;
    @NonNull
    public final TextView tvHdrEvStep;
    /**
     * The two cached listeners are created once and reused across passes; setValue re-points them
     * at the current observable instead of allocating new ones on every rebind.
     */
    private OnClickListenerImpl mViewModelOldHdrObservableOnLeftHdrEvClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOldHdrObservableOnRightHdrEvClickAndroidViewViewOnClickListener;
    @Nullable
    private PhotoViewModel mViewModel;
    /**
     * Bit meanings: 0x1 visibility int, 0x2 enabled flag, 0x4 observable replaced, 0x8 view model
     * set, 0x10, 0x20 and 0x40 the three observable properties, 0x80 full refresh. The starting
     * value of -1 is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public WidgetPhotoHdrEvStepBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observed slots, numbered 0 to 3, which updateRegistration fills and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 4);
        // Collects the 5 tagged views into an array indexed by tag position; index 0 is the root
        // LinearLayout, and indices 1 to 4 are the left image, seek bar, right image and label.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivLeftHdrEvStep = (ImageView) bindings[1];
        // The lookup tag of each view is cleared once the view has been captured into its field.
        this.ivLeftHdrEvStep.setTag((Object) null);
        this.ivRightHdrEvStep = (ImageView) bindings[3];
        this.ivRightHdrEvStep.setTag((Object) null);
        this.layoutPhotoHdrEvStep = (LinearLayout) bindings[0];
        this.layoutPhotoHdrEvStep.setTag((Object) null);
        this.sbHdrEvStep = (DiscreteSeekBar) bindings[2];
        this.sbHdrEvStep.setTag((Object) null);
        this.tvHdrEvStep = (TextView) bindings[4];
        this.tvHdrEvStep.setTag((Object) null);
        this.setRootTag(root);
        // Marks everything dirty so that the first pass fills every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x80, which every mask in executeBindings includes, so the next pass
            // refreshes all views.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means a change has been recorded but not yet pushed to the views.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 70 is the only variable id this binding accepts; any other id leaves the state untouched
        // and returns false.
        if (70 == variableId) {
            this.setViewModel((PhotoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PhotoViewModel ViewModel) {
        // Moves the change subscription in slot 3 from the previous model to this one before the
        // model is stored.
        this.updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 appears in every mask of executeBindings, so a new model refreshes all
            // views, including the listeners and the registrations of the nested observables.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public PhotoViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 the visibility int, 1 the
        // enabled flag, 2 the EvObservable, 3 the view model. A true return tells the caller that
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelShowHdrEvStep((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeViewModelOldHdrObservableHdrEvEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeViewModelOldHdrObservable((EvObservable) object, fieldId);
            case 3:
                return this.onChangeViewModel((PhotoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelShowHdrEvStep(ObservableInt ViewModelShowHdrEvStep, int fieldId) {
        // fieldId 0 is the whole-object change that a plain observable such as ObservableInt
        // reports.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOldHdrObservableHdrEvEnabled(ObservableBoolean ViewModelOldHdrObservableHdrEvEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOldHdrObservable(EvObservable oldHdr, int fieldId) {
        // A whole-object change sets 0x4, which every mask that reads the observable includes, so
        // all of its views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        // Each property id maps to its own bit so that only the matching views refresh: 29 maps to
        // 0x10 (seek-bar progress), 65 to 0x20 (label and indicator), and 47 to 0x40 (progress
        // listener).
        if (fieldId == 29) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 65) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other property id is ignored and causes no rebind.
        return false;
    }

    private boolean onChangeViewModel(PhotoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and resetting the flags under the lock means that a change arriving during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // These defaults reach the views whenever the model or the observable is null: visibility
        // 0, progress 0, enabled false, and null listeners.
        int showHdrEvStep = 0;
        int evStepProgress = 0;
        String tvHdrEvStepProgress = null;
        boolean viewModelOldHdrObservableHdrEvEnabled = false;
        OnClickListenerImpl viewModelOldHdrObservableOnLeftHdrEvClickViewModelLeftHdrTvProgressLeftHdrTvNameIvLeftHdrEvStepAndroidViewViewOnClickListener = null;
        EvObservable viewModelOldHdrObservable = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelOldHdrObservableProgressChangeListener = null;
        OnClickListenerImpl1 viewModelOldHdrObservableOnRightHdrEvClickViewModelRightHdrTvProgressRightHdrTvNameIvRightHdrEvStepAndroidViewViewOnClickListener = null;
        PhotoViewModel viewModel = this.mViewModel;
        if ((0xFFL & dirtyFlags) != 0) {
            // 0x89 = 0x80 | 0x8 | 0x1, so the visibility int is re-read on a full refresh, on a
            // new model, or when the int itself changes.
            if ((dirtyFlags & 0x89L) != 0) {
                ObservableInt ViewModelShowHdrEvStep = null;
                if (viewModel != null) {
                    ViewModelShowHdrEvStep = viewModel.getShowHdrEvStep();
                }
                // Registering on each read keeps slot 0 watching whichever ObservableInt the
                // current model returns.
                updateRegistration(0, ViewModelShowHdrEvStep);
                if (ViewModelShowHdrEvStep != null) {
                    showHdrEvStep = ViewModelShowHdrEvStep.get();
                }
            }
            // 0xFE covers every bit except 0x1, so only a change limited to visibility skips
            // fetching the EvObservable.
            if ((dirtyFlags & 0xFEL) != 0) {
                if (viewModel != null) {
                    viewModelOldHdrObservable = viewModel.getOldHdrObservable();
                }
                updateRegistration(2, viewModelOldHdrObservable);
                // 0x8C: the listeners are re-pointed only on a full refresh or when the model or
                // observable is replaced. With a null observable both stay null, and the images
                // end up with no click listener.
                if ((dirtyFlags & 0x8CL) != 0) {
                    if (viewModelOldHdrObservable != null) {
                        if (mViewModelOldHdrObservableOnLeftHdrEvClickAndroidViewViewOnClickListener == null) {
                            mViewModelOldHdrObservableOnLeftHdrEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        viewModelOldHdrObservableOnLeftHdrEvClickViewModelLeftHdrTvProgressLeftHdrTvNameIvLeftHdrEvStepAndroidViewViewOnClickListener = mViewModelOldHdrObservableOnLeftHdrEvClickAndroidViewViewOnClickListener.setValue(viewModelOldHdrObservable);
                        if (mViewModelOldHdrObservableOnRightHdrEvClickAndroidViewViewOnClickListener == null) {
                            mViewModelOldHdrObservableOnRightHdrEvClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        viewModelOldHdrObservableOnRightHdrEvClickViewModelRightHdrTvProgressRightHdrTvNameIvRightHdrEvStepAndroidViewViewOnClickListener = mViewModelOldHdrObservableOnRightHdrEvClickAndroidViewViewOnClickListener.setValue(viewModelOldHdrObservable);
                    }
                }
                // 0x8E adds bit 0x2, so toggling the ObservableBoolean alone also re-reads it
                // here.
                if ((dirtyFlags & 0x8EL) != 0) {
                    ObservableBoolean ViewModelOldHdrObservableHdrEvEnabled = null;
                    if (viewModelOldHdrObservable != null) {
                        ViewModelOldHdrObservableHdrEvEnabled = viewModelOldHdrObservable.getHdrEvEnabled();
                    }
                    updateRegistration(1, ViewModelOldHdrObservableHdrEvEnabled);
                    if (ViewModelOldHdrObservableHdrEvEnabled != null) {
                        viewModelOldHdrObservableHdrEvEnabled = ViewModelOldHdrObservableHdrEvEnabled.get();
                    }
                }
                if ((dirtyFlags & 0xACL) != 0) {
                    float tvHdrEvValue = 0.0F;
                    if (viewModelOldHdrObservable != null) {
                        tvHdrEvValue = viewModelOldHdrObservable.getTvHdrEvValue();
                    }
                    // String concatenation of the float: 1.5F gives "1.5", and a null observable
                    // gives "0.0".
                    tvHdrEvStepProgress = "" + tvHdrEvValue;
                }
                if ((dirtyFlags & 0x9CL) != 0) {
                    if (viewModelOldHdrObservable != null) {
                        // Mask 0x9C contains 0x10, the bit set by fieldId 29.
                        evStepProgress = viewModelOldHdrObservable.getHdrEv();
                    }
                }
                if ((dirtyFlags & 0xCCL) != 0) {
                    if (viewModelOldHdrObservable != null) {
                        viewModelOldHdrObservableProgressChangeListener = viewModelOldHdrObservable.getProgressChangeListener();
                    }
                }


            }
        }
        if ((dirtyFlags & 0x8EL) != 0) {
            // Both images and the seek bar share one enabled value, which is false when the
            // observable or its flag is null.
            BindingAdapters.setEnabled(this.ivLeftHdrEvStep, viewModelOldHdrObservableHdrEvEnabled);
            BindingAdapters.setEnabled(this.ivRightHdrEvStep, viewModelOldHdrObservableHdrEvEnabled);

            this.sbHdrEvStep.setEnabled(viewModelOldHdrObservableHdrEvEnabled);
        }
        if ((dirtyFlags & 0x8CL) != 0) {
            this.ivLeftHdrEvStep.setOnClickListener(viewModelOldHdrObservableOnLeftHdrEvClickViewModelLeftHdrTvProgressLeftHdrTvNameIvLeftHdrEvStepAndroidViewViewOnClickListener);
            this.ivRightHdrEvStep.setOnClickListener(viewModelOldHdrObservableOnRightHdrEvClickViewModelRightHdrTvProgressRightHdrTvNameIvRightHdrEvStepAndroidViewViewOnClickListener);

        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The int is passed unchanged to setVisibility; with a null model it is 0, which
            // equals View.VISIBLE.
            this.layoutPhotoHdrEvStep.setVisibility(showHdrEvStep);
        }
        if ((dirtyFlags & 0x9CL) != 0) {
            this.sbHdrEvStep.setProgress(evStepProgress);
        }
        if ((dirtyFlags & 0xACL) != 0) {
            // The same string feeds both the seek-bar indicator and the label, so the two always
            // show identical text.
            BindingAdapters.setIndicatorFormatter(this.sbHdrEvStep,tvHdrEvStepProgress);
            TextViewBindingAdapter.setText(this.tvHdrEvStep, tvHdrEvStepProgress);
        }
        if ((dirtyFlags & 0xCCL) != 0) {
            // Passes null when the observable is null, which is the case on a pass made with no
            // model.
            BindingAdapters.setOnProgressChangeListener(this.sbHdrEvStep, viewModelOldHdrObservableProgressChangeListener);

        }
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return WidgetPhotoHdrEvStepBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping widget_photo_hdr_ev_step to this binding
        // class.
        return (WidgetPhotoHdrEvStepBinding) DataBindingUtil.inflate(inflater, R.layout.widget_photo_hdr_ev_step, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding inflate(@NonNull LayoutInflater inflater) {
        return WidgetPhotoHdrEvStepBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below
        // applies.
        return WidgetPhotoHdrEvStepBinding.bind(inflater.inflate(R.layout.widget_photo_hdr_ev_step, null, false), bindingComponent);
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding bind(@NonNull View view) {
        return WidgetPhotoHdrEvStepBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetPhotoHdrEvStepBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; any other view, including the root of a
        // different layout, raises a RuntimeException.
        if (!"layout/widget_photo_hdr_ev_step_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetPhotoHdrEvStepBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to onRightHdrEvClick of the stored observable. setValue returns null for a
     * null value, so executeBindings never hands the view a listener whose value is null.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private EvObservable value;

        public OnClickListenerImpl1 setValue(EvObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRightHdrEvClick(arg0);
        }
    }

    /**
     * The left-image counterpart of OnClickListenerImpl1; it forwards clicks to onLeftHdrEvClick.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private EvObservable value;

        public OnClickListenerImpl setValue(EvObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onLeftHdrEvClick(arg0);
        }
    }
}
