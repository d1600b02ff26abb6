package com.melsatra.pro.component

import android.view.View
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device settings: a switch sets the camera's system setting once the camera's settings are read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class DeviceSettingActivityTest {

    @Test
    fun theLedSwitchTurnsTheCamerasLightOn() {
        val camera = CameraServer.start("pro2", Screens.address)
        try {
            val panel = Screens.connect()
            Screens.click(panel, R.id.btn_settings)
            val settings = Screens.open(Screens.nextStarted(panel), DeviceSettingActivity::class.java)
            Screens.idleFor(1500)
            settings.findViewById<View>(R.id.sw_led).performClick()

            var lightOn = -1
            Screens.waitFor("the camera's LED setting") {
                ProCameraApi.getSysSetting().subscribe({ lightOn = it.results!!.get("light_on").asInt }, {})
                Screens.idleFor(100)
                lightOn == 1
            }
            assertEquals(1, lightOn)
            Screens.disconnect(panel)
        } finally {
            Screens.release(camera)
        }
    }
}
