package com.melsatra.pro.viewmodel.pro1

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * An Rx error consumer that logs the throwable, with its stack trace and message, through Timber.
 */
internal object UpdateTemplateDbErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t, "updateTemplateDb error msg=${t.message}: ")
    }

}
