/*
 * Writes minimal MP4 files into a temporary folder and drives the static ThumbManager queue
 * through its callback interface. The first test queues an empty file and then a real video, pumps
 * the main looper until the video succeeds or fails or 10 s pass, and checks four things: the
 * thumbnail path, its size, the Glide tag on VideoThumbnailInteract's view, and the thread the
 * empty file's failure was reported on. The second test queues one video, waits for its export to
 * begin, then clears the queue and expects a thumbnail for a second video queued afterwards.
 */
package com.melsatra.pro.thumb

import android.os.Looper
import android.widget.ImageView
import com.melsatra.pro.App
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.interact.VideoThumbnailInteract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer

/** A video thumbnail through ThumbManager (the native metadata and exporter stand-ins) to VideoThumbnailInteract. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class ThumbManagerTest {
    /**
     * The folder and every file made in it are deleted after each test.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Builds an ISO base media box: a 4-byte big-endian size that includes the 8-byte header, the
     * 4-character type, then the body. For example, ftyp with "isom" plus 4 zero bytes has a body
     * of 8, so its size is 16.
     */
    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    /** a 2.5 s 3840x1920 video (movie and track headers only) */
    private fun video(name: String): File {
        // In a version 0 mvhd body, the timescale sits at offset 12 and the duration at offset 16.
        // A duration of 2500 at timescale 1000 gives 2.5 s.
        val mvhd = box("mvhd", ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, 2500).array())
        // In a version 0 tkhd body, width and height sit at offsets 76 and 80 as 16.16 fixed
        // point. Shifting left by 16 puts 3840 and 1920 in the integer half.
        val tkhd = box("tkhd", ByteBuffer.allocate(84).putInt(76, 3840 shl 16).putInt(80, 1920 shl 16).array())
        val video = tmp.newFile(name)
        // The file is ftyp followed by moov, which holds mvhd and a trak with tkhd. There is no
        // media data, only the headers the metadata reader needs.
        video.writeBytes(box("ftyp", "isom".toByteArray(), ByteArray(4)) + box("moov", mvhd, box("trak", tkhd)))
        return video
    }

    @Test
    fun aVideoThumbnailIsMadeAndReachesVideoThumbnailInteract() {
        val video = video("VID_20181213_120000_00_001.mp4")

        var thumb: String? = null
        var failedOn: Thread? = null
        val observer = object : ThumbManager.ILoadThumbCallback {
            override fun loadThumbSuccess(originUrl: String, targetUrl: String) { thumb = targetUrl }
            override fun loadThumbFailed(originUrl: String, errorCode: Int) {
                // A result for the video itself ends the wait, and a failure records its code in
                // the text the assertion prints. A failure for any other file records the thread
                // it arrived on.
                if (originUrl == video.absolutePath) thumb = "failed $errorCode" else failedOn = Thread.currentThread()
            }
        }
        val view = ImageView(App.instance)
        val interact = VideoThumbnailInteract()
        interact.mUrl = video.absolutePath
        interact.mImageView = view
        ThumbManager.registerCallback(observer)
        ThumbManager.tryAddTask(tmp.newFile("broken.mp4").absolutePath, false) // no video in it: its export never starts
        ThumbManager.tryAddTask(video.absolutePath)
        // The 10 s deadline bounds the loop. Each pass idles the main looper so callbacks posted
        // there can run.
        val end = System.currentTimeMillis() + 10000
        while (thumb == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The observer is removed before the assertions so the static manager does not keep this
        // test's object.
        ThumbManager.unrigsterCallback(observer)
        // the interact loaded the thumbnail into its view with Glide (the view holds the request)
        assertNotNull(view.tag)
        interact.destroy()

        assertEquals(ThumbManager.getThumbFile(video.absolutePath).absolutePath, thumb)
        assertTrue(File(thumb!!).length() > 0)
        // The empty file's failure is expected to have been reported on the main thread.
        assertEquals(Looper.getMainLooper().thread, failedOn) // the failure is reported where the export callbacks are
    }

    @Test
    fun aThumbnailAddedAfterAClearDuringAnExportIsMade() {
        val first = video("VID_20181213_120000_00_002.mp4")
        val second = video("VID_20181213_120000_00_003.mp4")
        var thumb: String? = null
        val observer = object : ThumbManager.ILoadThumbCallback {
            override fun loadThumbSuccess(originUrl: String, targetUrl: String) { if (originUrl == second.absolutePath) thumb = targetUrl }
            override fun loadThumbFailed(originUrl: String, errorCode: Int) { if (originUrl == second.absolutePath) thumb = "failed $errorCode" }
        }
        ThumbManager.registerCallback(observer)
        ThumbManager.tryAddTask(first.absolutePath, false)
        val started = System.currentTimeMillis() + 10000
        // Polls until exportId is set, so the clear below lands while an export is in progress.
        while (ThumbManager.exportId == null && System.currentTimeMillis() < started) Thread.sleep(5)
        // the screen that asked for it goes away while its export runs, and the next one asks for another
        ThumbManager.clear()
        ThumbManager.tryAddTask(second.absolutePath, false)
        val end = System.currentTimeMillis() + 10000
        while (thumb == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ThumbManager.unrigsterCallback(observer)
        // Only results for the second file are recorded, so whatever happens to the first does not
        // end the wait.
        assertEquals(ThumbManager.getThumbFile(second.absolutePath).absolutePath, thumb)
    }
}
