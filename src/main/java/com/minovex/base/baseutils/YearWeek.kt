/*
 * Holds a year and a week, ordered by year and then by week; parse accepts only four digits, a
 * dash and two digits, and returns null otherwise, so week 00 or 99 still parses.
 */
package com.minovex.base.baseutils

data class YearWeek(private val year: Int, private val week: Int) {
    operator fun compareTo(other: YearWeek): Int {
        if (year != other.year) return year.compareTo(other.year)
        if (week != other.week) return week.compareTo(other.week)
        return 0
    }

    companion object {
        private val WEEK_PATTERN = Regex("(\\d{4})-(\\d{2})")
        fun parse(s: String): YearWeek? {
            val (year, week) = WEEK_PATTERN.matchEntire(s)?.destructured ?: return null
            return YearWeek(year.toInt(), week.toInt())
        }
    }
}
