package com.melsatra.prosdk.api.bean

/**
 * Base of every command payload; each subclass is sent as the `parameters` of a CameraRequest,
 * its fields under their own names.
 */
open class CommandParam
