/*
 * Holds a private mutable count and duration, both starting at zero.
 */
package app.monitor

data class PerfData(
    private var count: Int = 0,

    private var duration: Int = 0
)
