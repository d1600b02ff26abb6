/*
 * For each of three machine kinds, the test starts a camera server, points the SDK host at it and
 * walks the screens from the main activity through four helpers. open starts the activity behind
 * the intent that Screens.nextStarted returns, idles it and looks at it. look walks the view tree,
 * printing places and asserting on clickable leaves, and under finds the view a touch at a point
 * would reach. touch sends a down and an up to the decor view and detects the click through a
 * temporary accessibility delegate. The camera server is released in finally, so a failed
 * assertion for one machine still ends its server.
 */
package com.melsatra.pro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.component.MainActivity
import com.melsatra.pro.component.Screens
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The screens on a phone of 360 by 740 dp, drawn with native graphics: from the launcher, each family's
 * control panel, preview (its take modes and tabs), album, settings, calibration (pro), QR code and
 * language screens are reached by touches at the controls' places. Each screen prints its views' places;
 * a control that is 0 px, off the screen or covered fails the walk. With -Dscreens.pictures=DIR each
 * screen is also drawn into DIR.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    @Test
    fun eachScreenWithinThreeTouchesIsReachedByTouch() {
        // Each machine gets its own server and full walk; only "pro" also sees the black-level
        // offer and the calibration screen.
        for (machine in listOf("pro", "pro2", "titan")) {
            val camera = CameraServer.start(machine, Screens.address)
            try {
                // Set to the same address the server was started on, before the main activity is
                // built.
                com.melsatra.prosdk.api.ServiceFactory.host = Screens.address
                val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val panel = open(Screens.nextStarted(main), "${machine}_panel")
                // The first touch on the panel waits until the camera reports idle.
                Screens.waitFor("the camera's state") { ProCameraApi.isCameraIdle() }

                touch(panel, R.id.btn_photo)
                val preview = open(Screens.nextStarted(panel), null)
                Screens.waitFor("the preview") { ProCameraApi.isPreviewing() && !preview.findViewById<View>(R.id.pb_loading).isShown }
                if (machine == "pro") { // its black level is not calibrated: the preview offers it, "Next time" closes the offer
                    Screens.waitFor("the black-level offer") { preview.findViewById<View>(R.id.dialogplus_view_container) != null }
                    look(preview, "${machine}_black_level_offer", overlay = true)
                    touch(preview, preview.findViewById<View>(R.id.dialogplus_view_container).findViewById(R.id.btn_cancel))
                    Screens.waitFor("the offer to close") { preview.findViewById<View>(R.id.dialogplus_view_container) == null }
                }
                look(preview, "${machine}_preview")
                // The modes are touched in turn and iv_photo comes last, so the tab walk below
                // runs with photo as the last touched mode.
                for (mode in listOf(R.id.iv_video, R.id.iv_live, R.id.iv_photo)) touch(preview, mode)
                for (tabs in listOf(R.id.layout_tab1, R.id.layout_tab2)) {
                    val layout = preview.findViewById<TabLayout>(tabs)
                    // A hidden tab row is skipped, so a machine or mode with one row just goes on.
                    if (layout.visibility != View.VISIBLE) continue
                    for (i in 0 until layout.tabCount) {
                        touch(preview, layout.getTabAt(i)!!.view)
                        // touch already proved the click, and this also checks that selection
                        // followed it.
                        assertTrue(layout.getTabAt(i)!!.isSelected)
                        look(preview, "${machine}_preview_${preview.resources.getResourceEntryName(tabs)}_$i")
                    }
                }
                // Opens the template panel, which is looked at as an overlay because it lies over
                // preview controls.
                touch(preview, R.id.tv_template_name)
                look(preview, "${machine}_preview_templates", overlay = true)
                touch(preview, R.id.btn_create)
                open(Screens.nextStarted(preview), "${machine}_new_template")
                touch(preview, R.id.tv_template_name) // closes the template panel
                touch(preview, R.id.iv_back)
                // Waits for the preview to finish so the panel is in front again before its
                // buttons are touched.
                Screens.waitFor("the preview to close") { preview.isFinishing }

                // The names become the printed headers and, with pictures on, the PNG file names,
                // e.g. "pro_album.png".
                val screens = mutableListOf(R.id.btn_storage to "album", R.id.btn_settings to "settings")
                if (machine == "pro") screens.add(R.id.btn_calibration to "calibration")
                for ((button, name) in screens) {
                    touch(panel, button)
                    open(Screens.nextStarted(panel), "${machine}_$name")
                }
                // These two buttons are on the main activity, not on the panel.
                for ((button, name) in listOf(R.id.btn_qr_code to "qr_code", R.id.btn_language to "language")) {
                    touch(main, button)
                    open(Screens.nextStarted(main), "${machine}_$name")
                }

                // The disconnect button first shows a confirmation, looked at as an overlay before
                // btn_disconnect confirms it.
                touch(panel, R.id.iv_disconnect)
                look(panel, "${machine}_disconnect", overlay = true)
                touch(panel, R.id.btn_disconnect)
                Screens.waitFor("the disconnect") { !ProCamera.isConnected() }
            } finally {
                Screens.release(camera)
            }
        }
    }

    /** Opens the screen that [intent] starts and, given a [name], looks at it. */
    private fun open(intent: android.content.Intent, name: String?): Activity =
            Screens.open(intent, Class.forName(intent.component!!.className).asSubclass(Activity::class.java)).also {
                // Gives the new screen 300 ms of idle time to lay out and run posted work before
                // its views are measured.
                Screens.idleFor(300)
                if (name != null) look(it, name)
            }

    /**
     * Prints where each shown view lies and checks that each shown control has a size and a place on the
     * screen where a touch reaches it (under an [overlay], such as a dialog, only the size and place).
     */
    private fun look(screen: Activity, name: String, overlay: Boolean = false) {
        val root = screen.window.decorView
        val window = Rect(0, 0, root.width, root.height)
        println("== $name ${screen.javaClass.simpleName}")
        fun walk(view: View, depth: Int, scrolled: Boolean) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (view.visibility != View.VISIBLE) return
            val place = place(view)
            // Views without an id (id -1) print an empty name, which avoids a resource lookup that
            // would fail.
            val id = if (view.id > 0) screen.resources.getResourceEntryName(view.id) else ""
            println("  ".repeat(depth) + "${view.javaClass.simpleName} $id $place" +
                    ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " '$it'" } ?: ""))
            // Only clickable leaves are checked. A clickable group such as a row is not checked
            // itself, but its children still are.
            if (view.isClickable && view !is ViewGroup) {
                assertTrue("$name: $id is 0 px: $place", view.width > 0 && view.height > 0)
                // Inside any scrolling ancestor a control may rightly lie off the screen or under
                // siblings, so only the size check still applies there.
                assertTrue("$name: $id is off the screen: $place", scrolled || window.contains(place))
                val reached = under(root, place.centerX(), place.centerY())
                assertTrue("$name: $id is covered by $reached", scrolled || overlay || reached === view)
            }
            // The flag goes to the children, not to the view itself, so a ScrollView is checked
            // with its parent's flag.
            val scrolls = scrolled || view is ScrollView || view is HorizontalScrollView || view is AbsListView ||
                    view is android.support.v7.widget.RecyclerView || view is android.support.v4.widget.NestedScrollView
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1, scrolls)
        }
        walk(root, 0, false)
        System.getProperty("screens.pictures")?.let { dir ->
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File(dir, "$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun place(view: View): Rect {
        // getLocationOnScreen gives the top-left corner. A view at (20, 100) of 80 by 40 px gives
        // Rect(20, 100, 100, 140).
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    private fun touch(screen: Activity, id: Int) = touch(screen, screen.findViewById<View>(id))

    /** A finger down and up at the middle of [view]'s place: the view itself must take it as its click. */
    private fun touch(screen: Activity, view: View) {
        val name = if (view.id > 0) screen.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        val place = place(view)
        assertTrue("$name is not shown", view.isShown)
        // Waits for the view to be enabled, stepping the clock by 20 ms each time, before the size
        // and place checks.
        Screens.waitFor("$name to take touches", clockStepMs = 20) { view.isEnabled }
        assertTrue("$name is 0 px: $place", view.width > 0 && view.height > 0)
        // Rect.contains(Rect) needs the whole place inside the decor view, so a control cut off by
        // even 1 px at an edge fails.
        assertTrue("$name is off the screen: $place", Rect(0, 0, screen.window.decorView.width, screen.window.decorView.height).contains(place))
        var clicked = false
        // A performed click sends a TYPE_VIEW_CLICKED event through the view's accessibility
        // delegate. The original delegate is kept and put back after the touch, so the view's own
        // handling is unchanged.
        val before = view.accessibilityDelegate
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked = true
                super.sendAccessibilityEvent(host, eventType)
            }
        }
        // Both events share one down time and one event time, so they form one short tap.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, place.exactCenterX(), place.exactCenterY(), 0)
            // Dispatching to the decor view lets normal hit-testing choose the receiver. If a
            // covering view takes the touch, this view never sends its click event and clicked
            // stays false.
            screen.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        // 200 ms of idle time lets the click handler run before the delegate is restored.
        Screens.idleFor(200)
        view.accessibilityDelegate = before
        // On failure the message names the view that under finds at the same point, to show what
        // took the touch.
        assertTrue("a touch at the middle of $name $place reached ${under(screen.window.decorView, place.centerX(), place.centerY())}", clicked)
    }

    /** The view that a touch at (x, y) reaches: the last drawn shown clickable view there. */
    private fun under(view: View, x: Int, y: Int): View? {
        // place gives screen coordinates, so x and y must be screen coordinates too.
        if (!view.isShown || !place(view).contains(x, y)) return null
        // Children are tried from last to first, so a later sibling that holds a clickable view at
        // the point wins over an earlier one.
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) under(view.getChildAt(i), x, y)?.let { return it }
        // A non-clickable view returns null and the search goes on to earlier siblings, so a
        // button below a plain label still counts as reached.
        return view.takeIf { it.isClickable }
    }
}
