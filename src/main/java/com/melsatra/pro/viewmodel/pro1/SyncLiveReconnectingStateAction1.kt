package com.melsatra.pro.viewmodel.pro1

/**
 * A zero-argument Kotlin function object; invoking it does nothing and returns Unit.
 */
internal object SyncLiveReconnectingStateAction1 : Function0<Unit> {

    override fun invoke() {
        // No-op
    }

}
