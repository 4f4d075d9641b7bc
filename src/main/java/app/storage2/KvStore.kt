/*
 * Wraps the default MMKV instance in a process-wide object. init must run first; until then every
 * read returns its default or null, and every write is dropped.
 */
package app.storage2

import android.content.Context
import com.tencent.mmkv.MMKV

object KvStore {

    private var mmkv: MMKV? = null

    fun init(context: Context) {
        // Calls made after an instance exists are ignored.
        if (mmkv != null) return
        MMKV.initialize(context)
        mmkv = MMKV.defaultMMKV()
    }

    fun getString(key: String): String? = mmkv?.getString(key, null)

    fun getStringOrDefault(key: String, def: String): String = mmkv?.getString(key, def) ?: def

    fun getLong(key: String, def: Long): Long = mmkv?.getLong(key, def) ?: def

    fun putString(key: String, value: String?) {
        mmkv?.putString(key, value)
    }

    fun putLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }
}
