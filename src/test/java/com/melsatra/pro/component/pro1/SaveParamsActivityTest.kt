package com.melsatra.pro.component.pro1

import android.app.Activity
import android.app.Application
import android.widget.Button
import com.google.gson.JsonObject
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.StandInCameraTest
import com.melsatra.pro.component.pro2.SaveParamsActivity2
import com.melsatra.pro.router.SaveParams2Router
import com.melsatra.prosdk.api.bean.CustomParam
import com.melsatra.template.Template
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 3: a template sent from the template list reaches the stand-in camera as its custom preset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class SaveParamsActivityTest : StandInCameraTest() {

    /**
     * The fourth argument holds the preset JSON, whose iso_value of 400 is checked against the
     * camera's answer. The 1 is the value expected back as custom_type.
     */
    private val template = Template(null, "Night", "{}", """{"properties":{"len_param":{"iso_value":400}}}""", 1, "Pro2")

    /** The screen as SaveParams2Router opens it from the template list. */
    private fun open(): SaveParamsActivity2 {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SaveParams2Router.goToSaveParamsFromTemplateList(template, caller)
        val started = shadowOf(caller).nextStartedActivityForResult
        // The router starts the screen for a result with request code 10001.
        assertEquals(10001, started.requestCode)
        return Robolectric.buildActivity(SaveParamsActivity2::class.java, started.intent).setup().get()
    }

    @Test
    fun sendsTheTemplateAsCustomPresetAndReturnsItsType() {
        val screen = open()
        screen.findViewById<Button>(R.id.btn_save_params).performClick()
        // The send is asynchronous, so the screen finishes only after the camera replies.
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, shadowOf(screen).resultIntent.getIntExtra("custom_type", -1))
        // the camera keeps every custom value it was given and answers with all of them
        val custom: JsonObject = await(ProCameraApi.setCustom(CustomParam("probe"))).results!!
        assertEquals(400, custom["camera._startRecording"].asJsonObject["properties"].asJsonObject["len_param"].asJsonObject["iso_value"].asInt)
    }

    @Test
    fun aRefusedSendKeepsTheScreenOpen() {
        val screen = open()
        // Only the next request is refused, which is the send the save click triggers.
        camera.failNext(1)
        screen.findViewById<Button>(R.id.btn_save_params).performClick()
        // The error appears as a toast after the refusal arrives, so the test waits for it before
        // checking its text.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(screen.getString(R.string.save_params_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
