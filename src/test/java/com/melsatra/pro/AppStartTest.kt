package com.melsatra.pro

import android.content.Intent
import android.widget.TextView
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.CalibrationActivity
import com.melsatra.pro.component.DeviceSettingActivity
import com.melsatra.pro.component.MainActivity
import com.melsatra.pro.component.QrCodeActivity
import com.melsatra.pro.component.Screens
import com.melsatra.pro.component.base.BaseAlbumActivity
import com.melsatra.pro.component.base.BaseControlPanelActivity
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The start: the stand-in camera (family from -Dcamera.machine, pro2 by default) and the stand-in web
 * service run on 127.0.0.1, the `host` and `web_service` preferences point at them (StandInApplication)
 * and the app starts from its
 * launcher: it connects, reaches the control panel of the family and each hub screen, printing
 * what each screen shows, then disconnects.
 *   mvn -B -o test -Dtest=AppStartTest -Dcamera.machine=pro2 -Dstandin.camera.address=127.0.0.1   (pro, pro2 or titan)
 * (without -Dstandin.camera.address, a loopback address of its own, as the other tests take).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class AppStartTest {

    @Test
    fun startsFromTheLauncherAndReachesTheHubScreens() {
        val machine = System.getProperty("camera.machine", "pro2")
        val camera = CameraServer.start(machine, Screens.address)
        try {
            val app = RuntimeEnvironment.getApplication()
            // The !! fails if the manifest declares no launcher activity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            assertEquals(MainActivity::class.java.name, launch.component!!.className)

            val main = Screens.open(launch, MainActivity::class.java)
            // MainActivity starts the panel itself once it connects. The panel class depends on
            // the family, so it is taken from the intent.
            val panelIntent = Screens.nextStarted(main)
            Screens.print(main)
            // ProCamera.machine is known only after connecting, so this also checks that the
            // connect happened.
            assertEquals(machine, ProCamera.machine)
            @Suppress("UNCHECKED_CAST")
            val panel = Screens.open(panelIntent, Class.forName(panelIntent.component!!.className) as Class<BaseControlPanelActivity>)
            Screens.print(panel)
            // The panel shows the host that StandInApplication wrote into the `host` preference.
            assertEquals(Screens.address, panel.findViewById<TextView>(R.id.tv_host).text.toString())

            Screens.click(panel, R.id.btn_photo)
            val preview = Screens.nextStarted(panel)
            println("== photo opens ${preview.component!!.shortClassName} from_id=${preview.getIntExtra("from_id", -1)}")
            // -1 is the default for a missing extra, so 0 proves the photo button set from_id.
            assertEquals(0, preview.getIntExtra("from_id", -1))

            Screens.click(panel, R.id.btn_storage)
            @Suppress("UNCHECKED_CAST")
            val album = Screens.nextStarted(panel).let { Screens.open(it, Class.forName(it.component!!.className) as Class<BaseAlbumActivity>) }
            // The album fills in after the storage reply arrives, so this waits for a line ending
            // in "folders".
            Screens.waitFor("the files of the storage") { Screens.texts(album).any { it.endsWith("folders") } }
            Screens.print(album)

            Screens.click(panel, R.id.btn_settings)
            val settings = Screens.open(Screens.nextStarted(panel), DeviceSettingActivity::class.java)
            Screens.print(settings)

            // Only the pro family's panel is opened on calibration here.
            if (machine == "pro") {
                Screens.click(panel, R.id.btn_calibration)
                Screens.print(Screens.open(Screens.nextStarted(panel), CalibrationActivity::class.java))
            }

            Screens.click(main, R.id.btn_qr_code)
            Screens.print(Screens.open(Screens.nextStarted(main), QrCodeActivity::class.java))

            // Because the app is still connected, the connect button opens the same panel class
            // again instead of connecting anew.
            Screens.click(main, R.id.btn_connect) // back on the launcher, still connected: the panel again
            assertEquals(panelIntent.component, Screens.nextStarted(main).component)

            // The icon asks first, and btn_disconnect confirms.
            Screens.click(panel, R.id.iv_disconnect)
            Screens.click(panel, R.id.btn_disconnect)
            Screens.waitFor("the disconnect") { !ProCamera.isConnected() }
            // A confirmed disconnect finishes the panel.
            assertTrue(panel.isFinishing)
            println("== disconnected; launcher shows: ${Screens.texts(main)}")
        } finally {
            // This runs in finally, so the camera's ports are released even when an assertion
            // fails.
            Screens.release(camera)
        }
    }
}
