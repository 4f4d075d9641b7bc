package startup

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
    }
}
