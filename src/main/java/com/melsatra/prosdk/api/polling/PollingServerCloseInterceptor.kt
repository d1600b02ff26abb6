/*
 * Intercepts OkHttp calls to the camera and logs each status code. Any 5xx response, and any
 * non-timeout failure on an /osc/state path, ends as ServerDisconnectException; other failures
 * propagate unchanged.
 */
package com.melsatra.prosdk.api.polling

import android.util.Log

import com.melsatra.prosdk.api.service.ServerDisconnectException

import java.net.SocketTimeoutException

import okhttp3.Interceptor
import okhttp3.Response

class PollingServerCloseInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var response: Response
    try {
      response = chain.proceed(request)
      Log.i("OKhttp Server response", "code=" + response.code())

      // Integer division groups by class: 503 / 100 gives 5.
      if (response.code() / 100 == 5) {
        // This throw is caught by the catch below, which rethrows it.
        throw ServerDisconnectException()
      }
    } catch (e: Exception) {
      Log.i("OKhttp Server response", "error message=$e")
      if (e is SocketTimeoutException) {
        throw e
      } else {
        val s = request.url().encodedPath()
        if (s.contains("/osc/state")) {
          throw ServerDisconnectException()
        }
        throw e
      }
    }


    return response
  }
}
