package daily

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.abtest2.AbTestHelper
import com.drarania.abcenter.util.AbCenterUtil
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyRecyclerView
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DailyCalendarTabTest {

    @Test
    fun withTheCalendarFlagTheDailyTabShowsTheCalendarPageWithTodaysPictures() {
        // The calendar reads today from android.icu, whose clock under Robolectric starts in 1970: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The stand-in's A/B experiment gives users in "de" the calendar page (daily_list_calendar = "a").
        AbCenterUtil.setCountry(RuntimeEnvironment.getApplication(), "de")
        val home = HomeScreen.start()
        HomeScreen.idleUntil("the A/B config sets the flag") { AbTestHelper.getString("daily_list_calendar") == "a" }
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        lateinit var days: List<String>
        HomeScreen.idleUntil("the calendar page lists days") {
            val page = home.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DailyFragment2 }
            val list = HomeScreen.find(page?.view, DailyRecyclerView::class.java) as RecyclerView?
            days = (list?.adapter as? ItemAdapter<*>)?.items.orEmpty()
                .mapNotNull { ((it as? BindingItem<*, *>)?.data as? DailyContent)?.daily?.takeIf(String::isNotEmpty) }
            days.isNotEmpty()
        }
        assertTrue(DailyFragment2.isNewCalendarEnabled)
        val today = java.time.LocalDate.now().toString()
        assertTrue("today's picture is shown: $days", today in days)
        assertTrue("no future day is shown: $days", days.all { it <= today })
    }
}
