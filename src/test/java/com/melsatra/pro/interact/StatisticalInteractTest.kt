package com.melsatra.pro.interact

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melsatra.pro.di.ServicesModule
import com.melsatra.pro.di.ServicesModule_ProvideStatisticalServiceFactory
import com.melsatra.pro.repository.impl.StatisticalRepositoryImpl_Factory
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.statistical.Statistic
import com.melsatra.statistical.StatisticalManager
import com.melsatra.webservice.WebServiceStub
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class StatisticalInteractTest {

    private val stub = WebServiceStub(0).start()
    private lateinit var interact: StatisticalInteract

    @Before
    fun setUp() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WebServiceHost.webService = stub.baseUrl()
        // wired as DaggerAppComponent wires it
        interact = StatisticalInteract_Factory.newStatisticalInteract(StatisticalRepositoryImpl_Factory.create(
            ServicesModule_ProvideStatisticalServiceFactory.create(ServicesModule())).get())
    }

    @After
    fun tearDown() {
        stub.stop()
        RxAndroidPlugins.reset()
    }

    private fun photo(event: String, ip: String) =
        StatisticalManager.takePicture(event, "PRO0001", "1.2.3", "1.0.1", "Android 15", "Insta360 Pro2", ip)

    @Test
    fun ipIsFetchedAndARecordIsCollected() {
        val ip = interact.getIp().blockingGet().data.ip
        assertEquals("127.0.0.1", ip)

        interact.record(photo(StatisticalManager.EVENT_PHOTO_HDR, ip)).blockingGet()

        val sent = JsonParser().parse(stub.collected.single()).asJsonObject
        assertEquals(StatisticalManager.APP, sent["app"].asString)
        val record = sent["records"].asJsonArray.single().asJsonObject
        assertEquals("photo_hdr", record["event"].asString)
        assertEquals("127.0.0.1", record["data"].asJsonObject["ip"].asString)
    }

    @Test
    fun failedRecordsWaitInTheBatchUntilTheNextStartUploadsThem() {
        stub.failCollect = true
        for (event in listOf(StatisticalManager.EVENT_PHOTO_RAW, StatisticalManager.EVENT_PHOTO_BURST)) {
            val statistic = photo(event, "")
            // what the photo and video screens do when a record fails
            interact.record(statistic).doOnError {
                StatisticalInteract.statistical = StatisticalManager.makeStatistic(StatisticalInteract.statistical, statistic)
            }.test().await().assertNoValues()
        }
        assertTrue(stub.collected.isEmpty())

        // what App does at the next start
        stub.failCollect = false
        val batch = Gson().fromJson(StatisticalInteract.statistical, Statistic::class.java)
        interact.record(batch).blockingGet()

        val records = JsonParser().parse(stub.collected.single()).asJsonObject["records"].asJsonArray
        assertEquals(listOf("photo_raw", "photo_burst"), records.map { it.asJsonObject["event"].asString })
    }
}
