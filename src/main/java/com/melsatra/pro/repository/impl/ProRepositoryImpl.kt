/*
 * Turns each repository operation into a camera command request, hands it to CameraApiService and
 * returns the service's Single unchanged. The usual path builds a CameraRequest from a Command
 * enum name, adds the caller's parameter bean when there is one, and calls sendCommand. oscState
 * bypasses requests entirely, and queryLeftInfo uses CameraRequest2 with sendCommand2. Only
 * connect does work of its own, stamping the request with the phone's local time, UTC time and
 * zone offset. The class holds no state besides the service, so this code places no order on the
 * calls.
 */
package com.melsatra.pro.repository.impl

import com.melsatra.pro.repository.ProRepository
import com.melsatra.pro.utils.createGmtOffsetString
import com.melsatra.pro.utils.formatDate
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraRequest2
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.bean.CalibrationParam
import com.melsatra.prosdk.api.bean.CommandParam
import com.melsatra.prosdk.api.bean.ConnectParam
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
import com.melsatra.prosdk.api.bean.ResetBlcParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.bean.ShutdownParam
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.polling.PollingResponse
import com.melsatra.prosdk.api.service.CameraApiService

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

/**
 * The caller supplies the service, and no scheduler is applied here, so each Single runs on
 * whatever thread the service or the subscriber chooses.
 */
class ProRepositoryImpl(private val cameraApiService: CameraApiService) : ProRepository {
    /**
     * Timestamps are taken when connect is called, not when the returned Single is subscribed, so
     * a delayed or resubscribed request still carries the original time.
     */
    override fun connect(): Single<CameraResponse> {
        // The pattern gives two-digit month, day, hour and minute, then a four-digit year, a dot
        // and two-digit seconds. A fresh instance is made on each call so it is never shared
        // across threads, since SimpleDateFormat is not thread-safe.
        val format = SimpleDateFormat("MMddHHmmyyyy.ss", Locale.getDefault())
        val date = Date()
        // This is formatted before the same format object is passed to formatDate, so localTime
        // uses the format's own default time zone whatever formatDate later does with it.
        val localTime = format.format(date);
        // rawOffset is the zone's standard offset in milliseconds and leaves out daylight saving.
        // A zone at +1 hour standard that runs at +2 in summer therefore gives 3600000 here all
        // year, even when localTime and utcTime are two hours apart.
        val gmtOffsetString = createGmtOffsetString(true, true, TimeZone.getDefault().rawOffset)
        Timber.i("gmtOffsetString: $gmtOffsetString")
        // zoneTime is the instant rendered for the offset zone and only feeds the log line below;
        // the request carries the offset string itself.
        val zoneTime = formatDate(date, TimeZone.getTimeZone(gmtOffsetString), format)
        // Renders the same instant for UTC; the request sends it as utc_time.
        val utcTime = formatDate(date, TimeZone.getTimeZone("UTC"), format)
        Timber.i("localTime=$localTime, zoneTime=$zoneTime, utcTime=$utcTime")
        // Connect is the only command here whose payload the repository fills in itself instead of
        // taking it from the caller.
        val request = CameraRequest(
            CameraRequest.Command.CONNECT.toString(),
            parameters = ConnectParam(
                time = localTime,
                utc_time = utcTime,
                zone_time = gmtOffsetString
            )
        )
        return cameraApiService.sendCommand(request)
    }

    override fun disconnect(): Single<CameraResponse> {
        // Commands without input are sent as a CameraRequest carrying only the command name, as
        // here and in the other parameterless methods below.
        val request = CameraRequest(CameraRequest.Command.DISCONNECT.toString())
        return cameraApiService.sendCommand(request)
    }

    /**
     * Goes to a separate service method and yields a PollingResponse instead of a CameraResponse,
     * and no command request is built.
     */
    override fun oscState(): Single<PollingResponse> {
        return cameraApiService.oscState()
    }

    override fun queryState(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.QUERY_STATE.toString()))
    }

    override fun startPreview(parameters: PreviewParam): Single<CameraResponse> {
        // Commands with input pass the caller's bean through untouched as the request parameters,
        // and nothing here checks or defaults its fields.
        val request = CameraRequest(CameraRequest.Command.START_PREVIEW.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun restartPreview(parameters: PreviewParam): Single<CameraResponse> {
        // Uses the same PreviewParam as startPreview but sends it under the restart command name.
        val request = CameraRequest(CameraRequest.Command.RESTART_PREVIEW.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun stopPreview(): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.STOP_PREVIEW.toString())
        return cameraApiService.sendCommand(request)
    }

    override fun storageSpeedTest(parameters: StorageSpeedTestParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(
            CameraRequest(
                CameraRequest.Command.STORAGE_SPEED_TEST.toString(),
                parameters
            )
        )
    }

    override fun startRecord(parameters: RecordParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.START_RECORDING.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun stopRecord(): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.STOP_RECORDING.toString())
        return cameraApiService.sendCommand(request)
    }

    override fun takePicture(parameters: PictureParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.TAKE_PICTURE.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun startLive(parameters: LiveParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.START_LIVE.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun stopLive(): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.STOP_LIVE.toString())
        return cameraApiService.sendCommand(request)
    }

    override fun getOffset(): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.GET_OFFSET.toString())
        return cameraApiService.sendCommand(request)
    }

    override fun setOffset(parameters: OffsetParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.SET_OFFSET.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun getResult(parameters: ResultParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.GET_RESULT.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun calibration(parameters: CalibrationParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.CALIBRATION.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    /**
     * Shares CalibrationParam with calibration; only the command name differs.
     */
    override fun gyroCalibration(parameters: CalibrationParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.GYRO_CALIBRATION.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun listFiles(parameters: ListFileParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(
            CameraRequest(
                CameraRequest.Command.LIST_FILES.toString(),
                parameters
            )
        )
    }

    override fun listFilesAsync(parameters: ListFileParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(
            CameraRequest(
                CameraRequest.Command.LIST_FILES_ASYNC.toString(),
                parameters
            )
        )
    }

    override fun getOptions(parameters: OptionsParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.GET_OPTIONS.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun setOptions(parameters: OptionsParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.SET_OPTIONS.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun getImageParam(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.GET_IMAGE_PARAM.toString()))
    }

    override fun setCustom(parameters: CustomParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.SET_CUSTOM.toString(), parameters)
        return cameraApiService.sendCommand(request)
    }

    override fun getStoragePath(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.GET_STORAGE_PATH.toString()))
    }

    override fun setSysSetting(prop: CommandParam): Single<CameraResponse> {
        val request = CameraRequest(CameraRequest.Command.SET_SYS_SETTING.toString(), prop)
        return cameraApiService.sendCommand(request)
    }

    override fun getSysSetting(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.GET_SYS_SETTING.toString()))
    }

    override fun updateGammaCurve(parameters: GammaCurveParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(
            CameraRequest(
                CameraRequest.Command.UPDATE_GAMMA_CURVE.toString(),
                parameters
            )
        )
    }

    /**
     * Sent with no parameters. resetBlc below uses the same command name and differs only in
     * attaching a ResetBlcParam.
     */
    override fun blcCalibration(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.CALIBRATION_BLC.toString()))
    }

    override fun resetBlc(): Single<CameraResponse> {
        // A fresh ResetBlcParam built by its no-argument constructor is all that sets this request
        // apart from blcCalibration.
        return cameraApiService.sendCommand(
            CameraRequest(
                CameraRequest.Command.CALIBRATION_BLC.toString(),
                ResetBlcParam()
            )
        )
    }

    /**
     * delete and deleteFile take different parameter types and are sent under different command
     * names.
     */
    override fun delete(parameters: DeleteParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.DELETE.toString(), parameters))
    }

    override fun deleteFile(parameters: DeleteFileParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.DELETE_FILE.toString(), parameters))
    }

    /**
     * This overload sends the START_SHELL command carrying the ShutdownParam, not the SHUTDOWN
     * command that the no-argument overload below uses.
     */
    override fun shutdown(parameters: ShutdownParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.START_SHELL.toString(), parameters))
    }

    override fun shutdown(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.SHUTDOWN.toString()))
    }

    /**
     * Also sent as START_SHELL, here with a DestructParam, so the parameter bean alone tells it
     * apart from the shutdown overload above.
     */
    override fun destruct(parameters: DestructParam): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.START_SHELL.toString(), parameters))
    }

    override fun modulePowerOn(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.MODULE_POWER_ON.toString()))
    }

    override fun modulePowerOff(): Single<CameraResponse> {
        return cameraApiService.sendCommand(CameraRequest(CameraRequest.Command.MODULE_POWER_OFF.toString()))
    }

    /**
     * This is the only method using CameraRequest2 and sendCommand2, though it still takes its
     * command name from CameraRequest.Command and still returns a CameraResponse.
     */
    override fun queryLeftInfo(parameters: QueryInfoParam): Single<CameraResponse> {
        return cameraApiService.sendCommand2(
            CameraRequest2(
                CameraRequest.Command.QUERY_LEFT_INFO.toString(),
                parameters
            )
        )
    }
}
