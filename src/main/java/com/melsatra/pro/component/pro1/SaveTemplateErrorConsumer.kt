/*
 * Logs save-template failures at info level without rethrowing them.
 */
package com.melsatra.pro.component.pro1

import io.reactivex.functions.Consumer
import timber.log.Timber

object SaveTemplateErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        // 错误
        Timber.i("saveTemplate onError: $throwable")
    }
}
