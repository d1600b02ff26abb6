package com.melsatra.pro.component

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.melsatra.checkversion.InstaDialog
import com.melsatra.checkversion.UpgradeDialog
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.update.CheckUpdateService
import com.melsatra.prosdk.api.ServiceFactory
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.InetSocketAddress

/** The launcher: a refused or unreachable camera, the update check it starts, the language screen it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class MainActivityTest {

    @Before
    fun pointAtTheStandIn() {
        ServiceFactory.host = Screens.address
    }

    @Test
    fun aRefusedConnectionIsShownAndNoControlPanelOpens() {
        // A camera that answers every connect with an error reply.
        val camera = HttpServer.create(InetSocketAddress(Screens.address, 20000), 0)
        // The context "/" matches every path, so any request to port 20000 on that address gets
        // the same error reply.
        camera.createContext("/") { ex ->
            val body = """{"name":"camera._connect","state":"error","error":{"code":"-1","description":"camera busy"}}""".toByteArray()
            // The length is the byte count of the encoded body, which is what the response header
            // needs.
            ex.sendResponseHeaders(200, body.size.toLong())
            // Closing the response stream through use ends the exchange, so the client receives
            // the complete reply.
            ex.responseBody.use { it.write(body) }
        }
        // Started before the activity is built, so the server is already listening when the screen
        // tries to connect.
        camera.start()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val state = main.findViewById<TextView>(R.id.tv_connect_state)
            // Passes only once the reply's error description, "camera busy", appears in the
            // connect-state text.
            Screens.waitFor("the connect error") { state.text.contains("camera busy") }
            // No started activity means the launcher did not open a control panel after the
            // refusal.
            assertNull(shadowOf(main).nextStartedActivity)
            assertFalse(ProCamera.isConnected())
        } finally {
            // A delay of 0 stops the server at once instead of waiting for open exchanges to
            // finish.
            camera.stop(0)
            // Null because no CameraServer was used; release still ends any session and resets the
            // shared event bus and waits.
            Screens.release(null)
        }
    }

    @Test
    fun anUnreachableCameraIsANetworkErrorAndConnectTriesAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val state = main.findViewById<TextView>(R.id.tv_connect_state)
        val networkError = main.getString(R.string.network_error)
        Screens.waitFor("the network error") { state.text.toString() == networkError }
        assertNull(shadowOf(main).nextStartedActivity)

        // Clearing the text first matters: otherwise the earlier error would satisfy the second
        // wait at once and prove nothing about the retry.
        state.text = ""
        Screens.click(main, R.id.btn_connect)
        Screens.waitFor("the network error again") { state.text.toString() == networkError }
    }

    @Test
    fun theUpdateCheckFindsTheNewerVersionOfTheWebServiceAndOffersIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Takes the service intent the launcher started during setup; Robolectric records it but
        // does not run the service.
        val check = shadowOf(main.application).nextStartedService
        assertEquals(CheckUpdateService::class.java.name, check.component!!.className)
        // Builds the service from that same intent and runs onStartCommand with flags 0 and start
        // id 1, which performs the check.
        Robolectric.buildService(CheckUpdateService::class.java, check).create().startCommand(0, 1)
        // The dialog fragment may exist before its dialog is built, so the wait holds until
        // getmDialog is non-null.
        Screens.waitFor("the upgrade dialog") {
            (main.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) as UpgradeDialog?)?.getmDialog() != null
        }
        val dialog = (main.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) as UpgradeDialog).getmDialog()
        val title = dialog.findViewById<TextView>(com.melsatra.checkversion.R.id.titleTextView).text.toString()
        assertEquals("New version v${StandInApplication.web.latestVersion} found", title)
    }

    @Test
    fun theLanguageButtonOpensTheLanguagesWhereAnotherAsksToRestart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.click(main, R.id.btn_language)
        val languages = Screens.open(Screens.nextStarted(main), LanguageActivity::class.java)
        val list = languages.findViewById<ListView>(R.id.listView)
        // Builds the list's row views so that getChildAt can reach the checkboxes.
        shadowOf(list).populateItems()
        // The three language rows are the last texts on the screen, in this order.
        assertEquals(listOf("Follow system", "Chinese", "English"), Screens.texts(languages).takeLast(3))
        // Child 2 is the third row, "English"; ticking it raises the restart question.
        list.getChildAt(2).findViewById<CheckBox>(R.id.id_checkbox).performClick()
        val ask = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(languages.getString(R.string.restart_app), ask.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // (a confirmed restart ends the process with System.exit: not pressed here)
    }
}
