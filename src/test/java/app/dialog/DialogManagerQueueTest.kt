package app.dialog

import android.view.View
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeScreen
import happy.paint.coloring.color.number.R
import questionnaire.Questionnaire
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home's dialog queue: one dialog at a time, higher level then higher order first, only over the library tab. */
@RunWith(RobolectricTestRunner::class)
class DialogManagerQueueTest {

    private val shown = mutableListOf<String>()
    private var close: (() -> Unit)? = null
    private fun event(name: String, level: DialogLevel, order: Int) = DialogEvent(level, order) { done -> shown += name; close = done }

    @Test
    fun dialogsShowOneAfterAnotherByPriorityOverTheLibrary() {
        SharedPrefs.putBoolean("pre_privacy_show", true) // consent given at an earlier start
        Questionnaire.surveyShown = true // the library's survey, when its answer comes first, would take the queue
        val home = HomeScreen.start()
        HomeScreen.idleUntil("the library tab is current") { home.inLibrary() }
        DialogManager.clear() // the start's own notices are left aside

        home.findViewById<View>(R.id.nav_tab_daily)!!.performClick()
        HomeScreen.idleUntil("the daily tab is current") { !home.inLibrary() }
        DialogManager.enqueue(event("low1", DialogLevel.Low, 1))
        assertEquals("nothing shows over another tab", emptyList<String>(), shown)

        home.findViewById<View>(R.id.nav_tab_library)!!.performClick()
        HomeScreen.idleUntil("the queued one shows back over the library") { shown == listOf("low1") }
        DialogManager.enqueue(event("low2", DialogLevel.Low, 2))
        DialogManager.enqueue(event("high", DialogLevel.High, 0))
        DialogManager.enqueue(event("high again", DialogLevel.High, 0)) // same level and order as a queued one: dropped
        assertEquals(listOf("low1"), shown)
        assertTrue(DialogManager.hasShowingDialog())

        repeat(3) { close!!.invoke() }
        assertEquals(listOf("low1", "high", "low2"), shown)
    }
}
