/*
 * Builds one shared Retrofit instance that every service interface is created from. Its base URL
 * comes from the persisted `host` preference. Requests pass through token, polling and full-body
 * logging interceptors, with 25-second connect, read and write timeouts. The instance is built
 * lazily, so the host must be set before the first `createService` call.
 */
package com.melsatra.prosdk.api

import com.melsatra.pro.delegate.Preference
import com.melsatra.prosdk.api.interceptor.TokenInterceptor
import com.melsatra.prosdk.api.polling.PollingServerCloseInterceptor

import java.util.concurrent.TimeUnit

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {

    private var mBaseUrl: String = ""

    var baseUrl: String
        get() = if (host.isBlank()) "http:api.vendor.example" else "http://$host:20000/"
        set(value) {
            mBaseUrl = value
        }

    /**
     * This URL is derived from `host` on port 8000, and assignments do not change what the getter
     * returns.
     */
    @get:JvmName("baseUrl2")
    var baseUrl2: String = ""
        get() = "http://$host:8000"
        set(value) {
            field = value
        }

    fun getBaseUrl2() = baseUrl2

    @get:JvmName("host")
    var host: String by Preference("host", "")

    fun getHost() = host

    private const val TIMEOUT: Long = 25


    /**
     * `baseUrl` is read once, when this lazy block first runs. Changing `host` afterwards does not
     * change the builder's base URL.
     */
    private val retrofit: Retrofit by lazy {
        val loggingInterceptor = HttpLoggingInterceptor()

        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val pollingInterceptor=PollingServerCloseInterceptor()

        val builder = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)

        // `TokenInterceptor` runs at network level, whereas the polling interceptor runs before
        // logging in the application chain.
        val okHttpClient = RetrofitUrlManager.getInstance().with(builder)
                .addNetworkInterceptor(TokenInterceptor())
                .addInterceptor(pollingInterceptor)
                .addInterceptor(loggingInterceptor)
                .build()

        Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
    }

    /**
     * The first call triggers construction of the shared Retrofit instance.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        return this.retrofit.create(serviceClass)
    }
}
