/*
 * Sends one revenue analytics event per impression value, with the amount and a fixed USD currency
 * under two pairs of keys. It only sends during the first days after first launch.
 */
package ads3

import android.os.Bundle
import com.minovex.bussiness.common.timestamp.UserTimestamp
import app.analytics.AnalyticsEvent
import logging.AppLogger
import params.EventParam
import anim.sendEvent

object AdRevenueTracker {
    fun trackAdRevenue(value: Double) {
        AppLogger.warn("[adsvalue]", "onAdImpression trigger! , value: $value")
        // Days 0 through 31 still send, e.g. 31 passes the check while 32 returns without sending.
        if (UserTimestamp.getDaysSinceFirstLaunch() > 31) return
        val builder = AnalyticsEvent.Builder("grt_client_revenue_all")
            .setListeners(EventParam.TERTIARY, EventParam.SECONDARY, EventParam.PRIMARY, EventParam.QUATERNARY)
        // The same value goes under "af_revenue" and "value", and "USD" goes under both
        // "af_currency" and "currency".
        val bundle = Bundle()
        bundle.putDouble("af_revenue", value)
        bundle.putString("af_currency", "USD")
        bundle.putDouble("value", value)
        bundle.putString("currency", "USD")
        val event = builder.setParams(bundle).build()
        sendEvent(event)
    }
}
