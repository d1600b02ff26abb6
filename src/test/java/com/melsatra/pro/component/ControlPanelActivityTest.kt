package com.melsatra.pro.component

import android.view.View
import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.pro1.AlbumActivity
import com.melsatra.pro.component.pro1.ControlPanelActivity
import com.melsatra.pro.component.pro1.PreviewActivity
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.stub.camera.CameraServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The control panel of a pro camera: where each button leads, the shutdown, restore and disconnect dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class ControlPanelActivityTest {

    private lateinit var camera: CameraServer

    @Before
    fun startCamera() {
        camera = CameraServer.start("pro", Screens.address)
    }

    @After
    fun stopCamera() {
        Screens.release(camera)
    }

    @Test
    fun buttonsOpenTheFamilysScreensAndShutdownPowersTheCameraOff() {
        val panel = Screens.connect()
        assertTrue(panel is ControlPanelActivity)
        // Photo, videos and live streaming all open PreviewActivity and differ only in from_id: 0,
        // 1 and 2.
        listOf(R.id.btn_photo to 0, R.id.btn_videos to 1, R.id.btn_live_streaming to 2).forEach { (button, fromId) ->
            Screens.click(panel, button)
            val preview = Screens.nextStarted(panel)
            assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
            assertEquals(fromId, preview.getIntExtra("from_id", -1))
            // The default of true means this only passes if the panel explicitly sends is_restore
            // as false.
            assertFalse(preview.getBooleanExtra("is_restore", true))
        }
        mapOf(R.id.btn_storage to AlbumActivity::class.java, R.id.btn_settings to DeviceSettingActivity::class.java,
                R.id.btn_calibration to CalibrationActivity::class.java).forEach { (button, screen) ->
            Screens.click(panel, button)
            assertEquals(screen.name, Screens.nextStarted(panel).component!!.className)
        }

        // The disconnect icon shows the dialog that holds the shutdown and disconnect buttons.
        Screens.click(panel, R.id.iv_disconnect)
        Screens.click(panel, R.id.btn_shutdown)
        // The server reports being powered off; the panel finishes, and the lost connection is
        // noticed afterwards.
        Screens.waitFor("the shutdown") { camera.poweredOff() }
        assertTrue(panel.isFinishing)
        Screens.waitFor("the lost connection") { !ProCamera.isConnected() }
    }

    @Test
    fun aCameraFoundLiveOffersRestoreAndDisconnectStopsTheLiveFirst() {
        // an earlier session left the camera streaming live
        val earlier = Screens.connect()
        Screens.await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam()))
        Screens.await(ProCameraApi.startLive(LiveParam.Factory.aerialParam(20000, "flat", null)))
        Screens.release(null)
        earlier.finish()
        ProCameraApi.setCameraState(0) // no polled state yet, as in a new process

        // MainActivity connects on its own, and the panel it starts is picked up from its next
        // started intent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val panel = Screens.open(Screens.nextStarted(main), ControlPanelActivity::class.java)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.dialog_restore).visibility)
        Screens.click(panel, R.id.btn_restore) // before the first poll (a second after the connect)
        val preview = Screens.nextStarted(panel)
        // from_id 2 is the live streaming entry, as in the button mapping of the first test.
        assertEquals(2, preview.getIntExtra("from_id", -1))
        assertTrue(preview.getBooleanExtra("is_restore", false))

        // The disconnect stops the live stream only once the poll has reported it, so the test
        // waits for the polled state first.
        Screens.waitFor("the polled live state") { ProCameraApi.hasLiveState() }
        Screens.click(panel, R.id.iv_disconnect)
        Screens.click(panel, R.id.btn_disconnect)
        Screens.waitFor("the disconnect") { !ProCamera.isConnected() }
        assertEquals(0, camera.camState()) // live, then preview, stopped before the disconnect
        assertTrue(panel.isFinishing)
        assertEquals(main.getString(R.string.camera_disconnected), main.findViewById<TextView>(R.id.tv_connect_state).text.toString())
    }
}
