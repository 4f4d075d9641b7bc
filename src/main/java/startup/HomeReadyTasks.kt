package startup

import ads3.AdManager
import app.obsavik.LaunchTracker

/**
 * What waits for home: HomeActivity calls these once the library has shown its first content.
 */
object HomeReadyTasks {

    fun onHomeReady() {
        LaunchTracker.onMainFirstPicShown()
    }

    fun afterHomeReady() {
        LaunchTracker.onMainShown()
        // Ads load once home is ready and the ad SDK has started (AdManager waits for both).
        AdManager.setHomeReady(true)
        AdManager.requestAllAd()
    }
}
