package com.minovex.bussiness.collect.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.preview.finish.FinishPage
import contentserver.ContentServer
import di.CollectViewModel
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CollectScreenTest {

    @Before
    fun newProcess() {
        SharedPrefs.putBoolean("pre_privacy_show", true) // privacy accepted at an earlier start
        CollectViewModel.currentSubTopic = null // a new process knows no sub-topic yet
    }

    @Test
    fun theLibrarySceneIconOpensTheCollectionsWithTheirLocks() {
        val home = HomeScreen.start()
        home.findViewById<View>(R.id.scene)!!.performClick()
        val topics = listedTopics(home)
        assertEquals(listOf("t1", "t2"), topics.map { it.data.id })
        // Before any picture is finished the app's own lotus topic (a LocalTopicItem, position 0)
        // is open, the first server topic's first sub-topic is being unlocked and the rest stay locked.
        assertEquals(listOf("inProgress", "unlock", "unlock"), topics[0].data.sub_topics!!.map { it.type })
        assertEquals(listOf("unlock", "unlock", "unlock"), topics[1].data.sub_topics!!.map { it.type })
        // A tap on the cell being unlocked and on a locked one reaches each: both report the scene click.
        HomeScreen.layOut(home)
        HomeScreen.tap(home, subTopicCell(home, "s1")!!)
        HomeScreen.tap(home, subTopicCell(home, "s2")!!)
        assertEquals(listOf(true, true), listOf("s1", "s2").map { SharedPrefs.getBoolean(it, false) })
    }

    @Test
    fun aPictureFinishedHereUnlocksTheSubTopicItCounts() {
        val home = HomeScreen.start()
        HomeScreen.idleUntil("the collections' state is read at start") { CollectViewModel.currentSubTopic?.id == "s1" }
        // BeltaVoFragment.showFinishResult's call once the last region of a picture is filled
        val detail = ImgDetailEntity("p1001", "line", "size", "color", 0L, 0L, "", progress = 100f, categories = listOf("animal"))
        FinishPage.show(home, detail, ImageEventEntity("p1001"), intArrayOf(0, 0, 400, 400), intArrayOf(120, 40, 400), intArrayOf(80, 40, 480))
        // s1 needs one picture: it opens and the next one is being unlocked.
        home.findViewById<View>(R.id.scene)!!.performClick()
        HomeScreen.idleUntil("s1 is open") { listedTopics(home)[0].data.sub_topics!!.map { it.type } == listOf("normal", "inProgress", "unlock") }
        // The open scene shows its title under its picture.
        HomeScreen.layOut(home)
        val title = subTopicCell(home, "s1")!!.findViewById<TextView>(R.id.tv_sub_topic_title)!!
        assertEquals("Pets", title.text.toString())
        assertTrue(title.isShown && title.height > 0)
    }

    @Test
    fun offlineWithNoTopicsTheCollectionsOfferARetryThatListsThemOnceTheyCome() {
        // The topic list cannot be had: the stand-in answers it with a failure, as with no network.
        val server = ContentServer.start()
        server.route("GET", "/paintapp/v1/collection/topic") { ContentServer.Reply.error(503, "offline") }
        val routes = ReflectionHelpers.getField<MutableList<Any>>(server, "routes")
        val offline = routes.removeAt(routes.size - 1).also { routes.add(0, it) }
        try {
            val home = HomeScreen.start()
            assertFalse("the device has no network", NetworkUtils.isNetworkAvailable(home))
            home.findViewById<View>(R.id.scene)!!.performClick()
            var retry: View? = null
            HomeScreen.idleUntil("the page shows the failure state with its retry button") {
                val page = home.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().firstOrNull()
                retry = page?.view?.findViewById<View>(R.id.loadStatus)?.findViewById(R.id.error_action)
                retry?.isShown == true
            }
            // The topics can be had again: the retry lists them.
            routes.remove(offline)
            retry!!.performClick()
            assertEquals(listOf("t1", "t2"), listedTopics(home).map { it.data.id })
        } finally {
            routes.remove(offline)
        }
    }
}

/** Waits for the collections page and gives the topics its list shows. */
internal fun listedTopics(home: HomeActivity): List<TopicItem> {
    var topics = emptyList<TopicItem>()
    HomeScreen.idleUntil("the topics are listed") {
        val page = home.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().firstOrNull()
        val list = HomeScreen.find(page?.view, RecyclerView::class.java)
        topics = (list?.adapter as? ItemAdapter<*>)?.items.orEmpty().filterIsInstance<TopicItem>()
        topics.isNotEmpty()
    }
    return topics
}

/** The cell of sub-topic [id] on the collections page, once its topic's row is on screen. */
internal fun subTopicCell(home: HomeActivity, id: String): View? {
    val page = home.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().firstOrNull()
    val rows = HomeScreen.find(page?.view, RecyclerView::class.java)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    return rows.orEmpty().flatMap { HomeScreen.findAll(it, RecyclerView::class.java) }.firstNotNullOfOrNull { list ->
        val position = (list.adapter as? ItemAdapter<*>)?.items.orEmpty().indexOfFirst { it is SubTopicAdapter<*> && it.getSubTopic().id == id }
        if (position < 0) null else list.findViewHolderForAdapterPosition(position)?.itemView
    }
}
