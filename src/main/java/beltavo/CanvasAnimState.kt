package beltavo

import android.util.SparseBooleanArray

/**
 * Flags of the canvas animations that are running, keyed by animation kind (1: the reset pulse).
 */
object CanvasAnimState {
    private val states = SparseBooleanArray()

    fun set(kind: Int, running: Boolean) {
        states.put(kind, running)
    }
}
