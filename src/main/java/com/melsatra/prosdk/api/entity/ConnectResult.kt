/*
 * Describes the connect response as parsed by Gson, mapping the JSON key in each SerializedName
 * annotation onto a property, such as "Fingerprint" onto token. Version details and the last
 * reported state are held in two nested classes.
 */
package com.melsatra.prosdk.api.entity

import com.google.gson.annotations.SerializedName

data class ConnectResult(
    @SerializedName("_cam_state")
    var camState: Int = 0,
    @SerializedName("Fingerprint")
    var token: String?,
    @SerializedName("sys_info")
    val sysInfoResult: SysInfoEntity?,
    @SerializedName("last_info")
    var camStateInfoResult: LastInfoEntity?,
    @SerializedName("machine")
    var machine: String?,
) {
    data class SysInfoEntity(

        @SerializedName("h_v")
        var httpVersion: String,

        @SerializedName("s_v")
        var serverVersion: String,

        @SerializedName("p_v")
        var proServiceVersion: String,

        var sn: String,

        @SerializedName("r_v")
        var romVersion: String,

        @SerializedName("k_v")
        var kernelVersion: String,
    )

    /**
     * Has no SerializedName annotations, so its JSON keys must match the property names exactly.
     */
    data class LastInfoEntity(var version: String, var state: String?, var moduleVersion: String)
}
