package com.melsatra.pro.component

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.ListView
import com.melsatra.multi_language.LanguageUtil
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.component.pro1.ControlPanelActivity
import com.melsatra.pro.component.pro1.PreviewActivity
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The class default uses the plain Application, so the first test runs without the app's startup;
 * the second test overrides this.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class LanguageActivityTest {

    @Test
    fun declinedChoiceKeepsTheSetting() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)
        shadowOf(list).populateItems()
        // The rows are reached through the ListView's children, which exist only after
        // populateItems.
        fun box(row: Int) = list.getChildAt(row).findViewById<CheckBox>(R.id.id_checkbox)
        // Row 0 is the follow-the-system entry, checked by default.
        assertTrue(box(0).isChecked)

        // Checking another language opens a confirmation dialog; the negative button declines it.
        box(2).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the main looper runs the dialog's dismissal and any work it posts before the list
        // is laid out again.
        ShadowLooper.idleMainLooper()
        shadowOf(list).populateItems()

        assertEquals(LanguageUtil.LANGUAGE_FOLLOW_OS, LanguageUtil.getLanguageSetting(activity))
        assertTrue(box(0).isChecked)
        assertFalse(box(2).isChecked)
    }

    @Test
    @Config(application = StandInApplication::class)
    fun chineseChosenShowsChineseAfterTheRestart() {
        val camera = CameraServer.start("pro", Screens.address)
        try {
            // what the confirmed choice stores (its restart then ends the process); the new start of App applies it
            LanguageUtil.saveLanguageSetting(RuntimeEnvironment.getApplication(), LanguageUtil.LANGUAGE_CHINESE)
            // Running onCreate again makes the application apply the stored language, as a new
            // process start would.
            RuntimeEnvironment.getApplication().onCreate()
            ServiceFactory.host = Screens.address
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val panel = Screens.open(Screens.nextStarted(main), ControlPanelActivity::class.java)
            Screens.click(panel, R.id.btn_photo)
            val preview = Screens.open(Screens.nextStarted(panel), PreviewActivity::class.java)
            // Each screen is checked for one of its own Chinese labels, including the connection
            // line that names the pro camera.
            assertTrue("已连接到 pro" in Screens.texts(main) && "存储" in Screens.texts(panel) && "曝光" in Screens.texts(preview))
        } finally {
            Screens.release(camera)
        }
    }
}
