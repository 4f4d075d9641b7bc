/*
 * Runs the analytics tracker end to end against a local HTTP server. Button-click events are
 * stored per commit in the tracker's database, flushes upload a commit as one batch, and the
 * server's status decides whether its rows are removed. Every read and wait goes through
 * onTracker, which queues work on the TaskExecutor thread, so it sees what was posted before it.
 * The tracker is set up only while the companion flag is false and is drained before each test.
 */
package event

import android.util.Base64
import app.analytics.BtnClickEvent
import cache.CommitManager
import cache.EventCache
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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventPipelineTest {

    @Before
    fun initTracker() {
        // DeviceUtils.init runs only while the flag is false, so later tests reuse the tracker the
        // first one set up.
        if (!initialized) {
            DeviceUtils.init(TrackerConfig.Builder(RuntimeEnvironment.getApplication()).setProductionId("test").build())
            initialized = true
        }
        drain()
    }

    /** Runs on the tracker's task thread after everything posted so far; repeated for chained posts. */
    private fun <T> onTracker(block: () -> T): T {
        var result: T? = null
        // Posts three times in a row so that work a task posts while running is also waited for,
        // and keeps the last round's result. The block therefore runs three times and should only
        // read.
        repeat(3) {
            val latch = CountDownLatch(1)
            TaskExecutor.getInstance().post { result = block(); latch.countDown() }
            // Fails after 10 seconds if the tracker thread never reaches the task.
            assertTrue(latch.await(10, TimeUnit.SECONDS))
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun drain() = onTracker { }

    /** Runs [block] with the tracker's uploads going to a local server that answers [status]; returns the bodies it got. */
    private fun withEventServer(status: Int, block: () -> Unit): List<JSONObject> {
        val bodies = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/event") { exchange ->
            bodies.add(exchange.requestBody.readBytes().decodeToString())
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        // Uploads reach this server through the analytics.server property, which is cleared in
        // finally so no later test posts here.
        System.setProperty("analytics.server", "http://127.0.0.1:${server.address.port}")
        try {
            block()
        } finally {
            System.clearProperty("analytics.server")
            server.stop(0)
        }
        // Each body is Base64 text of a gzip stream holding one JSON object; both layers are
        // undone here.
        return bodies.map { JSONObject(GZIPInputStream(Base64.decode(it, Base64.DEFAULT).inputStream()).readBytes().decodeToString()) }
    }

    /** Fills the current commit to a batch; each flush then sends the oldest waiting commit, so earlier ones go first. */
    private fun sendBatch(name: String): Long {
        val commitId = CommitManager.getInstance().currentCommitId
        val dao = Database.getInstance().eventDao()
        // Tops the current commit up to 10 events: with 3 already stored, 7 clicks named name0 to
        // name6 are sent. With 10 or more stored, none are sent.
        repeat(10 - onTracker { dao.countEvents(commitId) }) { BtnClickEvent().setBtnName("$name$it").send() }
        // Three flushes send up to three waiting commits, oldest first, so this commit goes out
        // even behind two older ones.
        repeat(3) { EventCache.getInstance().flush() }
        drain()
        return commitId
    }

    @Test
    fun fullBatchIsUploadedTogetherAndDeletedWhenTheServerTakesIt() {
        var commitId = 0L
        val batches = withEventServer(200) { commitId = sendBatch("s") }

        // A 200 answer removes every row of the commit.
        assertEquals(0, onTracker { Database.getInstance().eventDao().countEvents(commitId) })
        // Picks the body holding this test's first click, s0, since other commits may be uploaded
        // in the same run.
        val batch = batches.single { it.getJSONArray("events").toString().contains("\"s0\"") }
        assertEquals(10, batch.getJSONArray("events").length())
        assertEquals("btn_click", batch.getJSONArray("events").getJSONObject(0).getString("event"))
    }

    @Test
    fun batchStaysStoredWhenTheServerRefusesIt() {
        var commitId = 0L
        val batches = withEventServer(500) { commitId = sendBatch("f") }

        assertTrue(batches.isNotEmpty())
        // A 500 answer leaves all 10 rows of the commit stored.
        assertEquals(10, onTracker { Database.getInstance().eventDao().countEvents(commitId) })
    }

    companion object {
        private var initialized = false
    }
}
