package abtest

import android.app.Application
import android.os.Looper
import com.drarania.abcenter.util.AbCenterSharedUtil
import com.drarania.abcenter.util.AbCenterUtil
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbTestStartTest {
    private val app: Application = RuntimeEnvironment.getApplication()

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
        ContentServer.start()
        AbCenterUtil.setGroupId(app, "user-1")
        var ready = false
        AbTestClient.init2(app, AbConfigBuilder().setDefaultConfigFile("config/abtest_config.json")
            .setLocalConfigFile("abtest/zc_adr_local_config.json").setProductionId("YOUR_AB_TEST_PRODUCT_ID").setOnline(true).build(),
            object : AbTestClient.InitListener {
                override fun onInitialized() { ready = true }
                override fun onListUpdated() {}
            })
        waitUntil("A/B start finished") { ready }

        // Keys no experiment sets take the local config's defaults; unknown keys are empty.
        assertEquals("19", AbTestClient.getConfigValue("color_playing_page_number"))
        assertEquals(19, AbTestClient.getInt("color_playing_page_number"))
        assertEquals("", AbTestClient.getConfigValue("no_such_key"))
        assertFalse(AbTestClient.containsKey("no_such_key"))

        // The stand-in's experiment then gives this user one of its groups, and is kept for the next start.
        waitUntil("server config applied") {
            AbCenterSharedUtil.getStringValue(app, "abtest-remote-config")?.contains("exp_longpress") == true
        }
        val longPress = AbTestClient.getConfigValue("longpress_time")
        assertTrue(longPress, longPress == "500" || longPress == "400")
    }
}
