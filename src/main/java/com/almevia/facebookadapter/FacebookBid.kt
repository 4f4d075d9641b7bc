/*
 * Wraps a winning bid and parses its adm string as JSON once, at construction, to find the
 * placement id. payload and price read straight from the bid, and adm that is not valid JSON
 * leaves the parsed object null, so placementId returns null.
 */
package com.almevia.facebookadapter

import bidding.BidExtension

import org.json.JSONException
import org.json.JSONObject

internal class FacebookBid(
    private val bid: BidExtension,
    val currency: String?
) {
    companion object {
        private const val MSP_BIDDER_FB = "audienceNetwork"
    }

    private var adm: JSONObject? = try {
        JSONObject(bid.getAdm())
    } catch (e: JSONException) {
        null
    }

    // Prefers the resolved placement id and falls back to the plain one when it is empty
    val placementId: String?
        get() {
            // optString returns an empty string for a missing key, so adm {"placement_id":"p1"}
            // yields p1.
            return adm?.let {
                if (adm?.optString("resolved_placement_id")
                        ?.isNullOrEmpty() != false
                ) {
                    adm?.optString("placement_id")
                } else adm?.optString("resolved_placement_id")
            }
        }

    val bidderName: String
        get() = MSP_BIDDER_FB

    val payload: String
        get() = bid.getAdm()
    val price: Double
        get() = bid.getPrice()
}
