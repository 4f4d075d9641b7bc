package com.drarania.luid

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Makes the user's LUID once and keeps it: the kept id when there is one, else the one the LUID
 * server gives for this device, which is then kept. Null while the server cannot be reached.
 */
class LUIDGenerator private constructor(builder: Builder) {
    private val context: Context = builder.context!!.applicationContext
    private val debug = builder.debug
    private val uuid = builder.uuid
    private val localCache = LocalLUIDCache(context)

    @Synchronized
    fun generator(): String? {
        localCache.getUID()?.let { return it }
        val remote = RemoteLUIDCache(context, null, null, null, 0, uuid, debug)
        val luid = remote.getUID()
        if (!luid.isNullOrEmpty()) {
            localCache.saveUID(luid)
            return luid
        }
        return null
    }

    /**
     * Makes the id off the main thread; the callback runs on the main thread, only when an id was
     * made.
     */
    fun asynGenerator(callback: (String) -> Unit) {
        Thread({
            val luid = generator() ?: return@Thread
            Handler(Looper.getMainLooper()).post { callback(luid) }
        }, "luid-generator").start()
    }

    private class LocalLUIDCache(context: Context) : LUIDCache {
        private val prefs = context.getSharedPreferences("luid", Context.MODE_PRIVATE)

        override fun getUID(): String? = prefs.getString("luid", null)

        override fun saveUID(luid: String) {
            prefs.edit().putString("luid", luid).apply()
        }
    }

    class Builder {
        internal var context: Context? = null
        internal var debug = false
        internal var packageName: String? = null
        internal var versionCode = 0
        internal var versionName: String? = null
        internal var uuid: String? = null

        fun setContext(context: Context) = apply { this.context = context }
        fun setDebug(debug: Boolean) = apply { this.debug = debug; LUIDLog.debug = debug }
        fun setPackageName(packageName: String) = apply { this.packageName = packageName }
        fun setVersionCode(versionCode: Int) = apply { this.versionCode = versionCode }
        fun setVersionName(versionName: String) = apply { this.versionName = versionName }
        fun setUuid(uuid: String) = apply { this.uuid = uuid }
        fun build() = LUIDGenerator(this)
    }
}
