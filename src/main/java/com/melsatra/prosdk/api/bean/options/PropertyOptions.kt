/*
 * Immutable data holder of optional property values, each null by default.
 */
package com.melsatra.prosdk.api.bean.options

import com.melsatra.prosdk.api.bean.LenParam

data class PropertyOptions(
    val audio_gain: Int? = null,
    val len_param: LenParam? = null,
    val gamma_param: String? = null
)
