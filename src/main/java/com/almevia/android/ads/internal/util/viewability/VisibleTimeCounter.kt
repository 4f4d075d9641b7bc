/*
 * Tracks, for each visibility threshold percent, the longest unbroken span during which the
 * reported visible percent stayed at or above that threshold. Callers feed samples through update,
 * which starts a span per threshold in startedTimes and raises the best duration in visibleTimes.
 * getVisibleTime reads the best duration, and reset clears both arrays. A start time of 0 means no
 * span is running, so timestamps passed to update must be positive.
 */
package com.almevia.android.ads.internal.util.viewability

internal class VisibleTimeCounter(vararg thresholds: Int) {

    private val thresholds = thresholds.toList()
    private val visibleTimes = LongArray(thresholds.size)
    private val startedTimes = LongArray(thresholds.size)

    /**
     * Only ever raises the stored value and returns true when it did; an out-of-range index is
     * ignored and returns false.
     */
    private fun compareAndSetMaxValue(array: LongArray, index: Int, newValue: Long): Boolean {
        if (index < 0 || index >= array.size) {
            return false
        }
        if (newValue > array[index]) {
            array[index] = newValue
            return true
        }
        return false
    }

    /**
     * A threshold that was not given to the constructor reads as 0; with duplicate thresholds the
     * first matching slot is read.
     */
    fun getVisibleTime(threshold: Int): Long {
        val index = thresholds.indexOf(threshold)
        return if (index >= 0) {
            visibleTimes[index]
        } else {
            0L
        }
    }

    fun reset() {
        visibleTimes.fill(0)
        startedTimes.fill(0)
    }

    /**
     * @return true if visible time updated
     */
    fun update(percent: Int, updatedAt: Long = System.currentTimeMillis()): Boolean {
        // Example with thresholds 50 and 100: update(60, 1000) starts the 50 span and returns
        // false; update(60, 3000) records 2000; update(40, 4000) records 3000 and ends the span.
        var hasUpdates = false
        thresholds.forEachIndexed { index, threshold ->
            if (percent < threshold) {
                // invisible now
                if (startedTimes[index] > 0) {
                    // visible previously
                    // update max visible time
                    hasUpdates =
                        hasUpdates or compareAndSetMaxValue(
                            visibleTimes,
                            index,
                            updatedAt - startedTimes[index],
                        )
                    // Clearing the start makes the next sample at or above the threshold begin a
                    // fresh span rather than extend the old one.
                    startedTimes[index] = 0L
                }
            } else {
                // visible now
                if (startedTimes[index] > 0) {
                    // update max visible time
                    hasUpdates =
                        hasUpdates or compareAndSetMaxValue(
                            visibleTimes,
                            index,
                            updatedAt - startedTimes[index],
                        )
                } else {
                    // new visible percent
                    // update the beginning of the percent
                    startedTimes[index] = updatedAt
                }
            }
        }
        return hasUpdates
    }
}
