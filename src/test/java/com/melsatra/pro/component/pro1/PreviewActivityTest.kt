/*
 * Drives the preview activity under Robolectric against a CameraServer started for each test,
 * checking both the requests the camera logs and the screen's views and view-model fields. Each
 * test connects the control panel and opens the preview through one of its buttons with open,
 * which returns only once the camera's state and the screen agree that the preview runs. The tests
 * then act through helpers that pick spinner and wheel items, send taps and press the shutter.
 * Results are read back from camera.received(name), the per-name lists of logged requests, and
 * from CameraProperty, whose values the tests also set by hand to feed a restored screen. Every
 * assertion on asynchronous camera traffic follows a Screens.waitFor on the condition it needs.
 */
package com.melsatra.pro.component.pro1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melsatra.insta360.sdk.render.view.PanoramaView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.component.Screens
import com.melsatra.pro.utils.GsonUtils
import com.melsatra.pro.viewmodel.pro1.PreviewViewModel
import com.melsatra.pro.widget.CatmullRomView
import com.melsatra.pro.widget.HorizontalProgressWheelView
import com.melsatra.stub.camera.CameraServer
import com.melsatra.template.Curves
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The pro camera's preview screen (with its rendering and templates) against the stand-in camera,
 * reached from the control panel: what the camera receives and what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class PreviewActivityTest {

    /**
     * A new server for each test, released in stopCamera; every check on what the camera received
     * reads its logs.
     */
    private lateinit var camera: CameraServer
    /**
     * The control panel from Screens.connect: open clicks its buttons, and the restore test builds
     * its intent from it.
     */
    private lateinit var panel: Activity

    @Before
    fun startCamera() {
        // Started before Screens.connect, and at the same Screens.address that the preview's
        // stream URLs are checked against.
        camera = CameraServer.start("pro", Screens.address)
        PreviewViewModel.isTaking = false // one process, one screen session: no take is pending at start
        panel = Screens.connect()
    }

    @After
    fun stopCamera() {
        // Runs after every test, failing ones included, so no server outlives its test.
        Screens.release(camera)
    }

    /** Opens the preview from the panel's photo / videos / live button and waits until the camera previews. */
    private fun open(button: Int): ActivityController<PreviewActivity> {
        // the state the app polled in an earlier session is gone once it polls this camera
        Screens.waitFor("the camera's state") { ProCameraApi.isCameraIdle() || camera.camState() != 0 }
        // The click makes the panel start the preview, and Screens.nextStarted hands back that
        // intent, so the activity is built with the extras the panel chose for this button.
        Screens.click(panel, button)
        // setup() takes the activity through create, start and resume, as a launch would.
        val controller = Robolectric.buildActivity(PreviewActivity::class.java, Screens.nextStarted(panel)).setup()
        // Both must hold: bit 8 set in the camera's state and the loading overlay gone, so callers
        // never act on a screen still loading.
        Screens.waitFor("the preview") { camera.camState() and 8 != 0 && controller.get().viewModel.showLoading.get() == View.GONE }
        return controller
    }

    /**
     * Null when no request of that name has arrived yet; callers use !! on it only after waiting
     * for one.
     */
    private fun last(name: String): JsonObject? = camera.received(name).lastOrNull()

    private fun select(screen: Activity, spinner: Int, item: String) {
        val view = screen.findViewById<Spinner>(spinner)
        // first throws when no item's text matches, so a renamed option fails the test here rather
        // than selecting something else.
        val position = (0 until view.adapter.count).first { view.adapter.getItem(it).toString() == item }
        view.setSelection(position)
        // The listener is called directly, with a null view, so the screen's handling runs at once
        // instead of whenever the spinner would report the change.
        view.onItemSelectedListener?.onItemSelected(view, null, position, position.toLong())
        // Lets the work the selection started run before the test's next step.
        Screens.idleFor(100)
    }

    private fun wheel(screen: Activity, id: Int, item: String) {
        val view = screen.findViewById<HorizontalProgressWheelView>(id)
        // indexOf gives -1 for an item not on the wheel, and that -1 is passed on unchanged; the
        // !! throws if the wheel has no listener.
        view.onWheelItemSelectedListener!!.onWheelItemSelected(view, view.getItems().indexOf(item))
    }

    private fun touch(view: View, x: Float, y: Float) {
        // One timestamp for both events, and the same point for down and up, so the view sees a
        // single tap at (x, y).
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /**
     * The same button starts and stops recording and live, as the tests below press it twice.
     */
    private fun take(screen: PreviewActivity) = Screens.click(screen, R.id.iv_take)

    @Test
    fun opensOnTheTabOfItsFromIdPlaysThePreviewAndStopsItOnLeaving() {
        // The list index is the expected from-id: photo 0, videos 1, live streaming 2.
        val tabs = listOf(R.id.btn_photo to R.string.photo, R.id.btn_videos to R.string.record, R.id.btn_live_streaming to R.string.live_streaming)
        tabs.forEachIndexed { fromId, (button, title) ->
            val controller = open(button)
            val screen = controller.get()
            assertEquals(fromId, PreviewViewModel.currentIconPosition)
            // For fromId 1 the expected list is [false, true, false], so only iv_video may be
            // selected.
            assertEquals(listOf(0, 1, 2).map { it == fromId }, listOf(R.id.iv_photo, R.id.iv_video, R.id.iv_live).map { screen.findViewById<View>(it).isSelected })
            assertTrue(Screens.texts(screen).contains(screen.getString(title)))

            // what the panorama view's GL thread does once its surface has a size (there is no EGL here)
            val renderer = screen.findViewById<PanoramaView>(R.id.panoramaView).renderer
            renderer.onRenderSurfaceSizeChanged(null, 800, 400)
            val player = renderer.textureHolder.playerDelegate
            // Each poll renders one frame by hand, since nothing else drives frames here, until
            // the player reports it is playing.
            Screens.waitFor("the preview picture") { renderer.onRenderFrame(null); player.isPlaying }
            // The preview is pulled from the server's own address on the /live/preview path.
            assertEquals("rtmp://${Screens.address}/live/preview", renderer.sourceManager.currentSource.data)

            // Leaving the preview must clear bit 8 once the screen is finishing.
            screen.onBackPressed()
            Screens.waitFor("the preview's end") { screen.isFinishing }
            assertEquals(0, camera.camState() and 8)
            // The player is only checked after destroy, so stopping playback is tied to the end of
            // the lifecycle, not to the back press.
            controller.pause().stop().destroy()
            assertFalse(player.isPlaying)
        }
        // The server logs across the whole loop, so three tabs must give exactly three starts and
        // three stops: a reopened preview may not send extra requests.
        assertEquals(3, camera.received("camera._startPreview").size)
        assertEquals(3, camera.received("camera._stopPreview").size)
    }

    @Test
    fun aPictureInTheChosenModeIsTakenAndItsThumbnailShown() {
        val screen = open(R.id.btn_photo).get()
        select(screen, R.id.sp_photo_mode, "Burst")
        // Choosing Burst stores 3 in CameraProperty.photoMode before any shot is taken.
        assertEquals(3, CameraProperty.photoMode)
        take(screen)
        Screens.waitFor("the shot") { last("camera._takePicture") != null }
        // The shot's request carries a burst object whose count is 10.
        assertEquals(10, last("camera._takePicture")!!.getAsJsonObject("burst")["count"].asInt)
        // once the camera is back in preview the screen looks up the newest shot for its thumbnail
        Screens.waitFor("the thumbnail") { camera.filePaths().isNotEmpty() && camera.received("camera.listFiles").isNotEmpty() }
        // The file listing that follows the shot asks for /mnt/sdcard.
        assertEquals("/mnt/sdcard", last("camera.listFiles")!!["path"].asString)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_thumb).visibility)
        // The shutter comes back last, after the thumbnail has been shown.
        Screens.waitFor("the shutter") { screen.viewModel.takeEnabled.get() }
    }

    @Test
    fun recordingWaitsForTheStorageSpeedTestThenShowsItsTimeAndStops() {
        val screen = open(R.id.btn_videos).get()
        // The option's text comes from the resources, so it matches the spinner item in any
        // locale.
        select(screen, R.id.sp_video_mode, screen.getString(R.string.high_fps))
        take(screen)
        // the card was never tested: the screen asks for the speed test first
        assertEquals(View.VISIBLE, screen.viewModel.showStorageSpeedTest.get())
        // Starting the test and dismissing its success message do not record; only the second
        // shutter press does.
        Screens.click(screen, R.id.btn_speed_test)
        Screens.waitFor("the speed test") { screen.viewModel.showStorageSpeedTestSuccess.get() == View.VISIBLE }
        Screens.click(screen, R.id.btn_storage_speed_test_success)
        take(screen)
        // Bit 1 set, an elapsed time still inside its first ten seconds (it starts with "00:00:0")
        // and the time left shown.
        Screens.waitFor("the elapsed time and the time left") { camera.camState() and 1 != 0 && screen.viewModel.timestamp.get()?.startsWith("00:00:0") == true && screen.viewModel.showLeftTimestamp.get() }
        assertEquals(120, last("camera._startRecording")!!.getAsJsonObject("origin")["framerate"].asInt) // high frame rate
        assertTrue(Screens.texts(screen).contains(screen.viewModel.timestamp.get()))
        // busy recording: no template can be made
        Screens.click(screen, R.id.iv_plus_template)
        // The refusal appears as the busy tip's text, not as a new screen.
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.camera_busy_tip)))
        take(screen)
        // The stop is complete once bit 1 is clear and the shutter shows its record drawable
        // again.
        Screens.waitFor("the recording's end") { camera.camState() and 1 == 0 && screen.viewModel.takeBackgroundRes.get() == R.drawable.btn_take_record }
        // isShown is false when the view or any ancestor is hidden.
        assertFalse(screen.findViewById<View>(R.id.tv_timestamp).isShown)
        Screens.waitFor("the video's thumbnail") {
            screen.findViewById<View>(R.id.iv_thumb).visibility == View.VISIBLE && Screens.showsVideoThumbnail(screen, camera)
        }
    }

    @Test
    fun liveStartsWithTheChosenFormatAndTheExitDialogStopsIt() {
        val controller = open(R.id.btn_live_streaming)
        val screen = controller.get()
        select(screen, R.id.sp_live_format, "rtsp") // the middle one: the screen lists the camera's formats reversed
        take(screen)
        Screens.waitFor("the live") { ProCameraApi.isLiveMask() && screen.viewModel.takeBackgroundRes.get() == R.drawable.btn_take_live_stop }
        // The live goes to the server's address on the /live/live path, and the screen shows that
        // URL.
        val url = "rtsp://${Screens.address}/live/live"
        // The key is spelled "stiching" in the request, and the lookup must match it exactly.
        val stitching = last("camera._startLive")!!.getAsJsonObject("stiching")
        assertEquals("rtsp", stitching["format"].asString)
        assertEquals(url, stitching["_liveUrl"].asString)
        assertTrue(Screens.texts(screen).contains(url))
        screen.onBackPressed()
        // During a live, back does not leave; it opens the exit dialog instead.
        assertEquals(View.VISIBLE, screen.viewModel.showLivingDialog.get())
        Screens.click(screen, R.id.btn_live_exit_and_stop)
        Screens.waitFor("the exit") { screen.isFinishing }
        // Exiting through the dialog must clear both bit 16 and bit 8.
        assertEquals(0, camera.camState() and (16 or 8))
    }

    @Test
    fun aLiveTemplateIsMadeAfterTheLowestFlatStitchResolutionAndTheCubeProjection() {
        val screen = open(R.id.btn_live_streaming).get()
        select(screen, R.id.sp_live_stitch_resolution, "1440x720") // the last of the flat list's seven
        val projection = screen.findViewById<Spinner>(R.id.sp_live_projection)
        // Picked by position, not by text, as item 1 of the projection list.
        select(screen, R.id.sp_live_projection, projection.adapter.getItem(1).toString()) // cube: five stitch resolutions
        Screens.click(screen, R.id.iv_plus_template)
        // Only the component started is checked, not the template's contents.
        assertEquals(TemplateOpActivity::class.java.name, Screens.nextStarted(screen).component!!.className)
    }

    @Test
    fun aVideoTemplateIsMadeAfterTheLowestStitchResolutionThenStitchingOffAnd3D() {
        val screen = open(R.id.btn_videos).get()
        screen.findViewById<View>(R.id.sw_real_time_stitching).performClick() // on: the stitch row shows
        // Gives the shown stitch row time to settle before its spinner is used.
        Screens.idleFor(100)
        select(screen, R.id.sp_video_stitch_resolution, "1920x1080") // the last of the pano list's three
        screen.findViewById<View>(R.id.sw_real_time_stitching).performClick() // off: the stitch row hides
        select(screen, R.id.sp_video_content_type, "3D")
        select(screen, R.id.sp_video_single_lens_resolution, "1920x1440 30fps") // the hidden stitch list becomes 3D's one
        Screens.click(screen, R.id.iv_plus_template)
        assertEquals(TemplateOpActivity::class.java.name, Screens.nextStarted(screen).component!!.className)
    }

    @Test
    fun aLiveWhoseLinkDropsShowsReconnectingInPlaceOfItsTimeUntilItIsBack() {
        val screen = open(R.id.btn_live_streaming).get()
        take(screen)
        val vm = screen.viewModel
        // startTimer true means the live's clock is running.
        Screens.waitFor("the live's time") { vm.liveStreamViewModel.startTimer }
        // The camera now reports the live's link as down, until it is told otherwise below.
        camera.liveLinkDown(true)
        val reconnecting = screen.getString(R.string.live_reconnecting)
        // The reconnecting text takes the timestamp's place and the clock stops.
        Screens.waitFor("the reconnecting") { vm.timestamp.get() == reconnecting && !vm.liveStreamViewModel.startTimer }
        assertTrue(Screens.texts(screen).contains(reconnecting))
        camera.liveLinkDown(false)
        Screens.waitFor("the live's time back") { vm.liveStreamViewModel.startTimer && vm.timestamp.get() != reconnecting }
        // A plain string comparison, which orders correctly only while both sides are same-width
        // digit times such as "00:00:07".
        assertTrue(vm.timestamp.get()!! > "00:00:00") // it goes on from the live's start
    }

    @Test
    fun exposureImageAndCurvesReachTheCameraAndAreKept() {
        val screen = open(R.id.btn_photo).get()
        select(screen, R.id.sp_exposure_mode, screen.getString(R.string.manual))
        // Switching to manual exposure sends the aaa_mode property first.
        Screens.waitFor("the manual mode") { camera.received("camera._setOptions").any { it["property"].asString == "aaa_mode" } }
        wheel(screen, R.id.wv_iso, "400")
        Screens.waitFor("the ISO") { camera.received("camera._setOptions").any { it["property"].asString == "iso_value" } }
        // The value the camera actually received is compared with CameraProperty.iso, so the test
        // does not depend on how the wheel item "400" maps to it.
        val iso = camera.received("camera._setOptions").last { it["property"].asString == "iso_value" }["value"].asInt
        assertEquals(iso, CameraProperty.iso)

        val brightness = screen.findViewById<View>(R.id.sb_brightness)
        // A tap at the seek bar's left padding edge, its start, which must set brightness to -255.
        touch(brightness, brightness.paddingLeft.toFloat(), 1f)
        Screens.waitFor("the brightness") { camera.received("camera._setOptions").any { it["property"].asString == "brightness" } }
        assertEquals(-255, CameraProperty.brightness)

        val curves = screen.findViewById<CatmullRomView>(R.id.curves_chart)
        // A tap at the middle of the curve area adds a control point there.
        touch(curves, curves.curvesWidth / 2, curves.curvesHeight / 2)
        curves.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))) // the frame that reports the new point
        Screens.waitFor("the curve") { camera.received("camera._update_gamma_curve").isNotEmpty() }
        // The curve sent to the camera and the one kept in CameraProperty.gamma must be the same
        // string.
        assertEquals(CameraProperty.gamma, last("camera._update_gamma_curve")!!["data"].asString)
        assertEquals(screen.getString(R.string.curves_tips_raw_flat_colour), screen.findViewById<TextView>(R.id.tv_curves_tips).text.toString())
    }

    @Test
    fun aSpeedTestRefusedForAMissingCardIsShownAndTheShutterWaitsForACard() {
        val screen = open(R.id.btn_videos).get()
        take(screen)
        assertEquals(View.VISIBLE, screen.viewModel.showStorageSpeedTest.get())
        // Both storage paths are removed after the prompt is shown, so the speed test finds no
        // device.
        camera.removeStorage("/mnt/sdcard")
        camera.removeStorage("/mnt/usb")
        Screens.click(screen, R.id.btn_speed_test)
        // The camera's refusal reaches the view model as an error with this description.
        Screens.waitFor("the refusal") { screen.viewModel.errorLiveData.value?.description == "no storage device" }
        Screens.waitFor("the missing card") { !screen.viewModel.hasSdCard.get() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_sd_card_tip).visibility)
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.sd_card_tip)))
        // With no card, the shutter stays disabled.
        assertFalse(screen.viewModel.takeEnabled.get())
    }

    @Test
    fun stabilisationFullScreenAndHistogramToggle() {
        val screen = open(R.id.btn_photo).get()
        // Waits until the screen has read the stabilisation state, then idles so that reply is
        // applied before the first click toggles it.
        Screens.waitFor("the stabilisation state") { camera.received("camera._getOptions").any { it["property"].asString == "stabilization" } }
        Screens.idleFor(300)
        Screens.click(screen, R.id.iv_antishake)
        Screens.waitFor("the stabilisation") { last("camera._setOptions")?.get("property")?.asString == "stabilization" }
        // Whatever the first click sent, the second click must send the opposite value.
        val sent = last("camera._setOptions")!!["value"].asBoolean
        Screens.click(screen, R.id.iv_antishake)
        Screens.waitFor("the stabilisation back") { last("camera._setOptions")!!["value"].asBoolean != sent }

        // Full screen hides the toolbar and shows iv_small, the way back.
        Screens.click(screen, R.id.iv_fullscreen)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.toolbar_preview).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_small).visibility)
        Screens.click(screen, R.id.iv_small)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.toolbar_preview).visibility)

        // The histogram button toggles the chart between VISIBLE and GONE.
        Screens.click(screen, R.id.iv_histogram)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.chart).visibility)
        Screens.click(screen, R.id.iv_histogram)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.chart).visibility)
    }

    /** A photo template of the screen's own making, whose image property differs from the camera's. */
    private fun saveTemplate(screen: PreviewActivity, name: String, brightness: Int): Template {
        val vm = screen.viewModel
        val chart = screen.findViewById<CatmullRomView>(R.id.curves_chart)
        // The curves come from the chart's current control points and undo history, so they match
        // what the screen itself holds.
        val curves = Curves(GsonUtils.controlPoints2String(chart.mControlPoints), chart.undoHistory)
        // Only the brightness is chosen by the caller; the other image values are fixed.
        val photo = vm.photoViewModel.createPhoto(vm.exposureViewModel.createExposure(), Property(brightness, 64, 64, 3), curves)
        val template = Template(null, name, Gson().toJson(photo), """{"properties":{"len_param":{"shutter_value":0}}}""", 0)
        val dao = TemplateDatabase.getInstance(screen).templateDao()
        // Runs on a worker thread and join() blocks until it is done; deleting first leaves
        // exactly one template in the table.
        Thread { dao.deleteAllTemplates(); dao.insertTemplate(template) }.apply { start(); join() }
        return template
    }

    @Test
    fun aTemplatePickedInTheQuickPanelReachesTheCameraAndTheListScreenIsReached() {
        val screen = open(R.id.btn_photo).get()
        val template = saveTemplate(screen, "Night", 40)
        // Opens the quick template panel with its list.
        Screens.click(screen, R.id.tv_template_name)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Screens.waitFor("the templates") { list.adapter!!.itemCount == 1 }
        // Measured and laid out by hand, so the list creates its first item's view holder and the
        // lookup below is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 800)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking the template sends its brightness, 40, to the camera.
        Screens.waitFor("the template's brightness") { camera.received("camera._setOptions").any { it["property"].asString == "brightness" && it["value"].asInt == 40 } }
        assertEquals(40, CameraProperty.brightness)
        assertEquals(template.id, CameraProperty.photoSelectedTemplateId)

        // The settings icon leads to the template list screen.
        Screens.click(screen, R.id.iv_setting_template)
        assertEquals(TemplateListActivity::class.java.name, Screens.nextStarted(screen).component!!.className)
    }

    @Test
    fun aRestoredPreviewSendsTheKeptSettingsAndNamesItsTemplate() {
        // The first preview is opened and left at once; its activity still serves to reach the
        // template database.
        val first = open(R.id.btn_photo).apply { get().onBackPressed() }
        val template = saveTemplate(first.get(), "Dusk", 0)
        // Waits for the first screen to finish, bit 8 to clear and the camera to be idle.
        Screens.waitFor("the first preview's end") { first.get().isFinishing && camera.camState() and 8 == 0 && ProCameraApi.isCameraIdle() }
        // destroyed as the app would (Robolectric does not), so the image parameters it asked for at its start cannot overwrite the kept ones
        first.pause().stop().destroy()
        // Values a restored session finds kept, set before the new screen starts.
        CameraProperty.brightness = 30
        CameraProperty.photoSelectedTemplateId = template.id
        // from_id 0 opens the photo tab; is_restore marks the screen as restored.
        val intent = Intent(panel, PreviewActivity::class.java).putExtra("from_id", 0).putExtra("is_restore", true)
        val screen = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        // The restored screen sends the kept brightness, 30.
        Screens.waitFor("the kept brightness") { camera.received("camera._setOptions").any { it["property"].asString == "brightness" && it["value"].asInt == 30 } }
        // The template's name is found from the kept id alone.
        Screens.waitFor("the template's name") { screen.findViewById<TextView>(R.id.tv_template_name).text == "Dusk" }
    }
}
