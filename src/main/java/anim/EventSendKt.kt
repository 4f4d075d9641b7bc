package anim

import app.analytics.AnalyticsEvent

/**
 * Sends the event through the app's tracker.
 */
fun sendEvent(event: AnalyticsEvent) = event.send()
