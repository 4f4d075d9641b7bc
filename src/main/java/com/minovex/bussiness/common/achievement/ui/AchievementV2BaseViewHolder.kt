/*
 * Base holder for achievement list rows that, once created, shrinks the row's start and end
 * margins by the parent's left padding.
 */
package com.minovex.bussiness.common.achievement.ui

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.minovex.bussiness.common.uikit.recyclerview.BindingViewHolder

abstract class AchievementV2BaseViewHolder<TBinding : ViewDataBinding, TData>(
	private val owner: AchievementV2RecycleView.AdapterHost,
	binding: TBinding
) : BindingViewHolder<TBinding, TData>(binding) {
	init {
		val layoutParams = binding.root.layoutParams
		// Applies only to MarginLayoutParams. Both margins drop by the parent's paddingLeft and
		// never go below zero: a margin of 16 with padding 12 gives 4, and padding 20 gives 0.
		if (layoutParams is ViewGroup.MarginLayoutParams) {
			layoutParams.marginStart = (layoutParams.marginStart - owner.parent.paddingLeft).coerceAtLeast(0)
			layoutParams.marginEnd = (layoutParams.marginEnd - owner.parent.paddingLeft).coerceAtLeast(0)
		}
	}
}
