package beltavo

import achievement4.AchievementTypes.AchievementRecorder
import com.drarania.learningsanalyze.repository.database.Database
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.NetService
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A finished picture is counted towards the milestone events: the sixth in the first days sends grt_pic6d3. */
@RunWith(RobolectricTestRunner::class)
class FinishMilestoneEventTest {

    @Test
    fun theSixthFinishedPictureSendsItsMilestoneEvent() {
        val home = HomeScreen.start()
        AchievementRecorder.putEntity("PIC_FINISHED", UserAchBehaviorEntity("PIC_FINISHED", 5, null, "none", 0, 0, null))
        val picture = runBlocking { NetService.instance.fetchPaintSyncDetail("p1001", false)!!.data!!.paint_item!! }
        ColorPageHelper.instance.startActivity(home, picture, source = "library_scr")
        var page: BeltaVoFragment? = null
        HomeScreen.idleUntil("the coloring page is ready") {
            page = home.supportFragmentManager.fragments.filterIsInstance<BeltaVoFragment>().firstOrNull()
            page?.mBinding?.paintColorView?.colorData != null
        }
        page!!.onThumbReady(null) // what the canvas hands on once its last region is filled

        HomeScreen.idleUntil("the milestone event is stored") { milestones().isNotEmpty() }
        assertEquals(6, milestones().single().getInt("count"))
        BeltaVoFragment.isShowing = false // a static guard the next test's process would start without
    }

    /** The params of the grt_pic6d3 events in the tracker's store, from which its sender uploads them. */
    private fun milestones(): List<JSONObject> = HomeScreen.onIo {
        Database.getInstance().query("SELECT data FROM events", null).use { c ->
            generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
        }
    }.filter { it.getString("event") == "grt_pic6d3" }.map { it.getJSONObject("params") }
}
