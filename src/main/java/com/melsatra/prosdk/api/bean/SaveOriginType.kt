/*
 * Two origin-saving choices, each mapped to an integer type code: 0 or 2.
 */
package com.melsatra.prosdk.api.bean

enum class SaveOriginType(val type: Int) {
    DEF(0),
    OFF(2)
}
