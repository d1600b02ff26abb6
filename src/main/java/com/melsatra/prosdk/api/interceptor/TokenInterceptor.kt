package com.melsatra.prosdk.api.interceptor

import com.melsatra.prosdk.api.CameraRequest

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the token the camera gave on connect (CameraRequest.token) as the Fingerprint header of
 * every later request; before connecting there is none.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // With no token yet, the request goes out unchanged.
        val token = CameraRequest.token ?: return chain.proceed(chain.request())
        // header() replaces any Fingerprint header already set, so a request never carries two.
        return chain.proceed(chain.request().newBuilder().header("Fingerprint", token).build())
    }
}
