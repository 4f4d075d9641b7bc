package com.minovex.base.baseutils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.File

/** Device facts the start-up analytics report. */
object SystemInfoUtils {

    /** Highest clock of the first CPU core in kHz, 0 when the system does not tell. */
    @JvmStatic
    fun getCpuMaxFreq(): Long = runCatching {
        File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").readText().trim().toLong()
    }.getOrDefault(0L)

    /** Total RAM in bytes. */
    @JvmStatic
    fun getTotalRam(context: Context): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem
    }

    /** The "Hardware" line of /proc/cpuinfo, else the board's hardware name. */
    @JvmStatic
    fun getCpuName(): String = runCatching {
        File("/proc/cpuinfo").readLines().firstOrNull { it.startsWith("Hardware") }?.substringAfter(':')?.trim()
    }.getOrNull() ?: Build.HARDWARE
}
