package com.almevia.mes.android.data

import bidding.BidExtension

/** The ad side of a MES event: when it loaded, what kind it is, its bid and its text assets. */
data class MesAdResponse(
    val responseTimestamp: Long,
    val adType: MesAdType,
    val bidExtension: BidExtension,
    val assetTitle: String? = null,
    val assetDescription: String? = null,
    val assetAdvertiser: String? = null,
    val displayMetadataFlatBuffer: ByteArray? = null,
    val displayMetadataSignature: ByteArray? = null,
)

enum class MesAdType {
    AD_TYPE_UNSPECIFIED,
    AD_TYPE_DISPLAY,
    AD_TYPE_NATIVE,
}
