/*
 * Holds one achievement parsed from JSON, exposes it through the compat item interface, and
 * derives progress numbers and display text from it. The target, maxProgress, comes from the
 * condition's act type, or else from the first stage without a reachTime. The current value,
 * curProgress, is completeCount capped at that target. The description and intro fill their
 * placeholders with these two values, so completeCount should be set before any text is built.
 */
package com.minovex.bussiness.achievement.entity

import achievement2.AchAbUtil
import app.achievement.AchievementCompatItem
import app.achievement.AchievementCompatProgress
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class AchItem(
    val id: String?,
    private val title: String?,
    var moduleType: String?,
    var description: String?,
    @SerializedName("description_unfinished")
    val descriptionUnfinished: String?,
    private val intro: String?,
    @SerializedName("simple_desc")
    val simpleDesc: String?,
    var stages: List<AchStage>? = null,
    val condition: AchCondition?
) : Inflatable, AchievementCompatItem {
    /**
     * Gson skips transient fields by default, so these start at their defaults and must be filled
     * in after parsing.
     */
    @Transient
    var parent: AchData? = null

    @Transient
    var completeCount: Int /*当前组已完成成就数量*/ = 0

    @Transient
    var repeatCount: Int /*重复打卡的数量*/ = 0

    @Transient
    var completeCategoryCount: Int /*当前类型完成的数量*/ = 0

    override val compatId: String?
        get() = id
    override val compatType: String?
        get() = condition?.actType
    override val compatGroup: String?
        get() = moduleType
    override val compatCategory: String?
        get() = condition?.category
    override val compatCount: Int
        get() = 0

    override var compatCompleteCount: Int
        get() = completeCount
        set(value) {
            completeCount = value
        }

    override var compatCompleteCategoryCount: Int
        get() = completeCategoryCount
        set(value) {
            completeCategoryCount = value
        }

    /**
     * The cast is unchecked, so callers must pass AchStage elements; a wrong element only fails
     * later, when it is read as an AchStage.
     */
    @Suppress("UNCHECKED_CAST")
    override var compatStages: List<AchievementCompatProgress>?
        get() = stages
        set(value) {
            this.stages = value as List<AchStage>?
        }

    override fun setCompatCount(count: Int) {
    }

    override fun setCompatGroup(group: String?) {
        moduleType = group
    }


    val maxProgress: Int
        get() {
            return getCurStageMaxValue()
        }

    val curProgress: Int
        get() {
            // For example, completeCount 12 with maxProgress 10 gives 10.
            return completeCount.coerceAtMost(maxProgress)
        }

    fun getCurStageMaxValue(): Int {
        // Types with a fixed target return here, so their stages are never consulted.
        when (compatType) {
            "WEEKLY" -> return 7
            "DAILY_ALL_FINISH", "DAILY_MORNING_FINISH", "DAILY_NIGHT_FINISH" -> return condition?.dailyActCount
                ?: 0
            "RELAXED_WEEKLY" -> return AchAbUtil.getRelaxWeekCount()
        }
        if (stages.isNullOrEmpty()) {
            return 0
        }
        // the first stage not reached yet, otherwise the last stage
        val firstNotRewarded = stages?.firstOrNull { it.reachTime.isNullOrEmpty() }?.actCount
        // For example, stages with actCount 3, 7 and 15 where only the first is reached give 7; if
        // all are reached, the last gives 15.
        return firstNotRewarded ?: stages?.lastOrNull()?.actCount ?: 0
    }

    fun getDescription(stage: AchStage): String {
        // Unlike getCurStageMaxValue, other types use the given stage's count, not the current
        // stage's.
        val maxCount = when (compatType) {
            "WEEKLY" -> 7
            "RELAXED_WEEKLY" -> AchAbUtil.getRelaxWeekCount()
            "DAILY_ALL_FINISH", "DAILY_MORNING_FINISH", "DAILY_NIGHT_FINISH" -> condition?.dailyActCount
                ?: 0
            else -> stage.actCount
        }
        // Reached text fills only "%s", with the target.
        return if (stage.isReached()) {
            description?.replace("%s", maxCount.toString()) ?: ""
        } else if (descriptionUnfinished?.contains("%3\$s") == true) {
            descriptionUnfinished.replace("%1\$s", maxProgress.toString())
                .replace("%2\$s", curProgress.toString())
                .replace("%3\$s", maxProgress.toString())

        } else if (descriptionUnfinished.isNullOrEmpty()) {
            ""
        } else {
            descriptionUnfinished.replace("%s", curProgress.toString())
                .replace("%1\$s", curProgress.toString())
                .replace("%2\$s", maxProgress.toString())
        }
    }

    val actCount: Int
        get() = condition?.actCount ?: 0

    val dailyActCount: Int
        get() = condition?.dailyActCount ?: 0

    val actPeriod: String?
        get() = condition?.actPeriod

    fun getTitle(): String {
        return title ?: ""
    }


    fun getIntro(): String {
        // Placeholders follow the same order as the unfinished fallback: current value first, then
        // target.
        return intro?.replace("%s", curProgress.toString())
            ?.replace("%1\$s", curProgress.toString())
            ?.replace("%2\$s", maxProgress.toString()) ?: ""
    }


}
