/*
 * Holds ads briefly under a "requestId/adId" key so a caller can fetch each one once. By default,
 * entries expire 30 seconds after put, and expired entries are dropped lazily when get runs.
 */
package com.almevia.android.ads.internal.util

import com.almevia.android.ads.BaseAd

internal object AdBank {

    private val entries = mutableListOf<Entry>()

    fun put(ad: BaseAd, expires: Long = System.currentTimeMillis() + 30000L): String {
        val key = ad.requestId + "/" + ad.adId
        entries += Entry(key, ad, expires)
        return key
    }

    fun get(key: String): BaseAd? {
        trim()
        // Removing the match makes retrieval one-shot. When a key was put twice, the oldest entry
        // is returned first.
        return entries.find { it.key == key }?.also {
            entries.remove(it)
        }?.ad
    }

    fun trim() {
        val now = System.currentTimeMillis()
        entries.removeIf { it.expires < now }
    }

    private data class Entry(val key: String, val ad: BaseAd, val expires: Long)
}
