package com.melsatra.pro.component

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the app's screens under Robolectric while the stand-in camera answers on other threads. */
object Screens {

    /**
     * The loopback address of the stand-in camera for this JVM, shared with the camera part's tests
     * (the app's Retrofit keeps the host it was first built with); other runs on the machine take
     * their own. The start command sets it to 127.0.0.1.
     */
    val address: String = System.getProperty("standin.camera.address") ?: java.util.Random().let {
        "127.${1 + it.nextInt(254)}.${it.nextInt(256)}.${1 + it.nextInt(254)}"
    }.also { System.setProperty("standin.camera.address", it) }

    /**
     * Runs the main looper until [done] holds (the camera's replies arrive on I/O threads); with
     * [clockStepMs] the looper's clock also moves on that much each round, for the screens' delayed posts.
     */
    fun waitFor(what: String, timeoutMs: Long = 20000, clockStepMs: Long = 0, done: () -> Boolean) {
        // The deadline is wall-clock time, because the camera's answers come in on real threads.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // This is checked before each round, so a condition that never holds fails with the
            // wait's name.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // With the default step of 0 this only runs what is already due; the looper's clock
            // does not move.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMs))
            Thread.sleep(20)
        }
        // One last pass runs whatever the final round's answer posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The answer to [single] (a camera command), waited for on the main looper. */
    fun <T> await(single: io.reactivex.Single<T>): T {
        var value: Any? = null
        // An error lands in the same slot. RxJava 2 Singles never emit null, so null means no
        // answer yet.
        single.subscribe({ value = it }, { value = it })
        waitFor("the camera's answer") { value != null }
        // A failed command fails the test with the error's text.
        check(value !is Throwable) { "$value" }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** The next screen that [activity] started, waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor("a screen started by ${activity.javaClass.simpleName}") {
            // Reading nextStartedActivity consumes the intent, so every call returns a different
            // screen.
            intent = shadowOf(activity).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** The model that [view]'s Glide request was last given (Glide keeps its request as the view's tag). */
    fun glideModel(view: View): Any? = view.tag?.let { request ->
        request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /** Whether [screen]'s thumbnail view was asked for the thumbnail of [camera]'s last recording (its preview.mp4). */
    fun showsVideoThumbnail(screen: Activity, camera: com.melsatra.stub.camera.CameraServer): Boolean {
        // With no recording yet this gives false, so a wait on it keeps polling.
        val video = camera.filePaths().firstOrNull { it.endsWith("/preview.mp4") } ?: return false
        // The thumbnail file is keyed on the video's URL on the file port, 8000.
        return glideModel(screen.findViewById(com.melsatra.pro.R.id.iv_thumb)) ==
                com.melsatra.pro.thumb.ThumbManager.getThumbFile("http://$address:8000$video").absolutePath
    }

    /** Runs the main looper for [ms] (to let the screen read the camera's state). */
    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // The timeout is 5 s longer than the wait itself, so only a stalled looper can trip it.
        waitFor("$ms ms", ms + 5000) { System.currentTimeMillis() >= end }
    }

    /** Starts the app from its launcher against the stand-in camera and opens the control panel it starts. */
    fun connect(): Activity {
        // The host is set before MainActivity is built, since the app's Retrofit keeps the first
        // host it gets.
        com.melsatra.prosdk.api.ServiceFactory.host = address
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val panel = nextStarted(main)
        // The panel's class is taken from the intent it was started with.
        return open(panel, Class.forName(panel.component!!.className).asSubclass(Activity::class.java))
    }

    /** Leaves the camera with no session, so the next test connects afresh. */
    fun disconnect(panel: Activity) {
        click(panel, com.melsatra.pro.R.id.iv_disconnect)
        click(panel, com.melsatra.pro.R.id.btn_disconnect)
        waitFor("the disconnect") { !com.melsatra.pro.camera.ProCamera.isConnected() }
    }

    /** After a test: the camera session ends (ProCamera connects only from IDLE) and the camera stops. */
    fun release(camera: com.melsatra.stub.camera.CameraServer?) {
        if (com.melsatra.pro.camera.ProCamera.isConnected()) {
            var gone = false
            com.melsatra.pro.camera.ProCamera.disconnect(object : com.melsatra.pro.camera.ProCamera.DisconnectListener {
                override fun onDisconnect() { gone = true }
                override fun onDisconnectError(errorEntity: com.melsatra.prosdk.api.entity.ErrorEntity) { gone = true }
            })
            // A camera that never answers the disconnect must not fail the teardown; the idle wait
            // below still runs.
            try { waitFor("the disconnect", 5000) { gone } } catch (e: IllegalStateException) { }
        }
        // ProCamera settles before the camera stops, so a reconnect under way cannot outlast the
        // test.
        waitForIdle()
        camera?.stop()
        // a listing still waiting for its sequence when the camera stops would block the next test's listings
        com.melsatra.pro.interact.ListFileAsyncInteract.callbacks.clear()
        // nothing destroys a test's screens, and they stay on the event bus: a fresh bus keeps them from
        // acting on the next test's camera (e.g. listing its files for their own thumbnails at each state)
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // and a wait for a sequence of this camera (ProCamera's msgIds stream, one a JVM) would take the next camera's result of that number
        Class.forName("com.melsatra.pro.camera.ProCamera\$MsgIdChangeObservable").let { waits ->
            (waits.getDeclaredField("mObserverList").apply { isAccessible = true }.get(waits.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)) as MutableList<*>).clear()
        }
    }

    /**
     * ProCamera (one a JVM) leaves CONNECTING only on this test's main looper: a reconnect still
     * under way when the test ends would keep it there, and the next test could not connect.
     */
    fun waitForIdle() {
        val status = com.melsatra.pro.camera.ProCamera::class.java.getDeclaredField("mCameraStatus").apply { isAccessible = true }
        // The status is compared by name, which avoids naming its type here.
        waitFor("ProCamera to settle", 30000) { status.get(com.melsatra.pro.camera.ProCamera).toString() != "CONNECTING" }
    }

    fun <T : Activity> open(intent: Intent, type: Class<T>): T = Robolectric.buildActivity(type, intent).setup().get()

    /** The texts that the screen shows (visible TextViews and buttons), in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A hidden view's whole subtree is skipped, whether it is GONE or INVISIBLE.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("   $it") }
    }

    fun click(activity: Activity, id: Int) {
        // performClick returns false when no listener is set, which would make the click a silent
        // no-op.
        check(activity.findViewById<View>(id).performClick()) { "no click listener" }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
