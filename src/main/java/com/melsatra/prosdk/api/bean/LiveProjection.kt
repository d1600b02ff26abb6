package com.melsatra.prosdk.api.bean

/**
 * 直播投影模式：
 * General： 普通模式：等距圆柱投影；
 * STICH_OPTICAL_FLOW: 油彩模式：全景图，光流粘合；
 * Cube： 立方体模式；韩语：큐브투영방식
 * off：关闭模式
 */
enum class LiveProjection(val type: Int) {
    /**
     * Each type value is the number sent, so entries must keep their numbers.
     */
    STICH_NORMAL(0),
    STICH_CUBE(1),
    STICH_OPTICAL_FLOW(2),
    STICH_OFF(3)
}
