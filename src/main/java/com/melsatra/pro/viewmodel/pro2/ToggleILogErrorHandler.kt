package com.melsatra.pro.viewmodel.pro2

import io.reactivex.functions.Consumer

/**
 * Consumes RxJava errors and discards each one without logging or rethrowing it.
 */
object ToggleILogErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
