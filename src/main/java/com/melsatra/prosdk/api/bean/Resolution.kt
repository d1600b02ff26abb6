/*
 * Enumerates stitched and origin frame sizes; each entry carries an integer type code from 0 to
 * 15, and its name gives the width and height.
 */
package com.melsatra.prosdk.api.bean

enum class Resolution(val type: Int) {
    STICH_7680_7680(0),
    STICH_5760_5760(1),
    STICH_4096_4096(2),
    STICH_3840_3840(3),
    STICH_2880_2880(4),
    STICH_1920_1920(5),
    STICH_1440_1440(6),
    ORIGIN_4000_3000(7),
    ORIGIN_3840_2160(8),
    ORIGIN_2560_1440(9),
    ORIGIN_1920_1080(10),
    ORIGIN_3200_2400(11),
    ORIGIN_2160_1620(12),
    ORIGIN_1920_1440(13),
    ORIGIN_1280_960(14),
    STITCH_2160_1080(15)
}
