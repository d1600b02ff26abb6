/*
 * Binds the activity_preview layout to a PreviewViewModel. The static tables tell mapBindings
 * where each tagged view, id-only view and included sub-layout sits in a 62-slot array. The
 * constructor pulls its fields out of that array, and executeBindings later pushes view-model
 * state into those views. Observable properties of the view model are registered in numbered
 * slots, so a change sets the matching bit in mDirtyFlags and the next pass re-reads only the
 * properties whose bits are set. The root view model is also handed to the included bindings,
 * which are invalidated, given a lifecycle owner and executed together with this one.
 */
package com.melsatra.pro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.melsatra.pro.R;
import com.melsatra.pro.binding.BindingAdapters;

/**
 * The view fields below are final and assigned once in the constructor. The mutable state declared
 * in this class is the view model, the three lazily created click listeners and the dirty bit set,
 * which is always read and written inside synchronized(this).
 */
public class ActivityPreviewBinding extends android.databinding.ViewDataBinding {

    /**
     * Shared by all instances, filled once in the static block and read only by mapBindings in the
     * constructor. Each entry is keyed by the slot of the parent view that holds the include tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that carry an id but no binding expression.
     * mapBindings finds these views by id rather than by a binding tag, so the constructor never
     * clears their tags and executeBindings never writes to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity 62 matches the slot count passed to mapBindings in the constructor, so
        // every index used in the calls below must stay in the range 0 to 61.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(62);
        // Slot 24 is the layoutVideoOrLive container. The three arrays are parallel: the name, the
        // target slot and the layout resource at the same position describe one include. For
        // example, fragment_video_view lands in bindings[32], which the constructor casts to
        // FragmentVideoViewBinding and stores as layoutGeneralVideo, and fragment_live_stream_view
        // lands in bindings[33] as layoutGeneralLive.
        sIncludes.setIncludes(24, 
            new String[] {"fragment_video_view", "fragment_live_stream_view"},
            new int[] {32, 33},
            new int[] {com.melsatra.pro.R.layout.fragment_video_view, com.melsatra.pro.R.layout.fragment_live_stream_view});
        // Slot 21 is the layoutTabs FrameLayout. Its two tab layouts receive slots 29 and 30 and
        // become layoutTab1 and layoutTab2, which both take the root PreviewViewModel during a
        // binding pass.
        sIncludes.setIncludes(21, 
            new String[] {"activity_preview_tab1", "activity_preview_tab2"},
            new int[] {29, 30},
            new int[] {com.melsatra.pro.R.layout.activity_preview_tab1, com.melsatra.pro.R.layout.activity_preview_tab2});
        // Slot 0 is the root view itself, and it directly hosts eight includes. The toolbar takes
        // slot 28 and the seven dialogs take slots 38 to 44, so the root's slots interleave with
        // the slots 29 to 37 that belong to the includes of the other containers.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_preview", "dialog_storage_speed_test", "dialog_storage_speed_testing", "dialog_storage_speed_test_failed", "dialog_storage_speed_test_success", "dialog_preview_exit", "dialog_living", "dialog_recording"},
            new int[] {28, 38, 39, 40, 41, 42, 43, 44},
            new int[] {com.melsatra.pro.R.layout.toolbar_preview, com.melsatra.pro.R.layout.dialog_storage_speed_test, com.melsatra.pro.R.layout.dialog_storage_speed_testing, com.melsatra.pro.R.layout.dialog_storage_speed_test_failed, com.melsatra.pro.R.layout.dialog_storage_speed_test_success, com.melsatra.pro.R.layout.dialog_preview_exit, com.melsatra.pro.R.layout.dialog_living, com.melsatra.pro.R.layout.dialog_recording});
        // Slot 23 is the layoutAudioGain LinearLayout. Its single include is stored in slot 34 and
        // kept privately as audioGainBinding.
        sIncludes.setIncludes(23, 
            new String[] {"fragment_audio_gain"},
            new int[] {34},
            new int[] {com.melsatra.pro.R.layout.fragment_audio_gain});
        // Slot 22 is scrollViewRoot, which hosts four panels in slots 31 and 35 to 37:
        // layoutGeneralPhoto, layoutExposure, layoutProperty and layoutCurves. Slots 32 to 34
        // between them belong to includes of other parents.
        sIncludes.setIncludes(22, 
            new String[] {"fragment_photo", "fragment_exposure_view", "fragment_property", "fragment_curves"},
            new int[] {31, 35, 36, 37},
            new int[] {com.melsatra.pro.R.layout.fragment_photo, com.melsatra.pro.R.layout.fragment_exposure_view, com.melsatra.pro.R.layout.fragment_property, com.melsatra.pro.R.layout.fragment_curves});
        // The id-only views take slot 27 and slots 45 to 61. Together with the tagged views in 0
        // to 26 and the includes in 28 to 44, the constructor reads each of the 62 slots exactly
        // once.
        sViewsWithIds = new android.util.SparseIntArray();
        // toolbar_template maps to slot 27, which the constructor reads as the plain View
        // toolbarTemplate. It is the only id-only view declared @Nullable.
        sViewsWithIds.put(R.id.toolbar_template, 27);
        // preview maps to slot 45. Like every view registered here, it is exposed as a field for
        // other code but is never written by executeBindings.
        sViewsWithIds.put(R.id.preview, 45);
        // Some ids come from com.melsatra.titan.R rather than the app's own R.
        sViewsWithIds.put(com.melsatra.titan.R.id.panoramaView, 46);
        sViewsWithIds.put(com.melsatra.titan.R.id.chart, 47);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_small, 48);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_antishake, 49);
        sViewsWithIds.put(R.id.iv_vr, 50);
        sViewsWithIds.put(R.id.iv_fullscreen, 51);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_histogram, 52);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_voice, 53);
        sViewsWithIds.put(R.id.iv_close, 54);
        sViewsWithIds.put(com.melsatra.titan.R.id.tv_timelapse, 55);
        sViewsWithIds.put(com.melsatra.titan.R.id.layout_bottom, 56);
        sViewsWithIds.put(com.melsatra.titan.R.id.control, 57);
        sViewsWithIds.put(com.melsatra.titan.R.id.recyclerView, 58);
        sViewsWithIds.put(com.melsatra.titan.R.id.pb_loading, 59);
        sViewsWithIds.put(com.melsatra.titan.R.id.layout_mode, 60);
        sViewsWithIds.put(com.melsatra.titan.R.id.iv_mode, 61);
    }
    // views
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart chart;
    /**
     * control and the other views taken from slots 45 to 61 reach this class only through
     * sViewsWithIds. The binding exposes them but sets no values on them.
     */
    @NonNull
    public final android.widget.ScrollView control;
    @NonNull
    public final android.widget.ImageView ivAntishake;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivFullscreen;
    @NonNull
    public final android.widget.ImageView ivHistogram;
    /**
     * ivLive, ivPhoto and ivVideo form the take-mode switcher. executeBindings gives all three the
     * same enabled value from switchTakeModeEnabled, gives each its own selected value, and gives
     * each a click listener that forwards to the view model.
     */
    @NonNull
    public final android.widget.ImageView ivLive;
    @NonNull
    public final android.widget.ImageView ivMode;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    /**
     * Declared as a Button despite its prefix. showSaveButton drives both its enabled state and
     * its visibility, so the button is either shown and enabled or GONE and disabled.
     */
    @NonNull
    public final android.widget.Button ivSetCustom;
    @NonNull
    public final android.widget.ImageView ivSmall;
    /**
     * ivTake gets its background resource from takeBackgroundRes and its enabled state from
     * takeEnabled. Each is applied under its own dirty mask, so one can change without rewriting
     * the other.
     */
    @NonNull
    public final android.widget.ImageView ivTake;
    /**
     * ivThumb is VISIBLE only while showLeftTimestamp is false and hasSdCard is true; in every
     * other combination it is GONE.
     */
    @NonNull
    public final android.widget.ImageView ivThumb;
    @NonNull
    public final android.widget.ImageView ivVideo;
    @NonNull
    public final android.widget.ImageView ivVoice;
    @NonNull
    public final android.widget.ImageView ivVr;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @Nullable
    public final com.melsatra.pro.databinding.FragmentCurvesBinding layoutCurves;
    @Nullable
    public final com.melsatra.pro.databinding.FragmentExposureViewBinding layoutExposure;
    /**
     * layoutGeneralLive, layoutGeneralPhoto and layoutGeneralVideo each receive the matching
     * nested view model read from the root: liveStreamViewModel, photoViewModel and
     * videoViewModel.
     */
    @Nullable
    public final com.melsatra.pro.databinding.FragmentLiveStreamViewBinding layoutGeneralLive;
    @Nullable
    public final com.melsatra.pro.databinding.FragmentPhotoBinding layoutGeneralPhoto;
    @Nullable
    public final com.melsatra.pro.databinding.FragmentVideoViewBinding layoutGeneralVideo;
    @NonNull
    public final android.widget.RelativeLayout layoutMode;
    @Nullable
    public final com.melsatra.pro.databinding.FragmentPropertyBinding layoutProperty;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    /**
     * layoutTab1 and layoutTab2 both receive the root PreviewViewModel, while their container
     * layoutTabs takes its visibility straight from showTabs.
     */
    @Nullable
    public final com.melsatra.pro.databinding.ActivityPreviewTab1Binding layoutTab1;
    @Nullable
    public final com.melsatra.pro.databinding.ActivityPreviewTab2Binding layoutTab2;
    /**
     * showTabs is passed unchanged to setVisibility. Its int value is therefore treated as a View
     * visibility constant: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
     */
    @NonNull
    public final android.widget.FrameLayout layoutTabs;
    @NonNull
    public final android.widget.RelativeLayout layoutTemplate;
    /**
     * layoutTool, layoutToolsExtra and tvFps all take the raw showTools value as their visibility,
     * so the three always show or hide together.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutTool;
    @NonNull
    public final android.widget.RelativeLayout layoutVideoOrLive;
    // variables
    @Nullable
    private com.melsatra.pro.viewmodel.pro1.PreviewViewModel mViewModel;
    // listeners
    private ActivityPreviewBinding.OnClickListenerImpl2 liveClickListener;
    /**
     * The three listener objects are created on the first pass that has a non-null view model and
     * are reused afterwards. Only the view model they forward to is replaced, through setValue.
     */
    private ActivityPreviewBinding.OnClickListenerImpl photoClickListener;
    private ActivityPreviewBinding.OnClickListenerImpl1 videoClickListener;

    /**
     * The seven dialog bindings are private to this class. Each receives the root view model on a
     * pass where the view model changed, and each is invalidated, given the lifecycle owner and
     * executed along with this binding.
     */
    @Nullable
    private final com.melsatra.pro.databinding.DialogStorageSpeedTestBinding dialogStorageSpeedTest;
    @Nullable
    private final com.melsatra.pro.databinding.DialogStorageSpeedTestingBinding dialogStorageSpeedTesting;
    @Nullable
    private final com.melsatra.pro.databinding.DialogStorageSpeedTestFailedBinding dialogStorageSpeedTestFailed;
    @Nullable
    private final com.melsatra.pro.databinding.DialogStorageSpeedTestSuccessBinding dialogStorageSpeedTestSuccess;
    @Nullable
    private final com.melsatra.pro.databinding.DialogPreviewExitBinding dialogPreviewExit;
    @Nullable
    private final com.melsatra.pro.databinding.DialogLivingBinding dialogLiving;
    @Nullable
    private final com.melsatra.pro.databinding.DialogRecordingBinding dialogRecording;
    /**
     * layoutToolsExtra takes its visibility from showTools, as layoutTool and tvFps do.
     */
    @NonNull
    private final android.widget.LinearLayout layoutToolsExtra;
    /**
     * tvSdCardTip is the inverse of hasSdCard: it is GONE when hasSdCard is true and VISIBLE when
     * it is false or the observable is missing.
     */
    @NonNull
    private final android.widget.TextView tvSdCardTip;
    /**
     * layoutTakeModes and layoutTimestamp are driven by one showTimestamp read with opposite
     * results, so exactly one of the two rows is visible after each pass in which showTimestamp is
     * evaluated.
     */
    @NonNull
    private final android.widget.LinearLayout layoutTakeModes;
    @NonNull
    private final android.widget.LinearLayout layoutTimestamp;
    /**
     * Only this container's tag is cleared here. Its contents come from audioGainBinding, which
     * receives the root view model.
     */
    @NonNull
    private final android.widget.LinearLayout layoutAudioGain;
    @Nullable
    private final com.melsatra.pro.databinding.FragmentAudioGainBinding audioGainBinding;
    /**
     * layoutLoading takes the raw showLoading int as its visibility.
     */
    @NonNull
    private final android.widget.LinearLayout layoutLoading;
    /**
     * viewMic and tvMic share one computed visibility. It is VISIBLE only when both showTools and
     * showMic hold 0.
     */
    @NonNull
    private final android.view.View viewMic;
    /**
     * tvPreviewRenderer is VISIBLE while togglePreviewRenderer is true and GONE otherwise.
     */
    @NonNull
    private final android.widget.TextView tvPreviewRenderer;
    /**
     * panoramaView comes from slot 46 through sViewsWithIds, using an id from the titan R class,
     * and executeBindings never sets anything on it.
     */
    @NonNull
    public final com.melsatra.insta360.sdk.render.view.PanoramaView panoramaView;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    /**
     * pbPreviewLoading and pbTakeLoading take the raw showPreviewLoading and showTakeLoading ints
     * as their visibilities.
     */
    @NonNull
    public final android.widget.ProgressBar pbPreviewLoading;
    @NonNull
    public final android.widget.ProgressBar pbTakeLoading;
    @NonNull
    public final android.widget.RelativeLayout preview;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    /**
     * scrollViewRoot is slot 22, the parent of the photo, exposure, property and curves includes;
     * only its tag is cleared.
     */
    @NonNull
    public final android.widget.RelativeLayout scrollViewRoot;
    /**
     * The toolbar include receives the root view model on passes where the view model changed, and
     * it is executed first among the children.
     */
    @Nullable
    public final com.melsatra.pro.databinding.ToolbarPreviewBinding toolbarPreview;
    @Nullable
    public final android.view.View toolbarTemplate;
    /**
     * tvFps shares the showTools visibility with the two tool layouts.
     */
    @NonNull
    public final android.widget.TextView tvFps;
    /**
     * tvLeftTip takes its text from left and is VISIBLE only while showLeftTimestamp is true.
     * These two updates use separate masks, so a text change does not reapply the visibility.
     */
    @NonNull
    public final android.widget.TextView tvLeftTip;
    @NonNull
    public final android.widget.TextView tvMic;
    /**
     * Declared as a Button. Its text comes from templateName, and its text colour switches between
     * colorAccent and color_white1 according to templateNameHighlight.
     */
    @NonNull
    public final android.widget.Button tvTemplateName;
    @NonNull
    public final android.widget.TextView tvTimelapse;
    /**
     * tvTimestamp takes its text from the timestamp field, while the visibility of its row,
     * layoutTimestamp, comes from showTimestamp.
     */
    @NonNull
    public final android.widget.TextView tvTimestamp;

    /**
     * Wraps an already inflated view tree, and bind() checks the root's tag before calling this
     * constructor. The 37 given to super is the number of observable slots, matching localFieldId
     * 0 to 36 in onFieldChange and bits 0 to 36 of the dirty flags.
     */
    public ActivityPreviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 37);
        // mapBindings walks the view tree once and fills a 62-entry array: tagged views go to the
        // index encoded in their tag, include roots are placed via sIncludes, and id-only views
        // via sViewsWithIds. Each cast below relies on the layout putting the matching type at
        // that index; a mismatch throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds);
        this.chart = (com.github.mikephil.charting.charts.LineChart) bindings[47];
        this.control = (android.widget.ScrollView) bindings[57];
        this.ivAntishake = (android.widget.ImageView) bindings[49];
        this.ivClose = (android.widget.ImageView) bindings[54];
        this.ivFullscreen = (android.widget.ImageView) bindings[51];
        this.ivHistogram = (android.widget.ImageView) bindings[52];
        this.ivLive = (android.widget.ImageView) bindings[14];
        // Clearing the tag removes the marker mapBindings used to find this view. Views located by
        // id, such as ivMode or ivSmall, never carry such a marker, so no setTag call follows
        // them.
        this.ivLive.setTag(null);
        this.ivMode = (android.widget.ImageView) bindings[61];
        this.ivPhoto = (android.widget.ImageView) bindings[12];
        this.ivPhoto.setTag(null);
        this.ivSetCustom = (android.widget.Button) bindings[20];
        this.ivSetCustom.setTag(null);
        this.ivSmall = (android.widget.ImageView) bindings[48];
        this.ivTake = (android.widget.ImageView) bindings[17];
        this.ivTake.setTag(null);
        this.ivThumb = (android.widget.ImageView) bindings[8];
        this.ivThumb.setTag(null);
        this.ivVideo = (android.widget.ImageView) bindings[13];
        this.ivVideo.setTag(null);
        this.ivVoice = (android.widget.ImageView) bindings[53];
        this.ivVr = (android.widget.ImageView) bindings[50];
        this.layoutBottom = (android.widget.LinearLayout) bindings[56];
        this.layoutCurves = (com.melsatra.pro.databinding.FragmentCurvesBinding) bindings[37];
        // setContainedBinding links the included binding to this one as its container. The
        // included bindings are later driven explicitly from invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings.
        setContainedBinding(this.layoutCurves);
        this.layoutExposure = (com.melsatra.pro.databinding.FragmentExposureViewBinding) bindings[35];
        setContainedBinding(this.layoutExposure);
        this.layoutGeneralLive = (com.melsatra.pro.databinding.FragmentLiveStreamViewBinding) bindings[33];
        setContainedBinding(this.layoutGeneralLive);
        this.layoutGeneralPhoto = (com.melsatra.pro.databinding.FragmentPhotoBinding) bindings[31];
        setContainedBinding(this.layoutGeneralPhoto);
        this.layoutGeneralVideo = (com.melsatra.pro.databinding.FragmentVideoViewBinding) bindings[32];
        setContainedBinding(this.layoutGeneralVideo);
        this.layoutMode = (android.widget.RelativeLayout) bindings[60];
        this.layoutProperty = (com.melsatra.pro.databinding.FragmentPropertyBinding) bindings[36];
        setContainedBinding(this.layoutProperty);
        // Slot 0 is the root view passed in. Clearing its tag also removes the
        // "layout/activity_preview_0" marker that bind() checks.
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutTab1 = (com.melsatra.pro.databinding.ActivityPreviewTab1Binding) bindings[29];
        setContainedBinding(this.layoutTab1);
        this.layoutTab2 = (com.melsatra.pro.databinding.ActivityPreviewTab2Binding) bindings[30];
        setContainedBinding(this.layoutTab2);
        this.layoutTabs = (android.widget.FrameLayout) bindings[21];
        this.layoutTabs.setTag(null);
        this.layoutTemplate = (android.widget.RelativeLayout) bindings[25];
        this.layoutTemplate.setTag(null);
        this.layoutTool = (android.widget.RelativeLayout) bindings[5];
        this.layoutTool.setTag(null);
        this.layoutVideoOrLive = (android.widget.RelativeLayout) bindings[24];
        this.layoutVideoOrLive.setTag(null);
        this.dialogStorageSpeedTest = (com.melsatra.pro.databinding.DialogStorageSpeedTestBinding) bindings[38];
        setContainedBinding(this.dialogStorageSpeedTest);
        this.dialogStorageSpeedTesting = (com.melsatra.pro.databinding.DialogStorageSpeedTestingBinding) bindings[39];
        setContainedBinding(this.dialogStorageSpeedTesting);
        this.dialogStorageSpeedTestFailed = (com.melsatra.pro.databinding.DialogStorageSpeedTestFailedBinding) bindings[40];
        setContainedBinding(this.dialogStorageSpeedTestFailed);
        this.dialogStorageSpeedTestSuccess = (com.melsatra.pro.databinding.DialogStorageSpeedTestSuccessBinding) bindings[41];
        setContainedBinding(this.dialogStorageSpeedTestSuccess);
        this.dialogPreviewExit = (com.melsatra.pro.databinding.DialogPreviewExitBinding) bindings[42];
        setContainedBinding(this.dialogPreviewExit);
        this.dialogLiving = (com.melsatra.pro.databinding.DialogLivingBinding) bindings[43];
        setContainedBinding(this.dialogLiving);
        this.dialogRecording = (com.melsatra.pro.databinding.DialogRecordingBinding) bindings[44];
        setContainedBinding(this.dialogRecording);
        this.layoutToolsExtra = (android.widget.LinearLayout) bindings[1];
        this.layoutToolsExtra.setTag(null);
        this.tvSdCardTip = (android.widget.TextView) bindings[10];
        this.tvSdCardTip.setTag(null);
        this.layoutTakeModes = (android.widget.LinearLayout) bindings[11];
        this.layoutTakeModes.setTag(null);
        this.layoutTimestamp = (android.widget.LinearLayout) bindings[15];
        this.layoutTimestamp.setTag(null);
        this.layoutAudioGain = (android.widget.LinearLayout) bindings[23];
        this.layoutAudioGain.setTag(null);
        this.audioGainBinding = (com.melsatra.pro.databinding.FragmentAudioGainBinding) bindings[34];
        setContainedBinding(this.audioGainBinding);
        this.layoutLoading = (android.widget.LinearLayout) bindings[26];
        this.layoutLoading.setTag(null);
        this.viewMic = (android.view.View) bindings[3];
        this.viewMic.setTag(null);
        this.tvPreviewRenderer = (android.widget.TextView) bindings[7];
        this.tvPreviewRenderer.setTag(null);
        this.panoramaView = (com.melsatra.insta360.sdk.render.view.PanoramaView) bindings[46];
        this.pbLoading = (android.widget.ProgressBar) bindings[59];
        this.pbPreviewLoading = (android.widget.ProgressBar) bindings[6];
        this.pbPreviewLoading.setTag(null);
        this.pbTakeLoading = (android.widget.ProgressBar) bindings[18];
        this.pbTakeLoading.setTag(null);
        this.preview = (android.widget.RelativeLayout) bindings[45];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[58];
        this.scrollViewRoot = (android.widget.RelativeLayout) bindings[22];
        this.scrollViewRoot.setTag(null);
        // The toolbar include sits in slot 28. The plain toolbarTemplate view from slot 27, read
        // next, is a separate view found by id.
        this.toolbarPreview = (com.melsatra.pro.databinding.ToolbarPreviewBinding) bindings[28];
        setContainedBinding(this.toolbarPreview);
        this.toolbarTemplate = (android.view.View) bindings[27];
        this.tvFps = (android.widget.TextView) bindings[4];
        this.tvFps.setTag(null);
        this.tvLeftTip = (android.widget.TextView) bindings[9];
        this.tvLeftTip.setTag(null);
        this.tvMic = (android.widget.TextView) bindings[2];
        this.tvMic.setTag(null);
        this.tvTemplateName = (android.widget.Button) bindings[19];
        this.tvTemplateName.setTag(null);
        this.tvTimelapse = (android.widget.TextView) bindings[55];
        this.tvTimestamp = (android.widget.TextView) bindings[16];
        this.tvTimestamp.setTag(null);
        // Stores this binding on the root view so that data binding lookups from the view can find
        // it later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with only the invalidateAll bit and
        // schedules the first pass, in which every property is read and every observable is
        // registered.
        invalidateAll();
    }

    /**
     * Writes bit 37 (0x2000000000) instead of OR-ing it in, so any bits already pending are
     * dropped. This loses nothing, because every mask that executeBindings tests against the
     * stored flags contains bit 37, so the next pass recomputes all values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000000000L;
        }
        // The children keep their own dirty flags, which the parent's bit does not cover, so each
        // included binding must be invalidated by its own call.
        toolbarPreview.invalidateAll();
        layoutTab1.invalidateAll();
        layoutTab2.invalidateAll();
        layoutGeneralPhoto.invalidateAll();
        layoutGeneralVideo.invalidateAll();
        layoutGeneralLive.invalidateAll();
        audioGainBinding.invalidateAll();
        layoutExposure.invalidateAll();
        layoutProperty.invalidateAll();
        layoutCurves.invalidateAll();
        dialogStorageSpeedTest.invalidateAll();
        dialogStorageSpeedTesting.invalidateAll();
        dialogStorageSpeedTestFailed.invalidateAll();
        dialogStorageSpeedTestSuccess.invalidateAll();
        dialogPreviewExit.invalidateAll();
        dialogLiving.invalidateAll();
        dialogRecording.invalidateAll();
        // requestRebind schedules executeBindings rather than running it immediately, so several
        // invalidations in a row can be applied in one pass.
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any included binding still has changes waiting. The
     * parent's flags are read under the same lock that the change handlers use, and the child
     * checks stop at the first one that reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarPreview.hasPendingBindings()) {
            return true;
        }
        if (layoutTab1.hasPendingBindings()) {
            return true;
        }
        if (layoutTab2.hasPendingBindings()) {
            return true;
        }
        if (layoutGeneralPhoto.hasPendingBindings()) {
            return true;
        }
        if (layoutGeneralVideo.hasPendingBindings()) {
            return true;
        }
        if (layoutGeneralLive.hasPendingBindings()) {
            return true;
        }
        if (audioGainBinding.hasPendingBindings()) {
            return true;
        }
        if (layoutExposure.hasPendingBindings()) {
            return true;
        }
        if (layoutProperty.hasPendingBindings()) {
            return true;
        }
        if (layoutCurves.hasPendingBindings()) {
            return true;
        }
        if (dialogStorageSpeedTest.hasPendingBindings()) {
            return true;
        }
        if (dialogStorageSpeedTesting.hasPendingBindings()) {
            return true;
        }
        if (dialogStorageSpeedTestFailed.hasPendingBindings()) {
            return true;
        }
        if (dialogStorageSpeedTestSuccess.hasPendingBindings()) {
            return true;
        }
        if (dialogPreviewExit.hasPendingBindings()) {
            return true;
        }
        if (dialogLiving.hasPendingBindings()) {
            return true;
        }
        if (dialogRecording.hasPendingBindings()) {
            return true;
        }
        // Reached only when the parent's flags are zero and none of the seventeen included
        // bindings has pending changes.
        return false;
    }

    /**
     * Variable id 70 is the only one this binding accepts, and it routes to setViewModel. Any
     * other id leaves the binding untouched and returns false, so callers can tell that the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (70 == variableId) {
            // A non-null argument of another type makes this cast throw ClassCastException. A null
            // argument passes the cast and detaches the current view model.
            setViewModel((com.melsatra.pro.viewmodel.pro1.PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the root view model and schedules a pass that recomputes everything depending on
     * it, including every nested view model handed to the included bindings.
     */
    public void setViewModel(@Nullable com.melsatra.pro.viewmodel.pro1.PreviewViewModel ViewModel) {
        // Slot 16 watches the view model object itself, so a whole-object change later reaches
        // onChangeViewModel and sets 0x10000. Passing null removes the listener from the previous
        // view model.
        updateRegistration(16, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10000 (flag 16) appears in every stored-flag mask of executeBindings, so setting
            // this single bit makes the next pass re-read every property of the new view model.
            mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding object that variable 70 changed. requestRebind then
        // schedules the pass that applies the new view model.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Nullable
    public com.melsatra.pro.viewmodel.pro1.PreviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Hands the same owner to this binding and to every included binding, so the parent and
     * children all observe against one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarPreview.setLifecycleOwner(lifecycleOwner);
        layoutTab1.setLifecycleOwner(lifecycleOwner);
        layoutTab2.setLifecycleOwner(lifecycleOwner);
        layoutGeneralPhoto.setLifecycleOwner(lifecycleOwner);
        layoutGeneralVideo.setLifecycleOwner(lifecycleOwner);
        layoutGeneralLive.setLifecycleOwner(lifecycleOwner);
        audioGainBinding.setLifecycleOwner(lifecycleOwner);
        layoutExposure.setLifecycleOwner(lifecycleOwner);
        layoutProperty.setLifecycleOwner(lifecycleOwner);
        layoutCurves.setLifecycleOwner(lifecycleOwner);
        dialogStorageSpeedTest.setLifecycleOwner(lifecycleOwner);
        dialogStorageSpeedTesting.setLifecycleOwner(lifecycleOwner);
        dialogStorageSpeedTestFailed.setLifecycleOwner(lifecycleOwner);
        dialogStorageSpeedTestSuccess.setLifecycleOwner(lifecycleOwner);
        dialogPreviewExit.setLifecycleOwner(lifecycleOwner);
        dialogLiving.setLifecycleOwner(lifecycleOwner);
        dialogRecording.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches an observable's change by the slot it was registered with in updateRegistration.
     * Each handler sets bit 1 << slot; for example, slot 17 (timestamp) sets 0x20000 and slot 33
     * (showLoading) sets 0x200000000. The slot numbers here must match the updateRegistration
     * calls and the flag mapping at the end of the class.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTakeVideoSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPhotoViewModel((com.melsatra.pro.viewmodel.pro1.PhotoViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelShowTimestamp((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelTemplateNameHighlight((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTakeLiveSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowSaveButton((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelTogglePreviewRenderer((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                // Slots 7, 8, 11, 12, 14, 19, 20, 22 and 34 belong to included bindings. Their
                // bits lie outside the 0x3bffa7a67f mask in executeBindings, so a change reported
                // on these slots alone repeats no view-model reads.
                return onChangeLayoutTab2((com.melsatra.pro.databinding.ActivityPreviewTab2Binding) object, fieldId);
            case 8 :
                return onChangeLayoutProperty((com.melsatra.pro.databinding.FragmentPropertyBinding) object, fieldId);
            case 9 :
                return onChangeViewModelLiveStreamViewModel((com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel) object, fieldId);
            case 10 :
                return onChangeViewModelShowMic((android.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeLayoutTab1((com.melsatra.pro.databinding.ActivityPreviewTab1Binding) object, fieldId);
            case 12 :
                return onChangeLayoutGeneralLive((com.melsatra.pro.databinding.FragmentLiveStreamViewBinding) object, fieldId);
            case 13 :
                return onChangeViewModelTakeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeLayoutCurves((com.melsatra.pro.databinding.FragmentCurvesBinding) object, fieldId);
            case 15 :
                return onChangeViewModelShowPreviewLoading((android.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModel((com.melsatra.pro.viewmodel.pro1.PreviewViewModel) object, fieldId);
            case 17 :
                return onChangeViewModelTimestamp((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelTakePhotoSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeLayoutGeneralPhoto((com.melsatra.pro.databinding.FragmentPhotoBinding) object, fieldId);
            case 20 :
                return onChangeToolbarPreview((com.melsatra.pro.databinding.ToolbarPreviewBinding) object, fieldId);
            case 21 :
                return onChangeViewModelLeft((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeLayoutExposure((com.melsatra.pro.databinding.FragmentExposureViewBinding) object, fieldId);
            case 23 :
                return onChangeViewModelVideoViewModel((com.melsatra.pro.viewmodel.pro1.VideoViewModel) object, fieldId);
            case 24 :
                return onChangeViewModelHasSdCard((android.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onChangeViewModelShowTools((android.databinding.ObservableInt) object, fieldId);
            case 26 :
                return onChangeViewModelTemplateName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeViewModelExposureViewModel((com.melsatra.pro.viewmodel.pro1.ExposureViewModel) object, fieldId);
            case 28 :
                return onChangeViewModelTakeBackgroundRes((android.databinding.ObservableInt) object, fieldId);
            case 29 :
                return onChangeViewModelCurvesViewModel((com.melsatra.pro.viewmodel.pro1.CurvesViewModel) object, fieldId);
            case 30 :
                return onChangeViewModelShowTakeLoading((android.databinding.ObservableInt) object, fieldId);
            case 31 :
                return onChangeViewModelShowLeftTimestamp((android.databinding.ObservableBoolean) object, fieldId);
            case 32 :
                return onChangeViewModelShowTabs((android.databinding.ObservableInt) object, fieldId);
            case 33 :
                return onChangeViewModelShowLoading((android.databinding.ObservableInt) object, fieldId);
            case 34 :
                return onChangeLayoutGeneralVideo((com.melsatra.pro.databinding.FragmentVideoViewBinding) object, fieldId);
            case 35 :
                return onChangeViewModelSwitchTakeModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 36 :
                return onChangeViewModelPropertyViewModel((com.melsatra.pro.viewmodel.pro1.PropertyViewModel) object, fieldId);
        }
        // A slot outside 0 to 36 matches no case and is reported as not affecting this binding.
        return false;
    }
    /**
     * Every handler below has the same shape. fieldId 0 is the data binding id for a change of the
     * whole observable: it sets the slot's bit under the lock and returns true so the base class
     * requests a rebind. A notification carrying any other property id returns false and is
     * ignored.
     */
    private boolean onChangeViewModelTakeVideoSelected(android.databinding.ObservableBoolean ViewModelTakeVideoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 watches the nested photoViewModel object. Its bit 0x2 only causes the same object to
     * be handed again to layoutGeneralPhoto, because none of its properties are read in this
     * class.
     */
    private boolean onChangeViewModelPhotoViewModel(com.melsatra.pro.viewmodel.pro1.PhotoViewModel ViewModelPhotoViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTimestamp(android.databinding.ObservableBoolean ViewModelShowTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTemplateNameHighlight(android.databinding.ObservableBoolean ViewModelTemplateNameHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTakeLiveSelected(android.databinding.ObservableBoolean ViewModelTakeLiveSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSaveButton(android.databinding.ObservableBoolean ViewModelShowSaveButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTogglePreviewRenderer(android.databinding.ObservableBoolean ViewModelTogglePreviewRenderer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTab2(com.melsatra.pro.databinding.ActivityPreviewTab2Binding LayoutTab2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutProperty(com.melsatra.pro.databinding.FragmentPropertyBinding LayoutProperty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveStreamViewModel(com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel ViewModelLiveStreamViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * showMic sets 0x400. That bit is in the showTools mask 0x2002010400, so a mic change
     * recomputes the shared mic visibility, but it is not in 0x2002010000, so the tool layouts
     * keep their visibility.
     */
    private boolean onChangeViewModelShowMic(android.databinding.ObservableInt ViewModelShowMic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTab1(com.melsatra.pro.databinding.ActivityPreviewTab1Binding LayoutTab1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutGeneralLive(com.melsatra.pro.databinding.FragmentLiveStreamViewBinding LayoutGeneralLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTakeEnabled(android.databinding.ObservableBoolean ViewModelTakeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCurves(com.melsatra.pro.databinding.FragmentCurvesBinding LayoutCurves, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPreviewLoading(android.databinding.ObservableInt ViewModelShowPreviewLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is the root view model itself. Its bit is the one setViewModel sets, so a
     * whole-object notification from the view model re-reads every property.
     */
    private boolean onChangeViewModel(com.melsatra.pro.viewmodel.pro1.PreviewViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimestamp(android.databinding.ObservableField<java.lang.String> ViewModelTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTakePhotoSelected(android.databinding.ObservableBoolean ViewModelTakePhotoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutGeneralPhoto(com.melsatra.pro.databinding.FragmentPhotoBinding LayoutGeneralPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarPreview(com.melsatra.pro.databinding.ToolbarPreviewBinding ToolbarPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeft(android.databinding.ObservableField<java.lang.String> ViewModelLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutExposure(com.melsatra.pro.databinding.FragmentExposureViewBinding LayoutExposure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoViewModel(com.melsatra.pro.viewmodel.pro1.VideoViewModel ViewModelVideoViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * hasSdCard's bit 0x1000000 appears both in the tvSdCardTip mask 0x2001010000 and in the thumb
     * mask 0x2081010000, so one change updates both views.
     */
    private boolean onChangeViewModelHasSdCard(android.databinding.ObservableBoolean ViewModelHasSdCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTools(android.databinding.ObservableInt ViewModelShowTools, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTemplateName(android.databinding.ObservableField<java.lang.String> ViewModelTemplateName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExposureViewModel(com.melsatra.pro.viewmodel.pro1.ExposureViewModel ViewModelExposureViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTakeBackgroundRes(android.databinding.ObservableInt ViewModelTakeBackgroundRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurvesViewModel(com.melsatra.pro.viewmodel.pro1.CurvesViewModel ViewModelCurvesViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTakeLoading(android.databinding.ObservableInt ViewModelShowTakeLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * showLeftTimestamp's bit 0x80000000 drives tvLeftTip's visibility and also the thumb
     * visibility, which additionally depends on hasSdCard.
     */
    private boolean onChangeViewModelShowLeftTimestamp(android.databinding.ObservableBoolean ViewModelShowLeftTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowTabs(android.databinding.ObservableInt ViewModelShowTabs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutGeneralVideo(com.melsatra.pro.databinding.FragmentVideoViewBinding LayoutGeneralVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchTakeModeEnabled(android.databinding.ObservableBoolean ViewModelSwitchTakeModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 36 sets 0x1000000000, the highest observable bit. Bit 37 is reserved for invalidateAll,
     * and bits above it serve only as scratch bits in the local copy inside executeBindings.
     */
    private boolean onChangeViewModelPropertyViewModel(com.melsatra.pro.viewmodel.pro1.PropertyViewModel ViewModelPropertyViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Performs one binding pass. It takes a snapshot of the dirty bits, re-reads only the
     * properties whose bit (or the view-model or invalidateAll bit) is set, and re-registers their
     * observables. It then derives visibilities and colours, writes the results to the views, and
     * finally lets each included binding apply its own pending changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change that fires while this pass runs sets
        // a fresh bit in mDirtyFlags and leads to another pass, instead of being wiped out by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single view model even if setViewModel is
        // called from another thread in the middle of the pass.
        com.melsatra.pro.viewmodel.pro1.PreviewViewModel viewModel = mViewModel;
        // Every local starts at a default value. When the view model or an observable is null, the
        // value stays false, 0 or null; because 0 equals View.VISIBLE, views fed directly from int
        // properties end up visible in that case.
        android.view.View.OnClickListener viewModelOnIvVideoClicked = null;
        android.view.View.OnClickListener viewModelOnIvLiveClicked = null;
        android.view.View.OnClickListener viewModelOnIvPhotoClicked = null;
        android.databinding.ObservableBoolean viewModelHasSdCard = null;
        com.melsatra.pro.viewmodel.pro1.LiveStreamViewModel viewModelLiveStreamViewModel = null;
        com.melsatra.pro.viewmodel.pro1.PhotoViewModel viewModelPhotoViewModel = null;
        com.melsatra.pro.viewmodel.pro1.VideoViewModel viewModelVideoViewModel = null;
        com.melsatra.pro.viewmodel.pro1.PropertyViewModel viewModelPropertyViewModel = null;
        com.melsatra.pro.viewmodel.pro1.CurvesViewModel viewModelCurvesViewModel = null;
        com.melsatra.pro.viewmodel.pro1.ExposureViewModel viewModelExposureViewModel = null;
        java.lang.String viewModelLeftGet = null;
        java.lang.String viewModelTemplateNameGet = null;
        java.lang.String viewModelTimestampGet = null;
        boolean viewModelTakePhotoSelectedGet = false;
        boolean viewModelShowSaveButtonGet = false;
        boolean viewModelSwitchTakeModeEnabledGet = false;
        int viewModelShowSaveButtonVisibility = 0;
        int viewModelTakeBackgroundResGet = 0;
        boolean viewModelTakeEnabledGet = false;
        boolean viewModelTakeVideoSelectedGet = false;
        boolean viewModelTakeLiveSelectedGet = false;
        boolean viewModelShowToolsGet0 = false;
        boolean viewModelHasSdCardGet = false;
        boolean viewModelShowLeftTimestampGet = false;
        int viewModelShowTabsGet = 0;
        int viewModelShowToolsGet = 0;
        int viewModelHasSdCardVisibility = 0;
        int viewModelShowTimestampInverseVisibility = 0;
        int viewModelShowTimestampVisibility = 0;
        int viewModelShowLoadingGet = 0;
        int viewModelTogglePreviewRendererVisibility = 0;
        int viewModelShowPreviewLoadingGet = 0;
        int viewModelShowTakeLoadingGet = 0;
        int viewModelShowLeftTimestampVisibility = 0;
        int viewModelTextTvTemplateNameColor = 0;

        // 0x3bffa7a67f is the union of the view-model-related bits (flags 0 to 6, 9, 10, 13, 15 to
        // 18, 21, 23 to 33 and 35 to 37). When only bits of included bindings are set, this whole
        // read section is skipped.
        if ((dirtyFlags & 0x3bffa7a67fL) != 0) {


            // Every mask in this section has the form 0x20000100xx plus one property bit: bit 37
            // for invalidateAll, bit 16 for a new view model, and here 0x1 for takeVideoSelected.
            // Any of the three triggers the read.
            if ((dirtyFlags & 0x2000010001L) != 0) {
                    android.databinding.ObservableBoolean viewModelTakeVideoSelected = null;

                    if (viewModel != null) {
                        // read viewModel.takeVideoSelected
                        viewModelTakeVideoSelected = viewModel.getTakeVideoSelected();
                    }
                    // Moves slot 0's listener onto the current observable, or removes it when the
                    // observable is null, so that later toggles reach
                    // onChangeViewModelTakeVideoSelected.
                    updateRegistration(0, viewModelTakeVideoSelected);


                    if (viewModelTakeVideoSelected != null) {
                        // read viewModel.takeVideoSelected.get()
                        viewModelTakeVideoSelectedGet = viewModelTakeVideoSelected.get();
                    }
            }
            // The nested photoViewModel is fetched and registered but none of its properties are
            // read. It is passed whole to layoutGeneralPhoto near the end of the pass.
            if ((dirtyFlags & 0x2000010002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoViewModel
                        viewModelPhotoViewModel = viewModel.getPhotoViewModel();
                    }
                    updateRegistration(1, viewModelPhotoViewModel);
            }
            // A single showTimestamp read yields two opposite visibilities. true gives
            // layoutTimestamp VISIBLE and layoutTakeModes GONE; false, or a null observable, gives
            // the reverse.
            if ((dirtyFlags & 0x2000010004L) != 0) {
                    android.databinding.ObservableBoolean viewModelShowTimestamp = null;
                    boolean viewModelShowTimestampGet = false;

                    if (viewModel != null) {
                        // read viewModel.showTimestamp
                        viewModelShowTimestamp = viewModel.getShowTimestamp();
                    }
                    updateRegistration(2, viewModelShowTimestamp);


                    if (viewModelShowTimestamp != null) {
                        // read viewModel.showTimestamp.get()
                        viewModelShowTimestampGet = viewModelShowTimestamp.get();
                    }
                // The branch taken is recorded in bits above 37 of the local dirtyFlags copy only.
                // mDirtyFlags is not touched, so these bits do not survive past this pass.
                if((dirtyFlags & 0x2000010004L) != 0) {
                    if(viewModelShowTimestampGet) {
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                            dirtyFlags |= 0x10000000000000L;
                    }
                }


                    // read viewModel.showTimestamp.get() ? View.VISIBLE : View.GONE
                    viewModelShowTimestampVisibility = ((viewModelShowTimestampGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showTimestamp.get() ? View.GONE : View.VISIBLE
                    viewModelShowTimestampInverseVisibility = ((viewModelShowTimestampGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // true picks colorAccent and false picks color_white1. Both colours are resolved
            // through getColorFromResource against tvTemplateName, so the view's own resources
            // supply the value.
            if ((dirtyFlags & 0x2000010008L) != 0) {
                    android.databinding.ObservableBoolean viewModelTemplateNameHighlight = null;
                    boolean viewModelTemplateNameHighlightGet = false;

                    if (viewModel != null) {
                        // read viewModel.templateNameHighlight
                        viewModelTemplateNameHighlight = viewModel.getTemplateNameHighlight();
                    }
                    updateRegistration(3, viewModelTemplateNameHighlight);


                    if (viewModelTemplateNameHighlight != null) {
                        // read viewModel.templateNameHighlight.get()
                        viewModelTemplateNameHighlightGet = viewModelTemplateNameHighlight.get();
                    }
                if((dirtyFlags & 0x2000010008L) != 0) {
                    if(viewModelTemplateNameHighlightGet) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }


                    // read viewModel.templateNameHighlight.get() ? @color/colorAccent : @color/color_white1
                    viewModelTextTvTemplateNameColor = ((viewModelTemplateNameHighlightGet) ? (getColorFromResource(tvTemplateName, R.color.colorAccent)) : (getColorFromResource(tvTemplateName, R.color.color_white1)));
            }
            if ((dirtyFlags & 0x2000010010L) != 0) {
                    android.databinding.ObservableBoolean viewModelTakeLiveSelected = null;

                    if (viewModel != null) {
                        // read viewModel.takeLiveSelected
                        viewModelTakeLiveSelected = viewModel.getTakeLiveSelected();
                    }
                    updateRegistration(4, viewModelTakeLiveSelected);


                    if (viewModelTakeLiveSelected != null) {
                        // read viewModel.takeLiveSelected.get()
                        viewModelTakeLiveSelectedGet = viewModelTakeLiveSelected.get();
                    }
            }
            // The listeners depend only on the view model object, so the mask carries no property
            // bit. With a null view model the three locals stay null, and ivLive, ivPhoto and
            // ivVideo have their click listeners cleared further down.
            if ((dirtyFlags & 0x2000010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onIvPhotoClicked
                        viewModelOnIvPhotoClicked = (((photoClickListener == null) ? (photoClickListener = new ActivityPreviewBinding.OnClickListenerImpl()) : photoClickListener).setValue(viewModel));
                        // read viewModel::onIvVideoClicked
                        viewModelOnIvVideoClicked = (((videoClickListener == null) ? (videoClickListener = new ActivityPreviewBinding.OnClickListenerImpl1()) : videoClickListener).setValue(viewModel));
                        // read viewModel::onIvLiveClicked
                        viewModelOnIvLiveClicked = (((liveClickListener == null) ? (liveClickListener = new ActivityPreviewBinding.OnClickListenerImpl2()) : liveClickListener).setValue(viewModel));
                    }
            }
            // One showSaveButton read feeds both ivSetCustom.setEnabled and its VISIBLE or GONE
            // visibility, so the two states cannot drift apart.
            if ((dirtyFlags & 0x2000010020L) != 0) {
                    android.databinding.ObservableBoolean viewModelShowSaveButton = null;

                    if (viewModel != null) {
                        // read viewModel.showSaveButton
                        viewModelShowSaveButton = viewModel.getShowSaveButton();
                    }
                    updateRegistration(5, viewModelShowSaveButton);


                    if (viewModelShowSaveButton != null) {
                        // read viewModel.showSaveButton.get()
                        viewModelShowSaveButtonGet = viewModelShowSaveButton.get();
                    }
                if((dirtyFlags & 0x2000010020L) != 0) {
                    if(viewModelShowSaveButtonGet) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read viewModel.showSaveButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowSaveButtonVisibility = ((viewModelShowSaveButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // togglePreviewRenderer maps true to VISIBLE and false to GONE for tvPreviewRenderer.
            // The branch bits written below stay local to this pass.
            if ((dirtyFlags & 0x2000010040L) != 0) {
                    android.databinding.ObservableBoolean viewModelTogglePreviewRenderer = null;
                    boolean viewModelTogglePreviewRendererGet = false;

                    if (viewModel != null) {
                        // read viewModel.togglePreviewRenderer
                        viewModelTogglePreviewRenderer = viewModel.getTogglePreviewRenderer();
                    }
                    updateRegistration(6, viewModelTogglePreviewRenderer);


                    if (viewModelTogglePreviewRenderer != null) {
                        // read viewModel.togglePreviewRenderer.get()
                        viewModelTogglePreviewRendererGet = viewModelTogglePreviewRenderer.get();
                    }
                if((dirtyFlags & 0x2000010040L) != 0) {
                    if(viewModelTogglePreviewRendererGet) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }


                    // read viewModel.togglePreviewRenderer.get() ? View.VISIBLE : View.GONE
                    viewModelTogglePreviewRendererVisibility = ((viewModelTogglePreviewRendererGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // liveStreamViewModel is registered at slot 9, so replacing or whole-object-notifying
            // the nested object re-sends it to layoutGeneralLive.
            if ((dirtyFlags & 0x2000010200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liveStreamViewModel
                        viewModelLiveStreamViewModel = viewModel.getLiveStreamViewModel();
                    }
                    updateRegistration(9, viewModelLiveStreamViewModel);
            }
            // takeEnabled uses mask 0x2000012000 (bits 37, 16 and 13) and feeds only ivTake's
            // enabled state.
            if ((dirtyFlags & 0x2000012000L) != 0) {
                    android.databinding.ObservableBoolean viewModelTakeEnabled = null;

                    if (viewModel != null) {
                        // read viewModel.takeEnabled
                        viewModelTakeEnabled = viewModel.getTakeEnabled();
                    }
                    updateRegistration(13, viewModelTakeEnabled);


                    if (viewModelTakeEnabled != null) {
                        // read viewModel.takeEnabled.get()
                        viewModelTakeEnabledGet = viewModelTakeEnabled.get();
                    }
            }
            // The showPreviewLoading int is later passed unchanged to
            // pbPreviewLoading.setVisibility.
            if ((dirtyFlags & 0x2000018000L) != 0) {
                    android.databinding.ObservableInt viewModelShowPreviewLoading = null;

                    if (viewModel != null) {
                        // read viewModel.showPreviewLoading
                        viewModelShowPreviewLoading = viewModel.getShowPreviewLoading();
                    }
                    updateRegistration(15, viewModelShowPreviewLoading);


                    if (viewModelShowPreviewLoading != null) {
                        // read viewModel.showPreviewLoading.get()
                        viewModelShowPreviewLoadingGet = viewModelShowPreviewLoading.get();
                    }
            }
            // The timestamp string may be null, both when the observable holds null and when no
            // view model is set. That null is passed on to TextViewBindingAdapter.setText.
            if ((dirtyFlags & 0x2000030000L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelTimestamp = null;

                    if (viewModel != null) {
                        // read viewModel.timestamp
                        viewModelTimestamp = viewModel.getTimestamp();
                    }
                    updateRegistration(17, viewModelTimestamp);


                    if (viewModelTimestamp != null) {
                        // read viewModel.timestamp.get()
                        viewModelTimestampGet = viewModelTimestamp.get();
                    }
            }
            if ((dirtyFlags & 0x2000050000L) != 0) {
                    android.databinding.ObservableBoolean viewModelTakePhotoSelected = null;

                    if (viewModel != null) {
                        // read viewModel.takePhotoSelected
                        viewModelTakePhotoSelected = viewModel.getTakePhotoSelected();
                    }
                    updateRegistration(18, viewModelTakePhotoSelected);


                    if (viewModelTakePhotoSelected != null) {
                        // read viewModel.takePhotoSelected.get()
                        viewModelTakePhotoSelectedGet = viewModelTakePhotoSelected.get();
                    }
            }
            if ((dirtyFlags & 0x2000210000L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelLeft = null;

                    if (viewModel != null) {
                        // read viewModel.left
                        viewModelLeft = viewModel.getLeft();
                    }
                    updateRegistration(21, viewModelLeft);


                    if (viewModelLeft != null) {
                        // read viewModel.left.get()
                        viewModelLeftGet = viewModelLeft.get();
                    }
            }
            if ((dirtyFlags & 0x2000810000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.videoViewModel
                        viewModelVideoViewModel = viewModel.getVideoViewModel();
                    }
                    updateRegistration(23, viewModelVideoViewModel);
            }
            // hasSdCard is inverted for tvSdCardTip: true gives GONE and false gives VISIBLE. The
            // same value also feeds the thumb decision later in the pass.
            if ((dirtyFlags & 0x2001010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSdCard
                        viewModelHasSdCard = viewModel.getHasSdCard();
                    }
                    updateRegistration(24, viewModelHasSdCard);


                    if (viewModelHasSdCard != null) {
                        // read viewModel.hasSdCard.get()
                        viewModelHasSdCardGet = viewModelHasSdCard.get();
                    }
                if((dirtyFlags & 0x2001010000L) != 0) {
                    if(viewModelHasSdCardGet) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }


                    // read viewModel.hasSdCard.get() ? View.GONE : View.VISIBLE
                    viewModelHasSdCardVisibility = ((viewModelHasSdCardGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // This mask includes showMic's bit 0x400 because the mic visibility computed later
            // depends on whether showTools equals 0. A mic-only change therefore passes through
            // here to refresh that comparison.
            if ((dirtyFlags & 0x2002010400L) != 0) {
                    android.databinding.ObservableInt viewModelShowTools = null;

                    if (viewModel != null) {
                        // read viewModel.showTools
                        viewModelShowTools = viewModel.getShowTools();
                    }
                    updateRegistration(25, viewModelShowTools);


                    if (viewModelShowTools != null) {
                        // read viewModel.showTools.get()
                        viewModelShowToolsGet = viewModelShowTools.get();
                    }


                    // read viewModel.showTools.get() == 0
                    viewModelShowToolsGet0 = (viewModelShowToolsGet) == (((int) 0));
                // For example, showTools = View.VISIBLE (0) sets local bit 0x800000000000, which
                // enables the showMic read below; any other value, such as GONE (8), sets
                // 0x400000000000 instead, and showMic is skipped.
                if((dirtyFlags & 0x2002010400L) != 0) {
                    if(viewModelShowToolsGet0) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x2004010000L) != 0) {
                    android.databinding.ObservableField<java.lang.String> viewModelTemplateName = null;

                    if (viewModel != null) {
                        // read viewModel.templateName
                        viewModelTemplateName = viewModel.getTemplateName();
                    }
                    updateRegistration(26, viewModelTemplateName);


                    if (viewModelTemplateName != null) {
                        // read viewModel.templateName.get()
                        viewModelTemplateNameGet = viewModelTemplateName.get();
                    }
            }
            if ((dirtyFlags & 0x2008010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.exposureViewModel
                        viewModelExposureViewModel = viewModel.getExposureViewModel();
                    }
                    updateRegistration(27, viewModelExposureViewModel);
            }
            // takeBackgroundRes is an int resource id handed to BindingAdapters.setBackground.
            // With a null view model or observable, 0 is passed.
            if ((dirtyFlags & 0x2010010000L) != 0) {
                    android.databinding.ObservableInt viewModelTakeBackgroundRes = null;

                    if (viewModel != null) {
                        // read viewModel.takeBackgroundRes
                        viewModelTakeBackgroundRes = viewModel.getTakeBackgroundRes();
                    }
                    updateRegistration(28, viewModelTakeBackgroundRes);


                    if (viewModelTakeBackgroundRes != null) {
                        // read viewModel.takeBackgroundRes.get()
                        viewModelTakeBackgroundResGet = viewModelTakeBackgroundRes.get();
                    }
            }
            if ((dirtyFlags & 0x2020010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.curvesViewModel
                        viewModelCurvesViewModel = viewModel.getCurvesViewModel();
                    }
                    updateRegistration(29, viewModelCurvesViewModel);
            }
            if ((dirtyFlags & 0x2040010000L) != 0) {
                    android.databinding.ObservableInt viewModelShowTakeLoading = null;

                    if (viewModel != null) {
                        // read viewModel.showTakeLoading
                        viewModelShowTakeLoading = viewModel.getShowTakeLoading();
                    }
                    updateRegistration(30, viewModelShowTakeLoading);


                    if (viewModelShowTakeLoading != null) {
                        // read viewModel.showTakeLoading.get()
                        viewModelShowTakeLoadingGet = viewModelShowTakeLoading.get();
                    }
            }
            // This mask also contains hasSdCard's bit 0x1000000 because the thumb depends on both
            // values. tvLeftTip's visibility uses the narrower 0x2080010000, so a hasSdCard change
            // alone leaves tvLeftTip's visibility alone.
            if ((dirtyFlags & 0x2081010000L) != 0) {
                    android.databinding.ObservableBoolean viewModelShowLeftTimestamp = null;

                    if (viewModel != null) {
                        // read viewModel.showLeftTimestamp
                        viewModelShowLeftTimestamp = viewModel.getShowLeftTimestamp();
                    }
                    updateRegistration(31, viewModelShowLeftTimestamp);


                    if (viewModelShowLeftTimestamp != null) {
                        // read viewModel.showLeftTimestamp.get()
                        viewModelShowLeftTimestampGet = viewModelShowLeftTimestamp.get();
                    }
                // Local bit 0x100000000000000 marks the false case. Only then does the thumb need
                // hasSdCard, and the block after this section reads it.
                if((dirtyFlags & 0x2081010000L) != 0) {
                    if(viewModelShowLeftTimestampGet) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
                if((dirtyFlags & 0x2080010000L) != 0) {
                    if(viewModelShowLeftTimestampGet) {
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                    }
                }
                // tvLeftTip is VISIBLE only while showLeftTimestamp is true. The visibility is
                // computed under the narrower mask that omits the hasSdCard bit.
                if((dirtyFlags & 0x2080010000L) != 0) {
                    // read viewModel.showLeftTimestamp.get() ? View.VISIBLE : View.GONE
                    viewModelShowLeftTimestampVisibility = ((viewModelShowLeftTimestampGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x2100010000L) != 0) {
                    android.databinding.ObservableInt viewModelShowTabs = null;

                    if (viewModel != null) {
                        // read viewModel.showTabs
                        viewModelShowTabs = viewModel.getShowTabs();
                    }
                    updateRegistration(32, viewModelShowTabs);


                    if (viewModelShowTabs != null) {
                        // read viewModel.showTabs.get()
                        viewModelShowTabsGet = viewModelShowTabs.get();
                    }
            }
            if ((dirtyFlags & 0x2200010000L) != 0) {
                    android.databinding.ObservableInt viewModelShowLoading = null;

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    updateRegistration(33, viewModelShowLoading);


                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGet = viewModelShowLoading.get();
                    }
            }
            // One switchTakeModeEnabled read is applied to all three take-mode buttons, so they
            // are always enabled or disabled together.
            if ((dirtyFlags & 0x2800010000L) != 0) {
                    android.databinding.ObservableBoolean viewModelSwitchTakeModeEnabled = null;

                    if (viewModel != null) {
                        // read viewModel.switchTakeModeEnabled
                        viewModelSwitchTakeModeEnabled = viewModel.getSwitchTakeModeEnabled();
                    }
                    updateRegistration(35, viewModelSwitchTakeModeEnabled);


                    if (viewModelSwitchTakeModeEnabled != null) {
                        // read viewModel.switchTakeModeEnabled.get()
                        viewModelSwitchTakeModeEnabledGet = viewModelSwitchTakeModeEnabled.get();
                    }
            }
            // Mask 0x3000010000 combines bits 37, 36 and 16. propertyViewModel is registered at
            // slot 36 and passed whole to layoutProperty.
            if ((dirtyFlags & 0x3000010000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.propertyViewModel
                        viewModelPropertyViewModel = viewModel.getPropertyViewModel();
                    }
                    updateRegistration(36, viewModelPropertyViewModel);
            }
        }
        // showMic is only read while showTools.get() == 0
        boolean viewModelShowMicGet0 = false;
        // Runs only when showTools equalled 0 in this pass. Otherwise viewModelShowMicGet0 stays
        // false and showMic is neither read nor re-registered at slot 10 during this pass.
        if ((dirtyFlags & 0x800000000000L) != 0) {
                android.databinding.ObservableInt viewModelShowMic = null;
                int viewModelShowMicGet = 0;

                if (viewModel != null) {
                    // read viewModel.showMic
                    viewModelShowMic = viewModel.getShowMic();
                }
            // Registering here means later mic changes fire onChangeViewModelShowMic, which sets
            // 0x400 and so re-enters the showTools block on the next pass.
            updateRegistration(10, viewModelShowMic);


                if (viewModelShowMic != null) {
                    // read viewModel.showMic.get()
                    viewModelShowMicGet = viewModelShowMic.get();
                }
                // read viewModel.showMic.get() == 0
                viewModelShowMicGet0 = (viewModelShowMicGet) == (((int) 0));
        }
        // hasSdCard is only read again while showLeftTimestamp.get() is false
        boolean viewModelHasNoSdCard = false;
        // Runs only when showLeftTimestamp is false. This second read covers passes where only
        // showLeftTimestamp changed: bit 0x80000000 is not in hasSdCard's mask 0x2001010000, so
        // the earlier hasSdCard block was skipped and viewModelHasSdCardGet would still hold its
        // default false.
        if ((dirtyFlags & 0x100000000000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasSdCard
                    viewModelHasSdCard = viewModel.getHasSdCard();
                }
            updateRegistration(24, viewModelHasSdCard);


                if (viewModelHasSdCard != null) {
                    // read viewModel.hasSdCard.get()
                    viewModelHasSdCardGet = viewModelHasSdCard.get();
                }
                // The local branch bits are recorded again just as in the first hasSdCard block.
                // The result that matters is the negation kept in viewModelHasNoSdCard, which
                // becomes true when the observable is null and so hides the thumb.
                if((dirtyFlags & 0x2001010000L) != 0) {
                    if(viewModelHasSdCardGet) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                // read !viewModel.hasSdCard.get()
                viewModelHasNoSdCard = !viewModelHasSdCardGet;
        }
        // Examples: showTools 0 and showMic 0 give VISIBLE; showTools 0 and showMic 8 give GONE;
        // showTools 8 gives GONE without showMic being read at all.
        int viewModelMicVisibility = 0;
        // Uses the same mask as the showTools block, so this is recomputed whenever showTools,
        // showMic, the view model or invalidateAll is dirty.
        if ((dirtyFlags & 0x2002010400L) != 0) {
                // read viewModel.showTools.get() == 0 ? viewModel.showMic.get() == 0 : false
                boolean viewModelShowMicVisible = ((viewModelShowToolsGet0) ? (viewModelShowMicGet0) : (false));
                if((dirtyFlags & 0x2002010400L) != 0) {
                    if(viewModelShowMicVisible) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                viewModelMicVisibility = ((viewModelShowMicVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Examples: showLeftTimestamp true gives GONE whatever hasSdCard holds. With
        // showLeftTimestamp false, hasSdCard true gives VISIBLE and hasSdCard false gives GONE.
        int viewModelThumbVisibility = 0;
        // Shares the 0x2081010000 mask with the showLeftTimestamp read, so both inputs are fresh
        // whenever either one changed.
        if ((dirtyFlags & 0x2081010000L) != 0) {
                // read viewModel.showLeftTimestamp.get() ? true : !viewModel.hasSdCard.get()
                boolean viewModelHideThumb = ((viewModelShowLeftTimestampGet) ? (true) : (viewModelHasNoSdCard));
                if((dirtyFlags & 0x2081010000L) != 0) {
                    if(viewModelHideThumb) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                viewModelThumbVisibility = ((viewModelHideThumb) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // From here on, values are written to views, each under the mask of the properties it
        // depends on, so a single property change touches only its own views. The three take-mode
        // buttons share one enabled value.
        if ((dirtyFlags & 0x2800010000L) != 0) {

            BindingAdapters.setEnabled(this.ivLive, viewModelSwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivPhoto, viewModelSwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivVideo, viewModelSwitchTakeModeEnabledGet);
        }
        // Under the view-model-only mask, the click listeners and the root view model are pushed
        // into every include that takes the root directly. The nested view models are pushed
        // further down under their own masks.
        if ((dirtyFlags & 0x2000010000L) != 0) {

            this.ivLive.setOnClickListener(viewModelOnIvLiveClicked);
            this.ivPhoto.setOnClickListener(viewModelOnIvPhotoClicked);
            this.ivVideo.setOnClickListener(viewModelOnIvVideoClicked);
            // layoutExposure takes the root model through setPreviewViewModel here, and its own
            // exposureViewModel through setViewModel under mask 0x2008010000.
            this.layoutExposure.setPreviewViewModel(viewModel);
            this.layoutTab1.setViewModel(viewModel);
            this.layoutTab2.setViewModel(viewModel);
            this.dialogStorageSpeedTest.setViewModel(viewModel);
            this.dialogStorageSpeedTesting.setViewModel(viewModel);
            this.dialogStorageSpeedTestFailed.setViewModel(viewModel);
            this.dialogStorageSpeedTestSuccess.setViewModel(viewModel);
            this.dialogPreviewExit.setViewModel(viewModel);
            this.dialogLiving.setViewModel(viewModel);
            this.dialogRecording.setViewModel(viewModel);
            this.audioGainBinding.setViewModel(viewModel);
            this.toolbarPreview.setViewModel(viewModel);
        }
        // Each take-mode button's selected state has its own mask, so selecting live, photo or
        // video refreshes only the affected button.
        if ((dirtyFlags & 0x2000010010L) != 0) {

            BindingAdapters.setSelected(this.ivLive, viewModelTakeLiveSelectedGet);
        }
        if ((dirtyFlags & 0x2000050000L) != 0) {

            BindingAdapters.setSelected(this.ivPhoto, viewModelTakePhotoSelectedGet);
        }
        // Enabled state and visibility come from the same showSaveButton read. A hidden save
        // button is always disabled as well.
        if ((dirtyFlags & 0x2000010020L) != 0) {

            this.ivSetCustom.setEnabled(viewModelShowSaveButtonGet);
            this.ivSetCustom.setVisibility(viewModelShowSaveButtonVisibility);
        }
        if ((dirtyFlags & 0x2010010000L) != 0) {

            BindingAdapters.setBackground(this.ivTake, viewModelTakeBackgroundResGet);
        }
        if ((dirtyFlags & 0x2000012000L) != 0) {

            BindingAdapters.setEnabled(this.ivTake, viewModelTakeEnabledGet);
        }
        // The thumb mask includes both showLeftTimestamp and hasSdCard, matching the two inputs of
        // viewModelHideThumb.
        if ((dirtyFlags & 0x2081010000L) != 0) {
            this.ivThumb.setVisibility(viewModelThumbVisibility);
        }
        if ((dirtyFlags & 0x2000010001L) != 0) {

            BindingAdapters.setSelected(this.ivVideo, viewModelTakeVideoSelectedGet);
        }
        // Each nested view model is null when the root view model is null or its getter returns
        // null, and the child binding receives that null.
        if ((dirtyFlags & 0x2020010000L) != 0) {

            this.layoutCurves.setViewModel(viewModelCurvesViewModel);
        }
        if ((dirtyFlags & 0x2008010000L) != 0) {

            this.layoutExposure.setViewModel(viewModelExposureViewModel);
        }
        if ((dirtyFlags & 0x2000010200L) != 0) {

            this.layoutGeneralLive.setViewModel(viewModelLiveStreamViewModel);
        }
        if ((dirtyFlags & 0x2000010002L) != 0) {

            this.layoutGeneralPhoto.setViewModel(viewModelPhotoViewModel);
        }
        if ((dirtyFlags & 0x2000810000L) != 0) {

            this.layoutGeneralVideo.setViewModel(viewModelVideoViewModel);
        }
        if ((dirtyFlags & 0x3000010000L) != 0) {

            this.layoutProperty.setViewModel(viewModelPropertyViewModel);
        }
        // The raw showTabs int goes straight to setVisibility, with no conversion from a boolean.
        if ((dirtyFlags & 0x2100010000L) != 0) {

            this.layoutTabs.setVisibility(viewModelShowTabsGet);
        }
        // This mask omits showMic's bit 0x400, so a mic-only change does not reapply the tool
        // visibilities.
        if ((dirtyFlags & 0x2002010000L) != 0) {

            this.layoutTool.setVisibility(viewModelShowToolsGet);
            this.layoutToolsExtra.setVisibility(viewModelShowToolsGet);
            this.tvFps.setVisibility(viewModelShowToolsGet);
        }
        if ((dirtyFlags & 0x2001010000L) != 0) {
            this.tvSdCardTip.setVisibility(viewModelHasSdCardVisibility);
        }
        if ((dirtyFlags & 0x2000010004L) != 0) {

            this.layoutTakeModes.setVisibility(viewModelShowTimestampInverseVisibility);
            this.layoutTimestamp.setVisibility(viewModelShowTimestampVisibility);
        }
        if ((dirtyFlags & 0x2200010000L) != 0) {

            this.layoutLoading.setVisibility(viewModelShowLoadingGet);
        }
        // viewMic and tvMic get the same value computed from both showTools and showMic.
        if ((dirtyFlags & 0x2002010400L) != 0) {

            this.viewMic.setVisibility(viewModelMicVisibility);
            this.tvMic.setVisibility(viewModelMicVisibility);
        }
        if ((dirtyFlags & 0x2000010040L) != 0) {

            this.tvPreviewRenderer.setVisibility(viewModelTogglePreviewRendererVisibility);
        }
        if ((dirtyFlags & 0x2000018000L) != 0) {

            this.pbPreviewLoading.setVisibility(viewModelShowPreviewLoadingGet);
        }
        if ((dirtyFlags & 0x2040010000L) != 0) {

            this.pbTakeLoading.setVisibility(viewModelShowTakeLoadingGet);
        }
        // A null left string is passed to TextViewBindingAdapter.setText as is.
        if ((dirtyFlags & 0x2000210000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftTip, viewModelLeftGet);
        }
        if ((dirtyFlags & 0x2080010000L) != 0) {

            this.tvLeftTip.setVisibility(viewModelShowLeftTimestampVisibility);
        }
        if ((dirtyFlags & 0x2004010000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTemplateName, viewModelTemplateNameGet);
        }
        // The colour int was resolved earlier in the pass, so only setTextColor runs here.
        if ((dirtyFlags & 0x2000010008L) != 0) {

            this.tvTemplateName.setTextColor(viewModelTextTvTemplateNameColor);
        }
        if ((dirtyFlags & 0x2000030000L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimestamp, viewModelTimestampGet);
        }
        // Runs each child's own pending pass right after the parent has pushed new view models
        // into it, so the children show the new values within this same pass. The order is the
        // toolbar, then the tabs and panels, then the dialogs.
        executeBindingsOn(toolbarPreview);
        executeBindingsOn(layoutTab1);
        executeBindingsOn(layoutTab2);
        executeBindingsOn(layoutGeneralPhoto);
        executeBindingsOn(layoutGeneralVideo);
        executeBindingsOn(layoutGeneralLive);
        executeBindingsOn(audioGainBinding);
        executeBindingsOn(layoutExposure);
        executeBindingsOn(layoutProperty);
        executeBindingsOn(layoutCurves);
        executeBindingsOn(dialogStorageSpeedTest);
        executeBindingsOn(dialogStorageSpeedTesting);
        executeBindingsOn(dialogStorageSpeedTestFailed);
        executeBindingsOn(dialogStorageSpeedTestSuccess);
        executeBindingsOn(dialogPreviewExit);
        executeBindingsOn(dialogLiving);
        executeBindingsOn(dialogRecording);
    }

    /**
     * Uses DataBindingUtil's default component; the other inflate overloads follow the same path.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil.inflate creates the views from activity_preview and returns this binding for
     * them. With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPreviewBinding>inflate(inflater, com.melsatra.pro.R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the root view gets no layout parameters from a container.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, then goes through bind(), which applies the
     * root tag check.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.melsatra.pro.R.layout.activity_preview, null, false), bindingComponent);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged "layout/activity_preview_0", the marker this layout's root
     * carries. The constructor clears that tag through layoutRoot (slot 0, the root), so calling
     * bind a second time on the same view throws.
     */
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_preview_0".equals(view.getTag())) {
            // The message includes the actual tag, which may be null, so the wrong view can be
            // identified.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreviewBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to. It is replaced on every pass in which the
         * view model or invalidateAll bit is set.
         */
        private com.melsatra.pro.viewmodel.pro1.PreviewViewModel value;
        /**
         * Returns this listener only when given a non-null model. That way executeBindings
         * installs null, rather than a listener whose onClick would dereference a null value.
         */
        public OnClickListenerImpl setValue(com.melsatra.pro.viewmodel.pro1.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onIvPhotoClicked on the current view model. The same
            // listener instance stays on ivPhoto across passes.
            this.value.onIvPhotoClicked(arg0);
        }
    }
    /**
     * Same pattern as above, attached to ivVideo and forwarding to onIvVideoClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.pro1.PreviewViewModel value;
        public OnClickListenerImpl1 setValue(com.melsatra.pro.viewmodel.pro1.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIvVideoClicked(arg0);
        }
    }
    /**
     * Same pattern as above, attached to ivLive and forwarding to onIvLiveClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.melsatra.pro.viewmodel.pro1.PreviewViewModel value;
        public OnClickListenerImpl2 setValue(com.melsatra.pro.viewmodel.pro1.PreviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onIvLiveClicked(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.takeVideoSelected
        flag 1 (0x2L): viewModel.photoViewModel
        flag 2 (0x4L): viewModel.showTimestamp
        flag 3 (0x8L): viewModel.templateNameHighlight
        flag 4 (0x10L): viewModel.takeLiveSelected
        flag 5 (0x20L): viewModel.showSaveButton
        flag 6 (0x40L): viewModel.togglePreviewRenderer
        flag 7 (0x80L): layoutTab2
        flag 8 (0x100L): layoutProperty
        flag 9 (0x200L): viewModel.liveStreamViewModel
        flag 10 (0x400L): viewModel.showMic
        flag 11 (0x800L): layoutTab1
        flag 12 (0x1000L): layoutGeneralLive
        flag 13 (0x2000L): viewModel.takeEnabled
        flag 14 (0x4000L): layoutCurves
        flag 15 (0x8000L): viewModel.showPreviewLoading
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): viewModel.timestamp
        flag 18 (0x40000L): viewModel.takePhotoSelected
        flag 19 (0x80000L): layoutGeneralPhoto
        flag 20 (0x100000L): toolbarPreview
        flag 21 (0x200000L): viewModel.left
        flag 22 (0x400000L): layoutExposure
        flag 23 (0x800000L): viewModel.videoViewModel
        flag 24 (0x1000000L): viewModel.hasSdCard
        flag 25 (0x2000000L): viewModel.showTools
        flag 26 (0x4000000L): viewModel.templateName
        flag 27 (0x8000000L): viewModel.exposureViewModel
        flag 28 (0x10000000L): viewModel.takeBackgroundRes
        flag 29 (0x20000000L): viewModel.curvesViewModel
        flag 30 (0x40000000L): viewModel.showTakeLoading
        flag 31 (0x80000000L): viewModel.showLeftTimestamp
        flag 32 (0x100000000L): viewModel.showTabs
        flag 33 (0x200000000L): viewModel.showLoading
        flag 34 (0x400000000L): layoutGeneralVideo
        flag 35 (0x800000000L): viewModel.switchTakeModeEnabled
        flag 36 (0x1000000000L): viewModel.propertyViewModel
        flag 37 (0x2000000000L): invalidateAll
    flag mapping end*/
}
