package permissionlog

import android.os.Bundle
import anim.sendEvent
import app.analytics.AnalyticsEvent

/**
 * Analytics of the notification permission request: where it was asked and what the user chose.
 */
object PermissionLogger {

    /** 1: the user went on to allow notifications, 0: refused. */
    fun logChoice(choice: Int) {
        sendEvent(AnalyticsEvent.Builder("notification_permission_choice")
                .setParams(Bundle().apply { putInt("choice", choice) })
                .build())
    }

    /** action: how it was asked (e.g. "guide", the in-app dialog); position: where (e.g. "p1"). */
    fun logEvent(action: String, position: String) {
        sendEvent(AnalyticsEvent.Builder("notification_permission_$action")
                .setParams(Bundle().apply { putString("position", position) })
                .build())
    }
}
