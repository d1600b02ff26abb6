/*
 * Binds a property panel of three seek bars, their paired left and right image buttons, three
 * value labels and a reset button to a PropertyViewModel2. Observable changes from the view model
 * arrive through onFieldChange, which sets one bit per source in a shared dirty mask under a lock.
 * requestRebind then leads to executeBindings, which takes and clears that mask and refreshes only
 * the views whose bits are set. setViewModel or setVariable must supply the view model; without it
 * a pass binds defaults: zero progress, "0" labels, disabled controls, a visible root and no
 * listeners. Clicks go through small cached listener objects that forward each click to a view
 * model method.
 */
package com.melsatra.pro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melsatra.pro.R;
import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2;

/**
 * Holds the 14 views found by the layout's binding tags; all but the root are exposed as public
 * final fields for direct use.
 */
public class FragmentPropertyPro2Binding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts and no views mapped by id alone, so both lookup tables passed to
     * mapBindings are null.
     */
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
     * Kept private; its only job here is to take the visibility value from the view model's
     * showProperty.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The three seek bars share one progress listener from the view model, and each takes its
     * progress from the matching integer getter.
     */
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
    // variables
    @Nullable
    private PropertyViewModel2 mViewModel;
    /**
     * Each listener instance is created on the first pass that has a view model, then reused;
     * setValue swaps in the current view model on later passes.
     */
    private OnClickListenerImpl5 mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnLeftContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnResetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnRightContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnRightSaturationClickAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 6 is the number of observed slots, matching local field ids 0 to 5 in onFieldChange. 14 is
     * the number of tagged views, so every bindings index from 0 to 13 is used. The dirty mask
     * starts with every bit set, and invalidateAll at the end replaces it with 0x400, so the first
     * pass refreshes everything.
     */
    public FragmentPropertyPro2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 6);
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
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Stores this binding on the root view before the first pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x400, a bit that every view group's mask in executeBindings
     * includes, so one pass rewrites every view. For example, 0x400 & 0x460 is nonzero, so
     * brightness progress and text are set even though bits 0x40 and 0x20 are clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, until executeBindings has taken and
     * cleared the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 70 is accepted. The value is cast to PropertyViewModel2, so an object of
     * another type throws ClassCastException, while null passes through to setViewModel. Any other
     * id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            setViewModel((PropertyViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new view model as observed slot 5 so its property changes reach
     * onChangeViewModel, then sets bit 0x20. Every group mask in executeBindings contains 0x20, so
     * swapping the view model refreshes all views, and passing null makes that pass bind the
     * defaults.
     */
    public void setViewModel(@Nullable PropertyViewModel2 ViewModel) {
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Announces a change to id 70, the same id setVariable accepts.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public PropertyViewModel2 getViewModel() {
        return mViewModel;
    }

    /**
     * Routes a change from observed slot 0 to 5 to the handler that owns that slot's dirty bit.
     * The slot numbers match the updateRegistration calls in executeBindings and setViewModel. The
     * result reports whether a dirty bit was set; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                return onChangeViewModel((PropertyViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 maps to bit 0x1. Only field id 0 marks the bit; any other id returns false and
     * nothing is rebound.
     */
    private boolean onChangeViewModelShowProperty(android.databinding.ObservableInt ViewModelShowProperty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to bit 0x2, which feeds the saturation enable state; the same field id 0 rule
     * applies.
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
    /**
     * Slot 2 maps to bit 0x4, which feeds the brightness enable state.
     */
    private boolean onChangeViewModelBrightnessEnabled(android.databinding.ObservableBoolean ViewModelBrightnessEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 maps to bit 0x8, which feeds the contrast enable state.
     */
    private boolean onChangeViewModelContrastEnabled(android.databinding.ObservableBoolean ViewModelContrastEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 maps to bit 0x10, which feeds the reset button's enabled state.
     */
    private boolean onChangeViewModelResetButtonEnabled(android.databinding.ObservableBoolean ViewModelResetButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    // field ids 12, 47, 51 and 15 are bindable properties of the view model
    private boolean onChangeViewModel(PropertyViewModel2 ViewModel, int fieldId) {
        // Field id 0 stands for the whole view model and sets 0x20, which every group in
        // executeBindings tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unknown field ids mark nothing.
        return false;
    }

    /**
     * Snapshots and clears the dirty mask under the lock, so a change that lands mid-pass sets
     * fresh bits for the next pass rather than being lost. Each group of reads and writes runs
     * only when its mask shares a bit with the snapshot. Every mask holds 0x20 and 0x400, plus the
     * bit of its own source if it has one; the click listeners have none.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults that stay in place when the view model or an observable is null:
        // null objects and listeners, 0 for numbers and false for flags.
        android.databinding.ObservableInt viewModelShowProperty = null;
        int viewModelShowPropertyGet = 0;
        android.databinding.ObservableBoolean viewModelSaturationEnabled = null;
        boolean viewModelSaturationEnabledGet = false;
        android.databinding.ObservableBoolean viewModelBrightnessEnabled = null;
        boolean viewModelBrightnessEnabledGet = false;
        android.databinding.ObservableBoolean viewModelContrastEnabled = null;
        boolean viewModelContrastEnabledGet = false;
        android.databinding.ObservableBoolean viewModelResetButtonEnabled = null;
        boolean viewModelResetButtonEnabledGet = false;
        android.view.View.OnClickListener viewModelOnLeftSaturationClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnResetClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRightBrightnessClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnLeftContrastClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnLeftBrightnessClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRightSaturationClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRightContrastClickAndroidViewViewOnClickListener = null;
        int viewModelBrightnessInt1 = 0;
        java.lang.String viewModelBrightnessString = null;
        int viewModelContrastInt1 = 0;
        java.lang.String viewModelContrastString = null;
        int viewModelSaturationInt1 = 0;
        java.lang.String viewModelSaturationString = null;
        org.adw.library.widgets.discreteseekbar.DiscreteSeekBar.OnProgressChangeListener viewModelProgressChangeListener = null;
        // Read once into a local, so the whole pass works on a single view model reference.
        PropertyViewModel2 viewModel = mViewModel;

        // 0x7ff covers all eleven bits from 0x1 through 0x400, so every read is skipped when
        // nothing is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {
                // Example: if getBrightness returns 35, the bar gets progress 35 and the label
                // "35"; with no view model they get 0 and "0".
                if ((dirtyFlags & 0x460L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.brightness
                            viewModelBrightnessInt1 = viewModel.getBrightness();
                        }


                        // read (viewModel.brightness) + ("")
                        viewModelBrightnessString = (viewModelBrightnessInt1) + ("");
                }
                // Click listeners depend only on which view model is bound, so they are rebuilt
                // only for a new view model or a full refresh. With a null view model every
                // listener stays null.
                if ((dirtyFlags & 0x420L) != 0) {

                        // Reuses the cached listener if there is one; setValue stores the view
                        // model and returns that same instance.
                        if (viewModel != null) {
                            // read viewModel::onResetClick
                            viewModelOnResetClickAndroidViewViewOnClickListener = (((mViewModelOnResetClickAndroidViewViewOnClickListener == null) ? (mViewModelOnResetClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnResetClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onRightBrightnessClick
                            viewModelOnRightBrightnessClickAndroidViewViewOnClickListener = (((mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onRightSaturationClick
                            viewModelOnRightSaturationClickAndroidViewViewOnClickListener = (((mViewModelOnRightSaturationClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightSaturationClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnRightSaturationClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onRightContrastClick
                            viewModelOnRightContrastClickAndroidViewViewOnClickListener = (((mViewModelOnRightContrastClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRightContrastClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnRightContrastClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onLeftContrastClick
                            viewModelOnLeftContrastClickAndroidViewViewOnClickListener = (((mViewModelOnLeftContrastClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftContrastClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnLeftContrastClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onLeftBrightnessClick
                            viewModelOnLeftBrightnessClickAndroidViewViewOnClickListener = (((mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        if (viewModel != null) {
                            // read viewModel::onLeftSaturationClick
                            viewModelOnLeftSaturationClickAndroidViewViewOnClickListener = (((mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                }
                // Same derivation as brightness, driven by bit 0x200 for contrast.
                if ((dirtyFlags & 0x620L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.contrast
                            viewModelContrastInt1 = viewModel.getContrast();
                        }


                        // read (viewModel.contrast) + ("")
                        viewModelContrastString = (viewModelContrastInt1) + ("");
                }
                // This one listener object is later given to all three seek bars.
                if ((dirtyFlags & 0x4a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.progressChangeListener
                            viewModelProgressChangeListener = viewModel.getProgressChangeListener();
                        }
                }
                // The ObservableInt is registered again as slot 0 on each such pass, so when the
                // view model returns a different instance, changes to that new instance set bit
                // 0x1.
                if ((dirtyFlags & 0x421L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showProperty
                            viewModelShowProperty = viewModel.getShowProperty();
                        }
                        updateRegistration(0, viewModelShowProperty);


                        // With no observable, the visibility value stays 0.
                        if (viewModelShowProperty != null) {
                            // read viewModel.showProperty.get()
                            viewModelShowPropertyGet = viewModelShowProperty.get();
                        }
                }
                // The same pattern as showProperty, on slot 1; a missing observable leaves the
                // flag false, which disables the saturation controls.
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
                // Same derivation as brightness, driven by bit 0x100 for saturation.
                if ((dirtyFlags & 0x520L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.saturation
                            viewModelSaturationInt1 = viewModel.getSaturation();
                        }


                        // read (viewModel.saturation) + ("")
                        viewModelSaturationString = (viewModelSaturationInt1) + ("");
                }
                // Slot 2 pattern for the brightness enable flag; false when missing.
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
                // Slot 3 pattern for the contrast enable flag; false when missing.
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
                // Slot 4 pattern for the reset button flag; false when missing.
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

        // View writes use the same masks as the reads above, so a view is touched only when a
        // value it shows was recomputed in this pass.
        if ((dirtyFlags & 0x430L) != 0) {
            this.btnResetProp.setEnabled(viewModelResetButtonEnabledGet);
        }
        // Null listeners from a missing view model are set as well, which removes any handler left
        // from a previous view model.
        if ((dirtyFlags & 0x420L) != 0) {
            this.btnResetProp.setOnClickListener(viewModelOnResetClickAndroidViewViewOnClickListener);
            this.ivLeftBrightness.setOnClickListener(viewModelOnLeftBrightnessClickAndroidViewViewOnClickListener);
            this.ivLeftContrast.setOnClickListener(viewModelOnLeftContrastClickAndroidViewViewOnClickListener);
            this.ivLeftSaturation.setOnClickListener(viewModelOnLeftSaturationClickAndroidViewViewOnClickListener);
            this.ivRightBrightness.setOnClickListener(viewModelOnRightBrightnessClickAndroidViewViewOnClickListener);
            this.ivRightContrast.setOnClickListener(viewModelOnRightContrastClickAndroidViewViewOnClickListener);
            this.ivRightSaturation.setOnClickListener(viewModelOnRightSaturationClickAndroidViewViewOnClickListener);
        }
        // Each enable flag drives both image buttons through the app's BindingAdapters.setEnabled
        // and drives the seek bar through View.setEnabled directly.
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
        // The int from showProperty goes straight to setVisibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE; the default 0 is View.VISIBLE.
        if ((dirtyFlags & 0x421L) != 0) {
            this.rootLayout.setVisibility(viewModelShowPropertyGet);
        }
        // Progress and text come from the same read, so the bar and its label show the same
        // number.
        if ((dirtyFlags & 0x460L) != 0) {
            this.sbBrightness.setProgress(viewModelBrightnessInt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrightness, viewModelBrightnessString);
        }
        // Runs for a new view model, a full refresh or field id 47 (bit 0x80).
        if ((dirtyFlags & 0x4a0L) != 0) {
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbBrightness, viewModelProgressChangeListener);
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbContrast, viewModelProgressChangeListener);
            com.melsatra.pro.binding.BindingAdapters.setOnProgressChangeListener(this.sbSaturation, viewModelProgressChangeListener);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.sbContrast.setProgress(viewModelContrastInt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContrast, viewModelContrastString);
        }
        if ((dirtyFlags & 0x520L) != 0) {
            this.sbSaturation.setProgress(viewModelSaturationInt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaturation, viewModelSaturationString);
        }
    }
    /**
     * Inflates fragment_property_pro2 under the given parent with the default binding component.
     */
    @NonNull
    public static FragmentPropertyPro2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate builds this binding from the inflated layout and attaches it to root
     * only when attachToRoot is true.
     */
    @NonNull
    public static FragmentPropertyPro2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentPropertyPro2Binding>inflate(inflater, R.layout.fragment_property_pro2, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and the default component.
     */
    @NonNull
    public static FragmentPropertyPro2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and never attaches, then goes through bind, which checks the root
     * tag.
     */
    @NonNull
    public static FragmentPropertyPro2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_property_pro2, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static FragmentPropertyPro2Binding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals the layout marker string. Any other tag, including
     * null, throws RuntimeException with the actual tag in the message.
     */
    @NonNull
    public static FragmentPropertyPro2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_property_pro2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPropertyPro2Binding(bindingComponent, view);
    }
/**
 * Forwards a click to the view model's onLeftSaturationClick. setValue returns null for a null
 * view model, so a view only ever receives an instance whose value is set, and onClick relies on
 * that.
 */
public  static  class OnClickListenerImpl6 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl6 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftSaturationClick(arg0); 
        }
}
/**
 * Same forwarding pattern, calling onLeftBrightnessClick.
 */
public  static  class OnClickListenerImpl5 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl5 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftBrightnessClick(arg0); 
        }
}
/**
 * Same forwarding pattern, calling onLeftContrastClick.
 */
public  static  class OnClickListenerImpl4 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl4 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeftContrastClick(arg0); 
        }
}
/**
 * Same forwarding pattern, calling onRightContrastClick.
 */
public  static  class OnClickListenerImpl3 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl3 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightContrastClick(arg0); 
        }
}
/**
 * Same forwarding pattern, calling onRightSaturationClick.
 */
public  static  class OnClickListenerImpl2 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl2 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightSaturationClick(arg0); 
        }
}
/**
 * Same forwarding pattern, calling onRightBrightnessClick.
 */
public  static  class OnClickListenerImpl1 implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl1 setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRightBrightnessClick(arg0); 
        }
}
/**
 * Same forwarding pattern for the reset button, calling onResetClick.
 */
public  static  class OnClickListenerImpl implements   android.view.View.OnClickListener{
        private PropertyViewModel2 value;
        public OnClickListenerImpl setValue(PropertyViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResetClick(arg0); 
        }
}

}
