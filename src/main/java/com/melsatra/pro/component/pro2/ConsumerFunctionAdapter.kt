/*
 * Wraps a Kotlin function as an RxJava Consumer and forwards each value, including null, to it
 * unchanged.
 */
package com.melsatra.pro.component.pro2

import io.reactivex.functions.Consumer

class ConsumerFunctionAdapter(val function: ((uiOption: Any?) -> Unit)) : Consumer<Any> {
    override fun accept(t: Any?) {
        function(t)
    }

}
