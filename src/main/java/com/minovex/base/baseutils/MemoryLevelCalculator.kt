package com.minovex.base.baseutils

import android.content.Context
import app.util2.DeviceInfo

/** The device's memory grade: 0 (low, up to 2 GB of RAM), 1 (up to 4 GB) or 2 (more). */
object MemoryLevelCalculator {

    fun calculate(context: Context): Int {
        val totalMb = DeviceInfo.getTotalMemoryMb(context)
        return when {
            totalMb <= 2048 -> 0
            totalMb <= 4096 -> 1
            else -> 2
        }
    }
}
