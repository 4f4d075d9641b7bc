package beltavo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
import androidx.lifecycle.Lifecycle
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import account.allowSignIn
import account.loginWithFacebook
import anim.getTopFragment
import app.database.DatabaseHolder
import app.tips.TipCounter
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.NetService
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.preview.finish.PicFinishFragment
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.paintcolor.view.PaintColorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.minovex.bussiness.HomeScreen
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import android.view.animation.ScaleAnimation
import com.minovex.bussiness.color.ui.hint2.BaseHint2View

/** Runs the main looper in 200 ms steps, up to [rounds] times or until [done]; background work gets 50 ms each step. */
internal fun settle(rounds: Int = 20, done: () -> Boolean = { false }) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    }
}

/**
 * The coloring page as the app opens it: HomeActivity, a library picture handed to ColorPageHelper
 * (what a library cell does), the picture package from the content stand-in server.
 * Picture p1001 is a 4x4 grid of 128 px cells; each cell is one region numbered by its palette index.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the canvas finds the tapped region with RegionIterator, which legacy graphics leaves empty
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the long-press guide decides once a process whether it can show: its case runs first
class ColorPageTest {
    private val grid = listOf("0110", "0220", "0000", "1001")
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        Host.setUp()
        SplashView.setEnterFlag(false) // as in a new process: the splash (and its first-start grants) runs
        contentserver.ContentServer.start()
        SharedPrefs.putBoolean("pre_privacy_show", true) // privacy accepted at an earlier start
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(50)
    }

    @After
    fun closePage() {
        BeltaVoFragment.isShowing = false // a static guard the next test's process would start without
        runBlocking(Dispatchers.IO) { DatabaseHolder.instance.database.clearAllTables() } // the database object outlives the test
    }

    private fun libraryPicture(id: String = "p1001"): ImgEntity =
        runBlocking { NetService.instance.fetchPaintSyncDetail(id, false)!!.data!!.paint_item!! }

    /** Opens the picture the way a library cell does and waits until the canvas is ready. */
    private fun open(id: String = "p1001"): BeltaVoFragment {
        ColorPageHelper.instance.startActivity(home, libraryPicture(id), source = "library_scr")
        settle(200) { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
        val page = home.getTopFragment() as BeltaVoFragment
        settle(40)
        return page
    }

    private fun canvas(page: BeltaVoFragment): PaintColorView = page.mBinding!!.paintColorView

    /** Clicks the palette cell of a number (completed numbers move to the end of the palette). */
    private fun pick(page: BeltaVoFragment, num: Int) {
        val palette = panel(page.requireView())!!
        val position = palette.getIndexByItem(palette.getPanelItemByNum(num)!!)
        palette.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    /** The palette's count of cells left to fill of a number. */
    private fun cellsLeft(page: BeltaVoFragment, num: Int): String {
        val palette = panel(page.requireView())!!
        val holder = palette.findViewHolderForAdapterPosition(palette.getIndexByItem(palette.getPanelItemByNum(num)!!))!!
        return holder.itemView.findViewById<TextView>(R.id.block_count)!!.text.toString()
    }

    private fun panel(view: View): BasePanelRecyclerView? = view as? BasePanelRecyclerView
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { panel(it) }

    /** The centre of a cell on the screen. */
    private fun centre(page: BeltaVoFragment, col: Int, row: Int) =
        floatArrayOf(col * 128 + 64f, row * 128 + 64f).also { canvas(page).mapEditPoint(it) }

    private fun tapCell(page: BeltaVoFragment, col: Int, row: Int) {
        val point = centre(page, col, row)
        canvas(page).gestureListener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0))
        settle()
    }

    private fun cells(num: Int) = grid.flatMapIndexed { row, line -> line.indices.filter { line[it] - '0' == num }.map { it to row } }

    private fun saved() = runBlocking(Dispatchers.IO) { DatabaseHolder.instance.database.imgDetailDao().findById("p1001") }

    /** The 50th number completed with long press off: the guide's toast says where to turn it on. */
    @Test
    fun aFiftiethNumberCompletedWithTheLongPressOffShowsTheGuideToastForTheSetting() {
        HomeScreen.abGroup("color_playing_longpress_toast", "a")
        SettingsPrefs.isLongPressSelectedColor = false
        SharedPrefs.putInt("color_complete_num_count", 49)
        val page = open()
        pick(page, 2)
        cells(2).forEach { (col, row) -> tapCell(page, col, row) }
        @Suppress("DEPRECATION") val toasts = shadowOf(home.application).shownToasts.map { texts(it.view!!) }
        assertTrue(toasts.toString(), toasts.any { home.getString(R.string.long_press_guide_content_close) in it })
        Host.assertNoCrash()
    }

    @Test
    fun aNumberPickedInThePaletteFillsItsCellsAndTheProgressIsSavedOnLeaving() {
        val page = open()
        // the canvas draws the line art: dark on the border between the first two cells
        val border = floatArrayOf(128f, 64f).also { canvas(page).mapEditPoint(it) }
        val drawn = Bitmap.createBitmap(canvas(page).width, canvas(page).height, Bitmap.Config.ARGB_8888).also { canvas(page).draw(Canvas(it)) }
        assertTrue(Color.red(drawn.getPixel(border[0].toInt(), border[1].toInt())) < 128)
        pick(page, 2)
        tapCell(page, 0, 1) // a cell of number 0 stays empty
        cells(2).forEachIndexed { i, (col, row) ->
            tapCell(page, col, row)
            if (i == 0) assertEquals("1", cellsLeft(page, 2))
        }
        val regions = cells(2).map { (col, row) -> row * 4 + col }
        assertEquals(regions, canvas(page).colorData!!.allRegions.filter { it.filled == true }.map { it.b }.sorted())

        page.mBinding!!.colorButton.performClick() // the bar's back button
        settle { saved()?.coloredNumbers?.size == regions.size }
        assertEquals(regions, saved()!!.coloredNumbers.sorted())
        Host.assertNoCrash()
    }

    @Test
    fun fillingEveryCellHandsThePictureToTheFinishPageAndBackLeavesItForTheNextPicture() {
        val page = open()
        for (num in 0..2) {
            pick(page, num)
            cells(num).forEach { (col, row) -> tapCell(page, col, row) }
        }
        settle(100) { home.getTopFragment() is PicFinishFragment }
        val finish = home.getTopFragment() as PicFinishFragment

        settle(20) // the coloring page leaves under the finish page
        finish.binding!!.btnFacebook.performClick() // Like
        settle { saved()?.liked == true }
        HomeScreen.pressBack(home)
        settle { finish.isRemoving }
        assertTrue(home.supportFragmentManager.fragments.none { it is PicFinishFragment })
        assertFalse(page.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) // destroyed, not kept on a back stack

        // signing in (Settings, Facebook) puts the liked work in the account
        allowSignIn()
        loginWithFacebook(home, HomeScreen.openSettings(home))
        HomeScreen.idleUntil("the account holds the work") { saved()?.syncState == "synced" }
        HomeScreen.pressBack(home)

        // the next picture's palette lies below the bar's back button and colours
        val next = open("p1002")
        val back = IntArray(2).also { next.mBinding!!.colorButton.getLocationOnScreen(it) }[1] + next.mBinding!!.colorButton.height
        assertTrue(IntArray(2).also { panel(next.requireView())!!.getLocationOnScreen(it) }[1] >= back)
        pick(next, 1)
        tapCell(next, 1, 1)
        assertEquals(true, canvas(next).colorData!!.allRegions.single { it.b == 5 }.filled)
        Host.assertNoCrash()
    }

    @Test
    fun backWhileThePictureLoadsLeavesThePage() {
        // The picture's regions are parsed on Dispatchers.Default: its workers are held, as a phone takes its time with a big picture.
        val parse = CountDownLatch(1)
        val workers = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val held = CountDownLatch(workers)
        repeat(workers) { CoroutineScope(Dispatchers.Default).launch { held.countDown(); parse.await(20, TimeUnit.SECONDS) } }
        held.await(10, TimeUnit.SECONDS)
        ColorPageHelper.instance.startActivity(home, libraryPicture(), source = "library_scr")
        settle(200) { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.isEnabled == false } // the canvas is loading
        val page = home.getTopFragment() as BeltaVoFragment
        HomeScreen.pressBack(home)
        settle { !page.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) } // the page slides out and goes
        parse.countDown() // the load ends after the page
        settle()
        assertFalse(page.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
        Host.assertNoCrash()
    }

    @Test
    fun theHintButtonShowsACellOfThePickedNumberAndSpendsAFreeHint() {
        val page = open()
        assertEquals(3, TipCounter.getInstance().getFreeTipCount()) // granted at the first start
        pick(page, 2)
        page.mBinding!!.colorButtonSecond.performClick()
        settle()
        val view = canvas(page)
        assertTrue(cells(2).map { (col, row) -> centre(page, col, row) }
            .any { abs(it[0] - view.width / 2) < 16 && abs(it[1] - view.height / 2) < 16 })
        assertEquals(2, TipCounter.getInstance().getFreeTipCount())
        Host.assertNoCrash()
    }

    @Test
    fun musicButtonOfTheColoringBarSwitchesTheMusicSetting() {
        val page = open()
        val before = SettingsPrefs.isBgmSoundsOn
        page.bottomBar.getMusicButton()!!.performClick()
        settle()
        assertEquals(!before, SettingsPrefs.isBgmSoundsOn)
    }

    @Test
    fun aPictureLeftForAnotherAtOnceIsNoLongerLoading() {
        val first = libraryPicture("p1001")
        val second = libraryPicture("p1002")
        EventDispatcher.load(first) // two pictures tapped in quick succession: the second load cancels the first
        EventDispatcher.load(second)
        settle(200) { !EventDispatcher.isLoading("p1002") }
        assertFalse(EventDispatcher.isLoading("p1002"))
        // the preview checks this before it loads the picture, so a stale mark would keep it from ever loading
        assertFalse(EventDispatcher.isLoading("p1001"))
    }

    @Test
    fun aPictureTheServerDoesNotHaveEndsInTheNetworkErrorDialog() {
        ColorPageHelper.instance.startActivity(home, "p9999", source = "library_scr")
        settle(100) { home.getTopFragment() is BaseDialog<*> }
        val dialog = home.getTopFragment() as BaseDialog<*>
        assertTrue(texts(dialog.requireView()).contains(home.getString(R.string.net_error)))
    }

    /**
     * The hint2 popup tapped while no reward ad is ready: no ad shows, and the hint button still pulses on its
     * timer. (With no ad the popup never comes on its own timer; the bar's debug menu shows it: "show hint2".)
     */
    @Test
    fun theHint2PopupTappedWithNoAdReadyLeavesTheHintButtonPulseOn() {
        SharedPrefs.putBoolean("color_debug", true) // the debug flag, as the startCheck launch sets it
        val page = open()
        pick(page, 2)
        tapCell(page, 1, 1) // a fill: the hint button pulses 15 s after it
        ShadowChoreographer.setPaused(true) // the popup's 10 s countdown follows the clock
        page.mBinding!!.touchLayout.performLongClick()
        (ShadowDialog.getLatestDialog() as DebugDialog).getBinding().labelSubtitle.performClick()
        var popup: BaseHint2View? = null
        settle { HomeScreen.findAll(page.requireView(), BaseHint2View::class.java).firstOrNull { it.isShown }.also { popup = it } != null }
        val button = page.mBinding!!.colorButtonSecond
        val before = button.animation
        popup!!.getClickView()!!.performClick() // no ad is ready, so none shows
        settle(100) { button.animation !== before }
        assertTrue("the hint button pulses again", button.animation is ScaleAnimation && button.animation !== before)
        Host.assertNoCrash()
    }

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList() ?: emptyList()
}
