/*
 * Binds a screen of four image adjustments (brightness, contrast, saturation, sharpness) to a
 * PropertyViewModel: each has a seek bar, a text value and left and right image buttons, and a
 * reset button sits below them. Changes reach the binding from setViewModel, from the view model's
 * own property notifications, and from six observable fields it exposes; each one only ORs a bit
 * into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the lock, rereads only the values whose bit masks match, and pushes them into the views. The
 * nine click listeners are small reusable objects that forward clicks to view model methods.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro1.PropertyViewModel;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds direct references to the bound views of the fragment_property layout, found by index in
 * the constructor.
 */
public class FragmentPropertyBinding extends ViewDataBinding {
    /**
     * Stays null (see the static block), so mapBindings gets no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Also null, so mapBindings gets no extra table of views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnResetProp;
    @NonNull
    public final ImageView ivLeftBrightness;
    @NonNull
    public final ImageView ivLeftContrast;
    @NonNull
    public final ImageView ivLeftSaturation;
    @NonNull
    public final ImageView ivLeftSharpness;
    @NonNull
    public final ImageView ivRightBrightness;
    @NonNull
    public final ImageView ivRightContrast;
    @NonNull
    public final ImageView ivRightSaturation;
    @NonNull
    public final ImageView ivRightSharpness;
    /**
     * Root LinearLayout; its visibility is set from the view model's showProperty value.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Current view model; null until setViewModel is called, and every read in executeBindings
     * falls back to 0, false or null while it is null.
     */
    @Nullable
    private PropertyViewModel mViewModel;
    /**
     * Nine listener caches, created on first bind with a non-null view model and then reused; each
     * later bind only swaps the view model they point to through setValue.
     */
    private OnClickListenerImpl7 mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnLeftContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnLeftSharpnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnResetClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnRightContrastClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnRightSaturationClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnRightSharpnessClickAndroidViewViewOnClickListener;
    /**
     * Bits: 1 showProperty, 2 saturationEnabled, 4 brightnessEnabled, 8 sharpnessEnabled, 16
     * contrastEnabled, 32 resetButtonEnabled, 64 view model replaced or all of its properties
     * changed, 128 brightness, 256 progress listener, 512 saturation, 1024 sharpness, 2048
     * contrast, 4096 full rebind. It starts with every bit set and the constructor's invalidateAll
     * replaces that with 4096.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final DiscreteSeekBar sbBrightness;
    @NonNull
    public final DiscreteSeekBar sbContrast;
    @NonNull
    public final DiscreteSeekBar sbSaturation;
    @NonNull
    public final DiscreteSeekBar sbSharpness;
    @NonNull
    public final TextView tvBrightness;
    @NonNull
    public final TextView tvContrast;
    @NonNull
    public final TextView tvSaturation;
    @NonNull
    public final TextView tvSharpness;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Must receive the inflated fragment_property root; bind checks that before calling this.
     */
    public FragmentPropertyBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The 7 is the number of observable slots, 0 to 6, that updateRegistration and
        // onFieldChange use below.
        super(dataBindingComponent, view, 7);
        // Collects the 18 bound views into an array; each index used below is fixed by the
        // layout's order of bound views.
        Object[] bindings = mapBindings(dataBindingComponent, view, 18, sIncludes, sViewsWithIds);
        this.btnResetProp = (Button) bindings[17];
        // mapBindings located the view through its tag, so once the reference is kept the tag is
        // cleared; the same is done for every view below.
        this.btnResetProp.setTag(null);
        this.ivLeftBrightness = (ImageView) bindings[1];
        this.ivLeftBrightness.setTag(null);
        this.ivLeftContrast = (ImageView) bindings[13];
        this.ivLeftContrast.setTag(null);
        this.ivLeftSaturation = (ImageView) bindings[5];
        this.ivLeftSaturation.setTag(null);
        this.ivLeftSharpness = (ImageView) bindings[9];
        this.ivLeftSharpness.setTag(null);
        this.ivRightBrightness = (ImageView) bindings[3];
        this.ivRightBrightness.setTag(null);
        this.ivRightContrast = (ImageView) bindings[15];
        this.ivRightContrast.setTag(null);
        this.ivRightSaturation = (ImageView) bindings[7];
        this.ivRightSaturation.setTag(null);
        this.ivRightSharpness = (ImageView) bindings[11];
        this.ivRightSharpness.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbBrightness = (DiscreteSeekBar) bindings[2];
        this.sbBrightness.setTag(null);
        this.sbContrast = (DiscreteSeekBar) bindings[14];
        this.sbContrast.setTag(null);
        this.sbSaturation = (DiscreteSeekBar) bindings[6];
        this.sbSaturation.setTag(null);
        this.sbSharpness = (DiscreteSeekBar) bindings[10];
        this.sbSharpness.setTag(null);
        this.tvBrightness = (TextView) bindings[4];
        this.tvBrightness.setTag(null);
        this.tvContrast = (TextView) bindings[16];
        this.tvContrast.setTag(null);
        this.tvSaturation = (TextView) bindings[8];
        this.tvSaturation.setTag(null);
        this.tvSharpness = (TextView) bindings[12];
        this.tvSharpness.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(view);
        // Schedules the first bind with all values read, since no view has been filled yet.
        invalidateAll();
    }

    @NonNull
    public static FragmentPropertyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPropertyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates R.layout.fragment_property through DataBindingUtil, optionally attaching it to
        // the given parent.
        return (FragmentPropertyBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_property, viewGroup, attachToParent, dataBindingComponent);
    }

    @NonNull
    public static FragmentPropertyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPropertyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check still applies.
        return bind(layoutInflater.inflate(R.layout.fragment_property, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentPropertyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPropertyBinding bind(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Only a root tagged "layout/fragment_property_0" is accepted; any other view is rejected.
        if ("layout/fragment_property_0".equals(view.getTag())) {
            return new FragmentPropertyBinding(dataBindingComponent, view);
        }
        // Reached for a view from another layout or a root whose tag was already cleared; the
        // message includes the tag found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the 4096 bit alone matches every mask in executeBindings,
            // so any pending single bits add nothing.
            this.mDirtyFlags = 4096L;
        }
        // Only schedules the pass; the views change later when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind has been requested but executeBindings has not yet taken
            // the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 70 is handled here; any other id returns false so the caller knows it
        // was not used.
        if (70 != variableId) {
            return false;
        }
        // The cast throws ClassCastException if id 70 is passed an object that is not a
        // PropertyViewModel.
        setViewModel((PropertyViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable PropertyViewModel propertyViewModel) {
        // Puts the view model in slot 6, dropping the listener on any previous one, so its
        // property notifications arrive in onFieldChange case 6; passing null just unregisters.
        updateRegistration(6, propertyViewModel);
        this.mViewModel = propertyViewModel;
        synchronized (this) {
            // Bit 64 is part of every value mask, so a new view model causes every value to be
            // reread on the next pass.
            this.mDirtyFlags |= 64;
        }
        // Tells observers of this binding that variable 70 changed before the rebind is scheduled.
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public PropertyViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The slot number comes from updateRegistration: 0 to 5 are the observable fields read in
     * executeBindings and 6 is the view model itself; returning true marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowProperty((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelSaturationEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelBrightnessEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelSharpnessEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelContrastEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelResetButtonEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModel((PropertyViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 is what a single observable field sends on set, so any other id is ignored; the
     * five handlers below follow the same pattern with their own bits.
     */
    private boolean onChangeViewModelShowProperty(ObservableInt observableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSaturationEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBrightnessEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSharpnessEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContrastEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResetButtonEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps view model property ids to dirty bits: 0 means all properties and sets 64, 12 sets 128
     * (brightness), 47 sets 256 (progress listener), 51 sets 512 (saturation), 55 sets 1024
     * (sharpness) and 15 sets 2048 (contrast). Other ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(PropertyViewModel propertyViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        if (fieldId == 55) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Two phases: first compute every value whose mask matches the taken flags, then apply only
     * the blocks with the same masks, so the default values set in else branches are never written
     * to a view.
     */
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the same lock the change handlers use, so a
            // change arriving while views are being updated sets a fresh bit and causes another
            // pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so the whole pass uses the same view model even if setViewModel runs
        // meanwhile on another thread.
        PropertyViewModel viewModel = this.mViewModel;
        OnClickListenerImpl7 leftBrightnessListener;
        OnClickListenerImpl8 leftSaturationListener;
        boolean brightnessEnabled;
        OnClickListenerImpl6 leftSharpnessListener;
        OnClickListenerImpl resetListener;
        OnClickListenerImpl1 rightSharpnessListener;
        OnClickListenerImpl2 rightBrightnessListener;
        OnClickListenerImpl3 rightSaturationListener;
        OnClickListenerImpl4 rightContrastListener;
        OnClickListenerImpl5 leftContrastListener;
        int showProperty;
        int brightness;
        String brightnessText;
        int contrast;
        String contrastText;
        int saturation;
        String saturationText;
        int sharpness;
        String sharpnessText;
        DiscreteSeekBar.OnProgressChangeListener progressChangeListener;
        boolean sharpnessEnabled;
        boolean saturationEnabled;
        boolean contrastEnabled;
        boolean resetButtonEnabled;
        // 8191 covers all 13 bits; with none set every value takes its default and nothing below
        // is applied.
        if ((8191 & j) != 0) {
            // 4288 is 4096, 128 and 64: a full rebind, the brightness property or a new view
            // model.
            if ((4288 & j) != 0) {
                brightness = viewModel != null ? viewModel.getBrightness() : 0;
                // Shown as plain decimal text; for example brightness 35 gives "35", and a null
                // view model gives "0".
                brightnessText = "" + brightness;
            } else {
                brightness = 0;
                brightnessText = null;
            }
            // 4160 is 4096 and 64; only those change which view model the listeners forward to,
            // and with no view model all listeners become null so the views lose their click
            // handlers.
            if ((4160 & j) != 0 && viewModel != null) {
                OnClickListenerImpl resetImpl;
                // Created lazily and then reused; the same pattern repeats for each of the nine
                // listeners below.
                if (this.mViewModelOnResetClickAndroidViewViewOnClickListener == null) {
                    resetImpl = new OnClickListenerImpl();
                    this.mViewModelOnResetClickAndroidViewViewOnClickListener = resetImpl;
                } else {
                    resetImpl = this.mViewModelOnResetClickAndroidViewViewOnClickListener;
                }
                // setValue returns the listener itself here because the view model was just
                // checked for null.
                resetListener = resetImpl.setValue(viewModel);
                OnClickListenerImpl1 rightSharpnessImpl;
                if (this.mViewModelOnRightSharpnessClickAndroidViewViewOnClickListener == null) {
                    rightSharpnessImpl = new OnClickListenerImpl1();
                    this.mViewModelOnRightSharpnessClickAndroidViewViewOnClickListener = rightSharpnessImpl;
                } else {
                    rightSharpnessImpl = this.mViewModelOnRightSharpnessClickAndroidViewViewOnClickListener;
                }
                rightSharpnessListener = rightSharpnessImpl.setValue(viewModel);
                OnClickListenerImpl2 rightBrightnessImpl;
                if (this.mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener == null) {
                    rightBrightnessImpl = new OnClickListenerImpl2();
                    this.mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener = rightBrightnessImpl;
                } else {
                    rightBrightnessImpl = this.mViewModelOnRightBrightnessClickAndroidViewViewOnClickListener;
                }
                rightBrightnessListener = rightBrightnessImpl.setValue(viewModel);
                OnClickListenerImpl3 rightSaturationImpl;
                if (this.mViewModelOnRightSaturationClickAndroidViewViewOnClickListener == null) {
                    rightSaturationImpl = new OnClickListenerImpl3();
                    this.mViewModelOnRightSaturationClickAndroidViewViewOnClickListener = rightSaturationImpl;
                } else {
                    rightSaturationImpl = this.mViewModelOnRightSaturationClickAndroidViewViewOnClickListener;
                }
                rightSaturationListener = rightSaturationImpl.setValue(viewModel);
                OnClickListenerImpl4 rightContrastImpl;
                if (this.mViewModelOnRightContrastClickAndroidViewViewOnClickListener == null) {
                    rightContrastImpl = new OnClickListenerImpl4();
                    this.mViewModelOnRightContrastClickAndroidViewViewOnClickListener = rightContrastImpl;
                } else {
                    rightContrastImpl = this.mViewModelOnRightContrastClickAndroidViewViewOnClickListener;
                }
                rightContrastListener = rightContrastImpl.setValue(viewModel);
                OnClickListenerImpl5 leftContrastImpl;
                if (this.mViewModelOnLeftContrastClickAndroidViewViewOnClickListener == null) {
                    leftContrastImpl = new OnClickListenerImpl5();
                    this.mViewModelOnLeftContrastClickAndroidViewViewOnClickListener = leftContrastImpl;
                } else {
                    leftContrastImpl = this.mViewModelOnLeftContrastClickAndroidViewViewOnClickListener;
                }
                leftContrastListener = leftContrastImpl.setValue(viewModel);
                OnClickListenerImpl6 leftSharpnessImpl;
                if (this.mViewModelOnLeftSharpnessClickAndroidViewViewOnClickListener == null) {
                    leftSharpnessImpl = new OnClickListenerImpl6();
                    this.mViewModelOnLeftSharpnessClickAndroidViewViewOnClickListener = leftSharpnessImpl;
                } else {
                    leftSharpnessImpl = this.mViewModelOnLeftSharpnessClickAndroidViewViewOnClickListener;
                }
                leftSharpnessListener = leftSharpnessImpl.setValue(viewModel);
                OnClickListenerImpl7 leftBrightnessImpl;
                if (this.mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener == null) {
                    leftBrightnessImpl = new OnClickListenerImpl7();
                    this.mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener = leftBrightnessImpl;
                } else {
                    leftBrightnessImpl = this.mViewModelOnLeftBrightnessClickAndroidViewViewOnClickListener;
                }
                leftBrightnessListener = leftBrightnessImpl.setValue(viewModel);
                OnClickListenerImpl8 leftSaturationImpl;
                if (this.mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener == null) {
                    leftSaturationImpl = new OnClickListenerImpl8();
                    this.mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener = leftSaturationImpl;
                } else {
                    leftSaturationImpl = this.mViewModelOnLeftSaturationClickAndroidViewViewOnClickListener;
                }
                leftSaturationListener = leftSaturationImpl.setValue(viewModel);
            } else {
                // Reached when no listener bit is set (the results are then unused) or when the
                // view model is null (they clear the handlers).
                leftBrightnessListener = null;
                leftSaturationListener = null;
                leftSharpnessListener = null;
                resetListener = null;
                rightSharpnessListener = null;
                rightBrightnessListener = null;
                rightSaturationListener = null;
                rightContrastListener = null;
                leftContrastListener = null;
            }
            // 6208 is 4096, 2048 and 64; for example contrast -10 gives the text "-10".
            if ((6208 & j) != 0) {
                contrast = viewModel != null ? viewModel.getContrast() : 0;
                contrastText = "" + contrast;
            } else {
                contrastText = null;
                contrast = 0;
            }
            // 4416 is 4096, 256 and 64; the one listener is fetched once and later given to all
            // four seek bars.
            if ((4416 & j) != 0 && viewModel != null) {
                progressChangeListener = viewModel.getProgressChangeListener();
            } else {
                progressChangeListener = null;
            }
            // 4161 adds bit 1, so the value is reread when the showProperty field fires as well as
            // when the view model changes.
            if ((4161 & j) != 0) {
                ObservableInt observableIntShowProperty = viewModel != null ? viewModel.getShowProperty() : null;
                // Points slot 0 at the current field, moving the listener when the view model
                // hands out a different object; passing null unregisters it.
                updateRegistration(0, observableIntShowProperty);
                if (observableIntShowProperty != null) {
                    showProperty = observableIntShowProperty.get();
                } else {
                    // With no field, 0 is used; as a visibility value 0 is View.VISIBLE.
                    showProperty = 0;
                }
            } else {
                showProperty = 0;
            }
            // 4162 adds bit 2; the same read-and-register pattern follows for brightness (4164,
            // slot 2), sharpness (4168, slot 3), contrast (4176, slot 4) and reset (4192, slot 5).
            if ((4162 & j) != 0) {
                ObservableBoolean observableBooleanSaturationEnabled = viewModel != null ? viewModel.getSaturationEnabled() : null;
                updateRegistration(1, observableBooleanSaturationEnabled);
                if (observableBooleanSaturationEnabled != null) {
                    saturationEnabled = observableBooleanSaturationEnabled.get();
                } else {
                    // A missing field disables the saturation controls instead of leaving them
                    // enabled.
                    saturationEnabled = false;
                }
            } else {
                saturationEnabled = false;
            }
            // 4672 is 4096, 512 and 64, for the saturation property.
            if ((4672 & j) != 0) {
                saturation = viewModel != null ? viewModel.getSaturation() : 0;
                saturationText = "" + saturation;
            } else {
                saturationText = null;
                saturation = 0;
            }
            if ((4164 & j) != 0) {
                ObservableBoolean observableBooleanBrightnessEnabled = viewModel != null ? viewModel.getBrightnessEnabled() : null;
                updateRegistration(2, observableBooleanBrightnessEnabled);
                if (observableBooleanBrightnessEnabled != null) {
                    brightnessEnabled = observableBooleanBrightnessEnabled.get();
                } else {
                    brightnessEnabled = false;
                }
            } else {
                brightnessEnabled = false;
            }
            if ((4168 & j) != 0) {
                ObservableBoolean observableBooleanSharpnessEnabled = viewModel != null ? viewModel.getSharpnessEnabled() : null;
                updateRegistration(3, observableBooleanSharpnessEnabled);
                if (observableBooleanSharpnessEnabled != null) {
                    sharpnessEnabled = observableBooleanSharpnessEnabled.get();
                } else {
                    sharpnessEnabled = false;
                }
            } else {
                sharpnessEnabled = false;
            }
            if ((4176 & j) != 0) {
                ObservableBoolean observableBooleanContrastEnabled = viewModel != null ? viewModel.getContrastEnabled() : null;
                updateRegistration(4, observableBooleanContrastEnabled);
                if (observableBooleanContrastEnabled != null) {
                    contrastEnabled = observableBooleanContrastEnabled.get();
                } else {
                    contrastEnabled = false;
                }
            } else {
                contrastEnabled = false;
            }
            // 4192 adds bit 32, so the reset button's enabled state is reread when its field
            // fires.
            if ((4192 & j) != 0) {
                ObservableBoolean observableBooleanResetButtonEnabled = viewModel != null ? viewModel.getResetButtonEnabled() : null;
                updateRegistration(5, observableBooleanResetButtonEnabled);
                if (observableBooleanResetButtonEnabled != null) {
                    resetButtonEnabled = observableBooleanResetButtonEnabled.get();
                } else {
                    resetButtonEnabled = false;
                }
            } else {
                resetButtonEnabled = false;
            }
            // 5184 is 4096, 1024 and 64, for the sharpness property.
            if ((5184 & j) != 0) {
                sharpness = viewModel != null ? viewModel.getSharpness() : 0;
                sharpnessText = "" + sharpness;
            } else {
                sharpness = 0;
                sharpnessText = null;
            }
        } else {
            // Flags were empty, so these defaults only keep the compiler's definite assignment
            // rule; none are written because every apply block below is skipped.
            resetButtonEnabled = false;
            leftBrightnessListener = null;
            leftSaturationListener = null;
            brightnessEnabled = false;
            leftSharpnessListener = null;
            contrastEnabled = false;
            resetListener = null;
            rightSharpnessListener = null;
            rightBrightnessListener = null;
            rightSaturationListener = null;
            rightContrastListener = null;
            leftContrastListener = null;
            saturationEnabled = false;
            sharpnessEnabled = false;
            showProperty = 0;
            brightness = 0;
            brightnessText = null;
            progressChangeListener = null;
            contrast = 0;
            contrastText = null;
            saturation = 0;
            saturationText = null;
            sharpness = 0;
            sharpnessText = null;
        }
        // Each apply block tests exactly the mask used to compute its value, so only views whose
        // inputs changed are touched.
        if ((4192 & j) != 0) {
            this.btnResetProp.setEnabled(resetButtonEnabled);
        }
        // Also runs when the view model became null, and then the handlers are cleared.
        if ((4160 & j) != 0) {
            this.btnResetProp.setOnClickListener(resetListener);
            this.ivLeftBrightness.setOnClickListener(leftBrightnessListener);
            this.ivLeftContrast.setOnClickListener(leftContrastListener);
            this.ivLeftSaturation.setOnClickListener(leftSaturationListener);
            this.ivLeftSharpness.setOnClickListener(leftSharpnessListener);
            this.ivRightBrightness.setOnClickListener(rightBrightnessListener);
            this.ivRightContrast.setOnClickListener(rightContrastListener);
            this.ivRightSaturation.setOnClickListener(rightSaturationListener);
            this.ivRightSharpness.setOnClickListener(rightSharpnessListener);
        }
        if ((4164 & j) != 0) {
            // The two image buttons go through BindingAdapters.setEnabled, while the seek bar's
            // own setEnabled is called directly; the other three adjustments repeat this.
            BindingAdapters.setEnabled(this.ivLeftBrightness, brightnessEnabled);
            BindingAdapters.setEnabled(this.ivRightBrightness, brightnessEnabled);
            this.sbBrightness.setEnabled(brightnessEnabled);
        }
        if ((4176 & j) != 0) {
            BindingAdapters.setEnabled(this.ivLeftContrast, contrastEnabled);
            BindingAdapters.setEnabled(this.ivRightContrast, contrastEnabled);
            this.sbContrast.setEnabled(contrastEnabled);
        }
        if ((4162 & j) != 0) {
            BindingAdapters.setEnabled(this.ivLeftSaturation, saturationEnabled);
            BindingAdapters.setEnabled(this.ivRightSaturation, saturationEnabled);
            this.sbSaturation.setEnabled(saturationEnabled);
        }
        if ((j & 4168) != 0) {
            BindingAdapters.setEnabled(this.ivLeftSharpness, sharpnessEnabled);
            BindingAdapters.setEnabled(this.ivRightSharpness, sharpnessEnabled);
            this.sbSharpness.setEnabled(sharpnessEnabled);
        }
        if ((4161 & j) != 0) {
            // The int from showProperty is used unchanged as the visibility value.
            this.mboundView0.setVisibility(showProperty);
        }
        if ((4288 & j) != 0) {
            // Progress is set before the text, both from the same value, so the bar and its label
            // match.
            this.sbBrightness.setProgress(brightness);
            TextViewBindingAdapter.setText(this.tvBrightness, brightnessText);
        }
        if ((j & 4416) != 0) {
            // All four seek bars share the one progress listener from the view model, and a null
            // one is passed on as well.
            BindingAdapters.setOnProgressChangeListener(this.sbBrightness, progressChangeListener);
            BindingAdapters.setOnProgressChangeListener(this.sbContrast, progressChangeListener);
            BindingAdapters.setOnProgressChangeListener(this.sbSaturation, progressChangeListener);
            BindingAdapters.setOnProgressChangeListener(this.sbSharpness, progressChangeListener);
        }
        // Contrast is applied for bits 4096, 2048 or 64, the same mask used when it was read.
        if ((6208 & j) != 0) {
            this.sbContrast.setProgress(contrast);
            TextViewBindingAdapter.setText(this.tvContrast, contrastText);
        }
        if ((4672 & j) != 0) {
            this.sbSaturation.setProgress(saturation);
            TextViewBindingAdapter.setText(this.tvSaturation, saturationText);
        }
        if ((j & 5184) != 0) {
            this.sbSharpness.setProgress(sharpness);
            TextViewBindingAdapter.setText(this.tvSharpness, sharpnessText);
        }
    }

    /**
     * Forwards a click to onLeftSaturationClick on the view model it was given; the eight classes
     * that follow differ only in the method they call.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private PropertyViewModel value;

        /**
         * Returns null for a null view model so the caller's setOnClickListener removes the
         * handler instead of installing one that would fail.
         */
        public OnClickListenerImpl8 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is only null if setValue got null, and then this listener was never installed.
            this.value.onLeftSaturationClick(view);
        }
    }

    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl7 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onLeftBrightnessClick with the clicked view.
            this.value.onLeftBrightnessClick(view);
        }
    }

    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl6 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onLeftSharpnessClick with the clicked view.
            this.value.onLeftSharpnessClick(view);
        }
    }

    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl5 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onLeftContrastClick with the clicked view.
            this.value.onLeftContrastClick(view);
        }
    }

    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl4 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onRightContrastClick with the clicked view.
            this.value.onRightContrastClick(view);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl3 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onRightSaturationClick with the clicked view.
            this.value.onRightSaturationClick(view);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl2 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onRightBrightnessClick with the clicked view.
            this.value.onRightBrightnessClick(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl1 setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to onRightSharpnessClick with the clicked view.
            this.value.onRightSharpnessClick(view);
        }
    }

    /**
     * Handles the reset button; it is cached the same way as the image-button listeners.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PropertyViewModel value;

        public OnClickListenerImpl setValue(PropertyViewModel propertyViewModel) {
            this.value = propertyViewModel;
            return propertyViewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the reset click to onResetClick on the view model.
            this.value.onResetClick(view);
        }
    }
}
