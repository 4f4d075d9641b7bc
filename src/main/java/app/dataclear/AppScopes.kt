/*
 * Provides shared coroutine scopes: one on the main thread, and two whose contexts pair a new
 * SupervisorJob with the IO or Default dispatcher.
 */
package app.dataclear

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    val appScope = MainScope()

    // The context is built anew, with a fresh job, on every access
    val ioScope = object : CoroutineScope {
        // So cancelling this scope's context cancels no coroutine started earlier.
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob().plus(Dispatchers.IO)
    }

    val computeScope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob().plus(Dispatchers.Default)
    }
}
