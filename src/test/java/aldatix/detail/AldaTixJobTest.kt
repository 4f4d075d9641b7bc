package aldatix.detail

import com.minovex.bussiness.HomeScreen
import android.view.View
import app.colorlist.ColorImgItem
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.aldatix.view.AldaTixRecyclerView
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.library.ui.LibraryRecyclerView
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

/** J10: with the zen-life experiment on, its tab shows the event card, and the card opens the event page with its pictures. */
@RunWith(RobolectricTestRunner::class)
class AldaTixJobTest {

    private fun idle(ms: Int) = repeat(ms / 100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
    }

    @Test
    fun openAZenLifeEventFromItsCard() {
        Host.setUp()
        ContentServer.start()
        // The app's A/B debug tool puts this user in the zen_life group 1 (the library shows the events second).
        HomeScreen.abGroup("zen_life", "1")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(10000)
        val library = home.supportFragmentManager.fragments.filterIsInstance<app.library.LibraryFragment>().single()
        assertEquals("aldatix", library.tabItems[1].key)
        layOut(home.window.decorView)
        home.findViewById<TabRecyclerView>(R.id.tab_recycler)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(3000)
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        val card = (0 until grid.mAdapter.itemCount).map { grid.mAdapter.getItem(it) }.filterIsInstance<AldaTixCardItem>().first()
        assertEquals("Slow morning", card.data4?.activityInfo?.title)

        layOut(home.window.decorView)
        grid.findViewHolderForAdapterPosition(grid.mAdapter.getItems().indexOf(card))!!.itemView.performClick()
        idle(3000)
        val page = home.supportFragmentManager.fragments.filterIsInstance<AldaTixDetailFragment>().single()
        val pictures = page.requireView().findViewById<AldaTixRecyclerView>(R.id.list)!!
        val ids = (0 until pictures.mAdapter.itemCount).mapNotNull { (pictures.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }
        assertEquals(listOf("p1004", "p1005", "p1007"), ids)
        Host.assertNoCrash()
    }
}
