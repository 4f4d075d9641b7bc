package com.drarania.luid

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LUIDGeneratorTest {
    private fun generator() = LUIDGenerator.Builder().setContext(RuntimeEnvironment.getApplication())
        .setPackageName("happy.paint.coloring.color.number").setUuid("uuid-1").build()

    @Test
    fun luidIsMadeByTheServerOnceAndKept() {
        var requests = 0
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/luid") { exchange ->
            requests++
            val body = """{"code": 0, "data": {"luid": "L-42"}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("luid.server", "http://127.0.0.1:${server.address.port}")
        try {
            assertEquals("L-42", generator().generator())
        } finally {
            System.clearProperty("luid.server")
            server.stop(0)
        }
        // Kept: a later start gets the same id without asking the server.
        assertEquals("L-42", generator().generator())
        assertEquals(1, requests)
    }

    @Test
    fun noLuidWhileTheServerCannotBeReached() {
        System.setProperty("luid.server", "http://127.0.0.1:1")
        try {
            assertNull(generator().generator())
        } finally {
            System.clearProperty("luid.server")
        }
    }
}
