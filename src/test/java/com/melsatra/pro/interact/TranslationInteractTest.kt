package com.melsatra.pro.interact

import android.app.Application
import android.os.Environment
import com.melsatra.pro.extensions.getStringFromNet
import com.melsatra.pro.extensions.initResPath
import com.melsatra.pro.extensions.unZipTo
import com.melsatra.multi_language.LanguageUtil
import com.melsatra.pro.R
import com.melsatra.pro.di.ServicesModule
import com.melsatra.pro.di.ServicesModule_ProvideTranslationServiceFactory
import com.melsatra.pro.repository.impl.TranslationRepositoryImpl_Factory
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.pro.utils.parseXmlStringFile
import com.melsatra.webservice.WebServiceStub
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
    fun downloadedTranslationReplacesTheBundledString() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WebServiceHost.webService = stub.baseUrl()
        stub.translations["en"]!!["app_name"] = "Pro from the net"
        stub.translations["zh-Hans"]!!["app_name"] = "Pro 中文"
        val context = RuntimeEnvironment.getApplication()
        LanguageUtil.saveLanguageSetting(context, LanguageUtil.LANGUAGE_ENGLISH)
        // wired as DaggerAppComponent wires it
        val interact = TranslationInteract_Factory.newTranslationInteract(TranslationRepositoryImpl_Factory.create(
            ServicesModule_ProvideTranslationServiceFactory.create(ServicesModule())).get())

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
        val stringsMap = parseXmlStringFile(context.initResPath(folder.get(10, TimeUnit.SECONDS)))

        // as App.getNetString
        assertEquals("Pro from the net", context.getStringFromNet(R.string.app_name, stringsMap))
        assertEquals("Chinese", context.getStringFromNet(R.string.setting_chinese, stringsMap))
    }
}
