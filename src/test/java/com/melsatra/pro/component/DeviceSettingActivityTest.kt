package com.melsatra.pro.component

import android.view.View
import android.widget.Spinner
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.stub.camera.CameraServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device settings: a setting reaches the camera's system settings once the camera's settings are read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class DeviceSettingActivityTest {

    private var camera: CameraServer? = null

    @After
    fun release() = Screens.release(camera)

    private fun openSettings(machine: String): DeviceSettingActivity {
        camera = CameraServer.start(machine, Screens.address)
        val panel = Screens.connect()
        Screens.click(panel, R.id.btn_settings)
        val settings = Screens.open(Screens.nextStarted(panel), DeviceSettingActivity::class.java)
        // Gives the screen time to read the camera's settings. A setting only reaches the camera
        // once that read is done.
        Screens.idleFor(1500)
        return settings
    }

    private fun waitForSetting(key: String, value: Int) {
        // Stays -1 until the first answer, so the wait cannot pass on a value that was never read.
        var now = -1
        Screens.waitFor("the camera's $key at $value") {
            // Each poll sends a new request. A failed one is ignored, leaves the last value and is
            // retried on the next poll.
            ProCameraApi.getSysSetting().subscribe({ now = it.results!!.get(key).asInt }, {})
            Screens.idleFor(100)
            now == value
        }
    }

    @Test
    fun theLedSwitchTurnsTheCamerasLightOn() {
        val settings = openSettings("pro2")
        settings.findViewById<View>(R.id.sw_led).performClick()
        waitForSetting("light_on", 1)
        // spatial audio, then the factory settings: the spinner shows the camera's audio type again
        val audio = settings.findViewById<Spinner>(R.id.sp_audio_type)
        // Position 2 is spatial audio, read back as aud_spatial 1.
        audio.setSelection(2)
        waitForSetting("aud_spatial", 1)
        Screens.click(settings, R.id.btn_reset_to_factory)
        Screens.waitFor("the camera's audio type, off, after the reset") { audio.selectedItemPosition == 0 }
    }

    @Test
    fun theFanLevelIsSetAndItsRecordingTimeShown() {
        // (the manifest's Channel meta-data is Titan_GooglePlay: the fan level row is shown)
        val settings = openSettings("titan")
        // Position 2 is expected as fan_level 2 on the camera.
        settings.findViewById<Spinner>(R.id.sp_fan_level).setSelection(2)
        waitForSetting("fan_level", 2)
        // the stand-in's fl_map: 90 minutes at level 2
        assertTrue(Screens.texts(settings).contains(settings.getString(R.string.fan_level_tip, 90)))
    }
}
