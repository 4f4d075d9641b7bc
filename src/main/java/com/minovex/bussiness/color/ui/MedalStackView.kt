/*
 * Shows a horizontal row of overlapping achievement badges. set clears the row, then builds at
 * most visibleCount badges from the front of the list. Each badge after the first gets a negative
 * left margin of viewTransX, which makes it overlap the one before. Display and load sizes are
 * chosen per device level through App.pickByDeviceLevel.
 */
package com.minovex.bussiness.color.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.altevel.toPx
import com.minovex.App
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView

class MedalStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val badgeViews = ArrayList<AchievementV2BadgeView>()

    private val visibleCount = defaultStackSize()

    /**
     * Example: at the lowest level the badge is 40 and the shift is 36 before toPx, so each
     * further badge adds only 4 to the row's width.
     */
    val viewTransX = toPx(App.pickByDeviceLevel(36, 39, 43))

    companion object{
        val badgeSize = toPx(App.pickByDeviceLevel(40, 44, 48))
        // Passed to setBadge as the load width and height, separate from the displayed badgeSize.
        private val loadSize = toPx(App.pickByDeviceLevel(40,100, 100))

        // How many badges the stack shows; later stages are dropped.
        fun defaultStackSize(): Int = 3
    }

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun createBadge(stage: AchStage, index: Int): AchievementV2BadgeView {
        val medalView = AchievementV2BadgeView(context, null)
        //每个View
        LayoutParams(badgeSize, badgeSize)
            .apply {
                // The first badge keeps zero margin so the row starts flush. The width and height
                // set here repeat the constructor values.
                if (index > 0) {
                    //设置每个View左边偏移，实现重叠效果
                    leftMargin = 0 - viewTransX
                    width = badgeSize
                    height = badgeSize
                }
            }.let {
                medalView.layoutParams = it

            }
        medalView.setBadge(stage, loadSize, loadSize, false, false, true)
        return medalView
    }

    /**
     * Example: a list of 5 stages adds badges for indices 0 to 2 and drops the rest; an empty list
     * leaves the row empty.
     */
    fun set(medalList: List<AchStage>){
        removeAllViews()
        // badgeViews is cleared together with the child views, so it always holds exactly the
        // badges now shown.
        badgeViews.clear()
        medalList.take(visibleCount)
            .forEachIndexed{i,stage->
                val view = createBadge(stage,i)
                addView(view)
                badgeViews.add(view)
            }
    }
}
