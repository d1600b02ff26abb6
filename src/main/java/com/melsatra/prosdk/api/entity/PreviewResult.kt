/*
 * Carries a preview URL read from the "_previewUrl" key, parsed by Gson through
 * MaybeStringGsonDeserializer.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(MaybeStringGsonDeserializer::class)
data class PreviewResult(
    @SerializedName("_previewUrl")
    var previewUrl: String
)
