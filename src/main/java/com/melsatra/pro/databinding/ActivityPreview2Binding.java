/*
 * Binds the activity_preview2 layout to a PreviewViewModel2. The constructor pulls 62 views and
 * included bindings out of the inflated tree. setViewModel2 stores the model and schedules a
 * rebind. executeBindings then reads the model's observables and pushes visibility, enabled,
 * selected, text and colour state onto the views. A single long, mDirtyFlags, records what must be
 * refreshed: each of the 37 observed slots owns one bit, set by its onChange method when that
 * observable reports a change, and bit 37 forces everything. executeBindings takes and clears
 * those bits under the object lock, re-registers each observable it reads, hands the model or its
 * sub-view-models to the seventeen included bindings, and runs their bindings last.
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
import com.melsatra.pro.viewmodel.pro2.CurvesViewModel2;
import com.melsatra.pro.viewmodel.pro2.ExposureViewModel2;
import com.melsatra.pro.viewmodel.pro2.LiveStreamViewModel2;
import com.melsatra.pro.viewmodel.pro2.PhotoViewModel2;
import com.melsatra.pro.viewmodel.pro2.PreviewViewModel2;
import com.melsatra.pro.viewmodel.pro2.PropertyViewModel2;
import com.melsatra.pro.viewmodel.pro2.VideoViewModel2;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds direct references to the layout's views and included bindings and observes the model's
 * observables through numbered slots. It keeps a bitmask of stale inputs, so a pass touches only
 * views whose inputs changed, or every view after invalidateAll. All reads and writes of that
 * bitmask happen inside synchronized(this).
 */
public class ActivityPreview2Binding extends ViewDataBinding {
    /**
     * Maps the parent views at binding indices 0, 21, 22, 23 and 24 to the included layouts they
     * contain and to the binding indices those included bindings occupy, so mapBindings can place
     * each included binding in its slot.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to binding indices 27 and 45 to 61, for views that carry an id but no
     * bound expression, so mapBindings can find them by id alone.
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
    /**
     * Enabled by switchTakeModeEnabled and selected by takeLiveSelected; its click handler
     * forwards to the model's onIvLiveClicked.
     */
    @NonNull
    public final ImageView ivLive;
    @NonNull
    public final ImageView ivMode;
    /**
     * Enabled by switchTakeModeEnabled and selected by takePhotoSelected; clicks go to the model's
     * onIvPhotoClicked.
     */
    @NonNull
    public final ImageView ivPhoto;
    /**
     * Enabled and shown only while showSaveButton is true; when it is false the button is both
     * disabled and GONE.
     */
    @NonNull
    public final Button ivSetCustom;
    @NonNull
    public final ImageView ivSmall;
    /**
     * Takes its background from the int in takeBackgroundRes and its enabled state from
     * takeEnabled.
     */
    @NonNull
    public final ImageView ivTake;
    /**
     * Visible only when the left timestamp is hidden and an SD card is present; the thumbHidden
     * steps in executeBindings derive this.
     */
    @NonNull
    public final ImageView ivThumb;
    /**
     * Enabled by switchTakeModeEnabled and selected by takeVideoSelected; clicks go to the model's
     * onIvVideoClicked.
     */
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final ImageView ivVr;
    @NonNull
    public final LinearLayout layoutBottom;
    /**
     * Included bindings receive either a sub-view-model of PreviewViewModel2 or the whole model
     * during executeBindings. They are refreshed at the end of that same pass.
     */
    @Nullable
    public final FragmentCurvesPro2Binding layoutCurves;
    @Nullable
    public final FragmentExposureViewPro2Binding layoutExposure;
    @Nullable
    public final FragmentLiveStreamViewPro2Binding layoutGeneralLive;
    @Nullable
    public final FragmentPhotoPro2Binding layoutGeneralPhoto;
    @Nullable
    public final FragmentVideoViewPro2Binding layoutGeneralVideo;
    @NonNull
    public final RelativeLayout layoutMode;
    @Nullable
    public final FragmentPropertyPro2Binding layoutProperty;
    @NonNull
    public final RelativeLayout layoutRoot;
    @Nullable
    public final ActivityPreviewTab1Pro2Binding layoutTab1;
    @Nullable
    public final ActivityPreviewTab2Pro2Binding layoutTab2;
    /**
     * Its visibility is the raw int held by showTabs, not a value derived from a boolean.
     */
    @NonNull
    public final FrameLayout layoutTabs;
    @NonNull
    public final RelativeLayout layoutTemplate;
    @NonNull
    public final RelativeLayout layoutTool;
    @NonNull
    public final RelativeLayout layoutVideoOrLive;
    /**
     * These six dialog bindings are private, so only this class drives them. Each receives the
     * whole PreviewViewModel2 when the model is set or everything is invalidated.
     */
    @Nullable
    private final DialogStorageSpeedTest2Binding storageSpeedTestDialog;
    @Nullable
    private final DialogStorageSpeedTesting2Binding storageSpeedTestingDialog;
    @Nullable
    private final DialogStorageSpeedTestResultBinding storageSpeedTestResultDialog;
    @Nullable
    private final DialogPreviewExit2Binding previewExitDialog;
    @Nullable
    private final DialogLiving2Binding livingDialog;
    @Nullable
    private final DialogRecording2Binding recordingDialog;
    /**
     * Shares its visibility with layoutTool and tvFps; all three take the showTools value as it
     * stands.
     */
    @NonNull
    private final LinearLayout layoutToolRow;
    /**
     * Shown when there is no SD card and hidden (GONE) when hasSdCard is true.
     */
    @NonNull
    private final TextView tvSdCardTip;
    /**
     * Shown exactly when layoutTimestamp is hidden; both follow showTimestamp in opposite
     * directions.
     */
    @NonNull
    private final LinearLayout layoutTakeModes;
    @NonNull
    private final LinearLayout layoutTimestamp;
    @NonNull
    private final LinearLayout layoutAudioHdr;
    @Nullable
    private final FragmentHdrTip2Binding hdrTipLayout;
    @Nullable
    private final FragmentAudioGain2Binding audioGainLayout;
    /**
     * Visibility comes straight from showLoading.
     */
    @NonNull
    private final LinearLayout layoutLoading;
    /**
     * micView and tvMic are VISIBLE only when showTools and showMic both hold 0; any other
     * combination hides both.
     */
    @NonNull
    private final View micView;
    /**
     * VISIBLE while togglePreviewRenderer is true, GONE otherwise.
     */
    @NonNull
    private final TextView tvPreviewRenderer;
    @NonNull
    public final PanoramaView panoramaView;
    @NonNull
    public final ProgressBar pbLoading;
    /**
     * Visibility comes straight from showPreviewLoading, while pbTakeLoading below follows
     * showTakeLoading.
     */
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
    public final ToolbarPreview2Binding toolbarPreview;
    /**
     * Found by id only and never bound, so it is kept as a plain View.
     */
    @Nullable
    public final View toolbarTemplate;
    /**
     * Hidden and shown together with the tool row, using the showTools value.
     */
    @NonNull
    public final TextView tvFps;
    /**
     * Text follows the left observable and visibility follows showLeftTimestamp; the two are
     * applied independently.
     */
    @NonNull
    public final TextView tvLeftTip;
    @NonNull
    public final TextView tvMic;
    /**
     * Text from templateName; the colour is colorAccent while templateNameHighlight is true, else
     * color_white1.
     */
    @NonNull
    public final Button tvTemplateName;
    @NonNull
    public final TextView tvTimelapse;
    /**
     * Text follows the timestamp observable; its container layoutTimestamp follows showTimestamp.
     */
    @NonNull
    public final TextView tvTimestamp;
    /**
     * Cached click listeners, created on the first pass that has a non-null model and reused
     * afterwards. setValue retargets them at the current model.
     */
    private OnClickListenerImpl mViewModel2OnIvPhotoClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModel2OnIvLiveClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModel2OnIvVideoClickedAndroidViewViewOnClickListener;
    /**
     * The model last passed to setViewModel2, also registered in slot 5. When it is null, every
     * read in executeBindings falls back to a default value.
     */
    @Nullable
    private PreviewViewModel2 mViewModel2;
    /**
     * Bits 0 to 36 mark the observable in the slot of the same number as stale, and bit 37 (1L <<
     * 37) marks everything stale. The starting value -1 sets every bit until the constructor's
     * invalidateAll narrows it to bit 37. Bits above 37 exist only in executeBindings' local copy,
     * where they record which branch each condition took.
     */
    private long mDirtyFlags = -1L;

    /**
     * Resolves each view and included binding from the array that mapBindings builds. The root
     * must come from activity_preview2, which the bind factory checks before calling here. Ends by
     * tagging the root with this binding and scheduling a full first bind.
     */
    public ActivityPreview2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the number of observable slots, matching the localFieldId values 0 to 36 that
        // onFieldChange handles.
        super(bindingComponent, root, 37);
        // Builds a 62-entry array indexed by binding index; tagged views, sViewsWithIds entries
        // and the included bindings listed in sIncludes each land at a fixed position.
        Object[] bindings = mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds);
        this.chart = (LineChart)bindings[47];
        this.control = (ScrollView)bindings[57];
        this.ivAntishake = (ImageView)bindings[49];
        this.ivClose = (ImageView)bindings[54];
        this.ivFullscreen = (ImageView)bindings[51];
        this.ivHistogram = (ImageView)bindings[52];
        this.ivLive = (ImageView)bindings[14];
        // Views with bound expressions have the tag that marked them for lookup cleared once they
        // are found. Views found by id alone, such as ivClose, are left as they are.
        this.ivLive.setTag((Object)null);
        this.ivMode = (ImageView)bindings[61];
        this.ivPhoto = (ImageView)bindings[12];
        this.ivPhoto.setTag((Object)null);
        this.ivSetCustom = (Button)bindings[20];
        this.ivSetCustom.setTag((Object)null);
        this.ivSmall = (ImageView)bindings[48];
        this.ivTake = (ImageView)bindings[17];
        this.ivTake.setTag((Object)null);
        this.ivThumb = (ImageView)bindings[8];
        this.ivThumb.setTag((Object)null);
        this.ivVideo = (ImageView)bindings[13];
        this.ivVideo.setTag((Object)null);
        this.ivVoice = (ImageView)bindings[53];
        this.ivVr = (ImageView)bindings[50];
        this.layoutBottom = (LinearLayout)bindings[56];
        this.layoutCurves = (FragmentCurvesPro2Binding)bindings[38];
        // setContainedBinding marks each included binding as owned by this one. executeBindingsOn
        // at the end of every pass relies on that link to run them.
        this.setContainedBinding(this.layoutCurves);
        this.layoutExposure = (FragmentExposureViewPro2Binding)bindings[36];
        this.setContainedBinding(this.layoutExposure);
        this.layoutGeneralLive = (FragmentLiveStreamViewPro2Binding)bindings[33];
        this.setContainedBinding(this.layoutGeneralLive);
        this.layoutGeneralPhoto = (FragmentPhotoPro2Binding)bindings[31];
        this.setContainedBinding(this.layoutGeneralPhoto);
        this.layoutGeneralVideo = (FragmentVideoViewPro2Binding)bindings[32];
        this.setContainedBinding(this.layoutGeneralVideo);
        this.layoutMode = (RelativeLayout)bindings[60];
        this.layoutProperty = (FragmentPropertyPro2Binding)bindings[37];
        this.setContainedBinding(this.layoutProperty);
        this.layoutRoot = (RelativeLayout)bindings[0];
        this.layoutRoot.setTag((Object)null);
        this.layoutTab1 = (ActivityPreviewTab1Pro2Binding)bindings[29];
        this.setContainedBinding(this.layoutTab1);
        this.layoutTab2 = (ActivityPreviewTab2Pro2Binding)bindings[30];
        this.setContainedBinding(this.layoutTab2);
        this.layoutTabs = (FrameLayout)bindings[21];
        this.layoutTabs.setTag((Object)null);
        this.layoutTemplate = (RelativeLayout)bindings[25];
        this.layoutTemplate.setTag((Object)null);
        this.layoutTool = (RelativeLayout)bindings[5];
        this.layoutTool.setTag((Object)null);
        this.layoutVideoOrLive = (RelativeLayout)bindings[24];
        this.layoutVideoOrLive.setTag((Object)null);
        this.storageSpeedTestDialog = (DialogStorageSpeedTest2Binding)bindings[39];
        this.setContainedBinding(this.storageSpeedTestDialog);
        this.storageSpeedTestingDialog = (DialogStorageSpeedTesting2Binding)bindings[40];
        this.setContainedBinding(this.storageSpeedTestingDialog);
        this.storageSpeedTestResultDialog = (DialogStorageSpeedTestResultBinding)bindings[41];
        this.setContainedBinding(this.storageSpeedTestResultDialog);
        this.previewExitDialog = (DialogPreviewExit2Binding)bindings[42];
        this.setContainedBinding(this.previewExitDialog);
        this.livingDialog = (DialogLiving2Binding)bindings[43];
        this.setContainedBinding(this.livingDialog);
        this.recordingDialog = (DialogRecording2Binding)bindings[44];
        this.setContainedBinding(this.recordingDialog);
        this.layoutToolRow = (LinearLayout)bindings[1];
        this.layoutToolRow.setTag((Object)null);
        this.tvSdCardTip = (TextView)bindings[10];
        this.tvSdCardTip.setTag((Object)null);
        this.layoutTakeModes = (LinearLayout)bindings[11];
        this.layoutTakeModes.setTag((Object)null);
        this.layoutTimestamp = (LinearLayout)bindings[15];
        this.layoutTimestamp.setTag((Object)null);
        this.layoutAudioHdr = (LinearLayout)bindings[23];
        this.layoutAudioHdr.setTag((Object)null);
        this.hdrTipLayout = (FragmentHdrTip2Binding)bindings[35];
        this.setContainedBinding(this.hdrTipLayout);
        this.audioGainLayout = (FragmentAudioGain2Binding)bindings[34];
        this.setContainedBinding(this.audioGainLayout);
        this.layoutLoading = (LinearLayout)bindings[26];
        this.layoutLoading.setTag((Object)null);
        this.micView = (View)bindings[3];
        this.micView.setTag((Object)null);
        this.tvPreviewRenderer = (TextView)bindings[7];
        this.tvPreviewRenderer.setTag((Object)null);
        this.panoramaView = (PanoramaView)bindings[46];
        this.pbLoading = (ProgressBar)bindings[59];
        this.pbPreviewLoading = (ProgressBar)bindings[6];
        this.pbPreviewLoading.setTag((Object)null);
        this.pbTakeLoading = (ProgressBar)bindings[18];
        this.pbTakeLoading.setTag((Object)null);
        this.preview = (RelativeLayout)bindings[45];
        this.recyclerView = (RecyclerView)bindings[58];
        this.scrollViewRoot = (RelativeLayout)bindings[22];
        this.scrollViewRoot.setTag((Object)null);
        this.toolbarPreview = (ToolbarPreview2Binding)bindings[28];
        this.setContainedBinding(this.toolbarPreview);
        this.toolbarTemplate = (View)bindings[27];
        this.tvFps = (TextView)bindings[4];
        this.tvFps.setTag((Object)null);
        this.tvLeftTip = (TextView)bindings[9];
        this.tvLeftTip.setTag((Object)null);
        this.tvMic = (TextView)bindings[2];
        this.tvMic.setTag((Object)null);
        this.tvTemplateName = (Button)bindings[19];
        this.tvTemplateName.setTag((Object)null);
        this.tvTimelapse = (TextView)bindings[55];
        this.tvTimestamp = (TextView)bindings[16];
        this.tvTimestamp.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Sets bit 37 and requests the first pass, which reads and registers every observable.
        this.invalidateAll();
    }

    /**
     * Marks every binding of this layout stale, does the same for each included binding, and then
     * requests a rebind, so the next pass refreshes the whole tree.
     */
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 137438953472 is 1L << 37, the bit that every read and apply
            // mask in executeBindings contains, so this one bit makes every block run.
            this.mDirtyFlags = 137438953472L;
        }

        this.toolbarPreview.invalidateAll();
        this.layoutTab1.invalidateAll();
        this.layoutTab2.invalidateAll();
        this.layoutGeneralPhoto.invalidateAll();
        this.layoutGeneralVideo.invalidateAll();
        this.layoutGeneralLive.invalidateAll();
        this.audioGainLayout.invalidateAll();
        this.hdrTipLayout.invalidateAll();
        this.layoutExposure.invalidateAll();
        this.layoutProperty.invalidateAll();
        this.layoutCurves.invalidateAll();
        this.storageSpeedTestDialog.invalidateAll();
        this.storageSpeedTestingDialog.invalidateAll();
        this.storageSpeedTestResultDialog.invalidateAll();
        this.previewExitDialog.invalidateAll();
        this.livingDialog.invalidateAll();
        this.recordingDialog.invalidateAll();
        // Schedules the pass that consumes bit 37; the included bindings then run inside it
        // through executeBindingsOn.
        this.requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any included binding still has pending
     * work. Checks stop at the first hit and follow the order in which executeBindings refreshes
     * the included bindings.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own-flags check uses the same lock as the onChange methods and executeBindings,
            // so a bit set on another thread is seen here.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbarPreview.hasPendingBindings()) {
            return true;
        } else if (this.layoutTab1.hasPendingBindings()) {
            return true;
        } else if (this.layoutTab2.hasPendingBindings()) {
            return true;
        } else if (this.layoutGeneralPhoto.hasPendingBindings()) {
            return true;
        } else if (this.layoutGeneralVideo.hasPendingBindings()) {
            return true;
        } else if (this.layoutGeneralLive.hasPendingBindings()) {
            return true;
        } else if (this.audioGainLayout.hasPendingBindings()) {
            return true;
        } else if (this.hdrTipLayout.hasPendingBindings()) {
            return true;
        } else if (this.layoutExposure.hasPendingBindings()) {
            return true;
        } else if (this.layoutProperty.hasPendingBindings()) {
            return true;
        } else if (this.layoutCurves.hasPendingBindings()) {
            return true;
        } else if (this.storageSpeedTestDialog.hasPendingBindings()) {
            return true;
        } else if (this.storageSpeedTestingDialog.hasPendingBindings()) {
            return true;
        } else if (this.storageSpeedTestResultDialog.hasPendingBindings()) {
            return true;
        } else if (this.previewExitDialog.hasPendingBindings()) {
            return true;
        } else if (this.livingDialog.hasPendingBindings()) {
            return true;
        } else {
            return this.recordingDialog.hasPendingBindings();
        }
    }

    /**
     * Accepts only variable id 71, the same id setViewModel2 announces through
     * notifyPropertyChanged. Any other id returns false and leaves the binding untouched. A
     * non-null value that is not a PreviewViewModel2 fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (71 == variableId) {
            this.setViewModel2((PreviewViewModel2)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel2(@Nullable PreviewViewModel2 ViewModel2) {
        // Registering before storing the field means later whole-model changes arrive as slot 5.
        // Passing null clears that slot, and the next pass then applies defaults and removes the
        // three click handlers.
        this.updateRegistration(5, ViewModel2);
        this.mViewModel2 = ViewModel2;
        synchronized(this) {
            // Bit 32 is slot 5's bit. Every read mask in executeBindings includes it, so a new
            // model re-reads and re-registers every observable.
            this.mDirtyFlags |= 32L;
        }

        // Tells observers of this binding that its model variable changed, using the id that
        // setVariable accepts.
        this.notifyPropertyChanged(71);
        // Schedules executeBindings so the new model reaches the views.
        super.requestRebind();
    }

    @Nullable
    public PreviewViewModel2 getViewModel2() {
        return this.mViewModel2;
    }

    /**
     * Sets the owner here and then passes the same owner, null included, to each of the seventeen
     * included bindings, so the whole tree shares one lifecycle owner.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarPreview.setLifecycleOwner(lifecycleOwner);
        this.layoutTab1.setLifecycleOwner(lifecycleOwner);
        this.layoutTab2.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralPhoto.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralVideo.setLifecycleOwner(lifecycleOwner);
        this.layoutGeneralLive.setLifecycleOwner(lifecycleOwner);
        this.audioGainLayout.setLifecycleOwner(lifecycleOwner);
        this.hdrTipLayout.setLifecycleOwner(lifecycleOwner);
        this.layoutExposure.setLifecycleOwner(lifecycleOwner);
        this.layoutProperty.setLifecycleOwner(lifecycleOwner);
        this.layoutCurves.setLifecycleOwner(lifecycleOwner);
        this.storageSpeedTestDialog.setLifecycleOwner(lifecycleOwner);
        this.storageSpeedTestingDialog.setLifecycleOwner(lifecycleOwner);
        this.storageSpeedTestResultDialog.setLifecycleOwner(lifecycleOwner);
        this.previewExitDialog.setLifecycleOwner(lifecycleOwner);
        this.livingDialog.setLifecycleOwner(lifecycleOwner);
        this.recordingDialog.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends a change from the observable in slot localFieldId to the matching onChange method,
     * which marks that slot's bit. Slot numbers are the ones passed to updateRegistration. Slots 6
     * to 9, 12, 16, 17, 20 and 35 belong to included bindings rather than to the model. A true
     * result asks for a rebind; unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel2TakeLiveSelected((ObservableBoolean)object, fieldId);
            case 1:
                return this.onChangeViewModel2ShowLeftTimestamp((ObservableBoolean)object, fieldId);
            case 2:
                return this.onChangeViewModel2Left((ObservableField<String>)object, fieldId);
            case 3:
                return this.onChangeViewModel2PropertyViewModel((PropertyViewModel2)object, fieldId);
            case 4:
                return this.onChangeViewModel2Timestamp((ObservableField<String>)object, fieldId);
            case 5:
                return this.onChangeViewModel2((PreviewViewModel2)object, fieldId);
            case 6:
                return this.onChangeLayoutTab2((ActivityPreviewTab2Pro2Binding)object, fieldId);
            case 7:
                return this.onChangeLayoutProperty((FragmentPropertyPro2Binding)object, fieldId);
            case 8:
                return this.onChangeLayoutTab1((ActivityPreviewTab1Pro2Binding)object, fieldId);
            case 9:
                return this.onChangeLayoutGeneralLive((FragmentLiveStreamViewPro2Binding)object, fieldId);
            case 10:
                return this.onChangeViewModel2ShowMic((ObservableInt)object, fieldId);
            case 11:
                return this.onChangeViewModel2TakePhotoSelected((ObservableBoolean)object, fieldId);
            case 12:
                return this.onChangeLayoutCurves((FragmentCurvesPro2Binding)object, fieldId);
            case 13:
                return this.onChangeViewModel2VideoViewModel((VideoViewModel2)object, fieldId);
            case 14:
                return this.onChangeViewModel2ShowTabs((ObservableInt)object, fieldId);
            case 15:
                return this.onChangeViewModel2ExposureViewModel((ExposureViewModel2)object, fieldId);
            case 16:
                return this.onChangeLayoutGeneralPhoto((FragmentPhotoPro2Binding)object, fieldId);
            case 17:
                return this.onChangeToolbarPreview((ToolbarPreview2Binding)object, fieldId);
            case 18:
                return this.onChangeViewModel2ShowLoading((ObservableInt)object, fieldId);
            case 19:
                return this.onChangeViewModel2TogglePreviewRenderer((ObservableBoolean)object, fieldId);
            case 20:
                return this.onChangeLayoutExposure((FragmentExposureViewPro2Binding)object, fieldId);
            case 21:
                return this.onChangeViewModel2ShowTakeLoading((ObservableInt)object, fieldId);
            case 22:
                return this.onChangeViewModel2TemplateNameHighlight((ObservableBoolean)object, fieldId);
            case 23:
                return this.onChangeViewModel2CurvesViewModel((CurvesViewModel2)object, fieldId);
            case 24:
                return this.onChangeViewModel2ShowPreviewLoading((ObservableInt)object, fieldId);
            case 25:
                return this.onChangeViewModel2LiveStreamViewModel((LiveStreamViewModel2)object, fieldId);
            case 26:
                return this.onChangeViewModel2HasSdCard((ObservableBoolean)object, fieldId);
            case 27:
                return this.onChangeViewModel2TakeVideoSelected((ObservableBoolean)object, fieldId);
            case 28:
                return this.onChangeViewModel2SwitchTakeModeEnabled((ObservableBoolean)object, fieldId);
            case 29:
                return this.onChangeViewModel2TemplateName((ObservableField<String>)object, fieldId);
            case 30:
                return this.onChangeViewModel2TakeEnabled((ObservableBoolean)object, fieldId);
            case 31:
                return this.onChangeViewModel2PhotoViewModel((PhotoViewModel2)object, fieldId);
            case 32:
                return this.onChangeViewModel2ShowTools((ObservableInt)object, fieldId);
            case 33:
                return this.onChangeViewModel2TakeBackgroundRes((ObservableInt)object, fieldId);
            case 34:
                return this.onChangeViewModel2ShowTimestamp((ObservableBoolean)object, fieldId);
            case 35:
                return this.onChangeLayoutGeneralVideo((FragmentVideoViewPro2Binding)object, fieldId);
            case 36:
                return this.onChangeViewModel2ShowSaveButton((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Every onChange method follows this pattern. A change with field id 0, the whole-object
     * notification that ObservableBoolean, ObservableInt and ObservableField send, sets the slot's
     * bit and returns true. Any other field id, such as one named property of a view model, is
     * ignored and returns false.
     */
    private boolean onChangeViewModel2TakeLiveSelected(ObservableBoolean viewModel2TakeLiveSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowLeftTimestamp(ObservableBoolean viewModel2ShowLeftTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2Left(ObservableField<String> viewModel2Left, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2PropertyViewModel(PropertyViewModel2 viewModel2PropertyViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2Timestamp(ObservableField<String> viewModel2Timestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 5 sets bit 32, the same bit setViewModel2 sets, so a whole-model notification re-reads
     * every observable on the next pass.
     */
    private boolean onChangeViewModel2(PreviewViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 64 lies outside the 0x37ffecec3f read mask, so a change in this included binding alone
     * reads nothing from the model. The same holds for the other included-binding slots 7, 8, 9,
     * 12, 16, 17, 20 and 35.
     */
    private boolean onChangeLayoutTab2(ActivityPreviewTab2Pro2Binding layoutTab2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutProperty(FragmentPropertyPro2Binding layoutProperty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutTab1(ActivityPreviewTab1Pro2Binding layoutTab1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutGeneralLive(FragmentLiveStreamViewPro2Binding layoutGeneralLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 1024 (slot 10) is part of the showTools read mask 0x2100000420, so a showMic change
     * recomputes mic visibility together with the tools state.
     */
    private boolean onChangeViewModel2ShowMic(ObservableInt viewModel2ShowMic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TakePhotoSelected(ObservableBoolean viewModel2TakePhotoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutCurves(FragmentCurvesPro2Binding layoutCurves, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2VideoViewModel(VideoViewModel2 viewModel2VideoViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8192L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowTabs(ObservableInt viewModel2ShowTabs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16384L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ExposureViewModel(ExposureViewModel2 viewModel2ExposureViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32768L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutGeneralPhoto(FragmentPhotoPro2Binding layoutGeneralPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 65536L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeToolbarPreview(ToolbarPreview2Binding toolbarPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 131072L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowLoading(ObservableInt viewModel2ShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 262144L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TogglePreviewRenderer(ObservableBoolean viewModel2TogglePreviewRenderer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 524288L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutExposure(FragmentExposureViewPro2Binding layoutExposure, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1048576L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowTakeLoading(ObservableInt viewModel2ShowTakeLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2097152L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TemplateNameHighlight(ObservableBoolean viewModel2TemplateNameHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4194304L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2CurvesViewModel(CurvesViewModel2 viewModel2CurvesViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8388608L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowPreviewLoading(ObservableInt viewModel2ShowPreviewLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16777216L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2LiveStreamViewModel(LiveStreamViewModel2 viewModel2LiveStreamViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 33554432L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 1L << 26 belongs to two masks, the SD card tip's and the thumbnail's, so a change in
     * card presence updates both views.
     */
    private boolean onChangeViewModel2HasSdCard(ObservableBoolean viewModel2HasSdCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 67108864L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TakeVideoSelected(ObservableBoolean viewModel2TakeVideoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 134217728L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2SwitchTakeModeEnabled(ObservableBoolean viewModel2SwitchTakeModeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 268435456L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TemplateName(ObservableField<String> viewModel2TemplateName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 536870912L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TakeEnabled(ObservableBoolean viewModel2TakeEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1073741824L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2PhotoViewModel(PhotoViewModel2 viewModel2PhotoViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2147483648L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 1L << 32; showTools sets the visibility of three views directly and also gates the two
     * mic views.
     */
    private boolean onChangeViewModel2ShowTools(ObservableInt viewModel2ShowTools, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4294967296L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2TakeBackgroundRes(ObservableInt viewModel2TakeBackgroundRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8589934592L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel2ShowTimestamp(ObservableBoolean viewModel2ShowTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 17179869184L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutGeneralVideo(FragmentVideoViewPro2Binding layoutGeneralVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 34359738368L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Bit 1L << 36 is the highest slot bit, with the invalidate-all bit 37 right above it. A new
     * slot would therefore have to move bit 37 and every mask that contains it.
     */
    private boolean onChangeViewModel2ShowSaveButton(ObservableBoolean viewModel2ShowSaveButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 68719476736L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs in three phases. First it reads each dirty observable and re-registers it. Then it
     * derives visibility, colour and flags from those values. Finally it calls only the setters
     * whose mask meets the dirty bits, and then runs the included bindings. Each apply guard uses
     * the same mask as the read that fills its local, or a narrower one, so a local left at its
     * default is never applied.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a change arriving during this pass sets a
        // fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once for the whole pass. A null model leaves every observable null, so booleans
        // fall back to false, ints to 0 (VISIBLE where used as a visibility) and strings to null.
        PreviewViewModel2 viewModel2 = this.mViewModel2;
        OnClickListenerImpl photoClickListener = null;
        OnClickListenerImpl1 liveClickListener = null;
        OnClickListenerImpl2 videoClickListener = null;
        ObservableBoolean viewModel2HasSdCard = null;
        CurvesViewModel2 viewModel2CurvesViewModel = null;
        ExposureViewModel2 viewModel2ExposureViewModel = null;
        LiveStreamViewModel2 viewModel2LiveStreamViewModel = null;
        PhotoViewModel2 viewModel2PhotoViewModel = null;
        PropertyViewModel2 viewModel2PropertyViewModel = null;
        VideoViewModel2 viewModel2VideoViewModel = null;
        String viewModel2LeftGet = null;
        String viewModel2TemplateNameGet = null;
        String viewModel2TimestampGet = null;
        boolean viewModel2SwitchTakeModeEnabledGet = false;
        boolean viewModel2TakePhotoSelectedGet = false;
        boolean viewModel2TakeLiveSelectedGet = false;
        boolean viewModel2ShowSaveButtonGet = false;
        boolean viewModel2ShowLeftTimestampGet = false;
        boolean viewModel2HasSdCardGet = false;
        boolean viewModel2TakeVideoSelectedGet = false;
        boolean viewModel2TakeEnabledGet = false;
        boolean toolsShown = false;
        int ivSetCustomVisibility = 0;
        int viewModel2ShowTabsGet = 0;
        int tvSdCardTipVisibility = 0;
        int viewModel2ShowLoadingGet = 0;
        int tvPreviewRendererVisibility = 0;
        int viewModel2ShowPreviewLoadingGet = 0;
        int viewModel2ShowTakeLoadingGet = 0;
        int tvLeftTipVisibility = 0;
        int tvTemplateNameTextColor = 0;
        int viewModel2TakeBackgroundResGet = 0;
        int viewModel2ShowToolsGet = 0;
        int layoutTakeModesVisibility = 0;
        int layoutTimestampVisibility = 0;
        // 0x37ffecec3f is bit 37 plus every model slot bit. It leaves out bits 6 to 9, 12, 16, 17,
        // 20 and 35 of the included bindings, so a pass started only by them skips all model
        // reads.
        if ((dirtyFlags & 0x37ffecec3fL) != 0L) {
            // Each read mask is bit 37, bit 5 (the model itself) and the observable's own bit;
            // here 0x2000000021 = (1L << 37) | (1L << 5) | (1L << 0), slot 0.
            if ((dirtyFlags & 0x2000000021L) != 0L) {
                ObservableBoolean viewModel2TakeLiveSelected = null;
                if (viewModel2 != null) {
                    viewModel2TakeLiveSelected = viewModel2.getTakeLiveSelected();
                }

                // Registration follows the getter, so the slot tracks whichever observable the
                // current model returns; a null observable clears the slot.
                this.updateRegistration(0, viewModel2TakeLiveSelected);
                if (viewModel2TakeLiveSelected != null) {
                    viewModel2TakeLiveSelectedGet = viewModel2TakeLiveSelected.get();
                }
            }

            // Listeners are built only for a non-null model. With a null model they stay null, and
            // the click handlers set later in this pass are cleared.
            if ((dirtyFlags & 0x2000000020L) != 0L && viewModel2 != null) {
                if (this.mViewModel2OnIvPhotoClickedAndroidViewViewOnClickListener == null) {
                    this.mViewModel2OnIvPhotoClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }

                // setValue points the cached listener at the current model and returns it, or
                // returns null when the model is null.
                photoClickListener = this.mViewModel2OnIvPhotoClickedAndroidViewViewOnClickListener.setValue(viewModel2);
                if (this.mViewModel2OnIvLiveClickedAndroidViewViewOnClickListener == null) {
                    this.mViewModel2OnIvLiveClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }

                liveClickListener = this.mViewModel2OnIvLiveClickedAndroidViewViewOnClickListener.setValue(viewModel2);
                if (this.mViewModel2OnIvVideoClickedAndroidViewViewOnClickListener == null) {
                    this.mViewModel2OnIvVideoClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }

                videoClickListener = this.mViewModel2OnIvVideoClickedAndroidViewViewOnClickListener.setValue(viewModel2);
            }

            if ((dirtyFlags & 0x2004000022L) != 0L) {
                ObservableBoolean viewModel2ShowLeftTimestamp = null;
                if (viewModel2 != null) {
                    viewModel2ShowLeftTimestamp = viewModel2.getShowLeftTimestamp();
                }

                this.updateRegistration(1, viewModel2ShowLeftTimestamp);
                if (viewModel2ShowLeftTimestamp != null) {
                    viewModel2ShowLeftTimestampGet = viewModel2ShowLeftTimestamp.get();
                }

                // Bits 39 and 38 record the left-timestamp branch in the local copy. Bit 38,
                // meaning the timestamp is not shown, later decides whether the SD card is
                // consulted for the thumbnail.
                if (viewModel2ShowLeftTimestampGet) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }

                if ((dirtyFlags & 0x2000000022L) != 0L) {
                    if (viewModel2ShowLeftTimestampGet) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }

                // The extra mask test matters because this block also runs for an SD card change
                // (bit 26) alone. In that case the visibility stays 0 but is never applied, since
                // the tvLeftTip visibility guard is 0x2000000022. Example: showLeftTimestamp false
                // with bit 1 dirty gives 8 (GONE).
                if ((dirtyFlags & 0x2000000022L) != 0L && !viewModel2ShowLeftTimestampGet) {
                    tvLeftTipVisibility = 8;
                } else {
                    tvLeftTipVisibility = 0;
                }
            }

            // The string is read as it stands; a null model or a null observable passes null text
            // to tvLeftTip.
            if ((dirtyFlags & 0x2000000024L) != 0L) {
                ObservableField<String> viewModel2Left = null;
                if (viewModel2 != null) {
                    viewModel2Left = viewModel2.getLeft();
                }

                this.updateRegistration(2, viewModel2Left);
                if (viewModel2Left != null) {
                    viewModel2LeftGet = viewModel2Left.get();
                }
            }

            // Sub-view-models are fetched and registered but not opened up; each is handed whole
            // to the matching included binding.
            if ((dirtyFlags & 0x2000000028L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2PropertyViewModel = viewModel2.getPropertyViewModel();
                }

                this.updateRegistration(3, viewModel2PropertyViewModel);
            }

            // Read only when slot 4, the model or bit 37 is dirty; the result goes straight to
            // tvTimestamp.
            if ((dirtyFlags & 0x2000000030L) != 0L) {
                ObservableField<String> viewModel2Timestamp = null;
                if (viewModel2 != null) {
                    viewModel2Timestamp = viewModel2.getTimestamp();
                }

                this.updateRegistration(4, viewModel2Timestamp);
                if (viewModel2Timestamp != null) {
                    viewModel2TimestampGet = viewModel2Timestamp.get();
                }
            }

            if ((dirtyFlags & 0x2000000820L) != 0L) {
                ObservableBoolean viewModel2TakePhotoSelected = null;
                if (viewModel2 != null) {
                    viewModel2TakePhotoSelected = viewModel2.getTakePhotoSelected();
                }

                this.updateRegistration(11, viewModel2TakePhotoSelected);
                if (viewModel2TakePhotoSelected != null) {
                    viewModel2TakePhotoSelectedGet = viewModel2TakePhotoSelected.get();
                }
            }

            if ((dirtyFlags & 0x2000002020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2VideoViewModel = viewModel2.getVideoViewModel();
                }

                this.updateRegistration(13, viewModel2VideoViewModel);
            }

            // showTabs is applied directly as layoutTabs' visibility, so the model must supply
            // View visibility constants.
            if ((dirtyFlags & 0x2000004020L) != 0L) {
                ObservableInt viewModel2ShowTabs = null;
                if (viewModel2 != null) {
                    viewModel2ShowTabs = viewModel2.getShowTabs();
                }

                this.updateRegistration(14, viewModel2ShowTabs);
                if (viewModel2ShowTabs != null) {
                    viewModel2ShowTabsGet = viewModel2ShowTabs.get();
                }
            }

            if ((dirtyFlags & 0x2000008020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2ExposureViewModel = viewModel2.getExposureViewModel();
                }

                this.updateRegistration(15, viewModel2ExposureViewModel);
            }

            if ((dirtyFlags & 0x2000040020L) != 0L) {
                ObservableInt viewModel2ShowLoading = null;
                if (viewModel2 != null) {
                    viewModel2ShowLoading = viewModel2.getShowLoading();
                }

                this.updateRegistration(18, viewModel2ShowLoading);
                if (viewModel2ShowLoading != null) {
                    viewModel2ShowLoadingGet = viewModel2ShowLoading.get();
                }
            }

            // Bits 45 and 44 record this branch in the local copy only.
            if ((dirtyFlags & 0x2000080020L) != 0L) {
                ObservableBoolean viewModel2TogglePreviewRenderer = null;
                if (viewModel2 != null) {
                    viewModel2TogglePreviewRenderer = viewModel2.getTogglePreviewRenderer();
                }

                this.updateRegistration(19, viewModel2TogglePreviewRenderer);
                boolean viewModel2TogglePreviewRendererGet = false;
                if (viewModel2TogglePreviewRenderer != null) {
                    viewModel2TogglePreviewRendererGet = viewModel2TogglePreviewRenderer.get();
                }

                if (viewModel2TogglePreviewRendererGet) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }

                // true gives 0 (VISIBLE) and false gives 8 (GONE) for tvPreviewRenderer.
                tvPreviewRendererVisibility = viewModel2TogglePreviewRendererGet ? 0 : 8;
            }

            if ((dirtyFlags & 0x2000200020L) != 0L) {
                ObservableInt viewModel2ShowTakeLoading = null;
                if (viewModel2 != null) {
                    viewModel2ShowTakeLoading = viewModel2.getShowTakeLoading();
                }

                this.updateRegistration(21, viewModel2ShowTakeLoading);
                if (viewModel2ShowTakeLoading != null) {
                    viewModel2ShowTakeLoadingGet = viewModel2ShowTakeLoading.get();
                }
            }

            if ((dirtyFlags & 0x2000400020L) != 0L) {
                ObservableBoolean viewModel2TemplateNameHighlight = null;
                if (viewModel2 != null) {
                    viewModel2TemplateNameHighlight = viewModel2.getTemplateNameHighlight();
                }

                this.updateRegistration(22, viewModel2TemplateNameHighlight);
                boolean viewModel2TemplateNameHighlightGet = false;
                if (viewModel2TemplateNameHighlight != null) {
                    viewModel2TemplateNameHighlightGet = viewModel2TemplateNameHighlight.get();
                }

                if (viewModel2TemplateNameHighlightGet) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }

                // The colour is resolved as a resource id first and then turned into a colour
                // value, because setTextColor needs the colour itself.
                int templateNameColorRes;
                if (viewModel2TemplateNameHighlightGet) {
                    templateNameColorRes = R.color.colorAccent;
                } else {
                    templateNameColorRes = R.color.color_white1;
                }

                // Resolves the resource through the view's context; highlight true picks
                // colorAccent and false picks color_white1.
                tvTemplateNameTextColor = getColorFromResource(this.tvTemplateName, templateNameColorRes);
            }

            if ((dirtyFlags & 0x2000800020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2CurvesViewModel = viewModel2.getCurvesViewModel();
                }

                this.updateRegistration(23, viewModel2CurvesViewModel);
            }

            if ((dirtyFlags & 0x2001000020L) != 0L) {
                ObservableInt viewModel2ShowPreviewLoading = null;
                if (viewModel2 != null) {
                    viewModel2ShowPreviewLoading = viewModel2.getShowPreviewLoading();
                }

                this.updateRegistration(24, viewModel2ShowPreviewLoading);
                if (viewModel2ShowPreviewLoading != null) {
                    viewModel2ShowPreviewLoadingGet = viewModel2ShowPreviewLoading.get();
                }
            }

            if ((dirtyFlags & 0x2002000020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2LiveStreamViewModel = viewModel2.getLiveStreamViewModel();
                }

                this.updateRegistration(25, viewModel2LiveStreamViewModel);
            }

            // viewModel2HasSdCard is declared outside this block so the thumbnail step below can
            // fall back to it.
            if ((dirtyFlags & 0x2004000020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2HasSdCard = viewModel2.getHasSdCard();
                }

                this.updateRegistration(26, viewModel2HasSdCard);
                if (viewModel2HasSdCard != null) {
                    viewModel2HasSdCardGet = viewModel2HasSdCard.get();
                }

                if (viewModel2HasSdCardGet) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }

                // The tip is the inverse of the card: card present gives 8 (GONE), no card gives 0
                // (VISIBLE).
                tvSdCardTipVisibility = viewModel2HasSdCardGet ? 8 : 0;
            }

            if ((dirtyFlags & 0x2008000020L) != 0L) {
                ObservableBoolean viewModel2TakeVideoSelected = null;
                if (viewModel2 != null) {
                    viewModel2TakeVideoSelected = viewModel2.getTakeVideoSelected();
                }

                this.updateRegistration(27, viewModel2TakeVideoSelected);
                if (viewModel2TakeVideoSelected != null) {
                    viewModel2TakeVideoSelectedGet = viewModel2TakeVideoSelected.get();
                }
            }

            // One enabled value is read here and later applied to all three mode buttons.
            if ((dirtyFlags & 0x2010000020L) != 0L) {
                ObservableBoolean viewModel2SwitchTakeModeEnabled = null;
                if (viewModel2 != null) {
                    viewModel2SwitchTakeModeEnabled = viewModel2.getSwitchTakeModeEnabled();
                }

                this.updateRegistration(28, viewModel2SwitchTakeModeEnabled);
                if (viewModel2SwitchTakeModeEnabled != null) {
                    viewModel2SwitchTakeModeEnabledGet = viewModel2SwitchTakeModeEnabled.get();
                }
            }

            if ((dirtyFlags & 0x2020000020L) != 0L) {
                ObservableField<String> viewModel2TemplateName = null;
                if (viewModel2 != null) {
                    viewModel2TemplateName = viewModel2.getTemplateName();
                }

                this.updateRegistration(29, viewModel2TemplateName);
                if (viewModel2TemplateName != null) {
                    viewModel2TemplateNameGet = viewModel2TemplateName.get();
                }
            }

            // takeEnabled controls only ivTake; the mode buttons use switchTakeModeEnabled.
            if ((dirtyFlags & 0x2040000020L) != 0L) {
                ObservableBoolean viewModel2TakeEnabled = null;
                if (viewModel2 != null) {
                    viewModel2TakeEnabled = viewModel2.getTakeEnabled();
                }

                this.updateRegistration(30, viewModel2TakeEnabled);
                if (viewModel2TakeEnabled != null) {
                    viewModel2TakeEnabledGet = viewModel2TakeEnabled.get();
                }
            }

            if ((dirtyFlags & 0x2080000020L) != 0L) {
                if (viewModel2 != null) {
                    viewModel2PhotoViewModel = viewModel2.getPhotoViewModel();
                }

                this.updateRegistration(31, viewModel2PhotoViewModel);
            }

            // Also runs for a showMic change (bit 10), because mic visibility depends on both
            // values.
            if ((dirtyFlags & 0x2100000420L) != 0L) {
                ObservableInt viewModel2ShowTools = null;
                if (viewModel2 != null) {
                    viewModel2ShowTools = viewModel2.getShowTools();
                }

                this.updateRegistration(32, viewModel2ShowTools);
                if (viewModel2ShowTools != null) {
                    viewModel2ShowToolsGet = viewModel2ShowTools.get();
                }

                // Tools count as shown only when showTools holds 0; any other value counts as
                // hidden.
                toolsShown = viewModel2ShowToolsGet == 0;
                // The mic state is only read while the tools are shown
                if (toolsShown) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }

            // The int is passed on unchanged to BindingAdapters.setBackground.
            if ((dirtyFlags & 0x2200000020L) != 0L) {
                ObservableInt viewModel2TakeBackgroundRes = null;
                if (viewModel2 != null) {
                    viewModel2TakeBackgroundRes = viewModel2.getTakeBackgroundRes();
                }

                this.updateRegistration(33, viewModel2TakeBackgroundRes);
                if (viewModel2TakeBackgroundRes != null) {
                    viewModel2TakeBackgroundResGet = viewModel2TakeBackgroundRes.get();
                }
            }

            if ((dirtyFlags & 0x2400000020L) != 0L) {
                ObservableBoolean viewModel2ShowTimestamp = null;
                if (viewModel2 != null) {
                    viewModel2ShowTimestamp = viewModel2.getShowTimestamp();
                }

                this.updateRegistration(34, viewModel2ShowTimestamp);
                boolean viewModel2ShowTimestampGet = false;
                if (viewModel2ShowTimestamp != null) {
                    viewModel2ShowTimestampGet = viewModel2ShowTimestamp.get();
                }

                if (viewModel2ShowTimestampGet) {
                    dirtyFlags = dirtyFlags | 0x800000000000L | 0x200000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400000000000L | 0x100000000000000L;
                }

                // Exactly one of the two layouts shows: timestamp on gives take modes 8 and
                // timestamp 0, and timestamp off gives the reverse.
                layoutTakeModesVisibility = viewModel2ShowTimestampGet ? 8 : 0;
                layoutTimestampVisibility = viewModel2ShowTimestampGet ? 0 : 8;
            }

            // 0x3000000020 is bit 37, bit 36 (this slot) and bit 5.
            if ((dirtyFlags & 0x3000000020L) != 0L) {
                ObservableBoolean viewModel2ShowSaveButton = null;
                if (viewModel2 != null) {
                    viewModel2ShowSaveButton = viewModel2.getShowSaveButton();
                }

                this.updateRegistration(36, viewModel2ShowSaveButton);
                if (viewModel2ShowSaveButton != null) {
                    viewModel2ShowSaveButtonGet = viewModel2ShowSaveButton.get();
                }

                if (viewModel2ShowSaveButtonGet) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }

                // The same boolean also feeds setEnabled, so the button is disabled whenever it is
                // hidden.
                ivSetCustomVisibility = viewModel2ShowSaveButtonGet ? 0 : 8;
            }
        }

        // micShown, thumbHidden and the two visibilities below combine more than one observable,
        // so they are worked out after all reads.
        boolean micShown = false;
        // Bit 43 is set only when the tools are shown, so showMic is read and registered only
        // then. Example: showTools 0 and showMic 0 give micShown true, while showTools 8 skips
        // this read.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            ObservableInt viewModel2ShowMic = viewModel2 != null ? viewModel2.getShowMic() : null;
            this.updateRegistration(10, viewModel2ShowMic);
            micShown = (viewModel2ShowMic != null ? viewModel2ShowMic.get() : 0) == 0;
        }

        boolean thumbHidden = false;
        // Bit 38 means the left timestamp is hidden, and only then does the SD card decide the
        // thumbnail. The card is fetched again here because a pass started by showLeftTimestamp
        // alone (bit 1) skips the SD card step above, yet the thumbnail still needs its value.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            ObservableBoolean sdCardObservable = viewModel2 != null ? viewModel2.getHasSdCard() : viewModel2HasSdCard;
            this.updateRegistration(26, sdCardObservable);
            if (sdCardObservable != null) {
                viewModel2HasSdCardGet = sdCardObservable.get();
            }

            if ((dirtyFlags & 0x2004000020L) != 0L) {
                if (viewModel2HasSdCardGet) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }
            }

            // No card hides the thumbnail; a present card leaves it shown unless the step below
            // overrides.
            thumbHidden = !viewModel2HasSdCardGet;
        }

        // Runs for a change in showLeftTimestamp (bit 1) or the card (bit 26), plus the model and
        // full-refresh bits.
        int ivThumbVisibility = 0;
        if ((dirtyFlags & 0x2004000022L) != 0L) {
            // A shown left timestamp hides the thumbnail whatever the card state. Examples:
            // timestamp hidden with a card gives 0 (VISIBLE), timestamp shown gives 8, and
            // timestamp hidden with no card gives 8.
            if (viewModel2ShowLeftTimestampGet) {
                thumbHidden = true;
            }

            if (thumbHidden) {
                dirtyFlags |= 0x8000000000000L;
            } else {
                dirtyFlags |= 0x4000000000000L;
            }

            ivThumbVisibility = thumbHidden ? 8 : 0;
        }

        // Uses the showTools mask, so it is computed whenever the mic views' guard below runs.
        int micVisibility = 0;
        if ((dirtyFlags & 0x2100000420L) != 0L) {
            // Hidden tools override showMic, so micVisibility is 8 whenever showTools is not 0.
            if (!toolsShown) {
                micShown = false;
            }

            if (micShown) {
                dirtyFlags |= 0x20000000000000L;
            } else {
                dirtyFlags |= 0x10000000000000L;
            }

            micVisibility = micShown ? 0 : 8;
        }

        // The three mode buttons share one enabled state.
        if ((dirtyFlags & 0x2010000020L) != 0L) {
            BindingAdapters.setEnabled(this.ivLive, viewModel2SwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivPhoto, viewModel2SwitchTakeModeEnabledGet);
            BindingAdapters.setEnabled(this.ivVideo, viewModel2SwitchTakeModeEnabledGet);
        }

        // Runs only on bit 5 or bit 37, that is, a new model or a full refresh. These bindings
        // receive the whole PreviewViewModel2, and layoutExposure gets it in addition to the
        // ExposureViewModel2 set later in this pass.
        if ((dirtyFlags & 0x2000000020L) != 0L) {
            this.ivLive.setOnClickListener(liveClickListener);
            this.ivPhoto.setOnClickListener(photoClickListener);
            this.ivVideo.setOnClickListener(videoClickListener);
            this.layoutExposure.setPreviewViewModel(viewModel2);
            this.layoutTab1.setViewModel(viewModel2);
            this.layoutTab2.setViewModel(viewModel2);
            this.storageSpeedTestDialog.setViewModel(viewModel2);
            this.storageSpeedTestingDialog.setViewModel(viewModel2);
            this.storageSpeedTestResultDialog.setViewModel(viewModel2);
            this.previewExitDialog.setViewModel(viewModel2);
            this.livingDialog.setViewModel(viewModel2);
            this.recordingDialog.setViewModel(viewModel2);
            this.audioGainLayout.setViewModel(viewModel2);
            this.toolbarPreview.setViewModel(viewModel2);
        }

        // Selection of each mode button follows its own observable and is applied separately.
        if ((dirtyFlags & 0x2000000021L) != 0L) {
            BindingAdapters.setSelected(this.ivLive, viewModel2TakeLiveSelectedGet);
        }

        if ((dirtyFlags & 0x2000000820L) != 0L) {
            BindingAdapters.setSelected(this.ivPhoto, viewModel2TakePhotoSelectedGet);
        }

        // Enabled state and visibility both come from the showSaveButton value read earlier.
        if ((dirtyFlags & 0x3000000020L) != 0L) {
            this.ivSetCustom.setEnabled(viewModel2ShowSaveButtonGet);
            this.ivSetCustom.setVisibility(ivSetCustomVisibility);
        }

        // Passes the raw int from takeBackgroundRes; a null model passes 0.
        if ((dirtyFlags & 0x2200000020L) != 0L) {
            BindingAdapters.setBackground(this.ivTake, viewModel2TakeBackgroundResGet);
        }

        if ((dirtyFlags & 0x2040000020L) != 0L) {
            BindingAdapters.setEnabled(this.ivTake, viewModel2TakeEnabledGet);
        }

        // Applied on a change of showLeftTimestamp or the card, since either can flip thumbHidden.
        if ((dirtyFlags & 0x2004000022L) != 0L) {
            this.ivThumb.setVisibility(ivThumbVisibility);
        }

        if ((dirtyFlags & 0x2008000020L) != 0L) {
            BindingAdapters.setSelected(this.ivVideo, viewModel2TakeVideoSelectedGet);
        }

        // Each sub-view-model is passed on even when null, so a null model clears it in the
        // included binding.
        if ((dirtyFlags & 0x2000800020L) != 0L) {
            this.layoutCurves.setViewModel(viewModel2CurvesViewModel);
        }

        if ((dirtyFlags & 0x2000008020L) != 0L) {
            this.layoutExposure.setViewModel(viewModel2ExposureViewModel);
        }

        if ((dirtyFlags & 0x2002000020L) != 0L) {
            this.layoutGeneralLive.setViewModel(viewModel2LiveStreamViewModel);
        }

        if ((dirtyFlags & 0x2080000020L) != 0L) {
            this.layoutGeneralPhoto.setViewModel(viewModel2PhotoViewModel);
        }

        // The video layout and the HDR tip layout share the same VideoViewModel2.
        if ((dirtyFlags & 0x2000002020L) != 0L) {
            this.layoutGeneralVideo.setViewModel(viewModel2VideoViewModel);
            this.hdrTipLayout.setViewModel(viewModel2VideoViewModel);
        }

        if ((dirtyFlags & 0x2000000028L) != 0L) {
            this.layoutProperty.setViewModel(viewModel2PropertyViewModel);
        }

        // showTabs is used as the visibility itself, unlike the views driven by booleans.
        if ((dirtyFlags & 0x2000004020L) != 0L) {
            this.layoutTabs.setVisibility(viewModel2ShowTabsGet);
        }

        // This mask leaves out bit 10, so a showMic change alone does not reapply these three
        // visibilities.
        if ((dirtyFlags & 0x2100000020L) != 0L) {
            this.layoutTool.setVisibility(viewModel2ShowToolsGet);
            this.layoutToolRow.setVisibility(viewModel2ShowToolsGet);
            this.tvFps.setVisibility(viewModel2ShowToolsGet);
        }

        // Applied with the same mask that read the card, so the tip never shows a stale default.
        if ((dirtyFlags & 0x2004000020L) != 0L) {
            this.tvSdCardTip.setVisibility(tvSdCardTipVisibility);
        }

        if ((dirtyFlags & 0x2400000020L) != 0L) {
            this.layoutTakeModes.setVisibility(layoutTakeModesVisibility);
            this.layoutTimestamp.setVisibility(layoutTimestampVisibility);
        }

        if ((dirtyFlags & 0x2000040020L) != 0L) {
            this.layoutLoading.setVisibility(viewModel2ShowLoadingGet);
        }

        // Both mic views take the single value derived from showTools and showMic.
        if ((dirtyFlags & 0x2100000420L) != 0L) {
            this.micView.setVisibility(micVisibility);
            this.tvMic.setVisibility(micVisibility);
        }

        if ((dirtyFlags & 0x2000080020L) != 0L) {
            this.tvPreviewRenderer.setVisibility(tvPreviewRendererVisibility);
        }

        if ((dirtyFlags & 0x2001000020L) != 0L) {
            this.pbPreviewLoading.setVisibility(viewModel2ShowPreviewLoadingGet);
        }

        if ((dirtyFlags & 0x2000200020L) != 0L) {
            this.pbTakeLoading.setVisibility(viewModel2ShowTakeLoadingGet);
        }

        // tvLeftTip's text follows left (bit 2) and its visibility follows showLeftTimestamp (bit
        // 1); each is applied under its own mask.
        if ((dirtyFlags & 0x2000000024L) != 0L) {
            TextViewBindingAdapter.setText(this.tvLeftTip, viewModel2LeftGet);
        }

        if ((dirtyFlags & 0x2000000022L) != 0L) {
            this.tvLeftTip.setVisibility(tvLeftTipVisibility);
        }

        // Name text and name colour are separate masks, so a highlight change leaves the text
        // alone.
        if ((dirtyFlags & 0x2020000020L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTemplateName, viewModel2TemplateNameGet);
        }

        if ((dirtyFlags & 0x2000400020L) != 0L) {
            this.tvTemplateName.setTextColor(tvTemplateNameTextColor);
        }

        if ((dirtyFlags & 0x2000000030L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTimestamp, viewModel2TimestampGet);
        }

        // Included bindings run last, after this pass has pushed their variables, so they bind
        // against the current model in the same pass.
        executeBindingsOn(this.toolbarPreview);
        executeBindingsOn(this.layoutTab1);
        executeBindingsOn(this.layoutTab2);
        executeBindingsOn(this.layoutGeneralPhoto);
        executeBindingsOn(this.layoutGeneralVideo);
        executeBindingsOn(this.layoutGeneralLive);
        executeBindingsOn(this.audioGainLayout);
        executeBindingsOn(this.hdrTipLayout);
        executeBindingsOn(this.layoutExposure);
        executeBindingsOn(this.layoutProperty);
        executeBindingsOn(this.layoutCurves);
        executeBindingsOn(this.storageSpeedTestDialog);
        executeBindingsOn(this.storageSpeedTestingDialog);
        executeBindingsOn(this.storageSpeedTestResultDialog);
        executeBindingsOn(this.previewExitDialog);
        executeBindingsOn(this.livingDialog);
        executeBindingsOn(this.recordingDialog);
    }

    /**
     * Inflates activity_preview2 under root with the default DataBindingComponent.
     */
    @NonNull
    public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil.inflate, which builds this binding for the inflated view;
     * attachToRoot decides whether the layout is added to root.
     */
    @NonNull
    public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreview2Binding)DataBindingUtil.inflate(inflater, R.layout.activity_preview2, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and binds through bind, so the root's layout tag is
     * checked.
     */
    @NonNull
    public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_preview2, (ViewGroup)null, false), bindingComponent);
    }

    /**
     * Binds an already inflated view with the default component.
     */
    @NonNull
    public static ActivityPreview2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root whose tag is layout/activity_preview2_0. Any other tag, including null,
     * throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static ActivityPreview2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_preview2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPreview2Binding(bindingComponent, view);
        }
    }

    static {
        // 62 is the size of the bindings array, the same count passed to mapBindings.
        sIncludes = new IncludedLayouts(62);
        // Each call names a parent view's binding index, the included layouts inside it and the
        // binding indices they fill; here layoutVideoOrLive (24) holds the video and live layouts
        // at 32 and 33.
        sIncludes.setIncludes(24, new String[]{"fragment_video_view_pro2", "fragment_live_stream_view_pro2"}, new int[]{32, 33}, new int[]{R.layout.fragment_video_view_pro2, R.layout.fragment_live_stream_view_pro2});
        // layoutAudioHdr (23) holds the audio gain layout at 34 and the HDR tip at 35.
        sIncludes.setIncludes(23, new String[]{"fragment_audio_gain2", "fragment_hdr_tip2"}, new int[]{34, 35}, new int[]{R.layout.fragment_audio_gain2, R.layout.fragment_hdr_tip2});
        // layoutTabs (21) holds the two tab layouts at 29 and 30.
        sIncludes.setIncludes(21, new String[]{"activity_preview_tab1_pro2", "activity_preview_tab2_pro2"}, new int[]{29, 30}, new int[]{R.layout.activity_preview_tab1_pro2, R.layout.activity_preview_tab2_pro2});
        // The root layout (0) holds the toolbar at 28 and the six dialogs at 39 to 44.
        sIncludes.setIncludes(0, new String[]{"toolbar_preview2", "dialog_storage_speed_test2", "dialog_storage_speed_testing2", "dialog_storage_speed_test_result", "dialog_preview_exit2", "dialog_living2", "dialog_recording2"}, new int[]{28, 39, 40, 41, 42, 43, 44}, new int[]{R.layout.toolbar_preview2, R.layout.dialog_storage_speed_test2, R.layout.dialog_storage_speed_testing2, R.layout.dialog_storage_speed_test_result, R.layout.dialog_preview_exit2, R.layout.dialog_living2, R.layout.dialog_recording2});
        // scrollViewRoot (22) holds the photo, exposure, property and curves layouts at 31, 36, 37
        // and 38.
        sIncludes.setIncludes(22, new String[]{"fragment_photo_pro2", "fragment_exposure_view_pro2", "fragment_property_pro2", "fragment_curves_pro2"}, new int[]{31, 36, 37, 38}, new int[]{R.layout.fragment_photo_pro2, R.layout.fragment_exposure_view_pro2, R.layout.fragment_property_pro2, R.layout.fragment_curves_pro2});
        // The constructor clears no tag on any view registered here.
        sViewsWithIds = new SparseIntArray();
        // Ids for views without expressions. Several ids come from com.melsatra.titan.R rather
        // than this module's R, so those views come from that module's layouts.
        sViewsWithIds.put(R.id.toolbar_template, 27);
        sViewsWithIds.put(R.id.preview, 45);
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

    /**
     * Click adapter for ivPhoto that holds the model and forwards each click, with the clicked
     * view, to onIvPhotoClicked.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PreviewViewModel2 value;

        /**
         * Returning null for a null model lets executeBindings remove the click listener instead
         * of installing one with no target.
         */
        public OnClickListenerImpl setValue(PreviewViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Calls the model stored by the last setValue; executeBindings installs this listener only
         * while that model is non-null.
         */
        public void onClick(View view) {
            this.value.onIvPhotoClicked(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, forwarding ivLive clicks to onIvLiveClicked.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private PreviewViewModel2 value;

        public OnClickListenerImpl1 setValue(PreviewViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onIvLiveClicked(view);
        }
    }

    /**
     * Same pattern, forwarding ivVideo clicks to onIvVideoClicked.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private PreviewViewModel2 value;

        public OnClickListenerImpl2 setValue(PreviewViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            this.value.onIvVideoClicked(view);
        }
    }
}
