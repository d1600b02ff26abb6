/*
 * Exposes the camera's commands and its cached state through one process-wide singleton. Each
 * command method forwards to a single ProRepositoryImpl, which is built over a CameraApiService
 * from ServiceFactory. Most command methods then compose one of three transformers that move the
 * upstream call onto an Rx background scheduler and deliver the result on the Android main thread.
 * The state predicates all read one shared CameraState, which callers update through
 * setCameraState, setState and clearState, so the predicates reflect only what was last written
 * there. A set of feature gates compares a firmware version, given either as a dotted string or as
 * a number, against fixed thresholds.
 */
package com.melsatra.pro.api

import com.melsatra.pro.repository.impl.ProRepositoryImpl
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.CalibrationParam
import com.melsatra.prosdk.api.bean.CommandParam
import com.melsatra.prosdk.api.bean.CustomParam
import com.melsatra.prosdk.api.bean.DeleteFileParam
import com.melsatra.prosdk.api.bean.DeleteParam
import com.melsatra.prosdk.api.bean.DestructParam
import com.melsatra.prosdk.api.bean.GammaCurveParam
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.OffsetParam
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.QueryInfoParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.bean.ShutdownParam
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.polling.PollingResponse
import com.melsatra.prosdk.api.service.CameraApiService
import com.melsatra.prosdk.camera.CameraState

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ProCameraApi {

    /**
     * Built on first read. Because proRepository's initializer passes this service in, that first
     * read happens while the object itself is being initialized, not when the first command is
     * sent.
     */
    private val cameraApiService: CameraApiService by lazy {
        ServiceFactory.createService(CameraApiService::class.java)
    }

    /**
     * The one state holder that every predicate and setter below shares. Since this is a singleton
     * object, a write made by any caller is seen by all other callers.
     */
    private val cameraState = CameraState()

    private val proRepository = ProRepositoryImpl(cameraApiService)

    fun setCameraState(state: Int) {
        cameraState.setCameraState(state)
    }

    /**
     * This is an exact equality test, so any other current value gives false. isTakeRecording, by
     * contrast, accepts either 9 or 1.
     */
    fun isRecordMask() = cameraState.getCurrentCameraState() == 9

    fun isLiveMask(): Boolean {
        return (cameraState.getCurrentCameraState() == 24)
    }

    fun isLiveRecordMask() =
        cameraState.getCurrentCameraState() == 25

    /**
     * Reads getCurrentCameraState, whereas isLocalPreviewing compares the same code against the
     * separate getLocalState getter.
     */
    fun isPreviewing() = cameraState.getCurrentCameraState() == 8

    fun isLocalPreviewing() = cameraState.getLocalState() == 8

    fun isCameraIdle() = cameraState.getCurrentCameraState() == 0

    /**
     * Uses getLocalState, whereas isCameraIdle tests the same code against getCurrentCameraState.
     */
    fun isIdle() = cameraState.getLocalState() == 0

    fun isIdleOrPreview(): Boolean {
        return (cameraState.getCurrentCameraState() == 0
                || cameraState.getCurrentCameraState() == 8)
    }

    /**
     * True for exactly one of two codes; any other value, even a nearby one, gives false.
     */
    fun isBlcCalibrate(): Boolean {
        return (cameraState.getCurrentCameraState() == 268435456
                || cameraState.getCurrentCameraState() == 268435464)
    }

    fun isIdleOrRecordOrLive(): Boolean {
        return (cameraState.getCurrentCameraState() == 0
                || cameraState.getCurrentCameraState() == 1
                || cameraState.getCurrentCameraState() == 16)
    }

    /**
     * Includes both codes that isPhotoMask tests, so whenever isPhotoMask is true, this is true as
     * well.
     */
    fun isTakePhotoing(): Boolean {
        return (cameraState.getCurrentCameraState() == 10
                || cameraState.getCurrentCameraState() == 40
                || cameraState.getCurrentCameraState() == 2
                || cameraState.getCurrentCameraState() == 32)
    }

    fun isTakeRecording() = (cameraState.getCurrentCameraState() == 9
            || cameraState.getCurrentCameraState() == 1)

    /**
     * Covers the codes tested by isLiveMask and isLiveRecordMask, plus 16, which is the code that
     * hasLiveState passes to hasCameraState.
     */
    fun isTakeLiving() = (cameraState.getCurrentCameraState() == 24
                        || cameraState.getCurrentCameraState() == 25
                        || cameraState.getCurrentCameraState() == 16)

    fun isSysErr() = (cameraState.getCurrentCameraState() == 134217730)

    /**
     * Always the negation of isPhotoMask, because both functions test the same two codes against
     * the same getter.
     */
    fun isNotPhotoMask() = cameraState.getCurrentCameraState() != 10
            && cameraState.getCurrentCameraState() != 40

    fun isPhotoMask() = (cameraState.getCurrentCameraState() == 10
            || cameraState.getCurrentCameraState() == 40)

    /**
     * Passes 8, the same code that isPreviewing compares for equality, but leaves the test itself
     * to hasCameraState instead of comparing values here.
     */
    fun hasPreviewState(): Boolean {
        return cameraState.hasCameraState(8)
    }

    fun hasRecordState(): Boolean {
        return cameraState.hasCameraState(1)
    }

    fun hasLiveState(): Boolean {
        return cameraState.hasCameraState(16)
    }

    /**
     * General form of the three has...State helpers above; any code can be passed straight
     * through.
     */
    fun hasCameraState(state: Int): Boolean {
        return cameraState.hasCameraState(state)
    }

    fun setState(state: Int) {
        cameraState.setState(state)
    }

    fun clearState(state: Int) {
        cameraState.clearState(state)
    }

    fun containState(state: Int): Boolean {
        return cameraState.containState(state)
    }

    /**
     * Packs the first three dot-separated parts into one integer as major*10000 + minor*100 +
     * patch, so "1.1.0" gives 10000 + 100 + 0 = 10100 and "1.0.9" gives 10009. Parts past the
     * third are ignored, and a missing part adds nothing. A non-numeric or empty part makes
     * Integer.parseInt throw NumberFormatException, which reaches the caller uncaught.
     */
    private fun getRomVersionFromStrPro2(romStr: String): Int {
        val list = romStr.split(".")
        var abc = 0
        for ((i, _) in list.withIndex()) {
            when (i) {
                0 -> abc += Integer.parseInt(list[i]) * 10000
                1 -> abc += Integer.parseInt(list[i]) * 100
                2 -> abc += Integer.parseInt(list[i])
            }
        }
        return abc
    }

    /**
     * The threshold 10100 is "1.1.0" in the packing above, so "1.0.99" (10099) gives false and
     * "1.1" (10100) gives true.
     */
    fun isSupportAEBStitchPro2(romStr: String): Boolean {
        return getRomVersionFromStrPro2(romStr) >= 10100
    }

    /**
     * Uses the same 10100 threshold as the AEB stitch check, so both answer alike for any string.
     */
    fun isSupportRestoreOriginOffsetPro2(romStr: String): Boolean {
        return getRomVersionFromStrPro2(romStr) >= 10100
    }

    fun isSupportHDRVideoPro2(romStr: String): Boolean {
        return getRomVersionFromStrPro2(romStr) >= 10100
    }

    /**
     * 计算
     */
    fun <T> singleComputationMain(): SingleTransformer<T, T> {
        // subscribeOn runs the upstream repository call on the computation pool, and unsubscribeOn
        // keeps disposal on that pool as well. observeOn then delivers success or error on the
        // main thread, so subscribers may touch views directly.
        return SingleTransformer<T, T> {
            it.subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * io
     */
    fun <T> singleIoMain(): SingleTransformer<T, T> {
        // Same shape as the computation variant, but the upstream call and its disposal run on the
        // io pool, which suits blocking network calls.
        return SingleTransformer<T, T> {
            it.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 单任务
     */
    fun <T> singleSingleMain(): SingleTransformer<T, T> {
        // Schedulers.single() is one shared thread, so every Single composed with this transformer
        // runs its upstream work one after another, never in parallel.
        return SingleTransformer<T, T> {
            it.subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Uses the io transformer, so the connect request runs off the main thread and its result
     * comes back on it.
     */
    fun connect(): Single<CameraResponse> {
        return proRepository.connect()
            .compose(singleIoMain())
    }

    fun disconnect(): Single<CameraResponse> {
        return proRepository.disconnect()
            .compose(singleComputationMain())
    }

    /**
     * No transformer is applied, so this Single runs and delivers on the subscribing thread, or on
     * whatever scheduler the caller composes.
     */
    fun oscState(): Single<PollingResponse> {
        return proRepository.oscState()
    }

    fun queryState(): Single<CameraResponse> {
        return proRepository.queryState()
            .compose(singleComputationMain())
    }

    fun startPreview(parameters: PreviewParam): Single<CameraResponse> {
        return proRepository.startPreview(parameters)
            .compose(singleIoMain())
    }

    fun restartPreview(parameters: PreviewParam): Single<CameraResponse> {
        return proRepository.restartPreview(parameters)
            .compose(singleIoMain())
    }

    fun stopPreview(): Single<CameraResponse> {
        return proRepository.stopPreview()
            .compose(singleIoMain())
    }

    /**
     * Returned without a transformer, like oscState; the caller is responsible for choosing the
     * threads.
     */
    fun storageSpeedTest(parameters: StorageSpeedTestParam): Single<CameraResponse> {
        return proRepository.storageSpeedTest(parameters)
    }

    fun startRecord(parameters: RecordParam): Single<CameraResponse> {
        return proRepository.startRecord(parameters)
            .compose(singleIoMain())
    }

    fun stopRecord(): Single<CameraResponse> {
        return proRepository.stopRecord()
            .compose(singleIoMain())
    }

    fun takePicture(parameters: PictureParam): Single<CameraResponse> {
        return proRepository.takePicture(parameters)
            .compose(singleComputationMain())
    }

    fun startLive(parameters: LiveParam): Single<CameraResponse> {
        return proRepository.startLive(parameters)
            .compose(singleComputationMain())
    }

    fun stopLive(): Single<CameraResponse> {
        return proRepository.stopLive()
            .compose(singleComputationMain())
    }

    fun getOffset(): Single<CameraResponse> {
        return proRepository.getOffset()
            .compose(singleComputationMain())
    }

    fun setOffset(parameters: OffsetParam): Single<CameraResponse> {
        return proRepository.setOffset(parameters)
            .compose(singleComputationMain())
    }

    fun getResult(parameters: ResultParam): Single<CameraResponse> {
        return proRepository.getResult(parameters)
            .compose(singleComputationMain())
    }

    /**
     * Makes the same repository call as getResult but applies no transformer, so the caller
     * chooses where it runs and delivers.
     */
    fun getResultForFileLists(parameters: ResultParam): Single<CameraResponse> {
        return proRepository.getResult(parameters)
    }

    /**
     * Unlike gyroCalibration, no scheduler is applied here, so the subscribing thread does the
     * work.
     */
    fun calibration(parameters: CalibrationParam): Single<CameraResponse> {
        return proRepository.calibration(parameters)
    }

    fun gyroCalibration(parameters: CalibrationParam): Single<CameraResponse> {
        return proRepository.gyroCalibration(parameters)
            .compose(singleComputationMain())
    }

    fun listFiles(parameters: ListFileParam): Single<CameraResponse> {
        return proRepository.listFiles(parameters)
    }

    /**
     * Neither this method nor listFiles composes a transformer; both return the repository's
     * Single as it is.
     */
    fun listFilesAsync(parameters: ListFileParam): Single<CameraResponse> {
        return proRepository.listFilesAsync(parameters)
    }

    fun getOptions(parameters: OptionsParam): Single<CameraResponse> {
        return proRepository.getOptions(parameters)
            .compose(singleIoMain())
    }

    fun setOptions(parameters: OptionsParam): Single<CameraResponse> {
        return proRepository.setOptions(parameters)
            .compose(singleComputationMain())
    }

    fun getImageParam(): Single<CameraResponse> {
        return proRepository.getImageParam()
            .compose(singleIoMain())
    }

    fun setCustom(parameters: CustomParam): Single<CameraResponse> {
        return proRepository.setCustom(parameters)
            .compose(singleComputationMain())
    }

    fun getStoragePath(): Single<CameraResponse> {
        return proRepository.getStoragePath()
            .compose(singleComputationMain())
    }

    fun setSysSetting(prop: CommandParam): Single<CameraResponse> {
        return proRepository.setSysSetting(prop)
            .compose(singleComputationMain())
    }

    fun getSysSetting(): Single<CameraResponse> {
        return proRepository.getSysSetting()
            .compose(singleComputationMain())
    }

    fun updateGammaCurve(parameters: GammaCurveParam): Single<CameraResponse> {
        return proRepository.updateGammaCurve(parameters)
            .compose(singleIoMain())
    }

    fun blcCalibration(): Single<CameraResponse> {
        return proRepository.blcCalibration()
            .compose(singleComputationMain())
    }

    fun resetBlc(): Single<CameraResponse> {
        return proRepository.resetBlc()
            .compose(singleComputationMain())
    }

    @Deprecated("just for Pro, changed to deleteFile")
    fun delete(parameters: DeleteParam): Single<CameraResponse> {
        return proRepository.delete(parameters)
            .compose(singleComputationMain())
    }

    fun deleteFile(parameters: DeleteFileParam): Single<CameraResponse> {
        return proRepository.deleteFile(parameters)
            .compose(singleComputationMain())
    }

    fun shutdown(parameters: ShutdownParam): Single<CameraResponse> {
        // The named argument selects the repository overload that takes a ShutdownParam; the
        // no-argument shutdown below calls the other overload.
        return proRepository.shutdown(parameters = parameters)
            .compose(singleComputationMain())
    }

    fun shutdown(): Single<CameraResponse> {
        return proRepository.shutdown()
            .compose(singleComputationMain())
    }

    fun destruct(parameters: DestructParam): Single<CameraResponse> {
        return proRepository.destruct(parameters)
            .compose(singleComputationMain())
    }

    fun modulePowerOn(): Single<CameraResponse> {
        return proRepository.modulePowerOn()
            .compose(singleComputationMain())
    }

    fun modulePowerOff(): Single<CameraResponse> {
        return proRepository.modulePowerOff()
            .compose(singleComputationMain())
    }

    fun queryLeftInfo(parameters: QueryInfoParam): Single<CameraResponse> {
        return proRepository.queryLeftInfo(parameters)
            .compose(singleComputationMain())
    }

    /**
     * 3200K => 200
     * 8k@5fps => 172
     * 曲线 => 172
     * ISO => 204
     * 180°快门 => 204
     * 1280_960 => 154（二维码扫描不受限制）
     */

    fun isSupport1280X960(romVersion: Double, isQRCode: Boolean): Boolean {
        // A QR-code request passes whatever the version is. Otherwise the version must be strictly
        // above 154, so 154.0 itself is rejected.
        return isQRCode || romVersion > 154
    }

    fun isSupport180Shutter(romVersion: Double): Boolean {
        return romVersion >= 204
    }

    fun isSupport3200K(romVersion: Double): Boolean {
        // Strictly greater than 200, so 200.0 gives false while 200.5 gives true.
        return romVersion > 200
    }

    fun isSupport8k5fps(romVersion: Double): Boolean {
        return romVersion >= 172
    }

    /**
     * The romVersion argument is not read.
     */
    fun isSupport8k5fpsPro2(romVersion: Double): Boolean {
        return true
    }

    /**
     * The threshold 210 is the highest of these gates, so a version that passes here also passes
     * every other numeric gate below it.
     */
    fun isSupportAEB(romVersion: Double): Boolean {
        return romVersion >= 210
    }

    fun isSupportBlc(romVersion: Double): Boolean {
        // Same strict bound as isSupport3200K, so the two always agree for any version.
        return romVersion > 200
    }

    fun isSupportCurves(romVersion: Double): Boolean {
        return romVersion >= 172
    }

    /**
     * Strictly above 135, so 135.0 is rejected and 135.1 is accepted.
     */
    fun isSupportExposureManualWB(romVersion: Double): Boolean {
        return romVersion > 135
    }

    fun isSupportISOCap(romVersion: Double): Boolean {
        return romVersion >= 204
    }

    fun isSupportPMode(romVersion: Double): Boolean {
        return romVersion >= 172
    }

    fun isSupportResetBlc(romVersion: Double): Boolean {
        // Needs 202 or more, so 201.0 passes isSupportBlc but fails this check.
        return romVersion >= 202
    }

    fun isSupportSetSetting(romVersion: Double): Boolean {
        return romVersion >= 172
    }

    fun isSupportShowMic(romVersion: Double): Boolean {
        // Shares the 204 threshold with isSupport180Shutter and isSupportISOCap, so all three flip
        // together.
        return romVersion >= 204
    }
}
