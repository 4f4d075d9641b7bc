/*
 * Records a report against an ad with a required reason, an optional description, and ts
 * defaulting to creation time.
 */
package com.almevia.mes.android.data

data class MesAdReportEvent(
    val ts: Long = System.currentTimeMillis(),
    val adRequest: com.almevia.mes.android.data.MesAdRequest,
    val adResponse: com.almevia.mes.android.data.MesAdResponse,
    val reason: String,
    val description: String? = null
)
