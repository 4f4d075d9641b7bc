package helper

/**
 * The hook the home screen calls each time it resumes, for an experiment to act on; no experiment
 * uses it in this build, so it does nothing.
 */
object ExperimentStub {
    fun onHomeResume() {
    }
}
