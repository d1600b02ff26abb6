package com.melsatra.prosdk.camera

class CameraState {

    companion object {
        /**
         * 相机kernel状态
         */
        //Idle state
        const val STATE_IDLE = 0x0
        //recording state
        const val STATE_RECORD = 0x1
        //take capture in process
        const val STATE_TAKE_CAPTURE_IN_PROCESS = 0x2
        //composing in progress
        const val STATE_COMPOSE_IN_PROCESS = 0x4
        //living state
        const val STATE_LIVE = 0x10
        //preview state
        const val STATE_PREVIEW = 0x8
        //picture stitching
        const val STATE_PIC_STITCHING = 0x20
        //start living
        const val STATE_START_LIVING = 0x100
        //stop living
        const val STATE_STOP_LIVING = 0x200
        //start recording
        const val STATE_START_RECORDING = 0x40
        //stop recording
        const val STATE_STOP_RECORDING = 0x80
        //start previewing
        const val STATE_START_PREVIEWING = 0x2000
        //stop previewing
        const val STATE_STOP_PREVIEWING = 0x4000
        //restore all
        const val STATE_RESTORE_ALL = 0x10000
        //start qrcode
        const val STATE_START_QR = 0x8000
        //stop qrcode
        const val STATE_STOP_QRING = 0x20000
        //start qrcode
        const val STATE_START_QRING = 0x40000
        //start blc calibrate
        const val STATE_BLC_CALIBRATE = 0x10000000
        //system error
        const val STATE_SYS_ERR = 0x8000002
        //blc calibrate state mask
        const val STATE_BLC_CALIBRATE_MASK = 0x10000008
        //Recording state mask
        const val STATE_RECORD_MASK = 0x9;
        //photo state mask 0
        const val STATE_PHOTO_MASK_0 = 0xA
        //photo state mask 1
        const val STATE_PHOTO_MASK_1 = 0x28
        //living state mask
        const val STATE_LIVE_MASK = 0x18
        // recording state under living
        const val STATE_LIVE_RECORD_MASK = 0x19
        //live connecting mask
        const val STATE_LIVE_CONNECTING_MASK = 0x80008
        //live connecting while recording mask
        const val STATE_LIVE_CONNECTING_WITH_RECORD_MASK = 0x80009
        //speed test started
        const val STATE_SPEED_TEST = 0x400000
        //start gyro
        const val STATE_START_GYRO = 0x800000
        //live connecting
        const val STATE_LIVE_CONNECTING = 0x80000
        //low battery
        const val STATE_LOW_BAT = 0x100000
        //power off
        const val STATE_POWER_OFF = 0x00200000
        //calibrating
        const val STATE_CALIBRATING = 0x1000
    }

    /**
     * 相机状态
     */
    //相机kernel状态
    private var currentCameraState = STATE_PREVIEW;

    fun getCurrentCameraState() = currentCameraState

    /**
     * 本地状态
     */
    private var localState: Int = STATE_IDLE

    fun getLocalState() = localState

    /**
     * 设置当前相机的kernel状态
     */
    fun setCameraState(cameraState: Int) {
        // Replaces the whole kernel bitfield. localState stays as it is until updateState() runs.
        currentCameraState = cameraState
    }

    /**
     * 相机kernel是否包含指定状态(STATE_LIVE,STATE_RECORD)
     */
    fun hasCameraState(state: Int): Boolean {
        // `and` binds tighter than `!=`, so this tests (state and current) != 0. It is true if any
        // one bit is shared. For example, the mask 0x9 (RECORD|PREVIEW) matches a camera that is
        // only previewing. Passing 0 always gives false.
        return state and currentCameraState != 0
    }

    /**
     * 更新本地状态到相机kernel状态
     */
    fun updateState() {
        // Overwrites every local bit set by setState with the kernel value.
        localState = currentCameraState
    }

    /**
     * 设置本地状态
     */
    fun setState(state: Int) {
        // Ors the bits in, so earlier local bits are kept. For example, 0x8 then setState(0x1)
        // gives 0x9.
        localState = localState or state
    }

    /**
     * 本地是否包含指定状态
     */
    fun containState(state: Int): Boolean {
        // Same precedence as hasCameraState. It is true if any bit of state is set locally.
        return state and localState != 0
    }

    /**
     * 清除指定本地状态
     */
    fun clearState(state: Int) {
        // Clears only the given bits. For example, 0x9 with clearState(0x1) leaves 0x8.
        localState = localState and state.inv()
    }

    /**
     * 清除所有本地状态
     */
    fun resetState() {
        // STATE_IDLE is 0, so this always sets localState to 0.
        localState = localState and STATE_IDLE
    }
}
