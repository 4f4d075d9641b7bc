/*
 * Records hiding an ad with its request, response and reason, timestamped at construction by
 * default.
 */
package com.almevia.mes.android.data

data class MesAdHideEvent(
    val ts: Long = System.currentTimeMillis(),
    val adRequest: com.almevia.mes.android.data.MesAdRequest,
    val adResponse: com.almevia.mes.android.data.MesAdResponse,
    val reason: String
)
