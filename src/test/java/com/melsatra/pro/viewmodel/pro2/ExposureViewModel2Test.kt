package com.melsatra.pro.viewmodel.pro2

import android.app.Activity
import android.app.Application
import com.melsatra.pro.R
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.StandInCameraTest
import com.melsatra.pro.interact.preview.StartPreviewInteract
import com.melsatra.pro.widget.HorizontalProgressWheelView
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.camera.SHUTTER
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 5: an exposure value picked on a wheel reaches the stand-in camera (pro2). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExposureViewModel2Test : StandInCameraTest() {

    @Test
    fun aShutterPickedInShutterPriorityReachesTheCamera() {
        // Preview start must finish and the camera must leave idle before the view model is built.
        done(await(StartPreviewInteract().start(PreviewParam.Factory.normalParam())))
        waitUntil { !ProCameraApi.isCameraIdle() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = ExposureViewModel2(activity)
        // The mode is set before updateShutterList so that the list is built for shutter priority.
        viewModel.modeIndex = viewModel.spExposureMode.indexOf(activity.getString(R.string.shutter_priority))
        viewModel.updateShutterList()
        // The id marks this wheel as the shutter wheel for the listener.
        val wheel = HorizontalProgressWheelView(activity).apply { id = R.id.wv_shutter }
        // the label at that position of R.array.shutter_priority must be a key of the shutter map
        viewModel.itemSelectedListener.onWheelItemSelected(wheel, viewModel.shutterList.indexOf("1/60s"))
        // the wheel sends after its 600 ms debounce; the camera keeps the last value it was set
        val wanted = SHUTTER.AE_SHUTTER_1D60.value
        var sent: Int? = null
        var asking = false
        waitUntil {
            // Only one options query is out at a time. A new one goes out only after the last one
            // has answered or failed.
            if (!asking) {
                asking = true
                ProCameraApi.getOptions(OptionsParam("shutter_value"))
                    .subscribe({ r -> sent = r.results?.get("value")?.asInt; asking = false }, { asking = false })
            }
            sent == wanted
        }
        assertEquals(wanted, sent)
    }
}
