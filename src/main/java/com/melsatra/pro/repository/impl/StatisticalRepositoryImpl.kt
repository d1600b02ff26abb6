/*
 * Wraps the injected StatisticalService so that its IP lookup and statistic recording run on the
 * RxJava io scheduler. Each method returns the service's Single with only that scheduling added.
 */
package com.melsatra.pro.repository.impl

import com.melsatra.pro.repository.StatisticalRepository
import com.melsatra.statistical.IpInfo
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.Statistic
import com.melsatra.statistical.StatisticalService
import com.google.gson.JsonObject

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class StatisticalRepositoryImpl @Inject constructor(
    private val statisticalService: StatisticalService
) : StatisticalRepository {

    override fun getIp(): Single<RecordResponse<IpInfo>> =
        statisticalService.getIp().subscribeOn(Schedulers.io())

    /**
     * subscribeOn only moves where the call starts, so callers still choose where results are
     * observed with observeOn.
     */
    override fun record(statistic: Statistic): Single<RecordResponse<JsonObject>> =
        statisticalService.record(statistic).subscribeOn(Schedulers.io())

}
