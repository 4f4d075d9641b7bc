/*
 * Turns epoch-millisecond timestamps into display strings for the daily calendar UI. CalendarDate
 * holds year, month and day strings and can only be built through createFromTime, which reads them
 * from a default java.util.Calendar and formats month and day with the private helpers. The other
 * public helpers give full month names from the default locale, short month names from string
 * resources, and the banner date text.
 */
package com.minovex.bussiness.daily.ui

import android.content.res.Resources
import happy.paint.coloring.color.number.R
import java.util.Calendar
import java.util.Locale

class CalendarDate private constructor() {
    var year: String = ""
    var month: String = ""
    var day: String = ""

    companion object CalendarDateUtils {
        /**
         * Pads a single-digit day with a leading zero only when the pbn_language_flag string is
         * "zh-Hans" or "zh-Hant"; for example, day 5 gives "05" there and "5" elsewhere, while 12
         * always stays "12".
         */
        private fun formatDay(res: Resources, day: Int): String {
            var formatDay: String = day.toString()
            if (day < 10) {
                val daySymbol = res.getString(R.string.pbn_language_flag)
                if (daySymbol == "zh-Hans" || daySymbol == "zh-Hant") {
                    formatDay = "0" + day
                }
            }
            return formatDay
        }

        /**
         * Reads addDay as epoch milliseconds and returns [month, day], with month zero-based as
         * Calendar.MONTH gives it.
         */
        private fun getMonthAndDay(addDay: Long): IntArray {
            var cal = Calendar.getInstance()
            cal.timeInMillis = addDay
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            return intArrayOf(month, day)
        }

        fun getMonthName(month: Int): String {
            val locale = Locale.getDefault()
            val month_names = Calendar.getInstance(locale).getDisplayNames(
                Calendar.MONTH,
                Calendar.LONG,
                locale
            )
                ?: return ""
            // getDisplayNames maps each name to its month index, so it is flipped to look names up
            // by index; if two names share an index, the later entry wins.
            val reverse = month_names.entries.associateBy({ it.value }) { it.key }
            return reverse[month]?.let {
                // Upper-cases only a lowercase first character, so a name like "mars" becomes
                // "Mars"; a null map or unknown index yields "".
                if (it.isNotEmpty()) {
                    it[0]
                        .let { if (it.isLowerCase()) it.uppercase(locale) else it.toString() } + it.substring(
                        1
                    )
                } else it
            } ?: ""
        }

        fun getShortMonthName(res: Resources, monthIndex: Int): String {
            val stringList = intArrayOf(
                R.string.January_short,
                R.string.February_short,
                R.string.March_short,
                R.string.April_short,
                R.string.May_short,
                R.string.June_short,
                R.string.July_short,
                R.string.August_short,
                R.string.September_short,
                R.string.October_short,
                R.string.November_short,
                R.string.December_short
            )
            // monthIndex must be 0..11, as Calendar.MONTH gives it; any other value throws from
            // the array access.
            return res.getString(stringList[monthIndex])
        }

        fun formatBannerDate(res: Resources, addDay: Long): String {
            val monthAndDay: IntArray = getMonthAndDay(addDay)
            return java.lang.String.format(
                res.getString(R.string.daily_banner_date),
                getShortMonthName(res, monthAndDay[0]),
                monthAndDay[1].toString()
            )
        }

        fun createFromTime(res: Resources, time: Long): CalendarDate {
            val calendar = Calendar.getInstance()
            // A time of 0 stands for the current moment.
            calendar.timeInMillis = if (time == 0L) System.currentTimeMillis() else time
            return CalendarDate().apply {
                year = calendar.get(Calendar.YEAR).toString()
                month =
                    getShortMonthName(res, calendar.get(Calendar.MONTH))
                day =
                    formatDay(res, calendar.get(Calendar.DAY_OF_MONTH))
            }
        }

    }

}
