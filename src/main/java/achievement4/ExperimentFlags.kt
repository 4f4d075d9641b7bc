package achievement4

/**
 * Variant switches of the achievement claim dialogs: the test group of the achievement revision
 * gets the second claim button style.
 */
object ExperimentFlags {
    fun isEnabled(): Boolean = AchievementManager.isTestGroup
}
