package app.library

import app.colorlist.ColorImgItem
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import happy.paint.coloring.color.number.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Library paging: a page that leaves the grid under 20 pictures is followed by the next page, in order. */
@RunWith(RobolectricTestRunner::class)
class LibraryPagingTest {

    private fun gridIds(grid: LibraryRecyclerView) = (0 until grid.mAdapter.itemCount)
        .mapNotNull { (grid.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }

    @Test
    fun theNextPageFollowsTheFirst() {
        // The app asks for pages of 40; 4 make the stand-in's 8 pictures two pages.
        LibraryViewModel::class.java.getDeclaredField("defaultPageSize").apply { isAccessible = true }.setInt(null, 4)
        val home = HomeScreen.start()
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        HomeScreen.idleUntil("the second page follows the first") {
            gridIds(grid) == listOf("p1008", "p1007", "p1006", "p1005", "p1004", "p1003", "p1002", "p1001")
        }
    }
}
