/*
 * Binds the weekly view so that a position counts as finished when its 1-based number is in the
 * manager's repeat periods, for example position 0 checks period 1. The periods are read once per
 * bind, and a null result marks no position.
 */
package com.minovex.bussiness.common.achievement.ui

import achievement4.AchievementManager
import app.binding.AchievementWeeklyBinding

/**
 * 完成列表。
 */
open class FinishedListHolder(owner: AchievementV2RecycleView.AdapterHost)
    : AchievementV2BaseViewHolder<AchievementWeeklyBinding, PlaceholderData>
    (owner, AchievementWeeklyBinding.inflate(owner.inflater, owner.parent, false))
{
    override fun onBindPayload(data: PlaceholderData, payload: Any?) {
        val repeatPeriods = AchievementManager.getRepeatPeriods()
        binding.weeklyView.setFinishedProvider { pos, _ -> repeatPeriods?.let { pos + 1 in repeatPeriods } ?: false }
    }
}
