package com.melsatra.prosdk.api.bean

/**
 * camera._startShell with a shell command, as ShutdownParam.
 */
data class DestructParam(val cmd: String) : CommandParam()
