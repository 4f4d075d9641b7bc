/*
 * Waits delayMillis, then clears the controller's transforming flag if a controller exists.
 */
package beltavo

import kotlinx.coroutines.delay

class ScreenRotateDelayCoroutine(
    private val delayMillis: Long,
    private val fragment: BeltaVoFragment
) {
    suspend fun run() {
        delay(delayMillis)
        BeltaVoFragment.getControllerOf(fragment)?.setTransforming(false)
    }
}
