/*
 * Exercises the titan template edit screen under Robolectric. A template named "Day" is stored
 * through the app repository, then the screen is opened in create mode with the same param and
 * custom JSON, and save is clicked three times. The first click uses the name field as the screen
 * opens it and must add nothing. The second uses the stored name and must show the name-exists
 * toast while the screen stays open. The third uses a fresh name, which must be stored and handed
 * back in the result intent. Each step reads the rows left by the step before, so their order
 * matters.
 */
package com.melsatra.pro.component.titan

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.gson.Gson
import com.melsatra.pro.R
import com.melsatra.pro.component.Screens
import com.melsatra.pro.component.TemplateScreensApp
import com.melsatra.template.Curves
import com.melsatra.template.Exposure
import com.melsatra.template.Photo
import com.melsatra.template.Property
import com.melsatra.template.Template
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.melsatra.pro.viewmodel.titan.PreviewViewModelTitan

/** Job 1 on the titan edit screen: saving refuses an empty and a taken name, and keeps a new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TemplateScreensApp::class)
class TemplateOpActivityTitanTest {


    @Test
    fun saveRefusesEmptyAndTakenNamesAndKeepsANewOne() {
        val app = RuntimeEnvironment.getApplication() as TemplateScreensApp
        PreviewViewModelTitan.currentIconPosition = 0 // opened from the preview's photo tab (the lookup reads it)
        // The same Photo JSON, with every selection at 0 and empty curves, is both stored with
        // "Day" and passed to the screen, so both templates carry identical settings.
        val param = Gson().toJson(Photo(Photo.General(0, delaySelection = 0), Exposure(0, wbSelection = 0),
            Property(0, 0, 0, 0), Curves("", "")))
        val custom = """{"properties":{"len_param":{"aaa_mode":0,"ev_bias":0,"iso_value":0,"iso_cap":0,
            "shutter_value":0,"long_shutter":0,"wb":0,"brightness":0,"saturation":0,"contrast":0}}}"""
        // blockingAwait finishes the insert before the screen is built, so the taken-name check
        // has a row to find.
        app.repository.insertTemplate(Template(null, "Day", param, custom, 0, "Titan")).blockingAwait()
        // setup() takes the activity through create, start and resume, so the views looked up
        // below exist.
        val screen = Robolectric.buildActivity(TemplateOpActivityTitan::class.java, Intent().putExtras(
            TemplateOpActivityTitan.toBundle(param, custom, TemplateOpActivityTitan.CREATE_TEMPLATE, 0))).setup().get()
        val name = screen.findViewById<EditText>(R.id.et_template_name)
        val save = screen.findViewById<Button>(R.id.btn_template_save)
        // Only type 0 of family "Titan" is read, and the names are sorted, so the comparisons do
        // not depend on storage order.
        fun saved() = app.repository.queryAllTemplateByType(0, "Titan").blockingGet().map { it.name }.sorted()

        save.performClick()
        // Idling the main looper runs whatever the click posted before the store is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Day"), saved())

        name.setText("Day")
        save.performClick()
        // The refusal arrives after the click returns, so the test waits for any toast before
        // reading its text.
        Screens.waitFor("the refusal", clockStepMs = 20) { ShadowToast.getLatestToast() != null }
        assertEquals(screen.getString(R.string.template_name_exist), ShadowToast.getTextOfLatestToast())
        // The screen staying open leaves the user free to enter another name.
        assertFalse(screen.isFinishing)

        name.setText("Night")
        save.performClick()
        Screens.waitFor("the screen to close", clockStepMs = 20) { screen.isFinishing }
        assertEquals(listOf("Day", "Night"), saved())
        assertEquals(100, shadowOf(screen).resultCode)
        // The screen is expected to return result code 100 with the saved name under
        // TEMPLATE_NAME.
        assertEquals("Night", shadowOf(screen).resultIntent.getStringExtra(TemplateOpActivityTitan.TEMPLATE_NAME))
    }
}
