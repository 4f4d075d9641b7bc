package paint.setting

/**
 * Coloring settings shared by every coloring view of the process.
 */
object GlobalConfig {

    /** Whether coloring is paused, as the last config handed to a coloring view said. */
    @Volatile
    var paused = false
        private set

    fun update(paused: Boolean) {
        this.paused = paused
    }
}
