/*
 * Reports analytics for finished pictures. sendPicEvent reads the finished-picture count on the
 * caller's thread. It then switches to a background scope, updates a coloring-day streak in
 * SharedPrefs, and fires day-based, count-milestone and checkpoint events in that order. All state
 * lives in SharedPrefs: the last day a picture was finished, the number of distinct days with a
 * finish, the last count scanned for checkpoints, and one-shot flags that stop some events from
 * repeating.
 */
package beltavo

import achievement4.AchievementTypes
import app.analytics.AnalyticsEvent
import app.analytics.GrtPic10Day7Event
import app.analytics.GrtPic10d7OrPd8d14Event
import app.analytics.GrtPic1000Day25Event
import app.analytics.GrtPic100Day10Event
import app.analytics.GrtPic15_3dEvent
import app.analytics.GrtPic15d7EachEvent
import app.analytics.GrtPic15d7Event
import app.analytics.GrtPic200_12dEvent
import app.analytics.GrtPic300Day14Event
import app.analytics.GrtPic30D7Event
import app.analytics.GrtPic30Day5Event
import app.analytics.GrtPic50Day7Event
import app.analytics.GrtPic500Day17Event
import app.analytics.GrtPic6D3Event
import app.analytics.GrtPic6Day3UsEvent
import app.analytics.GrtPic700Day20Event
import app.analytics.GrtPic75Day7Event
import app.analytics.GrtPic80Day90EveryEvent
import app.analytics.GrtPicDay6Day7UsEvent
import app.analytics.Pic20Count7DayEvent
import app.dataclear.AppScopes
import com.minovex.App
import com.minovex.base.baseutils.LocaleUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import device.DeviceUtils
import java.util.Locale
import kotlinx.coroutines.launch
import logging.AppLogger

object ColorEventManager {

    /**
     * Highest count already scanned, so each checkpoint in the range (stored, current] is reported
     * once.
     */
    private const val GRT_LAST_CHECKED_COUNT = "grt_last_checked_count"
    private const val G_LAST_COMPLETE_PIC_DAY = "last_complete_pic_day"
    private const val G_COLOR_PIC_DAY = "color_pic_day"

    /**
     * 彩图数量里程碑
     */
    private val checkpoints = intArrayOf(
    )



    /**
     * lazy runs NoSimCountry on first access and caches the result for the rest of the process.
     */
    private val isSimCountryEmpty = lazy(NoSimCountry)

    /**
     * Sends one event per checkpoint passed since the last call, each named after its checkpoint
     * value. Example: stored 9 and picCount 12 selects checkpoints from 10 to 12. Storing picCount
     * afterwards means a jump in the count still reports each skipped checkpoint once, never
     * twice.
     */
    private fun sendCheckpointEvents(picCount: Int) {
        val lastCheckedCount = SharedPrefs.getInt(GRT_LAST_CHECKED_COUNT, 0)

        val reportedCheckpoint = checkpoints
            .filter { lastCheckedCount + 1 <= it && it <= picCount }

        reportedCheckpoint.forEach {
            DeviceUtils.track(AnalyticsEvent.Builder("" + it).build())
        }

        SharedPrefs.putInt(GRT_LAST_CHECKED_COUNT, picCount)
    }


    /**
     * colorDay counts distinct days on which a picture was finished, not days since first launch,
     * and this is called only when a new such day begins.
     */
    private fun sendColorDayEvents(colorDay: Int, userDayCount: Int, isUsLocal: Boolean) {
        if (userDayCount < 7 && colorDay == 6 && isUsLocal) {
            GrtPicDay6Day7UsEvent().setCount(colorDay).send()
        }
        // Uses the same flag key and event as the count == 10 branch in sendMilestoneEvents, so
        // whichever condition is met first sends it and suppresses the other.
        if (colorDay == 8 && userDayCount < 14 && !isFlagSet("")) {
            setFlag("")
            GrtPic10d7OrPd8d14Event().setCount(colorDay).send()
        }
    }


    /**
     * Several checks can fire for one count. Example: count 30 on day 4 sends GrtPic15d7EachEvent,
     * GrtPic30D7Event and GrtPic30Day5Event.
     */
    private fun sendMilestoneEvents(count: Int, userDayCount: Int) {
        if (userDayCount < 9) {
            if (count == 15) {
                GrtPic15d7Event().setCount(count).send()
            }

            // The count > 0 guard is needed because 0 % 15 == 0.
            if (count > 0 && count % 15 == 0) {
                GrtPic15d7EachEvent().setCount(count).send()
            }


            when (count) {
                10 -> {
                    GrtPic10Day7Event().setCount(count).send()
                }
                20 -> {
                    Pic20Count7DayEvent().setCount(count).send()
                }
                30 -> {
                    GrtPic30D7Event().setCount(count).send()
                }
            }
        }

        if (userDayCount < 7) {
            if (userDayCount <= 2 && count == 6) {
                if (isSimCountryEmpty()) {
                    GrtPic6Day3UsEvent().setCount(count).send()
                }
                GrtPic6D3Event().setCount(count).send()
            }

            if (count == 10 && !isFlagSet("")) {
                setFlag("")
                GrtPic10d7OrPd8d14Event().setCount(count).send()
            }
        }

        // Fires at 80, 160, 240 and so on while within the first 90 days.
        if (userDayCount < 90 && count % 80 == 0) {
            GrtPic80Day90EveryEvent().setCount(count).send()
        }

        // The first matching branch wins, so at most one event from this group is sent per call.
        val event: AnalyticsEvent? = when {
            count == 15 && userDayCount <= 3 -> {
                GrtPic15_3dEvent()
            }
            count == 30 && userDayCount <= 5 -> {
                GrtPic30Day5Event()
            }
            count == 50 && userDayCount <= 7 -> {
                GrtPic50Day7Event()
            }
            count == 75 && userDayCount <= 7 -> {
                GrtPic75Day7Event()
            }
            count == 100 && userDayCount <= 10 -> {
                GrtPic100Day10Event()
            }
            count == 200 && userDayCount <= 12 -> {
                GrtPic200_12dEvent()
            }
            count == 300 && userDayCount <= 14 -> {
                GrtPic300Day14Event()
            }
            count == 500 && userDayCount <= 17 -> {
                GrtPic500Day17Event()
            }
            count == 700 && userDayCount <= 20 -> {
                GrtPic700Day20Event()
            }
            count == 1000 && userDayCount <= 25 -> {
                GrtPic1000Day25Event()
            }
            else -> null
        }

        if (event != null) {
            event.send()
        }
    }

    private fun isSimCountryEmpty() = isSimCountryEmpty.value

    private fun isFlagSet(name: String): Boolean {
        return SharedPrefs.getBoolean(name, false)
    }

    private fun setFlag(name: String) {
        SharedPrefs.putBoolean(name, true)
    }

    fun sendPicEvent() {
        // Read at the call, before the finish being counted reaches the recorder's thread.
        val count = AchievementTypes.AchievementRecorder.getCount("PIC_FINISHED") + 1
        AppScopes.computeScope.launch {
            val userDayCount = UserTimestamp.getDaysSinceFirstLaunch()

            AppLogger.error("ColorEventManager", "complete_pic", count)

            // A default of -1 makes the first finish ever count as a new day, even on day 0.
            val lastDayCount = SharedPrefs.getInt(G_LAST_COMPLETE_PIC_DAY, -1)
            val lastColorDay = SharedPrefs.getInt(G_COLOR_PIC_DAY, 0)

            // Only the first finish on a day later than the stored one advances the streak.
            // Example: stored day 3 with colorDay 2, then a finish on day 5, stores day 5 and
            // colorDay 3.
            if (lastDayCount < userDayCount) {
                AppLogger.error("ColorEventManager", "color_pic_day", lastColorDay + 1)

                SharedPrefs.putInt(G_LAST_COMPLETE_PIC_DAY, userDayCount)
                SharedPrefs.putInt(G_COLOR_PIC_DAY, lastColorDay + 1)
                sendColorDayEvents(lastColorDay + 1, userDayCount, isSimCountryEmpty())
            }

            // Runs after the streak update, so day-based and milestone events for one finish share
            // the same userDayCount.
            sendMilestoneEvents(count, userDayCount)

            sendCheckpointEvents(count)
        }

    }

    /**
     * Function object handed to lazy. It compares the SIM country code after lowercasing it with
     * Locale.ROOT.
     */
    private object NoSimCountry : () -> Boolean {
        override fun invoke(): Boolean {
            val countryCode =
                LocaleUtils.getSimCountryCode(App.instance()).lowercase(Locale.ROOT)
            return "" == countryCode
        }

    }
}
