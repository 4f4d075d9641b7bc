/*
 * Classifies a hardness-level string. A null or empty input yields false from both checks.
 */
package beltavo

object HardLevelChecker {
    fun isSuperHard(hardLevel: String?): Boolean {
        if (hardLevel == null || hardLevel == "") {
            return false
        }
        return hardLevel == "SUPER_HARD"
    }

    /**
     * SUPER_HARD also counts as hard here.
     */
    fun isHardOrSuperHard(hardLevel: String?): Boolean {
        if (hardLevel == null || hardLevel == "") {
            return false
        }
        return hardLevel == "HARD" || hardLevel == "SUPER_HARD"
    }
}
