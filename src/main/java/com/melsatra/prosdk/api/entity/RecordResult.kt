/*
 * Carries an optional record URL from the "_recordUrl" key, parsed by Gson through
 * MaybeStringGsonDeserializer.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(MaybeStringGsonDeserializer::class)
data class RecordResult(
    @SerializedName("_recordUrl")
    var recordUrl: String? = null
)
