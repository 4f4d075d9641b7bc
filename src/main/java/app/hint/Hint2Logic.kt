/*
 * Chooses how long to wait before showing the second hint, and lengthens that wait while the hint
 * keeps being shown without being clicked. A base delay comes from an A/B value keyed by days
 * since first launch. A list of day-keyed periods in hours comes from a second A/B value; it both
 * switches the logic on and sets how long a counting window lasts. initState loads the counters
 * from SharedPrefs, onHint2Shown and onHint2Clicked update them, and computeShowDelay reads them,
 * resets them when a window ends or a new day matches a period, and returns the delay capped at
 * 60.
 */
package app.hint

import app.abtest2.AbTestHelper
import app.altevel.lazyNone
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import logging.AppLogger
import kotlin.math.min

object Hint2Logic {

//    abTest value
    private val hintTimeLazy = lazyNone {
        // The value is either one number or comma-separated "day:value" pairs. Pairs are sorted by
        // day, descending, so the first pair whose day the user has reached wins: "0:30,3:40" on
        // day 5 gives 40. If no pair matches, the toLong below throws on the colon, so that case,
        // like any malformed value, ends in the catch and yields 30.
        val testValue = AbTestHelper.getString("2hint_time")
        var result = 30L
        if (testValue.isNullOrEmpty()) return@lazyNone result

        try {
            if (testValue.contains(":")) {
                testValue.split(",").mapTo(mutableListOf()) { item ->
                    item.split(":").let {
                        it[0].toInt() to it[1].toLong()
                    }
                }.also { list ->
                    if (list.size > 1) {
                        list.sortByDescending { it.first }
                    }

                    val dayDiff = UserTimestamp.getDaysSinceFirstLaunch()
                    list.firstOrNull { dayDiff >= it.first }?.let {
                        result = it.second
                        AppLogger.error("Hint2Logic->", "最终hint2时间=${result}")
                        return@lazyNone result
                    }
                }
            }
            return@lazyNone testValue.toLong()
        } catch (e: Throwable) {
        }
        return@lazyNone result
    }

    /**
     * Parses "day:hours" pairs the same way, sorted by day descending; an empty value or any
     * malformed pair gives null, which turns the whole logic off.
     */
    private val downclockingPeriodsLazy = lazy {
        val downClockingPeriodStr =
            AbTestHelper.getString("color_playing_2hint_downclocking")
        if (downClockingPeriodStr.isNullOrEmpty()) return@lazy null

        try {
            downClockingPeriodStr.split(",").mapTo(mutableListOf()) {
                it.split(":")
                    .let { i -> i[0].toInt() to i[1].toInt() }
            }.also {
                if (it.size > 1) {
                    it.sortByDescending { item -> item.first }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    private val downclockingEnabledLazy = lazy {
        val downclockingPeriods = getDownclockingPeriods()
        return@lazy !(downclockingPeriods.isNullOrEmpty())
    }

    /**
     * Returns the entry with the highest start day not above dayDiff, or null when the user is
     * before every start day.
     */
    private fun findDownclockingPeriod(dayDiff: Int): Pair<Int, Int>? {
        val downclockingPeriods = getDownclockingPeriods()
        if (downclockingPeriods.isNullOrEmpty()) {
            return null
        }

        return getDownclockingPeriods()?.firstOrNull { dayDiff >= it.first }?.also {
            AppLogger.error("Hint2Logic->", "hit downclocking period = ${it.second}")
        }
    }

    /**
     * -1 means not yet loaded from SharedPrefs; initState fills only fields that are still
     * negative, and the public methods read them as already loaded.
     */
    private var mOffsetTime = -1
    private var showNotClickCount = -1
    private var mFirstShowTime = -1L
    private var mLastDownClockingPeriodDay = -1
    private var mCurrentDownClockingPeriod = -1

    /**
     * Zeroing mFirstShowTime lets the next onHint2Shown start a new window.
     */
    private fun resetState() {
        mFirstShowTime = 0
        mOffsetTime = 0
        showNotClickCount = 0
        saveNotClickTimes()
        SharedPrefs.putInt("hint2_offset_time", mOffsetTime)
        SharedPrefs.putLong("hint2_first_show_time", mFirstShowTime)
    }

    private fun saveNotClickTimes() {
        SharedPrefs.putInt("hint2_not_click_times", showNotClickCount)
        AppLogger.error("Hint2Logic->", "update local notClickTimes current: $showNotClickCount")
    }

    /**
     * A click clears the unclicked-show count, so the next computeShowDelay adds no offset for
     * those shows.
     */
    fun onHint2Clicked() {
        if (!isEnabled()) return

        if (isMaxTimeReached()) {
            AppLogger.info("Hint2Logic->", "reach max time")
            return
        }

        AppLogger.error("Hint2Logic->", "clickHint2 reduce notClickTimes before: $showNotClickCount")
        showNotClickCount = 0
        saveNotClickTimes()
    }

    fun computeShowDelay(): Long {
        if (!isEnabled()) return getHintTime()

        //计算有效期，是否刷新有效期
        val isOverPeriod = isOverPeriod()

        val dayDiff = UserTimestamp.getDaysSinceFirstLaunch()
        // Only a day that differs from the last recorded one is looked up, so repeated calls on
        // the same day reset nothing; any later day with a matching entry counts as new, even if
        // that same entry matched before.
        val hitDownClockingPeriod =
            if (dayDiff != mLastDownClockingPeriodDay) findDownclockingPeriod(dayDiff) else null

        val hitNewDownClockingPeriod: Boolean
        if (hitDownClockingPeriod != null) {
            hitNewDownClockingPeriod = true
            mLastDownClockingPeriodDay = dayDiff
            SharedPrefs.putInt("last_downclocking_period_day", dayDiff)
            mCurrentDownClockingPeriod = hitDownClockingPeriod.second
        } else {
            hitNewDownClockingPeriod = false
        }

        val shouldResetState = hitNewDownClockingPeriod || isOverPeriod
        if (shouldResetState) {
            AppLogger.info(
                "Hint2Logic->",
                "resetState hitNewDayPeriod: $hitNewDownClockingPeriod  overPeriod: $isOverPeriod"
            )
            resetState()
        } else {
            if (isMaxTimeReached()) {
                AppLogger.info("Hint2Logic->", "reach max time")
                return 60L
            }
            AppLogger.info("Hint2Logic->", "showNotClickCount: $showNotClickCount")
            // Two unclicked shows add 10 to the offset and restart the count: a base of 30 goes to
            // 40, then 50, then 60, where isMaxTimeReached stops further changes.
            if (showNotClickCount >= 2) {
                mOffsetTime += 10
                showNotClickCount = 0
                SharedPrefs.putInt("hint2_offset_time", mOffsetTime)
                saveNotClickTimes()
            }

            AppLogger.info("Hint2Logic->", "hint2OffsetTime: ${mOffsetTime}")
        }
        // After a reset the offset is ignored and the base delay is returned; otherwise it returns
        // base plus offset, never above 60.
        return if (shouldResetState) getHintTime() else min(getHintTime() + mOffsetTime, 60L)
    }

    fun initState() {
        if (showNotClickCount < 0) {
            showNotClickCount = SharedPrefs.getInt("hint2_not_click_times", 0)
        }
        if (mFirstShowTime < 0) {
            mFirstShowTime = SharedPrefs.getLong("hint2_first_show_time", 0L)
        }

        if (mOffsetTime < 0) {
            mOffsetTime = SharedPrefs.getInt("hint2_offset_time", 0)
        }

        // Restores the current period's hours by looking up the saved day again, since only the
        // day is persisted.
        if (mLastDownClockingPeriodDay < 0) {
            mLastDownClockingPeriodDay = SharedPrefs.getInt("last_downclocking_period_day", -1)
            if (mLastDownClockingPeriodDay >= 0) {
                findDownclockingPeriod(mLastDownClockingPeriodDay)?.also {
                    mCurrentDownClockingPeriod = it.second
                }
            }
        }

        AppLogger.error(
            "Hint2Logic->",
            "init local showNotClickCount: $showNotClickCount mFirstShowTime: $mFirstShowTime  mCurrentDownClockingPeriod: ${mCurrentDownClockingPeriod} hint2OffsetTime: ${mOffsetTime}"
        )
    }

    fun onHint2Shown() {
        if (!isEnabled()) return

        if (isMaxTimeReached()) {
            AppLogger.info("Hint2Logic->", "reach max time")
            return
        }

        // The first show after a reset starts the window that isOverPeriod measures.
        if (mFirstShowTime <= 0) {
            mFirstShowTime = System.currentTimeMillis()
            SharedPrefs.putLong("hint2_first_show_time", mFirstShowTime)
        }
        AppLogger.error("Hint2Logic->", "showHint2 add notClickTimes before: $showNotClickCount")
        ++showNotClickCount
        saveNotClickTimes()
    }

    //各项繁复判断封装
    private fun getHintTime() = hintTimeLazy.value

    private fun isEnabled() = downclockingEnabledLazy.value

    private fun getDownclockingPeriods() = downclockingPeriodsLazy.value

    /**
     * mCurrentDownClockingPeriod holds hours and is converted to milliseconds here, so 24 means
     * the window ends 86,400,000 ms after the first show.
     */
    private fun isOverPeriod() =
        mFirstShowTime > 0 && (System.currentTimeMillis() - mFirstShowTime) > (mCurrentDownClockingPeriod * (60 * 60 * 1000L))

    /**
     * Once base plus offset reaches 60, shows and clicks stop changing the counters and
     * computeShowDelay returns 60 until a reset.
     */
    private fun isMaxTimeReached() = (getHintTime() + mOffsetTime) >= 60L
}
