package achievement4

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import achievement3.AchieveClaimHintDialog
import achievement3.AchievementFragment
import achievement3.AchievementItem
import achievement3.AchievementListFragment
import achievement3.AchievementV2DetailFragment
import achievement4.AchievementTypes.AchievementRecorder
import app.binding.AchievementV2DetailBinding
import app.binding.ClaimBinding
import app.binding.ItemFooterBinding
import app.tips.TipCounter
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.achievement.ui.AchievementRecycleView
import com.minovex.bussiness.common.achievement.ui.AchievementV2RecycleView
import com.minovex.bussiness.common.achievement.ui.AchievementV2StageRecyclerView
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.common.uikit.recyclerview.MultiTypeAdapter
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

// A phone of 360x640dp at xhdpi: the 720x1280 px screen that HomeScreen.layOut lays out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AchievementJobTest {

    @Test
    fun galleryIconOpensAllAchievementsAndAFinishedPictureGivesItsHintsOnce() {
        val home = HomeScreen.start()
        val gallery = HomeScreen.openGallery(home)

        // A new user's Painter badge opens its detail: the stage after the one to reach shows its lock.
        ShadowChoreographer.setPaused(true)
        gallery.requireView().findViewById<View>(R.id.ivTopBtnRight)!!.performClick()
        lateinit var newUserList: RecyclerView
        HomeScreen.idleUntil("the new user's badge") {
            newUserList = HomeScreen.find(home.supportFragmentManager.fragments.filterIsInstance<AchievementListFragment>().firstOrNull()?.view, AchievementV2RecycleView::class.java) ?: return@idleUntil false
            newUserList.childCount > 0
        }
        HomeScreen.layOut(home)
        newUserList.findViewHolderForAdapterPosition((newUserList.adapter as MultiTypeAdapter).items.indexOfFirst { it.data is AchStage })!!.itemView.performClick()
        lateinit var stages: RecyclerView
        HomeScreen.idleUntil("its detail shows the chain") {
            stages = HomeScreen.find(home.supportFragmentManager.fragments.filterIsInstance<AchievementV2DetailFragment>().firstOrNull()?.view, AchievementV2StageRecyclerView::class.java) ?: return@idleUntil false
            stages.childCount == 3
        }
        HomeScreen.layOut(home)
        val lock = stages.getChildAt(2).findViewById<ImageView>(R.id.achV2StageLock)!!
        assertTrue(lock.isShown && lock.drawable != null)
        // Back, once the entrance has played, closes the detail, then the list.
        val entered = SystemClock.uptimeMillis() + 3000
        HomeScreen.idleUntil("the entrance has played") { SystemClock.uptimeMillis() >= entered }
        HomeScreen.pressBack(home)
        HomeScreen.idleUntil("the detail closes") { home.supportFragmentManager.fragments.none { it is AchievementV2DetailFragment } }
        HomeScreen.pressBack(home)
        HomeScreen.idleUntil("back in the gallery") { home.supportFragmentManager.fragments.none { it is AchievementListFragment } }
        ShadowChoreographer.setPaused(false)

        // Finishing a picture records it as the coloring page does; the first stage is reached, the second is not.
        AchievementRecorder.postCategories(listOf("animal"), "p1001")
        HomeScreen.idleUntil("the finish is counted") { AchievementRecorder.getCount("PIC_FINISHED") == 1 }
        val first = AchievementManager.findStage("a_finish", "a_finish_1") as AchStage
        HomeScreen.idleUntil("the first stage is reached") { first.isReached() }
        assertTrue(first.isRewardsAvailable())
        assertFalse((AchievementManager.findStage("a_finish", "a_finish_5") as AchStage).isRewardsAvailable())

        // The A/B config (ach_revise "a") is read before the manager: the right nav icon opens the achievements page.
        assertTrue(AchievementManager.isTestGroup)
        gallery.requireView().findViewById<View>(R.id.ivTopBtnRight)!!.performClick()
        lateinit var list: RecyclerView
        lateinit var shown: List<AchStage>
        HomeScreen.idleUntil("the achievements page lists the badges") {
            val page = home.supportFragmentManager.fragments.filterIsInstance<AchievementListFragment>().firstOrNull()
            list = HomeScreen.find(page?.view, AchievementV2RecycleView::class.java) ?: return@idleUntil false
            shown = (list.adapter as MultiTypeAdapter).items.mapNotNull { it.data as? AchStage }
            shown.isNotEmpty()
        }
        // Every achievement shows its current stage; the reached one is among "my badges".
        val all = AchievementManager.getAchDataList()!!.flatMap { it.items.orEmpty() }.map { it.id }
        assertEquals(all, shown.filter { it.myBadgesSource == null }.map { it.parent?.id })
        val badge = shown.indexOfFirst { it.myBadgesSource === first }
        assertTrue("the reached stage is a badge: $shown", badge >= 0)
        // Each badge on the page fits its column.
        HomeScreen.layOut(home)
        var badges = 0
        for (i in 0 until list.childCount) {
            val cell = list.getChildAt(i)
            val image = cell.findViewById<View>(R.id.achItemBadge) ?: continue
            assertTrue("badge ${image.width} px in a ${cell.width} px column", image.width in 1..cell.width)
            badges++
        }
        assertTrue("the page shows badges", badges > 0)

        // The stage detail's effects loop for as long as it is open: frames follow the clock, as on a
        // device, instead of each frame request moving the clock on.
        ShadowChoreographer.setPaused(true)
        val hints = TipCounter.getInstance().getFreeTipCount()
        val position = (list.adapter as MultiTypeAdapter).items.indexOfFirst { it.data === shown[badge] }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        lateinit var detail: AchievementV2DetailBinding
        HomeScreen.idleUntil("the stage detail is ready to claim") {
            val page = home.supportFragmentManager.fragments.filterIsInstance<AchievementV2DetailFragment>().firstOrNull()
            detail = page?.view?.let { DataBindingUtil.getBinding(it) } ?: return@idleUntil false
            detail.touchLayout.alpha == 1f
        }
        // The stage's description carries its count.
        HomeScreen.idleUntil("the stage's description") { detail.subtitleText.text.toString() == "Finish 1 pictures" }
        // The chain shows both stages and the connector between them on the page, the bar at the badges' height.
        HomeScreen.layOut(home)
        val chain = detail.stageList
        assertEquals(3, chain.childCount)
        val links = (0 until chain.childCount).map { chain.getChildAt(it)!! }
        assertTrue(links.all { it.left >= 0 && it.right <= chain.width })
        fun middle(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height / 2
        val bar = links[1].findViewById<View>(R.id.achV2StageConnectImage)!!
        assertEquals(middle(links[0].findViewById<View>(R.id.achV2StageBadge)!!).toFloat(), middle(bar).toFloat(), bar.height / 2f)
        // A finger on the next stage selects it: the reached one dims and shrinks, the selected one is full size with its shadow.
        fun seen(link: View) = link.findViewById<View>(R.id.achV2StageBadge)!!.let { b -> Rect().also { b.getGlobalVisibleRect(it) }.width() * generateSequence(b) { it.parent as? View }.fold(1f) { a, v -> a * v.alpha } }
        HomeScreen.tap(home, links[2])
        fun shadow(link: View) = link.findViewById<View>(R.id.achV2StageShadow)!!.isShown
        HomeScreen.idleUntil("the next stage is selected") { shadow(links[2]) && !shadow(links[0]) && chain.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        HomeScreen.layOut(home)
        assertEquals(seen(links[2]) * 0.8f * 0.7f, seen(links[0]), 2f)
        HomeScreen.tap(home, links[0])
        HomeScreen.idleUntil("the reached stage is selected again") { detail.subtitleText.text.toString() == "Finish 1 pictures" && detail.touchLayout.alpha == 1f }
        // The claim area is a bar across the page that a finger can hit.
        assertTrue(detail.touchLayout.width > detail.touchLayout.height && detail.touchLayout.height > 0)
        // The hint pill at the top right stays hidden until a claim gives it hints to take.
        assertEquals(0f, detail.bottomLayout.alpha)
        detail.touchLayout.performClick()
        HomeScreen.idleUntil("the stage's hints are added") { TipCounter.getInstance().getFreeTipCount() == hints + 2 }
        // The claim dialog: a mask over the page, the reward in its frame with its "+2" badge, the
        // claim button under it; the user leaves it by that button, back on the stage's page.
        fun dialog() = home.supportFragmentManager.fragments.filterIsInstance<AchieveClaimHintDialog>().firstOrNull()
        lateinit var claim: ClaimBinding
        HomeScreen.idleUntil("the claim dialog shows its button") {
            claim = dialog()?.view?.let { DataBindingUtil.getBinding(it) } ?: return@idleUntil false
            claim.achieveClaimBtnV2.alpha == 1f
        }
        HomeScreen.layOut(home)
        val screen = home.window.decorView
        fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        assertEquals(Rect(0, 0, screen.width, screen.height), box(claim.achieveClaimMask))
        assertEquals("+2", claim.achieveClaimHintCount.text.toString())
        val frame = box(claim.claimHintIvFrame)
        assertTrue("the reward and its badge lie in the frame", !frame.isEmpty && listOf(claim.achieveClaimIv, claim.achieveClaimHintCountBG).all { frame.contains(box(it)) })
        val button = box(claim.achieveClaimBtnV2)
        assertTrue("the claim button ($button) lies under the reward ($frame), on the screen", button.height() > 0 && button.top >= frame.bottom && button.bottom <= screen.height)
        claim.achieveClaimBtnV2.performClick()
        HomeScreen.idleUntil("the dialog has closed") { dialog() == null }
        // The hints have flown to the pill, which shows the new count, then fades out.
        HomeScreen.idleUntil("the pill shows the new count") { detail.plainText.text.toString() == "${hints + 2}" && detail.bottomLayout.alpha > 0f }
        HomeScreen.idleUntil("the pill fades out") { detail.bottomLayout.alpha == 0f }
        assertTrue(home.supportFragmentManager.fragments.any { it is AchievementV2DetailFragment && it.isVisible })
        // Claimed once: the stage has nothing left to claim.
        assertTrue(first.received)
        assertFalse(first.isRewardsAvailable())
        assertEquals(hints + 2, TipCounter.getInstance().getFreeTipCount())
    }

    // Native graphics puts this test in a sandbox of its own: the app's objects start fresh, as in a new process
    // (AchievementManager picks its handler once).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun outsideTheTestGroupTheGalleryIconOpensTheCardsWhereAFinishedPictureIsClaimed() {
        HomeScreen.abGroup("ach_revise", "", "ach_entrance" to "a")
        val home = HomeScreen.start()
        assertFalse(AchievementManager.isTestGroup)
        val gallery = HomeScreen.openGallery(home)
        HomeScreen.idleUntil("the achievements have come") { AchievementManager.findStage("a_finish", "a_finish_1") != null }
        AchievementRecorder.postCategories(listOf("animal"), "p1001")
        HomeScreen.idleUntil("the finish is counted") { AchievementRecorder.getCount("PIC_FINISHED") == 1 }

        // A claimable card flashes for as long as it shows: frames follow the clock.
        ShadowChoreographer.setPaused(true)
        val hints = TipCounter.getInstance().getFreeTipCount()
        gallery.requireView().findViewById<View>(R.id.ivTopBtnRight)!!.performClick()
        lateinit var card: ItemFooterBinding
        HomeScreen.idleUntil("the painter's card can be claimed") {
            val page = home.supportFragmentManager.fragments.filterIsInstance<AchievementFragment>().firstOrNull()
            val cards = (HomeScreen.find(page?.view, AchievementRecycleView::class.java)?.adapter as? ItemAdapter<*>)?.items.orEmpty()
            card = cards.filterIsInstance<AchievementItem>().firstOrNull { it.data?.id == "a_finish" }?.viewHolder?.binding as? ItemFooterBinding
                ?: return@idleUntil false
            card.actionButton.isShown && card.actionButton.isEnabled
        }
        card.root.performClick()
        HomeScreen.idleUntil("the stage's hints are added") { TipCounter.getInstance().getFreeTipCount() == hints + 2 }
        // Claimed: the card goes on to the next stage, which the one picture does not reach.
        assertTrue((AchievementManager.findStage("a_finish", "a_finish_1") as AchSubDetailEntity).received)
        HomeScreen.idleUntil("the card shows the next stage") { card.subtitleText.isShown && card.subtitleText.text.toString() == "1/5" }
        assertFalse(card.actionButton.isShown)
    }
}
