package achievementtype

import achievement2.AchDataHandlerImpl

/**
 * How an achievement module (AchData.type) is reported: the weekly module counts repeated
 * check-ins, the plain modules count their stages, the daily and badge modules list stage ids.
 */
object AchievementKind {

    fun getTypeName(type: String?): String = AchDataHandlerImpl.getPeriodKey(type)

    fun isRepeatable(type: String?): Boolean = AchDataHandlerImpl.isWeeklyType(type)

    fun isStaged(type: String?): Boolean =
        !AchDataHandlerImpl.isWeeklyOrBadgeType(type) && !AchDataHandlerImpl.isDailyType(type)
}
