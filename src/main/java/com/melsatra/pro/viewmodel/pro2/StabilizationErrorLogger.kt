/*
 * Consumes RxJava errors by logging the throwable's string form through Timber at error level.
 */
package com.melsatra.pro.viewmodel.pro2

import io.reactivex.functions.Consumer

import timber.log.Timber

object StabilizationErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e("get stabilization error=$t")
    }

}
