/*
 * Holds a polled device status reply that Gson builds from JSON: a nullable state snapshot and a
 * nullable error, either of which may be absent. Underscore-prefixed JSON keys map to readable
 * property names through @SerializedName, and the sound state is read by the custom adapter
 * MaybeStringGsonDeserializer instead of default reflection. The nested classes only hold data and
 * have no logic or call order.
 */
package com.melsatra.prosdk.api.polling

import com.melsatra.prosdk.api.entity.MaybeStringGsonDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class PollingResponse(
    var state: StateEntity?,
    var error: Error?
){
    data class StateEntity(
        @SerializedName("_snd_state")
        @JsonAdapter(MaybeStringGsonDeserializer::class)
        var sndState: SndStateEntity?,
        @SerializedName("_tl_info")
        var timelapseInfo: TlInfoEntity?,
        @SerializedName("_battery")
        var battery: BatteryEntity?,
        @SerializedName("_cam_state")
        var camState: Int = 0,
        @SerializedName("_gps_state")
        var gps_state: Int = 0,
        @SerializedName("_left_info")
        var left_info: LeftInfoEntity?,
        @SerializedName("_external_dev")
        var externalDev: ExternalDevEntity?,
        @SerializedName("_idRes")
        var msgIds: IntArray?,
        @SerializedName("fan_level")
        var fanLevel: Int?,
    ) {
        data class BatteryEntity(
            @SerializedName("battery_level")
            var level: Int = 0,
            var tmp:Float = 0f,
            var int_tmp: Int = 0,
            @SerializedName("battery_charge")
            var charge: Int = 0
        )


        data class SndStateEntity(
            @SerializedName("dev_name")
            var devName: String,
            @SerializedName("type")
            var type: Int,
            @SerializedName("is_spatial")
            var spatial: Boolean
        )

        data class TlInfoEntity(
            @SerializedName("tl_count")
            var count: Int? = null
        )

        data class ExternalDevEntity(
            @SerializedName("save_path")
            var savePath: String?,
            var entries: List<EntriesEntity>?

        ) {
            data class EntriesEntity(
                var index: Int?,//上报所插入的TF卡顺序索引
                var type: String?,//上报是否是micro类型
                var path: String?,//上报存储的路径
                var name: String?,//上报存储的设备名称
                var free: Double = 0.0,//存储剩余空间
                var total: Double = 0.0,//存储总空间
                var test: Boolean = false,//是否是测试中的外置存储点
                val mounttype: String? = null
            )
        }

        data class LeftInfoEntity
            (
                @SerializedName("_rec_left_sec")
                var recLeftSec: Long?,
                @SerializedName("_rec_sec")
                var recSec: Long?,
                @SerializedName("_live_rec_left_sec")
                var liveRecLeftSec: Long?,
                @SerializedName("_live_rec_sec")
                var liveRecSec: Long?
            )
    }

    /**
     * Both fields are declared non-null Strings, but Gson sets fields reflectively. A reply
     * missing these keys can still leave them null at runtime.
     */
    data class Error(
        @SerializedName("code")
        var code: String,
        @SerializedName("description")
        var description: String
    )
}
