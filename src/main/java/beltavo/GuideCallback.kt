/*
 * Chooses, once the guide step reports, between pausing entry for the back interstitial and
 * playing the enter animation directly.
 */
package beltavo

import analytics.TrackingManager
import app.trace.RecordAction
import color.guide.GuideShowListener
import com.minovex.bussiness.setting.SettingsPrefs

class GuideCallback(private val fragment: BeltaVoFragment) : GuideShowListener {

    override fun onGuideShown(hasShowGuide: Boolean) {
        val isFreeze = if (hasShowGuide) {
            false
        } else {
            // The ad is tried only when no guide was shown; a null ad or a false showIfAllowed
            // result both mean no pause.
            BeltaVoFragment.getBackAdOf(fragment)?.showIfAllowed("enter") == true
        }

        if (isFreeze) {
            // On pause, tracking records it, the hint is marked removed if auto switch color is
            // on, and showInterAdOf gets true.
            TrackingManager.track(RecordAction.PAUSE, "core", "core")

            if (SettingsPrefs.isAutoSwitchColor) {
                fragment.hintController?.markRemoved()
            }

            BeltaVoFragment.showInterAdOf(fragment, true)
        } else {
            val imgDetail = BeltaVoFragment.getImgDetailOf(fragment)
            BeltaVoFragment.playEnterOf(fragment, imgDetail.operation_tag)
        }
    }
}
