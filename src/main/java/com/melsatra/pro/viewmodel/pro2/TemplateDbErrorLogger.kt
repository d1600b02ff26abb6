/*
 * Consumes RxJava errors by logging the throwable and its message through Timber; a null argument
 * throws at the !!.
 */
package com.melsatra.pro.viewmodel.pro2

import io.reactivex.functions.Consumer

import timber.log.Timber

object TemplateDbErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t, "updateTemplateDb error msg=" + t!!.message + ": ")
    }

}
