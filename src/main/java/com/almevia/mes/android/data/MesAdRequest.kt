/*
 * Describes a sent ad request: when it was sent, org and app, its ext placement data, an optional
 * MesRequestId, and whether it used OpenRTB.
 */
package com.almevia.mes.android.data

import requestid.MesRequestId

data class MesAdRequest(
    val sentRequestAtMillis: Long,
    val bidRequest: MesRequestId? = null,
    val ext: com.almevia.mes.android.data.MesAdRequestExt,
    val org: String,
    val app: String,
    val isOpenRtb: Boolean,
)
