package app.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.colorlist.ColorImgItem
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.ui.nav.BaseNavLayout
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import com.minovex.bussiness.library.ui.LibraryTabItem
import com.minovex.bussiness.library.ui.TabRecyclerView
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The library tab lists the stand-in server's categories and pictures; a tab shows its own; home shows its tabs at each start. */
@RunWith(RobolectricTestRunner::class)
class LibraryJobTest {

    /** Turns the main looper for about ms of its time while the server answers in real time. */
    private fun idle(ms: Int) = repeat(ms / 100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun gridIds(grid: LibraryRecyclerView) = (0 until grid.mAdapter.itemCount)
        .mapNotNull { (grid.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }

    @Test
    fun browseTheLibraryByCategory() {
        Host.setUp()
        ContentServer.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(10000)
        val tabs = home.findViewById<TabRecyclerView>(R.id.tab_recycler)!!
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        val names = (0 until tabs.adapter!!.itemCount).map { ((tabs.adapter as com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter<*>).getItem(it) as LibraryTabItem).getData() }
        assertEquals(listOf("All", "Animals", "Flowers", "Patterns"), names)
        assertEquals(listOf("p1008", "p1007", "p1006", "p1005", "p1004", "p1003", "p1002", "p1001"), gridIds(grid))

        // The user taps the "Animals" tab.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        tabs.layout(0, 0, 720, tabs.measuredHeight)
        val animals: RecyclerView.ViewHolder = tabs.findViewHolderForAdapterPosition(1)!!
        animals.itemView.performClick()
        idle(3000)
        assertEquals(listOf("p1008", "p1003", "p1002", "p1001"), gridIds(grid))
        Host.assertNoCrash()
    }

    @Test
    fun homeStartedAgainInALiveProcessSlidesItsTabBarIn() {
        SharedPrefs.putBoolean("pre_privacy_show", true) // consent given at an earlier start
        Host.setUp()
        ContentServer.start()
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle(10000)
        repeat(2) { HomeScreen.pressBack(first.get()) } // leaves the app for the launcher
        first.pause().stop().destroy() // the system takes the hidden home back; the process lives on
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get() // the launcher icon starts it again
        HomeScreen.idleUntil("the tab bar slides into place") { HomeScreen.find(home.window.decorView, BaseNavLayout::class.java)!!.translationY == 0f }
    }
}
