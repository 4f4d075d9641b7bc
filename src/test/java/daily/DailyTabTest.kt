package daily

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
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
        val expected = if (DailyCalendarFragment.isNewCalendarEnabled) DailyCalendarFragment::class.java else DailyFragment::class.java
        lateinit var days: List<String>
        var list: RecyclerView? = null
        HomeScreen.idleUntil("the daily tab lists days") {
            val page = home.supportFragmentManager.fragments.firstOrNull { it.isVisible && expected.isInstance(it) }
            list = HomeScreen.find(page?.view, DailyRecyclerView::class.java)
            days = ((list?.adapter as? ItemAdapter<*>)?.items.orEmpty())
                .mapNotNull { ((it as? BindingItem<*, *>)?.data as? DailyContent)?.daily?.takeIf(String::isNotEmpty) }
            days.isNotEmpty()
        }
        val today = java.time.LocalDate.now()
        assertTrue("today's day is shown: $days", today.toString() in days)
        assertTrue("no future day is shown: $days", days.all { it <= today.toString() })
        assertEquals("each day once", days.size, days.toSet().size)
        if (expected == DailyFragment::class.java) {
            // Today's banner is a card across the row, its open button inside it.
            HomeScreen.layOut(home)
            val card = home.findViewById<View>(R.id.rootContent)!!
            val open = home.findViewById<View>(R.id.btn_open)!!
            assertTrue("the banner card has a size", card.width > card.height && card.height > 0)
            assertTrue("the open button lies on the card", open.height > 0 && open.bottom <= card.height && open.right <= card.width)
            // The card beside the picture (its binding's, unused by the banner) paints nothing over it.
            val cover = home.findViewById<CardView>(R.id.splash_anim)!!
            assertTrue("the picture is not covered", Color.alpha(cover.cardBackgroundColor.defaultColor) == 0 && cover.cardElevation == 0f)
        }
        // At full scroll the last row ends above the tab bar.
        val shown = list!!
        HomeScreen.layOut(home)
        shown.scrollToPosition(shown.adapter!!.itemCount - 1)
        HomeScreen.layOut(home)
        val lastRow = shown.findViewHolderForAdapterPosition(shown.adapter!!.itemCount - 1)!!.itemView
        val rowTop = IntArray(2).also { lastRow.getLocationInWindow(it) }[1]
        val barTop = IntArray(2).also { (home.findViewById<View>(R.id.nav_tab_daily)!!.parent as View).getLocationInWindow(it) }[1]
        assertTrue("the last row (to ${rowTop + lastRow.height}) ends above the tab bar ($barTop)", rowTop + lastRow.height <= barTop)
    }
}
