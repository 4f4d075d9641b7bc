/*
 * Creates or updates a UserAchBehaviorEntity record for an achievement type. Each function builds
 * a fresh entity with a zero count when given null. It then changes the count or the timestamp
 * list, stores updateTime in epoch seconds and sets syncState to "none".
 */
package achievement4

import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity

/**
 * 对应的包计数+1
 */
fun increaseCount(type: String, userAchBehavior: UserAchBehaviorEntity?): UserAchBehaviorEntity? {
    val current = System.currentTimeMillis()
    // On any day that isWeekend rejects, the function returns null and leaves the passed entity
    // untouched, so null means nothing changed.
    if(!DateUtils.isWeekend(current)){
        //不是周末
        return null
    }
    val entity = userAchBehavior ?: UserAchBehaviorEntity(type, 0, null, "none", 0, 0, null)
    entity.count += 1
    entity.updateTime = (current / 1000).toInt()
    entity.syncState = "none"
    return entity
}

/**
 * 增加指定个数
 */
fun setCount(
    type: String,
    count: Int = 1,
    userAchBehavior: UserAchBehaviorEntity?,
    setValue: Boolean = false,
): UserAchBehaviorEntity {
    val entity = userAchBehavior ?: UserAchBehaviorEntity(type, 0, null, "none", 0, 0, null)
    entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
    entity.syncState = "none"
    // With setValue true the count is overwritten; otherwise it is added, e.g. an existing count
    // of 3 with count 5 becomes 8.
    if (setValue) {
        entity.count = count
    } else {
        entity.count += count
    }
    return entity
}

/**
 * 增加一个重复类型
 * 1.通过list保存时间戳
 */
fun addRepeatTime(type: String, userAchBehavior: UserAchBehaviorEntity?): UserAchBehaviorEntity? {
    val entity = userAchBehavior ?: UserAchBehaviorEntity(type, 0, null, "none", 0, 0, null)
    val current = entity.repeatInfo ?: mutableListOf()
    val now = System.currentTimeMillis()
    if (current.isEmpty()) {
        //没有记录 直接添加
        current.add(now.toString())
    } else {
        val end = current.size - 1
        // Only the latest stored timestamp is compared. A result of 0 returns null with no
        // changes, -1 clears the list and restarts it with now, and any other result appends now.
        when (DateUtils.compareWithToday(current[end].toLong())) {
            0 -> {
                return null
            }
            -1 -> {
                current.clear()
                current.add(now.toString())
            }
            else -> {
                current.add(now.toString())
            }
        }
    }
    entity.updateTime = (System.currentTimeMillis() / 1000).toInt()
    entity.syncState = "none"
    entity.repeatInfo = current
    return entity
}
