// Stand-in for the Prebid SDK's bid model (one OpenRTB bid with its ext.prebid part), which no
// registry serves; member names are the ones the MSP SDK calls.
package bidding

import org.json.JSONObject

class BidExtension private constructor(private val json: JSONObject) {
    /** The imp (placement) the bid answers. */
    val placementId: String = json.optString("impid")
    /** The ad markup. */
    val adString: String = json.optString("adm")
    /** The bid price (CPM). */
    val bidderInfo: Double = json.optDouble("price", 0.0)
    val crid: String? = json.optString("crid").ifEmpty { null }
    val nurl: String? = json.optString("nurl").ifEmpty { null }
    val burl: String? = json.optString("burl").ifEmpty { null }
    val creative: Creative = Creative(json.optJSONObject("ext")?.optJSONObject("prebid") ?: JSONObject())
    internal var requestUuid: String? = null

    fun getBidJson(): String = json.toString()

    /** The id of the bid request this bid answers, when it came in a response. */
    fun getRequestUuid(): String? = requestUuid?.ifEmpty { null }

    /** ext.prebid: the creative type ("banner", "native", "video") and the targeting keys. */
    class Creative(prebid: JSONObject) {
        val type: String = prebid.optString("type")
        val targeting: Map<String, String> = prebid.optJSONObject("targeting")?.let { t ->
            t.keys().asSequence().associateWith { t.optString(it) }
        } ?: emptyMap()
    }

    companion object {
        fun fromJSONObject(json: JSONObject) = BidExtension(json)
    }
}
