/*
 * Sends a usage statistic and fetches IP information; each reply comes wrapped in a RecordResponse
 * and is returned as a Single.
 */
package com.melsatra.pro.repository

import com.melsatra.statistical.IpInfo
import com.melsatra.statistical.RecordResponse
import com.melsatra.statistical.Statistic
import com.google.gson.JsonObject

import io.reactivex.Single

interface StatisticalRepository {
    fun record(statistic: Statistic): Single<RecordResponse<JsonObject>>
    fun getIp(): Single<RecordResponse<IpInfo>>
}
