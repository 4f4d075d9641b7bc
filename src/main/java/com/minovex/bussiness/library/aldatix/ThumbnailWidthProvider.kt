/*
 * Computes a card thumbnail width: the screen width minus padding on both sides, using a larger
 * padding on small and large device levels. It takes resources from the top activity when there is
 * one, and otherwise from the application.
 */
package com.minovex.bussiness.library.aldatix

import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R

internal object ThumbnailWidthProvider : () -> Int {
    override fun invoke(): Int {
        val ctx = RootApplication.topActivity
        val resources = ctx?.resources ?: App.instance().resources
        val width = when (App.resolveDeviceLevel()) {
            "small" -> {
                val screenWidth = ScreenUtil.width
                val padding = resources.getDimensionPixelSize(R.dimen.s80)
                // For example, with a 1080px screen and s80 at 240px, the width is 1080 - 480 =
                // 600.
                screenWidth - padding * 2
            }

            "large" -> {
                val screenWidth = ScreenUtil.width
                val padding = resources.getDimensionPixelSize(R.dimen.s128)
                screenWidth - padding * 2
            }

            else -> {
                val screenWidth = ScreenUtil.width
                val padding = resources.getDimensionPixelSize(R.dimen.s16)
                screenWidth - padding * 2
            }
        }
        return width
    }
}
