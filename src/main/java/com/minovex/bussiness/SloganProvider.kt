/*
 * Picks one splash slogan per call and falls through three checks in order: a milestone line on
 * every tenth use day, then a weekend line at most once per date, else a day or night line by the
 * current hour. Each check picks the a or b string from SplashView's key. SharedPrefs records the
 * last milestone day and the last weekend date so neither repeats.
 */
package com.minovex.bussiness

import anim.getStringRes
import app.codec.ExceptionReporter
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import happy.paint.coloring.color.number.R

class SloganProvider {
    companion object {
        private val instance = SloganProvider()

        fun getInstance() = instance
    }

    private fun buildSlogan(): String {
        val isA = SplashView.dynamicSloganKey() == "a"
        // logic of day
        val days = UserTimestamp.getRealUseDays()
        val weekDays = SharedPrefs.getInt("week_slogan_activity", 0)
        // For example, on day 20 with 10 stored, the milestone shows and 20 is stored, so later
        // calls that day fall through. Day 0 matches the default of 0 and is skipped.
        if (days % 10 == 0 && weekDays != days) {
            //优先弹出
            SharedPrefs.putInt("week_slogan_activity", days)
            val formatStr = if (isA) getStringRes(R.string.slogan_activity_a) else getStringRes(R.string.slogan_activity_b)
            val slogan = String.format(formatStr, days)
            return slogan
        }

        // logic of week
        val now = System.currentTimeMillis()
        if (DateUtils.isWeekend(now)) {
            val sloganDay = SharedPrefs.getString("week_slogan_showed")
            val todayStr = DateUtils.formatDashDate(System.currentTimeMillis())
            // The weekend line is also skipped on a milestone day that has already been recorded.
            if (sloganDay != todayStr && weekDays != days) {
                //一天显示一次
                val slogan = if (isA) getStringRes(R.string.slogan_weekend_a) else getStringRes(R.string.slogan_weekend_b)
                SharedPrefs.putString("week_slogan_showed", todayStr)
                return slogan
            }
        }

        // logic of time range
        return when {
            DateUtils.isHourInRange(now, 6, 20) -> {
                if (isA) getStringRes(R.string.slogan_day_a) else getStringRes(R.string.slogan_day_b)
            }
            DateUtils.isHourInRange(now, 20, 24)
                    || DateUtils.isHourInRange(now, 0, 6) -> {
                if (isA) getStringRes(R.string.slogan_night_a) else getStringRes(R.string.slogan_night_b)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Any throwable from building the slogan is reported and yields an empty string, so callers
     * always get a string.
     */
    fun getSlogan(): String {
        return try {
            buildSlogan()
        } catch (e: Throwable) {
            ExceptionReporter.reportException(e)
            ""
        }
    }
}
