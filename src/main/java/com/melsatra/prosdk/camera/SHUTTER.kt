/*
 * Maps shutter speeds to integer codes and builds a lookup from display labels such as "1/60s" to
 * those codes. Codes rise as exposure gets shorter, from 1 for two seconds to 43 for 1/8000 s,
 * with gaps. Auto is 0 and long exposure is -1. initShutterMap returns a new HashMap on each call,
 * keyed by the caller's long-exposure text plus fixed labels, and it reads the codes at call time.
 */
package com.melsatra.prosdk.camera

/**
 * 曝光时间
 */
enum class SHUTTER(var value: Int) {
    /**
     * Codes skip 2, 3, 5, 6, 8, 12 and 15, so a constant's ordinal never equals its code.
     */
    AE_SHUTTER_2(1),
    AE_SHUTTER_1(4),
    AE_SHUTTER_1D2(7),
    AE_SHUTTER_1D3(9),
    AE_SHUTTER_1D4(10),
    AE_SHUTTER_1D5(11),
    AE_SHUTTER_1D8P(13),
    AE_SHUTTER_1D10(14),
    AE_SHUTTER_1D15(16),
    AE_SHUTTER_1D20(17),
    AE_SHUTTER_1D25(18),
    AE_SHUTTER_1D30(19),
    AE_SHUTTER_1D40(20),
    AE_SHUTTER_1D50(21),
    AE_SHUTTER_1D60(22),
    AE_SHUTTER_1D80(23),
    AE_SHUTTER_1D100(24),
    AE_SHUTTER_1D120(25),
    AE_SHUTTER_1D160(26),
    AE_SHUTTER_1D200(27),
    AE_SHUTTER_1D240(28),
    AE_SHUTTER_1D320(29),
    AE_SHUTTER_1D400(30),
    AE_SHUTTER_1D500(31),
    AE_SHUTTER_1D640(32),
    AE_SHUTTER_1D800(33),
    AE_SHUTTER_1D1000(34),
    AE_SHUTTER_1D1250(35),
    AE_SHUTTER_1D1600(36),
    AE_SHUTTER_1D2000(37),
    AE_SHUTTER_1D2500(38),
    AE_SHUTTER_1D3200(39),
    AE_SHUTTER_1D4000(40),
    AE_SHUTTER_1D5000(41),
    AE_SHUTTER_1D6400(42),
    AE_SHUTTER_1D8000(43),

    /**
     * Auto has no label in initShutterMap, so that map cannot produce code 0.
     */
    AE_SHUTTER_AUTO(0),
    /**
     * Reachable in the map only through the caller-supplied label passed to initShutterMap.
     */
    AE_LONG_SHUTTER(-1);

    companion object {
        //长曝光文本由外部传入
        fun initShutterMap(longShutter: String): HashMap<String, Int> {
            val map = HashMap<String, Int>()
            // Inserted first, so if the caller passes a fixed label such as "2s", the later put
            // overwrites it and the code -1 is lost.
            map.put(longShutter, SHUTTER.AE_LONG_SHUTTER.value);

            map.put("2s", SHUTTER.AE_SHUTTER_2.value);

            map.put("1s", SHUTTER.AE_SHUTTER_1.value);

            // Labels must match exactly: "1/60s" maps to 22, while "1/60" or "1/60 s" is absent
            // and get returns null.
            map.put("1/2s", SHUTTER.AE_SHUTTER_1D2.value);
            map.put("1/3s", SHUTTER.AE_SHUTTER_1D3.value);
            map.put("1/4s", SHUTTER.AE_SHUTTER_1D4.value);
            map.put("1/5s", SHUTTER.AE_SHUTTER_1D5.value);
            map.put("1/8s", SHUTTER.AE_SHUTTER_1D8P.value);
            map.put("1/10s", SHUTTER.AE_SHUTTER_1D10.value);
            map.put("1/15s", SHUTTER.AE_SHUTTER_1D15.value);
            map.put("1/20s", SHUTTER.AE_SHUTTER_1D20.value);
            map.put("1/25s", SHUTTER.AE_SHUTTER_1D25.value);
            map.put("1/30s", SHUTTER.AE_SHUTTER_1D30.value);
            map.put("1/40s", SHUTTER.AE_SHUTTER_1D40.value);
            map.put("1/50s", SHUTTER.AE_SHUTTER_1D50.value);
            map.put("1/60s", SHUTTER.AE_SHUTTER_1D60.value);
            map.put("1/80s", SHUTTER.AE_SHUTTER_1D80.value);
            map.put("1/100s", SHUTTER.AE_SHUTTER_1D100.value);
            map.put("1/120s", SHUTTER.AE_SHUTTER_1D120.value);
            map.put("1/160s", SHUTTER.AE_SHUTTER_1D160.value);
            map.put("1/200s", SHUTTER.AE_SHUTTER_1D200.value);
            map.put("1/240s", SHUTTER.AE_SHUTTER_1D240.value);
            map.put("1/320s", SHUTTER.AE_SHUTTER_1D320.value);
            map.put("1/400s", SHUTTER.AE_SHUTTER_1D400.value);
            map.put("1/500s", SHUTTER.AE_SHUTTER_1D500.value);
            map.put("1/640s", SHUTTER.AE_SHUTTER_1D640.value);
            map.put("1/800s", SHUTTER.AE_SHUTTER_1D800.value);
            map.put("1/1000s", SHUTTER.AE_SHUTTER_1D1000.value);
            map.put("1/1250s", SHUTTER.AE_SHUTTER_1D1250.value);
            map.put("1/1600s", SHUTTER.AE_SHUTTER_1D1600.value);
            map.put("1/2000s", SHUTTER.AE_SHUTTER_1D2000.value);
            map.put("1/2500s", SHUTTER.AE_SHUTTER_1D2500.value);
            map.put("1/3200s", SHUTTER.AE_SHUTTER_1D3200.value);
            map.put("1/4000s", SHUTTER.AE_SHUTTER_1D4000.value);
            map.put("1/5000s", SHUTTER.AE_SHUTTER_1D5000.value);
            map.put("1/6400s", SHUTTER.AE_SHUTTER_1D6400.value);
            map.put("1/8000s", SHUTTER.AE_SHUTTER_1D8000.value);
            // The map has 37 entries when longShutter differs from every fixed label, and 36
            // otherwise.
            return map;
        }
    }
}
