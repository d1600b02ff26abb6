/*
 * Describes a camera request as a name plus optional parameters, and lists every command name the
 * camera accepts. The enum's `toString` returns the protocol string rather than the constant name.
 * The companion `token` is one mutable value shared by all requests in the process.
 */
package com.melsatra.prosdk.api

class CameraRequest(val name: String, val parameters: Any? = null) {
    companion object {
        /**
         * This is a single static slot shared by every instance. It stays null until something
         * assigns it.
         */
        var token: String? = null
    }
    /**
     * Most strings use the `camera._` prefix, but `LIST_FILES` and `DELETE` do not. As a result,
     * `LIST_FILES` and `LIST_FILES_ASYNC` differ only by that underscore, so keep each string
     * exact.
     */
    enum class Command(private val mCommand: String) {
        CONNECT("camera._connect"),
        DISCONNECT("camera._disconnect"),
        SET_WIFI_CONFIG("camera._setWifiConfig"),
        SET_CUSTOM("camera._setCustom"),
        SET_SN("camera._setSN"),
        RESET("camera._reset"),
        QUERY_STATE("camera._queryState"),
        START_PREVIEW("camera._startPreview"),
        STOP_PREVIEW("camera._stopPreview"),
        STORAGE_SPEED_TEST("camera._storageSpeedTest"),
        START_RECORDING("camera._startRecording"),
        STOP_RECORDING("camera._stopRecording"),
        START_LIVE("camera._startLive"),
        STOP_LIVE("camera._stopLive"),
        TAKE_PICTURE("camera._takePicture"),
        SET_IMAGE_PARAM("camera._setImageParam"),
        GET_IMAGE_PARAM("camera._getImageParam"),
        SET_OFFSET("camera._setOffset"),
        GET_OFFSET("camera._getOffset"),
        CHANGE_STORAGE_PATH("camera._changeStoragePath"),
        GET_STORAGE_PATH("camera._getStoragePath"),
        START_STICH_VIDEO_FILE("camera._startStichVideoFile"),
        STOP_STICH_VIDEO_FILE("camera._stopStichVideoFile"),
        STICH_PICTURE_FILE("camera._stichPictureFile"),
        START_ORIGIN_RECORD("camera._startOriginRecord"),
        STOP_ORIGIN_RECORD("camera._stopOriginRecord"),
        TAKE_ORIGIN_PICTURE("camera._takeOriginPicture"),
        HDMI_ON("camera._hdmiOn"),
        HDMI_OFF("camera._hdmiOff"),
        CALIBRATION("camera._calibration"),
        GYRO_CALIBRATION("camera._gyroCalibration"),
        GET_FW_VERSION("camera._getFWVersion"),
        GET_VERSION("camera._getVersion"),
        GET_RESULT("camera._getResult"),
        UPGRADE_FW("camera._upgradeFw"),
        START_QRCODE_SCAN("camera._startQRCodeScan"),
        STOP_QRCODE_SCAN("camera._stopQRCodeScan"),
        SET_NTSC_PAL("camera._setNtscPal"),
        GET_NTSC_PAL("camera._getNtscPal"),
        SET_OPTIONS("camera._setOptions"),
        GET_OPTIONS("camera._getOptions"),
        LIST_FILES("camera.listFiles"),
        LIST_FILES_ASYNC("camera._listFiles"),
        SET_SYS_SETTING("camera._setSysSetting"),
        GET_SYS_SETTING("camera._getSysSetting"),
        UPDATE_GAMMA_CURVE("camera._update_gamma_curve"),
        CALIBRATION_BLC("camera._calibrationBlc"),
        DELETE("camera.delete"),
        DELETE_FILE("camera._deleteFile"),
        RESTART_PREVIEW("camera._restartPreview"),
        MODULE_POWER_ON("camera._modulePowerOn"),
        MODULE_POWER_OFF("camera._modulePowerOff"),
        SHUTDOWN("camera._shutdown"),
        QUERY_LEFT_INFO("camera._queryLeftInfo"),
        START_SHELL("camera._startShell");

        // overide this method to re-define the enumeration string
        override fun toString(): String {
            // For example, `CONNECT.toString()` and `"$CONNECT"` both yield `"camera._connect"`,
            // while `name` still returns `"CONNECT"`.
            return mCommand
        }
    }
}
