package com.minovex.bussiness.color.color_panel.normal

import androidx.activity.ComponentActivity
import beltavo.settle
import com.minovex.bussiness.HomeScreen
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The fill view of a palette cell in number-effect group D, where a completed number plays the
 * "finished" Lottie animation. Its own class: the palette reads the group once a process, and
 * ColorPageTest's cases read it first with no group set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as in ColorPageTest: the window shows, so the view's drawable is visible and animates
class ColorPanelBgViewTest {

    /** A recycled cell's fill view completes a second number: only the second completion is reported. */
    @Test
    fun aFillViewCompletedAgainReportsOnlyTheNewCompletion() {
        Host.setUp()
        HomeScreen.abGroup("number_effect", "d")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ColorPanelBgView(activity)
        activity.setContentView(view)
        settle(2)
        val reported = mutableListOf<String>()
        view.complete(200) { reported += "first" }
        settle { reported.isNotEmpty() }
        view.complete(200) { reported += "second" }
        settle { "second" in reported }
        settle(5)
        assertEquals(listOf("first", "second"), reported)
        Host.assertNoCrash()
    }
}
