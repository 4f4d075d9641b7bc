package com.minovex.bussiness.daily.ui

import android.icu.util.Calendar
import app.date.CivilDate
import app.date.YearMonth
import com.minovex.base.baseutils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily calendar's date rules: month pages, day keys shared with the server, banner dates. */
@RunWith(RobolectricTestRunner::class)
class DailyCalendarDateTest {

    @Test
    fun monthPagesRollOverTheYearAndIndexByMonthsBetween() {
        // DailyCalendarView.refresh steps one calendar month per page from its start month.
        val start = YearMonth(2021, Calendar.NOVEMBER)
        val calendar = Calendar.getInstance()
        start.applyToCalendar(calendar)
        val pages = ArrayList<YearMonth>()
        var month = start
        while (month <= YearMonth(2022, Calendar.FEBRUARY)) {
            pages.add(month)
            calendar[Calendar.MONTH] = calendar[Calendar.MONTH] + 1
            month = YearMonth(calendar)
        }
        assertEquals(listOf(YearMonth(2021, 10), YearMonth(2021, 11), YearMonth(2022, 0), YearMonth(2022, 1)), pages)
        // setSelectMonth turns a month back into its page index.
        assertEquals(3, YearMonth(2022, Calendar.FEBRUARY).monthsBetween(start))
    }

    @Test
    fun dayKeysMatchTheServersDailyDatesAndOrderByDay() {
        val day = CivilDate(2024, Calendar.JANUARY, 5)
        assertEquals("2024-01-05", day.toString())
        // A daily entry's date string parses back to the same calendar day.
        val calendar = Calendar.getInstance().apply { timeInMillis = DateUtils.parseDateMillis("2024-01-05")!! }
        assertEquals(day, CivilDate(calendar))
        // Later days count as future days on the calendar; a new month starts after the last day.
        assertTrue(CivilDate(2024, Calendar.FEBRUARY, 1) > CivilDate(2024, Calendar.JANUARY, 31))
        assertEquals("2024-01-01", day.copy(day = 1).toString())
    }

    @Test
    fun bannerDateUsesTheShortMonthAndUnpaddedDay() {
        val res = RuntimeEnvironment.getApplication().resources
        val millis = DateUtils.parseDateMillis("2024-03-07")!!
        assertEquals("Mar 7", CalendarDate.formatBannerDate(res, millis))
        assertEquals("7", CalendarDate.createFromTime(res, millis).day)
    }
}
