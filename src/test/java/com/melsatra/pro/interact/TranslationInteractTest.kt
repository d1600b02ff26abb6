package com.melsatra.pro.interact

import android.app.Application
import android.os.Environment
import com.melsatra.pro.extensions.unZipTo
import com.melsatra.pro.repository.impl.TranslationRepositoryImpl
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.pro.utils.parseXmlStringFile
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.translation.TranslationService
import com.melsatra.webservice.WebServiceStub
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Succeed
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class TranslationInteractTest {

    private val stub = WebServiceStub(0).start()

    @After
    fun tearDown() {
        stub.stop()
        RxAndroidPlugins.reset()
    }

    @Test
    fun translationZipIsDownloadedUnpackedAndParsed() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WebServiceHost.webService = stub.baseUrl()
        stub.translations["en"]!!["app_name"] = "Pro from the net"
        stub.translations["zh-Hans"]!!["app_name"] = "Pro 中文"
        val interact = TranslationInteract(TranslationRepositoryImpl(ServiceFactory.createService(TranslationService::class.java)))

        // as App.initTranslation / downloadTranslation
        val url = interact.translation().blockingGet().data.translation.url
        val name = url.substring(url.lastIndexOf("/") + 1)
        val path = Environment.getExternalStorageDirectory().path
        val folder = RxDownload.create(Mission(url, name, path))
            .filter { it is Succeed }
            .map {
                File("$path/$name").unZipTo(path)
                "$path/${name.replace(".zip", "/")}"
            }
            .firstOrError().toFuture()
        RxDownload.start(url).subscribe()
        // initResPath picks the English file for the English setting
        val stringsMap = parseXmlStringFile(folder.get(10, TimeUnit.SECONDS) + "en.xml")

        assertEquals(mapOf("app_name" to "Pro from the net"), stringsMap)
    }
}
