package com.melsatra.pro.camera

import com.melsatra.pro.bus.event.DisconnectEvent
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.bus.event.StorageEvent
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.entity.ConnectResult
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.stub.camera.CameraServer
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the stand-in camera (stubs/server) on 127.0.0.1, points the `host` preference at it and
 * connects through ProCamera as the app does; replies that arrive on the main thread are waited
 * for by running the main looper.
 */
abstract class StandInCameraTest {
    companion object {
        /**
         * A loopback address of this run's own, kept for the whole JVM (the app's Retrofit keeps the
         * host it was first built with): ports 20000 and 8000 on it are free of other runs.
         */
        val address: String = System.getProperty("standin.camera.address") ?: java.util.Random().let {
            "127.${1 + it.nextInt(254)}.${it.nextInt(256)}.${1 + it.nextInt(254)}"
        }.also { System.setProperty("standin.camera.address", it) }
    }

    lateinit var camera: CameraServer

    /**
     * These collect bus events per test. They are registered in startCamera and unregistered in
     * stopCamera so no later test receives them.
     */
    class Events {
        val states = mutableListOf<StateEvent>()
        val storages = mutableListOf<StorageEvent>()
        val disconnects = mutableListOf<DisconnectEvent>()
        @Subscribe fun on(e: StateEvent) { states.add(e) }
        @Subscribe fun on(e: StorageEvent) { storages.add(e) }
        @Subscribe fun on(e: DisconnectEvent) { disconnects.add(e) }
    }

    val events = Events()

    @Before
    fun startCamera() {
        // Registering before connecting catches the events of the first polls.
        EventBus.getDefault().register(events)
        camera = CameraServer.start("pro2", address)
        // The host is set before connect, so requests go to this run's camera.
        ServiceFactory.host = address
        connect()
    }

    @After
    fun stopCamera() {
        // Either callback ends the wait, so teardown does not hang when the camera answers the
        // disconnect with an error.
        if (ProCamera.isConnected()) {
            var gone = false
            ProCamera.disconnect(object : ProCamera.DisconnectListener {
                override fun onDisconnect() { gone = true }
                override fun onDisconnectError(errorEntity: ErrorEntity) { gone = true }
            })
            waitUntil { gone }
        }
        // Queued main-thread work finishes while the camera still answers.
        com.melsatra.pro.component.Screens.waitForIdle()
        camera.stop()
        EventBus.getDefault().unregister(events)
    }

    fun connect(): ConnectResult {
        var result: ConnectResult? = null
        // msgIds is compared by identity below, so connecting must bring a new value from a poll,
        // not merely equal contents.
        val before = ProCamera.msgIds
        ProCamera.connect(object : ProCamera.ConnectListener {
            override fun onConnectSuccess(connectResult: ConnectResult) { result = connectResult }
            override fun onConnectError(errorEntity: ErrorEntity) = throw AssertionError("connect: $errorEntity")
            override fun onNetworkError() = throw AssertionError("connect: network error")
        })
        // the first state poll, which brings the finished commands' ids (_idRes)
        waitUntil { result != null && ProCamera.msgIds != null && ProCamera.msgIds !== before }
        return result!!
    }

    /** Runs the main looper until [done] holds. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        // The deadline uses wall time and is checked after each looper run. The default timeout is
        // 10 s.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            // The 10 ms pause gives network threads time to post their replies.
            Thread.sleep(10)
        }
    }

    /** The value of [single], waited for on the main looper. */
    fun <T> await(single: Single<T>): T {
        var value: Any? = null
        // An error is kept in the same slot and told apart afterwards. RxJava's Single never emits
        // null, so only a reply ends the wait.
        single.subscribe({ value = it }, { value = it })
        waitUntil { value != null }
        if (value is Throwable) throw AssertionError(value as Throwable)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    fun done(response: CameraResponse): CameraResponse {
        // The whole response is the failure message, so a refused command shows its error.
        assertEquals("$response", "done", response.state)
        return response
    }

    /** The long-command flow: wait until the polled _idRes holds the reply's sequence. */
    fun awaitSequence(reply: CameraResponse): Int {
        val sequence = done(reply).sequence!!
        // Only the first poll whose ids contain the sequence is taken.
        await(ProCamera.msgIdsObservalbe.filter { it.contains(sequence) }.firstOrError())
        assertTrue(sequence > 0)
        return sequence
    }
}
