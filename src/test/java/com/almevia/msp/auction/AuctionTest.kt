/*
 * Checks how Auction picks a winner among several bidders. Each FixedBidder answers its bid
 * listener at once with a bid or a no-fill error, or it never answers. run returns the winner's
 * name or the error string that the AuctionListener receives. The main looper is moved forward in
 * simulated time so that delayed work posted by the auction can finish.
 */
package com.almevia.msp.auction

import android.os.Looper
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.MSPAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AuctionTest {

    /** Bids ecpm, answers no fill (null), or never answers (silent). */
    private class FixedBidder(override val name: String, private val ecpm: Double?, private val silent: Boolean = false) : Bidder {
        override val bidderPlacementId = "p_$name"

        /**
         * Answers synchronously inside the call; a silent bidder never calls back at all.
         */
        override fun requestBid(adRequest: AdRequest, auctionBidListener: AuctionBidListener, adListener: AdListener) {
            when {
                silent -> {}
                ecpm == null -> auctionBidListener.onError("no fill")
                else -> auctionBidListener.onSuccess(AuctionBid(name, bidderPlacementId, ecpm))
            }
        }
    }

    private val listener = object : AdListener {
        override fun onAdLoaded(placementId: String) {}
        override fun onError(error: String) {}
        override fun onAdImpression(ad: MSPAd) {}
        override fun onAdDismissed(ad: MSPAd) {}
        override fun onAdClicked(ad: MSPAd) {}
    }

    /** The winner's name, or the error. */
    private fun run(vararg bidders: Bidder): String {
        val request = AdRequest.Builder(AdFormat.INTERSTITIAL).setContext(RuntimeEnvironment.getApplication())
            .setPlacement("inter").build()
        // Stays empty if neither auction callback has fired by the time the looper has been idled.
        var result = ""
        Auction(bidders.toList(), request, false, 500).startAuction(object : AuctionListener {
            override fun onSuccess(winningBid: AuctionBid) { result = winningBid.bidderName }
            override fun onError(error: String) { result = error }
        }, listener)
        // Moves the looper clock one second ahead without real waiting, so delayed work the
        // auction posted, such as giving up on a silent bidder, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun highestBidWinsAndNoBidIsNoFill() {
        // A bidder that misses the timeout drops out; the highest of the others wins.
        assertEquals("b", run(FixedBidder("a", 1.0), FixedBidder("b", 2.5), FixedBidder("c", null),
            FixedBidder("d", 9.0, silent = true)))
        // One no-fill and one silent bidder leave no bid at all, so the error text is returned in
        // place of a name.
        assertEquals("No bids received", run(FixedBidder("c", null), FixedBidder("d", 9.0, silent = true)))
    }
}
