/*
 * Declares the camera operations the app can request, each returned as an RxJava Single so a
 * subscriber gets one reply or an error. Most operations yield a CameraResponse, and status
 * polling yields a PollingResponse instead. Operations that need input take one parameter bean,
 * and the rest take nothing. ProRepositoryImpl wraps each call in a named command request and
 * sends it through CameraApiService. The start/stop, get/set and on/off pairs therefore map to
 * separate commands, and the repository keeps no state between them.
 */
package com.melsatra.pro.repository

import com.melsatra.prosdk.api.CameraResponse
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

import io.reactivex.Single

/**
 * Callers must order the calls themselves: nothing here ties stopPreview to an earlier
 * startPreview, for instance, because each method only builds and sends its own command.
 */
interface ProRepository {
    fun connect(): Single<CameraResponse>
    fun disconnect(): Single<CameraResponse>
    /**
     * This is the one method returning PollingResponse; the implementation calls a dedicated
     * service method instead of the generic command path.
     */
    fun oscState(): Single<PollingResponse>
    fun queryState(): Single<CameraResponse>
    fun startPreview(parameters: PreviewParam): Single<CameraResponse>
    fun restartPreview(parameters: PreviewParam): Single<CameraResponse>
    fun stopPreview(): Single<CameraResponse>
    fun storageSpeedTest(parameters: StorageSpeedTestParam): Single<CameraResponse>
    fun startRecord(parameters: RecordParam): Single<CameraResponse>
    fun stopRecord(): Single<CameraResponse>
    fun takePicture(parameters: PictureParam): Single<CameraResponse>
    fun startLive(parameters: LiveParam): Single<CameraResponse>
    fun stopLive(): Single<CameraResponse>
    fun getOffset(): Single<CameraResponse>
    fun setOffset(parameters: OffsetParam): Single<CameraResponse>
    fun getResult(parameters: ResultParam): Single<CameraResponse>
    fun calibration(parameters: CalibrationParam): Single<CameraResponse>
    fun gyroCalibration(parameters: CalibrationParam): Single<CameraResponse>
    fun listFiles(parameters: ListFileParam): Single<CameraResponse>
    /**
     * Takes the same ListFileParam as listFiles but is sent under a separate asynchronous list
     * command name.
     */
    fun listFilesAsync(parameters: ListFileParam): Single<CameraResponse>
    fun getOptions(parameters: OptionsParam): Single<CameraResponse>
    fun setOptions(parameters: OptionsParam): Single<CameraResponse>
    fun getImageParam(): Single<CameraResponse>
    fun setCustom(parameters: CustomParam): Single<CameraResponse>
    fun getStoragePath(): Single<CameraResponse>
    fun setSysSetting(prop: CommandParam): Single<CameraResponse>
    fun getSysSetting(): Single<CameraResponse>
    fun updateGammaCurve(parameters: GammaCurveParam): Single<CameraResponse>
    fun blcCalibration(): Single<CameraResponse>
    fun resetBlc(): Single<CameraResponse>
    fun delete(parameters: DeleteParam): Single<CameraResponse>
    fun deleteFile(parameters: DeleteFileParam): Single<CameraResponse>
    /**
     * The two shutdown overloads send different commands: with a ShutdownParam the call goes out
     * as a shell-start command, and without one as the plain shutdown command.
     */
    fun shutdown(parameters: ShutdownParam): Single<CameraResponse>
    fun shutdown(): Single<CameraResponse>
    fun destruct(parameters: DestructParam): Single<CameraResponse>
    fun modulePowerOn(): Single<CameraResponse>
    fun modulePowerOff(): Single<CameraResponse>
    fun queryLeftInfo(parameters: QueryInfoParam): Single<CameraResponse>
}
