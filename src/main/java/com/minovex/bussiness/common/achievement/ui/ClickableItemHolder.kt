/*
 * Holder for the view-all layout that accepts any item type; a click on its root calls the owner's
 * onListUpdated.
 */
package com.minovex.bussiness.common.achievement.ui

import app.binding.AchievementBadgesViewAllBindingBase

open class ClickableItemHolder(owner: AchievementV2RecycleView.AdapterHost)
    : AchievementV2BaseViewHolder<AchievementBadgesViewAllBindingBase, Any>
    (owner, AchievementBadgesViewAllBindingBase.inflate(owner.inflater, owner.parent, false))
{
    init {
        binding.root.setOnClickListener { owner.onListUpdated() }
    }
}
