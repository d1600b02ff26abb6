package com.melsatra.prosdk.api.bean

/**
 * Field names are snake_case to match the wire keys. The nullable fields default to null, so
 * callers can leave them unset.
 */
data class LenParam(
    val aaa_mode: Int, // 1 AE ,4 AF
    val ev_bias: Int, // range 0-8, bias = value - 4
    val wb: Int, // 0=auto 1=Cloudy 2=Daylight 3=Shade 4=Tungsten 5=Custom 6=Fluorescent
    val shutter_value: Int? = null, //range = -87000~67000 bias = 1875
    val long_shutter: Int? = null, // 0:shutter 1:long_shutter
    val iso_value: Int, // 0:Auto 1:20%; 2:40%; 3:50%; 4:60%;  5:80%;  6:100%
    val iso_cap: Int? = null, // auto max iso
    val brightness: Int, //range 0-2  value = -1+bias
    val saturation: Int, //range 0-2  value = -1+bias
    val sharpness: Int? = null, // range 0-2  value = -1+bias
    val contrast: Int, //range 0-2  value = -1+bias
)
