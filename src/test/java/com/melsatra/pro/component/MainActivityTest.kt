package com.melsatra.pro.component

import android.widget.TextView
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.camera.ProCamera
import com.melsatra.prosdk.api.ServiceFactory
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** The launcher when the camera refuses the connection or cannot be reached. */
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
        camera.createContext("/") { ex ->
            val body = """{"name":"camera._connect","state":"error","error":{"code":"-1","description":"camera busy"}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        camera.start()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val state = main.findViewById<TextView>(R.id.tv_connect_state)
            Screens.waitFor("the connect error") { state.text.contains("camera busy") }
            assertNull(shadowOf(main).nextStartedActivity)
            assertFalse(ProCamera.isConnected())
        } finally {
            camera.stop(0)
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

        state.text = ""
        Screens.click(main, R.id.btn_connect)
        Screens.waitFor("the network error again") { state.text.toString() == networkError }
    }
}
