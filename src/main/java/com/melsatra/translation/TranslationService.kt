/*
 * Declares one Retrofit GET call whose parsed Translation arrives through an RxJava Single.
 */
package com.melsatra.translation

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers

interface TranslationService {

    @Headers(
        "Accept: application/json",
        "Domain-Name: translation"
    )
    /**
     * An absolute URL here replaces any Retrofit base URL.
     */
    @GET("http://api.vendor.example/dev/v1/translation/pro_android")
    fun translation(): Single<Translation>
}
