/*
 * Builds analytics events for ad hides, impressions and reports, and hands them to a MesTracker.
 * Each public track method builds a MesAdRequest from the AdRequest, the optional bid and the ad.
 * It also builds a MesAdResponse from the ad. When no bid is given, a BidExtension is built from
 * the ad's adInfo price and bidder instead. Hide and report events are dropped when the request is
 * null, and they attach the optional display metadata bytes to a copy of the response.
 */
package com.almevia.msp.util

import bidding.BidExtension
import com.almevia.mes.android.MesTracker
import com.almevia.mes.android.data.MesAdHideEvent
import com.almevia.mes.android.data.MesAdImpressionEvent
import com.almevia.mes.android.data.MesAdReportEvent
import com.almevia.mes.android.data.MesAdRequest
import com.almevia.mes.android.data.MesAdRequestExt
import com.almevia.mes.android.data.MesAdResponse
import com.almevia.mes.android.data.MesAdType
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.MSPAd
import com.almevia.msp.api.NativeAd
import org.json.JSONObject
import requestid.MesRequestId

object MesTrackerExt {
    /**
     * The request UUID comes from the bid when one is given, otherwise from the AdRequest.
     * position is parsed as an Int, so "3" gives 3 while "x" or a missing key gives 0. ad_slot_id
     * and user_id are used only when they are Strings, and user_id falls back to the cached ID in
     * UserId. The last argument records whether a bid was supplied.
     */
    private fun getMesAdRequest(
        request: AdRequest,
        bid: BidExtension?,
        ad: MSPAd,
        bucketsUsed: List<String>
    ) = MesAdRequest(
        0L,
        MesRequestId().also { it.uuid = bid?.getRequestUuid() ?: request.uuid },
        MesAdRequestExt(
            placementId = request.placementId,
            position = request.customParams["position"]?.toString()?.toIntOrNull() ?: 0,
            originSlotId = ad.adInfo["adnetwork_placement_id"]?.toString() ?: request.placementId,
            buckets = bucketsUsed,
            adSlotId = request.customParams["ad_slot_id"] as? String ?: "",
            userId = request.customParams["user_id"] as? String ?: UserId.getCachedUserId()?.toString() ?: ""
        ),
        request.org,
        request.app,
        bid != null
    )

    private fun getMesAdResponse(ad: MSPAd, bid: BidExtension?): MesAdResponse {
        // ad_loaded_at is used only if it is already a Long, so an Int or a missing value gives 0.
        val adLoadedAt = ad.adInfo["ad_loaded_at"] as? Long ?: 0L
        // BannerAdView is checked before NativeAd, so an ad matching both is reported as display.
        val adType = when (ad) {
            is BannerAdView -> MesAdType.AD_TYPE_DISPLAY
            is NativeAd -> MesAdType.AD_TYPE_NATIVE
            else -> MesAdType.AD_TYPE_UNSPECIFIED
        }
        return MesAdResponse(
            responseTimestamp = adLoadedAt,
            adType = adType,
            bidExtension = bid ?: getMockedBid(ad),
            assetTitle = (ad as? NativeAd)?.title,
            assetDescription = (ad as? NativeAd)?.body,
            assetAdvertiser = (ad as? NativeAd)?.advertiser
        )
    }

    /**
     * Starts from a fixed JSON template, overwrites price and adaptercode from adInfo, then parses
     * the result into a BidExtension.
     */
    private fun getMockedBid(ad: MSPAd): BidExtension {
        val json = JSONObject(
            """
{
  "id": "",
  "impid": "",
  "adm": "",
  "adomain": [
  ],
  "crid": "",
  "ext": {
    "prebid": {
      "meta": {
        "adaptercode": "mockSeatPlaceholder"
      }
    }
  }
}
"""
        )
        // price is used only if it is a Double, otherwise 0.0 is written.
        json.put("price", ad.adInfo["price"] as? Double ?: 0.0)
        // If client_bidder is missing, putting null removes the adaptercode key instead of keeping
        // the template value.
        json.optJSONObject("ext")
            ?.optJSONObject("prebid")
            ?.optJSONObject("meta")
            ?.put("adaptercode", ad.adInfo["client_bidder"])
        val bid = BidExtension.fromJSONObject(json)
        return bid
    }

    fun trackAdHide(
        tracker: MesTracker,
        request: AdRequest?,
        bid: BidExtension?,
        ad: MSPAd,
        reason: String,
        displayMetadataFlatBuffer: ByteArray? = null,
        displayMetadataSignature: ByteArray? = null,
        buckets: List<String>,
    ) {
        // With no request, no event is sent at all.
        if (request == null) return
        tracker.trackAdHide(
            MesAdHideEvent(
                adRequest = getMesAdRequest(request, bid, ad, buckets),
                adResponse = getMesAdResponse(ad, bid).copy(
                    displayMetadataFlatBuffer = displayMetadataFlatBuffer,
                    displayMetadataSignature = displayMetadataSignature
                ),
                reason = reason
            )
        )
    }

    /**
     * Impression events send the response as built, without display metadata.
     */
    fun trackAdImpression(
        tracker: MesTracker,
        adRequest: AdRequest,
        bid: BidExtension?,
        ad: MSPAd,
        buckets: List<String>
    ) {
        tracker.trackAdImpression(
            MesAdImpressionEvent(
                adRequest = getMesAdRequest(adRequest, bid, ad, buckets),
                adResponse = getMesAdResponse(ad, bid)
            )
        )
    }

    fun trackAdReport(
        tracker: MesTracker,
        request: AdRequest?,
        bid: BidExtension?,
        ad: MSPAd,
        reason: String,
        message: String?,
        displayMetadataFlatBuffer: ByteArray? = null,
        displayMetadataSignature: ByteArray? = null,
        buckets: List<String>
    ) {
        // The same null-request rule as trackAdHide applies here, and message becomes the event
        // description.
        if (request == null) return
        tracker.trackAdReport(
            MesAdReportEvent(
                adRequest = getMesAdRequest(request, bid, ad, buckets),
                adResponse = getMesAdResponse(ad, bid).copy(
                    displayMetadataFlatBuffer = displayMetadataFlatBuffer,
                    displayMetadataSignature = displayMetadataSignature
                ),
                reason = reason,
                description = message
            )
        )
    }
}
