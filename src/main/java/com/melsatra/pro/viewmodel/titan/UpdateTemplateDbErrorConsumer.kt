/*
 * Logs template database update failures through Timber, passing both the throwable and its
 * message.
 */
package com.melsatra.pro.viewmodel.titan

import io.reactivex.functions.Consumer

import timber.log.Timber

object UpdateTemplateDbErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable, "updateTemplateDb error msg=${throwable.message}: ")
    }
}
