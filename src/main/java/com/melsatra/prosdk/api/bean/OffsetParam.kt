/*
 * Holds nullable offset strings for each camera mode plus a factory-offset flag, sent as a command
 * parameter.
 */
package com.melsatra.prosdk.api.bean

/**
 * 使用软件调光功能，需要修改offset.js 的内容
 */
class OffsetParam : CommandParam() {
    var offset_3d_left: String? = null//OffsetData
    var offset_3d_right: String? = null//OffsetData
    var offset_pano_16_9: String? = null//OffsetData
    var offset_pano_4_3: String? = null//OffsetData
    var using_factory_offset: Boolean? = null
}
