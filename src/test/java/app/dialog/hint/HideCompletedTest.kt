/*
 * Puts the user in the hide-colored group, marks the related guides as seen, stores one finished
 * picture, p1008, and starts home. Once the library lists all 8 pictures, tapping the library tab
 * that is already current must leave the other seven, in descending order.
 */
package app.dialog.hint

import android.view.View
import app.colorlist.ColorImgItem
import app.database.DatabaseHolder
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import happy.paint.coloring.color.number.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** With the eye on the library tab, tapping the current library tab hides the finished pictures. */
@RunWith(RobolectricTestRunner::class)
class HideCompletedTest {

    /**
     * mapNotNull drops positions whose item is not a ColorImgItem or carries no picture id, so
     * only pictures are compared.
     */
    private fun gridIds(grid: LibraryRecyclerView) = (0 until grid.mAdapter.itemCount)
        .mapNotNull { (grid.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }

    @Test
    fun theEyeHidesFinishedPictures() {
        // The app's A/B debug tool puts this user in the hide-colored group; the eye was opened at an earlier start.
        HomeScreen.abGroup("lib_list_hide_colored", "a")
        SharedPrefs.putBoolean("hide_complete_pic_guide", true)
        SharedPrefs.putBoolean("library_eye_open_once", true)
        SharedPrefs.putBoolean("pre_privacy_show", true)
        val dao = DatabaseHolder.instance.database.imgDetailDao()
        // The insert runs on its own thread, and join blocks until it is stored, so home can read
        // it at start.
        thread {
            dao.insertOne(ImgDetailEntity("p1008", "LINE", "NORMAL", "COLOR", System.currentTimeMillis(), System.currentTimeMillis(), "",
                progress = 100f, categories = listOf("animal")))
        }.join()

        val home = HomeScreen.start()
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        // Waiting for 8 first proves p1008 was listed, so its later absence comes from hiding
        // rather than from a slow load.
        HomeScreen.idleUntil("the library shows every picture, the finished one too") { gridIds(grid).size == 8 }
        home.findViewById<View>(R.id.nav_tab_library)!!.performClick()
        HomeScreen.idleUntil("the finished picture is hidden") {
            gridIds(grid) == listOf("p1007", "p1006", "p1005", "p1004", "p1003", "p1002", "p1001")
        }
    }
}
