/*
 * Process-wide debug switch; false at each process start until DebugDialogFragment sets it.
 */
package app.debug3

class StartDebugFlags {
    companion object {
        @JvmField
        var debugEnabled = false
    }
}
