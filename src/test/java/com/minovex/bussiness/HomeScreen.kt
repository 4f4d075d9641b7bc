package com.minovex.bussiness

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import abtest.AbTestClient
import achievement4.AchievementEntrance
import app.event.ActionDispatcher
import com.minovex.bussiness.setting.SettingFragment
import com.minovex.color.common.abtest.debug.DebugKeyBean
import com.minovex.color.common.abtest.debug.DebugValueBean
import contentserver.ContentServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Starts HomeActivity as the launcher does, with the content stand-in server and the host of Host. */
object HomeScreen {
    fun start(): HomeActivity {
        val home = launch()
        idleUntil("the home shows its tabs") { home.findViewById<View>(happy.paint.coloring.color.number.R.id.nav_tab_daily) != null }
        return home
    }

    /** Starts HomeActivity as start() does, without waiting for its splash. */
    fun launch(): HomeActivity {
        ContentServer.start()
        happy.paint.coloring.color.number.Host.setUp()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Opens Settings as the gallery tab's nav icon does, the gallery tab opened by its action. */
    fun openSettings(home: HomeActivity): SettingFragment {
        idleUntil("gallery tab") {
            ActionDispatcher.dispatch(18765)
            home.supportFragmentManager.fragments.any { it is mygallery.ui.MyGalleryFragment }
        }
        val nav = home.supportFragmentManager.fragments.filterIsInstance<mygallery.ui.MyGalleryFragment>().single().binding!!
        (if (AchievementEntrance.isAllowed) nav.leftNavIcon else nav.rightNavIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    /** Runs [block] on a thread of its own (Room refuses the main thread) and hands back its result. */
    fun <T> onIo(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Taps the My Works tab and waits for its page. */
    fun openGallery(home: HomeActivity): mygallery.ui.MyGalleryFragment {
        home.findViewById<View>(happy.paint.coloring.color.number.R.id.nav_tab_mine)!!.performClick()
        var gallery: mygallery.ui.MyGalleryFragment? = null
        idleUntil("the gallery tab shows") {
            gallery = home.supportFragmentManager.fragments.filterIsInstance<mygallery.ui.MyGalleryFragment>().firstOrNull()
            gallery?.view != null
        }
        return gallery!!
    }

    fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        happy.paint.coloring.color.number.Host.assertNoCrash()
        assertTrue(what, condition())
    }

    /** Puts this user in A/B group [value] of [key] (and the [more] groups) through the app's own debug A/B tool. */
    fun abGroup(key: String, value: String, vararg more: Pair<String, String>) {
        AbTestClient.initDebug(RuntimeEnvironment.getApplication(), "abtest/zc_adr_local_config.json")
        val tool = AbTestClient.debugTool!!
        val groups = mapOf(key to value, *more)
        val keys = ArrayList(tool.keyList.filter { it.name !in groups })
        groups.forEach { (name, group) -> keys.add(DebugKeyBean(name, arrayListOf(DebugValueBean(group).apply { selected = true }))) }
        AbTestClient.isDebugEnabled = true
        tool.applyConfig(keys)
    }

    /** Taps the centre of [view] as a finger does, through the window as it is laid out. */
    fun tap(home: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            home.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays the screen out at 720x1280, a phone's size. */
    fun layOut(activity: Activity) = repeat(2) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses the back key as the system hands it to the activity: KEYCODE_BACK down, then up. */
    fun pressBack(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    fun <T : View> find(root: View?, type: Class<T>): T? = findAll(root, type).firstOrNull()

    fun <T : View> findAll(root: View?, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { findAll(root.getChildAt(it), type) }
        else -> emptyList()
    }
}
