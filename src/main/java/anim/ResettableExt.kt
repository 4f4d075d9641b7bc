/*
 * Sends whichever analytics event it is called on.
 */
package anim

import app.analytics.AnalyticsEvent

fun <T : AnalyticsEvent> T.resetTarget(){
    this.send()
}
