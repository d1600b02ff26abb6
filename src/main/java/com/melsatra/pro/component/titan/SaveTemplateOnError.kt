/*
 * Error consumer for saving templates; it only logs the throwable at info level.
 */
package com.melsatra.pro.component.titan

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * 保存模板失败Consumer
 */
internal object SaveTemplateOnError : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.i("saveTemplate onError: $t")
    }
}
