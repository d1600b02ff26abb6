/*
 * Binds a live-stream settings screen to a LiveStreamViewModel2: six spinners, two switches, a
 * discrete bitrate seek bar with left and right image views whose clicks go to the view model, and
 * visibility or enabled flags for several rows. Observable fields and lists taken from the view
 * model are registered in slots 0–23, and a change to one sets that slot's bit in mDirtyFlags. The
 * view model itself sits in slot 7, and its own property notifications set bits 24–35.
 * executeBindings takes and clears those bits under the lock, re-reads only the values whose masks
 * match, and pushes them into the views, while inverse listeners attached on a full rebind write
 * spinner positions and switch states back through the view model's setters. Instances come from
 * bind or inflate, which check the root tag, and the constructor calls invalidateAll so the first
 * pass fills every view.
 */
package com.melsatra.pro.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.pro2.LiveStreamViewModel2;
import com.melsatra.titan.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentLiveStreamViewPro2Binding extends ViewDataBinding {
    /**
     * Set to null in the static block, so mapBindings receives no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource IDs to binding slots 21–27 for views that mapBindings finds by ID instead of
     * by tag; the constructor does not clear the tags of these views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Cached click listener for the right bitrate view. executeBindings creates it the first time
     * a non-null view model is bound, and on later passes setValue only points it at the current
     * model.
     */
    private FragmentLiveStreamViewPro2Binding.OnClickListenerImpl mViewModelOnRightBitrateClickAndroidViewViewOnClickListener;
    /**
     * Left-hand counterpart of the cached right listener, created and retargeted the same way in
     * executeBindings.
     */
    private FragmentLiveStreamViewPro2Binding.OnClickListenerImpl1 mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener;
    /**
     * Each of the eight inverse listeners reads the current spinner position or switch state and
     * passes it to the matching view-model setter, doing nothing while no view model is bound;
     * they are installed only when bit 36 is set.
     */
    private InverseBindingListener spLiveContentTypeandroidSelectedItemPos;
    private InverseBindingListener spLiveFormatandroidSelectedItemPosition;
    private InverseBindingListener spLiveModeandroidSelectedItemPosition;
    private InverseBindingListener spLiveProjectionandroidSelectedItemPos;
    private InverseBindingListener spLiveSingleLensResolutionandroidSelectedItemPo;
    private InverseBindingListener spLiveStitchResolutionandroidSelectedItemPo;
    private InverseBindingListener swLiveSaveOriginandroidCheckedAttrChanged;
    private InverseBindingListener swLiveSaveStitchandroidCheckedAttrChanged;
    @Nullable
    public final View dividerLiveBitrate;
    @Nullable
    public final View dividerLiveFramerate;
    @Nullable
    public final View dividerLiveSingleLensResolution;
    @NonNull
    public final ImageView ivLeftLiveBitrate;
    @NonNull
    public final ImageView ivLiveArrow;
    @NonNull
    public final ImageView ivRightLiveBitrate;
    @NonNull
    public final LinearLayout layoutLiveBitrate;
    @NonNull
    public final RelativeLayout layoutLiveFramerate;
    @NonNull
    public final LinearLayout layoutLiveSingleLensResolution;
    @NonNull
    public final RelativeLayout layoutLiveStreamingUrl;
    /**
     * The single binding variable. It may be null, and then every getter in executeBindings is
     * skipped so the views get defaults: 0, false or null.
     */
    @Nullable
    private LiveStreamViewModel2 mViewModel;
    /**
     * One bit per change source: bits 0–23 match the registration slots, bits 24–35 match single
     * view-model properties, and bit 36 stands for a full rebind. Every read and write holds the
     * lock on this instance.
     */
    private long mDirtyFlags;
    /**
     * Root ScrollView at slot 0; the view at slot 1 takes its visibility from showLive and the
     * view at slot 5 takes it from showLiveFormat.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    public final DiscreteSeekBar sbLiveBitrate;
    @NonNull
    public final Spinner spLiveContentType;
    @NonNull
    public final Spinner spLiveFormat;
    @NonNull
    public final Spinner spLiveMode;
    @NonNull
    public final Spinner spLiveProjection;
    @NonNull
    public final Spinner spLiveSingleLensResolution;
    @NonNull
    public final Spinner spLiveStitchResolution;
    @NonNull
    public final Switch swLiveSaveOrigin;
    @NonNull
    public final Switch swLiveSaveStitch;
    @NonNull
    public final TextView tvBitrateName;
    @NonNull
    public final TextView tvLiveBitrate;
    @NonNull
    public final TextView tvLiveCalibrateStitchingEffect;
    @NonNull
    public final TextView tvLiveFramerate;
    @NonNull
    public final TextView tvLiveUrl;
    @NonNull
    public final TextView tvLiveUrlValue;

    /**
     * The base class receives 24 as the number of observable slots, which matches slots 0–23 used
     * by updateRegistration and onFieldChange.
     */
    public FragmentLiveStreamViewPro2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 24);
        // The inverse listeners capture this binding and read mViewModel when they fire, so a
        // later setViewModel redirects them without creating new listeners.
        this.spLiveContentTypeandroidSelectedItemPos = new InverseBindingListener() {
            public void onChange() {
                int spLiveContentTypeandroidSelectedItemPosInt = FragmentLiveStreamViewPro2Binding.this.spLiveContentType.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setContentTypeSelection(spLiveContentTypeandroidSelectedItemPosInt);
                }

            }
        };
        this.spLiveFormatandroidSelectedItemPosition = new InverseBindingListener() {
            public void onChange() {
                int spLiveFormatandroidSelectedItemPositionInt = FragmentLiveStreamViewPro2Binding.this.spLiveFormat.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setFormatSelection(spLiveFormatandroidSelectedItemPositionInt);
                }

            }
        };
        this.spLiveModeandroidSelectedItemPosition = new InverseBindingListener() {
            public void onChange() {
                int spLiveModeandroidSelectedItemPositionInt = FragmentLiveStreamViewPro2Binding.this.spLiveMode.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setMode(spLiveModeandroidSelectedItemPositionInt);
                }

            }
        };
        this.spLiveProjectionandroidSelectedItemPos = new InverseBindingListener() {
            public void onChange() {
                int spLiveProjectionandroidSelectedItemPosInt = FragmentLiveStreamViewPro2Binding.this.spLiveProjection.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setProjectionSelection(spLiveProjectionandroidSelectedItemPosInt);
                }

            }
        };
        this.spLiveSingleLensResolutionandroidSelectedItemPo = new InverseBindingListener() {
            public void onChange() {
                int spLiveSingleLensResolutionandroidSelectedItemPoInt = FragmentLiveStreamViewPro2Binding.this.spLiveSingleLensResolution.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSingleResolutionSelection(spLiveSingleLensResolutionandroidSelectedItemPoInt);
                }

            }
        };
        this.spLiveStitchResolutionandroidSelectedItemPo = new InverseBindingListener() {
            public void onChange() {
                int spLiveStitchResolutionandroidSelectedItemPoInt = FragmentLiveStreamViewPro2Binding.this.spLiveStitchResolution.getSelectedItemPosition();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setStitchResolutionSelection(spLiveStitchResolutionandroidSelectedItemPoInt);
                }

            }
        };
        this.swLiveSaveOriginandroidCheckedAttrChanged = new InverseBindingListener() {
            public void onChange() {
                boolean swLiveSaveOriginChecked = FragmentLiveStreamViewPro2Binding.this.swLiveSaveOrigin.isChecked();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSaveOriginChecked(swLiveSaveOriginChecked);
                }

            }
        };
        this.swLiveSaveStitchandroidCheckedAttrChanged = new InverseBindingListener() {
            public void onChange() {
                boolean swLiveSaveStitchChecked = FragmentLiveStreamViewPro2Binding.this.swLiveSaveStitch.isChecked();
                LiveStreamViewModel2 viewModel = FragmentLiveStreamViewPro2Binding.this.mViewModel;
                boolean viewModelJavaLangObjectNull = viewModel != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.setSaveStitchChecked(swLiveSaveStitchChecked);
                }

            }
        };
        // All bits start set, but invalidateAll at the end of the constructor overwrites the mask
        // with bit 36 alone.
        this.mDirtyFlags = -1L;
        // Walks the root view and fills 28 slots: views tagged by the layout go to their tag
        // index, and views listed in sViewsWithIds go to the slot mapped to their ID.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.dividerLiveBitrate = (View)bindings[22];
        this.dividerLiveFramerate = (View)bindings[21];
        this.dividerLiveSingleLensResolution = (View)bindings[23];
        this.ivLeftLiveBitrate = (ImageView)bindings[10];
        // Clearing the tag that mapBindings used to find this view keeps later lookups on this
        // hierarchy from matching it again.
        this.ivLeftLiveBitrate.setTag((Object)null);
        this.ivLiveArrow = (ImageView)bindings[18];
        this.ivLiveArrow.setTag((Object)null);
        this.ivRightLiveBitrate = (ImageView)bindings[12];
        this.ivRightLiveBitrate.setTag((Object)null);
        this.layoutLiveBitrate = (LinearLayout)bindings[25];
        this.layoutLiveFramerate = (RelativeLayout)bindings[8];
        this.layoutLiveFramerate.setTag((Object)null);
        this.layoutLiveSingleLensResolution = (LinearLayout)bindings[14];
        this.layoutLiveSingleLensResolution.setTag((Object)null);
        this.layoutLiveStreamingUrl = (RelativeLayout)bindings[16];
        this.layoutLiveStreamingUrl.setTag((Object)null);
        this.mboundView0 = (ScrollView)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView5 = (LinearLayout)bindings[5];
        this.mboundView5.setTag((Object)null);
        this.sbLiveBitrate = (DiscreteSeekBar)bindings[11];
        this.sbLiveBitrate.setTag((Object)null);
        this.spLiveContentType = (Spinner)bindings[3];
        this.spLiveContentType.setTag((Object)null);
        this.spLiveFormat = (Spinner)bindings[6];
        this.spLiveFormat.setTag((Object)null);
        this.spLiveMode = (Spinner)bindings[2];
        this.spLiveMode.setTag((Object)null);
        this.spLiveProjection = (Spinner)bindings[4];
        this.spLiveProjection.setTag((Object)null);
        this.spLiveSingleLensResolution = (Spinner)bindings[15];
        this.spLiveSingleLensResolution.setTag((Object)null);
        this.spLiveStitchResolution = (Spinner)bindings[7];
        this.spLiveStitchResolution.setTag((Object)null);
        this.swLiveSaveOrigin = (Switch)bindings[19];
        this.swLiveSaveOrigin.setTag((Object)null);
        this.swLiveSaveStitch = (Switch)bindings[20];
        this.swLiveSaveStitch.setTag((Object)null);
        // This text view, like the dividers, layoutLiveBitrate, tvLiveCalibrateStitchingEffect and
        // tvLiveUrl, comes from the ID table, so its tag is left alone.
        this.tvBitrateName = (TextView)bindings[26];
        this.tvLiveBitrate = (TextView)bindings[13];
        this.tvLiveBitrate.setTag((Object)null);
        this.tvLiveCalibrateStitchingEffect = (TextView)bindings[24];
        this.tvLiveFramerate = (TextView)bindings[9];
        this.tvLiveFramerate.setTag((Object)null);
        this.tvLiveUrl = (TextView)bindings[27];
        this.tvLiveUrlValue = (TextView)bindings[17];
        this.tvLiveUrlValue.setTag((Object)null);
        // Links the root view to this binding so DataBindingUtil can later return this instance
        // for that view.
        this.setRootTag(root);
        // Runs last, after every view field is assigned, so the rebind it requests can touch all
        // of them.
        this.invalidateAll();
    }

    /**
     * Sets bit 36 only (68719476736 is 0x1000000000). Every mask in executeBindings includes that
     * bit, so this one bit refreshes every view and also attaches the inverse listeners. It
     * replaces the mask rather than adding to it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 68719476736L;
        }

        this.requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 70 is accepted, and the value is cast to LiveStreamViewModel2, so another
     * type throws ClassCastException. Any other id returns false to tell the caller this layout
     * has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 70:
                this.setViewModel((LiveStreamViewModel2)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * updateRegistration moves the slot 7 listener from the previous view model to this one, or
     * removes it for null. Bit 7 (128) appears in every mask of executeBindings, so a new model
     * refreshes every view and re-registers slots 0–23 on the new model's observables. The rebind
     * is only requested here and runs later.
     */
    public void setViewModel(@Nullable LiveStreamViewModel2 ViewModel) {
        this.updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Nullable
    public LiveStreamViewModel2 getViewModel() {
        return this.mViewModel;
    }

    /**
     * localFieldId is the slot that updateRegistration used, and each case casts to the type
     * registered in that slot, so a slot must always hold the same observable type. A true result
     * makes the base class schedule a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelSaveOriginClickable((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeViewModelShowLiveFormat((ObservableInt)object, fieldId);
            case 2:
                return this.onChangeViewModelSpLiveModeEnabled((ObservableBoolean)object, fieldId);
            case 3:
                return this.onChangeViewModelSpLiveSingleLensResolution((ObservableArrayList)object, fieldId);
            case 4:
                return this.onChangeViewModelSpLiveProjectionEnabled((ObservableBoolean)object, fieldId);
            case 5:
                return this.onChangeViewModelSpLiveStitchResolution((ObservableArrayList)object, fieldId);
            case 6:
                return this.onChangeViewModelSpLiveFormatEnabled((ObservableBoolean)object, fieldId);
            case 7:
                return this.onChangeViewModel((LiveStreamViewModel2)object, fieldId);
            case 8:
                return this.onChangeViewModelEnabledLiveStitchBitrate((ObservableBoolean)object, fieldId);
            case 9:
                return this.onChangeViewModelEnabledLayoutLiveStreamingUrl((ObservableBoolean)object, fieldId);
            case 10:
                return this.onChangeViewModelSpLiveSingleLensResolutionEnabled((ObservableBoolean)object, fieldId);
            case 11:
                return this.onChangeViewModelShowLive((ObservableInt)object, fieldId);
            case 12:
                return this.onChangeViewModelSaveOriginEnabled((ObservableBoolean)object, fieldId);
            case 13:
                return this.onChangeViewModelShowStreamUrlArrow((ObservableInt)object, fieldId);
            case 14:
                return this.onChangeViewModelShowFramerate((ObservableInt)object, fieldId);
            case 15:
                return this.onChangeViewModelSpLiveStitchResolutionEnabled((ObservableBoolean)object, fieldId);
            case 16:
                return this.onChangeViewModelSaveStitchClickable((ObservableBoolean)object, fieldId);
            case 17:
                return this.onChangeViewModelSpLiveFormat((ObservableArrayList)object, fieldId);
            case 18:
                return this.onChangeViewModelSaveStitchEnabled((ObservableBoolean)object, fieldId);
            case 19:
                return this.onChangeViewModelShowStreamUrl((ObservableInt)object, fieldId);
            case 20:
                return this.onChangeViewModelShowSingleResolution((ObservableInt)object, fieldId);
            case 21:
                return this.onChangeViewModelSpLiveProjection((ObservableArrayList)object, fieldId);
            case 22:
                return this.onChangeViewModelContentType((ObservableArrayList)object, fieldId);
            case 23:
                return this.onChangeViewModelSpContentTypeEnabled((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0, which observable fields report for a change of the whole value, sets the
     * bit. For example, a change to saveOriginClickable sets bit 0 (1), which matches mask
     * 0x1000000081, so the switch's clickable state is read again and applied. Other ids return
     * false and request nothing.
     */
    private boolean onChangeViewModelSaveOriginClickable(ObservableBoolean ViewModelSaveOriginClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 1 (2); mask 0x1000000082 then re-reads showLiveFormat and applies it as the
     * visibility of the slot 5 layout.
     */
    private boolean onChangeViewModelShowLiveFormat(ObservableInt ViewModelShowLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2 (4), which enables or disables the mode spinner through mask 0x1000000084.
     */
    private boolean onChangeViewModelSpLiveModeEnabled(ObservableBoolean ViewModelSpLiveModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * A change in this list sets bit 3 (8). Mask 0x1000000088 then passes the list again to
     * setEntries on the single-lens resolution spinner.
     */
    private boolean onChangeViewModelSpLiveSingleLensResolution(ObservableArrayList<String> ViewModelSpLiveSingleLensResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 4 (16); only the projection spinner's enabled state is refreshed.
     */
    private boolean onChangeViewModelSpLiveProjectionEnabled(ObservableBoolean ViewModelSpLiveProjectionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 5 (32), so the stitch resolution spinner receives the list again through mask
     * 0x10000000a0.
     */
    private boolean onChangeViewModelSpLiveStitchResolution(ObservableArrayList<String> ViewModelSpLiveStitchResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 6 (64), which toggles only the format spinner's enabled state.
     */
    private boolean onChangeViewModelSpLiveFormatEnabled(ObservableBoolean ViewModelSpLiveFormatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Field id 0 means the whole model changed and sets bit 7, which refreshes everything. Each
     * other listed id sets one bit from 24 to 35, and each of those bits matches exactly one mask
     * in executeBindings. For example, id 38 sets 1073741824 (bit 30), which matches 0x1040000080,
     * so only the seek bar progress and the bitrate text update. Ids not listed return false.
     */
    private boolean onChangeViewModel(LiveStreamViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else if (fieldId == 43) {
            synchronized(this) {
                this.mDirtyFlags |= 16777216L;
            }

            return true;
        } else if (fieldId == 14) {
            synchronized(this) {
                this.mDirtyFlags |= 33554432L;
            }

            return true;
        } else if (fieldId == 48) {
            synchronized(this) {
                this.mDirtyFlags |= 67108864L;
            }

            return true;
        } else if (fieldId == 26) {
            synchronized(this) {
                this.mDirtyFlags |= 134217728L;
            }

            return true;
        } else if (fieldId == 61) {
            synchronized(this) {
                this.mDirtyFlags |= 268435456L;
            }

            return true;
        } else if (fieldId == 37) {
            synchronized(this) {
                this.mDirtyFlags |= 536870912L;
            }

            return true;
        } else if (fieldId == 38) {
            synchronized(this) {
                this.mDirtyFlags |= 1073741824L;
            }

            return true;
        } else if (fieldId == 47) {
            synchronized(this) {
                this.mDirtyFlags |= 2147483648L;
            }

            return true;
        } else if (fieldId == 59) {
            synchronized(this) {
                this.mDirtyFlags |= 4294967296L;
            }

            return true;
        } else if (fieldId == 39) {
            synchronized(this) {
                this.mDirtyFlags |= 8589934592L;
            }

            return true;
        } else if (fieldId == 52) {
            synchronized(this) {
                this.mDirtyFlags |= 17179869184L;
            }

            return true;
        } else if (fieldId == 53) {
            synchronized(this) {
                this.mDirtyFlags |= 34359738368L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 8 (256); mask 0x1000000180 then enables or disables both bitrate image views and
     * the seek bar at once.
     */
    private boolean onChangeViewModelEnabledLiveStitchBitrate(ObservableBoolean ViewModelEnabledLiveStitchBitrate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 9 (512), which controls only whether the streaming URL row is enabled; its
     * visibility uses bit 19.
     */
    private boolean onChangeViewModelEnabledLayoutLiveStreamingUrl(ObservableBoolean ViewModelEnabledLayoutLiveStreamingUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 10 (1024) for the enabled state of the single-lens resolution spinner.
     */
    private boolean onChangeViewModelSpLiveSingleLensResolutionEnabled(ObservableBoolean ViewModelSpLiveSingleLensResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 11 (2048); mask 0x1000000880 applies showLive as the visibility of the slot 1
     * layout.
     */
    private boolean onChangeViewModelShowLive(ObservableInt ViewModelShowLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 12 (4096), which enables or disables the save-origin switch.
     */
    private boolean onChangeViewModelSaveOriginEnabled(ObservableBoolean ViewModelSaveOriginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 13 (8192) for the visibility of ivLiveArrow.
     */
    private boolean onChangeViewModelShowStreamUrlArrow(ObservableInt ViewModelShowStreamUrlArrow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8192L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 14 (16384); the framerate divider and its row both take the new visibility.
     */
    private boolean onChangeViewModelShowFramerate(ObservableInt ViewModelShowFramerate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16384L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 15 (32768) for the enabled state of the stitch resolution spinner.
     */
    private boolean onChangeViewModelSpLiveStitchResolutionEnabled(ObservableBoolean ViewModelSpLiveStitchResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32768L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 16 (65536), which controls whether the save-stitch switch is clickable.
     */
    private boolean onChangeViewModelSaveStitchClickable(ObservableBoolean ViewModelSaveStitchClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 65536L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 17 (131072) so the format spinner receives its list again.
     */
    private boolean onChangeViewModelSpLiveFormat(ObservableArrayList<String> ViewModelSpLiveFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 131072L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 18 (262144) for the enabled state of the save-stitch switch.
     */
    private boolean onChangeViewModelSaveStitchEnabled(ObservableBoolean ViewModelSaveStitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 262144L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 19 (524288), which controls the streaming URL row's visibility.
     */
    private boolean onChangeViewModelShowStreamUrl(ObservableInt ViewModelShowStreamUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 524288L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 20 (1048576); the single-lens divider and its row share the new visibility.
     */
    private boolean onChangeViewModelShowSingleResolution(ObservableInt ViewModelShowSingleResolution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1048576L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 21 (2097152) so the projection spinner receives its list again.
     */
    private boolean onChangeViewModelSpLiveProjection(ObservableArrayList<String> ViewModelSpLiveProjection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2097152L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 22 (4194304) so the content-type spinner receives its list again.
     */
    private boolean onChangeViewModelContentType(ObservableArrayList<String> ViewModelContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4194304L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 23 (8388608) for the enabled state of the content-type spinner.
     */
    private boolean onChangeViewModelSpContentTypeEnabled(ObservableBoolean ViewModelSpContentTypeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8388608L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs in two phases. The first reads each value whose mask matches the dirty bits, and the
     * second writes the values whose masks match into the views. Every mask combines its own bit
     * with bit 7 (new view model) and bit 36 (full rebind).
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets new bits and triggers another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Reading the field once keeps the whole pass on one view-model instance even if
        // setViewModel runs at the same time.
        LiveStreamViewModel2 viewModel = this.mViewModel;
        // These defaults apply when the view model or an observable is null: a visibility of 0 is
        // View.VISIBLE, false disables the control, and null clears entries or text.
        int framerateVisibility = 0;
        int singleResolutionVisibility = 0;
        boolean liveStitchBitrateEnabled = false;
        int streamUrlArrowVisibility = 0;
        boolean streamingUrlLayoutEnabled = false;
        int streamUrlVisibility = 0;
        int liveVisibility = 0;
        int liveFormatVisibility = 0;
        int liveStitchBitrate = 0;
        FragmentLiveStreamViewPro2Binding.OnClickListenerImpl rightBitrateClickListener = null;
        FragmentLiveStreamViewPro2Binding.OnClickListenerImpl1 leftBitrateClickListener = null;
        DiscreteSeekBar.OnProgressChangeListener progressChangeListener = null;
        ObservableArrayList<String> contentType = null;
        int contentTypeSelection = 0;
        boolean formatSpinnerEnabled = false;
        ObservableArrayList<String> formatEntries = null;
        int formatSelection = 0;
        boolean modeSpinnerEnabled = false;
        int mode = 0;
        boolean projectionSpinnerEnabled = false;
        ObservableArrayList<String> projectionEntries = null;
        int projectionSelection = 0;
        boolean singleResolutionSpinnerEnabled = false;
        ObservableArrayList<String> singleResolutionEntries = null;
        int singleResolutionSelection = 0;
        boolean stitchResolutionSpinnerEnabled = false;
        ObservableArrayList<String> stitchResolutionEntries = null;
        int stitchResolutionSelection = 0;
        boolean saveOriginChecked = false;
        boolean saveOriginSwitchClickable = false;
        boolean saveOriginSwitchEnabled = false;
        boolean saveStitchChecked = false;
        boolean saveStitchSwitchClickable = false;
        boolean saveStitchSwitchEnabled = false;
        String liveFramerateText = null;
        String liveUrl = null;
        String liveStitchBitrateText = null;
        boolean contentTypeSpinnerEnabled = false;
        // 0x1fffffffff has bits 0–36 set, so any pending bit enters the read phase; each block
        // inside then tests its own mask.
        if ((dirtyFlags & 0x1fffffffffL) != 0L) {
            if ((dirtyFlags & 0x1200000080L) != 0L && viewModel != null) {
                liveUrl = viewModel.getLiveUrl();
            }

            // The pattern for each observable is to fetch it, call updateRegistration to move this
            // slot's listener onto it, then read its value. Registering even a null value removes
            // the listener from an old observable, so a model that has been replaced stops causing
            // rebinds.
            if ((dirtyFlags & 0x1000000081L) != 0L) {
                ObservableBoolean saveOriginClickable = null;
                if (viewModel != null) {
                    saveOriginClickable = viewModel.getSaveOriginClickable();
                }

                this.updateRegistration(0, saveOriginClickable);
                if (saveOriginClickable != null) {
                    saveOriginSwitchClickable = saveOriginClickable.get();
                }
            }

            if ((dirtyFlags & 0x1000000082L) != 0L) {
                ObservableInt showLiveFormat = null;
                if (viewModel != null) {
                    showLiveFormat = viewModel.getShowLiveFormat();
                }

                this.updateRegistration(1, showLiveFormat);
                if (showLiveFormat != null) {
                    liveFormatVisibility = showLiveFormat.get();
                }
            }

            if ((dirtyFlags & 0x1020000080L) != 0L) {
                int localLiveFramerate;
                if (viewModel != null) {
                    localLiveFramerate = viewModel.getLiveFramerate();
                } else {
                    localLiveFramerate = 0;
                }

                // The string resource live_framerate is formatted with the framerate as an Integer
                // argument; with no view model the argument is 0.
                liveFramerateText = this.tvLiveFramerate.getResources().getString(com.melsatra.pro.R.string.live_framerate, new Object[]{Integer.valueOf(localLiveFramerate)});
            }

            if ((dirtyFlags & 0x1080000080L) != 0L && viewModel != null) {
                progressChangeListener = viewModel.getProgressChangeListener();
            }

            // The click listeners are built only for a non-null model. Otherwise both stay null
            // and the write phase calls setOnClickListener(null), which removes click handling.
            if ((dirtyFlags & 0x1000000080L) != 0L && viewModel != null) {
                FragmentLiveStreamViewPro2Binding.OnClickListenerImpl rightListener = this.mViewModelOnRightBitrateClickAndroidViewViewOnClickListener;
                if (this.mViewModelOnRightBitrateClickAndroidViewViewOnClickListener == null) {
                    rightListener = new FragmentLiveStreamViewPro2Binding.OnClickListenerImpl();
                    this.mViewModelOnRightBitrateClickAndroidViewViewOnClickListener = rightListener;
                }

                // setValue returns the cached instance for a non-null model, so the same listener
                // object serves every rebind.
                rightBitrateClickListener = rightListener.setValue(viewModel);
                FragmentLiveStreamViewPro2Binding.OnClickListenerImpl1 leftListener = this.mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener;
                if (this.mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener == null) {
                    leftListener = new FragmentLiveStreamViewPro2Binding.OnClickListenerImpl1();
                    this.mViewModelOnLeftBitrateClickAndroidViewViewOnClickListener = leftListener;
                }

                leftBitrateClickListener = leftListener.setValue(viewModel);
            }

            if ((dirtyFlags & 0x1004000080L) != 0L && viewModel != null) {
                projectionSelection = viewModel.getProjectionSelection();
            }

            if ((dirtyFlags & 0x1000000084L) != 0L) {
                ObservableBoolean spLiveModeEnabled = null;
                if (viewModel != null) {
                    spLiveModeEnabled = viewModel.getSpLiveModeEnabled();
                }

                this.updateRegistration(2, spLiveModeEnabled);
                if (spLiveModeEnabled != null) {
                    modeSpinnerEnabled = spLiveModeEnabled.get();
                }
            }

            // The list is only registered and passed on, never read here. The spinner adapter is
            // rebuilt from it, and later mutations reach onFieldChange through slot 3.
            if ((dirtyFlags & 0x1000000088L) != 0L) {
                if (viewModel != null) {
                    singleResolutionEntries = viewModel.getSpLiveSingleLensResolution();
                }

                this.updateRegistration(3, singleResolutionEntries);
            }

            if ((dirtyFlags & 0x1010000080L) != 0L && viewModel != null) {
                stitchResolutionSelection = viewModel.getStitchResolutionSelection();
            }

            if ((dirtyFlags & 0x1000000090L) != 0L) {
                ObservableBoolean spLiveProjectionEnabled = null;
                if (viewModel != null) {
                    spLiveProjectionEnabled = viewModel.getSpLiveProjectionEnabled();
                }

                this.updateRegistration(4, spLiveProjectionEnabled);
                if (spLiveProjectionEnabled != null) {
                    projectionSpinnerEnabled = spLiveProjectionEnabled.get();
                }
            }

            // The stitch resolution list goes into slot 5 the same way.
            if ((dirtyFlags & 0x10000000a0L) != 0L) {
                if (viewModel != null) {
                    stitchResolutionEntries = viewModel.getSpLiveStitchResolution();
                }

                this.updateRegistration(5, stitchResolutionEntries);
            }

            if ((dirtyFlags & 0x10000000c0L) != 0L) {
                ObservableBoolean spLiveFormatEnabled = null;
                if (viewModel != null) {
                    spLiveFormatEnabled = viewModel.getSpLiveFormatEnabled();
                }

                this.updateRegistration(6, spLiveFormatEnabled);
                if (spLiveFormatEnabled != null) {
                    formatSpinnerEnabled = spLiveFormatEnabled.get();
                }
            }

            if ((dirtyFlags & 0x1400000080L) != 0L && viewModel != null) {
                saveOriginChecked = viewModel.getSaveOriginChecked();
            }

            if ((dirtyFlags & 0x1000000180L) != 0L) {
                ObservableBoolean enabledLiveStitchBitrate = null;
                if (viewModel != null) {
                    enabledLiveStitchBitrate = viewModel.getEnabledLiveStitchBitrate();
                }

                this.updateRegistration(8, enabledLiveStitchBitrate);
                if (enabledLiveStitchBitrate != null) {
                    liveStitchBitrateEnabled = enabledLiveStitchBitrate.get();
                }
            }

            if ((dirtyFlags & 0x1000000280L) != 0L) {
                ObservableBoolean enabledLayoutLiveStreamingUrl = null;
                if (viewModel != null) {
                    enabledLayoutLiveStreamingUrl = viewModel.getEnabledLayoutLiveStreamingUrl();
                }

                this.updateRegistration(9, enabledLayoutLiveStreamingUrl);
                if (enabledLayoutLiveStreamingUrl != null) {
                    streamingUrlLayoutEnabled = enabledLayoutLiveStreamingUrl.get();
                }
            }

            if ((dirtyFlags & 0x1800000080L) != 0L && viewModel != null) {
                saveStitchChecked = viewModel.getSaveStitchChecked();
            }

            if ((dirtyFlags & 0x1000000480L) != 0L) {
                ObservableBoolean spLiveSingleLensResolutionEnabled = null;
                if (viewModel != null) {
                    spLiveSingleLensResolutionEnabled = viewModel.getSpLiveSingleLensResolutionEnabled();
                }

                this.updateRegistration(10, spLiveSingleLensResolutionEnabled);
                if (spLiveSingleLensResolutionEnabled != null) {
                    singleResolutionSpinnerEnabled = spLiveSingleLensResolutionEnabled.get();
                }
            }

            if ((dirtyFlags & 0x1000000880L) != 0L) {
                ObservableInt showLive = null;
                if (viewModel != null) {
                    showLive = viewModel.getShowLive();
                }

                this.updateRegistration(11, showLive);
                if (showLive != null) {
                    liveVisibility = showLive.get();
                }
            }

            if ((dirtyFlags & 0x1000001080L) != 0L) {
                ObservableBoolean saveOriginEnabled = null;
                if (viewModel != null) {
                    saveOriginEnabled = viewModel.getSaveOriginEnabled();
                }

                this.updateRegistration(12, saveOriginEnabled);
                if (saveOriginEnabled != null) {
                    saveOriginSwitchEnabled = saveOriginEnabled.get();
                }
            }

            if ((dirtyFlags & 0x1001000080L) != 0L && viewModel != null) {
                mode = viewModel.getMode();
            }

            if ((dirtyFlags & 0x1000002080L) != 0L) {
                ObservableInt showStreamUrlArrow = null;
                if (viewModel != null) {
                    showStreamUrlArrow = viewModel.getShowStreamUrlArrow();
                }

                this.updateRegistration(13, showStreamUrlArrow);
                if (showStreamUrlArrow != null) {
                    streamUrlArrowVisibility = showStreamUrlArrow.get();
                }
            }

            if ((dirtyFlags & 0x1000004080L) != 0L) {
                ObservableInt showFramerate = null;
                if (viewModel != null) {
                    showFramerate = viewModel.getShowFramerate();
                }

                this.updateRegistration(14, showFramerate);
                if (showFramerate != null) {
                    framerateVisibility = showFramerate.get();
                }
            }

            if ((dirtyFlags & 0x1000008080L) != 0L) {
                ObservableBoolean spLiveStitchResolutionEnabled = null;
                if (viewModel != null) {
                    spLiveStitchResolutionEnabled = viewModel.getSpLiveStitchResolutionEnabled();
                }

                this.updateRegistration(15, spLiveStitchResolutionEnabled);
                if (spLiveStitchResolutionEnabled != null) {
                    stitchResolutionSpinnerEnabled = spLiveStitchResolutionEnabled.get();
                }
            }

            if ((dirtyFlags & 0x1000010080L) != 0L) {
                ObservableBoolean saveStitchClickable = null;
                if (viewModel != null) {
                    saveStitchClickable = viewModel.getSaveStitchClickable();
                }

                this.updateRegistration(16, saveStitchClickable);
                if (saveStitchClickable != null) {
                    saveStitchSwitchClickable = saveStitchClickable.get();
                }
            }

            if ((dirtyFlags & 0x1100000080L) != 0L && viewModel != null) {
                singleResolutionSelection = viewModel.getSingleResolutionSelection();
            }

            // The format list goes into slot 17.
            if ((dirtyFlags & 0x1000020080L) != 0L) {
                if (viewModel != null) {
                    formatEntries = viewModel.getSpLiveFormat();
                }

                this.updateRegistration(17, formatEntries);
            }

            if ((dirtyFlags & 0x1000040080L) != 0L) {
                ObservableBoolean saveStitchEnabled = null;
                if (viewModel != null) {
                    saveStitchEnabled = viewModel.getSaveStitchEnabled();
                }

                this.updateRegistration(18, saveStitchEnabled);
                if (saveStitchEnabled != null) {
                    saveStitchSwitchEnabled = saveStitchEnabled.get();
                }
            }

            if ((dirtyFlags & 0x1002000080L) != 0L && viewModel != null) {
                contentTypeSelection = viewModel.getContentTypeSelection();
            }

            if ((dirtyFlags & 0x1008000080L) != 0L && viewModel != null) {
                formatSelection = viewModel.getFormatSelection();
            }

            if ((dirtyFlags & 0x1000080080L) != 0L) {
                ObservableInt showStreamUrl = null;
                if (viewModel != null) {
                    showStreamUrl = viewModel.getShowStreamUrl();
                }

                this.updateRegistration(19, showStreamUrl);
                if (showStreamUrl != null) {
                    streamUrlVisibility = showStreamUrl.get();
                }
            }

            if ((dirtyFlags & 0x1000100080L) != 0L) {
                ObservableInt showSingleResolution = null;
                if (viewModel != null) {
                    showSingleResolution = viewModel.getShowSingleResolution();
                }

                this.updateRegistration(20, showSingleResolution);
                if (showSingleResolution != null) {
                    singleResolutionVisibility = showSingleResolution.get();
                }
            }

            // The projection list goes into slot 21.
            if ((dirtyFlags & 0x1000200080L) != 0L) {
                if (viewModel != null) {
                    projectionEntries = viewModel.getSpLiveProjection();
                }

                this.updateRegistration(21, projectionEntries);
            }

            // The content-type list goes into slot 22.
            if ((dirtyFlags & 0x1000400080L) != 0L) {
                if (viewModel != null) {
                    contentType = viewModel.getContentType();
                }

                this.updateRegistration(22, contentType);
            }

            if ((dirtyFlags & 0x1000800080L) != 0L) {
                ObservableBoolean spContentTypeEnabled = null;
                if (viewModel != null) {
                    spContentTypeEnabled = viewModel.getSpContentTypeEnabled();
                }

                this.updateRegistration(23, spContentTypeEnabled);
                if (spContentTypeEnabled != null) {
                    contentTypeSpinnerEnabled = spContentTypeEnabled.get();
                }
            }

            // With no view model the bitrate stays 0, giving "0Mbps". Otherwise, for example, 12
            // becomes progress 12 and the text "12Mbps".
            if ((dirtyFlags & 0x1040000080L) != 0L) {
                if (viewModel != null) {
                    liveStitchBitrate = viewModel.getLiveStitchBitrate();
                }

                liveStitchBitrateText = liveStitchBitrate + "Mbps";
            }
        }

        // The divider and the row share one visibility value, so both hide or show together.
        if ((dirtyFlags & 0x1000004080L) != 0L) {
            this.dividerLiveFramerate.setVisibility(framerateVisibility);
            this.layoutLiveFramerate.setVisibility(framerateVisibility);
        }

        if ((dirtyFlags & 0x1000100080L) != 0L) {
            this.dividerLiveSingleLensResolution.setVisibility(singleResolutionVisibility);
            this.layoutLiveSingleLensResolution.setVisibility(singleResolutionVisibility);
        }

        // The image views go through the app's BindingAdapters.setEnabled, while the seek bar uses
        // its own setEnabled, all with the same flag.
        if ((dirtyFlags & 0x1000000180L) != 0L) {
            BindingAdapters.setEnabled(this.ivLeftLiveBitrate, liveStitchBitrateEnabled);
            BindingAdapters.setEnabled(this.ivRightLiveBitrate, liveStitchBitrateEnabled);
            this.sbLiveBitrate.setEnabled(liveStitchBitrateEnabled);
        }

        // Installs the cached listeners, or null ones when no view model is bound.
        if ((dirtyFlags & 0x1000000080L) != 0L) {
            this.ivLeftLiveBitrate.setOnClickListener(leftBitrateClickListener);
            this.ivRightLiveBitrate.setOnClickListener(rightBitrateClickListener);
        }

        if ((dirtyFlags & 0x1000002080L) != 0L) {
            this.ivLiveArrow.setVisibility(streamUrlArrowVisibility);
        }

        // Enabled state (bit 9) and visibility (bit 19, below) of the URL row are tracked
        // separately, so each can change alone.
        if ((dirtyFlags & 0x1000000280L) != 0L) {
            this.layoutLiveStreamingUrl.setEnabled(streamingUrlLayoutEnabled);
        }

        if ((dirtyFlags & 0x1000080080L) != 0L) {
            this.layoutLiveStreamingUrl.setVisibility(streamUrlVisibility);
        }

        if ((dirtyFlags & 0x1000000880L) != 0L) {
            this.mboundView1.setVisibility(liveVisibility);
        }

        if ((dirtyFlags & 0x1000000082L) != 0L) {
            this.mboundView5.setVisibility(liveFormatVisibility);
        }

        if ((dirtyFlags & 0x1040000080L) != 0L) {
            // Progress and text come from the same value, so the label matches the seek bar
            // position.
            this.sbLiveBitrate.setProgress(liveStitchBitrate);
            TextViewBindingAdapter.setText(this.tvLiveBitrate, liveStitchBitrateText);
        }

        if ((dirtyFlags & 0x1080000080L) != 0L) {
            // Goes through the app's BindingAdapters, which receives the view model's listener or
            // null.
            BindingAdapters.setOnProgressChangeListener(this.sbLiveBitrate, progressChangeListener);
        }

        if ((dirtyFlags & 0x1000800080L) != 0L) {
            this.spLiveContentType.setEnabled(contentTypeSpinnerEnabled);
        }

        // For each spinner the entries are written before the selection, so the selected position
        // refers to the current list.
        if ((dirtyFlags & 0x1000400080L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveContentType, contentType);
        }

        if ((dirtyFlags & 0x1002000080L) != 0L) {
            // AdapterViewBindingAdapter sets the selection only when it differs from the current
            // one, so writing back a position the inverse listener just reported does not set off
            // another change.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveContentType, contentTypeSelection);
        }

        // The inverse-binding listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            // Both normal callbacks are null, so the inverse listener is the only behaviour
            // attached to each spinner's item selection.
            AdapterViewBindingAdapter.OnItemSelected itemSelected = (AdapterViewBindingAdapter.OnItemSelected)null;
            AdapterViewBindingAdapter.OnNothingSelected nothingSelected = (AdapterViewBindingAdapter.OnNothingSelected)null;
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveContentType, itemSelected, nothingSelected, this.spLiveContentTypeandroidSelectedItemPos);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveFormat, itemSelected, nothingSelected, this.spLiveFormatandroidSelectedItemPosition);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveMode, itemSelected, nothingSelected, this.spLiveModeandroidSelectedItemPosition);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveProjection, itemSelected, nothingSelected, this.spLiveProjectionandroidSelectedItemPos);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveSingleLensResolution, itemSelected, nothingSelected, this.spLiveSingleLensResolutionandroidSelectedItemPo);
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spLiveStitchResolution, itemSelected, nothingSelected, this.spLiveStitchResolutionandroidSelectedItemPo);
            // The switches likewise get no ordinary check listener, only the inverse listeners
            // that push isChecked into the view model.
            CompoundButton.OnCheckedChangeListener checkedChangeListener = (CompoundButton.OnCheckedChangeListener)null;
            CompoundButtonBindingAdapter.setListeners(this.swLiveSaveOrigin, checkedChangeListener, this.swLiveSaveOriginandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.swLiveSaveStitch, checkedChangeListener, this.swLiveSaveStitchandroidCheckedAttrChanged);
        }

        if ((dirtyFlags & 0x10000000c0L) != 0L) {
            // Format spinner: enabled flag (bit 6), entries (bit 17) and position (bit 27) are
            // applied in that order.
            this.spLiveFormat.setEnabled(formatSpinnerEnabled);
        }

        if ((dirtyFlags & 0x1000020080L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveFormat, formatEntries);
        }

        if ((dirtyFlags & 0x1008000080L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveFormat, formatSelection);
        }

        if ((dirtyFlags & 0x1000000084L) != 0L) {
            // The mode spinner receives no entries from this binding; only its enabled state and
            // position are set.
            this.spLiveMode.setEnabled(modeSpinnerEnabled);
        }

        if ((dirtyFlags & 0x1001000080L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveMode, mode);
        }

        if ((dirtyFlags & 0x1000000090L) != 0L) {
            // Projection spinner: enabled (bit 4), entries (bit 21), position (bit 26).
            this.spLiveProjection.setEnabled(projectionSpinnerEnabled);
        }

        if ((dirtyFlags & 0x1000200080L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveProjection, projectionEntries);
        }

        if ((dirtyFlags & 0x1004000080L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveProjection, projectionSelection);
        }

        if ((dirtyFlags & 0x1000000480L) != 0L) {
            // Single-lens resolution spinner: enabled (bit 10), entries (bit 3), position (bit
            // 32).
            this.spLiveSingleLensResolution.setEnabled(singleResolutionSpinnerEnabled);
        }

        if ((dirtyFlags & 0x1000000088L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveSingleLensResolution, singleResolutionEntries);
        }

        if ((dirtyFlags & 0x1100000080L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveSingleLensResolution, singleResolutionSelection);
        }

        if ((dirtyFlags & 0x1000008080L) != 0L) {
            // Stitch resolution spinner: enabled (bit 15), entries (bit 5), position (bit 28).
            this.spLiveStitchResolution.setEnabled(stitchResolutionSpinnerEnabled);
        }

        if ((dirtyFlags & 0x10000000a0L) != 0L) {
            AbsSpinnerBindingAdapter.setEntries(this.spLiveStitchResolution, stitchResolutionEntries);
        }

        if ((dirtyFlags & 0x1010000080L) != 0L) {
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spLiveStitchResolution, stitchResolutionSelection);
        }

        if ((dirtyFlags & 0x1400000080L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked does nothing when the state already matches,
            // which keeps the inverse listener from reporting the same value back.
            CompoundButtonBindingAdapter.setChecked(this.swLiveSaveOrigin, saveOriginChecked);
        }

        if ((dirtyFlags & 0x1000000081L) != 0L) {
            // Clickable (bit 0) and enabled (bit 12) are separate switch properties with their own
            // bits.
            this.swLiveSaveOrigin.setClickable(saveOriginSwitchClickable);
        }

        if ((dirtyFlags & 0x1000001080L) != 0L) {
            this.swLiveSaveOrigin.setEnabled(saveOriginSwitchEnabled);
        }

        if ((dirtyFlags & 0x1800000080L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.swLiveSaveStitch, saveStitchChecked);
        }

        if ((dirtyFlags & 0x1000010080L) != 0L) {
            // The save-stitch switch follows the same split: clickable on bit 16, enabled on bit
            // 18.
            this.swLiveSaveStitch.setClickable(saveStitchSwitchClickable);
        }

        if ((dirtyFlags & 0x1000040080L) != 0L) {
            this.swLiveSaveStitch.setEnabled(saveStitchSwitchEnabled);
        }

        if ((dirtyFlags & 0x1020000080L) != 0L) {
            // Applies the formatted framerate string built in the read phase.
            TextViewBindingAdapter.setText(this.tvLiveFramerate, liveFramerateText);
        }

        if ((dirtyFlags & 0x1200000080L) != 0L) {
            // Applies the view model's URL string; it is null, clearing the text, when no view
            // model is bound.
            TextViewBindingAdapter.setText(this.tvLiveUrlValue, liveUrl);
        }

    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the three-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding for it, cast to this class.
        return (FragmentLiveStreamViewPro2Binding)DataBindingUtil.inflate(inflater, com.melsatra.pro.R.layout.fragment_live_stream_view_pro2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then bind checks its tag and
        // builds the binding.
        return bind(inflater.inflate(com.melsatra.pro.R.layout.fragment_live_stream_view_pro2, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLiveStreamViewPro2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag, or none, throws, and a
        // missing tag shows as "null" in the message.
        if (!"layout/fragment_live_stream_view_pro2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentLiveStreamViewPro2Binding(bindingComponent, view);
        }
    }

    static {
        // Only seven views are placed by ID (slots 21–27); every other slot is filled by tag in
        // mapBindings.
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.divider_live_framerate, 21);
        sViewsWithIds.put(com.melsatra.pro.R.id.divider_live_bitrate, 22);
        sViewsWithIds.put(R.id.divider_live_single_lens_resolution, 23);
        sViewsWithIds.put(R.id.tv_live_calibrate_stitching_effect, 24);
        sViewsWithIds.put(com.melsatra.pro.R.id.layout_live_bitrate, 25);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_bitrate_name, 26);
        sViewsWithIds.put(com.melsatra.pro.R.id.tv_live_url, 27);
    }

    /**
     * Click listener that forwards to the view model's onLeftBitrateClick; one instance is cached
     * on the binding and retargeted on each rebind.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private LiveStreamViewModel2 value;

        public FragmentLiveStreamViewPro2Binding.OnClickListenerImpl1 setValue(LiveStreamViewModel2 value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the listener instead
            // of installing one with no target.
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Calls the model stored by the latest setValue.
            this.value.onLeftBitrateClick(view);
        }
    }

    /**
     * Right-side counterpart; clicks go to onRightBitrateClick on the stored view model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LiveStreamViewModel2 value;

        public FragmentLiveStreamViewPro2Binding.OnClickListenerImpl setValue(LiveStreamViewModel2 value) {
            this.value = value;
            // Returns this only for a non-null model, matching the left listener.
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Forwards the clicked view to the model most recently passed to setValue.
            this.value.onRightBitrateClick(view);
        }
    }
}
