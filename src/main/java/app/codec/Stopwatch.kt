/*
 * Measures wall-clock time across pauses: startMillis is zero while stopped, and each finished run
 * span is added to accumulatedMillis.
 */
package app.codec

class Stopwatch {
    private var startMillis = 0L
    private var accumulatedMillis = 0L

    fun getElapsedMillis(): Long {

        return if (startMillis != 0L) {
            accumulatedMillis + (System.currentTimeMillis() - startMillis)
        } else
            accumulatedMillis
    }

    fun pause() {
        if (startMillis != 0L) {
            accumulatedMillis += System.currentTimeMillis() - startMillis
            startMillis = 0
        }
    }

    /**
     * Discards earlier accumulated time and starts counting from now.
     */
    fun start(): Stopwatch {
        startMillis = System.currentTimeMillis()
        accumulatedMillis = 0
        return this
    }

    /**
     * Does nothing while already running, so the current span keeps its start.
     */
    fun resume() {
        if (startMillis == 0L) {
            startMillis = System.currentTimeMillis()
        }
    }
}
