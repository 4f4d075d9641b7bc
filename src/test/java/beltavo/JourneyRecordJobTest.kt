package beltavo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.ArrayMap
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.startup.InitializationProvider
import anim.getTopFragment
import app.journey2.BehaviorAction
import app.userid.UserIdManager
import com.minovex.base.baseutils.SharedPrefs
import app.colorlist.ColorImgItem
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.journeymap.replay.BehaviorViewActivity
import com.minovex.journeymap.replay.detail.ReplayRecordReader
import contentserver.JourneyMaps
import app.journey.repository.JourneyRepository
import com.minovex.journeymap.replay.detail.BehaviorDetailActivity
import com.minovex.journeymap.replay.detail.JourneyMapFilePaths
import com.minovex.paintcolor.view.PaintColorView
import happy.paint.coloring.color.number.R
import happy.paint.coloring.color.number.Host
import journeymap.JourneyMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** On a device with 4 GB, past the splash to home, coloring a picture opened from its library cell records the actions, uploads them to the journey-map stand-in, and BehaviorDetailActivity replays them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JourneyRecordJobTest {

    /**
     * Depth-first search: returns the view itself if it is a palette, else the first palette found
     * among its children in order, or null if there is none.
     */
    private fun panel(view: View): BasePanelRecyclerView? = view as? BasePanelRecyclerView
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { panel(it) }

    /**
     * Gives the adapter position of p1001's cell, or -1 until the library lists it; items that are
     * not ColorImgItem are skipped.
     */
    private fun cell(grid: LibraryRecyclerView) = (0 until grid.mAdapter.itemCount)
        .indexOfFirst { (grid.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id == "p1001" }

    @Test
    fun theActionsOfAColoredPictureAreUploadedToTheJourneyMap() {
        // 4L shl 30 is 4 × 2^30 = 4,294,967,296 bytes reported as total memory.
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 } // not a low device: the start inits the journey map
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        Host.setUp()
        contentserver.ContentServer.start()
        // Cleared before the app starts, so the later check of exactly one record counts only this
        // visit's upload.
        JourneyMaps.RECORDS.clear()
        SharedPrefs.putBoolean("pre_privacy_show", true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "happy.paint.coloring.color.number.androidx-startup") // the process lifecycle, as the manifest starts it
        SplashView.setEnterFlag(false) // as in a new process: the splash runs
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(50)
        UserIdManager.instance.refreshUserId() // the app's first LUID request went out before the stand-in was up
        // Polls up to 300 rounds of 200 ms; the assert after it turns a timeout into a named
        // failure.
        settle(300) { JourneyMap.isHit }
        assertTrue("the journey map is on", JourneyMap.isHit)
        HomeScreen.idleUntil("the splash has passed to home") { SplashView.featureGate.isEnabled }

        // The user taps the picture's cell in the library.
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        HomeScreen.idleUntil("the library lists the picture") { cell(grid) >= 0 }
        // The cell is scrolled to and laid out first, since findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        grid.scrollToPosition(cell(grid))
        HomeScreen.layOut(home)
        grid.findViewHolderForAdapterPosition(cell(grid))!!.itemView.performClick()
        settle(200) { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
        val page = home.getTopFragment() as BeltaVoFragment
        settle(40)
        val palette = panel(page.requireView())!!
        // Number 2 is looked up as a panel item and then as its current position, because a
        // palette position is not the number itself.
        palette.findViewHolderForAdapterPosition(palette.getIndexByItem(palette.getPanelItemByNum(2)!!))!!.itemView.performClick()
        settle()
        val canvas = page.mBinding!!.paintColorView
        for (col in 1..2) { // the two cells of number 2 (row 1)
            // In picture coordinates, column 1 of row 1 gives (192, 192); mapEditPoint converts
            // the point in place to the view coordinates the tap needs.
            val point = floatArrayOf(col * 128 + 64f, 128 + 64f).also { canvas.mapEditPoint(it) }
            canvas.gestureListener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0))
            settle()
        }
        page.mBinding!!.colorButton.performClick()
        settle(300) { JourneyMaps.RECORDS.isNotEmpty() }
        // Ten more rounds give a second upload time to arrive before the size is checked.
        settle(10)
        // One record for the visit; the unfinished picture's recording goes on at its next visit.
        assertEquals(1, JourneyMaps.RECORDS.size)
        assertTrue(JourneyMapFilePaths.getBehaviorFile("p1001").exists())

        val record = JourneyMaps.RECORDS[0]
        assertEquals("p1001", record.get("paint_id").asString)
        assertEquals("Phone", record.get("device").asString)
        val url = record.get("data_file_url").asString
        val file = File.createTempFile("behavior", "").apply { writeText(JourneyMaps.FILES[url.substringAfterLast('/')]!!) }
        val actions = ReplayRecordReader.readRecordFile(file).second.map { it.action }
        assertTrue(BehaviorAction.HAND_NUM in actions)
        // Two fills, one for each tapped cell.
        assertEquals(2, actions.count { it == BehaviorAction.FILL_COLOR })

        // The replay as BehaviorViewActivity (its Phone filter on) and UserListDialog find it: the recorded paint, its record.
        val phone = ArrayMap<String, Any>().apply { put(BehaviorViewActivity.DEVICE, listOf("Phone")) }
        // The first paint and its first record are taken, which is the upload made above as long
        // as it is the only one.
        val paint = runBlocking { JourneyRepository.fetchPaintList(phone) }!!.data!!.data!![0]
        val entry = runBlocking { JourneyRepository.fetchRecordList(paint.id, ArrayMap()) }!!.data!!.data!![0]
        val intent = Intent(home, BehaviorDetailActivity::class.java)
            .putExtra(BehaviorDetailActivity.IMG_DATA, paint).putExtra(BehaviorDetailActivity.RECORD_DATA, entry)
        val replay = Robolectric.buildActivity(BehaviorDetailActivity::class.java, intent).setup().get()
        val view = replay.findViewById<PaintColorView>(R.id.paint_view)!!
        // The replay fills regions over time, so the wait polls until two are filled.
        settle(200) { view.colorData?.allRegions?.count { it.filled == true } == 2 }
        // Regions 5 and 6 are row 1 × 4 + columns 1 and 2, the cells tapped above.
        assertEquals(listOf(5, 6), view.colorData!!.allRegions.filter { it.filled == true }.map { it.b }.sorted())
        Host.assertNoCrash()
    }
}
