/*
 * Fetches a Translation once, delivered as an RxJava Single.
 */
package com.melsatra.pro.repository

import com.melsatra.translation.Translation

import io.reactivex.Single

interface TranslationRepository {
    fun translation(): Single<Translation>
}
