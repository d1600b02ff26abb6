/*
 * Checks that the pro2 template list shows only the pro2 templates of the requested type and
 * deletes several picked rows at once. One test fills the app's repository, opens the screen
 * directly with type 0, then picks rows in selection mode and confirms the deletion. The results
 * are checked both in the list on screen and again through the repository.
 */
package com.melsatra.pro.component.pro2

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Job 1 on the pro2 list: the photo tab lists the family's photo templates; several are deleted at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TemplateScreensApp::class, qualifiers = "w400dp-h1200dp")
class TemplateListActivity2Test {


    /**
     * Reads names from the laid-out rows, so it only sees rows the RecyclerView has attached as
     * children.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_template_name).text.toString()
    }

    @Test
    fun listsTheFamilysTypeAndDeletesTheSelectedOnes() {
        val app = RuntimeEnvironment.getApplication() as TemplateScreensApp
        val photo = Gson().toJson(Photo(Photo.General(1, delaySelection = 0), Exposure(0, wbSelection = 0),
            Property(0, 0, 0, 0), Curves("", "")))
        // Only the first three are pro2 photo templates (type 0, model "Pro2"); the "video" row
        // has type 1 and "titan" another model, and neither may appear.
        for ((name, type, model) in listOf(Triple("a", 0, "Pro2"), Triple("b", 0, "Pro2"), Triple("c", 0, "Pro2"),
                Triple("video", 1, "Pro2"), Triple("titan", 0, "Titan"))) {
            // blockingAwait makes each insert finish before the screen is built.
            app.repository.insertTemplate(Template(null, name, photo, "{}", type, model)).blockingAwait()
        }
        val screen = Robolectric.buildActivity(TemplateListActivity2::class.java,
            Intent().putExtra(TemplateListActivity2.TYPE, 0)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The tall screen set by the qualifiers leaves room for all three rows to be attached,
        // which childCount needs.
        Screens.waitFor("the list", clockStepMs = 20) { list.childCount == 3 }
        // Sorted before comparing, because the shown order is not asserted.
        assertEquals(listOf("a", "b", "c"), names(list).sorted())

        // The middle row as shown is the one left unpicked, so the later check names it without
        // assuming an order.
        val kept = names(list)[1]
        // iv_select turns on selection mode, so the row clicks below pick rows instead of opening
        // them.
        screen.findViewById<ImageView>(R.id.iv_select).performClick()
        list.getChildAt(0).performClick()
        list.getChildAt(2).performClick()
        screen.findViewById<ImageView>(R.id.iv_delete_all).performClick()
        // Runs the tasks posted by the delete-all click, so the confirm button exists before it is
        // looked up.
        ShadowLooper.idleMainLooper()
        screen.window.decorView.findViewById<Button>(R.id.btn_delete).performClick()
        Screens.waitFor("the list after the deletion", clockStepMs = 20) { list.childCount == 1 }
        assertEquals(listOf(kept), names(list))
        // The repository must also hold a single type-0 pro2 template, so the deletion reached
        // storage, not just the list.
        assertEquals(1, app.repository.queryAllTemplateByType(0, "Pro2").blockingGet().size)
    }
}
