/*
 * An Rx error consumer that logs the throwable's string form through Timber at error level.
 */
package com.melsatra.pro.viewmodel.pro1

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object GetOptionsErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e("error=$t")
    }

}
