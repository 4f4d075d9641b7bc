package com.minovex.journeymap.replay

import android.os.Looper
import com.google.gson.JsonObject
import com.minovex.journeymap.replay.view.CommonImagesRecyclerView
import com.minovex.network.NetworkManager
import contentserver.ContentServer
import contentserver.JourneyMaps
import happy.paint.coloring.color.number.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The replay tool (opened from the debug page) lists the paints the journey-map server holds records of. */
@RunWith(RobolectricTestRunner::class)
class BehaviorViewActivityTest {

    @Test
    fun recordedPaintsAreListed() {
        // The start (SplashView) points the network layer at the server; this page is opened on its own here.
        NetworkManager.init(ContentServer.start().baseUrl(), null)
        JourneyMaps.RECORDS.clear()
        JourneyMaps.RECORDS.add(JsonObject().apply {
            addProperty("id", "r1"); addProperty("paint_id", "p1001"); addProperty("luid", "luid-1")
            addProperty("platform", "android"); addProperty("device", "Phone")
        })

        val page = Robolectric.buildActivity(BehaviorViewActivity::class.java).setup().get()
        val list = page.findViewById<CommonImagesRecyclerView>(R.id.paint_rv)!!
        val end = System.currentTimeMillis() + 10_000
        while (list.itemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(list.itemCount() > 0)
    }
}
