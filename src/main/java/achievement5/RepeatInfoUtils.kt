/*
 * Counts the daily records of the current week held in an entity's repeatInfo, a list of
 * millisecond timestamp strings. A record from another week makes the list be cleared in place, so
 * the caller's entity changes. The weekly count also requires an unbroken run from Monday up to
 * today or yesterday, and a full week already reached in this same week reports 0 or 7 instead.
 */
package achievement5

import achievement4.AchievementTypes.AchievementRecorder
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity

/**
 * 是否是连续的
 */
private fun isConsecutiveDays(repeatInfo: List<String>?, enableWeekNoMonday: Boolean): Boolean {
    val currentTime = System.currentTimeMillis()
    val currentWeek = DateUtils.getWeekOfYear(currentTime)
    val size = repeatInfo?.size ?: 0
    // A null or empty list counts as consecutive.
    if (size == 0) return true
    repeatInfo?.toMutableList()?.forEachIndexed { index, timeStampString ->
        val week = DateUtils.getWeekOfYear(timeStampString.toLong())
        if (week != currentWeek) return false
        when (index) {
            0 -> {
                //始终以星期一的位置为起点,记为第一个
                if (DateUtils.getIsoDayOfWeek(timeStampString.toLong()) != 1)
                    // A first record that is not Monday ends the check with enableWeekNoMonday,
                    // skipping the end-of-run test.
                    return enableWeekNoMonday
            }
            //末尾的连续天数判断
            size - 1 -> {
                val currentCellWeek =
                    DateUtils.getIsoDayOfWeek(timeStampString.toLong())
                val calendarWeek =
                    DateUtils.getIsoDayOfWeek(currentTime)
                // The last record must be today or yesterday, and the list size must equal its ISO
                // weekday. For example, on Thursday (4) a last record on Thursday needs 4 records,
                // and one on Wednesday needs 3. With a single record both indexes are 0, so only
                // the Monday branch runs.
                if (currentCellWeek == calendarWeek || currentCellWeek == calendarWeek - 1) {
                    if (currentCellWeek == calendarWeek) {
                        if (size != calendarWeek) return false
                    } else if (currentCellWeek == calendarWeek - 1) {
                        if (size != calendarWeek - 1) return false
                    }
                } else {
                    return false
                }
            }
        }
    }
    return true
}

fun hasOtherDayRecord(repeatInfo: List<String>?): Boolean {
    val currentTime = System.currentTimeMillis()
    val currentWeek = DateUtils.getWeekOfYear(currentTime)
    val size = repeatInfo?.size ?: 0
    if (size == 0) return false
    // A string that fails to parse yields week -1, which never matches, so it counts as another
    // week and leads callers to clear the list.
    return repeatInfo?.toMutableList()?.any { inner ->
        val week = try {
            DateUtils.getWeekOfYear(inner.toLong())
        } catch (e: Exception) {
            -1
        }
        week != currentWeek
    } ?: false
}


fun getRepeatCountOrReset(entity: UserAchBehaviorEntity?): Int {
    var result = 0
    do {
        val userAchBehavior: UserAchBehaviorEntity = entity ?: break
        val repeatInfo = userAchBehavior.repeatInfo ?: break
        // Returns -1 after clearing stale records, otherwise the record count; a null entity or
        // list gives 0.
        return if (hasOtherDayRecord(repeatInfo)) {
            repeatInfo.clear()
            -1
        } else repeatInfo.size
    } while (false)
    return result
}

fun getWeeklyRepeatCount(
    userAchBehavior: UserAchBehaviorEntity?,
    enableWeekNoMonday: Boolean
): Int {
    var result = 0
    do {
        val repeatInfo = userAchBehavior?.repeatInfo ?: break
        var repeatCount = userAchBehavior.repeatCount
        if (hasOtherDayRecord(repeatInfo)) {
            repeatInfo.clear()
        }
        // -1 when the run is not consecutive; an emptied list counts as consecutive and gives 0.
        result = if (isConsecutiveDays(repeatInfo, enableWeekNoMonday)) {
            val size = repeatInfo.size
            //判断是不是再次达成
            if (size == 7 && repeatCount > 0) {
                val userRecorder =
                    AchievementRecorder.cache
                // Looks up the reach time stored under the previous count; if it falls in the same
                // week as the first record, this full week was already counted.
                val key = "week_${--repeatCount}"
                val userAchReach =
                    userRecorder["reach_ach_ids_time"]
                val value = userAchReach?.reachAchInfo?.get(key)
                value?.also {
                    val weekStartDate = DateUtils.getWeekStartDateString(
                        it.toLong()
                    )
                    val today = repeatInfo[0].toLong()
                    val curWeekStartDate =
                        DateUtils.getWeekStartDateString(today)
                    if (weekStartDate == curWeekStartDate)
                        return if (enableWeekNoMonday) 7 else 0
                }
            }
            size
        } else {
            -1
        }
    } while (false)
    return result
}
