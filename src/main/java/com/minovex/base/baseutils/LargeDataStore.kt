/*
 * Keeps booleans in a separate MMKV store; before init() runs, reads give false and writes are
 * ignored.
 */
package com.minovex.base.baseutils

import com.tencent.mmkv.MMKV

object LargeDataStore {
    private var mmkv: MMKV? = null

    fun init() {
        mmkv = MMKV.mmkvWithID("large_data")
    }

    fun getBoolean(key: String,def:Boolean): Boolean {
        return mmkv?.getBoolean(key,def)?:false
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }
}
