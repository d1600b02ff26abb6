/*
 * Holds a decoded camera reply, with `name` read through `CameraResponseDeserializer`.
 */
package com.melsatra.prosdk.api

import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter

data class CameraResponse
        (
        @JsonAdapter(CameraResponseDeserializer::class)
        val name: String,
        val state: String,
        @get:JvmName("sequence") var sequence: Int?, @get:JvmName("results") var results: JsonObject?, var error: JsonObject?,
        val left: Int?
) {
    // These explicit getters restore the Java-style names, because the JvmName annotations rename
    // the property getters to `sequence()`/`results()`.
    fun getSequence() = sequence
    fun getResults() = results
}
