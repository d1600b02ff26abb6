package com.melsatra.pro.camera

import android.app.Application
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.prosdk.api.entity.ErrorEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class ProCameraTest : StandInCameraTest() {
    @Test
    fun connectSendsTimesKeepsTokenReadsFunctionsPollsStateAndDisconnects() {
        // connect() in setUp: camera._connect with the three times, then supportedFunctions, then polling
        val sent = camera.lastConnect()
        // time and utc_time are twelve digits, a dot and two digits. zone_time looks like
        // GMT+08:00.
        assertTrue(sent["time"].asString.matches(Regex("\\d{12}\\.\\d{2}")))
        assertTrue(sent["utc_time"].asString.matches(Regex("\\d{12}\\.\\d{2}")))
        assertTrue(sent["zone_time"].asString.matches(Regex("GMT[+-]\\d{2}:\\d{2}")))
        assertTrue(ProCamera.isConnected())
        assertEquals("pro2", ProCamera.machine)
        assertEquals("STANDIN000001", ProCamera.serial)
        // These values come from supportedFunctions and the first polls after connect, so they are
        // waited for.
        waitUntil { ProCamera.supportLiveFormats.isNotEmpty() && events.storages.isNotEmpty() && events.states.isNotEmpty() }
        assertEquals(listOf("hls", "rtsp", "rtmp"), ProCamera.supportLiveFormats)
        // pro2: six numbered cards and the camera's own drive, saving on /mnt/sdcard
        assertEquals(7, events.storages.last().storages!!.size)
        assertTrue(ProCamera.hasSdCard)
        assertEquals("/mnt/sdcard", ProCamera.storagePath)
        assertEquals(80, ProCamera.batteryLevel)
        // the camera answers later commands only with the Fingerprint the connect reply gave
        assertEquals("done", await(ProCameraApi.queryState()).state)

        var disconnected = false
        ProCamera.disconnect(object : ProCamera.DisconnectListener {
            override fun onDisconnect() { disconnected = true }
            override fun onDisconnectError(errorEntity: ErrorEntity) = throw AssertionError("$errorEntity")
        })
        waitUntil { disconnected }
        assertFalse(ProCamera.isConnected())
        // Sleeping 1.5 s gives any further poll time to arrive. waitUntil { true } then runs the
        // main looper once so posted events are delivered before the count.
        val polls = events.states.size
        Thread.sleep(1500)
        waitUntil { true }
        assertEquals("polling stops on disconnect", polls, events.states.size)
    }

    @Test
    fun reconnectsAfterServerDisconnect() {
        waitUntil { events.states.isNotEmpty() }
        // Only one reply fails, so the reconnect succeeds. The count of 2 is the connect in setUp
        // plus the reconnect.
        camera.failNext(1) // the next state poll gets 503: ServerDisconnectException, then connect again
        waitUntil { camera.connects() == 2 && ProCamera.isConnected() }
        val polls = events.states.size
        waitUntil { events.states.size > polls }
        // A successful reconnect posts no DisconnectEvent.
        assertTrue(events.disconnects.isEmpty())
    }

    @Test
    fun droppedConnectionPostsDisconnectEvent() {
        waitUntil { events.states.isNotEmpty() }
        // the camera drops the session: its state poll answers an error
        camera.dropSession()
        waitUntil { events.disconnects.size == 1 }
        assertFalse(ProCamera.isConnected())

        // the camera's server goes down: the poll and the reconnect both get 503
        connect()
        // Two failures: the state poll and the reconnect attempt both get 503.
        camera.failNext(2)
        waitUntil { events.disconnects.size == 2 }
        assertFalse(ProCamera.isConnected())
        assertEquals(2, camera.connects())
    }

    @Test
    fun errorReplyBecomesErrorEntity() {
        // With the session dropped, disconnect is answered with an error reply that is mapped to
        // an ErrorEntity.
        camera.dropSession()
        waitUntil { !ProCamera.isConnected() }
        var error: ErrorEntity? = null
        ProCamera.disconnect(object : ProCamera.DisconnectListener {
            // Success here would mean a session was closed after the camera had already dropped
            // it.
            override fun onDisconnect() = throw AssertionError("no session to close")
            override fun onDisconnectError(errorEntity: ErrorEntity) { error = errorEntity }
        })
        waitUntil { error != null }
        assertEquals("unauthorized", error!!.code)
        assertNotEquals("", error!!.description)
    }
}
