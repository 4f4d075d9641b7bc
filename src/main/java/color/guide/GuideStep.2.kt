package color.guide

/**
 * STEP_UNKNOWN and STEP_END count as inactive in isStepActive; every other value is an active
 * step.
 */
enum class GuideStep {
    STEP_UNKNOWN,
    STEP_ONE_NUM,
    STEP_ONE_ZOOM,
    STEP_TWO,
    STEP_THREE,
    STEP_END,
    STEP_COLOR_LOADING
}
