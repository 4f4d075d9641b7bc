/*
 * Callback given to the entry interstitial: tracks a resume, allows inter ads, shows tag hints and
 * any pending ad, releases and clears the back ad, plays the enter animation and records the start
 * time.
 */
package beltavo

import analytics.TrackingManager
import app.trace.RecordAction

internal class OnEnterColoringAction(private val fragment: BeltaVoFragment) : ()->Unit {
    override fun invoke() {
        TrackingManager.track(RecordAction.RESUME, "core", "core")

        BeltaVoFragment.setInterAdAllowedOf(fragment, true)
        val imgDetail = BeltaVoFragment.getImgDetailOf(fragment)
        BeltaVoFragment.showTagsHintOf(fragment, imgDetail.operation_tag)
        BeltaVoFragment.showPendingAdOf(fragment)

        BeltaVoFragment.getBackAdOf(fragment)?.release()
        BeltaVoFragment.setBackAd(fragment, null)

        val imgDetail2 = BeltaVoFragment.getImgDetailOf(fragment)
        BeltaVoFragment.playEnterOf(fragment, imgDetail2.operation_tag)
        BeltaVoFragment.setStartTimeOf(fragment, System.currentTimeMillis())
    }
}
