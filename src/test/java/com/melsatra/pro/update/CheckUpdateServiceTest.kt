package com.melsatra.pro.update

import android.content.Intent
import android.os.Looper
import android.support.v4.content.FileProvider
import android.widget.Button
import android.widget.TextView
import com.melsatra.checkversion.InstaDialog
import com.melsatra.checkversion.R
import com.melsatra.checkversion.UpgradeDialog
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.component.UpdateDialogActivity
import com.melsatra.pro.extensions.checkUpdate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class CheckUpdateServiceTest {

    private lateinit var screen: ActivityController<UpdateDialogActivity>
    private lateinit var activity: UpdateDialogActivity

    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots in a static cache, made by the first test of this
        // JVM with its own external storage folder: let this test's folder count
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        screen = Robolectric.buildActivity(UpdateDialogActivity::class.java).setup()
        activity = screen.get()
    }

    @After
    fun tearDown() {
        screen.destroy()
        StandInApplication.web.advertisedMd5 = null
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The check that checkUpdate() starts (on the download screen it names), up to the download of the offered package. */
    private fun checkAndDownload(): UpgradeDialog {
        activity.checkUpdate()
        val started = shadowOf(activity.application).nextStartedService
        Robolectric.buildService(CheckUpdateService::class.java, started).create().startCommand(0, 1)
        waitFor { activity.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) as UpgradeDialog
        waitFor { dialog.getmDialog() != null }
        assertEquals("New version v9.9.9 found", title(dialog))
        button(dialog, R.id.sure_btn_update).performClick()
        waitFor { title(dialog).startsWith("Download") && !title(dialog).startsWith("Downloading") }
        return dialog
    }

    private fun title(dialog: UpgradeDialog) = dialog.getmDialog().findViewById<TextView>(R.id.titleTextView).text.toString()

    private fun button(dialog: UpgradeDialog, id: Int) = dialog.getmDialog().findViewById<Button>(id)

    @Test
    fun newerPackageIsDownloadedCheckedAndHandedToTheInstaller() {
        val dialog = checkAndDownload()
        assertEquals("Download completed", title(dialog))

        button(dialog, R.id.sure_btn_update).performClick()

        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun packageWithAWrongMd5IsNotInstalled() {
        StandInApplication.web.advertisedMd5 = "0123456789abcdef0123456789abcdef"
        val dialog = checkAndDownload()
        assertEquals("Download failed", title(dialog))
        assertEquals("Retry", button(dialog, R.id.sure_btn_update).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
