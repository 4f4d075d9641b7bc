// Stand-in for the Prebid SDK's bid response model (OpenRTB 2.5 BidResponse), which no registry
// serves; member names are the ones the MSP SDK calls. It parses the auction server's JSON:
// dto is the highest-priced bid of all seatbids, ext.fields the response's ext object.
package bidding

import org.json.JSONObject

class BidResponse(json: String) {
    val id: String
    val dto: BidExtension?
    val ext: Ext?

    init {
        val response = JSONObject(json)
        id = response.optString("id")
        var best: BidExtension? = null
        val seatBids = response.optJSONArray("seatbid")
        for (i in 0 until (seatBids?.length() ?: 0)) {
            val bids = seatBids!!.getJSONObject(i).optJSONArray("bid") ?: continue
            for (j in 0 until bids.length()) {
                val bid = BidExtension.fromJSONObject(bids.getJSONObject(j)).also { it.requestUuid = id }
                if (best == null || bid.bidderInfo > best.bidderInfo) best = bid
            }
        }
        dto = best
        ext = response.optJSONObject("ext")?.let { Ext(it) }
    }

    class Ext(json: JSONObject) {
        val fields: Map<String, Any> = json.keys().asSequence().associateWith { json.get(it) }
    }
}
