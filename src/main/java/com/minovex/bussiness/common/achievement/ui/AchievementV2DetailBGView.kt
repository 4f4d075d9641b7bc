package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import anim.getSkinColor
import happy.paint.coloring.color.number.R

/**
 * Page background of the badge detail, behind the badge and its light effects; the unlock
 * animation fades it in and out.
 */
class AchievementV2DetailBGView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        setBackgroundColor(getSkinColor(R.color.bg_01))
    }
}
