/*
 * Starts a local HTTP server that answers every request with status 500, points the app's server
 * property at it and launches HomeActivity. The test then reads the library's tab list and counts
 * the requests the failing server received.
 */
package com.minovex.bussiness

import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.library.ui.LibraryTabItem
import com.minovex.bussiness.library.ui.TabRecyclerView
import com.sun.net.httpserver.HttpServer
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The content server answers errors: NetService's callers take their failure path, the library falls back on its bundled categories. */
@RunWith(RobolectricTestRunner::class)
class NetServiceErrorTest {

    @Test
    fun serverErrorLeavesTheLibraryOnItsBundledCategories() {
        Host.setUp()
        ContentServer.start()
        val answered = AtomicInteger()
        // Port 0 lets the system choose a free port, which is read back from address.port; a
        // length of -1 sends the headers with no body.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { answered.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        System.setProperty("paintapp.server", "http://127.0.0.1:${failing.address.port}")
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            fun tabs() = home.findViewById<TabRecyclerView>(R.id.tab_recycler)?.adapter as ItemAdapter<*>?
            HomeScreen.idleUntil("the library shows its tabs") { (tabs()?.itemCount ?: 0) > 0 }

            val names = (0 until tabs()!!.itemCount).map { (tabs()!!.getItem(it) as LibraryTabItem).getData() }
            assertEquals(listOf("All"), names)
            // Shows that the fallback came after real failed requests, not after no request at
            // all.
            assertTrue(answered.get() > 0)
        } finally {
            failing.stop(0)
        }
    }
}
