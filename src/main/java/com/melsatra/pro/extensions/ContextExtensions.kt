/*
 * Extension functions on Context, Activity and Fragment gather app-wide helpers: starting
 * activities, restarting the process, reading network and package details, launching the update
 * check, switching the resource locale, converting units, and looking up strings with an optional
 * downloaded override map. The dialog helpers share one path: each inflates a layout with
 * getViewFromResId, sets up its buttons, and wraps the view with getDialogPlus, which pads it but
 * leaves showing to the caller. showErrorDialog, showInfoDialog and showSuccessDialog pass their
 * arguments to showCommonDialog unchanged and differ only in the logo. The locale helpers edit the
 * Resources configuration in place, so they affect resources read through this context afterwards.
 */
package com.melsatra.pro.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melsatra.checkversion.UpgradeDialog
import com.melsatra.checkversion.UpgradeResultData
import com.melsatra.checkversion.core.VersionChecker
import com.melsatra.checkversion.core.VersionParams
import com.melsatra.multi_language.LanguageUtil
import com.melsatra.pro.App
import com.melsatra.pro.GlideApp
import com.melsatra.pro.R
import com.melsatra.pro.component.UpdateDialogActivity
import com.melsatra.pro.update.CheckUpdateService
import com.melsatra.pro.utils.ChannelConfig
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import timber.log.Timber
import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The reified type parameter becomes the explicit target class, so a call reads as
 * navigate<SomeActivity>(extras).
 */
inline fun <reified T : Activity> Context.navigate(bundle: Bundle? = null) =
        Intent(this, T::class.java).apply {
            // Extras are copied only when a bundle is given; with null the intent carries no
            // extras.
            bundle?.run { putExtras(bundle) }
        }.run { startActivity(this) }

/**
 * The intent is built with the fragment's host activity, but the call goes through the Fragment,
 * so the result comes back to this fragment's onActivityResult under requestCode.
 */
inline fun <reified T : Activity> Fragment.navigateForResult(bundle: Bundle? = null, requestCode: Int) =
        Intent(activity, T::class.java).apply {
            bundle?.run { putExtras(bundle) }
        }.run { startActivityForResult(this, requestCode) }

fun Activity.restartApplication() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // CLEAR_TASK drops the existing activities in the task, so the launcher activity starts on an
    // empty back stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    // The process is ended straight after the start request, so the relaunched activity comes up
    // in a new process with fresh static state.
    System.exit(0)
}

/**
 * This reports only whether the Wi-Fi radio is switched on, not whether there is a working
 * connection.
 */
val Context.isWifiEnabled get() = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

val Context.isNetworkAvailable: Boolean
    get() {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // False when there is no active network at all, as well as when the active network is not
        // available.
        return networkInfo != null && networkInfo.isAvailable
    }

val Context.versionName: String get() = packageManager.getPackageInfo(packageName, 0).versionName

val Context.versionCode: Int get() = packageManager.getPackageInfo(packageName, 0).versionCode

val Context.systemVersion: String get() = Build.VERSION.RELEASE

val Context.ip: String get() = App.instance.ip

// The view models call these in the getter form; the JVM names keep them apart from the properties' getters.
@JvmName("versionNameOf") fun Context.getVersionName() = versionName
/**
 * These names keep the getter-style functions from clashing on the JVM with the generated property
 * getters.
 */
@JvmName("systemVersionOf") fun Context.getSystemVersion() = systemVersion
@JvmName("ipOf") fun Context.getIp() = ip

fun Context.checkUpdate() {
    // The channel flag picks both the download folder name and the upgrade endpoint, so the two
    // always belong to the same channel.
    val packageName = if (ChannelConfig.isTitan) "VendorTitan" else "VendorPro"
    val requestUrlAndroid = if (ChannelConfig.isTitan) "https://openapi.vendor.example/app/v1/common/upgrade/titan_android" else "https://openapi.vendor.example/app/v1/common/upgrade/pro_android"
    val downloadApkPath = File(Environment.getExternalStorageDirectory(), "/$packageName/Download/").absoluteFile
    val builder = VersionParams.Builder()
            .setRequestUrl(requestUrlAndroid)
            .setPauseRequestTime(-1)
            .setDownloadAPKPath(downloadApkPath.absolutePath)
            .setService(CheckUpdateService::class.java)
            .setCustomDownloadActivityClass(UpdateDialogActivity::class.java)

    // Any running CheckUpdateService is stopped before the new check starts, so each call starts
    // from a fresh service.
    stopService(Intent(this, CheckUpdateService::class.java))
    VersionChecker.startVersionCheck(this, builder.build())
}

fun AppCompatActivity.showUpgradeDialog(upgradeResultData: UpgradeResultData) {
    UpgradeDialog().apply {
        // The second argument is passed as false for every upgrade shown this way.
        setUpgradeResultData(upgradeResultData, false)
    }.show(supportFragmentManager)
}

fun Context.updateLanguage() {
    val languageSetting = LanguageUtil.getLanguageSetting(this)
    Timber.i("updateLanguage=$languageSetting")
    // A setting that matches none of the three constants leaves the configuration unchanged.
    when (languageSetting) {
        LanguageUtil.LANGUAGE_FOLLOW_OS -> updateFollowOS()
        LanguageUtil.LANGUAGE_CHINESE -> updateChina()
        LanguageUtil.LANGUAGE_ENGLISH -> updateEnglish()
    }
}

fun Context.updateChina() {
    val config = this.resources.configuration
    val dm = this.resources.displayMetrics
    // The configuration object is the one Resources currently holds, and updateConfiguration then
    // applies the change to this context's resources.
    config.locale = Locale.CHINA
    this.resources.updateConfiguration(config, dm)
}

fun Context.updateEnglish() {
    val config = this.resources.configuration
    val dm = this.resources.displayMetrics
    config.locale = Locale.ENGLISH
    this.resources.updateConfiguration(config, dm)
}

fun Context.updateFollowOS() {
    val l = this.resources.configuration.locale.language
    val c = this.resources.configuration.locale.country
    Timber.i("updateFollowOS l=$l, c=$c")
    // Only zh with country CN selects Chinese; for example zh_TW or fr_FR both fall through to
    // English.
    if (l == "zh") {
        if (c == "CN") {
            updateChina()
        } else {
            updateEnglish()
        }
    } else {
        updateEnglish()
    }
}

fun Context.openAPUI() {
    try {
        val intent = Intent()
        // NEW_TASK is needed because the receiver may be a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // An explicit component for the system Settings tethering screen; on devices without that
        // activity, startActivity throws and the catch opens the general settings page.
        val comp = ComponentName("com.android.settings", "com.android.settings.Settings\$TetherSettingsActivity")
        intent.component = comp
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}

fun Context.initCps(): CopyOnWriteArrayList<PointF> {
    val width = dip2px(240f)
    val halfHeight = dip2px(180f)
    // The list holds four points in the order c1, c2, end, c3; start is used only to derive the
    // others and is not added. At density 2: width 480, halfHeight 360, start (0,360), c1
    // (-100,460), c2 (0,362), end (480,2), c3 (580,-98).
    val cps = CopyOnWriteArrayList<PointF>()
    // 起始坐标
    val start = PointF(0f, halfHeight.toFloat())
    // 控制点1
    val c1 = PointF(start.x - 100, start.y + 100)
    // 控制点2
    val c2 = PointF(start.x, start.y + 2)
    // 结束坐标
    val end = PointF(start.x + width, 2f)
    // 控制点3
    val c3 = PointF(end.x + 100, end.y - 100)
    cps.add(c1)
    cps.add(c2)
    cps.add(end)
    cps.add(c3)

    return cps
}

fun Context.dip2px(dpValue: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds positive values to the nearest pixel: 11dp at density
    // 1.5 gives 16.5 + 0.5 = 17.0, so 17.
    return (dpValue * scale + 0.5f).toInt()
}

fun Context.px2dip(pxValue: Float): Int {
    val scale: Float = this.resources.displayMetrics.density
    // The same half-up rounding in reverse: 17px at density 1.5 is about 11.33, plus 0.5 truncates
    // to 11.
    return (pxValue / scale + 0.5).toInt()
}

fun Context.getViewFromResId(@LayoutRes layoutId: Int): View {
    // Inflated with no parent, so the view is unattached and its root layout params from XML are
    // not applied.
    return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, null)
}

fun Context.initResPath(prefix: String): String {
    // The suffix follows the same language choice as updateLanguage; an unknown setting falls back
    // to English, so "strings_" becomes "strings_en.xml".
    val postfix = when (LanguageUtil.getLanguageSetting(this)) {
        LanguageUtil.LANGUAGE_FOLLOW_OS -> if (LanguageUtil.isChinese(this)) "zh-Hans.xml" else "en.xml"
        LanguageUtil.LANGUAGE_CHINESE -> "zh-Hans.xml"
        LanguageUtil.LANGUAGE_ENGLISH -> "en.xml"
        else -> "en.xml"
    }
    return prefix + postfix
}

fun Context.getStringFromNet(@StringRes id: Int, stringsMap: HashMap<String, String>?): String {
    return if (stringsMap == null) {
        getString(id)
    } else {
        // The key is the resource entry name, e.g. R.string.cancel looks up "cancel"; a missing
        // key or a null map falls back to the bundled string.
        stringsMap[resources.getResourceEntryName(id)] ?: getString(id)
    }
}

fun Context.getFormatStringFromNet(@StringRes id: Int, stringsMap: HashMap<String, String>?, vararg formatArgs: Any?): String {
    return if (stringsMap == null) {
        getString(id, *formatArgs)
    } else {
        // A downloaded template is formatted with String.format, which uses the default locale,
        // while the fallback uses getString's formatting of the bundled resource.
        stringsMap[resources.getResourceEntryName(id)]?.run {
            return@run String.format(this, *formatArgs)
        } ?: getString(id, *formatArgs)
    }
}

fun Context.showResThumb(resId: Int, imageView: ImageView) {
    GlideApp.with(this)
            .load(resId)
            .circleCrop()
            .into(imageView)
}

/**
 * The album icon serves both as the placeholder while loading and as the image shown when the load
 * fails.
 */
fun Context.showThumbWithUrl(thumbUrl: String, imageView: ImageView) {
    Timber.i("Photo: url=$thumbUrl")
    GlideApp.with(this)
            .load(thumbUrl)
            .error(R.mipmap.camera_ic_album)
            .placeholder(R.mipmap.camera_ic_album)
            .circleCrop()
            .into(imageView)
}

fun Context.showBlcBatteryLowTips() {
    val dialView = getViewFromResId(R.layout.dialog_blc_battery_low)
    val confirmBtn = dialView.findViewById<Button>(R.id.btn_confirm)
    val dialog = getDialogPlus(dialView)
    dialog.show()
    // The listener is set after show, but a click can only arrive once the UI thread is free
    // again, so the button is wired before the user can press it.
    confirmBtn.setOnClickListener { dialog.dismiss() }
}

fun Context.showErrorDialog(message: String, confirmText: String, cancelText: String, confirmCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, cancelCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, showRemindText: Boolean = false) {
    showCommonDialog(R.mipmap.ic_error, message, confirmText, cancelText, confirmCallback, cancelCallback, showRemindText)
}

fun Context.showCommonDialog(@DrawableRes logoResId: Int, message: String, confirmText: String, cancelText: String, confirmCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, cancelCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, showRemindText: Boolean = false) {
    val dialView = getViewFromResId(R.layout.dialog_common)
    val logoIv = dialView.findViewById<ImageView>(R.id.iv_logo)        // logo
    val messageTv = dialView.findViewById<TextView>(R.id.tv_message)      // message
    val confirmBtn = dialView.findViewById<Button>(R.id.btn_confirm)      // confirm button
    val cancelBtn = dialView.findViewById<Button>(com.melsatra.titan.R.id.btn_cancel)        // cancel button
    val donRemindLayout = dialView.findViewById<LinearLayout>(R.id.dont_remind_layout)      // don't remind layout
    val donRemindCheck = dialView.findViewById<CheckBox>(R.id.dont_remind_check)            //don't remind check box

    logoIv.setImageResource(logoResId)
    messageTv.text = message
    confirmBtn.text = confirmText
    cancelBtn.text = cancelText
    // When the row is hidden, the checkbox still exists, so the callbacks receive its untouched
    // state.
    donRemindLayout.visibility = if (showRemindText) View.VISIBLE else View.GONE

    val dialog = getDialogPlus(dialView)
    // Each button dismisses the dialog first and then reports the checkbox state to its callback;
    // a null callback just closes the dialog.
    confirmBtn.setOnClickListener {
        dialog.dismiss()
        confirmCallback?.invoke(donRemindCheck.isChecked)
    }
    cancelBtn.setOnClickListener {
        dialog.dismiss()
        cancelCallback?.invoke(donRemindCheck.isChecked)
    }
    dialog.show()
}

fun Activity.showErrorConfirmDialog(message: String, confirmText: String, confirmCallback: (() -> Unit)? = null) {
    val dialView = getViewFromResId(R.layout.dialog_error_confirm)
    val messageTv = dialView.findViewById<TextView>(R.id.tv_message)    // message
    val confirmBtn = dialView.findViewById<Button>(R.id.btn_confirm)    // confirm button

    messageTv.text = message
    confirmBtn.text = confirmText

    val dialog = getDialogPlus(dialView)
    dialog.show()
    confirmBtn.setOnClickListener {
        dialog.dismiss()
        confirmCallback?.invoke()
        // Only this exact message text triggers a full restart, after the confirm callback has
        // already run.
        if (message == "camera not connected") {
            restartApplication()
        }
    }
}

fun Context.showEstimatedView(estimated: String, startLive: () -> Unit, cancelCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null) {
    val tips = getString(R.string.live_estimated_tips, estimated)
    val gotIt = getString(R.string.got_it)
    val cancel = getString(R.string.cancel)
    // The confirm lambda ignores the checkbox flag and the remind row stays hidden, since
    // showRemindText keeps its default.
    showInfoDialog(tips, gotIt, cancel, { startLive() }, cancelCallback)
}

fun Context.showInfoDialog(message: String, confirmText: String, cancelText: String, confirmCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, cancelCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, showRemindText: Boolean = false) {
    showCommonDialog(R.mipmap.ic_info, message, confirmText, cancelText, confirmCallback, cancelCallback, showRemindText)
}

fun Context.showSuccessDialog(message: String, confirmText: String, cancelText: String, confirmCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, cancelCallback: ((isDontRemindAgain: Boolean) -> Unit)? = null, showRemindText: Boolean = false) {
    showCommonDialog(R.mipmap.ic_succeed, message, confirmText, cancelText, confirmCallback, cancelCallback, showRemindText)
}

fun Context.showTooSlowView() {
    val dialView = getViewFromResId(R.layout.dialog_living_storage_speed_too_slow)
    val gotItBtn = dialView.findViewById<Button>(R.id.btn_live_too_slow_got_it)
    val dialog = getDialogPlus(dialView)
    dialog.show()
    gotItBtn.setOnClickListener {
        dialog.dismiss()
    }
}

fun Context.getDialogPlus(view: View): DialogPlus {
    // 16dp is converted once and used for all four sides.
    val padding = dip2px(16f)
    // The dialog is created but not shown; every caller shows it itself.
    return DialogPlus.newDialog(this)
            .setPadding(padding, padding, padding, padding)
            .setContentHolder(ViewHolder(view))
            .create()
}
