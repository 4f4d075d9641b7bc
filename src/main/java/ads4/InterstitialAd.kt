/*
 * Decides whether an interstitial may be shown, and shows it, by adding several remote-config
 * gates to the AdPlacement lifecycle. canShowInterstitial checks ad removal and the shared open
 * flag, then the per-source day threshold, a first-day picture-count gate, a cooldown since the
 * last close and the accumulated app use time. Only after all of these does it request an ad and
 * ask whether one is ready. Cooldown and start-time values come from "day:value" config strings,
 * parsed into day-keyed caches; the entry with the largest day not above the user's days since
 * first launch is used. Timing and open state live in the companion, so every instance, including
 * subclasses, shares them.
 */
package ads4

import android.text.TextUtils
import android.util.SparseIntArray
import adsdk.util.AdError2
import ads3.AdGrtAnalyzer
import app.abtest2.AbTestHelper
import app.altevel.lazyNone
import app.purchase.AdRemovalManager
import beltavo.BeltaVoMediator
import com.minovex.bussiness.common.timestamp.UserTimestamp
import logging.AppLogger

open class InterstitialAd(
    placementID: String?,
    adFrom: String?,
    private val onADClose: (() -> Unit)?
) : AdPlacement(placementID, adFrom) {

    /**
     * Day-to-seconds cooldown pairs parsed from config; once filled, the cache is reused and the
     * passed config string is ignored until resetIntervalConfig clears it.
     */
    private val intervalTimes by lazyNone { SparseIntArray() }
    /**
     * Day-to-minutes start-time pairs, filled and reused the same way and cleared by
     * resetStartTimeConfig.
     */
    private val startTimes by lazyNone { SparseIntArray() }

    override fun onAdClosed(platform: String?) {
        super.onAdClosed(platform)
        // Records the close time in the shared companion state so isInCooldown measures from here;
        // the open flag is cleared before the caller's callback runs.
        lastShowTime = System.currentTimeMillis()
        adOpen = false
        onADClose?.invoke()
    }

    override fun onAdOpened(platform: String?) {
        super.onAdOpened(platform)
        adOpen = true
    }

    override fun onAdError(platform: String?, adError: AdError2?) {
        super.onAdError(platform, adError)
        // An error also clears the open flag; otherwise canShowInterstitial would refuse every
        // later show.
        adOpen = false
    }

    open fun requestInterstitial(){
        request("interstitial")
    }

    /**
     * Reads the companion flag, so it is true while any interstitial or splash instance is open,
     * not only this one.
     */
    fun isAdOpened() = adOpen


    @JvmName("intervalTimesCache")
    private fun getIntervalTimes() = intervalTimes

    @JvmName("startTimesCache")
    private fun getStartTimes() = startTimes

    // Config format: comma-separated "day:value" pairs; a bare value applies from day 0.
    private fun resolveIntervalTime(
        value: String?,
        fallback: Boolean = true
    ): Int {
        // Parsing happens only while the cache is empty; for example "0:30,3:60" fills it with
        // {0→30, 3→60}.
        if (getIntervalTimes().size() == 0) {
            if (value.isNullOrEmpty()) {
                return if (fallback) resolveIntervalTime(resetIntervalConfig(), false) else 0
            }
            val key = if (!value.contains(":")) {
                "0:$value"
            } else {
                value
            }
            val keyList = key.split(",")
            if (keyList.isEmpty()) {
                return if (fallback) resolveIntervalTime(resetIntervalConfig(), false) else 0
            }
            keyList.forEach { intervalItem ->
                if (intervalItem.isNotEmpty()) {
                    val temp = intervalItem.split(":")
                    if (temp.size > 1) {
                        // Non-numeric parts throw NumberFormatException here, which this method
                        // does not catch; readIntervalTime's runCatching handles it, and pairs put
                        // before the failure stay until a reset clears them.
                        getIntervalTimes().put(temp[0].trim().toInt(), temp[1].trim().toInt())
                    }
                }
            }
        }
        if (getIntervalTimes().size() != 0) {
            val days = UserTimestamp.instance.getDaysSinceFirstLaunch()
            // SparseIntArray keeps keys ascending, so scanning from the end returns the value for
            // the largest day key not above the user's days: with {0→30, 3→60}, day 2 gives 30 and
            // day 5 gives 60.
            for (i in getIntervalTimes().size() - 1 downTo 0) {
                val key = getIntervalTimes().keyAt(i)
                if (days >= key) {
                    return getIntervalTimes().get(key)
                }
            }
        }
        // No pair applies yet, so the cache is cleared and the default config read, once.
        return if (fallback) resolveIntervalTime(resetIntervalConfig(), false) else 0
    }

    private fun resolveStartTime(
        value: String?,
        fallback: Boolean = true
    ): Int {
        try {
            if (getStartTimes().size() == 0) {
                if (value.isNullOrEmpty()) {
                    return if (fallback) resolveStartTime(resetStartTimeConfig(), false) else 0
                }
                val key = if (!value.contains(":")) {
                    "0:$value"
                } else {
                    value
                }
                val keyList = key.split(",")
                if (keyList.isEmpty()) {
                    return if (fallback) resolveStartTime(resetStartTimeConfig(), false) else 0
                }
                // Pairs go into a temporary array first, so a parse exception leaves the cache
                // empty rather than half filled.
                val temSparseIntArray = SparseIntArray()
                keyList.forEach { intervalItem ->
                    if (intervalItem.isNotEmpty()) {
                        val temp = intervalItem.split(":")
                        if (temp.size > 1) {
                            temSparseIntArray.put(temp[0].trim().toInt(), temp[1].trim().toInt())
                        }
                    }
                }
                if (temSparseIntArray.size() != 0) {
                    val sortedKeys = ArrayList<Int>()
                    for (i in 0 until temSparseIntArray.size()) {
                        sortedKeys.add(temSparseIntArray.keyAt(i))
                    }
                    sortedKeys.sort()
                    for (i in sortedKeys) {
                        getStartTimes().put(i, temSparseIntArray[i])
                    }
                }
            }
            if (getStartTimes().size() != 0) {
                val days = UserTimestamp.instance.getDaysSinceFirstLaunch()
                for (i in getStartTimes().size() - 1 downTo 0) {
                    val key = getStartTimes().keyAt(i)
                    if (days >= key) {
                        return getStartTimes().get(key)
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse failure falls through to a fresh read of the default config below.
            e.printStackTrace()
        }
        // With fallback false, this second pass returns 0 instead of recursing again, so recursion
        // is at most one level deep in both resolve methods.
        return if (fallback) resolveStartTime(resetStartTimeConfig(), false) else 0
    }

    private fun isUseTimeEnough(
    ): Boolean {
        // Start time is in minutes; for example, a value of 3 requires 180000 ms of use.
        val intervalTime = resolveStartTime(
            AbTestHelper.instance.getString("inter_start_time")
        )
        // Use time is the current foreground span plus earlier spans added by accumulateUseTime;
        // it relies on markResumed or resetUseTime having set resumeTime, since with resumeTime
        // still 0 the span equals the current epoch time and the check passes.
        val currentMill =
            System.currentTimeMillis() - resumeTime + accumulatedUseTime
        AppLogger.info("[adui] ", "app use time: $currentMill  intervalTime: $intervalTime min")
        return currentMill >= intervalTime * 60 * 1000
    }

    private fun isInCooldown(): Boolean {
        // The interval is in seconds: with 60 and a close 45 s ago, 45000 < 60000, so the ad is
        // still cooling down; lastShowTime starts at 0, so there is no cooldown before the first
        // close.
        return (System.currentTimeMillis() - lastShowTime) < readIntervalTime() * 1000
    }

    private fun isPlaceEnabled(source: String): Boolean {
        // Config is semicolon-separated "source:day" entries; a missing config disables every
        // source, and a parse failure enables it.
        AbTestHelper.instance.getString("inter_ad_place")?.let {
            try {
                val adPlaceConfigs = it.split(";")
                val days = UserTimestamp.instance.getDaysSinceFirstLaunch()
                adPlaceConfigs.forEach { adPlaceConfig ->
                    if (TextUtils.isEmpty(adPlaceConfig)) {
                        return@forEach
                    }
                    // Matching is by substring and the first matching entry with a day decides:
                    // for "home:0;finish:2" and source "finish", day 1 gives false and day 2 gives
                    // true; a matching entry without a colon is skipped.
                    if (adPlaceConfig.contains(source)) {
                        val temp = adPlaceConfig.split(":")
                        if (temp.size > 1) {
                            return days >= temp[1].toInt()
                        }
                        return@forEach
                    }
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return true
            }
        }
        return false
    }

    /**
     * Clears the cache before returning the default config, so the following resolve pass reparses
     * instead of reusing old pairs.
     */
    private fun resetIntervalConfig(): String {
        intervalTimes.clear()
        return AbTestHelper.instance.getStringOrEmpty("inter_interval_time")
    }

    private fun resetStartTimeConfig(): String {
        startTimes.clear()
        return AbTestHelper.instance.getStringOrEmpty("inter_start_time")
    }

    private fun readIntervalTime(): Int {
        // On any exception, the cache is cleared and the default config is parsed once more; if
        // that also fails, the interval is 0, which disables the cooldown.
        val interval = runCatching {
            resolveIntervalTime(
                AbTestHelper.instance.getString("inter_interval_time")
            )
        }.getOrElse {
            runCatching { resolveIntervalTime(resetIntervalConfig(), false) }.getOrDefault(0)
        }
        return interval
    }

    fun showIfAllowed(source: String): Boolean {
        // The check itself issues the ad request, so a false result may still have started a load.
        if (canShowInterstitial(source)) {
            AdGrtAnalyzer.interShow()
            super.show()
            return true
        }
        return false
    }

    /**
     * Skips every gate, including ad removal and the open flag.
     */
    fun showWithoutChecks(source: String) {
        AdGrtAnalyzer.interShow()
        super.show()
    }

    fun canShowInterstitial(source: String): Boolean {
        return if (AdRemovalManager.getInstance().isAdRemoved() || adOpen) {
            false
        } else if (isPlaceEnabled(source)) {
            var flag = true
            if (UserTimestamp.instance.getDaysSinceFirstLaunch() == 0) {
                // Example with inter_start_pic 3: a completed count of 3 allows any source except
                // finish and playpage, a count of 2 blocks all sources, and a count of 4 or more
                // allows all; on later days this gate is skipped.
                val currentIndex = BeltaVoMediator.getCompletedNumCount()
                val startPic = AbTestHelper.instance.getInt("inter_start_pic")
                // On the first day, wait until the user reaches the configured picture count.
                flag = if (currentIndex <= startPic) {
                    when (source) {
                        "finish", "playpage" -> false
                        else -> currentIndex == startPic
                    }
                } else {
                    true
                }
            }
            if (flag && !isInCooldown() && isUseTimeEnough()) {
                // Requesting before isReadyToShow means every call that passes the gates starts a
                // load attempt, even when the result is false.
                requestInterstitial()
                if (isReadyToShow(true)) {
                    return true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * State here is static and shared by every InterstitialAd and SplashAd instance; the use-time
     * calls are expected in order: resetUseTime or markResumed when a session starts, and
     * accumulateUseTime when it pauses.
     */
    companion object UseTimeTracker {
        private var lastShowTime = 0L
        private var resumeTime = 0L
        private var adOpen = false
        private var accumulatedUseTime = 0L

        fun isAdOpen(): Boolean {
            return adOpen
        }

        fun accumulateUseTime() {
            // Adds the span since resumeTime without moving resumeTime, so two calls with no
            // markResumed between them count that span twice.
            accumulatedUseTime = accumulatedUseTime + (System.currentTimeMillis() - resumeTime)
        }

        fun resetUseTime() {
            accumulatedUseTime = 0L
            // Also restarts the current span, so all time before the reset is dropped from the
            // next isUseTimeEnough check.
            resumeTime = System.currentTimeMillis()
        }

        fun markResumed() {
            resumeTime = System.currentTimeMillis()
        }
    }

}
