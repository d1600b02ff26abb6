/*
 * Hands the translation fetch to the injected TranslationService and moves its subscription to the
 * RxJava io scheduler, so the service call starts on an io thread rather than on the subscribing
 * thread.
 */
package com.melsatra.pro.repository.impl

import com.melsatra.pro.repository.TranslationRepository
import com.melsatra.translation.Translation
import com.melsatra.translation.TranslationService

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class TranslationRepositoryImpl @Inject constructor(
    private val translationService: TranslationService
) : TranslationRepository {

    override fun translation(): Single<Translation> =
        translationService.translation().subscribeOn(Schedulers.io())
}
