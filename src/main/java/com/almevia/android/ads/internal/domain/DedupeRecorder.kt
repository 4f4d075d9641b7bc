/*
 * Tracks filled ad sessions through weak references, newest first, so recent fills can be reported
 * as ad unit, ad id and ad set id triples. onAdFilled records a session once, onAdImpression drops
 * it three seconds later, and getRecords prunes collected sessions before listing them. Every list
 * access runs in a synchronized method on the object.
 */
package com.almevia.android.ads.internal.domain

import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal object DedupeRecorder {
    private val records = LinkedList<WeakReference<AdSession>>()

    @Synchronized
    private fun addRecord(adSession: WeakReference<AdSession>) {
        records.addFirst(adSession)
    }

    @Synchronized
    private fun findRecord(adSession: AdSession): WeakReference<AdSession>? {
        records.forEach {
            if (it.get() == adSession) return it
        }
        return null
    }

    @Synchronized
    private fun removeRecord(record: WeakReference<AdSession>) {
        records.remove(record)
    }

    @Synchronized
    fun getRecords(adUnitId: String, n: Int = 3): List<AdRecord> {
        // Drop references whose sessions were garbage-collected
        records.removeAll { it.get() == null }

        // Records of the requested ad unit come first
        return records.mapNotNull {
            it.get()
        }.map {
            AdRecord(it.adUnitId, it.ad.adId, it.ad.adSetId)
        }.sortedBy {
            // false sorts before true and sortedBy is stable, so matching records lead while each
            // group keeps its newest-first order.
            it.adUnitId != adUnitId
        }.take(n)
    }

    fun getRecordsToString(adUnitId: String, n: Int = 3) =
        getRecords(adUnitId, n).joinToString(";") { "${it.adUnitId},${it.adId},${it.adSetId}" }

    fun onAdFilled(adSession: AdSession) {
        // Checking first keeps a session from being recorded twice.
        if (findRecord(adSession) == null) addRecord(WeakReference(adSession))
    }

    fun onAdImpression(adSession: AdSession) {
        val record = findRecord(adSession)
        if (record != null) {
            // Keep the record for a short while after the impression before removing it
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000L)
                // Removes by the stored reference itself rather than by comparing sessions.
                removeRecord(record)
            }
        }
    }
}
