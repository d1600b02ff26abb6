package com.melsatra.prosdk.api.bean

/**
 * camera._update_gamma_curve: the curve as a Base64 string.
 */
data class GammaCurveParam(val data: String) : CommandParam()
