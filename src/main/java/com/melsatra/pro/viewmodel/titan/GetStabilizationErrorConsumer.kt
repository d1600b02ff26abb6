/*
 * Logs a failed stabilization fetch as an error through Timber, including the throwable's string
 * form.
 */
package com.melsatra.pro.viewmodel.titan

import io.reactivex.functions.Consumer

import timber.log.Timber

object GetStabilizationErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e("get stabilization error=$t")
    }
}
