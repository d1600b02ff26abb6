package com.melsatra.pro.component.pro2

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.melsatra.insta360.sdk.render.view.PanoramaView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.CameraProperty2
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.component.EditLiveUrlActivity
import com.melsatra.pro.component.Screens
import com.melsatra.pro.extensions.initCps
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.options.StitchingOptions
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

/** The preview screen of the pro2 family, driven from the control panel against the stand-in camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class PreviewActivity2Test {

    /**
     * Replaced for each test by startCamera, so commands received by one test's camera never show
     * up in another test.
     */
    private lateinit var camera: CameraServer

    @Before
    fun startCamera() {
        camera = CameraServer.start("pro2", Screens.address)
    }

    @After
    fun stopCamera() {
        // Runs after every test, even a failed one, so the next test can start its own server at
        // the same address.
        Screens.release(camera)
    }

    /** The control panel once the camera's first state has arrived (what a person sees before tapping). */
    private fun panel() = Screens.connect().also { Screens.waitFor("the camera's state") { ProCameraApi.isCameraIdle() } }

    /** Photo / video / live on the panel, then the preview screen it starts, previewing. */
    private fun open(button: Int, panel: android.app.Activity = panel()): PreviewActivity2 {
        // The panel starts the preview screen by intent; nextStarted picks that intent up and
        // Screens.open builds the activity from it, so extras such as the tab it opens on come
        // from the panel itself.
        Screens.click(panel, button)
        // Returns only once the preview is running, so a test's first tap never lands on a screen
        // still loading.
        return previewing(Screens.open(Screens.nextStarted(panel), PreviewActivity2::class.java))
    }

    private fun previewing(preview: PreviewActivity2): PreviewActivity2 {
        // Both sides must agree: the API's preview state alone can turn true while the loading
        // overlay is still shown.
        Screens.waitFor("the preview") { ProCameraApi.isPreviewing() && preview.viewModel.showLoading.get() == View.GONE }
        return preview
    }

    /**
     * Bit 1 of the camera's state; for example a state of 9 has bits 1 and 8 set, so this is true.
     */
    private fun cameraRecording() = camera.camState() and 1 != 0
    /**
     * Bit 16 of the camera's state, set only while a live stream runs.
     */
    private fun cameraLive() = camera.camState() and 16 != 0

    /** An option as the camera keeps it. */
    private fun option(name: String): Int = optionText(name).toInt()

    private fun optionText(name: String): String {
        // Filled by the subscription's success callback; the error callback does nothing, so a
        // failed read leaves it null and the wait below times out instead of returning.
        var value: String? = null
        // Takes the reply's "value" entry as text, so a boolean option reads as "false" and a
        // number as its digits for option to parse.
        ProCameraApi.getOptions(OptionsParam(name)).subscribe({ value = it.results!!.get("value").toString() }, {})
        Screens.waitFor("option $name") { value != null }
        return value!!
    }

    private fun text(preview: PreviewActivity2, id: Int) = preview.findViewById<TextView>(id).text.toString()

    private fun select(preview: PreviewActivity2, spinner: Int, item: String) {
        val view = preview.findViewById<Spinner>(spinner)
        // Picks the position by the item's label, so tests name modes as the screen shows them; a
        // label absent from the spinner makes first throw.
        view.setSelection((0 until view.count).first { view.getItemAtPosition(it).toString() == item })
        // Gives the spinner's selection callback and the bindings it drives time to run before the
        // test reads them.
        Screens.idleFor(100)
    }

    private fun tab(preview: PreviewActivity2, index: Int) {
        // The tab is chosen by position in layout_tab1, so index 1 and 2 depend on the order in
        // which the screen adds its tabs.
        preview.findViewById<TabLayout>(R.id.layout_tab1).getTabAt(index)!!.select()
        Screens.idleFor(100)
    }

    @Test
    fun opensOnEachTabByFromIdShowsThePreviewAndStopsItOnLeaving() {
        val panel = panel()
        // Reuses one panel across three openings, so each iteration must leave the camera idle
        // again before the next one clicks.
        for ((button, selected) in listOf(R.id.btn_photo to { p: PreviewActivity2 -> p.viewModel.takePhotoSelected.get() },
                R.id.btn_videos to { p: PreviewActivity2 -> p.viewModel.takeVideoSelected.get() },
                R.id.btn_live_streaming to { p: PreviewActivity2 -> p.viewModel.takeLiveSelected.get() })) {
            val preview = open(button, panel)
            assertTrue(selected(preview))
            // The start command must carry stitching settings, whatever the tab.
            assertTrue(camera.received("camera._startPreview").last().has("stiching"))

            // what the view's GL thread does once its surface has a size: the renderer plays the camera's preview stream
            val renderer = preview.findViewById<PanoramaView>(R.id.panoramaView).renderer
            // Without a surface size and a first frame the renderer starts no player, so the
            // isPlaying wait would never end.
            renderer.onRenderSurfaceSizeChanged(null, 800, 400)
            renderer.onRenderFrame(null)
            Screens.waitFor("the player") { renderer.textureHolder.playerDelegate.isPlaying }
            assertEquals("rtmp://${Screens.address}/live/preview", renderer.sourceManager.currentSource.data.toString())

            preview.onBackPressed()
            // Bit 8 clear means the camera stopped the preview; isFinishing means the screen also
            // closed.
            Screens.waitFor("the preview to stop") { camera.camState() and 8 == 0 && preview.isFinishing }
            // The next iteration opens through the panel, which waits for this idle state, so
            // ending here keeps iterations independent.
            Screens.waitFor("the camera idle") { ProCameraApi.isCameraIdle() }
        }
    }

    @Test
    fun aPhotoModeThenTheShutterTakesThePictureAndShowsItsThumbnail() {
        val preview = open(R.id.btn_photo)
        assertTrue(preview.viewModel.photoViewModel.modeEnabled.get()) // not locked before the first shot
        select(preview, R.id.sp_photo_mode, "Bracket")
        // The "Bracket" entry maps to photo mode 1 in the kept properties.
        assertEquals(1, CameraProperty2.photoMode)

        Screens.click(preview, R.id.iv_take)
        // Waits on the camera's file list, not on the screen, so the thumbnail check below can
        // look up the exact path the camera wrote.
        Screens.waitFor("the picture") { camera.filePaths().any { it.endsWith("thumbnail.jpg") } }
        assertTrue(camera.received("camera._takePicture").last().has("bracket"))
        // The first thumbnail is the only one, since this test takes a single picture.
        val thumb = camera.filePaths().first { it.endsWith("thumbnail.jpg") }
        // the thumbnail view loads the camera's file over its port 8000
        val iv = preview.findViewById<ImageView>(R.id.iv_thumb)
        Screens.waitFor("the thumbnail") { Screens.glideModel(iv) == "http://${Screens.address}:8000$thumb" }
        // The shutter is disabled while a picture is in progress; waiting here keeps the tab
        // changes below from racing the capture.
        Screens.waitFor("the shutter back") { preview.viewModel.takeEnabled.get() }
        // the video tab's first mode selection restarts the preview; the icons come back with it
        Screens.click(preview, R.id.iv_video)
        // received keeps every command since the test began, so the counts of 1, 2 and 3 restarts
        // here are cumulative.
        Screens.waitFor("the restart and the icons back") { camera.received("camera._restartPreview").isNotEmpty() && preview.findViewById<View>(R.id.iv_photo).isEnabled }
        // flat colour on (an ILOG restart), then back to photo: ILOG goes off with another restart, and the icons come back again
        preview.findViewById<android.widget.Switch>(R.id.sw_flat_color_mode).isChecked = true
        // Setting isChecked fires the switch's listener as a user toggle would.
        Screens.waitFor("the ILOG restart") { camera.received("camera._restartPreview").size == 2 && preview.findViewById<View>(R.id.iv_photo).isEnabled }
        Screens.click(preview, R.id.iv_photo)
        Screens.waitFor("the restart and the icons back") { camera.received("camera._restartPreview").size == 3 && preview.findViewById<View>(R.id.iv_photo).isEnabled }
    }

    @Test
    fun videoResolutionSpeedTestThenRecordingShowsItsTimeAndTheCameraIsBusy() {
        val preview = open(R.id.btn_videos)
        val resolutions = preview.findViewById<Spinner>(R.id.sp_video_single_lens_resolution)
        // Items read like a size followed by more text; substringBefore(" ") keeps only the
        // "widthxheight" part, compared with the recording request below.
        val resolution = resolutions.getItemAtPosition(resolutions.count - 1).toString().substringBefore(" ")
        // Checks that the content-type spinner shows "3D" exactly when the view model's content
        // mode is STEREO, and something else otherwise.
        assertEquals(preview.viewModel.videoViewModel.contentMode == StitchingOptions.Mode.STEREO, preview.findViewById<Spinner>(R.id.sp_video_content_type).selectedItem == "3D")
        select(preview, R.id.sp_video_single_lens_resolution, resolutions.getItemAtPosition(resolutions.count - 1).toString())

        // no speed test yet: the shutter offers it first
        Screens.click(preview, R.id.iv_take)
        // Without a passed speed test the first shutter press must not start a recording.
        assertFalse(cameraRecording())
        Screens.click(preview, R.id.btn_speed_test)
        Screens.waitFor("the speed test result") { text(preview, R.id.tv_storage_speed_test_result) == preview.getString(R.string.pro2_speed_test_success) }
        // Closes the speed test result so the shutter underneath can be clicked.
        Screens.click(preview, R.id.btn_storage_speed_test_result)

        Screens.click(preview, R.id.iv_take)
        Screens.waitFor("the recording") { cameraRecording() && ProCameraApi.isTakeRecording() }
        val origin = camera.received("camera._startRecording").last().getAsJsonObject("origin")
        // The last list item is the largest the spinner offers, and the recording request must
        // carry that width and height in its "origin" part.
        assertEquals(resolution, "${origin.get("width").asInt}x${origin.get("height").asInt}")
        // Comparing text works because the timestamp is zero-padded HH:MM:SS, so string order
        // equals time order; any time of two seconds or more ends the wait.
        Screens.waitFor("the elapsed time") { text(preview, R.id.tv_timestamp) >= "00:00:02" }

        // a template cannot be made while recording
        Screens.click(preview, R.id.btn_create)
        // Screens.texts collects the visible texts, so the busy tip counts as shown whichever view
        // or toast holds it.
        assertTrue(Screens.texts(preview).contains(preview.getString(R.string.camera_busy_tip)))

        Screens.click(preview, R.id.iv_take)
        // The shutter icon returns to the record drawable only when the screen has seen the
        // recording end.
        Screens.waitFor("the recording to stop") { !cameraRecording() && preview.viewModel.takeBackgroundRes.get() == R.drawable.btn_take_record }
        Screens.waitFor("the video's thumbnail") { Screens.showsVideoThumbnail(preview, camera) }
    }

    @Test
    fun liveFormatAndUrlThenStartLiveAndLeaveThroughTheExitDialog() {
        val preview = open(R.id.btn_live_streaming)
        select(preview, R.id.sp_live_format, "rtsp")
        // Selecting rtsp rewrites the shown URL to the camera's rtsp live path.
        assertEquals("rtsp://${Screens.address}/live/live", text(preview, R.id.tv_live_url_value))

        // a custom RTMP server: its URL is typed in the editor that the URL row opens
        select(preview, R.id.sp_live_mode, "Custom RTMP")
        Screens.click(preview, R.id.layout_live_streaming_url)
        val asked = Screens.nextStarted(preview)
        val editor = Screens.open(asked, EditLiveUrlActivity::class.java)
        editor.findViewById<EditText>(R.id.et_live_server).setText("rtmp://${Screens.address}/custom")
        editor.findViewById<EditText>(R.id.et_live_key).setText("key1")
        Screens.click(editor, R.id.btn_save_live_url)
        // Robolectric does not hand an activity result back on its own, so the editor's result
        // code is delivered to the preview by hand; the preview then reads the saved URL itself,
        // as no data intent is passed.
        shadowOf(preview).receiveResult(asked, shadowOf(editor).resultCode, null)
        // The custom URL is the server followed by "/" and the key.
        val url = "rtmp://${Screens.address}/custom/key1"
        Screens.waitFor("the custom URL") { text(preview, R.id.tv_live_url_value) == url }

        Screens.click(preview, R.id.iv_take)
        Screens.waitFor("the live") { cameraLive() && ProCameraApi.hasLiveState() }
        val stitching = camera.received("camera._startLive").last().getAsJsonObject("stiching")
        // The format chosen before the custom mode still applies, so the start request says rtsp
        // while its URL is the custom RTMP one.
        assertEquals("rtsp", stitching.get("format").asString)
        assertEquals(url, stitching.get("_liveUrl").asString)
        Screens.waitFor("the stop button") { preview.viewModel.takeBackgroundRes.get() == R.drawable.btn_take_live_stop }

        // leaving while live asks first; "exit and stop" ends the live, then the preview, then the screen
        preview.onBackPressed()
        // While live, back does not leave at once but shows the exit dialog.
        assertEquals(View.VISIBLE, preview.viewModel.showLivingDialog.get())
        Screens.click(preview, R.id.btn_live_exit_and_stop)
        // The mask 16 or 8 is 24, so both the live and the preview bits must be clear.
        Screens.waitFor("the live, the preview and the screen to end") { camera.camState() and (16 or 8) == 0 && preview.isFinishing }
    }

    @Test
    fun exposureImagePropertiesAndPreviewToolsReachTheCameraAndTheScreen() {
        val preview = open(R.id.btn_photo)
        tab(preview, 1)
        Screens.click(preview, R.id.iv_right_ev)
        // One step right from the default must move the camera's EV away from zero; the kept value
        // must then match what the camera holds.
        Screens.waitFor("the EV") { option("ev_bias") != 0 }
        assertEquals(option("ev_bias"), CameraProperty2.ev)

        tab(preview, 2)
        Screens.click(preview, R.id.iv_right_brightness)
        // One step right from zero brightness gives 1.
        Screens.waitFor("the brightness") { option("brightness") == 1 }
        assertEquals(1, CameraProperty2.brightness)

        Screens.click(preview, R.id.iv_antishake)
        // The stabilisation icon turns the option off, read back as the text "false".
        Screens.waitFor("the stabilisation") { optionText("stabilization") == "false" }
        Screens.click(preview, R.id.iv_histogram)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.chart).visibility)
        Screens.click(preview, R.id.iv_fullscreen)
        // Full screen hides both the toolbar and the histogram chart; the small-screen button
        // restores both, so the chart's earlier state is kept.
        assertEquals(View.GONE, preview.findViewById<View>(R.id.toolbar_preview).visibility)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.chart).visibility)
        Screens.click(preview, R.id.iv_small)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.toolbar_preview).visibility)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.chart).visibility)
    }

    @Test
    fun anErrorReplyToThePreviewShowsTheCamerasMessage() {
        val panel = panel()
        var off = false
        ProCameraApi.modulePowerOff().subscribe({ off = true }, {})
        // Powers the modules off before the screen opens, so the screen's first preview request
        // gets an error reply.
        Screens.waitFor("the modules off") { off }
        Screens.click(panel, R.id.btn_photo)
        val preview = Screens.open(Screens.nextStarted(panel), PreviewActivity2::class.java)
        Screens.waitFor("the error") { preview.viewModel.errorLiveData.value != null }
        // The description is the camera's own error text, shown to the user unchanged.
        assertEquals("the modules are powered off", preview.viewModel.errorLiveData.value!!.description)
        assertTrue(Screens.texts(preview).contains("the modules are powered off"))
        // After a failed start the shutter is left enabled, not stuck in a waiting state.
        assertTrue(preview.viewModel.takeEnabled.get())
    }

    @Test
    fun aMissingCardShowsTheTipAndDisablesTheShutter() {
        // The camera reports no card at that mount path from now on.
        camera.removeStorage("/mnt/tf3")
        val preview = open(R.id.btn_videos)
        // A fixed wait rather than a condition, so the screen has had time to act on the missing
        // card before both checks.
        Screens.idleFor(1500)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.tv_sd_card_tip).visibility)
        assertFalse(preview.findViewById<View>(R.id.iv_take).isEnabled)
    }

    @Test
    fun aTemplateFromTheQuickPanelReachesTheCameraAndItsListOpens() {
        val panel = panel()
        val cps = panel.initCps()
        // initCps gives the default curve points; a point 200 right and 200 above the second one
        // is put at index 2, bending the curve so the gamma sent below is not empty.
        cps.add(2, android.graphics.PointF(cps[1].x + 200, cps[1].y - 200))
        val controlPoints = GsonUtils.controlPoints2String(cps)
        val photo = Gson().toJson(Photo(Photo.General(0, delaySelection = 0), Exposure(0, wbSelection = 0),
                Property(7, 64, 64, 0), Curves(controlPoints, "[]")))
        val template = Template(null, "bright", photo, "{\"properties\":{\"len_param\":{\"shutter_value\":0}}}", 0, "Pro2")
        val dao = TemplateDatabase.getInstance(panel).templateDao()
        // The insert runs on its own thread and is joined, so the row exists before the screen
        // opens and the insert does not run on the main thread.
        Thread { dao.insertTemplate(template) }.apply { start() }.join()

        val preview = open(R.id.btn_photo, panel)
        Screens.click(preview, R.id.tv_template_name)
        val list = preview.findViewById<RecyclerView>(R.id.recyclerView)
        // The quick panel lists the one template saved above; its row is clicked once it appears.
        Screens.waitFor("the template list") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        Screens.waitFor("the template's brightness") { option("brightness") == 7 }
        assertEquals(7, CameraProperty2.brightness)
        // The applied template becomes the selected photo template and its curve points become the
        // kept ones.
        assertEquals(template.id, CameraProperty2.photoSelectedTemplateId)
        assertEquals(controlPoints, CameraProperty2.controlPoints)
        assertTrue(preview.findViewById<View>(R.id.iv_set_custom).hasOnClickListeners())
        // The curve is sent as a gamma-curve command whose data must not be empty.
        Screens.waitFor("the template's curve") { camera.received("camera._update_gamma_curve").lastOrNull()?.get("data")?.asString?.isNotEmpty() == true }

        Screens.click(preview, R.id.iv_setting_template)
        val next = Screens.nextStarted(preview)
        assertEquals(TemplateListActivity2::class.java.name, next.component!!.className)
        // The template list opens with type 0, the photo type that matches this template.
        assertEquals(0, next.getIntExtra("type", -1))
    }

    @Test
    fun aRestoredPreviewSendsTheKeptSettingsOnceItStarts() {
        // Set before the panel or screen exist, so the restored screen finds this value already
        // kept.
        CameraProperty2.brightness = 5
        val panel = panel()
        // Opened directly with from_id 0 and is_restore, as the system would restore it, not
        // through the panel's button.
        previewing(Screens.open(Intent(panel, PreviewActivity2::class.java).putExtra("from_id", 0).putExtra("is_restore", true),
                PreviewActivity2::class.java))
        Screens.waitFor("the kept brightness") { option("brightness") == 5 }
    }

    private fun count(preview: PreviewActivity2, id: Int): Int {
        // Counts every view in the window's tree with the given id, so a notice added twice counts
        // 2.
        fun walk(v: View): Int = (if (v.id == id) 1 else 0) + (if (v is android.view.ViewGroup) (0 until v.childCount).sumBy { walk(v.getChildAt(it)) } else 0)
        // Starting from the decor view also reaches views added on top of the content, such as
        // notices.
        return walk(preview.window.decorView)
    }

    @Test
    fun aLiveSavingItsOriginWarnsOnceOfSlowStorageAndALostLinkShowsReconnecting() {
        // Set before opening, so the live starts with saving of the origin on.
        CameraProperty2.liveSaveOrigin = true
        val preview = open(R.id.btn_live_streaming)
        Screens.click(preview, R.id.btn_speed_test)
        Screens.waitFor("the speed test result") { text(preview, R.id.tv_storage_speed_test_result) == preview.getString(R.string.pro2_speed_test_success) }
        Screens.click(preview, R.id.btn_storage_speed_test_result)
        Screens.click(preview, R.id.iv_take)
        Screens.waitFor("the live") { cameraLive() && ProCameraApi.hasLiveState() }
        // the camera's state shows no writing (bit 1) while the live saves its origin: the notice, once per live
        Screens.waitFor("the slow storage notice") { count(preview, R.id.btn_live_too_slow_got_it) == 1 }
        // Waits past further camera polls; the count must still be 1, so the notice is not added
        // again on each poll.
        Screens.idleFor(1500)
        assertEquals(1, count(preview, R.id.btn_live_too_slow_got_it))

        val reconnecting = preview.getString(R.string.live_reconnecting)
        // Read before the link drops, so the check below proves the time kept counting after the
        // reconnect.
        val before = text(preview, R.id.tv_timestamp)
        camera.liveLinkDown(true)
        Screens.waitFor("reconnecting") { text(preview, R.id.tv_timestamp) == reconnecting }
        camera.liveLinkDown(false)
        // String order equals time order for zero-padded HH:MM:SS, so a later time is also a
        // greater string.
        Screens.waitFor("the live back, its time going on") { text(preview, R.id.tv_timestamp).let { it != reconnecting && it > before } }
        assertEquals(R.drawable.btn_take_live_stop, preview.viewModel.takeBackgroundRes.get())
    }

    @Test
    fun anOlderCameraRomHidesHdrVideoAndBracketStitchingAndSendsNone() {
        // Setting the older ROM version before opening, and turning optical flow on, checks that
        // the ROM, not the kept setting, decides what is shown and sent.
        camera.setRom("1.0.9")
        CameraProperty2.opticalFlow = true
        val preview = open(R.id.btn_photo)
        // Checked on the photo tab, where the video view model's entries are already built.
        assertFalse(preview.viewModel.videoViewModel.modeEntries.contains(preview.getString(R.string.hdr_video)))
        select(preview, R.id.sp_photo_mode, "Bracket")
        assertEquals(View.GONE, preview.viewModel.photoViewModel.showOpticalFlow.get())
        Screens.click(preview, R.id.iv_take)
        Screens.waitFor("the picture") { camera.received("camera._takePicture").isNotEmpty() }
        // Although optical flow is on, the request carries no stitching settings at all.
        assertFalse(camera.received("camera._takePicture").last().has("stiching"))
        Screens.waitFor("the shutter back") { preview.viewModel.takeEnabled.get() }
    }

    @Test
    fun aBracketEvStepFromItsSliderReachesTheCameraAsTheSpanAroundZero() {
        val preview = open(R.id.btn_photo)
        select(preview, R.id.sp_photo_mode, "Bracket")
        // what the step slider reports on a drag to 21/32 EV: shown as 0.7 EV, sent as 22/32 either side of zero
        preview.viewModel.photoViewModel.progressChangeListener.onProgressChanged(null, 21, true)
        Screens.click(preview, R.id.iv_take)
        Screens.waitFor("the picture") { camera.received("camera._takePicture").isNotEmpty() }
        val bracket = camera.received("camera._takePicture").last().getAsJsonObject("bracket")
        // The expected span is symmetric: the shown step rounded to 0.7 EV, times 32 per EV is
        // 22.4, sent as -22 and 22.
        assertEquals(-22, bracket.get("min_ev").asInt)
        assertEquals(22, bracket.get("max_ev").asInt)
        // Waiting for the shutter to come back lets the capture finish before the camera is
        // released.
        Screens.waitFor("the shutter back") { preview.viewModel.takeEnabled.get() }
    }
}
