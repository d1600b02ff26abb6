/*
 * Command parameter with one boolean reset flag, true by default.
 */
package com.melsatra.prosdk.api.bean

data class ResetBlcParam
/**
 * 指定是否恢复
 */
    (val reset: Boolean = true) : CommandParam()
