/*
 * Holds one process-wide flag that starts false and that enable() switches on.
 */
package app.debug2

object DebugFlags {

    private val TAG = DebugFlags::class.java.canonicalName

    private var enabled: Boolean = false

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
