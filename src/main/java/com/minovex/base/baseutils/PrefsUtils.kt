package com.minovex.base.baseutils

/**
 * Property delegates kept in SharedPrefs under the given key: the first read loads the value, a
 * write stores it and updates the cached value (CachedPersistenceProperty).
 */
object PrefsUtils {

    private class PrefsStore<T>(
        private val read: (String) -> T,
        private val write: (String, T) -> Unit
    ) : KeyValueStore<T> {
        override fun get(key: String): T = read(key)
        override fun set(key: String, value: T) = write(key, value)
    }

    private fun <T> pref(key: String, read: (String) -> T, write: (String, T) -> Unit): PersistenceProperty<T> =
        CachedPersistenceProperty(PrefsStore(read, write), key)

    /** A missing key reads as def. */
    @Suppress("UNCHECKED_CAST")
    fun <T : String?> stringPref(key: String, def: T): PersistenceProperty<T> =
        pref(key, { (SharedPrefs.getString(it) ?: def) as T }, { k, v -> SharedPrefs.putString(k, v) })

    fun intPref(key: String, def: Int): PersistenceProperty<Int> =
        pref(key, { SharedPrefs.getInt(it, def) }, { k, v -> SharedPrefs.putInt(k, v) })

    fun longPref(key: String, def: Long): PersistenceProperty<Long> =
        pref(key, { SharedPrefs.getLong(it, def) }, { k, v -> SharedPrefs.putLong(k, v) })

    fun booleanPref(key: String, def: Boolean): PersistenceProperty<Boolean> =
        pref(key, { SharedPrefs.getBoolean(it, def) }, { k, v -> SharedPrefs.putBoolean(k, v) })

    /** Kept as JSON; a missing key or text that does not parse reads as null. */
    fun <T> objectPref(key: String, clazz: Class<T>): PersistenceProperty<T?> = pref(
        key,
        { runCatching { SharedPrefs.getString(it)?.let { json -> JsonUtils.fromJson(json, clazz) } }.getOrNull() },
        { k, v -> SharedPrefs.putString(k, v?.let { JsonUtils.toJson(it) }) }
    )
}
