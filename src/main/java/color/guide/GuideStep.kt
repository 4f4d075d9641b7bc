package color.guide

/**
 * STEP_COLOR_LOADING is set while the new-user guide shows, and STEP_UNKNOWN once it fades out.
 * STEP_UNKNOWN and STEP_END count as inactive in isStepActive; every other value is an active
 * step.
 */
enum class GuideStep {
    STEP_UNKNOWN,
    STEP_COLOR_LOADING,
    STEP_ONE_ZOOM,
    STEP_ONE_NUM,
    STEP_TWO,
    STEP_THREE,
    STEP_END,
}
