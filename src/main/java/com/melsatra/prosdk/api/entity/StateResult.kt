/*
 * Models a state reply as version strings and a state string, plus optional nested blocks for
 * preview, record, live, origin and audio. Gson fills the plain fields by reflection. Each nested
 * block, and the record's timelapse block, is read through MaybeStringGsonDeserializer, which is
 * set on the field that holds it. Any nested block may be null, so callers must check it before
 * reading its numbers.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class StateResult {

    var version: String? = null
    var moduleVersion: String? = null
    var state: String? = null

    /**
     * This adapter is set on the field, not on the nested class, so it applies only when Gson
     * reads this field.
     */
    @JsonAdapter(MaybeStringGsonDeserializer::class)
    var preview: PreviewEntity? = null

    @JsonAdapter(MaybeStringGsonDeserializer::class)
    var record: RecordEntity? = null

    @JsonAdapter(MaybeStringGsonDeserializer::class)
    var live: LiveEntity? = null

    @JsonAdapter(MaybeStringGsonDeserializer::class)
    var origin: OriginEntity? = null

    @JsonAdapter(MaybeStringGsonDeserializer::class)
    var audio: AudioEntity? = null

    class PreviewEntity {

        var mode: String? = null
        var stabilization: Boolean = false
        /**
         * Numeric fields start at 0 and flags at false, so a 0 here may mean the value was never
         * filled.
         */
        var width: Int = 0
        var height: Int = 0
        var framerate: Int = 0
        var bitrate: Int = 0
        var url: String? = null
        var mime: String? = null
    }

    class RecordEntity {

        var mode: String? = null
        var stabilization: Boolean = false
        var width: Int = 0
        var height: Int = 0
        var framerate: Int = 0
        var bitrate: Int = 0
        var url: String? = null
        var mime: String? = null
        var timePast: Int = 0

        @JsonAdapter(MaybeStringGsonDeserializer::class)
        var timelapse: TimelapseEntity? = null

        class TimelapseEntity {
            /**
             * Gson reads this flag from the key given in the annotation, not from the property
             * name.
             */
            @SerializedName("enalbe")
            var enable: Boolean = false
            var interval: Double = 0.0
        }
    }

    class LiveEntity {

        var mode: String? = null
        var stabilization: Boolean = false
        var width: Int = 0
        var height: Int = 0
        var framerate: Int = 0
        var bitrate: Int = 0
        var url: String? = null
        var mime: String? = null
        var timePast: Int = 0
    }

    class OriginEntity {

        var width: Int = 0
        var height: Int = 0
        var framerate: Int = 0
        var bitrate: Int = 0
        var mime: String? = null
        var isSaveOrigin: Boolean = false
    }

    class AudioEntity {

        var samplerate: Int = 0
        var channelLayout: String? = null
        var mime: String? = null
        var bitrate: Int = 0
        var sampleFormat: String? = null
    }
}
