/*
 * Derives a lookup key for an achievement item, picks the stage it is working on, and formats it
 * for logging. The key tries a specific PIC_FINISHED category first, then group membership, then
 * the raw type.
 */
package achievement5

import achievement4.AchievementManager
import achievement2.AchDataHandlerImpl
import app.achievement.AchievementCompatItem
import com.minovex.bussiness.achievement.entity.AchItem
import com.minovex.bussiness.achievement.entity.AchStage

fun getPeriodType(achItem: AchItem): String {
    return if (achItem.compatType == "WEEKLY")
        "PERIODIC"
    else "RELAXED_WEEKLY"
}

/**
 * Order matters: a PIC_FINISHED item with category "x" gives "category_x" even when its group
 * passes isGroup, and a null type falls back to an empty key.
 */
fun getItemKey(achItem: AchItem): String {
    return when {
        isPicFinishedCategoryValid(achItem) -> {
            "category_" + achItem.compatCategory
        }
        AchDataHandlerImpl.isGroup(achItem.compatGroup) -> {
            getPeriodType(achItem)
        }
        else -> {
            achItem.compatType ?: ""
        }
    }
}

//找出当前成就的阶段
fun AchItem.findCurrentStage(): AchStage? {
    return if (AchDataHandlerImpl.isGroup(compatGroup)) { //group需要判断period
        val currentKey = AchievementManager.weekKey

        // Prefers an unreached stage of the current week, else the first unreached stage; null
        // once every stage is reached.
        stages.orEmpty().find {
            it.actPeriod == currentKey && !it.isReached()
        } ?: stages.orEmpty().find { !it.isReached() }
    } else {
        stages?.find { !it.isReached() }
    }
}

fun isPicFinishedCategoryValid(achItem: AchItem): Boolean {
    return if (achItem.compatType == "PIC_FINISHED" && achItem.compatCategory == "all") {
        false
    } else achItem.compatType == "PIC_FINISHED" && !achItem.compatCategory.isNullOrEmpty()
}

fun AchievementCompatItem.describeItem(): String {
    return if (this is AchItem) {
        "${getTitle()}|completeCount:$completeCount|condition:$condition\n"
    } else {
        "not ArchItem " + this.javaClass.name
    }
}
