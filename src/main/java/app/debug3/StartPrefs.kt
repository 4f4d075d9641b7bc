/*
 * Wraps the private "StartSpUtils" preferences file with string reads and writes; getStringOrEmpty
 * turns a missing key into "", and each put is applied asynchronously through edit's default.
 */
package app.debug3

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class StartPrefs(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("StartSpUtils", Context.MODE_PRIVATE)

    fun getStringOrEmpty(key: String) = getStringOrNull(key, "") ?: ""
    fun getStringOrNull(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    fun putString(key: String, value: String) = prefs.edit {
        putString(key, value)
    }
}
