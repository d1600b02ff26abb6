/*
 * Error consumer that discards every throwable it receives, without logging.
 */
package com.melsatra.pro.viewmodel.titan

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {// 忽略错误
    }
}
