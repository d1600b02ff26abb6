/*
 * Handles the body of an update-check response. onResponses parses the JSON text, takes its data
 * object and hands it to parseData. parseData reads the appVersion fields and picks a release note
 * in the language chosen by LanguageUtil. It posts an UpgradeResultData on the default EventBus
 * only when the received version name is newer than the installed one. Subscribers to that event
 * get the result; nothing is returned to the caller.
 */
package com.melsatra.pro.update

import com.melsatra.checkversion.UpgradeResultData
import com.melsatra.checkversion.core.AVersionService
import com.melsatra.multi_language.LanguageUtil
import com.melsatra.pro.extensions.getVersionName
import com.melsatra.pro.utils.AppVersionComparator
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

class CheckUpdateService : AVersionService() {

    override fun onResponses(service: AVersionService?, response: String?) {
        Timber.i("response=$response")
        // Any exception while parsing, including one from a missing field or object, is logged and
        // the response is dropped with no event posted.
        try {
            val data = JSONObject(response).optJSONObject("data")
            parseData(data)
        } catch (e: Exception) {
            Timber.e(e, "unable to parse update response")
        }
    }

    private fun diffVersionName(versionName: String): Boolean {
        // True only when the comparator ranks the installed version name before the received one,
        // so an equal or older server version posts nothing.
        return AppVersionComparator().compare(getVersionName(), versionName) < 0
    }

    private fun parseData(data: JSONObject) {
        val appVersion = data.optJSONObject("appVersion")
        val app = appVersion.optString("app")
        val id = appVersion.optInt("id")
        val temp = appVersion.optInt("temp")
        val version_code = appVersion.optInt("version_code")
        val version = appVersion.optString("version")
        val create_time = appVersion.optString("create_time")
        val download_url = appVersion.optString("download_url")
        val forced = appVersion.optBoolean("forced")
        val important_tag = appVersion.optBoolean("important_tag")
        val version_name = appVersion.optString("version")
        val file_md5 = appVersion.optString("file_md5")
        val file_size = appVersion.optLong("file_size")
        val descriptions = appVersion.optJSONObject("descriptions")

        // When following the OS, only language zh with country CN gets the zh_cn note; every other
        // locale, zh_TW included, gets en_us. A setting outside the three handled values gives an
        // empty note.
        val note: String = when (LanguageUtil.getLanguageSetting(this)) {
            LanguageUtil.LANGUAGE_FOLLOW_OS -> {
                val locale = Locale.getDefault()
                val language = locale.language
                val country = locale.country
                Timber.i("language=${language}, country=$country")
                when {
                    language == "zh" && country == "CN" -> {
                        zhNote(descriptions)
                    }
                    else -> {
                        enNote(descriptions)
                    }
                }
            }
            LanguageUtil.LANGUAGE_CHINESE -> zhNote(descriptions)
            LanguageUtil.LANGUAGE_ENGLISH -> enNote(descriptions)
            else -> ""
        }

        if (diffVersionName(version_name)) {
            val data = UpgradeResultData(id, temp, version_code, version_name, create_time, download_url, forced, note, app, important_tag, version, file_md5, file_size)
            EventBus.getDefault().post(data)
        }
    }

    private fun zhNote(descriptions: JSONObject): String {
        return descriptions.optJSONObject("zh_cn").optString("note")
    }

    private fun enNote(descriptions: JSONObject): String {
        return descriptions.optJSONObject("en_us").optString("note")
    }

    companion object {
        const val EVENT_HAS_UPDATE = "event_has_update"
        const val FORCE_UPDATE = "isForceUpdate"
        const val VERSION_NAME = "versionName"
        const val FILE_MD5 = "fileMd5"
    }

}
