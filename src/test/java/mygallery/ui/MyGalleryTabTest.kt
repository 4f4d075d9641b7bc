package mygallery.ui

import android.view.View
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
        gallery.requireView().findViewById<View>(R.id.fl_complete)!!.performClick()
        HomeScreen.idleUntil("the finished page lists the finished picture") { shownIds(gallery) == listOf("p1002") }
        assertEquals(listOf("p1002"), shownIds(gallery))
    }
}
