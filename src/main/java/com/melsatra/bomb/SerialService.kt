package com.melsatra.bomb

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The vendor's list of locked serial numbers. Like the statistics calls, the absolute URL's host is
 * replaced by the "openapi" domain that LoadSerialInteract registers.
 */
interface SerialService {

    @Headers(
        "Accept: application/json",
        "Domain-Name: openapi"
    )
    @GET("https://openapi.vendor.example/app/v1/common/lockSerial")
    fun lockSerial(): Single<SerialResponse>
}
