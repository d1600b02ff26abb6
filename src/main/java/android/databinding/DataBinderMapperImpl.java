/*
 * Maps layout resource ids to binding classes and back, and maps small integer ids to
 * property-name strings. getDataBinder takes a layout id and an inflated root view, checks that
 * the view's tag is the exact string tied to that layout, and builds the matching binding.
 * getLayoutId runs the other way, from such a tag string to the layout id. convertBrIdToString
 * reads a static table that is filled once, when the nested lookup class is first used. No
 * instance state is kept, so the methods may be called in any order and one mapper can serve any
 * number of lookups.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.melsatra.pro.R;
import com.melsatra.pro.databinding.ActivityAlbum2Binding;
import com.melsatra.pro.databinding.ActivityAlbumBinding;
import com.melsatra.pro.databinding.ActivityAlbumTitanBinding;
import com.melsatra.pro.databinding.ActivityAppSettingsListItemBinding;
import com.melsatra.pro.databinding.ActivityBlcBinding;
import com.melsatra.pro.databinding.ActivityCalibrationBinding;
import com.melsatra.pro.databinding.ActivityControlPanel2Binding;
import com.melsatra.pro.databinding.ActivityControlPanelBinding;
import com.melsatra.pro.databinding.ActivityControlPanelTitanBinding;
import com.melsatra.pro.databinding.ActivityDeviceSettingBinding;
import com.melsatra.pro.databinding.ActivityInfoListItemBinding;
import com.melsatra.pro.databinding.ActivityMainBinding;
import com.melsatra.pro.databinding.ActivityPreview2Binding;
import com.melsatra.pro.databinding.ActivityPreviewBinding;
import com.melsatra.pro.databinding.ActivityPreviewTab1Binding;
import com.melsatra.pro.databinding.ActivityPreviewTab1Pro2Binding;
import com.melsatra.pro.databinding.ActivityPreviewTab1TitanBinding;
import com.melsatra.pro.databinding.ActivityPreviewTab2Binding;
import com.melsatra.pro.databinding.ActivityPreviewTab2Pro2Binding;
import com.melsatra.pro.databinding.ActivityPreviewTab2TitanBinding;
import com.melsatra.pro.databinding.ActivityPreviewTitanBinding;
import com.melsatra.pro.databinding.ActivityTestBinding;
import com.melsatra.pro.databinding.DialogDisconnectBinding;
import com.melsatra.pro.databinding.DialogLiving2Binding;
import com.melsatra.pro.databinding.DialogLivingBinding;
import com.melsatra.pro.databinding.DialogLivingTitanBinding;
import com.melsatra.pro.databinding.DialogPreviewExit2Binding;
import com.melsatra.pro.databinding.DialogPreviewExitBinding;
import com.melsatra.pro.databinding.DialogPreviewExitTitanBinding;
import com.melsatra.pro.databinding.DialogRecording2Binding;
import com.melsatra.pro.databinding.DialogRecordingBinding;
import com.melsatra.pro.databinding.DialogRecordingTitanBinding;
import com.melsatra.pro.databinding.DialogRestoreBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTest2Binding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestFailedBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestResultBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestResultTitanBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestSuccessBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestTitanBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTesting2Binding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestingBinding;
import com.melsatra.pro.databinding.DialogStorageSpeedTestingTitanBinding;
import com.melsatra.pro.databinding.FragmentAudioGain2Binding;
import com.melsatra.pro.databinding.FragmentAudioGainBinding;
import com.melsatra.pro.databinding.FragmentAudioGainTitanBinding;
import com.melsatra.pro.databinding.FragmentCurvesBinding;
import com.melsatra.pro.databinding.FragmentCurvesPro2Binding;
import com.melsatra.pro.databinding.FragmentCurvesTitanBinding;
import com.melsatra.pro.databinding.FragmentExposureViewBinding;
import com.melsatra.pro.databinding.FragmentExposureViewPro2Binding;
import com.melsatra.pro.databinding.FragmentExposureViewTitanBinding;
import com.melsatra.pro.databinding.FragmentHdrTip2Binding;
import com.melsatra.pro.databinding.FragmentLiveStreamViewBinding;
import com.melsatra.pro.databinding.FragmentLiveStreamViewPro2Binding;
import com.melsatra.pro.databinding.FragmentLiveStreamViewTitanBinding;
import com.melsatra.pro.databinding.FragmentPhotoBinding;
import com.melsatra.pro.databinding.FragmentPhotoPro2Binding;
import com.melsatra.pro.databinding.FragmentPhotoTitanBinding;
import com.melsatra.pro.databinding.FragmentPropertyBinding;
import com.melsatra.pro.databinding.FragmentPropertyPro2Binding;
import com.melsatra.pro.databinding.FragmentPropertyTitanBinding;
import com.melsatra.pro.databinding.FragmentVideoViewBinding;
import com.melsatra.pro.databinding.FragmentVideoViewPro2Binding;
import com.melsatra.pro.databinding.FragmentVideoViewTitanBinding;
import com.melsatra.pro.databinding.TemplateExposureViewBinding;
import com.melsatra.pro.databinding.ToolbarBlcBinding;
import com.melsatra.pro.databinding.ToolbarCalibrationBinding;
import com.melsatra.pro.databinding.ToolbarPreview2Binding;
import com.melsatra.pro.databinding.ToolbarPreviewBinding;
import com.melsatra.pro.databinding.ToolbarPreviewTitanBinding;
import com.melsatra.pro.databinding.WidgetPhotoHdrEvStepBinding;
import com.melsatra.pro.databinding.WidgetVideoBitrateBinding;

/**
 * Each public method overrides DataBinderMapper. The class declares no fields, so every result
 * depends only on the arguments and on constant tables, and two instances always behave the same.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing is set up here. All lookup data lives either in the switch statements or in the static
   * InnerBrLookup table.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves one root view to its binding. For any layout id listed below it returns a new binding
   * or throws. For any other id it returns null, so a caller can tell "unknown layout" (null)
   * apart from "known layout, wrong tag" (exception). Each successful call builds a fresh binding
   * object; nothing is cached or reused between calls.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Declared once outside the switch and reassigned in every case, since each case needs the tag
    // of the same view. No case reads it before assigning it.
    Object tag;
    // Cases are keyed on layout resource ids. Each case body ends in a return or a throw, so no
    // case falls through into the next one even without break. Adding a case means following the
    // same shape: read the tag, reject null, compare with the exact string, construct, otherwise
    // throw.
    switch(layoutId) {
      // Worked example: layoutId R.layout.activity_album with a view tagged
      // "layout/activity_album_0" returns an ActivityAlbumBinding. The same id with a view tagged
      // "layout/activity_album2_0" passes the null check, fails the comparison and reaches the
      // IllegalArgumentException below.
      case  R.layout.activity_album:
        // The tag is read only after the layout id has matched a case, so a view passed with an
        // unknown id is never inspected and no exception can come from it.
        tag = view.getTag();
        // A view with no tag at all is rejected with a plain RuntimeException. This is kept apart
        // from the IllegalArgumentException used when a tag is present but does not match, so
        // callers catching one do not silently swallow the other.
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The string literal is the receiver of equals, so a tag that is not a String simply
        // compares false instead of failing a cast. It then falls through to the throw below, like
        // any other wrong tag.
        if ("layout/activity_album_0".equals(tag)) {
          return new ActivityAlbumBinding(bindingComponent, view);
        }
        // The tag is joined into the message by string concatenation, so any tag object, String or
        // not, is shown by its toString value in the error.
        throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
      // activity_album2 has its own id and its own expected tag. A view carrying
      // "layout/activity_album_0" fails here, because the two strings differ in the characters
      // before the final part.
      case  R.layout.activity_album2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_album2_0".equals(tag)) {
          return new ActivityAlbum2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album2 is invalid. Received: " + tag);
      // The check is the same for every layout: only the id and the exact tag string decide the
      // outcome. The layout name plays no part at runtime except inside the error message text.
      case  R.layout.activity_app_settings_list_item:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_app_settings_list_item_0".equals(tag)) {
          return new ActivityAppSettingsListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_settings_list_item is invalid. Received: " + tag);
      case  R.layout.activity_blc:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_blc_0".equals(tag)) {
          return new ActivityBlcBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_blc is invalid. Received: " + tag);
      case  R.layout.activity_calibration:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_calibration_0".equals(tag)) {
          return new ActivityCalibrationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_calibration is invalid. Received: " + tag);
      // activity_control_panel, activity_control_panel2 and activity_control_panel_titan are three
      // separate cases with three separate binding classes. A tag from one never satisfies
      // another, because each string is compared as a whole.
      case  R.layout.activity_control_panel:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_control_panel_0".equals(tag)) {
          return new ActivityControlPanelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_control_panel is invalid. Received: " + tag);
      case  R.layout.activity_control_panel2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_control_panel2_0".equals(tag)) {
          return new ActivityControlPanel2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_control_panel2 is invalid. Received: " + tag);
      case  R.layout.activity_control_panel_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_control_panel_titan_0".equals(tag)) {
          return new ActivityControlPanelTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_control_panel_titan is invalid. Received: " + tag);
      case  R.layout.activity_device_setting:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_device_setting_0".equals(tag)) {
          return new ActivityDeviceSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
      // Matching needs the entire tag. "layout/activity_preview2_0" and
      // "layout/activity_preview_tab1_0" both begin with "layout/activity_preview", yet neither
      // equals "layout/activity_preview_0", so either one, passed with this id, throws
      // IllegalArgumentException.
      case  R.layout.activity_preview:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_0".equals(tag)) {
          return new ActivityPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
      case  R.layout.activity_preview2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview2_0".equals(tag)) {
          return new ActivityPreview2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview2 is invalid. Received: " + tag);
      // The tab layouts come in groups of three: a base, a _pro2 and a _titan form, each with its
      // own id, tag and binding class. Choosing the binding is purely a matter of which id the
      // caller passes; this method does not pick between forms.
      case  R.layout.activity_preview_tab1:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab1_0".equals(tag)) {
          return new ActivityPreviewTab1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab1 is invalid. Received: " + tag);
      case  R.layout.activity_preview_tab1_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab1_pro2_0".equals(tag)) {
          return new ActivityPreviewTab1Pro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab1_pro2 is invalid. Received: " + tag);
      case  R.layout.activity_preview_tab1_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab1_titan_0".equals(tag)) {
          return new ActivityPreviewTab1TitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab1_titan is invalid. Received: " + tag);
      case  R.layout.activity_preview_tab2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab2_0".equals(tag)) {
          return new ActivityPreviewTab2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab2 is invalid. Received: " + tag);
      case  R.layout.activity_preview_tab2_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab2_pro2_0".equals(tag)) {
          return new ActivityPreviewTab2Pro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab2_pro2 is invalid. Received: " + tag);
      case  R.layout.activity_preview_tab2_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_tab2_titan_0".equals(tag)) {
          return new ActivityPreviewTab2TitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_tab2_titan is invalid. Received: " + tag);
      case  R.layout.activity_preview_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_titan_0".equals(tag)) {
          return new ActivityPreviewTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_titan is invalid. Received: " + tag);
      // dialog_living and dialog_living2 are handled here. dialog_living_titan appears much
      // further down, and that makes no difference: which case runs depends only on the id value,
      // never on where the case is written.
      case  R.layout.dialog_living:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_living_0".equals(tag)) {
          return new DialogLivingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_living is invalid. Received: " + tag);
      case  R.layout.dialog_living2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_living2_0".equals(tag)) {
          return new DialogLiving2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_living2 is invalid. Received: " + tag);
      // Example for a dialog: id R.layout.dialog_preview_exit with tag
      // "layout/dialog_preview_exit_0" yields DialogPreviewExitBinding. A tag of null throws "view
      // must have a tag" before any comparison is made.
      case  R.layout.dialog_preview_exit:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_preview_exit_0".equals(tag)) {
          return new DialogPreviewExitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preview_exit is invalid. Received: " + tag);
      case  R.layout.dialog_preview_exit2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_preview_exit2_0".equals(tag)) {
          return new DialogPreviewExit2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preview_exit2 is invalid. Received: " + tag);
      case  R.layout.dialog_preview_exit_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_preview_exit_titan_0".equals(tag)) {
          return new DialogPreviewExitTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preview_exit_titan is invalid. Received: " + tag);
      // Each binding constructor receives the same bindingComponent and view that were passed in.
      // Nothing is checked about bindingComponent here, so whatever the caller passes goes through
      // unchanged.
      case  R.layout.dialog_recording:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_recording_0".equals(tag)) {
          return new DialogRecordingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recording is invalid. Received: " + tag);
      case  R.layout.dialog_recording2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_recording2_0".equals(tag)) {
          return new DialogRecording2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recording2 is invalid. Received: " + tag);
      case  R.layout.dialog_recording_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_recording_titan_0".equals(tag)) {
          return new DialogRecordingTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recording_titan is invalid. Received: " + tag);
      case  R.layout.dialog_restore:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_restore_0".equals(tag)) {
          return new DialogRestoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restore is invalid. Received: " + tag);
      // This run covers nine storage speed dialog layouts. dialog_storage_speed_test_titan is
      // handled near the end of the switch instead, and case order has no effect on the result.
      case  R.layout.dialog_storage_speed_test:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_0".equals(tag)) {
          return new DialogStorageSpeedTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_test2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test2_0".equals(tag)) {
          return new DialogStorageSpeedTest2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test2 is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_test_failed:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_failed_0".equals(tag)) {
          return new DialogStorageSpeedTestFailedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test_failed is invalid. Received: " + tag);
      // The result and result_titan forms are separate entries. A view inflated from one layout
      // but passed with the other's id fails the tag comparison and throws, rather than being
      // bound with the wrong class.
      case  R.layout.dialog_storage_speed_test_result:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_result_0".equals(tag)) {
          return new DialogStorageSpeedTestResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test_result is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_test_result_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_result_titan_0".equals(tag)) {
          return new DialogStorageSpeedTestResultTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test_result_titan is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_test_success:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_success_0".equals(tag)) {
          return new DialogStorageSpeedTestSuccessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test_success is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_testing:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_testing_0".equals(tag)) {
          return new DialogStorageSpeedTestingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_testing is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_testing2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_testing2_0".equals(tag)) {
          return new DialogStorageSpeedTesting2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_testing2 is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_testing_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_testing_titan_0".equals(tag)) {
          return new DialogStorageSpeedTestingTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_testing_titan is invalid. Received: " + tag);
      // The fragment layouts follow the same checks as the activity ones. Whether a layout backs
      // an activity, a dialog or a fragment plays no part in how it is resolved here.
      case  R.layout.fragment_audio_gain:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_audio_gain_0".equals(tag)) {
          return new FragmentAudioGainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_gain is invalid. Received: " + tag);
      case  R.layout.fragment_audio_gain2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_audio_gain2_0".equals(tag)) {
          return new FragmentAudioGain2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_gain2 is invalid. Received: " + tag);
      case  R.layout.fragment_audio_gain_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_audio_gain_titan_0".equals(tag)) {
          return new FragmentAudioGainTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_gain_titan is invalid. Received: " + tag);
      // fragment_curves, fragment_curves_pro2 and fragment_curves_titan map to
      // FragmentCurvesBinding, FragmentCurvesPro2Binding and FragmentCurvesTitanBinding, in that
      // order, with tags ending "_0" in each case.
      case  R.layout.fragment_curves:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_curves_0".equals(tag)) {
          return new FragmentCurvesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_curves is invalid. Received: " + tag);
      case  R.layout.fragment_curves_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_curves_pro2_0".equals(tag)) {
          return new FragmentCurvesPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_curves_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_curves_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_curves_titan_0".equals(tag)) {
          return new FragmentCurvesTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_curves_titan is invalid. Received: " + tag);
      case  R.layout.fragment_exposure_view:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_exposure_view_0".equals(tag)) {
          return new FragmentExposureViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exposure_view is invalid. Received: " + tag);
      case  R.layout.fragment_exposure_view_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_exposure_view_pro2_0".equals(tag)) {
          return new FragmentExposureViewPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exposure_view_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_exposure_view_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_exposure_view_titan_0".equals(tag)) {
          return new FragmentExposureViewTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exposure_view_titan is invalid. Received: " + tag);
      // fragment_hdr_tip2 stands as a single case. Its tag must be "layout/fragment_hdr_tip2_0"
      // exactly; "layout/fragment_hdr_tip2" without the final part is a different string and
      // throws.
      case  R.layout.fragment_hdr_tip2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_hdr_tip2_0".equals(tag)) {
          return new FragmentHdrTip2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hdr_tip2 is invalid. Received: " + tag);
      case  R.layout.fragment_live_stream_view:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_live_stream_view_0".equals(tag)) {
          return new FragmentLiveStreamViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_stream_view is invalid. Received: " + tag);
      case  R.layout.fragment_live_stream_view_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_live_stream_view_pro2_0".equals(tag)) {
          return new FragmentLiveStreamViewPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_stream_view_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_live_stream_view_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_live_stream_view_titan_0".equals(tag)) {
          return new FragmentLiveStreamViewTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_stream_view_titan is invalid. Received: " + tag);
      // For the photo fragments the rule is unchanged: a matching id and tag yield a new binding,
      // a matching id with any other tag throws, and there is no fallback to a related form.
      case  R.layout.fragment_photo:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_photo_0".equals(tag)) {
          return new FragmentPhotoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
      case  R.layout.fragment_photo_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_photo_pro2_0".equals(tag)) {
          return new FragmentPhotoPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_photo_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_photo_titan_0".equals(tag)) {
          return new FragmentPhotoTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_titan is invalid. Received: " + tag);
      case  R.layout.fragment_property:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_property_0".equals(tag)) {
          return new FragmentPropertyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property is invalid. Received: " + tag);
      case  R.layout.fragment_property_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_property_pro2_0".equals(tag)) {
          return new FragmentPropertyPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_property_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_property_titan_0".equals(tag)) {
          return new FragmentPropertyTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_titan is invalid. Received: " + tag);
      // Comparison is case-sensitive, as String.equals is. A tag such as
      // "layout/Fragment_video_view_0" with one letter capitalised is rejected here.
      case  R.layout.fragment_video_view:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_video_view_0".equals(tag)) {
          return new FragmentVideoViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_view is invalid. Received: " + tag);
      case  R.layout.fragment_video_view_pro2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_video_view_pro2_0".equals(tag)) {
          return new FragmentVideoViewPro2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_view_pro2 is invalid. Received: " + tag);
      case  R.layout.fragment_video_view_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_video_view_titan_0".equals(tag)) {
          return new FragmentVideoViewTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_view_titan is invalid. Received: " + tag);
      // The toolbar layouts close the alphabetical run of cases. The cases that follow are in no
      // particular order, which is harmless because a switch selects by value.
      case  R.layout.toolbar_blc:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_blc_0".equals(tag)) {
          return new ToolbarBlcBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_blc is invalid. Received: " + tag);
      case  R.layout.toolbar_calibration:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_calibration_0".equals(tag)) {
          return new ToolbarCalibrationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_calibration is invalid. Received: " + tag);
      case  R.layout.toolbar_preview:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_preview_0".equals(tag)) {
          return new ToolbarPreviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_preview is invalid. Received: " + tag);
      case  R.layout.toolbar_preview2:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_preview2_0".equals(tag)) {
          return new ToolbarPreview2Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_preview2 is invalid. Received: " + tag);
      case  R.layout.toolbar_preview_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_preview_titan_0".equals(tag)) {
          return new ToolbarPreviewTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_preview_titan is invalid. Received: " + tag);
      // widget_photo_hdr_ev_step and widget_video_bitrate each have a single form and no numbered
      // or titan variant in this switch.
      case  R.layout.widget_photo_hdr_ev_step:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/widget_photo_hdr_ev_step_0".equals(tag)) {
          return new WidgetPhotoHdrEvStepBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_photo_hdr_ev_step is invalid. Received: " + tag);
      case  R.layout.widget_video_bitrate:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/widget_video_bitrate_0".equals(tag)) {
          return new WidgetVideoBitrateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for widget_video_bitrate is invalid. Received: " + tag);
      // From here on the cases are not sorted by name. They still take part in the same lookup,
      // and the ids in one switch must all differ, so no layout can be listed twice.
      case  R.layout.activity_album_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_album_titan_0".equals(tag)) {
          return new ActivityAlbumTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_titan is invalid. Received: " + tag);
      case  R.layout.activity_info_list_item:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_info_list_item_0".equals(tag)) {
          return new ActivityInfoListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_info_list_item is invalid. Received: " + tag);
      case  R.layout.activity_main:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      // activity_test resolves exactly like any other layout; its name gives it no special
      // treatment in this method.
      case  R.layout.activity_test:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      case  R.layout.dialog_disconnect:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_disconnect_0".equals(tag)) {
          return new DialogDisconnectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_disconnect is invalid. Received: " + tag);
      case  R.layout.dialog_living_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_living_titan_0".equals(tag)) {
          return new DialogLivingTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_living_titan is invalid. Received: " + tag);
      case  R.layout.dialog_storage_speed_test_titan:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_storage_speed_test_titan_0".equals(tag)) {
          return new DialogStorageSpeedTestTitanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_storage_speed_test_titan is invalid. Received: " + tag);
      // Last case of the switch. Together these cover 73 layout ids, one binding class each,
      // matching the 73 binding imports at the top of the file.
      case  R.layout.template_exposure_view:
        tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/template_exposure_view_0".equals(tag)) {
          return new TemplateExposureViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for template_exposure_view is invalid. Received: " + tag);
    }
    // Reached only when layoutId matched no case, for example 0 or an id belonging to some other
    // layout. The caller receives null and no exception.
    return null;
  }

  /**
   * Reverse lookup: from a root view's tag string to its layout id. For a tag that getDataBinder
   * accepts, this returns the id that getDataBinder expects for it; for example
   * "layout/dialog_restore_0" returns R.layout.dialog_restore.
   */
  @Override
  public int getLayoutId(String tag) {
    // Required because a switch on a null String throws NullPointerException. A null tag therefore
    // gives 0, the same answer as any unknown tag.
    if (tag == null) {
      return 0;
    }
    // A switch on a String matches by hashCode and then equals, so case order does not matter and
    // only an exact, case-sensitive match returns an id. Like the switch above, it lists 73 tags.
    switch(tag) {
      // Example: "layout/fragment_video_view_titan_0" returns R.layout.fragment_video_view_titan,
      // whereas "layout/fragment_video_view_titan_1" matches nothing and ends at the default
      // branch.
      case "layout/fragment_video_view_titan_0":
        return R.layout.fragment_video_view_titan;
      case "layout/activity_preview_tab1_0":
        return R.layout.activity_preview_tab1;
      case "layout/activity_preview_tab2_0":
        return R.layout.activity_preview_tab2;
      case "layout/dialog_storage_speed_test_success_0":
        return R.layout.dialog_storage_speed_test_success;
      case "layout/activity_preview_tab1_pro2_0":
        return R.layout.activity_preview_tab1_pro2;
      case "layout/fragment_audio_gain2_0":
        return R.layout.fragment_audio_gain2;
      case "layout/activity_app_settings_list_item_0":
        return R.layout.activity_app_settings_list_item;
      case "layout/fragment_curves_0":
        return R.layout.fragment_curves;
      case "layout/dialog_living_0":
        return R.layout.dialog_living;
      case "layout/fragment_photo_0":
        return R.layout.fragment_photo;
      case "layout/dialog_storage_speed_test_failed_0":
        return R.layout.dialog_storage_speed_test_failed;
      case "layout/fragment_audio_gain_0":
        return R.layout.fragment_audio_gain;
      case "layout/fragment_property_titan_0":
        return R.layout.fragment_property_titan;
      case "layout/dialog_disconnect_0":
        return R.layout.dialog_disconnect;
      // "layout/dialog_preview_exit2_0" and "layout/dialog_preview_exit_0" are distinct tags with
      // distinct ids, listed apart. Each returns only its own layout.
      case "layout/dialog_preview_exit2_0":
        return R.layout.dialog_preview_exit2;
      case "layout/activity_info_list_item_0":
        return R.layout.activity_info_list_item;
      case "layout/activity_blc_0":
        return R.layout.activity_blc;
      case "layout/dialog_storage_speed_test_titan_0":
        return R.layout.dialog_storage_speed_test_titan;
      case "layout/activity_album_0":
        return R.layout.activity_album;
      case "layout/fragment_curves_pro2_0":
        return R.layout.fragment_curves_pro2;
      case "layout/fragment_live_stream_view_pro2_0":
        return R.layout.fragment_live_stream_view_pro2;
      case "layout/activity_preview_tab2_titan_0":
        return R.layout.activity_preview_tab2_titan;
      case "layout/toolbar_preview_titan_0":
        return R.layout.toolbar_preview_titan;
      case "layout/fragment_photo_titan_0":
        return R.layout.fragment_photo_titan;
      case "layout/dialog_storage_speed_testing2_0":
        return R.layout.dialog_storage_speed_testing2;
      case "layout/activity_album_titan_0":
        return R.layout.activity_album_titan;
      case "layout/dialog_storage_speed_test_0":
        return R.layout.dialog_storage_speed_test;
      case "layout/activity_control_panel2_0":
        return R.layout.activity_control_panel2;
      case "layout/activity_preview_titan_0":
        return R.layout.activity_preview_titan;
      case "layout/template_exposure_view_0":
        return R.layout.template_exposure_view;
      case "layout/dialog_preview_exit_0":
        return R.layout.dialog_preview_exit;
      case "layout/dialog_living2_0":
        return R.layout.dialog_living2;
      case "layout/activity_preview2_0":
        return R.layout.activity_preview2;
      case "layout/activity_preview_tab2_pro2_0":
        return R.layout.activity_preview_tab2_pro2;
      case "layout/widget_photo_hdr_ev_step_0":
        return R.layout.widget_photo_hdr_ev_step;
      case "layout/dialog_storage_speed_testing_0":
        return R.layout.dialog_storage_speed_testing;
      case "layout/fragment_video_view_0":
        return R.layout.fragment_video_view;
      case "layout/dialog_storage_speed_test_result_titan_0":
        return R.layout.dialog_storage_speed_test_result_titan;
      case "layout/fragment_curves_titan_0":
        return R.layout.fragment_curves_titan;
      case "layout/fragment_property_0":
        return R.layout.fragment_property;
      case "layout/fragment_live_stream_view_0":
        return R.layout.fragment_live_stream_view;
      case "layout/fragment_audio_gain_titan_0":
        return R.layout.fragment_audio_gain_titan;
      // Tags for single-form layouts such as activity_main work the same way as the variant
      // families; no tag maps to more than one id.
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/fragment_hdr_tip2_0":
        return R.layout.fragment_hdr_tip2;
      case "layout/activity_preview_0":
        return R.layout.activity_preview;
      case "layout/widget_video_bitrate_0":
        return R.layout.widget_video_bitrate;
      case "layout/fragment_exposure_view_titan_0":
        return R.layout.fragment_exposure_view_titan;
      case "layout/activity_test_0":
        return R.layout.activity_test;
      case "layout/activity_preview_tab1_titan_0":
        return R.layout.activity_preview_tab1_titan;
      case "layout/activity_calibration_0":
        return R.layout.activity_calibration;
      case "layout/toolbar_blc_0":
        return R.layout.toolbar_blc;
      case "layout/activity_album2_0":
        return R.layout.activity_album2;
      case "layout/dialog_restore_0":
        return R.layout.dialog_restore;
      case "layout/fragment_property_pro2_0":
        return R.layout.fragment_property_pro2;
      case "layout/toolbar_preview_0":
        return R.layout.toolbar_preview;
      case "layout/dialog_storage_speed_testing_titan_0":
        return R.layout.dialog_storage_speed_testing_titan;
      case "layout/activity_control_panel_titan_0":
        return R.layout.activity_control_panel_titan;
      case "layout/dialog_preview_exit_titan_0":
        return R.layout.dialog_preview_exit_titan;
      case "layout/fragment_exposure_view_0":
        return R.layout.fragment_exposure_view;
      case "layout/dialog_storage_speed_test2_0":
        return R.layout.dialog_storage_speed_test2;
      case "layout/dialog_storage_speed_test_result_0":
        return R.layout.dialog_storage_speed_test_result;
      case "layout/dialog_recording_titan_0":
        return R.layout.dialog_recording_titan;
      case "layout/fragment_photo_pro2_0":
        return R.layout.fragment_photo_pro2;
      case "layout/toolbar_preview2_0":
        return R.layout.toolbar_preview2;
      case "layout/activity_device_setting_0":
        return R.layout.activity_device_setting;
      case "layout/fragment_exposure_view_pro2_0":
        return R.layout.fragment_exposure_view_pro2;
      case "layout/fragment_live_stream_view_titan_0":
        return R.layout.fragment_live_stream_view_titan;
      case "layout/dialog_recording_0":
        return R.layout.dialog_recording;
      case "layout/toolbar_calibration_0":
        return R.layout.toolbar_calibration;
      case "layout/fragment_video_view_pro2_0":
        return R.layout.fragment_video_view_pro2;
      case "layout/activity_control_panel_0":
        return R.layout.activity_control_panel;
      case "layout/dialog_living_titan_0":
        return R.layout.dialog_living_titan;
      case "layout/dialog_recording2_0":
        return R.layout.dialog_recording2;
      // Any tag not listed, including an empty string, breaks out of the switch and reaches the
      // shared return 0 below.
      default:
        break;
    }
    // 0 is not a valid Android resource id, so it serves as the "not found" value. Callers can
    // test for it without it colliding with a real layout.
    return 0;
  }

  /**
   * Returns the property name for a numeric id, reading the static table below. The first call
   * triggers loading of InnerBrLookup, which fills the table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that has no entry, so ids such as -1 or 75 yield null
    // rather than an exception. Example: 46 yields "previewViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The multi-view form of getDataBinder returns null for every layout id and every array, so none
   * of the layouts here is bound from several root views. Only the single-view overload above
   * produces bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Holds the id-to-name table in a nested class, so the table is built only on first use. The JVM
   * runs the static block below once, when the class is first initialised, and other threads wait
   * for that initialisation to finish before reading sKeys.
   */
  private static class InnerBrLookup {
    /**
     * 76 is only the initial capacity. The static block adds 75 entries, keys 0 to 74, so the
     * table fits without growing.
     */
    public static SparseArray<String> sKeys = new SparseArray<String>(76);
    static {
      // Keys start at 0 and rise by one with no gaps. convertBrIdToString(0) returns "_all", the
      // only name here beginning with an underscore.
      sKeys.put(0, "_all");
      // The names are in ascending character order, and each id is one more than the one before.
      // Variant names sit next to each other: aebList is 1, aebList2 is 2, aebListTitan is 3.
      sKeys.put(1, "aebList");
      sKeys.put(2, "aebList2");
      sKeys.put(3, "aebListTitan");
      sKeys.put(4, "aebSelectIndex");
      sKeys.put(5, "aebSelectIndex2");
      sKeys.put(6, "aebSelectIndexTitan");
      sKeys.put(7, "audioGain");
      sKeys.put(8, "audioType");
      sKeys.put(9, "bitrate");
      sKeys.put(10, "bottomLogoChecked");
      sKeys.put(11, "bracketEv");
      // convertBrIdToString depends on these exact pairings. Changing a number here changes which
      // name that id returns, and reusing a key would overwrite the earlier name, because put
      // replaces an existing mapping.
      sKeys.put(12, "brightness");
      sKeys.put(13, "contentType");
      sKeys.put(14, "contentTypeSelection");
      sKeys.put(15, "contrast");
      sKeys.put(16, "delayTimerList");
      sKeys.put(17, "delayTimerList2");
      // Sorting follows character codes, which is why "delayTimerList2" (18 is
      // "delayTimerListTitan") comes before the Titan form: the digit '2' sorts before 'T'.
      sKeys.put(18, "delayTimerListTitan");
      sKeys.put(19, "delayTimerSelectIndex");
      sKeys.put(20, "delayTimerSelectIndex2");
      sKeys.put(21, "delayTimerSelectIndexTitan");
      sKeys.put(22, "ev");
      sKeys.put(23, "fanChecked");
      sKeys.put(24, "fanLevel");
      sKeys.put(25, "flatColorModeChecked");
      sKeys.put(26, "formatSelection");
      sKeys.put(27, "frequency");
      sKeys.put(28, "gyroChecked");
      sKeys.put(29, "hdrEv");
      sKeys.put(30, "info");
      sKeys.put(31, "isoCapList");
      sKeys.put(32, "isoCapSelectIndex");
      sKeys.put(33, "isoList");
      sKeys.put(34, "isoSelectIndex");
      // Names of listeners such as itemSelectedListener and progressChangeListener share the same
      // id space as the value names; the table treats all entries alike.
      sKeys.put(35, "itemSelectedListener");
      sKeys.put(36, "ledChecked");
      sKeys.put(37, "liveFramerate");
      sKeys.put(38, "liveStitchBitrate");
      sKeys.put(39, "liveUrl");
      sKeys.put(40, "longShutter");
      sKeys.put(41, "longShutter2");
      sKeys.put(42, "longShutterTitan");
      sKeys.put(43, "mode");
      sKeys.put(44, "modeIndex");
      sKeys.put(45, "opticalFlowChecked");
      sKeys.put(46, "previewViewModel");
      sKeys.put(47, "progressChangeListener");
      sKeys.put(48, "projectionSelection");
      sKeys.put(49, "rawEnable");
      // Example of a lookup: convertBrIdToString(50) returns "realTimeStitchChecked", and
      // convertBrIdToString(51) returns "saturation".
      sKeys.put(50, "realTimeStitchChecked");
      sKeys.put(51, "saturation");
      sKeys.put(52, "saveOriginChecked");
      sKeys.put(53, "saveStitchChecked");
      sKeys.put(54, "setting");
      sKeys.put(55, "sharpness");
      sKeys.put(56, "showLongShutter");
      sKeys.put(57, "shutterList");
      sKeys.put(58, "shutterSelectIndex");
      sKeys.put(59, "singleResolutionSelection");
      sKeys.put(60, "speakerChecked");
      sKeys.put(61, "stitchResolutionSelection");
      sKeys.put(62, "tenBitChecked");
      sKeys.put(63, "tvBracketEvValue");
      sKeys.put(64, "tvEvValue");
      sKeys.put(65, "tvHdrEvValue");
      sKeys.put(66, "videoFragmentChecked");
      sKeys.put(67, "videoInterval");
      sKeys.put(68, "videoSingleLensResolutionSelection");
      sKeys.put(69, "videoStitchResolutionSelection");
      // viewModel, viewModel2 and viewModelTitan take the consecutive ids 70, 71 and 72, again
      // with the digit form sorted before Titan.
      sKeys.put(70, "viewModel");
      sKeys.put(71, "viewModel2");
      sKeys.put(72, "viewModelTitan");
      sKeys.put(73, "wbList");
      // 74 is the highest key. Any id above it returns null from convertBrIdToString, as do
      // negative ids.
      sKeys.put(74, "wbSelectIndex");
    }
  }
}
