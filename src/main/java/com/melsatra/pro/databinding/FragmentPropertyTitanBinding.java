/*
 * Binds the fourteen views of the fragment_property_titan layout to a PropertyViewModelTitan:
 * three seek bars with value labels and left/right image buttons for brightness, saturation and
 * contrast, a reset button, and the visibility of the root LinearLayout. Changes arrive through
 * setViewModel or through observer callbacks into onFieldChange. Both set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later snapshots and clears those bits, reads only the
 * view-model values whose bits are set, and pushes them into the views. The view model is observed
 * in slot 5, and the five nested observables (showProperty and the four enabled flags) are
 * re-registered in slots 0 to 4 each time they are read. Click handlers are reusable stub objects
 * that forward to the current view model, and bind builds instances after checking the root tag.
 */
package com.melsatra.pro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melsatra.pro.R;

public class FragmentPropertyTitanBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both stay null because the layout has no included layouts and no views referenced only by
     * id, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Each public view is filled from a slot of the mapBindings array in the constructor; for
     * example btnResetProp is slot 13, the last of the 14 slots.
     */
    @NonNull
    public final android.widget.Button btnResetProp;
    @NonNull
    public final android.widget.ImageView ivLeftBrightness;
    @NonNull
    public final android.widget.ImageView ivLeftContrast;
    @NonNull
    public final android.widget.ImageView ivLeftSaturation;
    @NonNull
    public final android.widget.ImageView ivRightBrightness;
    @NonNull
    public final android.widget.ImageView ivRightContrast;
    @NonNull
    public final android.widget.ImageView ivRightSaturation;
    /**
     * Root view at slot 0; only its visibility is bound, from showProperty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbBrightness;
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbContrast;
    @NonNull
    public final org.adw.library.widgets.discreteseekbar.DiscreteSeekBar sbSaturation;
    @NonNull
    public final android.widget.TextView tvBrightness;
    @NonNull
    public final android.widget.TextView tvContrast;
    @NonNull
    public final android.widget.TextView tvSaturation;
    /**
     * Current view model, null until setViewModel runs; executeBindings turns null into zeros,
     * false and no listeners.
     */
    @Nullable
    private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan mViewModel;
    /**
     * Click stubs, one per handler, created on first use in executeBindings and then reused; later
     * passes only swap their target through setValue.
     */
    private OnClickListenerImpl mViewModelOnResetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnRightSaturationClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnRightContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnLeftContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener;
    // one bit per observed value; 0x400 requests a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 6 passed to super is the number of observer slots, matching the slot ids 0 to 5 used
     * with updateRegistration.
     */
    public FragmentPropertyTitanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
        // mapBindings walks root once and returns 14 views indexed by their binding tags; each tag
        // is then cleared with setTag(null) so it does not stay on the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnResetProp = (android.widget.Button) bindings[13];
        this.btnResetProp.setTag(null);
        this.ivLeftBrightness = (android.widget.ImageView) bindings[1];
        this.ivLeftBrightness.setTag(null);
        this.ivLeftContrast = (android.widget.ImageView) bindings[9];
        this.ivLeftContrast.setTag(null);
        this.ivLeftSaturation = (android.widget.ImageView) bindings[5];
        this.ivLeftSaturation.setTag(null);
        this.ivRightBrightness = (android.widget.ImageView) bindings[3];
        this.ivRightBrightness.setTag(null);
        this.ivRightContrast = (android.widget.ImageView) bindings[11];
        this.ivRightContrast.setTag(null);
        this.ivRightSaturation = (android.widget.ImageView) bindings[7];
        this.ivRightSaturation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbBrightness = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[2];
        this.sbBrightness.setTag(null);
        this.sbContrast = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[10];
        this.sbContrast.setTag(null);
        this.sbSaturation = (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[6];
        this.sbSaturation.setTag(null);
        this.tvBrightness = (android.widget.TextView) bindings[4];
        this.tvBrightness.setTag(null);
        this.tvContrast = (android.widget.TextView) bindings[12];
        this.tvContrast.setTag(null);
        this.tvSaturation = (android.widget.TextView) bindings[8];
        this.tvSaturation.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops pending individual bits. That is harmless
                // because every mask tested in executeBindings includes 0x400, e.g. 0x460 or
                // 0x421.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending; there are no child
            // bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 70 is handled. Any other id returns false so the caller knows this binding has
        // no such variable, and id 70 with an object of the wrong type throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        // 70: viewModel
        if (70 == variableId) {
            setViewModel((com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan ViewModel) {
        // Slot 5 observes the view model itself, so its property notifications reach
        // onChangeViewModel; registering a new object in the slot replaces the previous one, and
        // null clears it.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask in executeBindings, so a new view model refreshes all
            // views and re-reads every nested observable.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that variable 70 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is showProperty, 1 to 4 are the
        // four enabled flags, and 5 is the view model. Unknown slots return false and schedule
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProperty((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSaturationEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelBrightnessEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelContrastEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelResetButtonEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProperty(android.databinding.ObservableInt ViewModelShowProperty, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the caller a rebind is needed, while
        // false for other ids leaves the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The next four handlers follow the same rule, using bits 0x2, 0x4, 0x8 and 0x10 for the
     * saturation, brightness, contrast and reset flags.
     */
    private boolean onChangeViewModelSaturationEnabled(android.databinding.ObservableBoolean ViewModelSaturationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBrightnessEnabled(android.databinding.ObservableBoolean ViewModelBrightnessEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContrastEnabled(android.databinding.ObservableBoolean ViewModelContrastEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResetButtonEnabled(android.databinding.ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan ViewModel, int fieldId) {
        // fieldId 0 sets 0x20, the same bit setViewModel sets, so every block reruns. The ids
        // below set the narrower bits 0x40, 0x80, 0x100 and 0x200, each reaching only one read
        // block and its matching setter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // brightness
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // progressChangeListener
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // saturation
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // contrast
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives during binding
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false) are what the views receive when the view model or a
        // nested observable is null.
        android.databinding.ObservableBoolean viewModelSaturationEnabled = null;
        android.databinding.ObservableBoolean viewModelBrightnessEnabled = null;
        android.databinding.ObservableBoolean viewModelContrastEnabled = null;
        com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelResetButtonEnabled = null;
        int viewModelSaturation = 0;
        boolean viewModelSaturationEnabledGet = false;
        android.view.View.OnClickListener viewModelOnResetClickAndroidViewViewOnClickListener = null;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        boolean viewModelBrightnessEnabledGet = false;
        java.lang.String viewModelBrightnessJavaLangObjectNull = null;
        OnClickListenerImpl1 viewModelOnRightBrightnessClickAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl5 viewModelOnLeftBrightnessClickAndroidViewViewOnClickListenerValue = null;
        boolean viewModelResetButtonEnabledGet = false;
        int viewModelContrast = 0;
        java.lang.String viewModelSaturationJavaLangObjectNull = null;
        int viewModelBrightness = 0;
        int viewModelShowPropertyGet = 0;
        android.databinding.ObservableInt viewModelShowProperty = null;
        OnClickListenerImpl3 viewModelOnRightContrastClickAndroidViewViewOnClickListenerValue = null;
        OnClickListenerImpl2 viewModelOnRightSaturationClickAndroidViewViewOnClickListenerValue = null;
        boolean viewModelContrastEnabledGet = false;
        OnClickListenerImpl4 viewModelOnLeftContrastClickAndroidViewViewOnClickListenerValue = null;
        java.lang.String viewModelContrastJavaLangObjectNull = null;
        OnClickListenerImpl6 viewModelOnLeftSaturationClickAndroidViewViewOnClickListenerValue = null;

        // 0x7ff covers every bit from 0x1 to 0x400; with no bit set, nothing is read and every
        // setter below is skipped too.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x460 combines full rebind, view model and brightness. Example: a brightness change
            // alone sets 0x40, so this block and its setter run, while the 0x420 click-handler
            // blocks are skipped.
            if ((dirtyFlags & 0x460L) != 0) {

                    // With no view model, brightness stays 0 and the label becomes "0"; otherwise,
                    // e.g., 35 becomes "35" through the int plus empty string.
                    if (viewModel != null) {
                        // read viewModel.brightness
                        viewModelBrightness = viewModel.getBrightness();
                    }
                    // read (viewModel.brightness) + ("")
                    viewModelBrightnessJavaLangObjectNull = (viewModelBrightness) + ("");
            }
            // 0x420 has no property bit because the handlers depend only on which view model is
            // bound; they refresh only on a new view model or a full rebind.
            if ((dirtyFlags & 0x420L) != 0) {

                    // Each stub is created on first use, then reused; setValue points it at this
                    // view model and returns the stub, which becomes the listener.
                    if (viewModel != null) {
                        // read viewModel::onResetClick
                        viewModelOnResetClickAndroidViewViewOnClickListener = (((mViewModelOnResetClickAndroidViewViewOnClickListener == null) ? (mViewModelOnResetClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnResetClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRightBrightnessClick
                        viewModelOnRightBrightnessClickAndroidViewViewOnClickListenerValue = (((mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRightSaturationClick
                        viewModelOnRightSaturationClickAndroidViewViewOnClickListenerValue = (((mViewModelOnRightSaturationClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightSaturationClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnRightSaturationClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onRightContrastClick
                        viewModelOnRightContrastClickAndroidViewViewOnClickListenerValue = (((mViewModelOnRightContrastClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightContrastClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnRightContrastClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLeftContrastClick
                        viewModelOnLeftContrastClickAndroidViewViewOnClickListenerValue = (((mViewModelOnLeftContrastClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftContrastClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnLeftContrastClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLeftBrightnessClick
                        viewModelOnLeftBrightnessClickAndroidViewViewOnClickListenerValue = (((mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLeftSaturationClick
                        viewModelOnLeftSaturationClickAndroidViewViewOnClickListenerValue = (((mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0x620 adds the contrast bit 0x200; with no view model the label reads "0".
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contrast
                        viewModelContrast = viewModel.getContrast();
                    }
                    // read (viewModel.contrast) + ("")
                    viewModelContrastJavaLangObjectNull = (viewModelContrast) + ("");
            }
            // 0x4a0 adds the progressChangeListener bit 0x80; with no view model the listener
            // stays null.
            if ((dirtyFlags & 0x4a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressChangeListener
                        viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                    }
            }
            // 0x421 adds bit 0x1, the slot-0 showProperty change.
            if ((dirtyFlags & 0x421L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProperty
                        viewModelShowProperty = viewModel.getShowProperty();
                    }
                    // Registration runs even when the observable is null. It moves slot 0 to the
                    // current ObservableInt or clears it, so a replaced observable stops notifying
                    // this binding.
                    updateRegistration(0, viewModelShowProperty);


                    // A null observable leaves 0, which setVisibility treats as View.VISIBLE.
                    if (viewModelShowProperty != null) {
                        // read viewModel.showProperty.get()
                        viewModelShowPropertyGet = viewModelShowProperty.get();
                    }
            }
            // Slots 1 to 4 repeat this read, register and get pattern, each mask adding its slot's
            // bit: 0x422, 0x424, 0x428, 0x430.
            if ((dirtyFlags & 0x422L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saturationEnabled
                        viewModelSaturationEnabled = viewModel.getSaturationEnabled();
                    }
                    updateRegistration(1, viewModelSaturationEnabled);


                    if (viewModelSaturationEnabled != null) {
                        // read viewModel.saturationEnabled.get()
                        viewModelSaturationEnabledGet = viewModelSaturationEnabled.get();
                    }
            }
            // 0x520 adds the saturation bit 0x100; with no view model the label reads "0".
            if ((dirtyFlags & 0x520L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saturation
                        viewModelSaturation = viewModel.getSaturation();
                    }
                    // read (viewModel.saturation) + ("")
                    viewModelSaturationJavaLangObjectNull = (viewModelSaturation) + ("");
            }
            if ((dirtyFlags & 0x424L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.brightnessEnabled
                        viewModelBrightnessEnabled = viewModel.getBrightnessEnabled();
                    }
                    updateRegistration(2, viewModelBrightnessEnabled);


                    if (viewModelBrightnessEnabled != null) {
                        // read viewModel.brightnessEnabled.get()
                        viewModelBrightnessEnabledGet = viewModelBrightnessEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x428L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contrastEnabled
                        viewModelContrastEnabled = viewModel.getContrastEnabled();
                    }
                    updateRegistration(3, viewModelContrastEnabled);


                    if (viewModelContrastEnabled != null) {
                        // read viewModel.contrastEnabled.get()
                        viewModelContrastEnabledGet = viewModelContrastEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x430L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resetButtonEnabled
                        viewModelResetButtonEnabled = viewModel.getResetButtonEnabled();
                    }
                    updateRegistration(4, viewModelResetButtonEnabled);


                    if (viewModelResetButtonEnabled != null) {
                        // read viewModel.resetButtonEnabled.get()
                        viewModelResetButtonEnabledGet = viewModelResetButtonEnabled.get();
                    }
            }
        }
        // Each setter uses the same mask as its read block, so a widget is written only when its
        // value was recomputed. Otherwise a default local would reset it; for example, a
        // brightness change must not set contrast progress to 0.
        if ((dirtyFlags & 0x430L) != 0) {

            this.btnResetProp.setEnabled(viewModelResetButtonEnabledGet);
        }
        // With no view model every listener local is null, so all seven click handlers are
        // removed.
        if ((dirtyFlags & 0x420L) != 0) {

            this.btnResetProp.setOnClickListener(viewModelOnResetClickAndroidViewViewOnClickListener);
            this.ivLeftBrightness.setOnClickListener(viewModelOnLeftBrightnessClickAndroidViewViewOnClickListenerValue);
            this.ivLeftContrast.setOnClickListener(viewModelOnLeftContrastClickAndroidViewViewOnClickListenerValue);
            this.ivLeftSaturation.setOnClickListener(viewModelOnLeftSaturationClickAndroidViewViewOnClickListenerValue);
            this.ivRightBrightness.setOnClickListener(viewModelOnRightBrightnessClickAndroidViewViewOnClickListenerValue);
            this.ivRightContrast.setOnClickListener(viewModelOnRightContrastClickAndroidViewViewOnClickListenerValue);
            this.ivRightSaturation.setOnClickListener(viewModelOnRightSaturationClickAndroidViewViewOnClickListenerValue);
        }
        // Both arrow images and the seek bar share one flag, which is false when the view model or
        // the observable is null.
        if ((dirtyFlags & 0x424L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftBrightness, viewModelBrightnessEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightBrightness, viewModelBrightnessEnabledGet);
            this.sbBrightness.setEnabled(viewModelBrightnessEnabledGet);
        }
        if ((dirtyFlags & 0x428L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftContrast, viewModelContrastEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightContrast, viewModelContrastEnabledGet);
            this.sbContrast.setEnabled(viewModelContrastEnabledGet);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivLeftSaturation, viewModelSaturationEnabledGet);
            com.melsatra.pro.binding.BindingAdapters.setEnabled(this.ivRightSaturation, viewModelSaturationEnabledGet);
            this.sbSaturation.setEnabled(viewModelSaturationEnabledGet);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // The int goes straight to setVisibility, so showProperty must hold a View visibility
            // constant.
            this.mboundView0.setVisibility(viewModelShowPropertyGet);
        }
        if ((dirtyFlags & 0x460L) != 0) {

            // Progress and label come from the same read, so they agree after each pass.
            this.sbBrightness.setProgress(viewModelBrightness);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrightness, viewModelBrightnessJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {

            // The same listener instance is attached to all three seek bars.
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbBrightness, viewModelProgressChangeListener);
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbContrast, viewModelProgressChangeListener);
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbSaturation, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.sbContrast.setProgress(viewModelContrast);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContrast, viewModelContrastJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            this.sbSaturation.setProgress(viewModelSaturation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaturation, viewModelSaturationJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target view model. setValue returns null for a null value, so the view's listener is
         * removed rather than pointed at nothing.
         */
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards to onResetClick; a view only receives this stub after setValue got a non-null
         * view model.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onResetClick(view); 
        }
    }
    /**
     * Stubs 1 to 6 repeat that shape, each forwarding to the handler named in its onClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl1 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRightBrightnessClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl2 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRightSaturationClick(view); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl3 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRightContrastClick(view); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl4 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLeftContrastClick(view); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl5 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLeftBrightnessClick(view); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value;
        public OnClickListenerImpl6 setValue(com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLeftSaturationClick(view); 
        }
    }
    @NonNull
    public static FragmentPropertyTitanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_property_titan under root, attaching only when
     * attachToRoot is true, and returns its binding.
     */
    @NonNull
    public static FragmentPropertyTitanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentPropertyTitanBinding>inflate(inflater, R.layout.fragment_property_titan, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPropertyTitanBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attach, then bind checks the root tag.
     */
    @NonNull
    public static FragmentPropertyTitanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_property_titan, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPropertyTitanBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPropertyTitanBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag. Any other view, including one with no tag, fails
        // with a RuntimeException that names the tag it found.
        if (!"layout/fragment_property_titan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPropertyTitanBinding(bindingComponent, view);
    }
}
