/*
 * Holds a named camera request with an optional untyped parameter payload.
 */
package com.melsatra.prosdk.api

class CameraRequest2(val name: String, val param: Any? = null) {

}
