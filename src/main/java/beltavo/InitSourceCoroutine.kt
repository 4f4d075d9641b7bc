/*
 * Loads the image's event record on the IO dispatcher, stores it on the fragment and its stats
 * tracker, then creates the entry interstitial and waits for the guide.
 */
package beltavo

import ads4.InterstitialAd
import analytics.TrackingManager
import app.trace.RecordAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

internal class InitSourceCoroutine(private val fragment: BeltaVoFragment) {
    suspend fun run() {
        val imageEvent = withContext(Dispatchers.IO) {
            LoadImageEventCoroutine(fragment).run()
        }
        BeltaVoFragment.setEventEntity(fragment, imageEvent)
        BeltaVoFragment.getStatsTrackerOf(fragment).setImageEvent(BeltaVoFragment.getEventEntityOf(fragment))

        AppLogger.error("imageLoaded-initSource", "hiddenLoading")
        TrackingManager.track(RecordAction.SUCCESS, "core_create", "core_create")
        // The ad must exist before awaitGuide, because GuideCallback reads it back through
        // getBackAdOf to decide whether entry pauses.
        BeltaVoFragment.setBackAd(fragment, InterstitialAd("inter01", "enter_coloring_page", OnEnterColoringAction(fragment)))
        BeltaVoFragment.getDataManagerOf(fragment).awaitGuide(GuideCallback(fragment))
    }
}
