package com.melsatra.statistical

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface StatisticalService {

    /**
     * Absolute URL overrides the Retrofit base URL; its host is replaced by the "openapi" domain
     * that StatisticalInteract.getIp registers.
     */
    @Headers("Domain-Name: openapi")
    @GET("https://openapi.service.example/util/v1/fetchIP")
    fun getIp(): Single<RecordResponse<IpInfo>>

    /**
     * The Domain-Name header is sent with the request alongside the JSON content headers.
     */
    @Headers(
            "Content-Type: application/json",
            "Accept: application/json",
            "Domain-Name: openapi"
    )
    @POST("https://openapi.service.example/data_collection/v1/collect")
    fun record(@Body statistic: Statistic): Single<RecordResponse<JsonObject>>

}
