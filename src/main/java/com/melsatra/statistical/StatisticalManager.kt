/*
 * Builds single-record Statistic batches for calibration, photo, video and live events, and merges
 * them into a JSON string. Each builder wraps its arguments in Data, stamps the current time and
 * tags the batch with APP. makeStatistic either starts a new batch from an empty string or parses
 * an earlier JSON batch with Gson and appends one record. Its returned string can be fed back in
 * on the next call, so the batch grows one record per call.
 */
package com.melsatra.statistical

import com.google.gson.Gson
import com.google.gson.JsonObject

object StatisticalManager {

    /**
     * These event names become Record.event; takeRecord, takePicture and takeLive accept any
     * string as eventName and do not check it against these constants.
     */
    const val EVENT_RECORD_NORMAL = "video_normal"
    const val EVENT_RECORD_HDR_BETA = "video_hdr"
    const val EVENT_RECORD_BINNING = "video_binning"
    const val EVENT_RECORD_TIMELAPSE = "video_timelapse"

    const val EVENT_PHOTO_NORMAL = "photo_normal"
    const val EVENT_PHOTO_HDR = "photo_hdr"
    const val EVENT_PHOTO_RAW = "photo_raw"
    const val EVENT_PHOTO_TIMELAPSE = "photo_timelapse"
    const val EVENT_PHOTO_BURST = "photo_burst"
    const val EVENT_PHOTO_BRACKET = "photo_bracket"

    const val EVENT_LIVE_BUILDIN = "live_buildin"
    const val EVENT_LIVE_CUSTOM = "live_custom"
    const val EVENT_LIVE_HDMI = "live_hdmi"
    const val EVENT_LIVE_AERIAL = "live_aerial"

    const val EVENT_CALIBRATE = "calibration"

    /**
     * APP is read when each Statistic is built, so changing it affects later batches only, and
     * never a batch parsed back from JSON.
     */
    var APP = "pro_android"

    /**
     * The event name is fixed to EVENT_CALIBRATE, and the timestamp is read at call time, not when
     * the batch is serialized.
     */
    fun calibrate(
        serial: String,
        romVersion: String,
        appVersion: String,
        os: String,
        model: String,
        ip: String,
        parameter: JsonObject? = null
    ): Statistic {
        val records = mutableListOf<Record>()
        records.add(
            Record(
                EVENT_CALIBRATE,
                Data(
                    appVersion = appVersion,
                    os = os,
                    romVersion = romVersion,
                    serial = serial,
                    model = model,
                    parameter = parameter,
                    ip = ip
                ),
                System.currentTimeMillis()
            )
        )
        return Statistic(APP, records)
    }

    /**
     * The same as takeRecord and takeLive: each returns one record under the caller's event name
     * and differs only in its name.
     */
    fun takePicture(
        eventName: String,
        serial: String,
        romVersion: String,
        appVersion: String,
        os: String,
        model: String,
        ip: String,
        parameter: JsonObject? = null
    ): Statistic {
        val records = mutableListOf<Record>()
        records.add(
            Record(
                eventName, Data(
                    appVersion = appVersion,
                    os = os,
                    romVersion = romVersion,
                    serial = serial,
                    model = model,
                    parameter = parameter,
                    ip = ip
                ), System.currentTimeMillis()
            )
        )
        return Statistic(APP, records)
    }

    fun takeRecord(
        eventName: String,
        serial: String,
        romVersion: String,
        appVersion: String,
        os: String,
        model: String,
        ip: String,
        parameter: JsonObject? = null
    ): Statistic {
        val records = mutableListOf<Record>()
        records.add(Record(eventName, Data(
            appVersion = appVersion,
            os = os,
            romVersion = romVersion,
            serial = serial,
            model = model,
            parameter = parameter,
            ip = ip
        ), System.currentTimeMillis()))
        return Statistic(APP, records)
    }

    fun takeLive(
        eventName: String,
        serial: String,
        romVersion: String,
        appVersion: String,
        os: String,
        model: String,
        ip: String,
        parameter: JsonObject? = null
    ): Statistic {
        val records = mutableListOf<Record>()
        records.add(Record(eventName, Data(
            appVersion = appVersion,
            os = os,
            romVersion = romVersion,
            serial = serial,
            model = model,
            parameter = parameter,
            ip = ip
        ), System.currentTimeMillis()))
        return Statistic(APP, records)
    }

    /**
     * The statistic must hold at least one record, because only records[0] is used and any further
     * records are ignored.
     */
    fun makeStatistic(statistical: String, statistic: Statistic): String {
        // For example, passing "" with a calibrate result yields JSON with one record; passing
        // that JSON back with a takePicture result yields two records, with the calibration first.
        val theStatistic: Statistic = if (statistical == "") {
            Statistic(APP, mutableListOf(statistic.records[0]))
        } else {
            // The merged batch keeps the app value stored in its JSON rather than the current APP,
            // and malformed JSON makes Gson throw.
            val oldStatistic = Gson().fromJson(statistical, Statistic::class.java)
            oldStatistic.records.add(statistic.records[0])
            oldStatistic
        }
        return Gson().toJson(theStatistic)
    }
}
