/*
 * Runs the rotate delay step inside the given coroutine context, so both the wait and the flag
 * reset use it.
 */
package beltavo

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ScreenRotateCoroutine(
    private val context: CoroutineContext,
    private val delayMillis: Long,
    private val fragment: BeltaVoFragment
) {
    suspend fun run() {
        withContext(context) {
            ScreenRotateDelayCoroutine(delayMillis, fragment).run()
        }
    }
}
