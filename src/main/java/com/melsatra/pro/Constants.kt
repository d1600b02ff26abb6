package com.melsatra.pro

/**
 * Machine names the camera reports in the `machine` field of its connect reply.
 */
object Constants {
    /**
     * Every screen handles any machine name other than pro2 or titan as a pro.
     */
    const val PRO = "pro"
    const val PRO2 = "pro2"
    const val TITAN = "titan"
}
