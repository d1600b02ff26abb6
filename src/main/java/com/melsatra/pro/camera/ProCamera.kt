/*
 * Keeps one connection to a camera and mirrors its reported state into fields that other code
 * reads. connect() moves the status from IDLE to CONNECTING; on a DONE CONNECT reply it stores the
 * token, serial, machine and ROM version, asks for the supported functions and starts a one-second
 * poll. PollingObserver copies each poll reply into the battery, fan, recording-time, timelapse
 * and storage fields, pushes message ids to msgIdsObservalbe subscribers and posts StateEvent over
 * EventBus. The mCameraStatus setter is the shared switch: any change to IDLE disposes the poll
 * subscription, whether it comes from a failed connect, a disconnect, a bad poll reply or a poll
 * error. Storage parsing branches on the machine string recorded at connect, so a connect must
 * succeed before polling yields storage data.
 */
package com.melsatra.pro.camera

import android.annotation.SuppressLint
import com.melsatra.pro.Constants
import com.melsatra.pro.api.ProCameraApi
import com.melsatra.pro.bus.event.DisconnectEvent
import com.melsatra.pro.bus.event.StateEvent
import com.melsatra.pro.bus.event.StorageEvent
import com.melsatra.pro.model.Storage
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.ShutdownParam
import com.melsatra.prosdk.api.entity.ConnectResult
import com.melsatra.prosdk.api.entity.ErrorEntity
import com.melsatra.prosdk.api.entity.SupportedFunctions
import com.melsatra.prosdk.api.polling.PollingResponse
import com.melsatra.prosdk.api.service.ResponseState
import com.melsatra.prosdk.api.service.ServerDisconnectException
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * 连接相机后以轮询(Polling)的方式维护相机的状态,
 * 包括系统状态(电量, 风扇, 剩余录制时间, 延时摄影等)和SD/USB等外部存储设备列表状态.
 */
@SuppressLint("CheckResult")
object ProCamera {
    /**
     * 相机当前状态
     */
    enum class CameraStatus{
        /**
         * 未连接
         */
        IDLE,
        /**
         * 连接中
         */
        CONNECTING,
        /**
         * 已连接
         */
        CONNECTED;
    }

    /**
     * JvmName gives the Java getter the bare name (machine()), which leaves the JVM name
     * getMachine free for the explicit function below, so both exist without a signature clash;
     * the same pattern repeats for the fields that follow.
     */
    @get:JvmName("machine")
    var machine: String = ""
        private set
    fun getMachine() = machine
    @get:JvmName("serial")
    var serial: String = ""
        private set
    fun getSerial() = serial
    @get:JvmName("supportProjections")
    var supportProjections: List<String> = emptyList()
        private set
    fun getSupportProjections() = supportProjections

    @get:JvmName("romVersion")
    var romVersion = 0.00
        private set
    fun getRomVersion() = romVersion
    @get:JvmName("romVersionStr")
    var romVersionStr: String = ""
        private set
    fun getRomVersionStr() = romVersionStr
    @get:JvmName("storagePath")
    var storagePath: String? = null
        private set
    fun getStoragePath() = storagePath
    @get:JvmName("freeStorage")
    var freeStorage: Double = 0.0
        private set
    fun getFreeStorage() = freeStorage
    @get:JvmName("liveRecLeftSec")
    var liveRecLeftSec: Long = 0L
        private set
    fun getLiveRecLeftSec() = liveRecLeftSec
    @get:JvmName("recLeftSec")
    var recLeftSec: Long = 0L
        private set
    fun getRecLeftSec() = recLeftSec
    @get:JvmName("liveRecSec")
    var liveRecSec: Long =0L
        private set
    fun getLiveRecSec() = liveRecSec
    @get:JvmName("recSec")
    var recSec: Long =0L
        private set
    fun getRecSec() = recSec

    /**
     * Only the Pro storage path sets these two; on other machines they stay as they were.
     */
    var sdStorage: Storage? = null
        private set
    var usbStorage: Storage? = null
        private set
    var sndState: PollingResponse.StateEntity.SndStateEntity? = null
        private set
    var gpsState: Int? = null
        private set
    @get:JvmName("timelapseCount")
    var timelapseCount: Int? = null
        private set
    fun getTimelapseCount() = timelapseCount
    @get:JvmName("timelapseEnable")
    var timelapseEnable: Boolean = false
        private set
    fun getTimelapseEnable() = timelapseEnable
    var fanLevel: Int = 0
        private set
    var batteryLevel: Int = 0
        private set
    @get:JvmName("charged")
    var isCharged = false
        private set
    fun isCharged() = isCharged
    var isSD = false
        private set
    var isUsb = false
        private set
    @get:JvmName("supportLiveFormats")
    var supportLiveFormats: List<String> = emptyList()
        private set
    fun getSupportLiveFormats() = supportLiveFormats
    @get:JvmName("supportAudioGain")
    var supportAudioGain = false
        private set
    fun getSupportAudioGain() = supportAudioGain
    @get:JvmName("storageSpeedTested")
    var isStorageSpeedTested = false
        private set
    fun isStorageSpeedTested() = isStorageSpeedTested
    @get:JvmName("hasSdCard")
    var hasSdCard = false
        private set
    fun getHasSdCard() = hasSdCard
    /**
     * Replaced on every good poll reply, and null when the reply carries no ids.
     */
    var msgIds: IntArray? = null
        private set

    /**
     * Each subscriber gets the current msgIds at once on subscribe, then one value per good poll.
     */
    @get:JvmName("msgIdsObservalbe")
    val msgIdsObservalbe: Observable<IntArray> = MsgIdChangeObservable
    fun getMsgIdsObservalbe() = msgIdsObservalbe


    /**
     * The old value is kept so onCameraStatusChange can log the transition; assigning the same
     * value still runs the callback, so setting IDLE while already IDLE repeats the disposal
     * check.
     */
    private var mCameraStatus = CameraStatus.IDLE
        set(value) {
            field.also { oldCameraStatus ->
                field = value
                onCameraStatusChange(oldCameraStatus)
            }
        }

    /**
     * 建立与相机的连接
     */
    @SuppressLint("CheckResult")
    fun connect(connectListener: ConnectListener?) {
        // Only IDLE may start a connection; a call while CONNECTING or CONNECTED returns without
        // calling the listener.
        if (mCameraStatus != CameraStatus.IDLE) {
            return
        }
        // Set before the request is sent, so a second connect issued while this one is in flight
        // is rejected by the check above.
        mCameraStatus = CameraStatus.CONNECTING
        ProCameraApi.connect()
                .subscribe(object : SingleObserver<CameraResponse> {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        Timber.i("onSuccess: connectResponse=$cameraResponse")
                        // The results are parsed before the state is checked, so this also runs on
                        // error replies.
                        val result = Gson().fromJson<ConnectResult>(cameraResponse.results, ConnectResult::class.java)
                        when (cameraResponse.state) {
                            ResponseState.DONE.toString() -> {
                                // A DONE reply with another command name leaves the status at
                                // CONNECTING and calls no listener.
                                if (cameraResponse.name == CameraRequest.Command.CONNECT?.toString()) {
                                    mCameraStatus = CameraStatus.CONNECTED
                                    // The token from the reply is stored on CameraRequest before
                                    // any follow-up request below is issued.
                                    CameraRequest.token = result.token
                                    serial = result.sysInfoResult?.sn?:""
                                    machine = result.machine?:Constants.PRO
                                    result.sysInfoResult?.let {
                                        try {
                                            // Parses the ROM version as a number, e.g. "2.1" gives
                                            // 2.1 and romVersionStr stays empty; when parsing
                                            // throws, the raw text goes to romVersionStr and
                                            // romVersion takes the fixed 210.0.
                                            romVersion = it.romVersion.toDouble()
                                        } catch (t: Throwable) {
                                            romVersionStr = it.romVersion
                                            romVersion = 210.0
                                        }
                                    }?: Timber.w("Oops pro camera return result is wrong, please check pro camera")
                                    // Both follow-ups start only after the status is CONNECTED,
                                    // which msgIdsObservalbe subscribers check.
                                    getSupportedFunctions()
                                    startPolling()

                                    connectListener?.onConnectSuccess(result)
                                }
                            }
                            // A failed reply returns the status to IDLE; the listener hears of it
                            // only when the error JSON parses to a non-null entity.
                            ResponseState.EXCEPTION.toString(), ResponseState.ERROR.toString() -> {
                                mCameraStatus = CameraStatus.IDLE
                                val entity: ErrorEntity? = Gson().fromJson<ErrorEntity>(cameraResponse.error, ErrorEntity::class.java)
                                entity?.let { connectListener?.onConnectError(it) }
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A transport failure also resets to IDLE; with a listener it always gets
                    // onNetworkError, while without one (as in the reconnect from a poll error)
                    // only a timeout or server disconnect posts DisconnectEvent.
                    override fun onError(e: Throwable) {
                        mCameraStatus = CameraStatus.IDLE
                        if (connectListener != null) {
                            connectListener.onNetworkError()
                        } else if (e is SocketTimeoutException || e is ServerDisconnectException) {
                            EventBus.getDefault().post(DisconnectEvent())
                        }
                    }
                })
    }

    /**
     * 断开与相机的连接
     */
    fun disconnect(disconnectListener: DisconnectListener?) {
        // Sent whatever the current status is.
        ProCameraApi.disconnect()
                .subscribe(object : SingleObserver<CameraResponse> {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        Timber.i("onSuccess: connectResponse=$cameraResponse")
                        when (cameraResponse.state) {
                            ResponseState.DONE.toString() -> {
                                if (cameraResponse.name == CameraRequest.Command.DISCONNECT?.toString()) {
                                    // Moving to IDLE disposes the poll subscription through the
                                    // status setter.
                                    mCameraStatus = CameraStatus.IDLE
                                    disconnectListener?.onDisconnect()
                                }
                            }
                            // An error reply leaves the status, and so the polling, unchanged.
                            ResponseState.EXCEPTION.toString(), ResponseState.ERROR.toString() -> {
                                val entity: ErrorEntity? = Gson().fromJson<ErrorEntity>(cameraResponse.error, ErrorEntity::class.java)
                                entity?.let { disconnectListener?.onDisconnectError(it) }
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A transport failure is only logged; the status stays as it was.
                    override fun onError(e: Throwable) {
                        Timber.e(e, "onError disconnect")
                    }
                })
    }

    /**
     * 关机
     */
    fun shutdown(shutdownParam: ShutdownParam? = null) {
        // Uses the parameterised call when a param is given, else the plain one; the reply is
        // ignored and the status is not changed.
        val observable = shutdownParam?.let {
            ProCameraApi.shutdown(shutdownParam)
        } ?: ProCameraApi.shutdown()
        observable.subscribe({ }, { e -> Timber.e(e, "onError shutdown") })
    }

    /**
     * 查询相机的能力，相机的能力与相机能力表有关
     */
    internal fun getSupportedFunctions() {
        // Asks for the "supportedFunctions" option.
        ProCameraApi.getOptions(OptionsParam("supportedFunctions"))
                .doOnError { e -> Timber.e("getSupportedFunctions onError=$e") }
                .subscribe(object : SingleObserver<CameraResponse> {
                    override fun onSuccess(cameraResponse: CameraResponse) {
                        Timber.i("getSupportedFunctions: $cameraResponse")
                        // Parses only when results.value.liveFormat is a JSON array; otherwise the
                        // lists keep their earlier values, empty before the first success.
                        if (cameraResponse.results?.getAsJsonObject("value")?.getAsJsonArray("liveFormat") != null) {
                            val value = Gson().fromJson<SupportedFunctions>(cameraResponse.results, SupportedFunctions::class.java)
                            value.value?.let {
                                Timber.i("format=${it.liveFormat}")
                                Timber.i("projection=${it.projection}")
                                supportLiveFormats = it.liveFormat.toList()
                                supportProjections = it.projection.toList()
                                supportAudioGain = it.audioGain
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e, "on getSupportedFunctions() error!!")
                    }
                })
    }

    /**
     * 建立轮询,用来轮询相机的基础状态
     */
    internal fun startPolling() {
        // First tick after 1 s, then one every second; switchMap drops a state request still
        // pending when the next tick arrives, so only the newest reply reaches the observer. The
        // trampoline timer runs on the subscribing thread, which subscribeOn makes the single
        // scheduler thread, and replies are handled on the main thread.
        Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.trampoline())
                .switchMap {
                    Timber.d("GET polling: $it")
                    ProCameraApi.oscState().toObservable()
                }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PollingObserver)
    }

    /**
     * One observer shared by every startPolling call; onSubscribe overwrites mDisposable, so it
     * holds only the most recent subscription.
     */
    private object PollingObserver : Observer<PollingResponse> {
        var mDisposable: Disposable? = null

        override fun onSubscribe(disposable: Disposable) {
            mDisposable = disposable
        }

        override fun onNext(pollingResponse: PollingResponse) {
            // A reply counts as good only with a state and no error; anything else is taken as a
            // lost connection, which sets IDLE (ending the poll) and posts DisconnectEvent.
            if (pollingResponse.state != null && pollingResponse.error == null) {
                // Storage is synced first, so in one tick StorageEvent is posted before
                // StateEvent.
                syncStorageState(pollingResponse)
                pollingResponse.state?.battery?.let { battery ->
                    isCharged = battery.charge == 0
                    batteryLevel = battery.level
                }
                // A missing fan level is read as 0.
                fanLevel = pollingResponse.state?.fanLevel?: 0
                pollingResponse.state?.left_info?.let {
                    // Each missing time reads as 0, but when left_info itself is absent all four
                    // keep their previous values.
                    recSec = it.recSec?: 0L
                    recLeftSec = it.recLeftSec?: 0L

                    liveRecSec = it.liveRecSec?: 0L
                    liveRecLeftSec = it.liveRecLeftSec?: 0L
                }
                timelapseCount = pollingResponse.state?.timelapseInfo?.count
                // Enabled follows presence, not size: a count of 0 gives true, a missing count
                // gives false.
                timelapseEnable = timelapseCount != null

                sndState = pollingResponse.state?.sndState

                gpsState = pollingResponse.state?.gps_state

                timelapseCount = pollingResponse.state?.timelapseInfo?.count

                msgIds = pollingResponse.state?.msgIds

                // The state was checked non-null above; its camState is handed to ProCameraApi.
                ProCameraApi.setCameraState(pollingResponse.state!!.camState)

                // Subscribers get the new ids before StateEvent is posted.
                MsgIdChangeObservable.notifyNext(msgIds)

                EventBus.getDefault().post(StateEvent())
            } else {
                mCameraStatus = CameraStatus.IDLE
                EventBus.getDefault().post(DisconnectEvent())
            }
        }

        /**
         * An error ends the poll stream; after setting IDLE, a server disconnect triggers
         * connect(null), which proceeds because the status is now IDLE, and other errors besides a
         * timeout are only logged.
         */
        override fun onError(e: Throwable) {
            Timber.e("polling error, msg:${e.message}")
            mCameraStatus = CameraStatus.IDLE
            if (e is ServerDisconnectException) {
                connect(null)
            } else if (e is SocketTimeoutException) {
                EventBus.getDefault().post(DisconnectEvent())
            }
        }

        override fun onComplete() {
        }
    }

    /**
     * machine comes from the connect reply; any other value skips the storage update for that
     * poll.
     */
    private fun syncStorageState(pollingResponse: PollingResponse) {
        if (machine == Constants.PRO) {
            syncProStorageState(pollingResponse)
        } else if (machine == Constants.PRO2) {
            syncPro2StorageState(pollingResponse)
        } else if (machine == Constants.TITAN) {
            syncTitanStorageState(pollingResponse)
        }
    }

    /**
     * Expects eight non-"nv" slots numbered 1 to 8; every slot starts as untested, so
     * isStorageSpeedTested is true only when slots 1 to 8 all report test true.
     */
    private fun syncTitanStorageState(pollingResponse: PollingResponse) {
        var listInsert = mutableListOf<Storage>()
        var testResults = mutableListOf<Boolean>()
        for (index in 0 until 8) {
            testResults.add(false)
        }
        val externalDev = pollingResponse.state?.externalDev
        externalDev?.let {
            var totalNum = 0
            var mountedNum = 0
            // The entry whose path equals savePath sets storagePath and freeStorage; if none
            // matches, the old values remain.
            it.entries?.forEach { entry ->
                if (entry.path == externalDev.savePath) {
                    storagePath = entry.path
                    freeStorage = entry.free
                }
                entry.mounttype?.let {
                    // "nv" entries count as mounted and take no part in the slot tests.
                    if (it == "nv"){
                        mountedNum++
                       entry.test
                    }else {
                        if (entry.total > 0) {
                            totalNum++
                        }

                        // index is 1-based, so slot 1 writes testResults[0].
                        entry.index?.let { index ->
                            testResults[index-1] = entry.test
                        }
                    }
                }

                // Every entry, "nv" ones included, goes into the list; type, path and name must be
                // non-null here.
                listInsert.add(Storage(entry.index, entry.type!!, entry.path!!, entry.name!!, entry.free, entry.total, entry.test, entry.mounttype))
            }
            // E.g. eight slot entries with total above 0 plus one "nv" entry give true; seven
            // slots, or no "nv" entry, give false.
            hasSdCard = totalNum == 8 && mountedNum >= 1
            isStorageSpeedTested = !testResults.contains(false)
            // Posted with the list only when the reply carries externalDev.
            EventBus.getDefault().post(StorageEvent(listInsert))
        }
    }

    /**
     * The same scheme as the eight-slot path above, with six slots numbered 1 to 6.
     */
    private fun syncPro2StorageState(pollingResponse: PollingResponse) {
        var totalNum = 0
        var mountedNum = 0
        var listInsert = mutableListOf<Storage>()
        var testResults = mutableListOf<Boolean>()
        for (index in 0 until 6) {
            testResults.add(false)
        }
        val externalDev = pollingResponse.state?.externalDev
        externalDev?.let {
            it.entries?.forEach { entry ->
                if (entry.path == externalDev.savePath) {
                    storagePath = entry.path
                    freeStorage = entry.free
                }
                entry.mounttype?.let {
                    if (it == "nv"){
                        mountedNum++
                       entry.test
                    }else {
                        if (entry.total > 0) {
                            totalNum++
                        }

                        entry.index?.let { index ->
                            testResults[index-1] = entry.test
                        }
                    }
                }

                listInsert.add(Storage(entry.index, entry.type!!, entry.path!!, entry.name!!, entry.free, entry.total, entry.test, entry.mounttype))
            }
            // E.g. six slot entries with total above 0 and at least one "nv" entry give true.
            hasSdCard = totalNum == 6 && mountedNum >= 1
            isStorageSpeedTested = !testResults.contains(false)
            EventBus.getDefault().post(StorageEvent(listInsert))
        }
    }

    /**
     * The flags and storages are cleared at the start of each poll, so a card removed since the
     * last poll drops out.
     */
    private fun syncProStorageState(pollingResponse: PollingResponse) {
        val externalDev = pollingResponse.state?.externalDev
        externalDev?.let {
            isSD = false
            isUsb = false
            sdStorage = null
            usbStorage = null
            it.entries?.forEach { entry ->
                if (entry.path == externalDev.savePath) {
                    storagePath = entry.path
                    // The speed-test flag comes only from the entry matching savePath.
                    isStorageSpeedTested = entry.test
                    freeStorage = entry.free
                }
                // Types other than "sd" and "usb" are ignored, and a later entry of the same type
                // replaces an earlier one.
                when (entry.type) {
                    "sd" -> {
                        isSD = true
                        sdStorage = Storage(type = entry.type!!, path = entry.path!!, name = entry.name!!, free = entry.free, total = entry.total,test = entry.test)
                    }
                    "usb" -> {
                        isUsb = true
                        usbStorage = Storage(type = entry.type!!, path = entry.path!!, name = entry.name!!, free = entry.free, total = entry.total,test = entry.test)
                    }
                }
            }
            // An empty list gives false; a null list gives true, since null compares unequal to 0.
            hasSdCard = externalDev.entries?.size != 0
            // Posted without a list; readers take sdStorage and usbStorage from this object.
            EventBus.getDefault().post(StorageEvent())
        }
    }

    /**
     * Only a change to IDLE acts: it disposes the current poll subscription if it is still live.
     */
    private fun onCameraStatusChange(oldCameraStatus: CameraStatus) {
        Timber.d("CameraStatus change to [$mCameraStatus] from [$oldCameraStatus]")
        when (mCameraStatus) {
            CameraStatus.IDLE -> {
                if (PollingObserver.mDisposable != null && !PollingObserver.mDisposable!!.isDisposed) {
                    PollingObserver.mDisposable?.dispose()
                }
            }
            else -> {
            }
        }
    }

    /**
     * A hand-written Observable that keeps its own observer list and is fed by notifyNext from the
     * poll.
     */
    private object MsgIdChangeObservable : Observable<IntArray>() {
        private val mObserverList: MutableList<Observer<in IntArray>> = ArrayList()

        fun notifyNext(msgId: IntArray?) {
            // A copy, as an observer that has what it waited for disposes (leaves the list) in onNext.
            for (observer in mObserverList.toList()) {
                observer.onNext(msgId)
            }
        }

        /**
         * Each observer gets the error, then the list is emptied so none receives later values.
         */
        fun notifyError(e: Throwable) {
            for (observer in mObserverList) {
                observer.onError(e)
            }
            mObserverList.clear()
        }

        /**
         * Each subscriber is added to the list, given a disposable, then sent the current msgIds
         * at once.
         */
        override fun subscribeActual(observer: Observer<in IntArray>?) {
            observer?.let {
                if (mCameraStatus != CameraStatus.CONNECTED) { //检查相机连接状态
                    it.onError(Exception("camera not connect"))
                }
                mObserverList.add(it)
                it.onSubscribe(MsgIdDisposed(it))
                it.onNext(msgIds)
            }
        }

        /**
         * Disposal means removal from the list, and isDisposed is true once the observer is no
         * longer listed.
         */
        class MsgIdDisposed(val observer: Observer<in IntArray>) : Disposable {
            override fun isDisposed(): Boolean {
                return !mObserverList.contains(observer)
            }

            override fun dispose() {
                mObserverList.remove(observer)
            }
        }
    }

    /**
     * CONNECTING counts as not connected.
     */
    fun isConnected(): Boolean {
        return mCameraStatus == CameraStatus.CONNECTED
    }

    /**
     * connect calls at most one of these per attempt: none when a DONE reply names another command
     * or an error reply has no parsable entity.
     */
    interface ConnectListener {
        fun onConnectSuccess(connectResult: ConnectResult)
        fun onConnectError(errorEntity: ErrorEntity)
        fun onNetworkError()
    }

    /**
     * disconnect calls at most one of these; a transport failure calls neither.
     */
    interface DisconnectListener {
        fun onDisconnect()
        fun onDisconnectError(errorEntity: ErrorEntity)
    }
}
