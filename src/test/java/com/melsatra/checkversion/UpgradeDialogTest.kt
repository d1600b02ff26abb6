package com.melsatra.checkversion

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.TextView
import com.melsatra.webservice.WebServiceStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class UpgradeDialogTest {

    private val stub = WebServiceStub(0).start()

    @After
    fun tearDown() = stub.stop()

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The offer CheckUpdateService posts, shown as showUpgradeDialog shows it; then "download". */
    private fun download(md5: String): Pair<AppCompatActivity, UpgradeDialog> {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val offer = UpgradeResultData(1, 0, 99, "9.9.9", "2026-12-13", stub.baseUrl() + "/files/pro_android-9.9.9.apk",
            false, "Version 9.9.9", "pro_android", false, "9.9.9", md5, stub.packageBytes.size.toLong())
        val dialog = UpgradeDialog().apply { setUpgradeResultData(offer, false) }
        dialog.show(activity.supportFragmentManager)
        waitFor { dialog.getmDialog() != null }
        assertEquals("New version v9.9.9 found", text(dialog, R.id.titleTextView))
        dialog.getmDialog().findViewById<Button>(R.id.sure_btn_update).performClick()
        waitFor { text(dialog, R.id.titleTextView).let { it.startsWith("Download ") } }
        return activity to dialog
    }

    private fun text(dialog: UpgradeDialog, id: Int) = dialog.getmDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun downloadedPackageWithTheOfferedMd5GoesToTheInstaller() {
        val (activity, dialog) = download(WebServiceStub.md5(stub.packageBytes))
        assertEquals("Download completed", text(dialog, R.id.titleTextView))

        dialog.getmDialog().findViewById<Button>(R.id.sure_btn_update).performClick()

        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun packageWithAWrongMd5IsRefused() {
        val (activity, dialog) = download("0123456789abcdef0123456789abcdef")
        assertEquals("Download failed", text(dialog, R.id.titleTextView))
        assertEquals("Retry", text(dialog, R.id.sure_btn_update))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
