/*
 * Opens the library's category sheet from its button, reorders it by calling the drag callback
 * directly, saves with the edit button, closes the sheet and checks the library's tab keys. It
 * then reopens the sheet and taps a row, which must select that tab, fill the grid with its
 * pictures and close the sheet. Each step waits on the home's looper until the expected state
 * appears.
 */
package app.drag

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import app.colorlist.ColorImgItem
import app.library.LibraryFragment
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The category sheet reorders the library's tabs (saved on Done) and a picked category's tab shows. */
@RunWith(RobolectricTestRunner::class)
class CategorySheetTest {


    private fun gridIds(grid: LibraryRecyclerView) = (0 until grid.mAdapter.itemCount)
        .mapNotNull { (grid.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }

    @Test
    fun reorderThenPickACategory() {
        val home = HomeScreen.start()
        val library = home.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().single()
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        HomeScreen.idleUntil("the library shows its pictures") { gridIds(grid).size == 8 }
        // Returns null once the sheet is removed, which the waits below use to tell that it
        // closed.
        fun sheet() = home.supportFragmentManager.fragments.filterIsInstance<CategoryDialog>().firstOrNull()
        fun openSheet(): CategoryDialog {
            home.findViewById<View>(R.id.btnCategoryDialog)!!.performClick()
            HomeScreen.idleUntil("the category sheet opens") { sheet()?.isResumed == true }
            // Laying out gives the sheet's list a size; without one it binds no view holders, and
            // position lookups return null.
            HomeScreen.layOut(home)
            return sheet()!!
        }

        // Reorder: the edit button, "Patterns" dragged onto "Animals", then Done, then the close icon.
        var open = openSheet()
        open.mBinding.editButton.performClick()
        val list = open.mBinding.list
        // An attached ItemTouchHelper adds itself as an item decoration, so it is found there, and
        // single() fails unless exactly one is attached.
        val touch = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is private, so reflection reads it and onMove is called directly instead of
        // faking a touch drag.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as ItemTouchHelper.Callback
        HomeScreen.layOut(home)
        // The order asserted below, all, pattern, animal, flower, is "pattern" lifted from
        // position 3 into position 1.
        drag.onMove(list, list.findViewHolderForAdapterPosition(3)!!, list.findViewHolderForAdapterPosition(1)!!)
        Thread.sleep(600) // the button takes one tap per 500 ms
        open.mBinding.editButton.performClick()
        open.mBinding.iconView.performClick()
        HomeScreen.idleUntil("the sheet closes") { sheet() == null }
        assertEquals(listOf("all", "pattern", "animal", "flower"), library.tabItems.map { it.key })

        // Pick "Flowers": the sheet closes and its tab shows its pictures.
        open = openSheet()
        open.mBinding.list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        HomeScreen.idleUntil("the Flowers tab shows its pictures") { library.currentPos == 3 && gridIds(grid) == listOf("p1005", "p1004") }
        HomeScreen.idleUntil("the sheet closes") { sheet() == null }
    }
}
