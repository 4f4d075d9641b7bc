/*
 * Adds up cost time and success and failure counts for one scene, or for one scene with a
 * subScene. SceneTracker creates it on the first START, SUCCESS or FAIL, and reports it only once
 * it is finished.
 */
package app.trace

/**
 * 某一批动作的集合
 */
data class SceneRecord constructor(
        var costTime: Long = 0L,
        var startCount: Int = 0,
        var succeedCount: Int = 0,
        var failedCount: Int = 0,
        var cancelCount: Int = 0,
        val scene: String? = null,
        val subScene: String? = null) {

    fun addCostTime(time: Long) {
        costTime += time
    }

    private fun getFinishedCount(): Int {
        return succeedCount + failedCount
    }

    /**
     * True once at least one success or failure has been counted; starts and cancels never finish
     * a scene.
     */
    fun isFinished(): Boolean {
        return getFinishedCount() > 0
    }

    fun addFailed() {
        failedCount += 1
    }

    fun addSucceed() {
        succeedCount += 1
    }

    /**
     * Narrowing to Int wraps if the summed milliseconds exceed the Int range.
     */
    fun getCostTimeAsInt(): Int {
        return costTime.toInt()
    }

    override fun toString(): String {
        return "RecordSceneData(costTime=$costTime, startCount=$startCount, succeedCount=$succeedCount, failedCount=$failedCount, cancelCount=$cancelCount, scene=$scene, subScene=$subScene)"
    }
}
