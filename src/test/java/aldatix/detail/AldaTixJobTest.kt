package aldatix.detail

import com.minovex.bussiness.HomeScreen
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.AldaTixBinding
import app.colorlist.ColorImgItem
import beltavo.StoragePaths
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.StorageUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.aldatix.AldaTixGuideDialog
import com.minovex.bussiness.aldatix.view.AldaTixRecyclerView
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.library.ui.LibraryRecyclerView
import com.minovex.bussiness.library.ui.TabRecyclerView
import com.minovex.bussiness.setting.SettingsPrefs
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import questionnaire.Questionnaire
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** With the zen-life experiment on, its tab shows the event card, and the card opens the event page with its pictures. */
@RunWith(RobolectricTestRunner::class)
class AldaTixJobTest {

    private fun idle(ms: Int) = repeat(ms / 100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }


    @Test
    fun openAZenLifeEventFromItsCard() {
        Host.setUp()
        ContentServer.start()
        // The app's A/B debug tool puts this user in the zen_life group 1 (the library shows the events second).
        HomeScreen.abGroup("zen_life", "1")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(10000)
        val library = home.supportFragmentManager.fragments.filterIsInstance<app.library.LibraryFragment>().single()
        assertEquals("aldatix", library.tabItems[1].key)
        HomeScreen.layOut(home)
        home.findViewById<TabRecyclerView>(R.id.tab_recycler)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(3000)
        val grid = home.findViewById<LibraryRecyclerView>(R.id.view_pager)!!
        val card = (0 until grid.mAdapter.itemCount).map { grid.mAdapter.getItem(it) }.filterIsInstance<AldaTixCardItem>().first()
        assertEquals("Slow morning", card.cardData?.activityInfo?.title)

        HomeScreen.layOut(home)
        grid.findViewHolderForAdapterPosition(grid.mAdapter.getItems().indexOf(card))!!.itemView.performClick()
        idle(3000)
        val page = home.supportFragmentManager.fragments.filterIsInstance<AldaTixDetailFragment>().single()
        val pictures = page.requireView().findViewById<AldaTixRecyclerView>(R.id.list)!!
        val ids = (0 until pictures.mAdapter.itemCount).mapNotNull { (pictures.mAdapter.getItem(it) as? ColorImgItem)?.getData()?.imgEntity?.id }
        assertEquals(listOf("p1004", "p1005", "p1007"), ids)
        // The bar's back arrow, title, share button and music icon each show, none over another, the list below them.
        HomeScreen.layOut(home)
        val binding = DataBindingUtil.getBinding<AldaTixBinding>(page.requireView())!!
        val bar = binding.run { listOf(leftNavIcon, titleText, backButton, rightNavIcon) }.map { bounds(it) }
        assertTrue("each shows: $bar", bar.all { it.width() > 0 && it.height() > 0 })
        assertTrue("none over another: $bar", bar.indices.all { i -> (i + 1 until bar.size).none { Rect.intersects(bar[i], bar[it]) } })
        assertTrue("the list is below the bar: ${bounds(pictures)} $bar", bounds(pictures).top >= bar.maxOf { it.bottom })

        // The share button draws the event's share picture to a file and hands it to the share sheet
        // (its folder under this test's data folder, as in a new process).
        StorageUtils::class.java.getDeclaredField("cachedRootPath").apply { isAccessible = true }.set(null, null)
        repeat(2) { binding.backButton.performClick() } // a quick double tap shares once
        HomeScreen.idleUntil("the share sheet") { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        val sent = shadowOf(home).nextStartedActivity
        assertEquals("image/*", sent.type)
        val picture = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        assertEquals("${card.cardData?.activityInfo?.id}.png", picture)
        assertTrue(StoragePaths.aldatixFile(picture)!!.length() > 0)
        idle(2000)
        assertEquals(null, shadowOf(home).nextStartedActivity)
        // The music icon switches the background music, once for a quick double tap.
        val music = SettingsPrefs.isBgmSoundsOn
        repeat(2) { binding.rightNavIcon.performClick() }
        assertEquals(!music, SettingsPrefs.isBgmSoundsOn)
        Host.assertNoCrash()
    }

    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    @Test
    fun theEventPopUpShowsAtTheFirstStartOnly() {
        Host.setUp()
        ContentServer.start()
        HomeScreen.abGroup("zen_life", "1")
        SharedPrefs.putBoolean("pre_privacy_show", true) // privacy accepted at an earlier start
        Questionnaire.surveyShown = true // the library's survey, when its answer comes first, would hold the pop-up back
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        lateinit var popUp: AldaTixGuideDialog
        HomeScreen.idleUntil("the event pop-up shows") {
            first.supportFragmentManager.fragments.filterIsInstance<AldaTixGuideDialog>().firstOrNull()?.also { popUp = it } != null
        }
        popUp.mBinding.photoImage.performClick() // closed
        HomeScreen.idleUntil("the pop-up is closed") { first.supportFragmentManager.fragments.none { it is AldaTixGuideDialog } }

        // The next start asks again and is told the event was shown.
        val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(10000)
        assertTrue(next.supportFragmentManager.fragments.none { it is AldaTixGuideDialog })
        Host.assertNoCrash()
    }
}
