package daily

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.abtest2.AbTestHelper
import app.database.DatabaseHolder
import app.date.YearMonth
import beltavo.EventDispatcher
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyCalendarView
import com.minovex.bussiness.daily.ui.DailyRecyclerView
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

private fun startWithCalendar(): HomeActivity {
    // The calendar reads today from android.icu, whose clock under Robolectric starts in 1970: set it to now.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    // The app's A/B debug tool puts this user in the calendar group (daily_list_calendar = "a") before the
    // home reads it once per process (the server's answer may come after that read).
    HomeScreen.abGroup("daily_list_calendar", "a")
    val home = HomeScreen.start()
    HomeScreen.idleUntil("the A/B config sets the flag, the splash has passed") {
        AbTestHelper.getString("daily_list_calendar") == "a" && SplashView.featureGate.isEnabled
    }
    return home
}

private fun list(home: HomeActivity): DailyRecyclerView? {
    val page = home.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DailyCalendarFragment }
    return HomeScreen.find(page?.view, DailyRecyclerView::class.java)
}

private fun contents(home: HomeActivity): List<DailyContent> = (list(home)?.adapter as? ItemAdapter<*>)?.items.orEmpty()
    .mapNotNull { ((it as? BindingItem<*, *>)?.data as? DailyContent)?.takeIf { it.daily.isNotEmpty() } }

private fun days(home: HomeActivity): List<String> = contents(home).map { it.daily }

/** [day]'s cell on the calendar's shown month. */
private fun cell(home: HomeActivity, day: String): View =
    HomeScreen.findAll(home.findViewById<DailyCalendarView>(R.id.daily_calendar), TextView::class.java)
        .first { it.id == R.id.dailyCalendarDayText && (it.parent as View).isShown && it.text == day.takeLast(2).trimStart('0') }
        .parent as View

/** Whether [day]'s picture is among the rows the list shows. */
private fun inView(home: HomeActivity, day: String): Boolean {
    val layout = list(home)?.layoutManager as? GridLayoutManager ?: return false
    return days(home).indexOf(day) in layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition()
}

/** The shown picture of [day], while its row is laid out. */
private fun picture(home: HomeActivity, day: String): View? =
    list(home)?.findViewHolderForAdapterPosition(days(home).indexOf(day))?.itemView

@RunWith(RobolectricTestRunner::class)
class DailyCalendarTabTest {

    @Test
    fun withTheCalendarFlagTheDailyTabShowsTheCalendarPageWithTodaysPictures() {
        val home = startWithCalendar()
        assertFalse("no daily marker before the day's pictures come", DailyCalendarFragment.shouldShowRedPoint())
        // A new day makes the home fetch the day's pictures: today's picture among them marks the daily tab.
        home.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        HomeScreen.idleUntil("today's picture marks the daily tab") { DailyCalendarFragment.shouldShowRedPoint() }
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        lateinit var days: List<String>
        HomeScreen.idleUntil("the calendar page lists days") { days = days(home); days.isNotEmpty() }
        assertTrue(DailyCalendarFragment.isNewCalendarEnabled)
        assertFalse("opening the daily tab clears its marker", DailyCalendarFragment.shouldShowRedPoint())
        val today = java.time.LocalDate.now().toString()
        assertTrue("today's picture is shown: $days", today in days)
        assertTrue("no future day is shown: $days", days.all { it <= today })

        // Today's picture and an earlier day's are finished (saved, then announced as the coloring page
        // does): both days show the finished mark, today's ring around it, each centred in its cell.
        val finished = listOf(today) + days.filter { it < today }.take(1)
        val pictures = contents(home).filter { it.daily in finished }.map { it.detail[0].id }
        val saved = pictures.map { ImgDetailEntity(it, "LINE", "NORMAL", "COLOR", 0L, 0L, "", progress = 100f, categories = listOf("animal")) }
        HomeScreen.onIo { saved.forEach { DatabaseHolder.instance.database.imgDetailDao().insertOne(it) } }
        pictures.forEach { EventDispatcher.postImgChange(ColorImgChangeEvent(it, 100f)) }
        HomeScreen.idleUntil("the finished days are marked") {
            finished.all { cell(home, it).findViewById<View>(R.id.dailyCalendarDayLotus)!!.isVisible }
        }
        HomeScreen.layOut(home)
        val marks = finished.map { R.id.dailyCalendarDayLotus to cell(home, it) } + (R.id.dailyCalendarDayToday to cell(home, today))
        for ((id, day) in marks) {
            val mark = day.findViewById<ImageView>(id)!!
            assertTrue("a mark with a picture", mark.isVisible && mark.drawable != null && mark.width > 0 && mark.height > 0)
            assertEquals("centred across", day.width / 2f, mark.left + mark.width / 2f, 1f)
            assertEquals("centred down", day.height / 2f, mark.top + mark.height / 2f, 1f)
        }
    }
}

/** Its own class (its own JVM): the app keeps the day's marker date in memory once read. */
@RunWith(RobolectricTestRunner::class)
class DailyCalendarNavigationTest {

    @Test
    fun aTappedDayBringsItsPictureIntoViewAndTodayGoesBackToTheCurrentMonth() {
        val home = startWithCalendar()
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        HomeScreen.idleUntil("the calendar page lists days") { days(home).isNotEmpty() }
        // animations run on: frames follow the clock instead of moving it on
        ShadowChoreographer.setPaused(true)
        val calendar = home.findViewById<DailyCalendarView>(R.id.daily_calendar)!!
        // The month's first listed day, tapped on the calendar: the list scrolls to its picture.
        val day = days(home).min()
        HomeScreen.findAll(calendar, TextView::class.java)
            .first { it.id == R.id.dailyCalendarDayText && it.isShown && it.text == day.takeLast(2).trimStart('0') }
            .let { (it.parent as View).performClick() }
        HomeScreen.idleUntil("$day's picture is in view") { inView(home, day) }

        // Back one month (as a swipe would), then "today": the calendar and the list return to today.
        val thisMonth = YearMonth.current()
        calendar.setSelectMonth(YearMonth(thisMonth.year - if (thisMonth.month == 0) 1 else 0, (thisMonth.month + 11) % 12))
        val todayButton = home.findViewById<View>(R.id.daily_btn_today)!!
        HomeScreen.idleUntil("the month before is shown") { todayButton.isEnabled && days(home).none { it > day } }
        todayButton.performClick()
        val today = java.time.LocalDate.now().toString()
        // markNeedFocusCurrent: once the month's pictures are back, today's pulses.
        HomeScreen.idleUntil("today's picture is in view and pulses") { inView(home, today) && (picture(home, today)?.scaleX ?: 0f) > 1f }
        assertEquals(thisMonth, calendar.selectMonth)
        assertFalse(todayButton.isEnabled)
    }
}
