package abtest

import android.app.Application
import android.os.Looper
import com.drarania.abcenter.util.AbCenterSharedUtil
import com.drarania.abcenter.util.AbCenterUtil
import com.minovex.abtest.AbTestManager
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbTestStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The A/B server's answer: one experiment splitting color_zoom between a and b. */
    private val serverAnswer = """{"data": {"v6": {"version_code": 3,
        "layer_list": [{"id": "l1", "flow_domain_id": "fd", "layer_bucket_list": ["zoom"]}],
        "exp_list": [{"id": "e1", "exp_tag": "zoom", "exp_tag_time": "app_start", "exp_bucket_list": ["za", "zb"],
          "group_list": [{"group_tag": "za", "group_index": 0, "group_data": {"color_zoom": "a"}},
                         {"group_tag": "zb", "group_index": 1, "group_data": {"color_zoom": "b"}}]}]}}}"""

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(what, condition())
    }

    @Test
    fun flagsComeFromTheLocalConfigThenFromTheServer() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var query = ""
        server.createContext("/pm/abtest/v6/production/test/params") { exchange ->
            query = exchange.requestURI.query
            val body = serverAnswer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("abservice.server", "http://127.0.0.1:${server.address.port}")
        AbCenterUtil.setGroupId(app, "user-1")
        try {
            var ready = false
            AbTestClient.init2(app, AbConfigBuilder().setDefaultConfigFile("config/abtest_config.json")
                .setLocalConfigFile("abtest/zc_adr_local_config.json").setProductionId("test").setOnline(true).build(),
                object : AbTestClient.InitListener {
                    override fun onInitialized() { ready = true }
                    override fun onListUpdated() {}
                })
            waitUntil("A/B start finished") { ready }

            // Keys no experiment sets take the local config's defaults; unknown keys are empty.
            assertEquals("500", AbTestClient.getConfigValue("longpress_time"))
            assertEquals(500, AbTestClient.getInt("longpress_time"))
            assertEquals("", AbTestClient.getConfigValue("no_such_key"))
            assertFalse(AbTestClient.containsKey("no_such_key"))

            // The server's experiment then gives this user one of its groups, and is kept for the next start.
            waitUntil("server config applied") { AbTestManager.getInstance().getString("color_zoom") != null }
            val zoom = AbTestClient.getConfigValue("color_zoom")
            assertTrue(zoom, zoom == "a" || zoom == "b")
            assertTrue(query, query.contains("groupId=user-1"))
            assertTrue(AbCenterSharedUtil.getStringValue(app, "abtest-remote-config")!!.contains("color_zoom"))
        } finally {
            System.clearProperty("abservice.server")
            server.stop(0)
        }
    }
}
