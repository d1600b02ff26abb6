/*
 * Runs each ProCameraApi call against the camera that StandInCameraTest provides. It checks the
 * replies, the camera flags reached by polling and the files the camera then lists. Long commands
 * first answer with a sequence, and resultOf waits for that sequence and fetches the final reply
 * with getResult. Pictures, stopping a record, deletes, async listing, calibrations and the speed
 * test all go through it. Shots and recordings need a running preview, so tests start one first.
 * The last test shuts the camera down, so that step must come after every other call in it.
 */
package com.melsatra.pro.api

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melsatra.pro.camera.ProCamera
import com.melsatra.pro.camera.StandInCameraTest
import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.ServiceFactory
import com.melsatra.prosdk.api.bean.CalibrationParam
import com.melsatra.prosdk.api.bean.CustomParam
import com.melsatra.prosdk.api.bean.DeleteFileParam
import com.melsatra.prosdk.api.bean.FrequencyParam
import com.melsatra.prosdk.api.bean.GammaCurveParam
import com.melsatra.prosdk.api.bean.LEDParam
import com.melsatra.prosdk.api.bean.ListFileParam
import com.melsatra.prosdk.api.bean.LiveParam
import com.melsatra.prosdk.api.bean.OffsetParam
import com.melsatra.prosdk.api.bean.OptionsParam
import com.melsatra.prosdk.api.bean.PictureParam
import com.melsatra.prosdk.api.bean.PreviewParam
import com.melsatra.prosdk.api.bean.QueryInfoParam
import com.melsatra.prosdk.api.bean.RecordParam
import com.melsatra.prosdk.api.bean.ResultParam
import com.melsatra.prosdk.api.bean.StorageSpeedTestParam
import com.melsatra.prosdk.api.bean.options.LiveStitchingOptions
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.melsatra.prosdk.api.entity.ListFileResult
import com.melsatra.prosdk.api.entity.MessageResult
import com.melsatra.prosdk.api.entity.OffsetResult
import com.melsatra.prosdk.api.entity.PreviewResult
import com.melsatra.prosdk.api.entity.StateResult
import com.melsatra.prosdk.camera.model.Project
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.simpleframework.xml.core.Persister

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // App joins the build with the app shell
class ProCameraApiTest : StandInCameraTest() {

    /** The reply's results from camera._getResult once the camera lists the long command's sequence. */
    private fun resultOf(reply: CameraResponse): CameraResponse {
        // Fetches the result for this sequence only and checks that the first res_array entry
        // carries its id. It then parses that entry's nested results object as a CameraResponse,
        // so callers can check it like a direct reply.
        val sequence = awaitSequence(reply)
        val res = done(await(ProCameraApi.getResult(ResultParam(intArrayOf(sequence)))))
        val entry = Gson().fromJson(res.results, MessageResult::class.java).res_array!![0]
        assertEquals(sequence, entry.id)
        return Gson().fromJson(res.results!!.getAsJsonArray("res_array")[0].asJsonObject["results"], CameraResponse::class.java)
    }

    private fun startPreview() {
        done(await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam())))
    }

    private fun takePicture(): String {
        startPreview()
        val param = PictureParam.Factory.normalParam(StitchingOptions.Mode.PANO, true, 0, null)
        // _picUrl is a directory: the tests expect it under /mnt/sdcard/PIC_ and read pro.prj
        // inside it.
        return done(resultOf(await(ProCameraApi.takePicture(param)))).results!!["_picUrl"].asString
    }

    private fun list(): List<ListFileResult.EntriesEntity> =
        Gson().fromJson(done(await(ProCameraApi.listFiles(ListFileParam("/mnt/sdcard")))).results, ListFileResult::class.java).entries!!

    /**
     * This is a blocking request, and body() is nullable in OkHttp, hence the !!.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()

    private fun pollsShow(check: () -> Boolean) = waitUntil { check() }

    @Test
    fun previewStartsRestartsAndStops() {
        startPreview()
        pollsShow { ProCameraApi.isPreviewing() && ProCameraApi.hasPreviewState() }
        done(await(ProCameraApi.restartPreview(PreviewParam.Factory.panoParam())))
        // A second start while previewing is refused with state error rather than an exception.
        assertEquals("error", await(ProCameraApi.startPreview(PreviewParam())).state)
        done(await(ProCameraApi.stopPreview()))
        // After the stop, the idle flag and the cleared preview state must both hold at the same
        // poll.
        pollsShow { ProCameraApi.isCameraIdle() && !ProCameraApi.hasPreviewState() }
    }

    @Test
    fun previewReplyReadsAsPreviewResult() {
        val results = done(await(ProCameraApi.startPreview(PreviewParam.Factory.normalParam()))).results
        assertEquals("rtmp://$address/live/preview", Gson().fromJson(results, PreviewResult::class.java).previewUrl)
    }

    @Test
    fun takePictureWaitsForItsSequenceThenGetsTheResult() {
        val dir = takePicture()
        assertTrue(dir.startsWith("/mnt/sdcard/PIC_"))
        // the files port serves the shot's project file, read as the album does
        val project = Persister().read(Project::class.java, get(ServiceFactory.getBaseUrl2() + dir + "/pro.prj"))
        assertEquals("thumbnail.jpg", project.thumbnail!!.src)
        assertEquals("photo", project.origin!!.metadata!!.type)
        // the stitching the factory asked for reached the camera
        assertTrue(list().any { it.fileUrl == dir && it.name == "pano.jpg" })
    }

    @Test
    fun recordLiveQueryStateAndLeftInfo() {
        startPreview()
        val recordParam = RecordParam.Factory.timelapseParam2(Mime.JPEG, 2000, null)
        done(await(ProCameraApi.startRecord(recordParam)))
        // Asking for the remaining capacity of a planned recording passes the start-record command
        // name and the same param. The reply is named QUERY_LEFT_INFO and carries a positive left
        // value.
        val left = done(await(ProCameraApi.queryLeftInfo(QueryInfoParam(CameraRequest.Command.START_RECORDING.toString(), recordParam))))
        assertEquals(CameraRequest.Command.QUERY_LEFT_INFO.toString(), left.name)
        assertTrue(left.left!! > 0)
        // The record mask, the record state and ProCamera's timelapse flag are polled until all
        // three hold at once.
        pollsShow { ProCameraApi.isRecordMask() && ProCameraApi.hasRecordState() && ProCamera.timelapseEnable }
        val state = Gson().fromJson(done(await(ProCameraApi.queryState())).results, StateResult::class.java)
        assertTrue(state.record!!.timelapse!!.enable)
        // stopRecord is a long command. Its _recordUrl names the directory where origin_1.jpg must
        // appear.
        val recordUrl = done(resultOf(await(ProCameraApi.stopRecord()))).results!!["_recordUrl"].asString
        assertTrue(list().any { it.fileUrl == recordUrl && it.name == "origin_1.jpg" })

        val liveParam = LiveParam.Factory.customRtmpParam(StitchingOptions.Mode.PANO, 2560, 1440, 15000, 1920, 960, 8,
            30, StitchingOptions.Map.FLAT.toString(), LiveStitchingOptions.FORMAT.RTMP, "rtmp://$address/live/mine", false, false, null)
        // The reply echoes the push URL passed in the live param.
        assertEquals("rtmp://$address/live/mine", done(await(ProCameraApi.startLive(liveParam))).results!!["_liveUrl"].asString)
        pollsShow { ProCameraApi.isLiveMask() && ProCameraApi.isTakeLiving() }
        // The live width in the state is the 1920 passed in the param.
        assertEquals(1920, Gson().fromJson(await(ProCameraApi.queryState()).results, StateResult::class.java).live!!.width)
        done(await(ProCameraApi.stopLive()))
        // Stopping live goes back to previewing, not to idle.
        pollsShow { ProCameraApi.isPreviewing() }
    }

    @Test
    fun optionsImageParamsOffsetSystemSettingsGammaAndCustom() {
        done(await(ProCameraApi.setOptions(OptionsParam("ev_bias", 3))))
        // ev_bias is read back through both getOptions and getImageParam, so both paths must see
        // the value that was set.
        assertEquals(3, await(ProCameraApi.getOptions(OptionsParam("ev_bias"))).results!!["value"].asInt)
        assertEquals(3, done(await(ProCameraApi.getImageParam())).results!!["ev_bias"].asInt)

        done(await(ProCameraApi.setOffset(OffsetParam().apply { offset_pano_4_3 = "mine" })))
        // OffsetParam is sent with only offset_pano_4_3 set, and that field reads back through
        // OffsetResult.
        assertEquals("mine", Gson().fromJson(await(ProCameraApi.getOffset()).results, OffsetResult::class.java).offset_pano_4_3)

        done(await(ProCameraApi.setSysSetting(LEDParam(1))))
        done(await(ProCameraApi.setSysSetting(FrequencyParam(1))))
        val settings = done(await(ProCameraApi.getSysSetting())).results!!
        assertEquals(1, settings["light_on"].asInt) // the key the settings screen reads back
        assertEquals(1, settings["flicker"].asInt)

        // The gamma data and the custom value come back in the reply, under data and under the
        // given key.
        assertEquals("Zm9v", done(await(ProCameraApi.updateGammaCurve(GammaCurveParam("Zm9v")))).results!!["data"].asString)
        assertEquals(2, done(await(ProCameraApi.setCustom(CustomParam("mine", 2)))).results!!["mine"].asInt)
    }

    @Test
    fun listFilesSyncAndAsyncDeleteStoragePathAndSpeedTest() {
        val dir = takePicture()
        assertTrue(list().any { it.fileUrl == dir })
        val async = resultOf(await(ProCameraApi.listFilesAsync(ListFileParam("/mnt/sdcard"))))
        assertTrue(Gson().fromJson(done(async).results, ListFileResult::class.java).entries!!.any { it.fileUrl == dir })

        // deleteFile is a long command, so the list is checked only after its result.
        done(resultOf(await(ProCameraApi.deleteFile(DeleteFileParam(arrayOf(dir))))))
        assertFalse(list().any { it.fileUrl == dir })

        assertEquals("/mnt/sdcard", done(await(ProCameraApi.getStoragePath())).results!!["path"].asString)
        // The speed-test flag is false at this point and turns true only once the test command has
        // finished, which is found by polling.
        assertFalse(ProCamera.isStorageSpeedTested)
        val speed = resultOf(await(ProCameraApi.storageSpeedTest(StorageSpeedTestParam("/mnt/sdcard"))))
        assertTrue(done(speed).results!!["local"].asBoolean)
        pollsShow { ProCamera.isStorageSpeedTested }
    }

    @Test
    fun calibrationsModulePowerAndShutdown() {
        // Pano calibration replaces offset_pano_4_3 with a value starting with calibrated_pano.
        done(resultOf(await(ProCameraApi.calibration(CalibrationParam("pano")))))
        val offsets = Gson().fromJson(await(ProCameraApi.getOffset()).results, OffsetResult::class.java)
        assertTrue(offsets.offset_pano_4_3!!.startsWith("calibrated_pano"))
        done(resultOf(await(ProCameraApi.gyroCalibration(CalibrationParam("pano")))))

        // Only the sequence of blcCalibration is awaited, not its result. The blc_state option is
        // 1 afterwards, and resetBlc brings it back to 0.
        awaitSequence(await(ProCameraApi.blcCalibration()))
        assertEquals(1, await(ProCameraApi.getOptions(OptionsParam("blc_state"))).results!!["value"].asInt)
        done(resultOf(await(ProCameraApi.resetBlc()))) // a long command, as the calibration is
        assertEquals(0, await(ProCameraApi.getOptions(OptionsParam("blc_state"))).results!!["value"].asInt)

        done(await(ProCameraApi.modulePowerOff()))
        // With the module powered off, starting a preview gets state error, with an error object
        // that holds a description.
        val refused = await(ProCameraApi.startPreview(PreviewParam()))
        assertEquals("error", refused.state)
        assertNotNull((refused.error as JsonObject)["description"])
        done(await(ProCameraApi.modulePowerOn()))
        // After power on, a preview starts again, so the shutdown below happens while previewing.
        startPreview()

        // the camera goes away: polling and the reconnect fail, the app hears DisconnectEvent
        ProCamera.shutdown()
        // Exactly one DisconnectEvent is expected, even though both the polling and the reconnect
        // fail.
        waitUntil { camera.poweredOff() && events.disconnects.size == 1 }
    }
}
