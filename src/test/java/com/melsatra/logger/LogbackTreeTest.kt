package com.melsatra.logger

import android.app.Application
import android.util.Log
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class LogbackTreeTest {

    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun timberLinesReachTheAndroidLogUnderTheCallersName() {
        Timber.plant(LogbackTree()) // as App.initLog
        Timber.i("onCreate")
        assertTrue(ShadowLog.getLogs().any {
            it.type == Log.INFO && it.tag == "LogbackTreeTest" && it.msg == "onCreate"
        })
    }
}
