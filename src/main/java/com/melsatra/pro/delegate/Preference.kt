package com.melsatra.pro.delegate

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.reflect.KProperty

/**
 * A property stored in the app's default SharedPreferences under [name]; reading an unset key gives
 * [default]. The type of [default] (String, Int, Long, Float, Boolean) picks the stored type.
 */
class Preference<T>(val name: String, private val default: T) {

    // The running application, so the delegate needs no context from its owner.
    @SuppressLint("PrivateApi")
    private fun prefs(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication())

    /**
     * Reads SharedPreferences on every access; nothing is cached in the delegate.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, default: T): T = with(prefs()) {
        // The stored type follows the runtime type of default, so a null default or any other type
        // throws. A key saved under another type makes the getter throw ClassCastException.
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    private fun putPreference(name: String, value: T) = with(prefs().edit()) {
        // Chosen by the runtime type of value, so writing a type other than the one read later
        // breaks the getter.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
