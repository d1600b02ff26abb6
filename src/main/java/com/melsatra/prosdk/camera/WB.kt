/*
 * Assigns integer codes to white-balance modes and maps selection indexes to those codes, with and
 * without the D3200 mode.
 */
package com.melsatra.prosdk.camera

enum class WB(var value: Int) {
    IP_WB_MODE_AUTOMATIC(0),           ///< 白平衡自动模式
    IP_WB_MODE_INCANDESCENT(1),        ///< 白炽灯
    /**
     * Declared third but coded 6, so ordinal and value differ: D4000 has ordinal 3 and value 2.
     */
    IP_WB_MODE_D3200(6),               ///< 荧光白炽灯 3200K
    IP_WB_MODE_D4000(2),               ///< 荧光日光灯 4000K
    IP_WB_MODE_D5000(3),               ///< 5000K
    IP_WB_MODE_SUNNY(4),               ///< 晴天
    IP_WB_MODE_CLOUDY(5);               ///< 阴天

    companion object {
        /**
         * Key 6 is absent, so get(6) returns null.
         */
        val wbMap = mapOf(
            0 to IP_WB_MODE_AUTOMATIC.value,
            1 to IP_WB_MODE_INCANDESCENT.value,
            2 to IP_WB_MODE_D4000.value,
            3 to IP_WB_MODE_D5000.value,
            4 to IP_WB_MODE_SUNNY.value,
            5 to IP_WB_MODE_CLOUDY.value
        )
        /**
         * Adds key 6 for the D3200 code.
         */
        val wbMapSupport3200 = mapOf(
            0 to IP_WB_MODE_AUTOMATIC.value,
            1 to IP_WB_MODE_INCANDESCENT.value,
            2 to IP_WB_MODE_D4000.value,
            3 to IP_WB_MODE_D5000.value,
            4 to IP_WB_MODE_SUNNY.value,
            5 to IP_WB_MODE_CLOUDY.value,
            6 to IP_WB_MODE_D3200.value
        )
    }
}
