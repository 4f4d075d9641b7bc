package com.minovex.base.baseutils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value preferences, one file for the process. MainApplication.onCreate calls init;
 * reads and writes before that throw. Writes use apply: readers see the value at once, the disk
 * later.
 */
class SharedPrefs private constructor() {

    companion object {
        private lateinit var prefs: SharedPreferences

        @JvmStatic
        fun init(context: Context) {
            prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

        fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)

        fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

        fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

        fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

        fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

        fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun getString(key: String): String? = prefs.getString(key, null)

        fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

        fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

        /** Doubles are kept as their decimal text; a value that is no number reads as def. */
        fun getDouble(key: String, def: Double): Double =
            prefs.getString(key, null)?.toDoubleOrNull() ?: def

        fun putDouble(key: String, value: Double) = putString(key, value.toString())

        fun getStringSet(key: String): Set<String>? = prefs.getStringSet(key, null)

        fun putStringSet(key: String, value: Set<String>?) = prefs.edit().putStringSet(key, value).apply()

        fun getAllKey(): Array<String>? = prefs.all.keys.toTypedArray()

        fun getValue(key: String): Any? = prefs.all[key]
    }
}
