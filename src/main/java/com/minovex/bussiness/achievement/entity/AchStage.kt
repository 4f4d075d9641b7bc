/*
 * Models one stage of an achievement. Gson fills it from JSON, with @SerializedName mapping the
 * snake_case keys, and it is exposed to shared UI code through AchievementCompatProgress. The
 * @Transient fields hold runtime state that Gson skips by default: reach time, claim and alert
 * flags, and links to the owning AchItem and a badge source. Most type-specific answers read the
 * parent's compatType or moduleType, so parent should be set before they are queried. Use clone()
 * rather than copy() when that runtime state must survive.
 */
package com.minovex.bussiness.achievement.entity

import app.achievement.AchievementCompatProgress
import app.achievement.CompatValueHolder
import achievement2.AchAbUtil
import achievement2.AchDataHandlerImpl
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.Inflatable

data class AchStage(
    var id: String?,
    var medal: String?,
    @SerializedName("medal_unfinished")
    val medalUnfinished: String?,
    @SerializedName("act_count")
    var actCount: Int,
    @SerializedName("ui_style")
    var uiStyle: String?,
    @SerializedName("act_period")
    var actPeriod: String?,
    var rewards: List<RewardPicEntity>? = null,
) : Inflatable, AchievementCompatProgress {

    @Transient
    var alerted: Boolean = false

    @Transient
    var received: Boolean = false

    @Transient
    var parent: AchItem? = null

    @Transient
    var myBadgesSource: AchStage? = null

    @Transient
    var source: String? = "void"

    @SerializedName("reachTime")
    @Transient
    var reachTime: String? = null

    fun getCurStageMaxValue(): Int {
        // With no parent, the value falls back to actCount. A WEEKLY parent always gives 7,
        // whatever actCount is. The daily finish types use the parent's condition dailyActCount,
        // or 0 if it is missing.
        val type = parent?.compatType ?: return actCount
        return when (type) {
            "WEEKLY" -> 7
            "DAILY_MORNING_FINISH", "DAILY_NIGHT_FINISH", "DAILY_ALL_FINISH" -> {
                parent?.condition?.dailyActCount ?: 0
            }
            "RELAXED_WEEKLY" -> {
                AchAbUtil.getRelaxWeekCount()
            }
            else -> {
                actCount
            }
        }
    }

    val customizeUiStyle: String? get() {
        // The order of checks matters. A daily module gets STYLE_1 before the styled-module check
        // runs. Non-styled modules keep the uiStyle from JSON.
        if (AchDataHandlerImpl.isDailyType(parent?.moduleType)) {
            return "STYLE_1"
        }
        if (!AchDataHandlerImpl.isStyledModuleType(parent?.moduleType)) {
            return uiStyle
        }
        return when (parent?.compatType) {
            "PERIODIC", "WEEKLY" -> "STYLE_2"
            else -> "STYLE_1"
        }
    }

    fun isReached(): Boolean = reachTime != null

    fun isRewardsAvailable() = getRewards(true).isNotEmpty()

    fun getRewards(availableOnly: Boolean): List<RewardPicEntity> {
        // With availableOnly, the result is empty unless the stage is reached and not yet
        // received. For example, a reached, unclaimed stage with PAINT and COIN rewards yields
        // only the PAINT one.
        var t = compatRewards
        if (availableOnly && (!isReached() || received)) {
            t = null
        }
        // only paint and hint rewards are handed out
        return t?.filter {
            it.reward_type == "PAINT"
                    || it.reward_type == "HINT"
        } ?: emptyList()
    }

    /**
     * Copies this stage together with its transient state
     */
    fun clone(): AchStage {
        // A data class copy() copies only constructor properties, so each transient field is
        // assigned again here. The parent and myBadgesSource references are shared with the
        // original, not duplicated.
        val result = copy()
        result.parent = parent
        result.received = received
        result.alerted = alerted
        result.reachTime = reachTime
        result.myBadgesSource = myBadgesSource
        result.source = source
        return result
    }

    fun showDetailTimes(): Boolean {
        return AchDataHandlerImpl.isOldWeekBadgeType(parent?.moduleType)
                || AchDataHandlerImpl.isDailyType(parent?.moduleType)
    }

    val isMyBadges: Boolean get() {
        return myBadgesSource != null
    }


    override val compatId: String?
        get() = id

    /**
     * Under variant C, RELAXED_WEEKLY stages report no rewards. getRewards and eventStatus then
     * treat them as rewardless.
     */
    override val compatRewards: List<RewardPicEntity>?
        get() = if (AchAbUtil.isRevisedVariantC() &&
            parent?.compatType == "RELAXED_WEEKLY") {
            emptyList()
        } else {
            rewards
        }

    override val compatName: String?
        get() = parent?.getTitle()

    override val compatDesc: String?
        get() = parent?.getDescription(this)

    override val compatMedal: String?
        get() = if (medal?.startsWith("file:") == true) medal else {
            if (isReached()) {
                CompatValueHolder.value + medal
            } else {
                CompatValueHolder.value + medalUnfinished
            }
        }

    override val finishedImgUrl: String?
        get() = CompatValueHolder.value + medal

    /**
     * These compat accessors read and write the same backing fields. Changes made through the
     * interface are therefore seen by isReached, getRewards and clone.
     */
    override var compatReceived: Boolean
        get() = received
        set(value) {
            received = value
        }

    override var compatReachTime: String?
        get() = reachTime
        set(value) {
            reachTime = value
        }

    override var compatAlerted: Boolean
        get() = alerted
        set(value) {
            alerted = value
        }

    override var compatStageCount: Int
        get() = actCount
        set(value) {
            actCount = value
        }


    val badgeDetail: String get() {
        // For WEEKLY, reachTime is parsed as epoch milliseconds, with the current time used when
        // it is null or not numeric. Other module types show the 1-based position in the parent's
        // stages, so the third stage shows "3". indexOf relies on data-class equality, and with no
        // parent the result is "1".
        return when (parent?.moduleType) {
            "WEEKLY" -> {
                reachTime?.toLongOrNull()?.let {
                    DateUtils.getYearWeekString(it)
                } ?: DateUtils.getYearWeekString(System.currentTimeMillis())
            }
            "DAILY" -> {
                parent?.repeatCount?.toString() ?: "0"
            }
            else -> {
                ((parent?.stages?.indexOf(this) ?: 0) + 1).toString()
            }
        }
    }

    val eventDetail: String get() {
        // This mirrors badgeDetail, except that DAILY shows the reach date as a dash-formatted
        // date instead of the repeat count.
        return when (parent?.moduleType) {
            "DAILY" -> {
                reachTime?.toLongOrNull()?.let {
                    DateUtils.formatDashDate(it)
                } ?: DateUtils.formatDashDate(System.currentTimeMillis())
            }
            "WEEKLY" -> {
                reachTime?.toLongOrNull()?.let {
                    DateUtils.getYearWeekString(it)
                } ?: DateUtils.getYearWeekString(System.currentTimeMillis())
            }
            else -> {
                ((parent?.stages?.indexOf(this) ?: 0) + 1).toString()
            }
        }
    }

    val eventStatus: String get() {
        // A reached stage with no compat rewards reports no_reward even if received is true.
        if (isReached()) {
            return if (compatRewards.isNullOrEmpty()) {
                "no_reward"
            } else if (received) {
                "claim"
            } else {
                "no_claim"
            }
        }
        return "no_achieve"
    }

}
