/*
 * Checks that LUIDGenerator returns null when its server cannot be reached. The luid.server system
 * property points at port 1 on the loopback address for the duration of the call.
 */
package com.drarania.luid

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LUIDGeneratorTest {
    private fun generator() = LUIDGenerator.Builder().setContext(RuntimeEnvironment.getApplication())
        .setPackageName("happy.paint.coloring.color.number").setUuid("uuid-1").build()

    @Test
    fun noLuidWhileTheServerCannotBeReached() {
        val server = System.getProperty("luid.server")
        System.setProperty("luid.server", "https://127.0.0.1:1")
        try {
            assertNull(generator().generator())
        } finally {
            // Puts back the earlier value, or clears the property if there was none, so later
            // tests in the same JVM see it unchanged.
            if (server == null) System.clearProperty("luid.server") else System.setProperty("luid.server", server)
        }
    }
}
