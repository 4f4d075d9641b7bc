/*
 * Holds an ad request's placement details: placement, slot, user and buckets are required,
 * position defaults to 0, and the other fields may be null.
 */
package com.almevia.mes.android.data

data class MesAdRequestExt(
    val docId: String? = null,
    val sessionId: String? = null,
    val source: String? = null,
    val position: Int = 0,
    val placementId: String,
    val buckets: List<String>,
    val adSlotId: String,
    val userId: String,
    val originSlotId: String? = null
)
