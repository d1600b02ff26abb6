package com.melsatra.pro.interact

import com.melsatra.pro.delegate.Preference
import com.melsatra.pro.repository.StatisticalRepository
import com.melsatra.pro.update.WebServiceHost
import com.melsatra.statistical.IpInfo
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.Statistic
import com.google.gson.JsonObject

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class StatisticalInteract @Inject constructor(private val statisticalRepository: StatisticalRepository) {

    fun record(statistic: Statistic): Single<RecordResponse<JsonObject>> = run {
        // The domain is registered again on every call and before the repository request is
        // created, so each call sets the mapping itself.
        RetrofitUrlManager.getInstance().putDomain("openapi", WebServiceHost.url("https://openapi.vendor.example"))
        statisticalRepository.record(statistic)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getIp(): Single<RecordResponse<IpInfo>> {
        RetrofitUrlManager.getInstance().putDomain("openapi", WebServiceHost.url("https://openapi.vendor.example"))
        return statisticalRepository.getIp()
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Persisted through the Preference delegate under the key "statistical", with an empty
         * string as its default.
         */
        var statistical by Preference("statistical", "")
    }
}
