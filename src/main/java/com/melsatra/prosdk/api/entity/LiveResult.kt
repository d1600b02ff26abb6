/*
 * Holds the URL under the "_liveUrl" key; the adapter also accepts the object sent as JSON text
 * inside a string.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(MaybeStringGsonDeserializer::class)
data class LiveResult(
    @SerializedName("_liveUrl")
    var liveUrl: String? = null,
)
