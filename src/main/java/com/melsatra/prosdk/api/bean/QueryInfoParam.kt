/*
 * Command parameter pairing a name with a nested CommandParam payload.
 */
package com.melsatra.prosdk.api.bean

data class QueryInfoParam(
    val name: String,
    val parameters: CommandParam
) : CommandParam()
