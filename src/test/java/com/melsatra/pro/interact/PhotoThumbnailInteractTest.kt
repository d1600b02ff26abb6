/*
 * Starts a preview and takes a panorama picture on the camera provided by StandInCameraTest, then
 * waits until ProCamera.storagePath is set. It then asks PhotoThumbnailInteract for a thumbnail
 * and captures the URL through its loadThumbnail callback. The URL is checked for host, port 8000,
 * storage path, PIC_ folder and thumbnail.jpg, and then fetched over HTTP.
 */
package com.melsatra.pro.interact

import android.app.Application
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.camera.StandInCameraTest
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class PhotoThumbnailInteractTest : StandInCameraTest() {

    @Test
    fun handsOnTheThumbnailUrlOfTheCapturedPicture() {
        done(await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam())))
        awaitSequence(await(ProCameraApi.takePicture(PictureParam.Factory.normalParam(StitchingOptions.Mode.PANO, true, 0, null))))
        waitUntil { ProCamera.storagePath != null }

        val interact = PhotoThumbnailInteract()
        var url: String? = null
        // The interact reports its result only through this callback, so the URL is caught in a
        // local variable and waited on.
        interact.loadThumbnail = { url = it }
        interact.getThumbnail(false)
        waitUntil { url != null }
        interact.destroy()

        assertTrue(url!!, url!!.startsWith("http://$address:8000${ProCamera.storagePath}/PIC_"))
        assertTrue(url!!, url!!.endsWith("/thumbnail.jpg"))
        // A real request shows that the server actually serves a file at that URL, not just that
        // the string has the right shape.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().isSuccessful)
    }
}
