/*
 * Models a message response as a list of named results, where each nested results and error value
 * may arrive either as an object or as a string holding its JSON, both of which
 * MaybeStringGsonDeserializer turns into the object.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class MessageResult {
    var res_array: List<ResArrayEntity>? = null

    class ResArrayEntity {
        var id: Int = 0
        var name: String? = null
        /**
         * Renaming the getter to results frees the JVM name getResults for the explicit function
         * below, which returns the same value.
         */
        @get:JvmName("results") @JsonAdapter(MaybeStringGsonDeserializer::class) var results: ResultsEntityX? = null
        fun getResults() = results

        class ResultsEntityX {
            @JsonAdapter(MaybeStringGsonDeserializer::class) var error: ErrorEntity? = null
            @get:JvmName("results") @JsonAdapter(MaybeStringGsonDeserializer::class) var results: ResultsEntity? = null
            fun getResults() = results
            var state: String? = null

            class ResultsEntity {
                @SerializedName("_picUrl")
                var picUrl: String? = null
                var local: Boolean = false
                class ModuleEntry {
                    var index: Int? = null
                    var result: Boolean = false
                }
                var module: List<ModuleEntry>? = null
            }
        }
    }

}
