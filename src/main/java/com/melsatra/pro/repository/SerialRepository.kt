/*
 * Exposes one call that requests a serial lock, answered once as a Single.
 */
package com.melsatra.pro.repository

import com.melsatra.bomb.SerialResponse

import io.reactivex.Single

interface SerialRepository {
    fun lockSerial(): Single<SerialResponse>
}
