/*
 * Handles the system date-change broadcast by refreshing use days and resetting interstitial time
 * and daily colour counters. It then notifies DateChangeMonitor's listeners, so they run before
 * the achievement reset and the picture-count reset that follow.
 */
package com.minovex.bussiness

import ads4.InterstitialAd
import achievement4.AchievementManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import beltavo.ColorCoreAnalyzer
import beltavo.PicComCountHelper
import com.minovex.bussiness.common.timestamp.UserTimestamp
import logging.AppLogger

class DateChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLogger.error("TimerBroadCast", intent?.action)
        // Any other action is only logged and otherwise ignored.
        when(intent?.action){
            Intent.ACTION_DATE_CHANGED -> {
                UserTimestamp.refreshUseDays()

                InterstitialAd.resetUseTime()

                ColorCoreAnalyzer.resetDailyCounters()
                DateChangeMonitor.notifySkipDay()
                AchievementManager.resetAndNotify()
                PicComCountHelper.resetTodayCount()

            }
        }
    }
}
