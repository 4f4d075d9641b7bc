/*
 * Robolectric tests of the gallery tab that seed the image-detail table on a worker thread, start
 * the home, switch to the mine tab and poll with HomeScreen.idleUntil until the visible
 * CommonRecyclerView in the fragment's view pager holds the expected ids. The first case checks
 * that the in-progress page lists the 40% picture and the finished page the 100% one, with labels
 * and underlines following the tab clicks. The second keeps the activity controller so it can
 * destroy the screen, then posts ColorImgChangeEvent and reads the same adapter again.
 */
package mygallery.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.database.DatabaseHolder
import beltavo.EventDispatcher
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.my_gallery.list.CommonRecyclerView
import com.minovex.bussiness.my_gallery.list.GalleryAdapter
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyGalleryTabTest {

    /**
     * Builds a saved picture row with fixed type strings, both timestamps set to now and one
     * category; only id and progress vary, and in these tests 40 lands on the in-progress page and
     * 100 on the finished one.
     */
    private fun saved(id: String, progress: Float) = ImgDetailEntity(id, "LINE", "NORMAL", "COLOR",
        System.currentTimeMillis(), System.currentTimeMillis(), "", progress = progress, categories = listOf("animal"))

    /**
     * Returns the ids of the list the user currently sees, or null while none is shown yet;
     * findAll may also return lists of other pager pages, so isShown picks the current page's list
     * rather than the first one found.
     */
    private fun shownIds(fragment: MyGalleryFragment): List<String>? {
        val pager = fragment.requireView().findViewById<View>(R.id.view_pager)
        val list = HomeScreen.findAll(pager, CommonRecyclerView::class.java).firstOrNull { it.isShown } ?: return null
        return (list.adapter as GalleryAdapter).dataList.map { it.imgEntity.id }
    }

    /**
     * Visibility of the progress and complete underline views, in that order; the !! fails the
     * test if either view is missing from the layout.
     */
    private fun underlines(view: View) = listOf(R.id.view_progress, R.id.view_complete).map { view.findViewById<View>(it)!!.visibility }

    @Test
    fun galleryTabListsSavedPicturesByProgress() {
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // The coloring page saves from a background thread; Room refuses the main thread.
        thread { dao.insertOne(saved("p1001", 40f)); dao.insertOne(saved("p1002", 100f)) }.join()
        val home = HomeScreen.start()
        // The fragment is added after this click, not during it, so it is looked up inside the
        // poll below.
        home.findViewById<View>(R.id.nav_tab_mine)!!.performClick()
        lateinit var gallery: MyGalleryFragment
        HomeScreen.idleUntil("the in-progress page lists the started picture") {
            // On early polls the fragment may not exist yet; a null lookup returns false and the
            // poll goes on, and the lateinit is assigned before the condition can turn true.
            gallery = home.supportFragmentManager.fragments.filterIsInstance<MyGalleryFragment>().firstOrNull() ?: return@idleUntil false
            shownIds(gallery) == listOf("p1001")
        }
        // The two tabs are named; only the current one is underlined.
        val view = gallery.requireView()
        // Labels are compared with strings resolved through the activity, so the check follows the
        // strings of the current configuration.
        assertEquals(listOf(R.string.mygallery_tab_progress, R.string.mygallery_tab_complete).map { home.getString(it) },
            listOf(R.id.tv_progress, R.id.tv_complete).map { view.findViewById<TextView>(it)!!.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), underlines(view))
        // Clicking the complete tab's frame switches the pager; the new list fills later, so its
        // ids are polled before asserting.
        view.findViewById<View>(R.id.fl_complete)!!.performClick()
        HomeScreen.idleUntil("the finished page lists the finished picture") { shownIds(gallery) == listOf("p1002") }
        assertEquals(listOf("p1002"), shownIds(gallery))
        // After the switch the underlines swap: progress gone, complete visible.
        assertEquals(listOf(View.GONE, View.VISIBLE), underlines(view))
    }

    /** The in-progress list follows picture changes while its page lives, and takes none once the screen is destroyed. */
    @Test
    fun galleryListFollowsPictureChangesWhileShownAndLetsGoWithItsScreen() {
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // Two in-progress pictures this time, so the list starts with two rows and an event can
        // move one of them out.
        thread { dao.insertOne(saved("p1001", 40f)); dao.insertOne(saved("p1003", 20f)) }.join()
        try {
            // Started as HomeScreen.start() does, its controller kept so the system can destroy it.
            ContentServer.start()
            Host.setUp()
            // setup() drives create, start and resume; keeping the controller lets the test pause,
            // stop and destroy the screen later.
            val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
            val home = screen.get()
            // The tab view may still be missing right after setup, so the click waits until it is
            // found.
            HomeScreen.idleUntil("the home shows its tabs") { home.findViewById<View>(R.id.nav_tab_mine) != null }
            home.findViewById<View>(R.id.nav_tab_mine)!!.performClick()
            lateinit var list: CommonRecyclerView
            HomeScreen.idleUntil("the in-progress page lists the started pictures") {
                // A missing fragment or view leaves pager null, and a pager without a shown list
                // makes the poll return false and retry.
                val pager = home.supportFragmentManager.fragments.filterIsInstance<MyGalleryFragment>().firstOrNull()?.view?.findViewById<View>(R.id.view_pager)
                list = HomeScreen.findAll(pager, CommonRecyclerView::class.java).firstOrNull { it.isShown } ?: return@idleUntil false
                (list.adapter as GalleryAdapter).dataList.size == 2
            }
            // A set, not a list: only membership is checked, and the order of the two rows is left
            // open.
            fun ids() = (list.adapter as GalleryAdapter).dataList.map { it.imgEntity.id }.toSet()
            // Posts the event and then runs the main looper, so any main-thread delivery to the
            // adapter has happened before ids() is read.
            fun post(event: ColorImgChangeEvent) = EventDispatcher.postImgChange(event).also { shadowOf(Looper.getMainLooper()).idle() }
            // The coloring page finishes one picture: it leaves the shown in-progress list.
            post(ColorImgChangeEvent("p1003", 100f, "color_complete"))
            // p1003 reached 100 so it leaves the in-progress page, while p1001 at 40 stays.
            assertEquals(setOf("p1001"), ids())
            // The system destroys the screen; a later change reaches none of its lists.
            screen.pause().stop().destroy()
            // Completing p1001 would drop it from a live list; finding it still there shows the
            // destroyed screen's list no longer listens.
            post(ColorImgChangeEvent("p1001", 100f, "color_complete"))
            assertEquals("the destroyed screen's list took no further event", setOf("p1001"), ids())
        } finally {
            // The other case of this class (same process, same database) lists p1001 alone.
            thread { dao.deleteByIdList(listOf("p1003")) }.join()
        }
    }
}
