package app.date

import android.icu.util.Calendar
import java.util.Locale

/**
 * A calendar day without time. month is 0-based like Calendar.MONTH; toString() gives the
 * server's "yyyy-MM-dd" form.
 */
data class CivilDate(val year: Int, val month: Int, val day: Int) : Comparable<CivilDate> {

    constructor(calendar: Calendar) : this(
        calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
    )

    fun year(): Int = year

    fun month(): Int = month

    fun day(): Int = day

    fun applyToCalendar(calendar: Calendar) {
        calendar.clear()
        calendar.set(year, month, day)
    }

    override fun compareTo(other: CivilDate): Int =
        compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

    override fun toString(): String = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)

    companion object {
        private var cached: Pair<Long, CivilDate>? = null

        fun today(): CivilDate = CivilDate(Calendar.getInstance())

        /** today(), computed at most once a second for callers that ask per list item. */
        fun cachedToday(): CivilDate {
            val now = System.currentTimeMillis() / 1000
            cached?.let { if (it.first == now) return it.second }
            return today().also { cached = now to it }
        }
    }
}
