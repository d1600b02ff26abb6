/*
 * Binds one layout (a LinearLayout, two ImageViews, a DiscreteSeekBar and two TextViews) to a
 * VideoViewModel through the VideoBitrateObservable it returns. The observable's int drives both
 * the seek-bar progress and a label such as "20Mbps". Its ObservableBoolean enables both images
 * and the seek bar together, and image clicks and seek-bar changes are routed back to it.
 * onFieldChange only ORs bits into mDirtyFlags; executeBindings later takes and clears them and
 * updates the views whose masks match. tvBitrateName is captured but never written here.
 */
package com.melsatra.pro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import com.melsatra.pro.binding.observable.VideoBitrateObservable;
import com.melsatra.pro.viewmodel.pro1.VideoViewModel;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class WidgetVideoBitrateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvBitrateName carries no binding expression, so it is found by its id rather than by a tag
     * and is placed at index 5, after the five tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_bitrate_name, 5);
    }

    @NonNull
    public final ImageView ivLeftVideoBitrate;
    @NonNull
    public final ImageView ivRightVideoBitrate;
    @NonNull
    public final LinearLayout layoutBitrate;
    @NonNull
    public final DiscreteSeekBar sbVideoBitrate;
    @NonNull
    public final TextView tvBitrateName;
    @NonNull
    public final TextView tvVideoBitrate;
    /**
     * Listener instances are created once and then re-pointed through setValue on each pass that
     * touches them.
     */
    private OnClickListenerImpl mViewModelVideoBitrateObservableOnLeftBitrateClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelVideoBitrateObservableOnRightBitrateClickAndroidViewViewOnClickListener;
    @Nullable
    private VideoViewModel mViewModel;
    /**
     * Bit meanings: 0x1 observable replaced, 0x2 enabled flag, 0x4 view model set, 0x8 bitrate
     * property, 0x10 progress-listener property, 0x20 full refresh. The starting value of -1 is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public WidgetVideoBitrateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 observed slots, 0 to 2, are used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // Six views in total: five are found by tag (index 0 is the root) and one by id through
        // sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivLeftVideoBitrate = (ImageView) bindings[1];
        this.ivLeftVideoBitrate.setTag((Object) null);
        this.ivRightVideoBitrate = (ImageView) bindings[3];
        this.ivRightVideoBitrate.setTag((Object) null);
        this.layoutBitrate = (LinearLayout) bindings[0];
        this.layoutBitrate.setTag((Object) null);
        this.sbVideoBitrate = (DiscreteSeekBar) bindings[2];
        this.sbVideoBitrate.setTag((Object) null);
        // No tag is cleared on this view because it was located by id, not by a binding tag.
        this.tvBitrateName = (TextView) bindings[5];
        this.tvVideoBitrate = (TextView) bindings[4];
        this.tvVideoBitrate.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is in every mask of executeBindings, so the next pass refreshes all views.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 70 is the only variable id accepted; any other id returns false and changes nothing.
        if (70 == variableId) {
            this.setViewModel((VideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoViewModel ViewModel) {
        // Slot 2 is moved to the new model before the model is stored, so that changes to the
        // model reach onFieldChange.
        this.updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 appears in every mask, so replacing the model refreshes every view and
            // re-registers the nested observables.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public VideoViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 the VideoBitrateObservable, 1 its enabled flag, 2 the view model. Any other
        // slot falls through and returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelVideoBitrateObservable((VideoBitrateObservable) object, fieldId);
            case 1:
                return this.onChangeViewModelVideoBitrateObservableBitrateEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeViewModel((VideoViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVideoBitrateObservable(VideoBitrateObservable ViewModelVideoBitrateObservable, int fieldId) {
        // fieldId 0 is a whole-object change; it sets 0x1, which every mask below includes.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        // Property id 9 sets 0x8, which only mask 0x2D (progress and label) reads.
        if (fieldId == 9) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        // Property id 47 sets 0x10, which only mask 0x35 (progress listener) reads.
        if (fieldId == 47) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVideoBitrateObservableBitrateEnabled(ObservableBoolean ViewModelVideoBitrateObservableBitrateEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(VideoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapping the flags out under the lock keeps changes that arrive during the pass for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // These defaults apply when the model or the observable is null: bitrate 0, enabled false,
        // and null listeners.
        int bitrate = 0;
        String tvVideoBitratePerformanceXm = null;
        boolean viewModelVideoBitrateObservableBitrateEnabled = false;
        OnClickListenerImpl viewModelVideoBitrateObservableOnLeftBitrateIvLeftVideoBitrateClickAndroidViewViewOnClickListener = null;
        VideoBitrateObservable viewModelVideoBitrateObservable = null;
        DiscreteSeekBar.OnProgressChangeListener viewModelVideoBitrateObservableProgressChangeListener = null;
        OnClickListenerImpl1 viewModelVideoBitrateObservableOnRightBitrateIvRightVideoBitrateClickAndroidViewViewOnClickListener = null;
        VideoViewModel viewModel = this.mViewModel;
        // 0x3F covers every bit, so the observable is fetched and re-registered on any change,
        // including one that touches only the enabled flag.
        if ((0x3FL & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelVideoBitrateObservable = viewModel.getVideoBitrateObservable();
            }
            updateRegistration(0, viewModelVideoBitrateObservable);
            // 0x27 = 0x20 | 0x4 | 0x2 | 0x1, so the enabled flag is re-read and registered in slot
            // 1 on a refresh, a model change, an observable change, or a change of the flag
            // itself.
            if ((dirtyFlags & 0x27L) != 0) {
                ObservableBoolean ViewModelVideoBitrateObservableBitrateEnabled = null;
                if (viewModelVideoBitrateObservable != null) {
                    ViewModelVideoBitrateObservableBitrateEnabled = viewModelVideoBitrateObservable.getBitrateEnabled();
                }
                updateRegistration(1, ViewModelVideoBitrateObservableBitrateEnabled);
                if (ViewModelVideoBitrateObservableBitrateEnabled != null) {
                    viewModelVideoBitrateObservableBitrateEnabled = ViewModelVideoBitrateObservableBitrateEnabled.get();
                }
            }
            // 0x2D includes 0x8 from property id 9. A bitrate of 20 gives "20Mbps"; a null
            // observable gives progress 0 and "0Mbps".
            if ((dirtyFlags & 0x2DL) != 0) {
                if (viewModelVideoBitrateObservable != null) {
                    bitrate = viewModelVideoBitrateObservable.getBitrate();
                }
                tvVideoBitratePerformanceXm = bitrate + "Mbps";
            }
            // 0x25: listeners are re-pointed only on a refresh or when the model or observable
            // changes. With a null observable they stay null, and the images lose their click
            // listeners.
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModelVideoBitrateObservable != null) {
                    if (mViewModelVideoBitrateObservableOnLeftBitrateClickAndroidViewViewOnClickListener == null) {
                        mViewModelVideoBitrateObservableOnLeftBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelVideoBitrateObservableOnLeftBitrateIvLeftVideoBitrateClickAndroidViewViewOnClickListener = mViewModelVideoBitrateObservableOnLeftBitrateClickAndroidViewViewOnClickListener.setValue(viewModelVideoBitrateObservable);
                    if (mViewModelVideoBitrateObservableOnRightBitrateClickAndroidViewViewOnClickListener == null) {
                        mViewModelVideoBitrateObservableOnRightBitrateClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelVideoBitrateObservableOnRightBitrateIvRightVideoBitrateClickAndroidViewViewOnClickListener = mViewModelVideoBitrateObservableOnRightBitrateClickAndroidViewViewOnClickListener.setValue(viewModelVideoBitrateObservable);
                }
            }
            // 0x35 includes 0x10 from property id 47; a null observable leaves the listener null.
            if ((dirtyFlags & 0x35L) != 0) {
                if (viewModelVideoBitrateObservable != null) {
                    viewModelVideoBitrateObservableProgressChangeListener = viewModelVideoBitrateObservable.getProgressChangeListener();
                }
            }

        }


        if ((dirtyFlags & 0x27L) != 0) {
            // Both images and the seek bar follow one enabled value, which is false when the
            // observable or its flag is null.
            BindingAdapters.setEnabled(this.ivLeftVideoBitrate, viewModelVideoBitrateObservableBitrateEnabled);
            BindingAdapters.setEnabled(this.ivRightVideoBitrate, viewModelVideoBitrateObservableBitrateEnabled);
            this.sbVideoBitrate.setEnabled(viewModelVideoBitrateObservableBitrateEnabled);


        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.ivLeftVideoBitrate.setOnClickListener(viewModelVideoBitrateObservableOnLeftBitrateIvLeftVideoBitrateClickAndroidViewViewOnClickListener);
            this.ivRightVideoBitrate.setOnClickListener(viewModelVideoBitrateObservableOnRightBitrateIvRightVideoBitrateClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2DL) != 0) {
            // The same int sets both the seek-bar position and the label, so the two stay
            // consistent.
            this.sbVideoBitrate.setProgress(bitrate);

            TextViewBindingAdapter.setText(this.tvVideoBitrate, tvVideoBitratePerformanceXm);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            BindingAdapters.setOnProgressChangeListener(this.sbVideoBitrate, viewModelVideoBitrateObservableProgressChangeListener);

        }
    }

    @NonNull
    public static WidgetVideoBitrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return WidgetVideoBitrateBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetVideoBitrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping widget_video_bitrate to this binding class.
        return (WidgetVideoBitrateBinding) DataBindingUtil.inflate(inflater, R.layout.widget_video_bitrate, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WidgetVideoBitrateBinding inflate(@NonNull LayoutInflater inflater) {
        return WidgetVideoBitrateBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetVideoBitrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the tag check applies.
        return WidgetVideoBitrateBinding.bind(inflater.inflate(R.layout.widget_video_bitrate, null, false), bindingComponent);
    }

    @NonNull
    public static WidgetVideoBitrateBinding bind(@NonNull View view) {
        return WidgetVideoBitrateBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetVideoBitrateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout tag; a view without it, or the root of another
        // layout, raises a RuntimeException.
        if (!"layout/widget_video_bitrate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetVideoBitrateBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to onRightBitrateClick. setValue returns null for a null value, so
     * executeBindings only ever hands the view a listener holding a non-null observable.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private VideoBitrateObservable value;

        public OnClickListenerImpl1 setValue(VideoBitrateObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRightBitrateClick(arg0);
        }
    }

    /**
     * The left-image counterpart; it forwards clicks to onLeftBitrateClick under the same null
     * rule in setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private VideoBitrateObservable value;

        public OnClickListenerImpl setValue(VideoBitrateObservable value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onLeftBitrateClick(arg0);
        }
    }
}
