/*
 * Fetches a serial lock from SerialService and moves that work onto the RxJava IO scheduler.
 */
package com.melsatra.pro.repository.impl

import com.melsatra.bomb.SerialResponse
import com.melsatra.bomb.SerialService
import com.melsatra.pro.repository.SerialRepository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SerialRepositoryImpl @Inject constructor(private val serialService: SerialService) : SerialRepository {
    override fun lockSerial(): Single<SerialResponse> {
        // Subscribing, and so starting the service call, happens on an IO pool thread instead of
        // the caller's thread.
        return serialService.lockSerial().subscribeOn(Schedulers.io())
    }
}
