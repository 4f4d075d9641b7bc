/*
 * Gives the month title start margin in pixels: R.dimen.s12 for the "small" device level, s16 for
 * "large" and s6 for every other level, read each time it is invoked.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import com.minovex.App
import happy.paint.coloring.color.number.R

class DailyTitlePadding(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        //按设备档位取标题起始边距
        return when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s12)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s16)
            else -> context.resources.getDimensionPixelOffset(R.dimen.s6)
        }
    }
}
