package com.melsatra.prosdk.api.service

import com.melsatra.prosdk.api.CameraRequest
import com.melsatra.prosdk.api.CameraRequest2
import com.melsatra.prosdk.api.CameraResponse
import com.melsatra.prosdk.api.polling.PollingResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The camera's HTTP API (Open Spherical Camera style): every command is posted to
 * osc/commands/execute, the state poll to osc/state.
 */
interface CameraApiService {
    /**
     * Both sendCommand variants post to the same path and differ only in the body type.
     */
    @POST("osc/commands/execute")
    fun sendCommand(@Body request: CameraRequest): Single<CameraResponse>

    /**
     * The same endpoint as sendCommand, for requests shaped as CameraRequest2.
     */
    @POST("osc/commands/execute")
    fun sendCommand2(@Body request: CameraRequest2): Single<CameraResponse>

    /**
     * The state poll has no body.
     */
    @POST("osc/state")
    fun oscState(): Single<PollingResponse>
}
