package com.melsatra.pro.component.titan

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.graphics.PointF
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.adapter.TemplateAdapter
import com.melsatra.pro.api.CameraPropertyTitan
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.DeviceSettingActivity
import com.melsatra.pro.component.EditLiveUrlActivity
import com.melsatra.pro.component.Screens
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.stub.camera.CameraServer
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Photo
import com.melsatra.template.Property
import com.melsatra.template.Template
import com.melsatra.template.TemplateDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The titan preview screen against the stand-in camera: tabs, shooting, settings, storage, errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class PreviewActivityTitanTest {

    /**
     * Replaced for each test by startCamera, so command logs never carry over between tests.
     */
    private lateinit var camera: CameraServer

    @Before
    fun startCamera() {
        // Plays a titan camera at the address the screens connect to.
        camera = CameraServer.start("titan", Screens.address)
    }

    @After
    fun stopCamera() {
        // Runs after every test, even a failed one.
        Screens.release(camera)
    }

    /** Screens.waitFor that also lets the main looper's clock run, so that posted bindings and frames happen. */
    private fun waitFor(what: String, done: () -> Boolean) = Screens.waitFor(what, clockStepMs = 20, done = done)

    /**
     * All three must hold: camera bit 8, the view model's own started flag and the API's preview
     * state; any one alone can turn true before the screen is ready.
     */
    private fun previewing(screen: PreviewActivityTitan) =
            camera.camState() and 8 != 0 && screen.viewModel.previewStarted && ProCameraApi.isPreviewing()

    /** The screen reads the state of the camera's last poll: the camera is idle (the stand-in starts so). */
    private fun polledIdle() = waitFor("the camera's state") { !ProCameraApi.hasPreviewState() }

    /**
     * Returns the panel only after its first poll shows the idle camera.
     */
    private fun connect(): Activity = Screens.connect().also { polledIdle() }

    /** Opens the screen from the control panel's photo / video / live button, once the preview runs. */
    private fun open(panel: Activity, fromId: Int): PreviewActivityTitan {
        // Re-checked on every open, so a second open from the same panel waits until the previous
        // preview is gone.
        polledIdle()
        // The fromId order 0, 1, 2 matches the photo, video and live buttons.
        Screens.click(panel, listOf(R.id.btn_photo, R.id.btn_videos, R.id.btn_live_streaming)[fromId])
        val screen = Screens.open(Screens.nextStarted(panel), PreviewActivityTitan::class.java)
        waitFor("the preview") { previewing(screen) }
        return screen
    }

    private fun select(screen: Activity, spinner: Int, position: Int) {
        val view = screen.findViewById<Spinner>(spinner)
        view.setSelection(position)
        // The listener is called directly after setSelection, so the screen reacts to the new
        // position without depending on the spinner's own callback.
        view.onItemSelectedListener!!.onItemSelected(view, view.selectedView, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Values of every _setOptions sent for one property, in the order sent; asInt means this only
     * fits numeric properties, which is why stabilisation is read separately.
     */
    private fun options(property: String) = camera.received("camera._setOptions")
            .filter { it.get("property").asString == property }.map { it.get("value").asInt }

    @Test
    fun opensOnEachTabByFromIdStartsThePictureAndStopsItOnLeaving() {
        val panel = connect()
        // fromId and the settings spinner expected to be visible on that tab come from the same
        // list, so index 0 pairs with the photo mode spinner.
        listOf(R.id.sp_photo_mode, R.id.sp_video_mode, R.id.sp_live_mode).forEachIndexed { fromId, settings ->
            val screen = open(panel, fromId)
            // Exactly one of the three settings spinners is shown, the one for the tab the screen
            // opened on.
            assertEquals(listOf(R.id.sp_photo_mode, R.id.sp_video_mode, R.id.sp_live_mode).map { it == settings },
                    listOf(R.id.sp_photo_mode, R.id.sp_video_mode, R.id.sp_live_mode).map { screen.findViewById<View>(it).isShown })
            waitFor("the picture") { PreviewProbe.sourceUrl(screen) != null }
            assertEquals("rtmp://${Screens.address}/live/preview", PreviewProbe.sourceUrl(screen))

            screen.onBackPressed()
            waitFor("the preview to stop") { screen.isFinishing }
            // Checked after the screen finishes, so leaving must already have stopped the camera's
            // preview bit.
            assertEquals(0, camera.camState() and 8)
        }
    }

    @Test
    fun photoInAebModeTakesThePictureAndShowsItsThumbnail() {
        val screen = open(connect(), 0)
        // Position 1 is the mode the test name calls AEB, kept as photo mode 1.
        select(screen, R.id.sp_photo_mode, 1)
        assertEquals(1, CameraPropertyTitan.photoMode)
        assertTrue(screen.findViewById<View>(R.id.wv_aeb).isShown)
        // AEB shows its own settings and hides the timelapse interval.
        assertFalse(screen.findViewById<View>(R.id.et_photo_timelapse_interval).isShown)

        Screens.click(screen, R.id.iv_take)
        waitFor("the picture") { camera.filePaths().any { it.endsWith("/thumbnail.jpg") } }
        // single also checks that one shutter press sent exactly one take-picture command.
        val taken = camera.received("camera._takePicture").single()
        assertTrue(taken.toString(), taken.has("bracket"))
        // The thumbnail is loaded over the camera's port 8000, at the path the camera wrote.
        val thumb = "http://${Screens.address}:8000" + camera.filePaths().single { it.endsWith("/thumbnail.jpg") }
        waitFor("the thumbnail") { Screens.glideModel(screen.findViewById(R.id.iv_thumb)) == thumb }
        waitFor("the take button") { screen.findViewById<View>(R.id.iv_take).isEnabled }
    }

    @Test
    fun videoAsksForTheSpeedTestRecordsWithTheChosenResolutionShowsTheTimeAndStopsOnExit() {
        val screen = open(connect(), 1)
        select(screen, R.id.sp_video_single_lens_resolution, 1)
        val resolution = screen.findViewById<Spinner>(R.id.sp_video_single_lens_resolution).selectedItem.toString()

        Screens.click(screen, R.id.iv_take)
        // Without a passed speed test the first shutter press shows the speed test button instead
        // of recording.
        assertTrue(screen.findViewById<View>(R.id.btn_speed_test).isShown)
        Screens.click(screen, R.id.btn_speed_test)
        waitFor("the speed test result") { screen.findViewById<View>(R.id.btn_storage_speed_test_result).isShown }
        assertEquals(screen.getString(R.string.titan_speed_test_success), text(screen, R.id.tv_storage_speed_test_result))
        Screens.click(screen, R.id.btn_storage_speed_test_result)

        Screens.click(screen, R.id.iv_take)
        waitFor("the recording") { camera.camState() and 1 != 0 && ProCameraApi.isTakeRecording() }
        val origin = camera.received("camera._startRecording").first().getAsJsonObject("origin")
        // Only the "widthxheight" text before the first space is compared with the request's
        // origin size.
        assertEquals(resolution.substringBefore(" "), "${origin.get("width").asInt}x${origin.get("height").asInt}")
        // An exact match, caught because the wait polls every 20 ms of the looper's clock, far
        // more often than the label changes.
        waitFor("the elapsed time") { text(screen, R.id.tv_timestamp) == "00:00:01" }
        // stopped with the shutter: the video's thumbnail; a second recording is then stopped on exit
        Screens.click(screen, R.id.iv_take)
        waitFor("the video's thumbnail") { Screens.showsVideoThumbnail(screen, camera) }
        Screens.click(screen, R.id.iv_take)
        waitFor("the second recording") { camera.camState() and 1 != 0 && ProCameraApi.isTakeRecording() }

        screen.onBackPressed()
        waitFor("the exit dialog") { screen.findViewById<View>(R.id.btn_record_exit_and_stop).isShown }
        Screens.click(screen, R.id.btn_record_exit_and_stop)
        // The mask 9 covers bits 1 and 8, so both the recording and the preview must have stopped.
        waitFor("the recording and the preview to stop") { camera.camState() and 9 == 0 && screen.isFinishing }
        // The second recording, stopped by the exit dialog, must still have left a file in a VID_
        // folder.
        assertTrue(camera.filePaths().any { it.contains("/VID_") && it.endsWith("/origin_8.mp4") })
    }

    @Test
    fun liveShowsTheFormatsUrlStreamsToTheEditedUrlAndStops() {
        val screen = open(connect(), 2)
        select(screen, R.id.sp_live_format, 1)
        // Format position 1 switches the shown URL to the camera's rtsp live path.
        waitFor("the format's URL") { text(screen, R.id.tv_live_url_value) == "rtsp://${Screens.address}/live/live" }

        select(screen, R.id.sp_live_mode, 1)
        Screens.click(screen, R.id.layout_live_streaming_url)
        val edit = Screens.nextStarted(screen)
        val editor = Screens.open(edit, EditLiveUrlActivity::class.java)
        editor.findViewById<EditText>(R.id.et_live_server).setText("rtmp://127.0.0.1/live")
        editor.findViewById<EditText>(R.id.et_live_key).setText("key1")
        Screens.click(editor, R.id.btn_save_live_url)
        // Robolectric does not deliver results by itself, so RESULT_OK is passed back by hand and
        // the screen reads the saved URL itself.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null)
        val url = "rtmp://127.0.0.1/live/key1"
        waitFor("the edited URL") { text(screen, R.id.tv_live_url_value) == url }

        Screens.click(screen, R.id.iv_take)
        waitFor("the live") { camera.camState() and 16 != 0 && ProCameraApi.hasLiveState() && screen.viewModel.takeEnabled.get() }
        // single checks that the shutter sent one start-live command, and that it streams to the
        // edited URL.
        assertEquals(url, camera.received("camera._startLive").single().getAsJsonObject("stiching").get("_liveUrl").asString)
        assertEquals(R.drawable.btn_take_live_stop, screen.viewModel.takeBackgroundRes.get())
        waitFor("the live's time") { text(screen, R.id.tv_timestamp) > "00:00:00" }

        Screens.click(screen, R.id.iv_take)
        waitFor("the live to stop") { camera.camState() and 16 == 0 && screen.viewModel.takeEnabled.get() }
        // The shutter icon going back to the start-live drawable shows the screen saw the live
        // end.
        assertEquals(R.drawable.btn_take_live, screen.viewModel.takeBackgroundRes.get())
    }

    @Test
    fun aLiveThatSavesItsOriginWithoutTheCameraRecordingWarnsOnceThatStorageIsTooSlowAndALostLinkShowsReconnecting() {
        CameraPropertyTitan.liveSaveOrigin = true
        val screen = open(connect(), 2)
        Screens.click(screen, R.id.iv_take)
        // With saving of the origin on, the first shutter press asks for a speed test, and no live
        // has started yet.
        assertTrue(screen.findViewById<View>(R.id.btn_speed_test).isShown)
        assertEquals(0, camera.camState() and 16)
        Screens.click(screen, R.id.btn_speed_test)
        waitFor("the speed test result") { screen.findViewById<View>(R.id.btn_storage_speed_test_result).isShown }
        Screens.click(screen, R.id.btn_storage_speed_test_result)
        Screens.click(screen, R.id.iv_take)
        waitFor("the live") { camera.camState() and 16 != 0 && ProCameraApi.hasLiveState() && screen.viewModel.takeEnabled.get() }
        val tooSlow = screen.getString(R.string.live_too_slow)
        waitFor("the too-slow notice") { Screens.texts(screen).contains(tooSlow) }
        // Real time, not the looper's clock, so the camera's polls keep coming during the wait.
        val later = System.currentTimeMillis() + 2500
        waitFor("two more polls") { System.currentTimeMillis() > later }
        // Counted after those polls: the notice is shown once per live, not on each poll.
        assertEquals(1, Screens.texts(screen).count { it == tooSlow })

        camera.liveLinkDown(true)
        waitFor("the reconnecting label") { text(screen, R.id.tv_timestamp) == screen.getString(R.string.live_reconnecting) }
        // The view model also reports the live as reconnecting, not just the label.
        assertTrue(screen.viewModel.isLiveConnecting())
    }

    @Test
    fun theAudioGainShowsForAnAudioTypeOnACameraWithGainAndIsSentPlus64ClampedAt30() {
        val panel = connect()
        // Normal audio chosen in the device settings, then back to the panel, which reads it again
        Screens.click(panel, R.id.btn_settings)
        val settings = Screens.open(Screens.nextStarted(panel), DeviceSettingActivity::class.java)
        Screens.idleFor(1500)
        // Position 1 is the audio type the test name calls Normal; the settings screen sends it as
        // aud_on 1.
        settings.findViewById<Spinner>(R.id.sp_audio_type).setSelection(1)
        waitFor("the audio turned on") { camera.received("camera._setSysSetting").any { it.get("aud_on")?.asInt == 1 } }
        // Resuming the panel by hand makes it read the camera's settings again, which sets the
        // kept audio type.
        Instrumentation().callActivityOnResume(panel)
        waitFor("the titan's audio type") { CameraPropertyTitan.audioType == 1 }
        // Starting one below the limit of 30 lets two clicks show the clamp.
        CameraPropertyTitan.audioGain = 29
        val screen = open(panel, 1)
        waitFor("the audio gain") { screen.viewModel.showAudioGain.get() == View.VISIBLE }
        Screens.click(screen, R.id.iv_right_audio_gain)
        Screens.click(screen, R.id.iv_right_audio_gain)
        waitFor("the gain") { options("audio_gain").size == 2 }
        // The first click raises 29 to 30 and sends 30 + 64 = 94; the second is clamped at 30 and
        // sends 94 again.
        assertEquals(listOf(94, 94), options("audio_gain"))
        assertEquals(30, CameraPropertyTitan.audioGain)
    }

    @Test
    fun theHdrEvStepFromTheSliderIsRoundedToItsLabelAndBracketsThePicture() {
        val screen = open(connect(), 0)
        select(screen, R.id.sp_photo_mode, 1)
        screen.viewModel.photoViewModel.progressChangeListener.onProgressChanged(null, 20, true)
        // Slider progress 20 is 20/32 = 0.625 EV, kept as the label value 0.6.
        assertEquals(0.6f, CameraPropertyTitan.bracketEvStepAlias)
        Screens.click(screen, R.id.iv_take)
        waitFor("the picture") { camera.received("camera._takePicture").isNotEmpty() }
        val bracket = camera.received("camera._takePicture").single().getAsJsonObject("bracket")
        // The span is taken from the rounded label, not the slider: 0.6 × 32 = 19.2, sent as -19
        // and 19.
        assertEquals(listOf(-19, 19), listOf(bracket.get("min_ev").asInt, bracket.get("max_ev").asInt))
        waitFor("the take button") { screen.findViewById<View>(R.id.iv_take).isEnabled }
    }

    @Test
    fun exposureImageCurvesAndStabilisationReachTheCameraAndAreKept() {
        val screen = open(connect(), 0)
        Screens.click(screen, R.id.iv_right_ev)
        waitFor("the EV") { options("ev_bias").isNotEmpty() }
        // One step right sends ev_bias 3; at 32 per EV that is about 0.09, shown as "0.1".
        assertEquals(listOf(3), options("ev_bias"))
        assertEquals(3, CameraPropertyTitan.ev)
        assertEquals("0.1", text(screen, R.id.tv_ev))

        Screens.click(screen, R.id.iv_right_brightness)
        waitFor("the brightness") { options("brightness").isNotEmpty() }
        assertEquals(listOf(1), options("brightness"))
        assertEquals(1, CameraPropertyTitan.brightness)

        Screens.click(screen, R.id.iv_antishake)
        waitFor("the stabilisation") { camera.received("camera._setOptions").any { it.get("property").asString == "stabilization" } }
        // The last stabilisation command wins, and it turns stabilisation off.
        assertFalse(camera.received("camera._setOptions").last { it.get("property").asString == "stabilization" }.get("value").asBoolean)

        // Kept curve points set just before the reset, so the reset must clear them.
        CameraPropertyTitan.controlPoints = "[{\"x\":1.0,\"y\":2.0}]"
        Screens.click(screen, R.id.btn_reset_curves)
        waitFor("the curve") { camera.received("camera._update_gamma_curve").isNotEmpty() }
        // Resetting the curves sends an empty gamma curve and clears the kept points.
        assertEquals("", camera.received("camera._update_gamma_curve").last().get("data").asString)
        assertEquals("", CameraPropertyTitan.controlPoints)
        assertEquals(screen.getString(R.string.curves_tips), text(screen, R.id.tv_curves_tips))
    }

    @Test
    fun aMissingCardLocksTheShutterAnErrorReplyAndTheLostPreviewAreShownAndTheBusyCameraRefusesTemplates() {
        val panel = connect()
        val photo = open(panel, 0)
        assertTrue(photo.findViewById<View>(R.id.iv_take).isEnabled)
        camera.removeStorage("/mnt/tf3")
        // The camera's missing card reaches both the shared card flag and the shutter, which is
        // locked.
        waitFor("the missing card") { !ProCamera.hasSdCard && !photo.findViewById<View>(R.id.iv_take).isEnabled }
        photo.onBackPressed()
        waitFor("leaving") { photo.isFinishing }

        val live = open(panel, 2)
        // The live tab opens with saving of the origin off, so the shutter goes straight to
        // starting the live, with no speed test in between.
        assertFalse(live.viewModel.liveStreamViewModel.saveOriginChecked)
        camera.modulesOff()
        Screens.click(live, R.id.iv_take)
        // The camera's error text is shown as it came, and the live bit never turned on.
        waitFor("the error") { Screens.texts(live).contains("preview is not running") }
        assertEquals(0, camera.camState() and 16)
        waitFor("the lost preview's dialog") { live.findViewById<View>(R.id.btn_exit).isShown }
        // The lost-preview dialog is already up, yet creating a template still shows the
        // camera-busy tip.
        Screens.click(live, R.id.btn_create)
        waitFor("the busy camera") { Screens.texts(live).contains(live.getString(R.string.camera_busy_tip)) }
        Screens.click(live, R.id.btn_exit)
        assertTrue(live.isFinishing)
    }

    @Test
    fun histogramFullScreenAndVrChangeWhatThePreviewShows() {
        val screen = open(connect(), 0)
        fun shown(id: Int) = screen.findViewById<View>(id).isShown
        Screens.click(screen, R.id.iv_histogram)
        assertTrue(shown(R.id.chart))
        Screens.click(screen, R.id.iv_fullscreen)
        // Full screen hides the toolbar and histogram and shows only the small-screen button;
        // iv_small reverses all three.
        assertEquals(listOf(false, false, true), listOf(shown(R.id.toolbar_preview), shown(R.id.chart), shown(R.id.iv_small)))
        Screens.click(screen, R.id.iv_small)
        assertEquals(listOf(true, true, false), listOf(shown(R.id.toolbar_preview), shown(R.id.chart), shown(R.id.iv_small)))
        Screens.click(screen, R.id.iv_vr)
        assertEquals(com.melsatra.pro.component.VrActivity::class.java.name, Screens.nextStarted(screen).component!!.className)
    }

    /** A titan photo template: AEB mode, EV +1.0, brightness 5 and a five-point curve. */
    private fun savePhotoTemplate(screenContext: android.content.Context, name: String): Template {
        // The default points with one more at index 2, 100 right and 100 above the second, so the
        // curve is not the default one.
        val cps = screenContext.initCps().apply { add(2, PointF(get(1).x + 100f, get(1).y - 100f)) }
        val content = Gson().toJson(Photo(Photo.General(1, delaySelection = 0), Exposure(0, ev = 32, wbSelection = 0),
                Property(5, 64, 64, 0), Curves(GsonUtils.controlPoints2String(cps), "[]")))
        // The ev_bias of 32 here matches the 32 in Exposure above.
        val custom = """{"properties":{"len_param":{"aaa_mode":0,"ev_bias":32,"shutter_value":0,"wb":0}}}"""
        val template = Template(null, name, content, custom, 0, "Titan")
        // The insert runs on its own thread and is joined, so the row exists before any screen
        // queries it.
        Thread { TemplateDatabase.getInstance(screenContext).templateDao().insertTemplate(template) }.apply { start(); join() }
        return template
    }

    @Test
    fun theQuickTemplatePanelAppliesATemplateAndLeadsToTheTemplateList() {
        val panel = connect()
        val template = savePhotoTemplate(panel, "Night")
        val screen = open(panel, 0)
        Screens.click(screen, R.id.tv_template_name)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as TemplateAdapter
        // Waits on the adapter's data rather than its views, since the rows are laid out only
        // below.
        waitFor("the templates") { adapter.mDatas.contains(template) }
        // RecyclerView creates holders only on layout; without this measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(adapter.mDatas.indexOf(template))!!.itemView.performClick()
        // Applying the template sends its brightness 5 and ev_bias 32; it also sets photo mode 1
        // and makes it the selected template.
        waitFor("the template's settings") { options("brightness").contains(5) && options("ev_bias").contains(32) }
        assertEquals(1, screen.viewModel.photoViewModel.mode)
        assertEquals(template.id, CameraPropertyTitan.photoSelectedTemplateId)
        waitFor("the template's curve") { camera.received("camera._update_gamma_curve").isNotEmpty() }
        val gamma = camera.received("camera._update_gamma_curve").last().get("data").asString
        assertTrue(gamma.isNotEmpty())
        // The sent gamma is also kept, so a restored screen can send it again.
        assertEquals(gamma, CameraPropertyTitan.gamma)

        Screens.click(screen, R.id.iv_setting_template)
        val next = Screens.nextStarted(screen)
        assertEquals(TemplateListActivityTitan::class.java.name, next.component!!.className)
        // The list opens with type 0, the photo type of the applied template.
        assertEquals(0, next.getIntExtra("type", -1))
    }

    @Test
    fun aRestoredPreviewSendsTheKeptSettingsAndNamesItsTemplate() {
        val panel = connect()
        val template = savePhotoTemplate(panel, "Day")
        // Set before the screen exists, so restoring finds the kept template, brightness and
        // gamma.
        CameraPropertyTitan.photoSelectedTemplateId = template.id
        CameraPropertyTitan.brightness = 7
        CameraPropertyTitan.gamma = "Z2FtbWE="
        val screen = Screens.open(Intent(panel, PreviewActivityTitan::class.java).putExtra("from_id", 0)
                .putExtra("is_restore", true), PreviewActivityTitan::class.java)
        waitFor("the restored settings") { options("brightness").contains(7) }
        // The restored screen sends the kept gamma text unchanged rather than recomputing it from
        // a template.
        assertEquals("Z2FtbWE=", camera.received("camera._update_gamma_curve").last().get("data").asString)
        waitFor("the template name") { text(screen, R.id.tv_template_name) == "Day" }
        // The restored brightness also reaches the screen's property view model.
        assertEquals(7, screen.viewModel.propertyViewModel.brightness)
    }
}

/** What the screen's renderer shows: the source it started (the renderer is the screen's own field). */
private object PreviewProbe {
    /**
     * Reads the private mRenderer field by reflection, so it throws if the screen has no field of
     * that name or holds another type there.
     */
    fun renderer(screen: PreviewActivityTitan) = PreviewActivityTitan::class.java.getDeclaredField("mRenderer")
            .apply { isAccessible = true }.get(screen) as com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer

    /**
     * Null until the renderer has a source manager with a current source, which is what the open
     * test's wait for a picture relies on.
     */
    fun sourceUrl(screen: PreviewActivityTitan): String? = renderer(screen).sourceManager?.currentSource?.data as String?
}
