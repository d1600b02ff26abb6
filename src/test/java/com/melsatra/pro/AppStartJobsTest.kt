/*
 * Each test starts App through StandInApplication, and the subclasses here prepare state before
 * super.onCreate runs App's start. That state is a pending statistics batch, a failing collect
 * endpoint, downloaded translations or a saved language. The tests then wait through
 * Screens.waitFor for the start's background jobs. They check the effects on StatisticalInteract,
 * LoadSerialInteract, the records of the WebServiceStub, App's net strings, the locale and the
 * log. The WebServiceStub exists once per JVM, so tearDown undoes what the subclasses changed in
 * it.
 */
package com.melsatra.pro

import android.util.Log
import com.google.gson.JsonParser
import com.melsatra.multi_language.LanguageUtil
import com.melsatra.pro.StandInApplication.Companion.web
import com.melsatra.pro.component.Screens
import com.melsatra.pro.interact.LoadSerialInteract
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.statistical.StatisticalManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.Locale

/** The jobs of App's start (the web ones against the stand-in web service, which StandInApplication points App at). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApplication::class)
class AppStartJobsTest {

    /** A start that finds two records that failed to upload, kept as the photo and video screens keep them. */
    open class PendingBatch : StandInApplication() {
        override fun onCreate() {
            // The records must exist before super.onCreate, because the upload begins during App's
            // start. makeStatistic adds each record to the batch held so far.
            for (event in listOf(StatisticalManager.EVENT_PHOTO_RAW, StatisticalManager.EVENT_PHOTO_BURST)) {
                val statistic = StatisticalManager.takePicture(event, "PRO0001", "1.2.3", "1.0.1", "Android 15", "Pro2", "")
                StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
            }
            super.onCreate()
        }
    }

    class PendingBatchCollectDown : PendingBatch() {
        override fun onCreate() {
            // This is set before the start, so the first upload attempt already fails.
            web.failCollect = true
            super.onCreate()
        }
    }

    class Translated : StandInApplication() {
        override fun onCreate() {
            // The !! needs the WebServiceStub to hold an "en" map already. tearDown empties these
            // maps after each test.
            web.translations["en"]!!.putAll(mapOf("app_name" to "Pro from the net", "left_time" to "%s to go"))
            web.translations["zh-Hans"]!!["app_name"] = "Pro 中文"
            super.onCreate()
        }
    }

    class ChineseSaved : StandInApplication() {
        override fun onCreate() {
            LanguageUtil.saveLanguageSetting(this, LanguageUtil.LANGUAGE_CHINESE)
            super.onCreate()
        }
    }

    @After
    fun tearDown() {
        web.failCollect = false
        web.translations.values.forEach { it.clear() }
    }

    @Test
    fun theLockedSerialListIsStored() {
        Screens.waitFor("the serial list") { LoadSerialInteract.serial == web.lockedSerials }
    }

    @Test
    @Config(application = PendingBatch::class)
    fun thePendingBatchIsUploadedAndClearedAndTheIpFetched() {
        // An empty string means the batch was sent and cleared. The last body the WebServiceStub
        // collected lists the events in the order they were added.
        Screens.waitFor("the upload") { StatisticalInteract.statistical == "" }
        val records = JsonParser().parse(web.collected.last()).asJsonObject["records"].asJsonArray
        assertEquals(listOf("photo_raw", "photo_burst"), records.map { it.asJsonObject["event"].asString })
        Screens.waitFor("the ip") { App.instance.ip == "127.0.0.1" }
    }

    @Test
    @Config(application = PendingBatchCollectDown::class)
    fun aFailedUploadKeepsTheBatch() {
        val batch = StatisticalInteract.statistical
        // Waits for App's error log line, then expects the batch unchanged with both records.
        Screens.waitFor("the upload error") { ShadowLog.getLogs().any { it.tag == "App" && it.msg.startsWith("record error") } }
        assertEquals(batch, StatisticalInteract.statistical)
        assertEquals(2, JsonParser().parse(batch).asJsonObject["records"].asJsonArray.size())
    }

    @Test
    @Config(application = Translated::class)
    fun theTranslationDownloadedAtStartAnswersTheNetStrings() {
        val app = App.instance
        // until the translation arrives (on the main looper, not run yet), the bundled strings
        assertEquals("5 min left", app.getNetString(R.string.left_time, "5 min"))
        Screens.waitFor("the translation") { app.getNetString(R.string.app_name) == "Pro from the net" }
        assertEquals("5 min to go", app.getNetString(R.string.left_time, "5 min"))
        assertEquals("Chinese", app.getNetString(R.string.setting_chinese)) // not translated: the bundled string
    }

    @Test
    @Config(application = ChineseSaved::class)
    fun theSavedLanguageIsAppliedAtStart() {
        // ChineseSaved stores the setting before App starts, so App applies it to its own
        // resources during onCreate.
        assertEquals(Locale.CHINA, App.instance.resources.configuration.locale)
    }

    @Test
    fun theLogTreeThatInitLogPlantsWritesAppsLinesUnderItsName() {
        assertTrue(ShadowLog.getLogs().any { it.type == Log.INFO && it.tag == "App" && it.msg == "onCreate" })
    }
}
