/*
 * Sets CollectViewModel's shared state by hand to one topic with three sub-topics, calls
 * unlockImage twice, and checks the sub-topic types and the counts saved to SharedPrefs.
 */
package di

import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.collect.entity.Topic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Finished pictures unlock the in-progress sub-topic once they reach its count; the surplus carries over. */
@RunWith(RobolectricTestRunner::class)
class CollectUnlockRuleTest {

    /**
     * Only id, count and type matter here; the id fills two slots and every other argument is
     * null.
     */
    private fun sub(id: String, count: Int, type: String) = SubTopic(null, null, id, null, null, null, id, count, null, type)

    @Test
    fun subTopicStaysLockedBelowItsCountAndUnlocksAtIt() {
        // s1 needs 2 pictures and is in progress, while s2 and s3 need 3 each.
        val subs = listOf(sub("s1", 2, "inProgress"), sub("s2", 3, "unlock"), sub("s3", 3, "unlock"))
        val topic = Topic(null, "t1", subs, "t1")
        CollectViewModel.topics = listOf(topic)
        CollectViewModel.currentTopic = topic
        CollectViewModel.currentSubTopic = subs[0]
        CollectViewModel.completeImgCount = 0
        CollectViewModel.lockTopicPos = 1
        CollectViewModel.lockSubTopicPos = 0

        CollectViewModel.unlockImage("gallery_scr")
        assertEquals(listOf("inProgress", "unlock"), subs.take(2).map { it.type })
        // One finished picture so far, still below s1's count of 2.
        assertEquals(1, SharedPrefs.getInt("complete_img_count_key", -1))

        // Three at once: two reach s1's count, one carries over towards s2.
        CollectViewModel.unlockImage("gallery_scr", 2)
        // The total is 0 + 1 + 2 = 3, and s1 takes 2 of them. s1 turns normal and s2 moves to
        // inProgress. The saved position becomes 1, the carried count becomes the surplus 1, and
        // the lock count becomes s2's 3.
        assertEquals(listOf("normal", "inProgress", "unlock"), subs.map { it.type })
        assertEquals(1, SharedPrefs.getInt("lock_sub_topic_pos_key", -1))
        assertEquals(1, SharedPrefs.getInt("complete_img_count_key", -1))
        assertEquals(3, SharedPrefs.getInt("sub_topic_lock_count_key", -1))
    }
}
