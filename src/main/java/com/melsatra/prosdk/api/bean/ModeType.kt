package com.melsatra.prosdk.api.bean

enum class ModeType(val type: Int) {
    //录像 普通3d效果,内部默认路径Camera/Video
    THREED(0),

    //拍照 全景图，内部默认路径Camera/Images
    PANO(1),

    //慢动作  全景图慢动作，内部默认路径Camera/slow_action/Video
    HIGHSPEED(2),

    /**
     * MAX(3) follows the real modes, so any new mode would need its own number.
     */
    MAX(3),
}
