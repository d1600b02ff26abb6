/*
 * Command parameter holding a shell command string, which defaults to a setprop call.
 */
package com.melsatra.prosdk.api.bean

data class ShutdownParam(val cmd: String = "setprop sys.powerctl shutdown") : CommandParam()
