/*
 * Keeps app launch and usage-day statistics in SharedPrefs. Each onLaunch call counts the launch
 * and records the first launch time. It then moves the previous current-launch time into the
 * last-launch slot and updates the day counters by comparing calendar days. Day differences come
 * from formatting millisecond times into yyyyMMddHHmmss strings with formatTime and reading back
 * only the date part with parseTimeMillis, so only calendar-day boundaries count. Most counters
 * have a local key and a _server key chosen by a bServer flag, and onLaunch only passes false.
 * Days since first launch are computed lazily and held in cachedUseDays until recalcUseDays or
 * refreshUseDays recomputes them.
 */
package com.minovex.bussiness.common.timestamp

import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.Inflatable
import com.minovex.base.baseutils.SharedPrefs
import achievement4.AchievementTypes.AchievementRecorder
import app.http.HeaderInterceptor
import logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * Records app time related events
 *
 */
object UserTimestamp {
    /**
     * Returns the object itself, for callers that use an instance accessor.
     */
    val instance: UserTimestamp get() = this

    /**
     * True only in the process whose checkFirstOnCreate wrote the first-launch time; it is not
     * persisted, so it reads false after the next restart.
     */
    private var firstCreate = false

    /**
     * Cache of days since first launch; -1 means not computed yet. calcDaysSinceFirstLaunch never
     * returns below 0, so once filled the value stays until recalcUseDays overwrites it, even
     * across midnight.
     */
    private var cachedUseDays = -1

    private fun recordVersion1610FirstTime() {

        // Write-once: 0 means unset, so later launches keep the first recorded time.
        if (SharedPrefs.getLong("version1610_first_time", 0L) != 0L) {
            return
        }
        SharedPrefs.putLong("version1610_first_time", System.currentTimeMillis())
    }

    /**
     * Continuous days
     */
    private fun setContinuousDays(bServer: Boolean, nDays: Int) {
        if (!bServer) {
            SharedPrefs.putLong("app_continus_day", nDays.toLong())
        } else {
            SharedPrefs.putLong("app_continus_day_server", nDays.toLong())
        }
    }

    /**
     * Real usage days
     */
    fun setRealUseDays(bServer: Boolean, nDays: Int) {
        if (!bServer) {
            SharedPrefs.putLong("app_real_use_day", nDays.toLong())
        } else {
            SharedPrefs.putLong("app_real_use_day_server", nDays.toLong())
        }
    }

    /**
     * Real usage days of the version
     */
    fun setVersionRealUseDays(bServer: Boolean, nDays: Int) {
        if (!bServer) {
            SharedPrefs.putLong("version_real_use_day", nDays.toLong())
        } else {
            SharedPrefs.putLong("version_real_use_day_server", nDays.toLong())
        }
    }

    /**
     * The value is treated as epoch milliseconds and passed to Date; 0 stands for now. A new
     * formatter is built on each call, so no instance is shared between threads. Locale.US keeps
     * the digits ASCII so parseTimeMillis can read them back, and the default time zone applies.
     */
    fun formatTime(sec: Long): String {
        val sdf = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.US
        )
        val date = Date(if (sec == 0L) System.currentTimeMillis() else sec)
        var timeString = ""
        try {
            timeString = sdf.format(date)
        } catch (ignored: Exception) {
        }

        return timeString
    }

    fun getCurrentTimeString(): String {
        // With no first-launch time stored, the 0 default makes formatTime fall back to the
        // current time.
        return formatTime(getFirstOnCreateTime())
    }

    /**
     * Total number of days the app was used
     */
    fun getRealUseDays(isServerTime: Boolean = false): Int {
        return if (!isServerTime) {
            // The default of 1 means a user with no recorded stats counts as being on day one.
            SharedPrefs.getLong("app_real_use_day", 1L)
        } else {
            SharedPrefs.getLong("app_real_use_day_server", 1L)
        }.toInt()
    }

    /**
     * @param bIgnoreHms If it is a pure date, without hour minute second, enter true, [yyyyMMdd] or [yyyyMMddHHmmss].
     */
    fun parseTimeMillis(time: String, bIgnoreHms: Boolean): Long {
        var h = 0
        var min = 0
        var s = 0
        // Hours, minutes and seconds are read only for a full 14-character string with bIgnoreHms
        // false; otherwise the time is midnight. A string shorter than 8 characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        if (!bIgnoreHms && time.length == 14) {
            h = time.substring(8, 10).toInt()
            min = time.substring(10, 12).toInt()
            s = time.substring(12, 14).toInt()
        }
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence the - 1; the default lenient Calendar rolls an
        // out-of-range day into the next month.
        calendar.set(
            time.substring(0, 4).toInt(),
            time.substring(4, 6).toInt() - 1,
            time.substring(6, 8).toInt(),
            h,
            min,
            s
        )
        // getInstance carries the current milliseconds, which would otherwise leak into the
        // result.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time.time
    }

    fun getDayDiff(t1StartSec: Long, t2StartSec: Long): Long {
        // Ordering the arguments keeps the result from ever being negative, so a clock set back
        // one day still yields 1.
        val bigger = maxOf(t1StartSec, t2StartSec)
        val smaller = minOf(t1StartSec, t2StartSec)
        if (smaller == bigger) {
            return 0L
        }
        val curTimeString = formatTime(bigger)
        val luTimeString = formatTime(smaller)
        return getDayDiffBetween(curTimeString, luTimeString)
    }

    /**
     * Day difference between two yyyyMMddHHmmss strings, 0 if either has another length
     */
    fun getDayDiffBetween(time2: String, time1: String): Long {
        if (time1.length == 14 && time2.length == 14) {
            // Both sides are parsed as local midnight, so only calendar days count: 23:59:59 and
            // 00:00:01 on the next day, two seconds apart, give 1. Rounding absorbs the 23- or
            // 25-hour days at daylight-saving changes.
            val max = parseTimeMillis(time2, true)
            val min = parseTimeMillis(time1, true)
            val diff = max - min
            return Math.round(diff / (1000.0 * 60 * 60 * 24))
        }
        return 0
    }

    /**
     * Calculate the number of days used based on the first time stamp
     */
    fun getDaysSinceFirstLaunch(): Int {
        if (cachedUseDays < 0) {
            cachedUseDays = calcDaysSinceFirstLaunch()
        }
        return cachedUseDays
    }

    /**
     * Real usage days of the version
     */
    fun getVersionRealUseDays(isServerTime: Boolean): Int {
        return if (!isServerTime) {
            // The default of 1 matches getRealUseDays for users with no stored value.
            SharedPrefs.getLong("version_real_use_day", 1L)
                .toInt()
        } else {
            SharedPrefs.getLong(
                "version_real_use_day_server",
                1L
            ).toInt()
        }
    }

    fun refreshUseDays() {
        // Recomputes before reading, so HeaderInterceptor gets the current count rather than the
        // cached one.
        recalcUseDays()
        HeaderInterceptor.setInstallDay(getDaysSinceFirstLaunch())
    }

    fun onLaunch() {

        // Must run first: it increments the total launch count and, on the very first launch,
        // stores the first-launch time and sets the flag.
        checkFirstOnCreate()
        //Current startup time
        val curTime = System.currentTimeMillis()

        //cur and last launch time
        var luTime = getCurLaunchTime(false)

        // luTime is the time stored by the previous onLaunch, read before setCurLaunchTime
        // overwrites it, so the order of these writes matters. On a first launch it is 0.
        setLastLaunchTime(false, luTime)
        setCurLaunchTime(false, curTime)

        // Compares this launch with the previous one to advance or reset the day counters.
        updateLaunchStats(false, curTime, luTime)

        recordVersion1610FirstTime()

        markLaunched()

        AchievementRecorder.postTimeSection()
        // getLastLaunchTime reads this key, so once onLaunch returns it gives the current launch
        // time, not the app_last_launchtime value.
        SharedPrefs.putLong("last_launch_time", curTime)
    }

    fun resetFirstCreateTime(time: Long) {
        // cachedUseDays is not recomputed here, so call refreshUseDays or recalcUseDays to see the
        // new day count.
        AppLogger.warn("UserTimestamp", "reset app first create time $time")
        SharedPrefs.putLong("pbn_first_oncreate", time)
    }

    fun reserved() {
    }

    /**
     * Gson-mapped holder for a JSON timestamp field.
     */
    class TimeStamp : Inflatable {
        @SerializedName("timestamp")
        var timestamp: Long = 0
    }


    /**
     * Current startup time
     */
    private fun setCurLaunchTime(bServer: Boolean, sec: Long) {
        val key = if (!bServer) "app_cur_launchtime" else "app_cur_launchtime_server"
        SharedPrefs.putLong(key, sec)

    }

    /**
     * Last startup time
     */
    private fun setLastLaunchTime(bServer: Boolean, sec: Long) {
        val key = if (!bServer) "app_last_launchtime" else "app_last_launchtime_server"
        SharedPrefs.putLong(key, sec)
    }

    /**
     * Launch count of the current user, only stored for local time
     */
    private fun setUserTotalLaunchTimes(bServer: Boolean, sec: Int) {
        // Calls with bServer true do nothing; only the local key is ever written.
        if (!bServer) {
            SharedPrefs.putInt("u_t_l_t", sec)
        }
    }

    /**
     * Total launch times
     */
    private fun setTotalLaunchTimes(nDays: Int) {
        SharedPrefs.putInt("app_total_launch_times", nDays)
    }

    /**
     * In-memory flag: 1 after onLaunch and 0 after onAppExit; it is not persisted.
     */
    private var launchMarked = 0

    /**
     * Set the flag bit whenever the application starts
     */
    private fun markLaunched() {
        launchMarked = 1
    }

    /**
     * Clears the flag bit when the user leaves the app (double back press on home)
     */
    fun onAppExit() {
        launchMarked = 0
    }

    /**
     * Updates the usage day counters on launch
     */
    private fun updateLaunchStats(bServer: Boolean, curTimeMs: Long, luTimeMs: Long) {
        var dayDistance: Long = 0
        // With no previous launch (0), dayDistance stays 0 and the same-day branch runs.
        if (luTimeMs > 0) {
            dayDistance = getDayDiff(curTimeMs, luTimeMs)
        }
        var realdays = getRealUseDays(bServer)
        var versionrealdays = getVersionRealUseDays(bServer)
        var continusdays = getContinuousDays(bServer)
        // Next calendar day: the streak and all usage-day counters grow by one, the per-user
        // launch count restarts at 1 and a daily launch is posted. For example, continuous 3 and
        // real 10 become 4 and 11.
        if (dayDistance == 1L) {
            setContinuousDays(bServer, continusdays + 1)
            setRealUseDays(bServer, realdays + 1)
            setVersionRealUseDays(bServer, versionrealdays + 1)
            setUserTotalLaunchTimes(bServer, 1)
            AchievementRecorder.postDailyLaunch()
        } else if (dayDistance > 1) {
            setContinuousDays(bServer, 1)
            setRealUseDays(bServer, realdays + 1)
            setVersionRealUseDays(bServer, versionrealdays + 1)
            setUserTotalLaunchTimes(bServer, 1)
            AchievementRecorder.postDailyLaunch()
        } else {
            setContinuousDays(bServer, continusdays)
            setRealUseDays(bServer, realdays)
            setVersionRealUseDays(bServer, versionrealdays)
            setUserTotalLaunchTimes(bServer, getUserTotalLaunchTimes() + 1)
        }
    }

    /**
     * continuous days
     */
    private fun getContinuousDays(bServer: Boolean): Int {
        return (if (!bServer) {
            SharedPrefs.getLong("app_continus_day", 1L)
        } else {
            SharedPrefs.getLong(
                "app_continus_day_server",
                1L
            )
        }).toInt()
    }

    private fun calcDaysSinceFirstLaunch(): Int {
        val firstTime = getFirstOnCreateTime()

        // No recorded first launch counts as day 0.
        if (firstTime == 0L) {
            return 0
        }
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = firstTime


        val cal2 = Calendar.getInstance()

        val days = DateUtils.daysBetween(cal1, cal2)

        // Clamps negative results, for example when the stored first time is later than now.
        return days.coerceAtLeast(0)
    }

    /**
     * Counts the launch and records the first launch
     */
    private fun checkFirstOnCreate(): Boolean {
        /**
         * current time
         */
        val curTime = System.currentTimeMillis()
        //First launch time
        val luTime = SharedPrefs.getLong("pbn_first_oncreate", 0L)



        // Counts every launch, including the first.
        setTotalLaunchTimes(getTotalLaunchTimes() + 1)

        // Runs only when no first-launch time exists. It stores now, sets firstCreate for this
        // process and posts a daily launch, which the first launch would otherwise miss because
        // updateLaunchStats sees no previous launch.
        if (luTime == 0L) {
            firstCreate = true
            //The first launch
            SharedPrefs.putLong(
                "pbn_first_oncreate",
                curTime
            )
            // Stored together with the first-launch time and read back by getFirstOnCreateVersion.
            SharedPrefs.putString("app_f_o_v", "1.83.1")
            AchievementRecorder.postDailyLaunch()
            return true
        }
        return false
    }

    fun getFirstOnCreateTime(): Long {
        return SharedPrefs.getLong("pbn_first_oncreate", 0L)
    }

    fun getFirstOnCreateVersion(): String? {
        return SharedPrefs.getString("app_f_o_v")
    }

    /**
     * Current startup time
     */
    fun getCurLaunchTime(bServer: Boolean): Long {
        val key = if (!bServer) "app_cur_launchtime" else "app_cur_launchtime_server"
        // Returns 0 when no launch has been recorded under that key.
        return SharedPrefs.getLong(key, 0L)

    }

    /**
     * Last startup time
     */
    fun getLastLaunchTime(): Long {
        val key = "last_launch_time"
        return SharedPrefs.getLong(key, 0L)

    }

    /**
     * Total launch times
     */
    fun getTotalLaunchTimes(): Int {
        return SharedPrefs.getInt(
            "app_total_launch_times",
            0
        )
    }

    /**
     * Launch count of the current user
     */
    fun getUserTotalLaunchTimes(): Int {
        return SharedPrefs.getInt("u_t_l_t", 0)
    }

    fun getVersion1610FirstTime(): Long {

        return SharedPrefs.getLong("version1610_first_time", 0)
    }

    fun isFirstCreate(): Boolean {
        return firstCreate
    }

    fun isFirstDay(): Boolean {
        // Uses the cached count, so the result does not change at midnight until recalcUseDays
        // runs.
        return getDaysSinceFirstLaunch() == 0
    }

    /**
     * 用于手动重新计算使用天数
     */
    fun recalcUseDays(): Int {
        // Unlike getDaysSinceFirstLaunch, this always recomputes and replaces the cache.
        cachedUseDays = calcDaysSinceFirstLaunch()
        return cachedUseDays
    }
}
