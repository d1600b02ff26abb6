/*
 * Binds the preview screen's view tree to a PreviewViewModelTitan and keeps it in step with the
 * model's observable fields. The constructor pulls 61 view and include slots out of the inflated
 * hierarchy, and setViewModelTitan stores the model and marks it dirty. executeBindings then reads
 * the dirty observables and writes visibility, enabled, selected, text, colour and click state
 * into the views. Change tracking uses one bit set, mDirtyFlags, guarded by this object's lock:
 * observed field n sets bit 2^n, and bit 37 means rebind everything. Sixteen included bindings
 * receive the model or its sub-models, and invalidate, pending, lifecycle and execute calls are
 * forwarded to each of them.
 */
package com.melsatra.pro.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melsatra.insta360.sdk.render.view.PanoramaView;
import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;
import com.melsatra.pro.viewmodel.titan.CurvesViewModelTitan;
import com.melsatra.pro.viewmodel.titan.ExposureViewModelTitan;
import com.melsatra.pro.viewmodel.titan.LiveStreamViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PhotoViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan;
import com.melsatra.pro.viewmodel.titan.PropertyViewModelTitan;
import com.melsatra.pro.viewmodel.titan.VideoViewModelTitan;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Public final fields give callers direct access to views and includes found in the layout. The
 * private mboundView fields hold views and includes that only this binding updates.
 */
public class ActivityPreviewTitanBinding extends ViewDataBinding {
    /**
     * Table saying which included layouts sit under which parent slot. It is built once in the
     * static block and handed to mapBindings, so each include becomes a child binding at its own
     * slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indices for views found by id rather than by binding tag, so
     * mapBindings can still place them in the slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LineChart chart;
    @NonNull
    public final ScrollView control;
    @NonNull
    public final ImageView ivAntishake;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivFullscreen;
    @NonNull
    public final ImageView ivHistogram;
    @NonNull
    public final ImageView ivLive;
    @NonNull
    public final ImageView ivMode;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final Button ivSetCustom;
    @NonNull
    public final ImageView ivSmall;
    @NonNull
    public final ImageView ivTake;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final ImageView ivVr;
    @NonNull
    public final LinearLayout layoutBottom;
    /**
     * Include at slot 37. executeBindings hands it the curves sub-model and runs its pending
     * bindings through executeBindingsOn.
     */
    @Nullable
    public final FragmentCurvesTitanBinding layoutCurves;
    @Nullable
    public final FragmentExposureViewTitanBinding layoutExposure;
    @Nullable
    public final FragmentLiveStreamViewTitanBinding layoutGeneralLive;
    @Nullable
    public final FragmentPhotoTitanBinding layoutGeneralPhoto;
    @Nullable
    public final FragmentVideoViewTitanBinding layoutGeneralVideo;
    @NonNull
    public final RelativeLayout layoutMode;
    @Nullable
    public final FragmentPropertyTitanBinding layoutProperty;
    @NonNull
    public final RelativeLayout layoutRoot;
    @Nullable
    public final ActivityPreviewTab1TitanBinding layoutTab1;
    @Nullable
    public final ActivityPreviewTab2TitanBinding layoutTab2;
    @NonNull
    public final FrameLayout layoutTabs;
    @NonNull
    public final RelativeLayout layoutTemplate;
    @NonNull
    public final RelativeLayout layoutTool;
    @NonNull
    public final RelativeLayout layoutVideoOrLive;
    /**
     * Dirty bit set guarded by synchronized(this). Bits 0 to 36 mark a change reported by local
     * field 0 to 36, and bit 7 (128) is the view model itself. Bit 37 (137438953472) means rebind
     * everything. Bits 38 to 59 are set only on executeBindings' local copy, to record which side
     * of a boolean was taken. The constructor starts it at -1, and invalidateAll then narrows it
     * to bit 37.
     */
    private long mDirtyFlags;
    /**
     * The six dialog includes at slots 38 to 43. They only receive the model and follow this
     * binding's invalidate, pending and lifecycle calls.
     */
    @Nullable
    private final DialogStorageSpeedTestTitanBinding mboundView0;
    @Nullable
    private final DialogStorageSpeedTestingTitanBinding mboundView01;
    @Nullable
    private final DialogStorageSpeedTestResultTitanBinding mboundView02;
    @Nullable
    private final DialogPreviewExitTitanBinding mboundView03;
    @Nullable
    private final DialogLivingTitanBinding mboundView04;
    @Nullable
    private final DialogRecordingTitanBinding mboundView05;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final LinearLayout mboundView15;
    @NonNull
    private final LinearLayout mboundView23;
    /**
     * Audio gain include at slot 34, nested under the mboundView23 layout. It receives the whole
     * model rather than a sub-model.
     */
    @Nullable
    private final FragmentAudioGainTitanBinding mboundView231;
    @NonNull
    private final LinearLayout mboundView26;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final TextView mboundView7;
    /**
     * Holds the model last passed to setViewModelTitan. Each executeBindings pass reads it once
     * into a local. While it is null, every observable-derived value stays at its default.
     */
    @Nullable
    private PreviewViewModelTitan mViewModelTitan;
    /**
     * The three click listeners are cached across passes and re-pointed at the current model by
     * setValue. A listener object is allocated only the first time a non-null model is bound.
     */
    private OnClickListenerImpl1 mViewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener;
    @NonNull
    public final PanoramaView panoramaView;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final ProgressBar pbPreviewLoading;
    @NonNull
    public final ProgressBar pbTakeLoading;
    @NonNull
    public final RelativeLayout preview;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout scrollViewRoot;
    @Nullable
    public final ToolbarPreviewTitanBinding toolbarPreview;
    /**
     * Found by id at slot 27 and held as a plain View. No binding step reads or writes it.
     */
    @Nullable
    public final View toolbarTemplate;
    @NonNull
    public final TextView tvFps;
    @NonNull
    public final TextView tvLeftTip;
    @NonNull
    public final TextView tvMic;
    @NonNull
    public final Button tvTemplateName;
    @NonNull
    public final TextView tvTimelapse;
    @NonNull
    public final TextView tvTimestamp;

    static {
        // 61 slots in total. Slots 0 to 26 are tagged views, 28 to 43 hold the 16 included
        // bindings, and 27 plus 44 to 60 are views found by id only.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(61);
        // Slot 21, the layoutTabs frame, includes the two tab layouts at slots 29 and 30. The
        // three arrays line up by position: layout name, target slot, layout resource.
        includedLayouts.setIncludes(21, new String[]{
                "activity_preview_tab1_titan", "activity_preview_tab2_titan"
        }, new int[]{
                29, 30
        }, new int[]{
                R.layout.activity_preview_tab1_titan, R.layout.activity_preview_tab2_titan
        });
        // Assigned before the remaining setIncludes calls. Those later calls still reach sIncludes
        // because they mutate the same object.
        sIncludes = includedLayouts;
        // The root slot 0 includes the toolbar at slot 28 and the six dialog layouts at 38 to 43.
        includedLayouts.setIncludes(0, new String[]{
                "toolbar_preview_titan", "dialog_storage_speed_test_titan", "dialog_storage_speed_testing_titan", "dialog_storage_speed_test_result_titan", "dialog_preview_exit_titan", "dialog_living_titan", "dialog_recording_titan"
        }, new int[]{
                28, 38, 39, 40, 41, 42, 43
        }, new int[]{
                R.layout.toolbar_preview_titan, R.layout.dialog_storage_speed_test_titan, R.layout.dialog_storage_speed_testing_titan, R.layout.dialog_storage_speed_test_result_titan, R.layout.dialog_preview_exit_titan, R.layout.dialog_living_titan, R.layout.dialog_recording_titan
        });
        // Slot 23 includes the audio gain fragment, stored at slot 34 and held in mboundView231.
        includedLayouts.setIncludes(23, new String[]{
                "fragment_audio_gain_titan"
        }, new int[]{
                34
        }, new int[]{
                R.layout.fragment_audio_gain_titan
        });
        // Slot 22, scrollViewRoot, includes the photo, exposure, property and curves fragments at
        // 31, 35, 36 and 37. The slot numbers need not be consecutive, but each must match the
        // cast the constructor applies to that slot.
        includedLayouts.setIncludes(22, new String[]{
                "fragment_photo_titan", "fragment_exposure_view_titan", "fragment_property_titan", "fragment_curves_titan"
        }, new int[]{
                31, 35, 36, 37
        }, new int[]{
                R.layout.fragment_photo_titan, R.layout.fragment_exposure_view_titan, R.layout.fragment_property_titan, R.layout.fragment_curves_titan
        });
        // Slot 24, layoutVideoOrLive, includes the video and live stream fragments at slots 32 and
        // 33.
        includedLayouts.setIncludes(24, new String[]{
                "fragment_video_view_titan", "fragment_live_stream_view_titan"
        }, new int[]{
                32, 33
        }, new int[]{
                R.layout.fragment_video_view_titan, R.layout.fragment_live_stream_view_titan
        });
        // Each put pairs a resource id with the slot the constructor casts from. Ids come from
        // both this app's R and com.melsatra.titan.R. A wrong pairing would show up as a
        // ClassCastException in the constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_template, 27);
        sViewsWithIds.put(R.id.preview, 44);
        sViewsWithIds.put(com.melsatra.titan.R.id.panoramaView, 45);
        sViewsWithIds.put(com.melsatra.titan.R.id.chart, 46);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_small, 47);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_antishake, 48);
        sViewsWithIds.put(R.id.iv_vr, 49);
        sViewsWithIds.put(R.id.iv_fullscreen, 50);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_histogram, 51);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_voice, 52);
        sViewsWithIds.put(R.id.iv_close, 53);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_timelapse, 54);
        sViewsWithIds.put(com.melsatra.titan.R.id.layout_bottom, 55);
        sViewsWithIds.put(com.melsatra.titan.R.id.control, 56);
        sViewsWithIds.put(com.melsatra.titan.R.id.recyclerView, 57);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 58);
        sViewsWithIds.put(com.melsatra.titan.R.id.layout_mode, 59);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_mode, 60);
    }

    /**
     * Expects a root already inflated from activity_preview_titan. The static bind checks the
     * root's tag before calling here.
     */
    public ActivityPreviewTitanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the number of local observable field ids. It matches onFieldChange's cases 0 to 36
        // and the ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 37);
        // Starts with every bit set. invalidateAll at the end replaces this with the single
        // full-rebind bit.
        this.mDirtyFlags = -1;
        // mapBindings walks the view tree once and fills the 61-slot array from binding tags, the
        // includes table and the id table. Every cast below must match the type found at that
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds);
        this.chart = (LineChart) bindings[46];
        this.control = (ScrollView) bindings[56];
        this.ivAntishake = (ImageView) bindings[48];
        this.ivClose = (ImageView) bindings[53];
        this.ivFullscreen = (ImageView) bindings[50];
        this.ivHistogram = (ImageView) bindings[51];
        // Tagged views have their binding tag cleared once captured. Id-only views such as chart
        // and ivAntishake were never tagged and are left alone.
        this.ivLive = (ImageView) bindings[14];
        this.ivLive.setTag(null);
        this.ivMode = (ImageView) bindings[60];
        this.ivPhoto = (ImageView) bindings[12];
        this.ivPhoto.setTag(null);
        this.ivSetCustom = (Button) bindings[20];
        this.ivSetCustom.setTag(null);
        this.ivSmall = (ImageView) bindings[47];
        this.ivTake = (ImageView) bindings[17];
        this.ivTake.setTag(null);
        this.ivThumb = (ImageView) bindings[8];
        this.ivThumb.setTag(null);
        this.ivVideo = (ImageView) bindings[13];
        this.ivVideo.setTag(null);
        this.ivVoice = (ImageView) bindings[52];
        this.ivVr = (ImageView) bindings[49];
        this.layoutBottom = (LinearLayout) bindings[55];
        this.layoutCurves = (FragmentCurvesTitanBinding) bindings[37];
        // Registers the include as a child of this binding. The includes listed in the static
        // block are all captured this way.
        setContainedBinding(this.layoutCurves);
        this.layoutExposure = (FragmentExposureViewTitanBinding) bindings[35];
        setContainedBinding(this.layoutExposure);
        this.layoutGeneralLive = (FragmentLiveStreamViewTitanBinding) bindings[33];
        setContainedBinding(this.layoutGeneralLive);
        this.layoutGeneralPhoto = (FragmentPhotoTitanBinding) bindings[31];
        setContainedBinding(this.layoutGeneralPhoto);
        this.layoutGeneralVideo = (FragmentVideoViewTitanBinding) bindings[32];
        setContainedBinding(this.layoutGeneralVideo);
        this.layoutMode = (RelativeLayout) bindings[59];
        this.layoutProperty = (FragmentPropertyTitanBinding) bindings[36];
        setContainedBinding(this.layoutProperty);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutTab1 = (ActivityPreviewTab1TitanBinding) bindings[29];
        setContainedBinding(this.layoutTab1);
        this.layoutTab2 = (ActivityPreviewTab2TitanBinding) bindings[30];
        setContainedBinding(this.layoutTab2);
        this.layoutTabs = (FrameLayout) bindings[21];
        this.layoutTabs.setTag(null);
        this.layoutTemplate = (RelativeLayout) bindings[25];
        this.layoutTemplate.setTag(null);
        this.layoutTool = (RelativeLayout) bindings[5];
        this.layoutTool.setTag(null);
        this.layoutVideoOrLive = (RelativeLayout) bindings[24];
        this.layoutVideoOrLive.setTag(null);
        // The dialog includes are kept private. Nothing outside this class reaches them except
        // through the model they are given.
        this.mboundView0 = (DialogStorageSpeedTestTitanBinding) bindings[38];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (DialogStorageSpeedTestingTitanBinding) bindings[39];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (DialogStorageSpeedTestResultTitanBinding) bindings[40];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (DialogPreviewExitTitanBinding) bindings[41];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (DialogLivingTitanBinding) bindings[42];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (DialogRecordingTitanBinding) bindings[43];
        setContainedBinding(this.mboundView05);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView23 = (LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView231 = (FragmentAudioGainTitanBinding) bindings[34];
        setContainedBinding(this.mboundView231);
        this.mboundView26 = (LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.panoramaView = (PanoramaView) bindings[45];
        this.pbLoading = (ProgressBar) bindings[58];
        this.pbPreviewLoading = (ProgressBar) bindings[6];
        this.pbPreviewLoading.setTag(null);
        this.pbTakeLoading = (ProgressBar) bindings[18];
        this.pbTakeLoading.setTag(null);
        this.preview = (RelativeLayout) bindings[44];
        this.recyclerView = (RecyclerView) bindings[57];
        this.scrollViewRoot = (RelativeLayout) bindings[22];
        this.scrollViewRoot.setTag(null);
        this.toolbarPreview = (ToolbarPreviewTitanBinding) bindings[28];
        setContainedBinding(this.toolbarPreview);
        this.toolbarTemplate = (View) bindings[27];
        this.tvFps = (TextView) bindings[4];
        this.tvFps.setTag(null);
        this.tvLeftTip = (TextView) bindings[9];
        this.tvLeftTip.setTag(null);
        this.tvMic = (TextView) bindings[2];
        this.tvMic.setTag(null);
        this.tvTemplateName = (Button) bindings[19];
        this.tvTemplateName.setTag(null);
        this.tvTimelapse = (TextView) bindings[54];
        this.tvTimestamp = (TextView) bindings[16];
        this.tvTimestamp.setTag(null);
        // Stores this binding on the root view, so a DataBindingUtil lookup on the same root can
        // return it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. That pass applies the model if one
        // is set by then, and the defaults otherwise.
        invalidateAll();
    }

    /**
     * Applies pending changes in two phases. First it reads each dirty observable from the model
     * into locals and registers it, so later changes call back into onFieldChange. Then it writes
     * only the views whose mask meets the snapshot, and finally runs the pending bindings of all
     * 16 includes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change reported while this pass runs sets its bit
        // on the cleared field, so it triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against one model reference even if setViewModelTitan
        // runs in the meantime.
        PreviewViewModelTitan viewModel = this.mViewModelTitan;
        // Defaults used when the model or an observable is null: booleans false, ints 0
        // (View.VISIBLE for the visibility ints), strings null.
        OnClickListenerImpl viewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener = null;
        ExposureViewModelTitan viewModelTitanExposureViewModel = null;
        LiveStreamViewModelTitan viewModelTitanLiveStreamViewModel = null;
        PhotoViewModelTitan viewModelTitanPhotoViewModel = null;
        VideoViewModelTitan viewModelTitanVideoViewModel = null;
        PropertyViewModelTitan viewModelTitanPropertyViewModel = null;
        CurvesViewModelTitan viewModelTitanCurvesViewModel = null;
        ObservableBoolean viewModelTitanHasSdCard = null;
        String viewModelTitanLeftGet = null;
        String viewModelTitanTemplateNameGet = null;
        String viewModelTitanTimestampGet = null;
        boolean viewModelTitanTakePhotoSelectedGet = false;
        boolean viewModelTitanTakeLiveSelectedGet = false;
        boolean viewModelTitanTakeVideoSelectedGet = false;
        boolean viewModelTitanSwitchTakeModeEnabledGet = false;
        boolean viewModelTitanTakeEnabledGet = false;
        boolean viewModelTitanShowSaveButtonGet = false;
        boolean viewModelTitanShowLeftTimestampGet = false;
        boolean viewModelTitanHasSdCardGet = false;
        boolean viewModelTitanShowToolsVisible = false;
        int viewModelTitanTakeBackgroundResGet = 0;
        int viewModelTitanShowTabsGet = 0;
        int viewModelTitanShowToolsGet = 0;
        int viewModelTitanShowLoadingGet = 0;
        int viewModelTitanShowPreviewLoadingGet = 0;
        int viewModelTitanShowTakeLoadingGet = 0;
        int viewModelTitanShowSaveButtonVisibility = 0;
        int viewModelTitanHasSdCardVisibility = 0;
        int viewModelTitanShowTimestampVisibility = 0;
        int viewModelTitanShowTimestampInvertedVisibility = 0;
        int viewModelTitanTogglePreviewRendererVisibility = 0;
        int viewModelTitanShowLeftTimestampVisibility = 0;
        int viewModelTitanTemplateNameHighlightColor = 0;
        // 206131051007 is bit 37 plus bits 0 to 36, minus the nine include bits 9, 10, 14, 15, 16,
        // 21, 23, 24 and 36. A change reported only by an included binding therefore skips all
        // model reads.
        if ((dirtyFlags & 206131051007L) != 0) {
            // Each inner mask is bit 37, plus 128 for the model, plus the field's own bit. Here
            // 137438953601 = 137438953472 + 128 + 1, so the loading value is reread on a full
            // rebind, on a new model, or on its own change.
            if ((dirtyFlags & 137438953601L) != 0) {
                ObservableInt viewModelTitanShowLoading = viewModel != null ? viewModel.getShowLoading() : null;
                // Moves this binding's listener for local field 0 onto the current observable, or
                // drops it when that is null. Later changes to the current observable then reach
                // onFieldChange as case 0.
                updateRegistration(0, viewModelTitanShowLoading);
                if (viewModelTitanShowLoading != null) {
                    viewModelTitanShowLoadingGet = viewModelTitanShowLoading.get();
                }
            }
            if ((dirtyFlags & 137438953602L) != 0) {
                // Sub-models are only registered and passed on, not read here. Bit 2 follows
                // changes of the exposure object itself.
                viewModelTitanExposureViewModel = viewModel != null ? viewModel.getExposureViewModel() : null;
                updateRegistration(1, viewModelTitanExposureViewModel);
            }
            if ((dirtyFlags & 137438953604L) != 0) {
                ObservableBoolean viewModelTitanTogglePreviewRenderer = viewModel != null ? viewModel.getTogglePreviewRenderer() : null;
                updateRegistration(2, viewModelTitanTogglePreviewRenderer);
                boolean togglePreviewRenderer = viewModelTitanTogglePreviewRenderer != null ? viewModelTitanTogglePreviewRenderer.get() : false;
                dirtyFlags = togglePreviewRenderer ? dirtyFlags | 144115188075855872L : dirtyFlags | 72057594037927936L;
                // true shows mboundView7 with 0 (View.VISIBLE); false or no model hides it with 8
                // (View.GONE).
                viewModelTitanTogglePreviewRendererVisibility = togglePreviewRenderer ? 0 : 8;
            }
            // Mask 137438953864 adds 256, the mic field, to 128 + 8. The mic's visibility depends
            // on the tools value, so a mic change must also reread tools.
            if ((dirtyFlags & 137438953864L) != 0) {
                ObservableInt viewModelTitanShowTools = viewModel != null ? viewModel.getShowTools() : null;
                updateRegistration(3, viewModelTitanShowTools);
                if (viewModelTitanShowTools != null) {
                    viewModelTitanShowToolsGet = viewModelTitanShowTools.get();
                }
                // showTools holds a raw visibility. Only exactly 0 counts as shown, so 4
                // (INVISIBLE) and 8 (GONE) both suppress the mic.
                viewModelTitanShowToolsVisible = viewModelTitanShowToolsGet == 0;
                // the mic state is only read while the tools are shown
                dirtyFlags = viewModelTitanShowToolsVisible ? dirtyFlags | 2251799813685248L : dirtyFlags | 1125899906842624L;
            }
            if ((dirtyFlags & 137438953616L) != 0) {
                ObservableBoolean viewModelTitanTemplateNameHighlight = viewModel != null ? viewModel.getTemplateNameHighlight() : null;
                updateRegistration(4, viewModelTitanTemplateNameHighlight);
                boolean highlighted = viewModelTitanTemplateNameHighlight != null ? viewModelTitanTemplateNameHighlight.get() : false;
                dirtyFlags = highlighted ? dirtyFlags | 549755813888L : dirtyFlags | 274877906944L;
                // Chooses colorAccent when highlighted and color_white1 otherwise, including when
                // no model is bound. The colour is resolved through tvTemplateName's context.
                viewModelTitanTemplateNameHighlightColor = highlighted ? getColorFromResource(this.tvTemplateName, R.color.colorAccent) : getColorFromResource(this.tvTemplateName, R.color.color_white1);
            }
            if ((dirtyFlags & 137438953632L) != 0) {
                ObservableBoolean showSaveButton = viewModel != null ? viewModel.getShowSaveButton() : null;
                updateRegistration(5, showSaveButton);
                if (showSaveButton != null) {
                    viewModelTitanShowSaveButtonGet = showSaveButton.get();
                }
                dirtyFlags = viewModelTitanShowSaveButtonGet ? dirtyFlags | 2199023255552L : dirtyFlags | 1099511627776L;
                // One flag drives both enabled state and visibility of ivSetCustom. true means
                // enabled and visible (0); false means disabled and gone (8).
                viewModelTitanShowSaveButtonVisibility = viewModelTitanShowSaveButtonGet ? 0 : 8;
            }
            if ((dirtyFlags & 137438953664L) != 0) {
                ObservableField<String> viewModelTitanTimestamp = viewModel != null ? viewModel.getTimestamp() : null;
                updateRegistration(6, viewModelTitanTimestamp);
                if (viewModelTitanTimestamp != null) {
                    viewModelTitanTimestampGet = viewModelTitanTimestamp.get();
                }
            }
            if ((dirtyFlags & 137438955648L) != 0) {
                ObservableInt viewModelTitanShowTabs = viewModel != null ? viewModel.getShowTabs() : null;
                updateRegistration(11, viewModelTitanShowTabs);
                if (viewModelTitanShowTabs != null) {
                    // The raw int is later passed straight to layoutTabs.setVisibility.
                    viewModelTitanShowTabsGet = viewModelTitanShowTabs.get();
                }
            }
            if ((dirtyFlags & 137438957696L) != 0) {
                ObservableBoolean viewModelTitanTakeVideoSelected = viewModel != null ? viewModel.getTakeVideoSelected() : null;
                updateRegistration(12, viewModelTitanTakeVideoSelected);
                if (viewModelTitanTakeVideoSelected != null) {
                    viewModelTitanTakeVideoSelectedGet = viewModelTitanTakeVideoSelected.get();
                }
            }
            if ((dirtyFlags & 137438961792L) != 0) {
                ObservableField<String> viewModelTitanLeft = viewModel != null ? viewModel.getLeft() : null;
                updateRegistration(13, viewModelTitanLeft);
                if (viewModelTitanLeft != null) {
                    viewModelTitanLeftGet = viewModelTitanLeft.get();
                }
            }
            // Listeners are refreshed only when the model reference is dirty and non-null. With a
            // null model the three locals stay null, and the later setOnClickListener calls remove
            // any earlier listener.
            if ((dirtyFlags & 137438953600L) != 0 && viewModel != null) {
                // Reuses the cached instance and rebinds it to the current model rather than
                // allocating a new one each pass.
                OnClickListenerImpl liveClickListener = this.mViewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener == null ? new OnClickListenerImpl() : this.mViewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener;
                this.mViewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener = liveClickListener;
                viewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener = liveClickListener.setValue(viewModel);
                OnClickListenerImpl1 photoClickListener = this.mViewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener == null ? new OnClickListenerImpl1() : this.mViewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener;
                this.mViewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener = photoClickListener;
                viewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener = photoClickListener.setValue(viewModel);
                OnClickListenerImpl2 videoClickListener = this.mViewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener == null ? new OnClickListenerImpl2() : this.mViewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener;
                this.mViewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener = videoClickListener;
                viewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener = videoClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 137439084672L) != 0) {
                // A single flag enables or disables all three take-mode icons together.
                ObservableBoolean viewModelTitanSwitchTakeModeEnabled = viewModel != null ? viewModel.getSwitchTakeModeEnabled() : null;
                updateRegistration(17, viewModelTitanSwitchTakeModeEnabled);
                if (viewModelTitanSwitchTakeModeEnabled != null) {
                    viewModelTitanSwitchTakeModeEnabledGet = viewModelTitanSwitchTakeModeEnabled.get();
                }
            }
            if ((dirtyFlags & 137439215744L) != 0) {
                ObservableInt viewModelTitanTakeBackgroundRes = viewModel != null ? viewModel.getTakeBackgroundRes() : null;
                updateRegistration(18, viewModelTitanTakeBackgroundRes);
                if (viewModelTitanTakeBackgroundRes != null) {
                    // Passed to BindingAdapters.setBackground for ivTake. With no model it stays
                    // 0.
                    viewModelTitanTakeBackgroundResGet = viewModelTitanTakeBackgroundRes.get();
                }
            }
            if ((dirtyFlags & 137439477888L) != 0) {
                viewModelTitanHasSdCard = viewModel != null ? viewModel.getHasSdCard() : null;
                updateRegistration(19, viewModelTitanHasSdCard);
                if (viewModelTitanHasSdCard != null) {
                    viewModelTitanHasSdCardGet = viewModelTitanHasSdCard.get();
                }
                dirtyFlags = viewModelTitanHasSdCardGet ? dirtyFlags | 576460752303423488L : dirtyFlags | 288230376151711744L;
                // Inverted: mboundView10 is hidden (8) when an SD card is present. It is shown (0)
                // when the card is absent or no model is bound.
                viewModelTitanHasSdCardVisibility = viewModelTitanHasSdCardGet ? 8 : 0;
            }
            if ((dirtyFlags & 137440002176L) != 0) {
                ObservableBoolean viewModelTitanShowTimestamp = viewModel != null ? viewModel.getShowTimestamp() : null;
                updateRegistration(20, viewModelTitanShowTimestamp);
                // Drives two sibling rows in opposite directions. true shows mboundView15 and
                // hides mboundView11, false does the reverse, so exactly one of them is visible.
                boolean showTimestamp = viewModelTitanShowTimestamp != null ? viewModelTitanShowTimestamp.get() : false;
                dirtyFlags = showTimestamp ? dirtyFlags | 8796093022208L | 35184372088832L : dirtyFlags | 4398046511104L | 17592186044416L;
                viewModelTitanShowTimestampInvertedVisibility = showTimestamp ? 8 : 0;
                viewModelTitanShowTimestampVisibility = showTimestamp ? 0 : 8;
            }
            if ((dirtyFlags & 137443147904L) != 0) {
                ObservableInt viewModelTitanShowPreviewLoading = viewModel != null ? viewModel.getShowPreviewLoading() : null;
                updateRegistration(22, viewModelTitanShowPreviewLoading);
                if (viewModelTitanShowPreviewLoading != null) {
                    viewModelTitanShowPreviewLoadingGet = viewModelTitanShowPreviewLoading.get();
                }
            }
            if ((dirtyFlags & 137472508032L) != 0) {
                viewModelTitanLiveStreamViewModel = viewModel != null ? viewModel.getLiveStreamViewModel() : null;
                updateRegistration(25, viewModelTitanLiveStreamViewModel);
            }
            if ((dirtyFlags & 137506062464L) != 0) {
                viewModelTitanPropertyViewModel = viewModel != null ? viewModel.getPropertyViewModel() : null;
                updateRegistration(26, viewModelTitanPropertyViewModel);
            }
            // Mask 137573695616 is 128, plus the left-timestamp bit 134217728, plus the SD card
            // bit 524288. The thumb visibility built from this value also depends on the SD card.
            if ((dirtyFlags & 137573695616L) != 0) {
                ObservableBoolean viewModelTitanShowLeftTimestamp = viewModel != null ? viewModel.getShowLeftTimestamp() : null;
                updateRegistration(27, viewModelTitanShowLeftTimestamp);
                if (viewModelTitanShowLeftTimestamp != null) {
                    viewModelTitanShowLeftTimestampGet = viewModelTitanShowLeftTimestamp.get();
                }
                // The inner mask 137573171328 leaves out the SD card bit. tvLeftTip's visibility
                // is recomputed, and later written, only when the model or the left-timestamp flag
                // changed.
                if ((dirtyFlags & 137573171328L) != 0) {
                    dirtyFlags = viewModelTitanShowLeftTimestampGet ? dirtyFlags | 562949953421312L : dirtyFlags | 281474976710656L;
                }
                // the SD card state is only read while the left timestamp is hidden
                dirtyFlags = viewModelTitanShowLeftTimestampGet ? dirtyFlags | 9007199254740992L : dirtyFlags | 4503599627370496L;
                // With the model dirty, a false flag gives 8 (gone) and a true flag gives 0. When
                // only the SD card bit is dirty this yields 0, but tvLeftTip's visibility is not
                // written in that pass.
                if ((dirtyFlags & 137573171328L) != 0 && !viewModelTitanShowLeftTimestampGet) {
                    viewModelTitanShowLeftTimestampVisibility = 8;
                } else {
                    viewModelTitanShowLeftTimestampVisibility = 0;
                }
            }
            if ((dirtyFlags & 137707389056L) != 0) {
                // Registered as local field 28 and handed to layoutGeneralVideo in the write
                // phase.
                viewModelTitanVideoViewModel = viewModel != null ? viewModel.getVideoViewModel() : null;
                updateRegistration(28, viewModelTitanVideoViewModel);
            }
            if ((dirtyFlags & 137975824512L) != 0) {
                viewModelTitanCurvesViewModel = viewModel != null ? viewModel.getCurvesViewModel() : null;
                updateRegistration(29, viewModelTitanCurvesViewModel);
            }
            if ((dirtyFlags & 138512695424L) != 0) {
                // Becomes ivLive's selected state through BindingAdapters.setSelected.
                ObservableBoolean viewModelTitanTakeLiveSelected = viewModel != null ? viewModel.getTakeLiveSelected() : null;
                updateRegistration(30, viewModelTitanTakeLiveSelected);
                if (viewModelTitanTakeLiveSelected != null) {
                    viewModelTitanTakeLiveSelectedGet = viewModelTitanTakeLiveSelected.get();
                }
            }
            if ((dirtyFlags & 139586437248L) != 0) {
                // Becomes ivTake's enabled state.
                ObservableBoolean viewModelTitanTakeEnabled = viewModel != null ? viewModel.getTakeEnabled() : null;
                updateRegistration(31, viewModelTitanTakeEnabled);
                if (viewModelTitanTakeEnabled != null) {
                    viewModelTitanTakeEnabledGet = viewModelTitanTakeEnabled.get();
                }
            }
            if ((dirtyFlags & 141733920896L) != 0) {
                viewModelTitanPhotoViewModel = viewModel != null ? viewModel.getPhotoViewModel() : null;
                updateRegistration(32, viewModelTitanPhotoViewModel);
            }
            if ((dirtyFlags & 146028888192L) != 0) {
                // The string goes to tvTemplateName's text. A null field or model leaves the text
                // null.
                ObservableField<String> viewModelTitanTemplateName = viewModel != null ? viewModel.getTemplateName() : null;
                updateRegistration(33, viewModelTitanTemplateName);
                if (viewModelTitanTemplateName != null) {
                    viewModelTitanTemplateNameGet = viewModelTitanTemplateName.get();
                }
            }
            if ((dirtyFlags & 154618822784L) != 0) {
                // The raw int is passed to pbTakeLoading.setVisibility.
                ObservableInt viewModelTitanShowTakeLoading = viewModel != null ? viewModel.getShowTakeLoading() : null;
                updateRegistration(34, viewModelTitanShowTakeLoading);
                if (viewModelTitanShowTakeLoading != null) {
                    viewModelTitanShowTakeLoadingGet = viewModelTitanShowTakeLoading.get();
                }
            }
            if ((dirtyFlags & 171798691968L) != 0) {
                // Becomes ivPhoto's selected state.
                ObservableBoolean viewModelTitanTakePhotoSelected = viewModel != null ? viewModel.getTakePhotoSelected() : null;
                updateRegistration(35, viewModelTitanTakePhotoSelected);
                if (viewModelTitanTakePhotoSelected != null) {
                    viewModelTitanTakePhotoSelectedGet = viewModelTitanTakePhotoSelected.get();
                }
            }
        }
        // Runs only if bit 51 was set above, that is, the tools value was read and equals 0. The
        // mic counts as visible only when its own value is also 0.
        boolean viewModelTitanShowMicVisible = false;
        if ((dirtyFlags & 2251799813685248L) != 0) {
            ObservableInt viewModelTitanShowMic = viewModel != null ? viewModel.getShowMic() : null;
            updateRegistration(8, viewModelTitanShowMic);
            viewModelTitanShowMicVisible = (viewModelTitanShowMic != null ? viewModelTitanShowMic.get() : 0) == 0;
        }
        // Bit 52 is set only when showLeftTimestamp is false. The card is therefore consulted only
        // when the left timestamp would not already hide the thumb.
        boolean viewModelTitanHideThumb = false;
        if ((dirtyFlags & 4503599627370496L) != 0) {
            // With a null model this falls back to the earlier local, which is then also null, so
            // the card counts as absent.
            ObservableBoolean hasSdCard = viewModel != null ? viewModel.getHasSdCard() : viewModelTitanHasSdCard;
            updateRegistration(19, hasSdCard);
            if (hasSdCard != null) {
                viewModelTitanHasSdCardGet = hasSdCard.get();
            }
            if ((dirtyFlags & 137439477888L) != 0) {
                dirtyFlags = viewModelTitanHasSdCardGet ? dirtyFlags | 576460752303423488L : dirtyFlags | 288230376151711744L;
            }
            // No card means the thumb is hidden.
            viewModelTitanHideThumb = !viewModelTitanHasSdCardGet;
        }
        int viewModelTitanShowMicVisibility = 0;
        // Tools hidden forces the mic hidden whatever showMic holds. Example: showTools 0 with
        // showMic 0 gives 0; showTools 8 gives 8 even if showMic is 0.
        if ((dirtyFlags & 137438953864L) != 0) {
            if (!viewModelTitanShowToolsVisible) {
                viewModelTitanShowMicVisible = false;
            }
            dirtyFlags = viewModelTitanShowMicVisible ? dirtyFlags | 140737488355328L : dirtyFlags | 70368744177664L;
            viewModelTitanShowMicVisibility = viewModelTitanShowMicVisible ? 0 : 8;
        }
        int viewModelTitanThumbVisibility = 0;
        // The thumb is hidden if the left timestamp is shown or, failing that, no SD card is
        // present. Example: flag false with a card gives 0 (visible); flag true gives 8 even with
        // a card.
        if ((dirtyFlags & 137573695616L) != 0) {
            if (viewModelTitanShowLeftTimestampGet) {
                viewModelTitanHideThumb = true;
            }
            dirtyFlags = viewModelTitanHideThumb ? dirtyFlags | 36028797018963968L : dirtyFlags | 18014398509481984L;
            viewModelTitanThumbVisibility = viewModelTitanHideThumb ? 8 : 0;
        }
        // Write phase. Each block runs only for its own mask, so views unaffected by this change
        // keep their current state.
        if ((dirtyFlags & 137439084672L) != 0) {
            BindingAdapters.setEnabled(this.ivLive, viewModelTitanSwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivPhoto, viewModelTitanSwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivVideo, viewModelTitanSwitchTakeModeEnabledGet);
        }
        // A new model or full rebind re-wires clicks and passes the model to the tab, toolbar,
        // dialog and audio gain includes. layoutExposure gets the whole model here as well as its
        // own sub-model below.
        if ((dirtyFlags & 137438953600L) != 0) {
            this.ivLive.setOnClickListener(viewModelTitanOnIvLiveClickedAndroidViewViewOnClickListener);
            this.ivPhoto.setOnClickListener(viewModelTitanOnIvPhotoClickedAndroidViewViewOnClickListener);
            this.ivVideo.setOnClickListener(viewModelTitanOnIvVideoClickedAndroidViewViewOnClickListener);
            this.layoutExposure.setPreviewViewModel(viewModel);
            this.layoutTab1.setViewModel(viewModel);
            this.layoutTab2.setViewModel(viewModel);
            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            this.mboundView03.setViewModel(viewModel);
            this.mboundView04.setViewModel(viewModel);
            this.mboundView05.setViewModel(viewModel);
            this.mboundView231.setViewModel(viewModel);
            this.toolbarPreview.setViewModel(viewModel);
        }
        if ((dirtyFlags & 138512695424L) != 0) {
            BindingAdapters.setSelected(this.ivLive, viewModelTitanTakeLiveSelectedGet);
        }
        if ((dirtyFlags & 171798691968L) != 0) {
            BindingAdapters.setSelected(this.ivPhoto, viewModelTitanTakePhotoSelectedGet);
        }
        if ((dirtyFlags & 137438953632L) != 0) {
            // Enabled state and visibility come from the same flag and are always written
            // together.
            this.ivSetCustom.setEnabled(viewModelTitanShowSaveButtonGet);
            this.ivSetCustom.setVisibility(viewModelTitanShowSaveButtonVisibility);
        }
        if ((dirtyFlags & 137439215744L) != 0) {
            BindingAdapters.setBackground(this.ivTake, viewModelTitanTakeBackgroundResGet);
        }
        if ((dirtyFlags & 139586437248L) != 0) {
            BindingAdapters.setEnabled(this.ivTake, viewModelTitanTakeEnabledGet);
        }
        if ((dirtyFlags & 137573695616L) != 0) {
            // Uses the same wide mask as the computation above, so a pass where only the SD card
            // changed still updates the thumb.
            this.ivThumb.setVisibility(viewModelTitanThumbVisibility);
        }
        if ((dirtyFlags & 137438957696L) != 0) {
            BindingAdapters.setSelected(this.ivVideo, viewModelTitanTakeVideoSelectedGet);
        }
        if ((dirtyFlags & 137975824512L) != 0) {
            this.layoutCurves.setViewModel(viewModelTitanCurvesViewModel);
        }
        if ((dirtyFlags & 137438953602L) != 0) {
            this.layoutExposure.setViewModel(viewModelTitanExposureViewModel);
        }
        if ((dirtyFlags & 137472508032L) != 0) {
            this.layoutGeneralLive.setViewModel(viewModelTitanLiveStreamViewModel);
        }
        if ((dirtyFlags & 141733920896L) != 0) {
            this.layoutGeneralPhoto.setViewModel(viewModelTitanPhotoViewModel);
        }
        if ((dirtyFlags & 137707389056L) != 0) {
            this.layoutGeneralVideo.setViewModel(viewModelTitanVideoViewModel);
        }
        if ((dirtyFlags & 137506062464L) != 0) {
            this.layoutProperty.setViewModel(viewModelTitanPropertyViewModel);
        }
        // The showTabs, showTools, showLoading, showPreviewLoading and showTakeLoading ints go
        // straight to setVisibility. The model must keep them to View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 137438955648L) != 0) {
            this.layoutTabs.setVisibility(viewModelTitanShowTabsGet);
        }
        // Mask 137438953608 is 128 + 8 without the mic bit, so a mic-only change leaves these
        // three views alone.
        if ((dirtyFlags & 137438953608L) != 0) {
            this.layoutTool.setVisibility(viewModelTitanShowToolsGet);
            this.mboundView1.setVisibility(viewModelTitanShowToolsGet);
            this.tvFps.setVisibility(viewModelTitanShowToolsGet);
        }
        if ((dirtyFlags & 137439477888L) != 0) {
            this.mboundView10.setVisibility(viewModelTitanHasSdCardVisibility);
        }
        if ((dirtyFlags & 137440002176L) != 0) {
            this.mboundView11.setVisibility(viewModelTitanShowTimestampInvertedVisibility);
            this.mboundView15.setVisibility(viewModelTitanShowTimestampVisibility);
        }
        if ((dirtyFlags & 137438953601L) != 0) {
            this.mboundView26.setVisibility(viewModelTitanShowLoadingGet);
        }
        // Uses the wider tools-and-mic mask, so a mic change reaches both mic views.
        if ((dirtyFlags & 137438953864L) != 0) {
            this.mboundView3.setVisibility(viewModelTitanShowMicVisibility);
            this.tvMic.setVisibility(viewModelTitanShowMicVisibility);
        }
        if ((dirtyFlags & 137438953604L) != 0) {
            this.mboundView7.setVisibility(viewModelTitanTogglePreviewRendererVisibility);
        }
        if ((dirtyFlags & 137443147904L) != 0) {
            this.pbPreviewLoading.setVisibility(viewModelTitanShowPreviewLoadingGet);
        }
        if ((dirtyFlags & 154618822784L) != 0) {
            this.pbTakeLoading.setVisibility(viewModelTitanShowTakeLoadingGet);
        }
        if ((dirtyFlags & 137438961792L) != 0) {
            // Text and visibility of tvLeftTip are written under different masks. A change to the
            // left string alone does not touch its visibility.
            TextViewBindingAdapter.setText(this.tvLeftTip, viewModelTitanLeftGet);
        }
        if ((dirtyFlags & 137573171328L) != 0) {
            // Written only under the narrower mask, so the 0 computed in a card-only pass never
            // reaches the view.
            this.tvLeftTip.setVisibility(viewModelTitanShowLeftTimestampVisibility);
        }
        if ((dirtyFlags & 146028888192L) != 0) {
            TextViewBindingAdapter.setText(this.tvTemplateName, viewModelTitanTemplateNameGet);
        }
        if ((dirtyFlags & 137438953616L) != 0) {
            this.tvTemplateName.setTextColor(viewModelTitanTemplateNameHighlightColor);
        }
        if ((dirtyFlags & 137438953664L) != 0) {
            TextViewBindingAdapter.setText(this.tvTimestamp, viewModelTitanTimestampGet);
        }
        // Runs each include's pending bindings after this pass has pushed models into them, so
        // they bind against the values just set. This runs on every pass, even when no own bit was
        // dirty.
        executeBindingsOn(this.toolbarPreview);
        executeBindingsOn(this.layoutTab1);
        executeBindingsOn(this.layoutTab2);
        executeBindingsOn(this.layoutGeneralPhoto);
        executeBindingsOn(this.layoutGeneralVideo);
        executeBindingsOn(this.layoutGeneralLive);
        executeBindingsOn(this.mboundView231);
        executeBindingsOn(this.layoutExposure);
        executeBindingsOn(this.layoutProperty);
        executeBindingsOn(this.layoutCurves);
        executeBindingsOn(this.mboundView0);
        executeBindingsOn(this.mboundView01);
        executeBindingsOn(this.mboundView02);
        executeBindingsOn(this.mboundView03);
        executeBindingsOn(this.mboundView04);
        executeBindingsOn(this.mboundView05);
    }

    /**
     * Overwrites, rather than ORs, the flags with bit 37 alone. Every inner mask contains that
     * bit, so the next pass recomputes and rewrites every bound view. Each of the 16 includes is
     * invalidated before the rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 137438953472L;
        }
        this.toolbarPreview.invalidateAll();
        this.layoutTab1.invalidateAll();
        this.layoutTab2.invalidateAll();
        this.layoutGeneralPhoto.invalidateAll();
        this.layoutGeneralVideo.invalidateAll();
        this.layoutGeneralLive.invalidateAll();
        this.mboundView231.invalidateAll();
        this.layoutExposure.invalidateAll();
        this.layoutProperty.invalidateAll();
        this.layoutCurves.invalidateAll();
        this.mboundView0.invalidateAll();
        this.mboundView01.invalidateAll();
        this.mboundView02.invalidateAll();
        this.mboundView03.invalidateAll();
        this.mboundView04.invalidateAll();
        this.mboundView05.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or any include reports pending work. The lock covers
     * only the own flags, and the includes are checked one by one, stopping at the first true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarPreview.hasPendingBindings()) {
            return true;
        }
        if (this.layoutTab1.hasPendingBindings()) {
            return true;
        }
        if (this.layoutTab2.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGeneralPhoto.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGeneralVideo.hasPendingBindings()) {
            return true;
        }
        if (this.layoutGeneralLive.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView231.hasPendingBindings()) {
            return true;
        }
        if (this.layoutExposure.hasPendingBindings()) {
            return true;
        }
        if (this.layoutProperty.hasPendingBindings()) {
            return true;
        }
        if (this.layoutCurves.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView02.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView03.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView04.hasPendingBindings()) {
            return true;
        }
        return this.mboundView05.hasPendingBindings();
    }

    /**
     * Only variable id 72 is accepted, the same id passed to notifyPropertyChanged in
     * setViewModelTitan. Any other id returns false with no effect, and a value that is not a
     * PreviewViewModelTitan throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (72 != variableId) {
            return false;
        }
        setViewModelTitan((PreviewViewModelTitan) variable);
        return true;
    }

    /**
     * Registers the model as local field 7 before storing it, so whole-object notifications from
     * the model set bit 128 through onChangeViewModelTitan. Setting bit 128 makes every
     * model-dependent mask match on the next pass. A null model is allowed and resets the views to
     * their defaults.
     */
    public void setViewModelTitan(@Nullable PreviewViewModelTitan viewModelTitan) {
        updateRegistration(7, viewModelTitan);
        this.mViewModelTitan = viewModelTitan;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModelTitan getViewModelTitan() {
        return this.mViewModelTitan;
    }

    /**
     * Sets the owner here, then forwards it to all 16 includes so they observe under the same
     * lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarPreview.setLifecycleOwner(lifecycleOwner);
        this.layoutTab1.setLifecycleOwner(lifecycleOwner);
        this.layoutTab2.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralPhoto.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralVideo.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralLive.setLifecycleOwner(lifecycleOwner);
        this.mboundView231.setLifecycleOwner(lifecycleOwner);
        this.layoutExposure.setLifecycleOwner(lifecycleOwner);
        this.layoutProperty.setLifecycleOwner(lifecycleOwner);
        this.layoutCurves.setLifecycleOwner(lifecycleOwner);
        this.mboundView0.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
        this.mboundView02.setLifecycleOwner(lifecycleOwner);
        this.mboundView03.setLifecycleOwner(lifecycleOwner);
        this.mboundView04.setLifecycleOwner(lifecycleOwner);
        this.mboundView05.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change callback by local field id, 0 to 36, matching the ids given to
     * updateRegistration; id n sets bit 2^n. Cases 9, 10, 14, 15, 16, 21, 23, 24 and 36 are
     * included bindings. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitanShowLoading((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelTitanExposureViewModel((ExposureViewModelTitan) object, fieldId);
            case 2:
                return onChangeViewModelTitanTogglePreviewRenderer((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelTitanShowTools((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelTitanTemplateNameHighlight((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelTitanShowSaveButton((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelTitanTimestamp((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelTitan((PreviewViewModelTitan) object, fieldId);
            case 8:
                return onChangeViewModelTitanShowMic((ObservableInt) object, fieldId);
            case 9:
                return onChangeLayoutTab2((ActivityPreviewTab2TitanBinding) object, fieldId);
            case 10:
                return onChangeLayoutProperty((FragmentPropertyTitanBinding) object, fieldId);
            case 11:
                return onChangeViewModelTitanShowTabs((ObservableInt) object, fieldId);
            case 12:
                return onChangeViewModelTitanTakeVideoSelected((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelTitanLeft((ObservableField) object, fieldId);
            case 14:
                return onChangeLayoutTab1((ActivityPreviewTab1TitanBinding) object, fieldId);
            case 15:
                return onChangeLayoutGeneralLive((FragmentLiveStreamViewTitanBinding) object, fieldId);
            case 16:
                return onChangeLayoutCurves((FragmentCurvesTitanBinding) object, fieldId);
            case 17:
                return onChangeViewModelTitanSwitchTakeModeEnabled((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeViewModelTitanTakeBackgroundRes((ObservableInt) object, fieldId);
            case 19:
                return onChangeViewModelTitanHasSdCard((ObservableBoolean) object, fieldId);
            case 20:
                return onChangeViewModelTitanShowTimestamp((ObservableBoolean) object, fieldId);
            case 21:
                return onChangeLayoutGeneralPhoto((FragmentPhotoTitanBinding) object, fieldId);
            case 22:
                return onChangeViewModelTitanShowPreviewLoading((ObservableInt) object, fieldId);
            case 23:
                return onChangeToolbarPreview((ToolbarPreviewTitanBinding) object, fieldId);
            case 24:
                return onChangeLayoutExposure((FragmentExposureViewTitanBinding) object, fieldId);
            case 25:
                return onChangeViewModelTitanLiveStreamViewModel((LiveStreamViewModelTitan) object, fieldId);
            case 26:
                return onChangeViewModelTitanPropertyViewModel((PropertyViewModelTitan) object, fieldId);
            case 27:
                return onChangeViewModelTitanShowLeftTimestamp((ObservableBoolean) object, fieldId);
            case 28:
                return onChangeViewModelTitanVideoViewModel((VideoViewModelTitan) object, fieldId);
            case 29:
                return onChangeViewModelTitanCurvesViewModel((CurvesViewModelTitan) object, fieldId);
            case 30:
                return onChangeViewModelTitanTakeLiveSelected((ObservableBoolean) object, fieldId);
            case 31:
                return onChangeViewModelTitanTakeEnabled((ObservableBoolean) object, fieldId);
            case 32:
                return onChangeViewModelTitanPhotoViewModel((PhotoViewModelTitan) object, fieldId);
            case 33:
                return onChangeViewModelTitanTemplateName((ObservableField) object, fieldId);
            case 34:
                return onChangeViewModelTitanShowTakeLoading((ObservableInt) object, fieldId);
            case 35:
                return onChangeViewModelTitanTakePhotoSelected((ObservableBoolean) object, fieldId);
            case 36:
                return onChangeLayoutGeneralVideo((FragmentVideoViewTitanBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Acts only on fieldId 0, a whole-object change; other property ids are ignored. Sets bit 1,
     * which the loading mask picks up to refresh mboundView26. Returning true tells the base class
     * the change matters and a rebind is due.
     */
    private boolean onChangeViewModelTitanShowLoading(ObservableInt ShowLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 2 reruns the exposure block, which registers the sub-model again and hands it to
     * layoutExposure.
     */
    private boolean onChangeViewModelTitanExposureViewModel(ExposureViewModelTitan ExposureViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 recomputes and rewrites mboundView7's visibility.
     */
    private boolean onChangeViewModelTitanTogglePreviewRenderer(ObservableBoolean TogglePreviewRenderer, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 matches both the tools-and-mic mask and the narrower tools mask. layoutTool,
     * mboundView1, tvFps and both mic views are refreshed.
     */
    private boolean onChangeViewModelTitanShowTools(ObservableInt ShowTools, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 recomputes tvTemplateName's text colour.
     */
    private boolean onChangeViewModelTitanTemplateNameHighlight(ObservableBoolean TemplateNameHighlight, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 rewrites ivSetCustom's enabled state and visibility together.
     */
    private boolean onChangeViewModelTitanShowSaveButton(ObservableBoolean ShowSaveButton, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 refreshes tvTimestamp's text.
     */
    private boolean onChangeViewModelTitanTimestamp(ObservableField<String> Timestamp, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 is shared with setViewModelTitan. Every model-dependent mask includes it, so a
     * whole-object change on the model refetches all its observables and sub-models.
     */
    private boolean onChangeViewModelTitan(PreviewViewModelTitan viewModelTitan, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 reaches the mic only through the tools block. That block must find tools visible
     * (value 0) before the mic value is read at all.
     */
    private boolean onChangeViewModelTitanShowMic(ObservableInt ShowMic, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 is outside the outer model mask, so the pass skips model reads. The tab include is
     * still driven by the executeBindingsOn calls that end every pass.
     */
    private boolean onChangeLayoutTab2(ActivityPreviewTab2TitanBinding LayoutTab2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 1024 likewise skips model reads; the property include refreshes through
     * executeBindingsOn.
     */
    private boolean onChangeLayoutProperty(FragmentPropertyTitanBinding LayoutProperty, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 2048 rewrites layoutTabs' visibility from showTabs.
     */
    private boolean onChangeViewModelTitanShowTabs(ObservableInt ShowTabs, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Bit 4096 rewrites ivVideo's selected state.
     */
    private boolean onChangeViewModelTitanTakeVideoSelected(ObservableBoolean TakeVideoSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Bit 8192 refreshes tvLeftTip's text but not its visibility.
     */
    private boolean onChangeViewModelTitanLeft(ObservableField<String> Left, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Bit 16384 marks the first tab include. No model reads follow from it.
     */
    private boolean onChangeLayoutTab1(ActivityPreviewTab1TitanBinding LayoutTab1, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Bit 32768 marks the live stream include. It is distinct from bit 33554432, which tracks the
     * live stream sub-model.
     */
    private boolean onChangeLayoutGeneralLive(FragmentLiveStreamViewTitanBinding LayoutGeneralLive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Bit 65536 marks the curves include. It is distinct from bit 536870912 for the curves
     * sub-model.
     */
    private boolean onChangeLayoutCurves(FragmentCurvesTitanBinding LayoutCurves, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Bit 131072 re-enables or disables ivLive, ivPhoto and ivVideo together.
     */
    private boolean onChangeViewModelTitanSwitchTakeModeEnabled(ObservableBoolean SwitchTakeModeEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Bit 262144 reapplies ivTake's background resource.
     */
    private boolean onChangeViewModelTitanTakeBackgroundRes(ObservableInt TakeBackgroundRes, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Bit 524288 is part of three masks: mboundView10's, the thumb's, and the left-timestamp
     * block's outer mask. It is not part of tvLeftTip's visibility mask.
     */
    private boolean onChangeViewModelTitanHasSdCard(ObservableBoolean HasSdCard, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        return true;
    }

    /**
     * Bit 1048576 flips the mboundView11 and mboundView15 pair.
     */
    private boolean onChangeViewModelTitanShowTimestamp(ObservableBoolean ShowTimestamp, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        return true;
    }

    /**
     * Bit 2097152 marks the photo include. It is distinct from bit 4294967296 for the photo
     * sub-model.
     */
    private boolean onChangeLayoutGeneralPhoto(FragmentPhotoTitanBinding LayoutGeneralPhoto, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        return true;
    }

    /**
     * Bit 4194304 rewrites pbPreviewLoading's visibility.
     */
    private boolean onChangeViewModelTitanShowPreviewLoading(ObservableInt ShowPreviewLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4194304;
        }
        return true;
    }

    /**
     * Bit 8388608 marks the toolbar include. No model reads follow from it.
     */
    private boolean onChangeToolbarPreview(ToolbarPreviewTitanBinding ToolbarPreview, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8388608;
        }
        return true;
    }

    /**
     * Bit 16777216 marks the exposure include. It is distinct from bit 2, which tracks the
     * exposure sub-model.
     */
    private boolean onChangeLayoutExposure(FragmentExposureViewTitanBinding LayoutExposure, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16777216;
        }
        return true;
    }

    /**
     * Bit 33554432 re-registers the live stream sub-model and passes it to layoutGeneralLive.
     */
    private boolean onChangeViewModelTitanLiveStreamViewModel(LiveStreamViewModelTitan LiveStreamViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 33554432;
        }
        return true;
    }

    /**
     * Bit 67108864 re-registers the property sub-model and passes it to layoutProperty.
     */
    private boolean onChangeViewModelTitanPropertyViewModel(PropertyViewModelTitan PropertyViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 67108864;
        }
        return true;
    }

    /**
     * Bit 134217728 recomputes tvLeftTip's visibility and the thumb's visibility.
     */
    private boolean onChangeViewModelTitanShowLeftTimestamp(ObservableBoolean ShowLeftTimestamp, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 134217728;
        }
        return true;
    }

    /**
     * Bit 268435456 re-registers the video sub-model and passes it to layoutGeneralVideo.
     */
    private boolean onChangeViewModelTitanVideoViewModel(VideoViewModelTitan VideoViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 268435456;
        }
        return true;
    }

    /**
     * Bit 536870912 re-registers the curves sub-model and passes it to layoutCurves.
     */
    private boolean onChangeViewModelTitanCurvesViewModel(CurvesViewModelTitan CurvesViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 536870912;
        }
        return true;
    }

    /**
     * Bit 2^30 rewrites ivLive's selected state. From here on the constants need the long suffix.
     */
    private boolean onChangeViewModelTitanTakeLiveSelected(ObservableBoolean TakeLiveSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1073741824L;
        }
        return true;
    }

    /**
     * Bit 2^31 rewrites ivTake's enabled state.
     */
    private boolean onChangeViewModelTitanTakeEnabled(ObservableBoolean TakeEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2147483648L;
        }
        return true;
    }

    /**
     * Bit 2^32 re-registers the photo sub-model and passes it to layoutGeneralPhoto.
     */
    private boolean onChangeViewModelTitanPhotoViewModel(PhotoViewModelTitan PhotoViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4294967296L;
        }
        return true;
    }

    /**
     * Bit 2^33 refreshes tvTemplateName's text.
     */
    private boolean onChangeViewModelTitanTemplateName(ObservableField<String> TemplateName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8589934592L;
        }
        return true;
    }

    /**
     * Bit 2^34 rewrites pbTakeLoading's visibility.
     */
    private boolean onChangeViewModelTitanShowTakeLoading(ObservableInt ShowTakeLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 17179869184L;
        }
        return true;
    }

    /**
     * Bit 2^35 rewrites ivPhoto's selected state.
     */
    private boolean onChangeViewModelTitanTakePhotoSelected(ObservableBoolean TakePhotoSelected, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 34359738368L;
        }
        return true;
    }

    /**
     * Bit 2^36 is the highest per-field bit; bit 37 above it is the full-rebind marker. It marks
     * the video include.
     */
    private boolean onChangeLayoutGeneralVideo(FragmentVideoViewTitanBinding LayoutGeneralVideo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 68719476736L;
        }
        return true;
    }

    /**
     * Uses the app-wide default DataBindingComponent.
     */
    @NonNull
    public static ActivityPreviewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates activity_preview_titan and creates this binding for the new root.
     * attachToRoot follows LayoutInflater's usual rules.
     */
    @NonNull
    public static ActivityPreviewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreviewTitanBinding) DataBindingUtil.inflate(inflater, R.layout.activity_preview_titan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTitanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and binds the result directly. Without a parent, the root's layout
     * parameters from the XML are not applied.
     */
    @NonNull
    public static ActivityPreviewTitanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_preview_titan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPreviewTitanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose tag is this layout's marker string. Any other tag, null included,
     * throws a RuntimeException that names the tag.
     */
    @NonNull
    public static ActivityPreviewTitanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_preview_titan_0".equals(view.getTag())) {
            return new ActivityPreviewTitanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks on ivLive to the model's onIvLiveClicked. setValue returns null for a null
     * model, so the view ends up with no listener; onClick assumes a model is set.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PreviewViewModelTitan value;

        public OnClickListenerImpl setValue(PreviewViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onIvLiveClicked(view);
        }
    }

    /**
     * Same pattern for ivPhoto, forwarding to onIvPhotoClicked. One instance is cached in the
     * binding and reused across models.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PreviewViewModelTitan value;

        public OnClickListenerImpl1 setValue(PreviewViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onIvPhotoClicked(view);
        }
    }

    /**
     * Same pattern for ivVideo, forwarding to onIvVideoClicked. It is only attached while a
     * non-null model is bound.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PreviewViewModelTitan value;

        public OnClickListenerImpl2 setValue(PreviewViewModelTitan value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onIvVideoClicked(view);
        }
    }
}
