package beltavo

import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import app.dialog.BaseDialog
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import com.minovex.base.baseutils.SharedPrefs
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import anim.getTopFragment
import app.database.DatabaseHolder
import app.tips.TipCounter
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.NetService
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.preview.finish.PicFinishFragment
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.paintcolor.view.PaintColorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The coloring page as the app opens it: HomeActivity, a library picture handed to ColorPageHelper
 * (what a library cell does), the picture package from the content stand-in server.
 * Picture p1001 is a 4x4 grid of 128 px cells; each cell is one region numbered by its palette index.
 */
@RunWith(RobolectricTestRunner::class)
class ColorPageTest {
    private val grid = listOf("0110", "0220", "0000", "1001")
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        Host.setUp()
        contentserver.ContentServer.start()
        SharedPrefs.putBoolean("pre_privacy_show", true) // privacy accepted at an earlier start
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(50)
    }

    @After
    fun closePage() {
        BeltaVoFragment.isShowing = false // a static guard the next test's process would start without
    }

    private fun settle(rounds: Int = 20, done: () -> Boolean = { false }) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        }
    }

    private fun libraryPicture(): ImgEntity =
        runBlocking { NetService.instance.fetchPaintSyncDetail("p1001", false)!!.data!!.paint_item!! }

    /** Opens the picture the way a library cell does and waits until the canvas is ready. */
    private fun open(): BeltaVoFragment {
        ColorPageHelper.instance.startActivity(home, libraryPicture(), source = "library_scr")
        settle(200) { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
        val page = home.getTopFragment() as BeltaVoFragment
        settle(40)
        return page
    }

    private fun canvas(page: BeltaVoFragment): PaintColorView = page.mBinding!!.paintColorView

    /** Clicks the palette cell of a number (the palette lists the numbers in order). */
    private fun pick(page: BeltaVoFragment, num: Int) {
        val palette = panel(page.requireView())!!
        palette.findViewHolderForAdapterPosition(num)!!.itemView.performClick()
        settle()
    }

    private fun panel(view: View): BasePanelRecyclerView? = view as? BasePanelRecyclerView
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { panel(it) }

    private fun tapCell(page: BeltaVoFragment, col: Int, row: Int) {
        val point = floatArrayOf(col * 128 + 64f, row * 128 + 64f)
        canvas(page).mapEditPoint(point)
        canvas(page).gestureListener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0))
        settle()
    }

    private fun cells(num: Int) = grid.flatMapIndexed { row, line -> line.indices.filter { line[it] - '0' == num }.map { it to row } }

    @Test
    fun musicButtonOfTheColoringBarSwitchesTheMusicSetting() {
        val page = open()
        val before = SettingsPrefs.isBgmSoundsOn
        page.bottomBar.getMusicButton()!!.performClick()
        settle()
        assertEquals(!before, SettingsPrefs.isBgmSoundsOn)
    }

    @Test
    fun aPictureTheServerDoesNotHaveEndsInTheNetworkErrorDialog() {
        ColorPageHelper.instance.startActivity(home, "p9999", source = "library_scr")
        settle(100) { home.getTopFragment() is BaseDialog<*> }
        val dialog = home.getTopFragment() as BaseDialog<*>
        assertTrue(texts(dialog.requireView()).contains(home.getString(R.string.net_error)))
    }

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList() ?: emptyList()
}
