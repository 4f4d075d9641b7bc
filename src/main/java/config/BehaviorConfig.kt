package config

/**
 * Journey-map recording settings handed to JourneyMap.init: the user whose paints are recorded, the
 * device kind sent with each record ("Phone" or "Tablet"), whether recording is forced on, and when
 * a recorder writes its buffered actions out.
 */
class BehaviorConfig(
    val userId: String,
    private val device: String,
    val forceHit: Boolean = false,
    private val uploadIntervalMillis: Long = 30_000L,
    private val uploadCount: Int = 50
) {
    fun extra(): String = device

    fun isUploadIntervalReached(lastFlushTime: Long): Boolean =
        System.currentTimeMillis() - lastFlushTime >= uploadIntervalMillis

    fun isUploadCountReached(actionCount: Int): Boolean = actionCount >= uploadCount
}
