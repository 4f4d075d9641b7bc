package com.minovex.bussiness.collect.ui

import androidx.recyclerview.widget.RecyclerView
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectScreenTest {

    @Test
    fun collectionsListTheServersTopicsWithTheirLocks() {
        val home = HomeScreen.start()
        val gallery = HomeScreen.openGallery(home)
        // CollectFragment.launch has no caller in the app: it is opened here as its launch helper does.
        CollectFragment.launch(gallery)
        val topics = listedTopics(home)
        assertEquals(listOf("t1", "t2"), topics.map { it.data.id })
        // Before any picture is finished the app's own lotus topic (a LocalTopicItem, position 0)
        // is open, the first server topic's first sub-topic is being unlocked and the rest stay locked.
        assertEquals(listOf("inProgress", "unlock", "unlock"), topics[0].data.sub_topics!!.map { it.type })
        assertEquals(listOf("unlock", "unlock", "unlock"), topics[1].data.sub_topics!!.map { it.type })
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
