package daily

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.database.DatabaseHolder
import beltavo.EventDispatcher
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.DailyBannerItem
import com.minovex.bussiness.daily.ui.DailyItemViewHolder
import com.minovex.bussiness.daily.ui.DailyRecyclerView
import com.minovex.bussiness.library.entity.ImgEntity
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sync.UserSyncEvent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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

    /** The older list (this user is in no calendar group): its rows follow image changes while shown, none after. */
    @Test
    fun dailyRowsFollowImageChangesWhileShownAndLetGoWithTheirScreen() {
        // Started as HomeScreen.start() does, its controller kept so the system can destroy it.
        ContentServer.start()
        Host.setUp()
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = screen.get()
        HomeScreen.idleUntil("the home shows its tabs") { home.findViewById<View>(R.id.nav_tab_daily) != null }
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        var list: DailyRecyclerView? = null
        HomeScreen.idleUntil("the daily list shows today's banner and earlier days") {
            list = HomeScreen.find(home.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DailyFragment }?.view, DailyRecyclerView::class.java)
            list?.myAdapter?.items.orEmpty().let { rows -> rows.any { it is DailyBannerItem } && rows.any { it is DailyItemViewHolder } }
        }
        val shown = list!!
        val banner = shown.myAdapter.items.first { it is DailyBannerItem } as BindingItem<*, *>
        val day = shown.myAdapter.items.first { it is DailyItemViewHolder } as BindingItem<*, *>
        val pictures = listOf(banner, day).map { (it.data as DailyContent).detail[0] }
        fun post(event: ColorImgChangeEvent) = EventDispatcher.postImgChange(event).also { shadowOf(Looper.getMainLooper()).idle() }
        fun marked(item: Any, mark: Int) = shown.findViewHolderForAdapterPosition(shown.myAdapter.items.indexOf(item))
            ?.itemView?.findViewById<View>(mark)?.isVisible == true
        fun finishedMarks() = listOf(marked(banner, R.id.iv_finish_icon), marked(day, R.id.left_tag))
        HomeScreen.layOut(home)
        assertEquals("not finished yet", listOf(false, false), finishedMarks())
        // The coloring page announces both pictures finished: the banner and the day's row show them finished.
        pictures.forEach { post(ColorImgChangeEvent(it.id, 100f, "color_complete")) }
        HomeScreen.idleUntil("the shown rows mark their pictures finished") { HomeScreen.layOut(home); finishedMarks() == listOf(true, true) }
        // The system destroys the screen; later changes of those pictures reach none of its rows.
        screen.pause().stop().destroy()
        pictures.forEach { post(ColorImgChangeEvent(it.id, 40f)) }
        assertEquals("the destroyed screen's rows took no further event", listOf(100f, 100f), pictures.map { it.resource!!.progress })
    }

    /** The older list: a sync that ends while the next page of days is appended still shows its progress. */
    @Test
    fun aSyncEndingWhileAPageIsAppendedShowsItsProgress() {
        val home = HomeScreen.start()
        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        var list: DailyRecyclerView? = null
        HomeScreen.idleUntil("the daily list shows earlier days") {
            list = HomeScreen.find(home.supportFragmentManager.fragments.firstOrNull { it.isVisible && it is DailyFragment }?.view, DailyRecyclerView::class.java)
            list?.myAdapter?.items.orEmpty().any { it is DailyItemViewHolder }
        }
        val shown = list!!
        val day = (shown.myAdapter.items.first { it is DailyItemViewHolder } as DailyItemViewHolder).realData
        val picture = day.detail[0]
        // A page of an older day: the sync's read of its row waits until the next page is appended,
        // as a busy device interleaves them.
        val reading = CountDownLatch(1)
        val appended = CountDownLatch(1)
        val waits = object : AbstractList<ImgEntity>() {
            override val size get() = day.detail.size
            override fun get(index: Int): ImgEntity {
                if (Looper.myLooper() != Looper.getMainLooper() && reading.count > 0) {
                    reading.countDown()
                    appended.await(10, TimeUnit.SECONDS)
                }
                return day.detail[index]
            }
        }
        shown.addData(listOf(day.copy(daily = "2000-01-31", detail = waits)), false)
        // The sync brings the day's picture finished.
        HomeScreen.onIo { DatabaseHolder.instance.database.imgDetailDao().insertOne(ImgDetailEntity(picture.id, "LINE", "NORMAL", "COLOR",
            System.currentTimeMillis(), System.currentTimeMillis(), "", progress = 100f, categories = listOf("animal"))) }
        EventBus.getDefault().post(UserSyncEvent())
        HomeScreen.idleUntil("the sync reads the rows") { reading.count == 0L }
        shown.addData(listOf(day.copy(daily = "2000-01-30")), false)
        appended.countDown()
        HomeScreen.idleUntil("the day shows the synced progress") { picture.resource!!.progress == 100f }
    }
}
