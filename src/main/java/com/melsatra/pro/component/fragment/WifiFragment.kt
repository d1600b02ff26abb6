/*
 * Lets the user enter or fetch a hotspot SSID and password and turn them into QR code content.
 * Tapping the open-AP button hides any alert, checks the system-settings write permission,
 * switches the access point on through hidden WifiManager methods called by reflection if needed,
 * and copies its configuration into the two text fields. getWifiQRCodeContent reads those fields,
 * saves them into CameraProperty and returns them as JSON. Input is limited by one legality rule,
 * which rejects characters from a fixed set of CJK and punctuation Unicode blocks.
 */
package com.melsatra.pro.component.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.melsatra.pro.R
import com.melsatra.pro.api.CameraProperty
import com.melsatra.pro.extensions.openAPUI
import com.google.gson.JsonObject
import com.tapadoo.alerter.Alerter

import java.lang.reflect.InvocationTargetException
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.fragment_wifi.view.*

import timber.log.Timber

class WifiFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any method that reads it before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View

    private val legalCharacterFilter = object : InputFilter {
        // Accepts or rejects each inserted chunk as a whole: pasting "ab中" returns an empty
        // string, so none of the three characters is inserted, while "abc" passes unchanged.
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned,
                            dstart: Int, dend: Int): CharSequence {
            if (!isLegal(source.toString())) {
                return ""
            }
            return source
        }
    }


    companion object {
        fun newInstance() = WifiFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_wifi, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields start from the values last saved by getWifiQRCodeContent. The filters are set
        // after setText, so those saved values are not filtered.
        rootView.et_ssid.setText(CameraProperty.qrCodeSSID)
        rootView.et_password.setText(CameraProperty.qrCodePassword)
        rootView.et_ssid.filters = arrayOf(legalCharacterFilter)
        rootView.et_password.filters = arrayOf(legalCharacterFilter)
        rootView.btn_open_ap.setOnClickListener {
            if (Alerter.isShowing()) {
                Alerter.hide()
            }
            // Each branch ends by loading the AP configuration into the fields. If enabling fails,
            // switchWifiApEnabled has already shown the failure alert, so nothing else happens.
            if (isHasPermissions()) {
                if (isWifiApEnabled()) {
                    getWifiAPConfig()
                } else {
                    if (switchWifiApEnabled(true)) {
                        getWifiAPConfig()
                    }
                }
            }
        }
    }

    /**
     * verify ssid is valid
     */
    fun validateSSID(): Boolean {
        // Only a blank SSID (empty or whitespace) fails; the user sees an error alert and the
        // method returns false.
        if (rootView.et_ssid.text != null && rootView.et_ssid.text.toString().isBlank()) {
            Alerter.create(activity!!)
                    .setText(R.string.ssid_tips)
                    .setBackgroundColorRes(R.color.error_color)
                    .show()
            return false
        }
        return true
    }

    /**
     * verify password is valid
     */
    fun validatePassword(): Boolean {
        return true
    }

    /**
     * With ssid "cam" and password "1234" the result is {"pro_w":{"ssid":"cam","pwd":"1234"}}.
     * Gson escapes any quotes in the values.
     */
    fun getWifiQRCodeContent(): String {
        val ssid = rootView.et_ssid.text.toString()
        val pwd = rootView.et_password.text.toString()
        // Saving here means a later onViewCreated shows the same values again.
        CameraProperty.qrCodeSSID = ssid
        CameraProperty.qrCodePassword = pwd
        val jsonObj = JsonObject()
        jsonObj.addProperty("ssid", ssid)
        jsonObj.addProperty("pwd", pwd)
        val proJsonObj = JsonObject()
        proJsonObj.add("pro_w", jsonObj)
        return proJsonObj.toString()
    }

    /**
     * Below API 23 no check is made. Without the grant, the method sends the user to this app's
     * write-settings screen, or to its app-details screen if that screen cannot be resolved, and
     * returns false. The user then has to tap the button again after granting.
     */
    private fun isHasPermissions(): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (!android.provider.Settings.System.canWrite(activity)) {
                Toast.makeText(activity, R.string.need_settings_permission, Toast.LENGTH_SHORT).show()
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + activity!!.packageName)
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(intent)
                } else {//如果该方法返回值为null,说明系统中不存在这种Activity
                    val intent2 = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent2.data = Uri.parse("package:" + activity!!.packageName)
                    if (intent2.resolveActivity(activity!!.packageManager) != null) {
                        startActivity(intent2)
                    }
                }
                return false
            }
        }
        return true
    }

    /**
     * get AP ssid and password
     *
     * @return the AP configuration, or null if it can't be read or contains illegal characters
     */
    private fun getWifiAPConfig(): WifiConfiguration? {
        try {
            // getWifiApConfiguration is not public API, so it is looked up by name. A missing
            // method or a failing call ends up in the catch blocks and returns null.
            val wifimanager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val method = wifimanager.javaClass.getMethod("getWifiApConfiguration")
            // A null configuration is cast to the nullable type and returns early, instead of
            // throwing on the cast.
            val configuration: WifiConfiguration =
                    method.invoke(wifimanager) as WifiConfiguration?
                            ?: return null
            val ssid = configuration.SSID
            // A missing pre-shared key, as on an open network, becomes an empty string so isLegal
            // can check it.
            val password = if (configuration.preSharedKey == null) "" else configuration.preSharedKey
            if (isLegal(ssid) && isLegal(password)) {
                Timber.i("ssid=$ssid ${isLegal(ssid)}, pwd ${isLegal(password)}")
                rootView.et_ssid.setText(ssid)
                rootView.et_password.setText(password)
                return configuration
            }
            // Reached only when the SSID or the password contains a rejected character. The fields
            // keep their old text.
            showWifiIllegalCharacterTips()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }

    private fun isLegalCharacter(str: String): Boolean {
        val pattern = Pattern.compile("^\\p{ASCII}\$")
        return pattern.matcher(str).matches()
    }

    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        // Matches by Unicode block rather than by single characters, so full-width Latin letters
        // and general punctuation such as dashes also count as rejected.
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
    }

    private fun isChinese(strName: String): Boolean = strName.any { isChinese(it) }

    private fun isLegal(str: String): Boolean = !isChinese(str)

    /**
     * check ap is enabled
     *
     * @return true: ap enabled
     * false: ap disabled
     */
    private fun isWifiApEnabled(): Boolean {
        // If reflection fails this stays false, and the click handler then tries to switch the AP
        // on.
        var isEnabled = false
        try {
            val wifimanager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val method =
                    wifimanager.javaClass.getMethod("isWifiApEnabled")
            isEnabled = method.invoke(wifimanager) as Boolean
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        return isEnabled
    }

    /**
     * open or close ap
     *
     * @param enabled true: open ap
     * false: close ap
     */
    private fun switchWifiApEnabled(enabled: Boolean): Boolean {
        var isOpen = false
        val wifimanager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The Wi-Fi client is turned off first only when enabling. It is not turned back on if
        // opening the hotspot fails.
        if (enabled) { // turn WiFi off before opening the hotspot
            if (wifimanager.isWifiEnabled) {
                wifimanager.isWifiEnabled = false
            }
        }
        try {
            var method = wifimanager.javaClass.getMethod("getWifiApConfiguration")
            // The cast here is non-null, so a null configuration throws and is handled by the
            // general catch, which shows the failure alert.
            val configuration = method.invoke(wifimanager) as WifiConfiguration
            method = wifimanager.javaClass.getMethod(
                    "setWifiApEnabled", WifiConfiguration::class.java, Boolean::class.java)
            // Passes the existing AP configuration unchanged, so the hotspot opens with its
            // current SSID and password.
            isOpen = method.invoke(wifimanager, configuration, enabled) as Boolean
            if (!isOpen) {
                showWifiOpenFailedTips()
            }
        } catch (e: Exception) {
            showWifiOpenFailedTips()
        }

        return isOpen
    }

    private fun showWifiOpenFailedTips() {
        // The alert stays until it is dismissed. Tapping it calls openAPUI on the activity.
        Alerter.create(activity!!)
                .setText(getString(R.string.open_hotspots_failed_tip))
                .setBackgroundColorRes(R.color.error_color)
                .enableInfiniteDuration(true)
                .setOnClickListener(View.OnClickListener {
                    activity!!.openAPUI()
                })
                .show()
    }

    private fun showWifiIllegalCharacterTips() {
        // Same alert behaviour as the open-failure tip, but with the illegal-character text.
        Alerter.create(activity!!)
                .setText(getString(R.string.illegal_character_tip))
                .setBackgroundColorRes(R.color.error_color)
                .enableInfiniteDuration(true)
                .setOnClickListener(View.OnClickListener {
                    activity!!.openAPUI()
                })
                .show()
    }
}
