/*
 * Binds a video settings screen to a VideoViewModel in both directions. Observable holders on the
 * model drive visibility, enabled state, spinner lists and selections, switch states and the
 * interval text, while listeners on the widgets send user edits back through the model's setters.
 * Each observed source owns one bit of mDirtyFlags: change callbacks arriving through
 * onFieldChange only set bits and ask for a rebind. executeBindings later takes and clears the
 * whole mask under the lock, calls only the getters whose masks intersect it, and writes only the
 * matching views. The constructor maps the inflated views and calls invalidateAll, so the first
 * pass refreshes everything and attaches the widget listeners. An included bitrate layout has its
 * own binding; it gets the same view model, lifecycle owner and invalidation, and is flushed at
 * the end of every pass.
 */
package com.melsatra.pro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro1.VideoViewModel;

/**
 * Public fields expose the layout's widgets to callers, and the private mboundView fields hold the
 * root scroll view, its inner layout and the included bitrate binding. Every field is assigned
 * once in the constructor from the bindings array and never reassigned.
 */
public class FragmentVideoViewBinding extends ViewDataBinding {
    /**
     * Include table shared by all instances and read only by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views that are found by id lookup rather than by a
     * binding tag. Slots 16 to 20 and 22 are filled this way, which is why the constructor clears
     * no tag on those views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The dividers for content type, the real-time stitching switch, save origin and single lens
     * resolution each take the same visibility value as the row layout beside them in
     * executeBindings.
     */
    @Nullable
    public final View dividerVideoContentType;
    @Nullable
    public final View dividerVideoRealTimeStitching;
    @Nullable
    public final View dividerVideoRealTimeStitchingSwitch;
    @Nullable
    public final View dividerVideoSaveOrigin;
    @Nullable
    public final View dividerVideoSingleLensResolution;
    /**
     * Two-way bound: the text comes from getVideoInterval, and edits reach setVideoInterval
     * through the listener in etVideoTimelapseIntervalandroidTextAttrChanged. The enabled state
     * follows getTimelapseIntervalEnabled.
     */
    @NonNull
    public final EditText etVideoTimelapseInterval;
    @NonNull
    public final LinearLayout layoutVideoContentType;
    @NonNull
    public final LinearLayout layoutVideoFlatColorMode;
    @NonNull
    public final LinearLayout layoutVideoInterval;
    @NonNull
    public final LinearLayout layoutVideoRealTimeStitching;
    @NonNull
    public final LinearLayout layoutVideoRealTimeStitchingSwitch;
    @NonNull
    public final LinearLayout layoutVideoSaveOrigin;
    @NonNull
    public final LinearLayout layoutVideoSingleLensResolution;
    /**
     * Root view in slot 0; it only has its tag cleared and has no bound attribute.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Its visibility follows the getShowVideo holder registered in slot 1.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Binding of the included widget_video_bitrate layout. It is handed the view model only when
     * bit 18 or bit 26 is dirty, and it is flushed by executeBindingsOn at the end of each pass of
     * this binding.
     */
    @Nullable
    private final WidgetVideoBitrateBinding mboundView7;
    /**
     * Each spinner's selection is two-way: executeBindings writes the model's index, and the
     * listener in the matching SelectedItemPositionAttrChanged field writes the user's picks back.
     * Only spVideoMode gets no entries list from the model here.
     */
    @NonNull
    public final Spinner spVideoContentType;
    @NonNull
    public final Spinner spVideoMode;
    @NonNull
    public final Spinner spVideoSingleLensResolution;
    @NonNull
    public final Spinner spVideoStitchResolution;
    /**
     * swFlatColorMode and swRealTimeStitching are bound two-way on their checked state.
     * swSaveOrigin is only looked up by id and gets no bound value or listener here.
     */
    @NonNull
    public final Switch swFlatColorMode;
    @NonNull
    public final Switch swRealTimeStitching;
    @NonNull
    public final Switch swSaveOrigin;
    /**
     * These seven inverse listeners are created in the constructor but are attached to widgets
     * only in a pass with bit 26 set. Each one reads its widget's current value when fired and
     * calls the matching model setter, and does nothing while mViewModel is null.
     */
    private InverseBindingListener etVideoTimelapseIntervalandroidTextAttrChanged;
    private InverseBindingListener spVideoContentTypeandroidSelectedItemPositionAttrChanged;
    private InverseBindingListener spVideoModeandroidSelectedItemPositionAttrChanged;
    private InverseBindingListener spVideoSingleLensResolutionandroidSelectedItemPositionAttrChanged;
    private InverseBindingListener spVideoStitchResolutionandroidSelectedItemPositionAttrChanged;
    private InverseBindingListener swFlatColorModeandroidCheckedAttrChanged;
    private InverseBindingListener swRealTimeStitchingandroidCheckedAttrChanged;
    /**
     * Slots 0 to 18 of updateRegistration each mark bit 2^n, so slot 18, the model itself, marks
     * 262144 when it reports field id 0. Bits 19 to 25 mark single model properties reported by
     * id, and bit 26 forces every expression. Every read and write of this field happens under
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Read by executeBindings and, at fire time, by each inverse listener. Null is accepted and
     * leaves the widgets at the default values on the next pass.
     */
    @Nullable
    private VideoViewModel mViewModel;

    static {
        // 23 matches the bindings array size passed to mapBindings, one entry for each index from
        // 0 to 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // widget_video_bitrate is inflated inside the view at index 7
        // (layoutVideoRealTimeStitching), and its binding fills slot 21 of the bindings array.
        sIncludes.setIncludes(7, new String[]{"widget_video_bitrate"}, new int[]{21},
                new int[]{R.layout.widget_video_bitrate});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_video_content_type, 16);
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_video_real_time_stitching_switch, 17);
        sViewsWithIds.put(R.id.divider_video_real_time_stitching, 18);
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_video_save_origin, 19);
        sViewsWithIds.put(com.melsatra.titan.R.id.divider_video_single_lens_resolution, 20);
        // The save-origin switch takes slot 22, right after the included binding's slot 21.
        sViewsWithIds.put(com.melsatra.titan.R.id.sw_save_origin, 22);
    }

    /**
     * Maps the inflated tree into the 23-slot array and casts each slot to its field. It then
     * clears tags on views found by tag, links the included binding as a child, tags the root with
     * this binding and schedules a full rebind. The 19 passed to the base class is the number of
     * registration slots, 0 to 18, used by updateRegistration and onFieldChange.
     */
    public FragmentVideoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 19);
        // Forwards the edited text as a String. When mViewModel is null the value is dropped, not
        // queued.
        this.etVideoTimelapseIntervalandroidTextAttrChanged = new InverseBindingListener() {
            public void onChange() {
                String etVideoTimelapseIntervalTextString = TextViewBindingAdapter.getTextString(FragmentVideoViewBinding.this.etVideoTimelapseInterval);
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    // If the setter reports a property change, the resulting pass writes the value
                    // back to the widget. The library adapters used there for text, selection and
                    // checked state leave a widget alone when its value already matches, so the
                    // round trip stops after one pass.
                    viewModel.setVideoInterval(etVideoTimelapseIntervalTextString);
                }

            }
        };
        this.spVideoContentTypeandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing
                // is selected, and that value is passed on unchanged.
                int spVideoContentTypeandroidSelectedItemPosition = FragmentVideoViewBinding.this.spVideoContentType.getSelectedItemPosition();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setContentTypeSelection(spVideoContentTypeandroidSelectedItemPosition);
                }

            }
        };
        this.spVideoModeandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                int spVideoModeandroidSelectedItemPosition = FragmentVideoViewBinding.this.spVideoMode.getSelectedItemPosition();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setMode(spVideoModeandroidSelectedItemPosition);
                }

            }
        };
        this.spVideoSingleLensResolutionandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                int spVideoSingleLensResolutionandroidSelectedItemPosition = FragmentVideoViewBinding.this.spVideoSingleLensResolution.getSelectedItemPosition();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setVideoSingleLensResolutionSelection(spVideoSingleLensResolutionandroidSelectedItemPosition);
                }

            }
        };
        this.spVideoStitchResolutionandroidSelectedItemPositionAttrChanged = new InverseBindingListener() {
            public void onChange() {
                int spVideoStitchResolutionandroidSelectedItemPosition = FragmentVideoViewBinding.this.spVideoStitchResolution.getSelectedItemPosition();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setVideoStitchResolutionSelection(spVideoStitchResolutionandroidSelectedItemPosition);
                }

            }
        };
        this.swFlatColorModeandroidCheckedAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // isChecked is read after the toggle, so the model receives the new state.
                boolean swFlatColorModeandroidChecked = FragmentVideoViewBinding.this.swFlatColorMode.isChecked();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setFlatColorModeChecked(swFlatColorModeandroidChecked);
                }

            }
        };
        this.swRealTimeStitchingandroidCheckedAttrChanged = new InverseBindingListener() {
            public void onChange() {
                boolean swRealTimeStitchingandroidChecked = FragmentVideoViewBinding.this.swRealTimeStitching.isChecked();
                VideoViewModel viewModel = FragmentVideoViewBinding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setRealTimeStitchChecked(swRealTimeStitchingandroidChecked);
                }

            }
        };
        // Every bit is marked dirty while views are mapped; invalidateAll at the end of the
        // constructor replaces this with bit 26 alone.
        this.mDirtyFlags = -1L;
        // mapBindings walks the root tree once, placing tagged views, id-listed views and the
        // included binding into their slots.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.dividerVideoContentType = (View) bindings[16];
        this.dividerVideoRealTimeStitching = (View) bindings[18];
        this.dividerVideoRealTimeStitchingSwitch = (View) bindings[17];
        this.dividerVideoSaveOrigin = (View) bindings[19];
        this.dividerVideoSingleLensResolution = (View) bindings[20];
        this.etVideoTimelapseInterval = (EditText) bindings[13];
        // Clearing the tag removes the marker used to locate this view during mapping, which
        // leaves the tag free for other use.
        this.etVideoTimelapseInterval.setTag(null);
        this.layoutVideoContentType = (LinearLayout) bindings[3];
        this.layoutVideoContentType.setTag(null);
        this.layoutVideoFlatColorMode = (LinearLayout) bindings[14];
        this.layoutVideoFlatColorMode.setTag(null);
        this.layoutVideoInterval = (LinearLayout) bindings[12];
        this.layoutVideoInterval.setTag(null);
        this.layoutVideoRealTimeStitching = (LinearLayout) bindings[7];
        this.layoutVideoRealTimeStitching.setTag(null);
        this.layoutVideoRealTimeStitchingSwitch = (LinearLayout) bindings[5];
        this.layoutVideoRealTimeStitchingSwitch.setTag(null);
        this.layoutVideoSaveOrigin = (LinearLayout) bindings[9];
        this.layoutVideoSaveOrigin.setTag(null);
        this.layoutVideoSingleLensResolution = (LinearLayout) bindings[10];
        this.layoutVideoSingleLensResolution.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (WidgetVideoBitrateBinding) bindings[21];
        // setContainedBinding makes this binding the child's container, so the child's rebind
        // requests go through this binding.
        this.setContainedBinding(this.mboundView7);
        this.spVideoContentType = (Spinner) bindings[4];
        this.spVideoContentType.setTag(null);
        this.spVideoMode = (Spinner) bindings[2];
        this.spVideoMode.setTag(null);
        this.spVideoSingleLensResolution = (Spinner) bindings[11];
        this.spVideoSingleLensResolution.setTag(null);
        this.spVideoStitchResolution = (Spinner) bindings[8];
        this.spVideoStitchResolution.setTag(null);
        this.swFlatColorMode = (Switch) bindings[15];
        this.swFlatColorMode.setTag(null);
        this.swRealTimeStitching = (Switch) bindings[6];
        this.swRealTimeStitching.setTag(null);
        this.swSaveOrigin = (Switch) bindings[22];
        // Stores this binding on the root view so it can be found again from that view.
        this.setRootTag(root);
        // Without this call no pass would be scheduled after construction, and the widget
        // listeners are attached only in a pass with bit 26 set.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held globally by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil.inflate resolves this layout's binding class and so runs the
        // constructor; with attachToRoot true the inflated tree is added to root.
        return (FragmentVideoViewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the root's layout_ attributes produce no layout params; bind
        // then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_video_view, null, false), component);
    }

    @NonNull
    public static FragmentVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVideoViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any view whose tag is not this layout's root marker is rejected with a RuntimeException
        // that names the tag found, and a null tag is rejected too. A matching view gets a new
        // binding on every call.
        if (!"layout/fragment_video_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentVideoViewBinding(component, view);
        }
    }

    public void invalidateAll() {
        // Only the top bit is set: it forces a full rebind of every expression.
        synchronized (this) {
            // This is an assignment, not an OR. Bits pending before are covered anyway, because
            // bit 26 is part of every mask tested in executeBindings.
            this.mDirtyFlags = 67108864L;
        }

        // Marks the included binding fully dirty as well, so its next pass also rewrites all of
        // its views.
        this.mboundView7.invalidateAll();
        // Schedules executeBindings rather than running it here.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding is checked first, and only when there is none is the
            // included binding asked, so the result is true if either has unapplied changes.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.mboundView7.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 70 is the only variable this layout accepts, and any other id returns false and
        // changes nothing. A value of the wrong type fails in the cast with a ClassCastException.
        switch (variableId) {
            case 70:
                this.setViewModel((VideoViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable VideoViewModel ViewModel) {
        // Moves slot 18 to the new model, which drops the listener on the previous one; passing
        // null just unregisters.
        this.updateRegistration(18, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 18 is in every mask, so the next pass reads every expression from the new model.
            this.mDirtyFlags |= 262144L;
        }

        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public VideoViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included binding.
        this.mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from registration slot n to the handler that marks bit n. The slot numbers
     * must match those passed to updateRegistration, otherwise a change would set the wrong bit or
     * fail the cast. A true return means a bit was set, and the caller then schedules a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelShowVideoRealTimeStitching((ObservableInt) object, fieldId);
            case 1:
                return this.onChangeViewModelShowVideo((ObservableInt) object, fieldId);
            case 2:
                return this.onChangeViewModelShowRealTimeStitchingSwitch((ObservableInt) object, fieldId);
            case 3:
                return this.onChangeViewModelShowVideoInterval((ObservableInt) object, fieldId);
            case 4:
                return this.onChangeViewModelSpVideoStitchResolution((ObservableArrayList<String>) object, fieldId);
            case 5:
                return this.onChangeViewModelFlatColorModeEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return this.onChangeViewModelContentTypeEnabled((ObservableBoolean) object, fieldId);
            case 7:
                return this.onChangeViewModelShowContentType((ObservableInt) object, fieldId);
            case 8:
                return this.onChangeViewModelShowFlatColorMode((ObservableInt) object, fieldId);
            case 9:
                return this.onChangeViewModelSpVideoSingleLensResolutionEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return this.onChangeViewModelShowSingleLensResolution((ObservableInt) object, fieldId);
            case 11:
                return this.onChangeViewModelModeEnabled((ObservableBoolean) object, fieldId);
            case 12:
                return this.onChangeViewModelSpVideoStitchResolutionEnabled((ObservableBoolean) object, fieldId);
            case 13:
                return this.onChangeViewModelShowSaveOrigin((ObservableInt) object, fieldId);
            case 14:
                return this.onChangeViewModelTimelapseIntervalEnabled((ObservableBoolean) object, fieldId);
            case 15:
                return this.onChangeViewModelContentType((ObservableArrayList<String>) object, fieldId);
            case 16:
                return this.onChangeViewModelSpVideoSingleLensResolution((ObservableArrayList<String>) object, fieldId);
            case 17:
                return this.onChangeViewModelRealTimeStitchEnabled((ObservableBoolean) object, fieldId);
            case 18:
                return this.onChangeViewModel((VideoViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, the id reported when the holder's value is replaced, counts; any other id
     * returns false and leaves the flags untouched. For example, setting this holder ORs in 1, and
     * mask 67371009 = 2^26 + 2^18 + 1 then limits the pass to layoutVideoRealTimeStitching.
     */
    private boolean onChangeViewModelShowVideoRealTimeStitching(ObservableInt ViewModelShowVideoRealTimeStitching, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowVideo(ObservableInt ViewModelShowVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowRealTimeStitchingSwitch(ObservableInt ViewModelShowRealTimeStitchingSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowVideoInterval(ObservableInt ViewModelShowVideoInterval, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes to the list arrive with field id 0 and mark 16; the pass then re-registers the list
     * and hands it to setEntries on spVideoStitchResolution.
     */
    private boolean onChangeViewModelSpVideoStitchResolution(ObservableArrayList<String> ViewModelSpVideoStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelFlatColorModeEnabled(ObservableBoolean ViewModelFlatColorModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelContentTypeEnabled(ObservableBoolean ViewModelContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowContentType(ObservableInt ViewModelShowContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowFlatColorMode(ObservableInt ViewModelShowFlatColorMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSpVideoSingleLensResolutionEnabled(ObservableBoolean ViewModelSpVideoSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowSingleLensResolution(ObservableInt ViewModelShowSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelModeEnabled(ObservableBoolean ViewModelModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSpVideoStitchResolutionEnabled(ObservableBoolean ViewModelSpVideoStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4096L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelShowSaveOrigin(ObservableInt ViewModelShowSaveOrigin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8192L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelTimelapseIntervalEnabled(ObservableBoolean ViewModelTimelapseIntervalEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16384L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelContentType(ObservableArrayList<String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32768L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSpVideoSingleLensResolution(ObservableArrayList<String> ViewModelSpVideoSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 65536L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelRealTimeStitchEnabled(ObservableBoolean ViewModelRealTimeStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 131072L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Field id 0 marks bit 18, which every mask includes, so a blanket change on the model rereads
     * everything. Each other listed id marks one bit from 19 to 25, and that bit is added to the
     * base 67371008 (2^26 + 2^18) in exactly one mask. Unlisted ids return false and cause no
     * pass.
     */
    private boolean onChangeViewModel(VideoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 262144L;
            }

            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 524288L;
            }

            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 1048576L;
            }

            return true;
        } else if (fieldId == 50) {
            synchronized (this) {
                this.mDirtyFlags |= 2097152L;
            }

            return true;
        } else if (fieldId == 69) {
            synchronized (this) {
                this.mDirtyFlags |= 4194304L;
            }

            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                this.mDirtyFlags |= 8388608L;
            }

            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                this.mDirtyFlags |= 16777216L;
            }

            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 33554432L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the flags for zero under the lock, so changes that arrive during the pass set fresh
     * bits and trigger another pass instead of being lost. It then calls the model getters named
     * by the dirty masks and writes only the matching views.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The model is read once into a local, and every getter below uses this snapshot even if
        // setViewModel runs meanwhile.
        VideoViewModel viewModel = this.mViewModel;
        // These defaults apply when the model or a holder is null. Visibilities stay 0, which is
        // View.VISIBLE; enabled and checked flags stay false; selections stay 0; and the interval
        // text stays null.
        String viewModelVideoInterval = null;
        ObservableArrayList<String> viewModelSpVideoStitchResolution = null;
        ObservableArrayList<String> viewModelContentType = null;
        ObservableArrayList<String> viewModelSpVideoSingleLensResolution = null;
        ObservableInt viewModelShowVideoRealTimeStitching = null;
        ObservableInt viewModelShowVideo = null;
        ObservableInt viewModelShowRealTimeStitchingSwitch = null;
        ObservableInt viewModelShowVideoInterval = null;
        ObservableInt viewModelShowContentType = null;
        ObservableInt viewModelShowFlatColorMode = null;
        ObservableInt viewModelShowSingleLensResolution = null;
        ObservableInt viewModelShowSaveOrigin = null;
        ObservableBoolean viewModelFlatColorModeEnabled = null;
        ObservableBoolean viewModelContentTypeEnabled = null;
        ObservableBoolean viewModelSpVideoSingleLensResolutionEnabled = null;
        ObservableBoolean viewModelModeEnabled = null;
        ObservableBoolean viewModelSpVideoStitchResolutionEnabled = null;
        ObservableBoolean viewModelTimelapseIntervalEnabled = null;
        ObservableBoolean viewModelRealTimeStitchEnabled = null;
        int viewModelShowVideoRealTimeStitchingInt = 0;
        int viewModelShowVideoInt = 0;
        int viewModelShowRealTimeStitchingSwitchInt = 0;
        int viewModelShowVideoIntervalInt = 0;
        int viewModelShowContentTypeInt = 0;
        int viewModelShowFlatColorModeInt = 0;
        int viewModelShowSingleLensResolutionInt = 0;
        int viewModelShowSaveOriginInt = 0;
        boolean viewModelFlatColorModeEnabledBoolean = false;
        boolean viewModelContentTypeEnabledBoolean = false;
        boolean viewModelSpVideoSingleLensResolutionEnabledBoolean = false;
        boolean viewModelModeEnabledBoolean = false;
        boolean viewModelSpVideoStitchResolutionEnabledBoolean = false;
        boolean viewModelTimelapseIntervalEnabledBoolean = false;
        boolean viewModelRealTimeStitchEnabledBoolean = false;
        boolean viewModelRealTimeStitchCheckedBoolean = false;
        boolean viewModelFlatColorModeCheckedBoolean = false;
        int viewModelMode = 0;
        int viewModelContentTypeSelection = 0;
        int viewModelSpVideoSingleLensResolutionSelection = 0;
        int viewModelSpVideoStitchResolutionSelection = 0;
        // 134217727 is 2^27 - 1, covering bits 0 to 26, so this block is skipped only when nothing
        // is dirty.
        if ((dirtyFlags & 134217727L) != 0L) {
            // 75759616 = 2^26 + 2^18 + 2^23: this value is reread on a full refresh, on a new or
            // wholly changed model, or on a change reported with field id 68.
            if ((dirtyFlags & 75759616L) != 0L && viewModel != null) {
                viewModelSpVideoSingleLensResolutionSelection = viewModel.getVideoSingleLensResolutionSelection();
            }

            if ((dirtyFlags & 69468160L) != 0L && viewModel != null) {
                viewModelRealTimeStitchCheckedBoolean = viewModel.getRealTimeStitchChecked();
            }

            if ((dirtyFlags & 67371009L) != 0L) {
                if (viewModel != null) {
                    viewModelShowVideoRealTimeStitching = viewModel.getShowVideoRealTimeStitching();
                }

                // updateRegistration runs even when the getter returned null, which drops any
                // listener left on an earlier holder in slot 0. Each holder block below follows
                // the same order of read, register, then unwrap.
                this.updateRegistration(0, viewModelShowVideoRealTimeStitching);
                if (viewModelShowVideoRealTimeStitching != null) {
                    viewModelShowVideoRealTimeStitchingInt = viewModelShowVideoRealTimeStitching.get();
                }
            }

            if ((dirtyFlags & 67371010L) != 0L) {
                if (viewModel != null) {
                    viewModelShowVideo = viewModel.getShowVideo();
                }

                this.updateRegistration(1, viewModelShowVideo);
                if (viewModelShowVideo != null) {
                    viewModelShowVideoInt = viewModelShowVideo.get();
                }
            }

            if ((dirtyFlags & 67371012L) != 0L) {
                if (viewModel != null) {
                    viewModelShowRealTimeStitchingSwitch = viewModel.getShowRealTimeStitchingSwitch();
                }

                this.updateRegistration(2, viewModelShowRealTimeStitchingSwitch);
                if (viewModelShowRealTimeStitchingSwitch != null) {
                    viewModelShowRealTimeStitchingSwitchInt = viewModelShowRealTimeStitchingSwitch.get();
                }
            }

            if ((dirtyFlags & 67371016L) != 0L) {
                if (viewModel != null) {
                    viewModelShowVideoInterval = viewModel.getShowVideoInterval();
                }

                this.updateRegistration(3, viewModelShowVideoInterval);
                if (viewModelShowVideoInterval != null) {
                    viewModelShowVideoIntervalInt = viewModelShowVideoInterval.get();
                }
            }

            if ((dirtyFlags & 67371024L) != 0L) {
                if (viewModel != null) {
                    viewModelSpVideoStitchResolution = viewModel.getSpVideoStitchResolution();
                }

                // Lists are only registered, not unwrapped: the list object itself goes to
                // setEntries further down.
                this.updateRegistration(4, viewModelSpVideoStitchResolution);
            }

            if ((dirtyFlags & 67371040L) != 0L) {
                if (viewModel != null) {
                    viewModelFlatColorModeEnabled = viewModel.getFlatColorModeEnabled();
                }

                this.updateRegistration(5, viewModelFlatColorModeEnabled);
                if (viewModelFlatColorModeEnabled != null) {
                    viewModelFlatColorModeEnabledBoolean = viewModelFlatColorModeEnabled.get();
                }
            }

            if ((dirtyFlags & 67371072L) != 0L) {
                if (viewModel != null) {
                    viewModelContentTypeEnabled = viewModel.getContentTypeEnabled();
                }

                this.updateRegistration(6, viewModelContentTypeEnabled);
                if (viewModelContentTypeEnabled != null) {
                    viewModelContentTypeEnabledBoolean = viewModelContentTypeEnabled.get();
                }
            }

            // Plain model values like this one have no holder to register; they are refreshed
            // through the field ids that slot 18 reports on the model.
            if ((dirtyFlags & 67895296L) != 0L && viewModel != null) {
                viewModelMode = viewModel.getMode();
            }

            if ((dirtyFlags & 84148224L) != 0L && viewModel != null) {
                viewModelVideoInterval = viewModel.getVideoInterval();
            }

            if ((dirtyFlags & 67371136L) != 0L) {
                if (viewModel != null) {
                    viewModelShowContentType = viewModel.getShowContentType();
                }

                this.updateRegistration(7, viewModelShowContentType);
                if (viewModelShowContentType != null) {
                    viewModelShowContentTypeInt = viewModelShowContentType.get();
                }
            }

            if ((dirtyFlags & 67371264L) != 0L) {
                if (viewModel != null) {
                    viewModelShowFlatColorMode = viewModel.getShowFlatColorMode();
                }

                this.updateRegistration(8, viewModelShowFlatColorMode);
                if (viewModelShowFlatColorMode != null) {
                    viewModelShowFlatColorModeInt = viewModelShowFlatColorMode.get();
                }
            }

            if ((dirtyFlags & 67371520L) != 0L) {
                if (viewModel != null) {
                    viewModelSpVideoSingleLensResolutionEnabled = viewModel.getSpVideoSingleLensResolutionEnabled();
                }

                this.updateRegistration(9, viewModelSpVideoSingleLensResolutionEnabled);
                if (viewModelSpVideoSingleLensResolutionEnabled != null) {
                    viewModelSpVideoSingleLensResolutionEnabledBoolean = viewModelSpVideoSingleLensResolutionEnabled.get();
                }
            }

            if ((dirtyFlags & 67372032L) != 0L) {
                if (viewModel != null) {
                    viewModelShowSingleLensResolution = viewModel.getShowSingleLensResolution();
                }

                this.updateRegistration(10, viewModelShowSingleLensResolution);
                if (viewModelShowSingleLensResolution != null) {
                    viewModelShowSingleLensResolutionInt = viewModelShowSingleLensResolution.get();
                }
            }

            if ((dirtyFlags & 67373056L) != 0L) {
                if (viewModel != null) {
                    viewModelModeEnabled = viewModel.getModeEnabled();
                }

                this.updateRegistration(11, viewModelModeEnabled);
                if (viewModelModeEnabled != null) {
                    viewModelModeEnabledBoolean = viewModelModeEnabled.get();
                }
            }

            if ((dirtyFlags & 67375104L) != 0L) {
                if (viewModel != null) {
                    viewModelSpVideoStitchResolutionEnabled = viewModel.getSpVideoStitchResolutionEnabled();
                }

                this.updateRegistration(12, viewModelSpVideoStitchResolutionEnabled);
                if (viewModelSpVideoStitchResolutionEnabled != null) {
                    viewModelSpVideoStitchResolutionEnabledBoolean = viewModelSpVideoStitchResolutionEnabled.get();
                }
            }

            if ((dirtyFlags & 67379200L) != 0L) {
                if (viewModel != null) {
                    viewModelShowSaveOrigin = viewModel.getShowSaveOrigin();
                }

                this.updateRegistration(13, viewModelShowSaveOrigin);
                if (viewModelShowSaveOrigin != null) {
                    viewModelShowSaveOriginInt = viewModelShowSaveOrigin.get();
                }
            }

            if ((dirtyFlags & 67387392L) != 0L) {
                if (viewModel != null) {
                    viewModelTimelapseIntervalEnabled = viewModel.getTimelapseIntervalEnabled();
                }

                this.updateRegistration(14, viewModelTimelapseIntervalEnabled);
                if (viewModelTimelapseIntervalEnabled != null) {
                    viewModelTimelapseIntervalEnabledBoolean = viewModelTimelapseIntervalEnabled.get();
                }
            }

            if ((dirtyFlags & 68419584L) != 0L && viewModel != null) {
                viewModelContentTypeSelection = viewModel.getContentTypeSelection();
            }

            if ((dirtyFlags & 67403776L) != 0L) {
                if (viewModel != null) {
                    viewModelContentType = viewModel.getContentType();
                }

                this.updateRegistration(15, viewModelContentType);
            }

            if ((dirtyFlags & 67436544L) != 0L) {
                if (viewModel != null) {
                    viewModelSpVideoSingleLensResolution = viewModel.getSpVideoSingleLensResolution();
                }

                this.updateRegistration(16, viewModelSpVideoSingleLensResolution);
            }

            if ((dirtyFlags & 67502080L) != 0L) {
                if (viewModel != null) {
                    viewModelRealTimeStitchEnabled = viewModel.getRealTimeStitchEnabled();
                }

                this.updateRegistration(17, viewModelRealTimeStitchEnabled);
                if (viewModelRealTimeStitchEnabled != null) {
                    viewModelRealTimeStitchEnabledBoolean = viewModelRealTimeStitchEnabled.get();
                }
            }

            if ((dirtyFlags & 100925440L) != 0L && viewModel != null) {
                viewModelFlatColorModeCheckedBoolean = viewModel.getFlatColorModeChecked();
            }

            if ((dirtyFlags & 71565312L) != 0L && viewModel != null) {
                viewModelSpVideoStitchResolutionSelection = viewModel.getVideoStitchResolutionSelection();
            }
        }

        if ((dirtyFlags & 67371136L) != 0L) {
            // The divider and the row share one visibility value, so they are hidden and shown
            // together.
            this.dividerVideoContentType.setVisibility(viewModelShowContentTypeInt);
            this.layoutVideoContentType.setVisibility(viewModelShowContentTypeInt);
        }

        if ((dirtyFlags & 67371012L) != 0L) {
            this.dividerVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchInt);
            this.layoutVideoRealTimeStitchingSwitch.setVisibility(viewModelShowRealTimeStitchingSwitchInt);
        }

        if ((dirtyFlags & 67379200L) != 0L) {
            this.dividerVideoSaveOrigin.setVisibility(viewModelShowSaveOriginInt);
            this.layoutVideoSaveOrigin.setVisibility(viewModelShowSaveOriginInt);
        }

        if ((dirtyFlags & 67372032L) != 0L) {
            this.dividerVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionInt);
            this.layoutVideoSingleLensResolution.setVisibility(viewModelShowSingleLensResolutionInt);
        }

        if ((dirtyFlags & 67387392L) != 0L) {
            this.etVideoTimelapseInterval.setEnabled(viewModelTimelapseIntervalEnabledBoolean);
        }

        if ((dirtyFlags & 84148224L) != 0L) {
            // This call is skipped when the text already matches, so it does not disturb the
            // cursor after the user's own edit comes back.
            TextViewBindingAdapter.setText(this.etVideoTimelapseInterval, viewModelVideoInterval);
        }

        // 67371008 is 2^26 + 2^18: the watcher adapter and the included binding's model are set
        // again only on a full refresh or when the model reference changes, never on a
        // single-property change.
        if ((dirtyFlags & 67371008L) != 0L) {
            BindingAdapters.videoIntervalWatcher(this.etVideoTimelapseInterval, viewModel);
            this.mboundView7.setViewModel(viewModel);
        }

        // Bit 26 alone gates this block, so the inverse listeners are attached only on full
        // refreshes. They read mViewModel when they fire, so a later setViewModel needs no
        // reattachment.
        if ((dirtyFlags & 67108864L) != 0L) {
            // With the before, on and after callbacks null, only the inverse listener is attached,
            // and it fires on each text change.
            TextViewBindingAdapter.setTextWatcher(this.etVideoTimelapseInterval, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.etVideoTimelapseIntervalandroidTextAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoContentType, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spVideoContentTypeandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoMode, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spVideoModeandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoSingleLensResolution, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spVideoSingleLensResolutionandroidSelectedItemPositionAttrChanged);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spVideoStitchResolution, (AdapterViewBindingAdapter.OnItemSelected) null, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spVideoStitchResolutionandroidSelectedItemPositionAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swFlatColorMode, (CompoundButton.OnCheckedChangeListener) null, this.swFlatColorModeandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swRealTimeStitching, (CompoundButton.OnCheckedChangeListener) null, this.swRealTimeStitchingandroidCheckedAttrChanged);
        }

        if ((dirtyFlags & 67371264L) != 0L) {
            this.layoutVideoFlatColorMode.setVisibility(viewModelShowFlatColorModeInt);
        }

        if ((dirtyFlags & 67371016L) != 0L) {
            this.layoutVideoInterval.setVisibility(viewModelShowVideoIntervalInt);
        }

        if ((dirtyFlags & 67371009L) != 0L) {
            this.layoutVideoRealTimeStitching.setVisibility(viewModelShowVideoRealTimeStitchingInt);
        }

        if ((dirtyFlags & 67371010L) != 0L) {
            this.mboundView1.setVisibility(viewModelShowVideoInt);
        }

        if ((dirtyFlags & 67371072L) != 0L) {
            this.spVideoContentType.setEnabled(viewModelContentTypeEnabledBoolean);
        }

        // The entries are updated before the selection is set at 971, so the index applies to the
        // current list; the other two spinners with model lists keep the same order.
        if ((dirtyFlags & 67403776L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoContentType, viewModelContentType);
        }

        if ((dirtyFlags & 68419584L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoContentType, viewModelContentTypeSelection);
        }

        if ((dirtyFlags & 67373056L) != 0L) {
            this.spVideoMode.setEnabled(viewModelModeEnabledBoolean);
        }

        if ((dirtyFlags & 67895296L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoMode, viewModelMode);
        }

        if ((dirtyFlags & 67371520L) != 0L) {
            this.spVideoSingleLensResolution.setEnabled(viewModelSpVideoSingleLensResolutionEnabledBoolean);
        }

        if ((dirtyFlags & 67436544L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoSingleLensResolution, viewModelSpVideoSingleLensResolution);
        }

        if ((dirtyFlags & 75759616L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoSingleLensResolution, viewModelSpVideoSingleLensResolutionSelection);
        }

        if ((dirtyFlags & 67375104L) != 0L) {
            this.spVideoStitchResolution.setEnabled(viewModelSpVideoStitchResolutionEnabledBoolean);
        }

        if ((dirtyFlags & 67371024L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spVideoStitchResolution, viewModelSpVideoStitchResolution);
        }

        if ((dirtyFlags & 71565312L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spVideoStitchResolution, viewModelSpVideoStitchResolutionSelection);
        }

        if ((dirtyFlags & 100925440L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.swFlatColorMode, viewModelFlatColorModeCheckedBoolean);
        }

        if ((dirtyFlags & 67371040L) != 0L) {
            this.swFlatColorMode.setEnabled(viewModelFlatColorModeEnabledBoolean);
        }

        // Checked state and enabled state use separate masks, 2^21 and 2^17 on top of the base, so
        // a change to one does not rewrite the other.
        if ((dirtyFlags & 69468160L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.swRealTimeStitching, viewModelRealTimeStitchCheckedBoolean);
        }

        if ((dirtyFlags & 67502080L) != 0L) {
            this.swRealTimeStitching.setEnabled(viewModelRealTimeStitchEnabledBoolean);
        }

        // Runs the included binding's pending work after this binding's own writes, so the model
        // handed over above is applied in the same pass.
        this.executeBindingsOn(this.mboundView7);
    }
}
