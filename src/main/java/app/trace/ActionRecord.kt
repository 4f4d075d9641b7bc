/*
 * Holds one running timed action. startTime marks the current running stretch, and costTime adds
 * up elapsed milliseconds across pause and resume; it stays at -1 until time is first added.
 */
package app.trace

/**
 * 进行中的动作实体对象
 */
data class ActionRecord constructor(
        val scene: String,
        val subScene: String?,
        val action: RecordAction,
        private var startTime: Long) {

    private var costTime: Long = -1L

    private var paused: Boolean = false

    fun getStartTime(): Long {
        return startTime
    }

    fun getCostTime(): Long {
        return costTime
    }

    fun addElapsed() {
        if (paused) return
        // Replaces the -1 marker with 0 before adding. Example: start at 1000, pause at 1500 gives
        // 500; resume at 2000, then finish at 2300 gives 800.
        costTime = if (costTime <= 0L) 0L else costTime
        costTime += System.currentTimeMillis() - startTime
    }

    fun pause() {
        addElapsed()
        paused = true
    }

    fun resume() {
        paused = false
        startTime = System.currentTimeMillis()
    }

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    override fun toString(): String {
        return "RecordActionData(scene=$scene, subScene=$subScene, action=$action, startTime=$startTime)"
    }
}
