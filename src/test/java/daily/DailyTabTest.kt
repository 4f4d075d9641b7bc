package daily

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyRecyclerView
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyTabTest {

    @Test
    fun dailyTabShowsTheServersDaysUpToToday() {
        val home = HomeScreen.start()
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        // The A/B flag picks the calendar page or the older list; either shows the server's days
        // (the older list shows today's day as its banner and pages back on scrolling).
        val expected = if (DailyFragment2.isNewCalendarEnabled) DailyFragment2::class.java else DailyFragment::class.java
        lateinit var days: List<String>
        HomeScreen.idleUntil("the daily tab lists days") {
            val page = home.supportFragmentManager.fragments.firstOrNull { it.isVisible && expected.isInstance(it) }
            val list = HomeScreen.find(page?.view, DailyRecyclerView::class.java) as RecyclerView?
            days = ((list?.adapter as? ItemAdapter<*>)?.items.orEmpty())
                .mapNotNull { ((it as? BindingItem<*, *>)?.data as? DailyContent)?.daily?.takeIf(String::isNotEmpty) }
            days.isNotEmpty()
        }
        val today = java.time.LocalDate.now().toString()
        assertTrue("today's day is shown: $days", today in days)
        assertTrue("no future day is shown: $days", days.all { it <= today })
        assertEquals("each day once", days.size, days.toSet().size)
    }
}
