/*
 * Holds one process-wide millisecond offset, which reset sets back to zero.
 */
package app.clock

class ClockOffset {
    companion object {
        private var offsetMillis = 0L

        fun reset() {
            applyOffset(0)
        }

        fun applyOffset(offset: Long) {
            offsetMillis = offset
        }
    }
}
