/*
 * Picks how many weeks the relaxed weekly achievement uses. Players who have completed it at least
 * once keep the count that saveRelaxWeekCount stored, defaulting to 3 if none was stored. Everyone
 * else gets the count for their ach_revise experiment variant.
 */
package achievement2

import app.abtest2.AbTestHelper
import app.achievement.AchievementCompatItem
import achievement4.AchievementManager
import com.minovex.base.baseutils.SharedPrefs
import logging.AppLogger

object AchAbUtil {

    private const val RELAX_WEEK_COUNT_RECORD_KEY = "relax_week_count_record_key"

    /**
     * Variant d gives 4 and e gives 5. Any other value, including c or an absent value, gives 3.
     */
    private fun getRevisedWeekCount(): Int {
        val variant = AbTestHelper.getString("ach_revise")
        return when (variant) {
            "d" -> 4
            "e" -> 5
            else -> 3
        }
    }

    fun getRelaxWeekCount(): Int {
        val achMap = AchievementManager.getAchMap()
        val relaxWeekly = achMap["RELAXED_WEEKLY"] as AchievementCompatItem?
        val achCompleteCount = relaxWeekly?.compatCompleteCount
        AppLogger.info("AchAbUtil", "getRelaxWeekCount achCompleteCount:", achCompleteCount)
        // A null or zero completion count falls through to the live variant, so the count stays
        // open to experiment changes until the first completion.
        return if (achCompleteCount != null
            && achCompleteCount > 0
        ) {
            SharedPrefs.getInt(RELAX_WEEK_COUNT_RECORD_KEY, 3)
        } else {
            getRevisedWeekCount()
        }
    }

    fun saveRelaxWeekCount() {
        SharedPrefs.putInt(RELAX_WEEK_COUNT_RECORD_KEY, getRevisedWeekCount())
    }

    fun isRevisedVariantC(): Boolean {
        return AbTestHelper.getString("ach_revise") == "c"
    }
}
