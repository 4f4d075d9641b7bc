package com.minovex.bussiness.collect.ui

import android.transition.Transition
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.skin.SkinManager
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class CollectSceneTest {

    @Test
    fun anUnlockedSceneOpensInThePreviewAndBecomesTheHomeTheme() {
        val home = HomeScreen.start()
        // Saved progress: the first picture was finished, so the first scene (s1, unlock count 1) is open.
        SharedPrefs.putInt("lock_sub_topic_pos_key", 1)
        home.findViewById<View>(R.id.scene)!!.performClick()
        val topics = listedTopics(home)
        assertEquals(listOf("normal", "inProgress", "unlock"), topics[0].data.sub_topics!!.map { it.type })
        // The first topic's row is below the app's own topic: scrolled to, as the user does.
        HomeScreen.find(home.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().first().view, RecyclerView::class.java)!!
            .let { list -> list.scrollToPosition((list.adapter as ItemAdapter<*>).items.indexOf(topics[0])) }
        var scene: View? = null
        HomeScreen.idleUntil("the open scene is shown") {
            scene = subTopicCell(home, "s1")
            scene != null
        }
        // The scene page's video and fades run for as long as it is open: frames follow the clock, as on a device.
        ShadowChoreographer.setPaused(true)
        scene!!.performClick()
        val preview = Robolectric.buildActivity(CollectPreviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The system ends the shared-element enter transition and tells the listeners the page registered.
        val enter = preview.window.sharedElementEnterTransition
        ReflectionHelpers.getField<List<Transition.TransitionListener>>(enter, "mListeners").toList().forEach { it.onTransitionEnd(enter) }
        // The scene's files come from the stand-in, are unpacked, and the preview holds their paths.
        HomeScreen.idleUntil("the scene files are downloaded") { ReflectionHelpers.getField<Any?>(preview, "paths") != null }
        // The choose button acts once the scene is shown; the user taps again, no faster than its 300 ms guard.
        HomeScreen.idleUntil("the scene is chosen and the preview closes") {
            preview.findViewById<View>(R.id.tv_choose)!!.performClick()
            Thread.sleep(310)
            preview.isFinishing
        }
        assertEquals("s1", SharedPrefs.getString("is_current_select_id", ""))
        // The home theme now draws from the scene's package (its main colour).
        assertEquals(0xFF26A69A.toInt(), SkinManager.instance.getColor2(R.color.primary_01))
    }
}
