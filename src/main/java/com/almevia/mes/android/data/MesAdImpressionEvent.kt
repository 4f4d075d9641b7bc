/*
 * Records an ad impression as its request and response, stamped at creation time by default.
 */
package com.almevia.mes.android.data

data class MesAdImpressionEvent(
    val ts: Long = System.currentTimeMillis(),
    val adRequest: com.almevia.mes.android.data.MesAdRequest,
    val adResponse: com.almevia.mes.android.data.MesAdResponse
)
