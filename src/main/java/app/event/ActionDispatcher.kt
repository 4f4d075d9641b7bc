/*
 * Broadcasts actions to a set of callbacks; adding a callback twice keeps a single entry.
 */
package app.event

object ActionDispatcher {
    private val callbacks by lazy { hashSetOf<ActionCallback>() }

    fun addCallback(callback: ActionCallback) {
        callbacks.add(callback)
    }

    // Failures thrown by callbacks are swallowed.
    fun dispatch(action: Int, vararg params: Any?) {
        // Iterating a copy permits removal during dispatch; a throw skips the later callbacks.
        kotlin.runCatching { callbacks.toList().forEach { it.onEvent(action, *params) } }
    }

    fun removeCallback(callback: ActionCallback) {
        callbacks.remove(callback)
    }
}
