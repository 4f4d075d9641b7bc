package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide scope for work that outlives any screen. It runs on the main thread unless a
 * dispatcher is given, and one failed job does not cancel the others.
 */
object CoroutineScopes {
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun appScope(): CoroutineScope = appScope
}
