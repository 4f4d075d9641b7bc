package mygallery.ui

import android.view.View
import android.widget.TextView
import app.database.DatabaseHolder
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.my_gallery.list.CommonRecyclerView
import com.minovex.bussiness.my_gallery.list.GalleryAdapter
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.concurrent.thread
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyGalleryTabTest {

    private fun saved(id: String, progress: Float) = ImgDetailEntity(id, "LINE", "NORMAL", "COLOR",
        System.currentTimeMillis(), System.currentTimeMillis(), "", progress = progress, categories = listOf("animal"))

    private fun shownIds(fragment: MyGalleryFragment): List<String>? {
        val pager = fragment.requireView().findViewById<View>(R.id.view_pager)
        val list = HomeScreen.findAll(pager, CommonRecyclerView::class.java).firstOrNull { it.isShown } ?: return null
        return (list.adapter as GalleryAdapter).dataList.map { it.imgEntity.id }
    }

    private fun underlines(view: View) = listOf(R.id.view_progress, R.id.view_complete).map { view.findViewById<View>(it)!!.visibility }

    @Test
    fun galleryTabListsSavedPicturesByProgress() {
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // The coloring page saves from a background thread; Room refuses the main thread.
        thread { dao.insertOne(saved("p1001", 40f)); dao.insertOne(saved("p1002", 100f)) }.join()
        val home = HomeScreen.start()
        home.findViewById<View>(R.id.nav_tab_mine)!!.performClick()
        lateinit var gallery: MyGalleryFragment
        HomeScreen.idleUntil("the in-progress page lists the started picture") {
            gallery = home.supportFragmentManager.fragments.filterIsInstance<MyGalleryFragment>().firstOrNull() ?: return@idleUntil false
            shownIds(gallery) == listOf("p1001")
        }
        // The two tabs are named; only the current one is underlined.
        val view = gallery.requireView()
        assertEquals(listOf(R.string.mygallery_tab_progress, R.string.mygallery_tab_complete).map { home.getString(it) },
            listOf(R.id.tv_progress, R.id.tv_complete).map { view.findViewById<TextView>(it)!!.text.toString() })
        assertEquals(listOf(View.VISIBLE, View.GONE), underlines(view))
        view.findViewById<View>(R.id.fl_complete)!!.performClick()
        HomeScreen.idleUntil("the finished page lists the finished picture") { shownIds(gallery) == listOf("p1002") }
        assertEquals(listOf("p1002"), shownIds(gallery))
        assertEquals(listOf(View.GONE, View.VISIBLE), underlines(view))
    }
}
