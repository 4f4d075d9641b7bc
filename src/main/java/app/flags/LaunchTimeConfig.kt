/*
 * Keeps a reduce-launch-time flag in memory and writes each set value to shared preferences; reads
 * return only the in-memory copy, which starts false.
 */
package app.flags

import com.minovex.base.baseutils.SharedPrefs

object LaunchTimeConfig {
    private var reduceLaunchTime = false

    fun setReduceLaunchTime(value: Boolean) {
        SharedPrefs.putBoolean("reduceLaunchTime", value)
        reduceLaunchTime = value
    }

    fun isReduceLaunchTime(): Boolean {
        return reduceLaunchTime
    }

}
