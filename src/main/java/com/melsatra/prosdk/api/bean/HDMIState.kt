package com.melsatra.prosdk.api.bean

/**
 * 连接HDMI 通道
 */
enum class HDMIState(val type: Int) {
    /**
     * The type value is the number sent for each state, so entries must keep their numbers.
     */
    HDMI_OFF(0),//连接加速罩
    HDMI_ON(1), //连接显示器
}
