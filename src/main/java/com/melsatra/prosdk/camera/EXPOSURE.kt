/*
 * Maps exposure modes to integer codes; codes do not follow declaration order.
 */
package com.melsatra.prosdk.camera

/**
 * 曝光模式
 */
enum class EXPOSURE(val value: Int) {
    AAA_MODE_AUTO(1),
    AAA_MODE_MANUAL(0),
    AAA_MODE_ISOLATED(2),
    AAA_MODE_ISO_PRIORITY(4),
    AAA_MODE_SHUTTER_PRIORITY(3);
}
