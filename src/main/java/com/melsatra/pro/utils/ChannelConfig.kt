/*
 * Reads the Channel string from the app's manifest meta-data on every access, or an empty string
 * when the package is not found; isTitan checks it for the Titan prefix.
 */
package com.melsatra.pro.utils

import android.content.pm.PackageManager
import com.melsatra.pro.App

object ChannelConfig {

    val isTitan: Boolean
        get() = channel.startsWith("Titan")

    val channel: String
        get() = try {
            val packageName = App.instance.packageName
            val applicationInfo = App.instance.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString("Channel", "")
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

}
