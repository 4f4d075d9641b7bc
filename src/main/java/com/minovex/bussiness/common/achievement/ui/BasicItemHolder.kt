/*
 * Holder that inflates the badges head layout for any item type and binds nothing itself.
 */
package com.minovex.bussiness.common.achievement.ui

import app.binding.AchievementBadgesHeadBinding

open class BasicItemHolder(owner: AchievementV2RecycleView.AdapterHost)
    : AchievementV2BaseViewHolder<AchievementBadgesHeadBinding, Any>
    (owner, AchievementBadgesHeadBinding.inflate(owner.inflater, owner.parent, false))
{
}
