/*
 * Each call builds a new PlayTimeTracker bound to the main handler.
 */
package beltavo

import anim.mainHandler

internal object ProviderFactory : () -> PlayTimeTracker {
    override fun invoke(): PlayTimeTracker {
        return PlayTimeTracker(mainHandler)
    }
}
