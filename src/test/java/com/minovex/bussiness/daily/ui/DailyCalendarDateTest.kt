/*
 * Checks, under Robolectric so the app's resources load, the text the daily banner makes from a
 * parsed date.
 */
package com.minovex.bussiness.daily.ui

import com.minovex.base.baseutils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily banner's date: the short month and the unpadded day. */
@RunWith(RobolectricTestRunner::class)
class DailyCalendarDateTest {

    @Test
    fun bannerDateUsesTheShortMonthAndUnpaddedDay() {
        val res = RuntimeEnvironment.getApplication().resources
        val millis = DateUtils.parseDateMillis("2024-03-07")!!
        // 2024-03-07 gives the short month "Mar" and day 7 with no leading zero, and the calendar
        // date's day field agrees.
        assertEquals("Mar 7", CalendarDate.formatBannerDate(res, millis))
        assertEquals("7", CalendarDate.createFromTime(res, millis).day)
    }
}
