package app.date

import android.icu.util.Calendar

/**
 * A month of a year; month is 0-based like Calendar.MONTH and CivilDate.month.
 */
data class YearMonth(val year: Int, val month: Int) : Comparable<YearMonth> {

    constructor(calendar: Calendar) : this(calendar[Calendar.YEAR], calendar[Calendar.MONTH])

    fun year(): Int = year

    fun month(): Int = month

    /** Sets the calendar to the first day of this month. */
    fun applyToCalendar(calendar: Calendar) {
        calendar.clear()
        calendar.set(year, month, 1)
    }

    /** Whole months from other to this, e.g. May 2021 to July 2021 gives 2. */
    fun monthsBetween(other: YearMonth): Int = (year - other.year) * 12 + (month - other.month)

    override fun compareTo(other: YearMonth): Int = monthsBetween(other)

    companion object {
        fun current(): YearMonth = YearMonth(Calendar.getInstance())

        fun getCachedCurrentMonth(): YearMonth = CivilDate.cachedToday().let { YearMonth(it.year, it.month) }
    }
}
