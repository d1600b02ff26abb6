/*
 * Property delegate for a value set exactly once: reading before the first set throws, and so does
 * any later set.
 */
package com.melsatra.pro.delegate

import kotlin.reflect.KProperty

// 只能赋值一次的非空委托
class NotNullSingleValueVar<T> {
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("${property.name} not initialized")
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // A second assignment throws even if it passes an equal value.
        this.value = if (this.value == null) value
        else throw IllegalStateException("${property.name} already initialized")
    }
}
