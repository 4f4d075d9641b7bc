/*
 * Extension that sends an AnalyticsEvent at most once per SharedPrefs key, where the key is built
 * from the event name and an optional country prefix.
 */
package ads3

import com.minovex.base.baseutils.SharedPrefs
import app.analytics.AnalyticsEvent
import logging.AppLogger

// Sends the event only once per stored key, optionally scoped by country.
fun <T> T.reportOnce(country: String? = null) where T : AnalyticsEvent {
    val eventName = this.eventName
    // A null or empty country gives the same key, e.g. eventName "open" gives "analyze_open",
    // while country "US" gives "US_analyze_open".
    val tag = if (country == null || country.isEmpty()) {
        "analyze_$eventName"
    } else {
        "${country}_analyze_$eventName"
    }
    val hasReported = SharedPrefs.getBoolean(tag, false)
    AppLogger.error("AdGrtAnalyzer", "grt_ltvtop  sendWithCheck key=$tag  hasreport=$hasReported")
    if (hasReported) return
    // The flag is stored before send() runs, so if the send fails it is not attempted again for
    // this key.
    SharedPrefs.putBoolean(tag, true)
    this.send()
}
