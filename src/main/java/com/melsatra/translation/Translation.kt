/*
 * Models a parsed response: a status code, timezone details, a request id, and under data an app
 * name, version and URL.
 */
package com.melsatra.translation

data class Translation(

    val code: Int,
    val timeInfo: TimeInfo,
    val data: Data,
    val requestId: String
) {
    data class TimeInfo(

        val timezone: Int,
        val rawOffset: Int,
        val timezoneID: String
    )

    data class Data(

        val translation: Translation
    ) {
        /**
         * This nested type, not the outer Translation, is the type of data.translation.
         */
        data class Translation(

            val app: String,
            val version: String,
            val url: String
        )
    }
}
