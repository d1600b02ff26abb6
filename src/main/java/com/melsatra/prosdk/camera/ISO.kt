/*
 * Pairs ISO settings with integer codes and offers a lookup from display text to code. Codes 1
 * through 19 rise with the ISO number, and auto is 0.
 */
package com.melsatra.prosdk.camera

/**
 * iso值
 */
enum class ISO(var value: Int) {
    IP_ISO_100(1),
    IP_ISO_125(2),
    IP_ISO_160(3),
    IP_ISO_200(4),
    IP_ISO_250(5),
    IP_ISO_320(6),
    IP_ISO_400(7),
    IP_ISO_500(8),
    IP_ISO_640(9),
    IP_ISO_800(10),
    IP_ISO_1000(11),
    IP_ISO_1250(12),
    IP_ISO_1600(13),
    IP_ISO_2000(14),
    IP_ISO_2500(15),
    IP_ISO_3200(16),
    IP_ISO_4000(17),
    IP_ISO_5000(18),
    IP_ISO_6400(19),
    /**
     * Auto takes code 0 and appears in isoMap under "Off", not "Auto".
     */
    IP_ISO_AUTO(0);

    companion object {
        /**
         * Built once when the companion loads, so it copies the codes at that moment and later
         * writes to the var value are not reflected. isoMap["800"] gives 10, and unknown text
         * gives null.
         */
        val isoMap = mapOf<String, Int>(
            "100" to ISO.IP_ISO_100.value,
            "125" to ISO.IP_ISO_125.value,
            "160" to ISO.IP_ISO_160.value,
            "200" to ISO.IP_ISO_200.value,
            "250" to ISO.IP_ISO_250.value,
            "320" to ISO.IP_ISO_320.value,
            "400" to ISO.IP_ISO_400.value,
            "500" to ISO.IP_ISO_500.value,
            "640" to ISO.IP_ISO_640.value,
            "800" to ISO.IP_ISO_800.value,
            "1000" to ISO.IP_ISO_1000.value,
            "1250" to ISO.IP_ISO_1250.value,
            "1600" to ISO.IP_ISO_1600.value,
            "2000" to ISO.IP_ISO_2000.value,
            "2500" to ISO.IP_ISO_2500.value,
            "3200" to ISO.IP_ISO_3200.value,
            "4000" to ISO.IP_ISO_4000.value,
            "5000" to ISO.IP_ISO_5000.value,
            "6400" to ISO.IP_ISO_6400.value,
            "Off" to ISO.IP_ISO_AUTO.value

        );
    }
}
