/*
 * Counts how often unstarted pictures are shown and reports this through two analytics events. The
 * daily count is kept in preferences tagged with its day, and session counters are kept in memory.
 * recordShow logs a show event at most once per cycle and collects each shown id. flushShowStats
 * reports the hit event and starts a new cycle, and checkDayRollover also starts one when the day
 * advances.
 */
package beltavo

import anim.resetTarget
import app.analytics.PicHitHitEvent
import app.analytics.PicHitShowEvent
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp

/**
 * 展示次数追踪器。
 *
 * 追踪展示次数并上报 [PicHitShowEvent] 与 [PicHitHitEvent]：
 * - reported: 上报前只记录一次展示（防重复）
 * - shownIds: 展示过的图案ID集合（用于统计展示的不同图案数）
 * - lastDay: 当前统计的天数（跨天自动重置 reported）
 * - showCount: 累计展示总次数
 * - currentImgId: 当前展示的图案ID（上报时作为 lastPicId）
 */
@Suppress("VariableNaming")
object ShowCountTracker {

    /**
     * Total of counted shows for the process lifetime; it is neither persisted nor reset by a
     * flush or rollover.
     */
    private var showCount = 0

    private var reported = false

    /** 当前图案ID，上报时使用 */
    private var currentImgId: String? = null

    /** 展示过的不同图案ID集合 */
    private val shownIds = HashSet<String>()

    /** 当前统计的天数，跨天时更新 */
    private var lastDay = UserTimestamp.getDaysSinceFirstLaunch()

    /**
     * 上报当前展示统计并清空 shownIds。
     */
    fun flushShowStats(entry: String, progress: Float) {
        // The stored value has the form day_count, and a value from an earlier day reports 1.
        // Parse errors skip the event, but the reset below still runs.
        if (progress == 0.0f) {
            try {
                val str = SharedPrefs.getString(
                    "show_count_today",
                    "${UserTimestamp.getDaysSinceFirstLaunch()}_0"
                )
                val arr = str.split("_")
                val showCountToday = if (arr[0].toInt() == UserTimestamp.getDaysSinceFirstLaunch()) {
                    arr[1].toInt()
                } else {
                    1
                }
                PicHitHitEvent().setShowCountToday(showCountToday)
                    .setPicShowNum(shownIds.size)
                    .setShowCount(showCount)
                    .setSource(entry)
                    .setLastPicId(currentImgId ?: "void")
                    .resetTarget()
            } catch (e: Exception) {
            }
        }
        reported = false
        shownIds.clear()
    }

    /**
     * 跨天重置：如果天数变化则清空 reported 和 shownIds。
     */
    fun checkDayRollover() {
        // lastDay starts at the day this object was first used, so only a later day triggers the
        // reset.
        if (UserTimestamp.getDaysSinceFirstLaunch() > lastDay) {
            reported = false
            shownIds.clear()
            lastDay = UserTimestamp.getDaysSinceFirstLaunch()
        }
    }

    /**
     * 记录一次图案展示。
     * - 上报前只记录一次展示（reported 防重复）
     * - 更新 shownIds（展示过的不同图案数）
     */
    fun recordShow(imgId: String, progress: Float) {
        if (progress == 0.0f) {
            if (!reported) {
                // Set before parsing, so a parse failure still blocks further show events until
                // the next flush or rollover.
                reported = true
                try {
                    val str = SharedPrefs.getString(
                        "show_count_today",
                        "${UserTimestamp.getDaysSinceFirstLaunch()}_0"
                    )
                    val arr = str.split("_")
                    var sho = 0
                    // Stored "12_3" on day 12 becomes "12_4"; stored "11_7" on day 12 restarts and
                    // writes "12_1".
                    if (arr[0].toInt() == UserTimestamp.getDaysSinceFirstLaunch()) {
                        sho = arr[1].toInt()
                    }
                    sho += 1
                    // 记录今天的次数
                    SharedPrefs.putString(
                        "show_count_today",
                        "${UserTimestamp.getDaysSinceFirstLaunch()}_$sho"
                    )
                    showCount++
                    PicHitShowEvent().setShowCount(showCount).setShowCountToday(sho)
                        .resetTarget()
                } catch (e: Exception) {
                }
            }
            // Added for every zero-progress show, even when the event was skipped, so the hit
            // event counts distinct pictures in the cycle.
            shownIds.add(imgId)
        }
    }

    /** 记录当前展示的图案ID（上报时作为 lastPicId） */
    fun setCurrentImgId(imgId: String) {
        currentImgId = imgId
    }
}
