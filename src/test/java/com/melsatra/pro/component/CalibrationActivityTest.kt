package com.melsatra.pro.component

import android.databinding.DataBindingUtil
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import com.melsatra.pro.R
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.databinding.ActivityCalibrationBinding
import com.melsatra.pro.viewmodel.CalibrationViewModel
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.stub.camera.CameraServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Black level calibration (from the device settings) and stitching calibration (from the control panel) of a pro. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class CalibrationActivityTest {

    @Test
    fun calibratesTheBlackLevelThenTheStitchingAndGoesBack() {
        val camera = CameraServer.start("pro", Screens.address)
        try {
            val panel = Screens.connect()
            // black level calibration first, from the device settings (no preview running yet)
            Screens.click(panel, R.id.btn_settings)
            val settings = Screens.open(Screens.nextStarted(panel), DeviceSettingActivity::class.java)
            Screens.click(settings, R.id.layout_blc)
            // Robolectric only records a startActivityForResult, so the BLC screen is built below
            // from that recorded intent.
            val request = shadowOf(settings).nextStartedActivityForResult
            assertEquals(1, request.intent.getIntExtra("from", -1))
            // setup() takes the activity through create, start and resume, which begins its
            // preview.
            val blcScreen = Robolectric.buildActivity(BlcActivity::class.java, request.intent).setup()
            val blc = blcScreen.get()
            val state = blc.findViewById<TextView>(R.id.tv_blc_state)
            Screens.waitFor("the BLC preview") { state.text.toString() == blc.getString(R.string.blc_ready) }
            Screens.click(blc, R.id.btn_blc_calibration)
            Screens.waitFor("the BLC result") { state.text.toString() == blc.getString(R.string.blc_success) }
            assertEquals(Activity.RESULT_OK, shadowOf(blc).resultCode)
            Screens.click(blc, R.id.btn_reset_blc)
            Screens.waitFor("the BLC reset's result") { state.text.toString() == blc.getString(R.string.blc_success) }
            blcScreen.pause().stop().destroy()
            // A camState of 0 on the server is the state with nothing running, so destroying the
            // screen must have stopped the preview.
            Screens.waitFor("the BLC preview stopped on leaving") { camera.camState() == 0 }

            Screens.click(panel, R.id.btn_calibration)
            val calibration = Screens.open(Screens.nextStarted(panel), CalibrationActivity::class.java)
            val content = calibration.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            // The bound layout is the first child of the content view; both the binding and its
            // view model must exist, or the test fails on the null assertion.
            val viewModel = DataBindingUtil.findBinding<ActivityCalibrationBinding>(content)!!.viewModel!!
            Screens.click(calibration, R.id.btn_start)
            Screens.waitFor("the calibration") { viewModel.calibrateState.get() == CalibrationViewModel.CALIBRATED }
            Screens.click(calibration, R.id.tv_done)
            assertTrue(CalibrationActivity.isBackFromCalibration)
            assertTrue(calibration.isFinishing)

            // a camera streaming live is busy: the BLC screen says so
            Screens.await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam()))
            Screens.await(ProCameraApi.startLive(LiveParam.Factory.aerialParam(20000, "flat", null)))
            // The BLC screen's busy check depends on the polled state, so the test waits until the
            // poll has seen the live stream.
            Screens.waitFor("the polled live state") { ProCameraApi.hasLiveState() }
            Screens.click(settings, R.id.layout_blc)
            val busy = Robolectric.buildActivity(BlcActivity::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
            // The camera refuses the new preview, and its reason appears in the error dialog's
            // text.
            Screens.waitFor("the refused preview's error dialog") { "preview is running" in Screens.texts(busy) }
            Screens.click(busy, R.id.btn_blc_calibration)
            // This is read right after the click with no wait, so the busy tip must be set
            // synchronously by the click handler.
            assertEquals(busy.getString(R.string.camera_busy_tip), busy.findViewById<TextView>(R.id.tv_blc_state).text.toString())
            Screens.disconnect(panel)
        } finally {
            Screens.release(camera)
        }
    }
}
