package common

import app.altevel.loadDensity

/**
 * The splash's first launch step (on the IO thread): the base values every later step and screen
 * reads, here the dp scale that app.altevel's px conversions use.
 */
object AppInitializer {
    fun initBase() {
        loadDensity()
    }
}
