/*
 * Launches MainActivity under StandInApplication and runs, by hand, the CheckUpdateService start
 * that the launcher requested. It then waits for the UpgradeDialog, clicks update and waits for
 * the download to end. One test expects the package to be handed to the installer. The other
 * overrides the advertised MD5 and expects a failed download, a Retry button and no started
 * activity. setUp clears static state and points requests at the address Screens provides;
 * tearDown destroys the screen and resets that state.
 */
package com.melsatra.pro.update

import android.content.Intent
import android.support.v4.content.FileProvider
import android.widget.Button
import android.widget.TextView
import com.melsatra.checkversion.InstaDialog
import com.melsatra.checkversion.R
import com.melsatra.checkversion.UpgradeDialog
import com.melsatra.pro.StandInApplication
import com.melsatra.pro.component.MainActivity
import com.melsatra.pro.component.Screens
import com.melsatra.prosdk.api.ServiceFactory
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

/** The update job as the launcher runs it: the offered package's download, its MD5 check, the installer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class CheckUpdateServiceTest {

    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // FileProvider keeps each authority's roots in a static cache, made by the first test of this
        // JVM with its own external storage folder: let this test's folder count
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The shadow package manager reports installs as allowed for this app.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        // Update requests go to the server at Screens.address.
        ServiceFactory.host = Screens.address
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
    }

    @After
    fun tearDown() {
        screen.destroy()
        // Resetting the advertised MD5 gives the next test the value the server offers by default.
        StandInApplication.web.advertisedMd5 = null
        Screens.release(null)
    }

    /** The check that the launcher starts, up to the download of the offered package. */
    private fun checkAndDownload(): UpgradeDialog {
        // The service intent that MainActivity queued is taken from the shadow application.
        // Robolectric does not start services itself, so one start command is run here.
        val started = shadowOf(main.application).nextStartedService
        Robolectric.buildService(CheckUpdateService::class.java, started).create().startCommand(0, 1)
        // Waits until the fragment under SHOW_TAG exists and its dialog has been built, since its
        // views are read next.
        Screens.waitFor("the upgrade dialog") {
            (main.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) as UpgradeDialog?)?.getmDialog() != null
        }
        val dialog = main.supportFragmentManager.findFragmentByTag(InstaDialog.SHOW_TAG) as UpgradeDialog
        button(dialog, R.id.sure_btn_update).performClick()
        // A title that starts with "Download" but not "Downloading" marks the end of the download,
        // whether it completed or failed.
        Screens.waitFor("the download") { title(dialog).startsWith("Download") && !title(dialog).startsWith("Downloading") }
        return dialog
    }

    private fun title(dialog: UpgradeDialog) = dialog.getmDialog().findViewById<TextView>(R.id.titleTextView).text.toString()

    private fun button(dialog: UpgradeDialog, id: Int) = dialog.getmDialog().findViewById<Button>(id)

    @Test
    fun newerPackageIsDownloadedCheckedAndHandedToTheInstaller() {
        val dialog = checkAndDownload()
        assertEquals("Download completed", title(dialog))

        button(dialog, R.id.sure_btn_update).performClick()

        // The installer is reached through an ACTION_VIEW intent carrying the Android package MIME
        // type.
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun packageWithAWrongMd5IsNotInstalled() {
        // With an MD5 the downloaded package is not expected to match, the download should end as
        // failed.
        StandInApplication.web.advertisedMd5 = "0123456789abcdef0123456789abcdef"
        val dialog = checkAndDownload()
        assertEquals("Download failed", title(dialog))
        assertEquals("Retry", button(dialog, R.id.sure_btn_update).text.toString())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
