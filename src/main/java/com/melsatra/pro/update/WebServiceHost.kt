package com.melsatra.pro.update

import com.melsatra.pro.delegate.Preference
import okhttp3.HttpUrl

/**
 * Where the vendor's web services are reached. By default each call goes to the URL the code names;
 * the `web_service` preference (a base URL such as "http://127.0.0.1:8090") sends all of them to
 * that host instead: the tests and the start point it at the stand-in web service. Where App starts
 * before anything can write a preference (the start command on the JVM), the Java system property
 * `web_service` does the same when the preference is empty.
 */
object WebServiceHost {

    var webService by Preference("web_service", "")

    /**
     * [url] with its scheme, host and port taken from the `web_service` preference when it is set.
     */
    fun url(url: String): String {
        // A blank preference falls back to the system property; if both are empty or cannot be
        // parsed, url is returned unchanged.
        val base = HttpUrl.parse(webService.ifBlank { System.getProperty("web_service", "") }) ?: return url
        val target = HttpUrl.parse(url) ?: return url
        // Only scheme, host and port change; path and query stay. HttpUrl.port() gives the
        // scheme's default, so a base without a port yields 80 or 443.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString()
    }
}
