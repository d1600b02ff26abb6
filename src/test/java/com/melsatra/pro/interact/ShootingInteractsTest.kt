package com.melsatra.pro.interact

import android.app.Application
import com.melsatra.pro.camera.StandInCameraTest
import com.melsatra.pro.interact.picture.TakePictureInteract
import com.melsatra.pro.interact.preview.StartPreviewInteract
import com.melsatra.pro.interact.record.StartRecordInteract
import com.melsatra.pro.interact.record.StopRecordInteract
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shooting interacts of the preview screens against the stand-in camera (stubs/server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShootingInteractsTest : StandInCameraTest() {

    /**
     * The camera refuses to shoot without a running preview, so each test that expects a shot
     * starts one first.
     */
    private fun startPreview() = done(await(StartPreviewInteract().start(PreviewParam.Factory.normalParam())))

    @Test
    fun takePictureAnswersWithTheShotOnceTheCameraHasIt() {
        startPreview()
        val shot = await(TakePictureInteract().takePicture(PictureParam.Factory.normalParam(StitchingOptions.Mode.PANO, properties = null)))
        // "_picUrl" holds the picture's folder; the first origin file must lie under it.
        val dir = shot.results!!.get("_picUrl").asString
        assertTrue(camera.filePaths().any { it.startsWith(dir) && it.endsWith("origin_1.jpg") })
    }

    @Test
    fun stopRecordingAnswersAfterTheFilesAreWritten() {
        startPreview()
        // The record start has to finish before the stop is sent, or there would be nothing to
        // stop.
        done(await(StartRecordInteract().start(RecordParam.Factory.normalParam(StitchingOptions.Mode.PANO, 3840, 2160, properties = null))))
        done(await(StopRecordInteract().stop()))
        // the stop waits for the camera to list the command, so the files are there when it answers
        assertTrue(camera.filePaths().any { it.endsWith("origin_1.mp4") })
    }

    @Test
    fun takePictureWithoutPreviewFails() {
        var failed: Throwable? = null
        // Subscribed instead of awaited, so the error is kept for the assertion rather than thrown
        // here.
        TakePictureInteract().takePicture(PictureParam.Factory.normalParam(StitchingOptions.Mode.PANO, properties = null))
            .subscribe({ }, { failed = it })
        waitUntil { failed != null }
        // the camera refuses (preview is not running) and the reply has no sequence to fetch
        assertTrue("$failed", failed is NullPointerException)
    }
}
