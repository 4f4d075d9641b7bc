package app.journey

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * The journey-map server's last answer (journey map id, hit), kept so that it is asked once a day.
 */
object JourneyMapStore {
    private val sp by lazy { SPUtils.getInstance("journey_map") }

    var journeyMapId: String?
        get() = sp.getString("journey_map_id", null)
        set(value) = sp.put("journey_map_id", value ?: "")

    var isJourneyMapHit: Boolean
        get() = sp.getBoolean("journey_map_hit")
        set(value) = sp.put("journey_map_hit", value)

    var lastRequestTime: Long
        get() = sp.getLong("last_request_time")
        set(value) = sp.put("last_request_time", value)

    fun isExpiredByDay(): Boolean = !TimeUtils.isToday(lastRequestTime)
}
