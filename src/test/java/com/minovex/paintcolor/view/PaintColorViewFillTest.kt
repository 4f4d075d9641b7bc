/*
 * Loads a two-region picture into PaintColorView, taps its regions and checks fills, misses,
 * progress and completion. The picture is a "re" file written under filesDir: a 200×100 canvas
 * split into two 100×100 squares, number 0 on the left and number 1 on the right. The callbacks
 * keep state the tests read: reported progress values, animation starts counted as misses, and a
 * loaded flag that open waits for before sizing the view. Each tap is mapped through mapEditPoint,
 * handed to the gesture listener, then settled.
 */
package com.minovex.paintcolor.view

import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import com.minovex.paintcolor.config.HintSelectType
import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.entity.RegionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paint.operator.ColorPanelCallback
import paint.operator.PaintCallback
import paint.style.ColorConfig
import java.io.File
import java.time.Duration

/**
 * Coloring by number through PaintColorView, on a picture in the stand-in server's format (the
 * "re" region file): two regions, one per color.
 */
@RunWith(RobolectricTestRunner::class)

class PaintColorViewFillTest {

    private val progress = mutableListOf<Float>()
    private var misses = 0
    private var loaded = false

    private val callback = object : PaintCallback {
        override fun onRegionIndexChanged(num: Int) {}
        override fun onScaleProgress(progress: Float) {
            this@PaintColorViewFillTest.progress.add(progress)
        }
        override fun onAnimationStart() {
            misses++
        }
        override fun onAnimationEnd() {}
        override fun onTransformAction(action: TransformAction, canvasInfo: CanvasInfo?) {}
    }

    private val panelCallback = object : ColorPanelCallback {
        override fun onSuccess(mColorPanel: List<ColorOfPanel?>?) {
            loaded = true
        }
        override fun onError(e: Exception?) {
            // A load error fails the test at once instead of leaving settle to wait out its 100
            // rounds.
            throw AssertionError("picture did not load", e)
        }
    }

    private fun open(coloredBlocks: ArrayList<Int>? = null): PaintColorView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dir = File(activity.filesDir, "paint/t1").apply { mkdirs() }
        File(dir, "re").writeText(
            """{"s":{"w":200,"h":100},"re":[
              {"n":0,"b":0,"c":{"x":50,"y":50,"s":100},"p":"M0 0H100V100H0Z"},
              {"n":1,"b":1,"c":{"x":150,"y":50,"s":100},"p":"M100 0H200V100H100Z"}],
              "co":["#FF0000|0","#00FF00|1"]}"""
        )
        val view = PaintColorView(activity)
        activity.setContentView(view)
        // A null list means nothing saved; a list such as [1] marks regions with that b value
        // filled on load, as the last test checks.
        view.init(activity, ColorConfig(), ParamsData("t1", dir, coloredBlocks), null, panelCallback, callback)
        settle { loaded }
        // The view is sized at 400×200, twice the picture's 200×100, only after loading, which is
        // why tap maps picture points through mapEditPoint first.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 200)
        settle { false }
        return view
    }

    /** Runs the main looper while the loading and filling coroutines finish their work. */
    private fun settle(done: () -> Boolean) {
        // Up to 100 rounds of idling the looper, then a 10 ms real sleep so background coroutines
        // can post back; returns early once done holds, and with { false } runs all rounds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun tap(view: PaintColorView, x: Float, y: Float) {
        val point = floatArrayOf(x, y)
        view.mapEditPoint(point)
        // The tap goes straight to onSingleTapConfirmed, so no double-tap wait applies.
        view.gestureListener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point[0], point[1], 0))
        settle { false }
    }

    private fun select(view: PaintColorView, num: Int) {
        view.hintColorNum(num, HintSelectType.USER_SELECT)
        settle { false }
    }

    /**
     * Finds a region by its b field, not by list position; first throws if no region has that b.
     */
    private fun region(view: PaintColorView, b: Int): RegionInfo = view.colorData!!.allRegions.first { it.b == b }

    @Test
    fun fillsOnlyRegionsOfTheSelectedNumberAndFinishesWithTheLast() {
        val view = open()

        // no number selected: a tap fills nothing
        tap(view, 50f, 50f)
        assertTrue(view.colorData!!.coloredRegions!!.isEmpty())

        // number 0 selected, tap on the region of number 1: a miss
        select(view, 0)
        tap(view, 150f, 50f)
        // assertNotEquals(true, …) also passes while filled is still null.
        assertNotEquals(true, region(view, 1).filled)
        assertEquals(1, misses)

        // the region of number 0 fills, half the picture is done
        tap(view, 50f, 50f)
        assertEquals(true, region(view, 0).filled)
        // One of two regions filled gives 1 / 2 = 0.5.
        assertEquals(0.5f, progress.last(), 0.001f)

        // an already filled region is not filled twice
        tap(view, 50f, 50f)
        // Region 0 is still listed once, and the repeated tap counts as a second miss.
        assertEquals(listOf(0), view.colorData!!.coloredRegions)
        assertEquals(2, misses)
        assertFalse(view.isComplete)

        // the last region finishes the picture
        select(view, 1)
        tap(view, 150f, 50f)
        assertEquals(1f, progress.last(), 0.001f)
        assertTrue(view.isComplete)
    }

    @Test
    fun aLongPressOnARegionDoesNotAlsoFillItWhenReleased() {
        val view = open()
        select(view, 0)
        val point = floatArrayOf(150f, 50f)
        view.mapEditPoint(point)
        val down = SystemClock.uptimeMillis()
        // Number 0 is selected while the press is on region 1; 900 ms of looper time between down
        // and up is longer than Android's default long-press timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        settle { false }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point[0], point[1], 0))
        settle { false }
        assertNotEquals(true, region(view, 1).filled)
    }

    @Test
    fun savedRegionsAreFilledWhenThePictureOpensAgain() {
        val view = open(arrayListOf(1))
        assertEquals(true, region(view, 1).filled)
        assertNotEquals(true, region(view, 0).filled)
        // With one of two regions saved, progress reads 0.5 before any tap.
        assertEquals(0.5f, view.progress, 0.001f)
        assertFalse(view.isComplete)
    }
}
