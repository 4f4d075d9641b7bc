/*
 * Row holder that inflates the divider binding into the host's parent without attaching it, and
 * accepts data of any type.
 */
package com.minovex.bussiness.common.achievement.ui

import app.binding.AchievementV2ListItemDividerBinding

open class AchievementV2ItemViewHolder(owner: AchievementV2RecycleView.AdapterHost) :
	AchievementV2BaseViewHolder<AchievementV2ListItemDividerBinding, Any>(
		owner,
		AchievementV2ListItemDividerBinding.inflate(
			owner.inflater, owner.parent, false
		)
	)
