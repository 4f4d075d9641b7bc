package event

import app.analytics.BtnClickEvent
import cache.CommitManager
import com.drarania.learningsanalyze.repository.database.Database
import device.DeviceUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tracker.TrackerConfig
import upload.TaskExecutor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventPipelineTest {

    @Before
    fun initTracker() {
        if (!initialized) {
            DeviceUtils.init(TrackerConfig.Builder(RuntimeEnvironment.getApplication()).setProductionId("test").build())
            initialized = true
        }
        drain()
    }

    /** Runs on the tracker's task thread after everything posted so far; repeated for chained posts. */
    private fun <T> onTracker(block: () -> T): T {
        var result: T? = null
        repeat(3) {
            val latch = CountDownLatch(1)
            TaskExecutor.getInstance().post { result = block(); latch.countDown() }
            assertTrue(latch.await(10, TimeUnit.SECONDS))
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun drain() = onTracker { }

    @Test
    fun eventSentByScreenIsStoredUnderCurrentCommit() {
        val commitId = CommitManager.getInstance().currentCommitId
        val event = BtnClickEvent().setBtnName("continue").setSource("preview_dlg")
        event.send()

        val stored = onTracker { Database.getInstance().eventDao().getEventsByCommitId(commitId) }
        val json = JSONObject(stored.last().data)
        assertEquals("btn_click", json.getString("event"))
        assertEquals("continue", json.getJSONObject("params").getString("btn_name"))
        assertTrue(event.sent)
    }

    @Test
    fun fullBatchIsSentAndKeptWhenTheServerCannotBeReached() {
        val commitId = CommitManager.getInstance().currentCommitId
        val dao = Database.getInstance().eventDao()
        repeat(10 - onTracker { dao.countEvents(commitId) }) { BtnClickEvent().setBtnName("b$it").send() }
        drain()

        // The batch was taken for upload: new events now go to the next commit...
        assertTrue(CommitManager.getInstance().currentCommitId > commitId)
        // ...and with no answer from the event server its rows stay for a later try.
        assertEquals(10, onTracker { dao.countEvents(commitId) })
    }

    companion object {
        private var initialized = false
    }
}
