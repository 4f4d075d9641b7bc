package com.drarania.luid

import android.app.Application
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    fun luidIsMadeByTheServerOnceAndKept() {
        ContentServer.start()
        val luid = generator().generator()
        assertNotNull(luid)
        // Kept: a later start gets the same id, where the server would make a new one.
        assertEquals(luid, generator().generator())
    }

    @Test
    fun noLuidWhileTheServerCannotBeReached() {
        val server = System.getProperty("luid.server")
        System.setProperty("luid.server", "https://127.0.0.1:1")
        try {
            assertNull(generator().generator())
        } finally {
            if (server == null) System.clearProperty("luid.server") else System.setProperty("luid.server", server)
        }
    }
}
