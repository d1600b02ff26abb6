/*
 * Application class that builds the dependency graph, plants the logger and then starts background
 * requests: loading the serial list, uploading a pending statistic and fetching the device IP. In
 * the main process only, it also applies the language and downloads a translation archive. The
 * archive is unpacked to external storage and parsed into a strings map that the getNetString
 * methods read. State shared across calls lives in the companion instance, ip, stringsMap and
 * disposable. Injection must finish before any of the interactor calls.
 */
package com.melsatra.pro

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Environment
import android.os.Process
import android.support.annotation.StringRes
import android.support.multidex.MultiDexApplication
import com.melsatra.bomb.SerialResponse
import com.melsatra.logger.LogbackTree
import com.melsatra.pro.delegate.NotNullSingleValueVar
import com.melsatra.pro.di.DaggerAppComponent
import com.melsatra.pro.extensions.getFormatStringFromNet
import com.melsatra.pro.extensions.getStringFromNet
import com.melsatra.pro.extensions.initResPath
import com.melsatra.pro.extensions.unZipTo
import com.melsatra.pro.extensions.updateLanguage
import com.melsatra.pro.interact.LoadSerialInteract
import com.melsatra.pro.interact.StatisticalInteract
import com.melsatra.pro.interact.TranslationInteract
import com.melsatra.pro.utils.ChannelConfig
import com.melsatra.pro.utils.parseXmlStringFile
import com.melsatra.statistical.IpInfo
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.Statistic
import com.melsatra.statistical.StatisticalManager
import com.melsatra.translation.Translation
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import io.intercom.android.sdk.Intercom
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject
import timber.log.Timber
import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Mission
import zlc.season.rxdownload3.core.Succeed

class App : MultiDexApplication(), HasActivityInjector {

    companion object {

        /**
         * Assigned at the start of onCreate, before loadIp reaches the interactor through it.
         */
        var instance: App by NotNullSingleValueVar()
    }

    @Inject
    lateinit var loadSerialInteract: LoadSerialInteract

    @Inject
    lateinit var statisticalInteract: StatisticalInteract

    @Inject
    lateinit var translationInteract: TranslationInteract

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    override fun activityInjector(): AndroidInjector<Activity> = dispatchingAndroidInjector

    /**
     * Stays empty until the IP response arrives, and stays empty if that request fails.
     */
    var ip: String = ""

    override fun onCreate() {
        super.onCreate()

        instance = this

        // The statistics app id is set before any statistics request is started below.
        if (ChannelConfig.isTitan) {
            StatisticalManager.APP = "titan_android"
        } else {
            StatisticalManager.APP = "pro_android"
        }

        // Must run before loadSerial and the other calls, since they read lateinit fields that
        // throw until injected.
        DaggerAppComponent.builder()
                .application(this)
                .build().inject(this)

        // Planted before the first Timber call so that every later log line reaches this tree.
        initLog()

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID")
        loadSerial()
        ifNeedUploadStatistical()
        loadIp()

        Timber.i("onCreate")

        // Language and translation setup run only in the main process, not in any other process of
        // the app.
        if (isMainProcess()) {
            updateLanguage()
            initTranslation()
        }

        debug()
    }

    private fun loadIp() {
        App.instance.statisticalInteract.getIp()
                .subscribe({ onGetIp(it) }, { Timber.e(it, "load ip error: ") })
    }

    private fun ifNeedUploadStatistical() {
        // The field holds a serialized Statistic as JSON, and empty means nothing is pending. It
        // is cleared only in onRecord, so a failed upload keeps it for the next launch.
        if (StatisticalInteract.statistical != "") {
            val statistic = Gson().fromJson(StatisticalInteract.statistical, Statistic::class.java)
            Timber.i("statistic: $statistic")
            statisticalInteract.record(statistic)
                    .subscribe({ onRecord(it) }, { Timber.e(it, "record error: ") })
        }
    }

    private fun onRecord(it: RecordResponse<JsonObject>?) {
        Timber.i("record response: $it")
        StatisticalInteract.statistical = ""
    }

    private fun onGetIp(ipInfoResponse: RecordResponse<IpInfo>) {
        ip = ipInfoResponse.data.ip
        Timber.i("ip:$ip")
    }

    private fun loadSerial() {
        loadSerialInteract.loadSerial()
                .subscribe({ onLoadSerial(it) }, { Timber.e(it, "load serial error: ") })
    }

    private fun onLoadSerial(serialResponse: SerialResponse) {
        Timber.i("data: ${serialResponse.data}")
        // A null config returns early and leaves the previously stored serial value unchanged.
        val config = serialResponse.data.config ?: return
        val serialList = config.value
        Timber.i("serialList: $serialList")
        LoadSerialInteract.serial = serialList
    }

    private fun initLog() {
        Timber.plant(LogbackTree())
    }

    private fun isMainProcess(): Boolean {
        val pid = Process.myPid()
        var process: String? = ""
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The running processes are filtered to this pid, and the last match wins. With no match,
        // process stays "", which never equals packageName, so the result is false.
        for (processInfo in activityManager.runningAppProcesses.filter { it.pid == pid }) {
            process = processInfo.processName
        }
        return process != null && process == packageName
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLanguage()
    }

    private fun initGrowingIO() {
    }

    override fun onTerminate() {
        // Disposes whichever subscription disposable holds last.
        disposable.dispose()
        super.onTerminate()
    }

    /**
     * Returns strings from stringsMap, which is null until a downloaded translation has been
     * parsed.
     */
    fun getNetString(@StringRes id: Int) = getStringFromNet(id, stringsMap)

    fun getNetString(@StringRes id: Int, vararg formatArgs: Any?) = getFormatStringFromNet(id, stringsMap, *formatArgs)

    private lateinit var disposable: Disposable

    private fun initTranslation() {
        Timber.i("initTranslation: ")
        // This reference is overwritten when downloadTranslation assigns disposable again.
        disposable = translationInteract.translation().subscribe(
                { onTranslation(it) },
                { Timber.e(it, "message: ${it.message}") })
    }

    private fun onTranslation(it: Translation) {
        Timber.i("onNext: ${it.data.translation.url}")
        downloadTranslation(it.data.translation.url)
    }

    private var stringsMap: HashMap<String, String>? = null

    // Downloads the translation archive, unpacks it next to itself and loads the contained strings
    private fun downloadTranslation(url: String) {
        // For "a/b/strings.zip", lastIndexOf gives the slash index and +1 yields the name
        // "strings.zip". A URL without a slash gives -1+1=0, so the whole URL becomes the name.
        val i = url.lastIndexOf("/") + 1
        val substring = url.substring(i)
        val path = Environment.getExternalStorageDirectory().path
        Timber.i("downloadTranslation create: saveName=$substring, savePath=$path")
        val mission = Mission(url, substring, path)
        // Only Succeed states pass the filter, so unzipping happens once the file is complete. The
        // map turns "strings.zip" into "$path/strings/", the unpacked folder.
        disposable = RxDownload.create(mission)
                .filter { it is Succeed }
                .map { val file = File("$path/$substring")
                    file.unZipTo(path)
                    "$path/${substring.replace(".zip", "/")}"
                }
                .subscribe {
                    Timber.i("path: $it")
                    val initResPath = initResPath(it)
                    // Replaces the map read by getNetString once parsing finishes.
                    stringsMap = parseXmlStringFile(initResPath)
                }
        // The mission registered above is only created there; this call starts the transfer for
        // the same URL.
        RxDownload.start(url).subscribe()
    }

    private fun debug() {

    }

}
