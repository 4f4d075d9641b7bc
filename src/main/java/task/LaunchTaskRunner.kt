package task

/**
 * Runs the splash's launch steps once the A/B config is ready, on the caller's thread.
 */
class LaunchTaskRunner private constructor() {

    companion object {
        private val instance = LaunchTaskRunner()

        fun getInstance(): LaunchTaskRunner = instance
    }

    fun execute(task: () -> Unit) {
        task()
    }
}
