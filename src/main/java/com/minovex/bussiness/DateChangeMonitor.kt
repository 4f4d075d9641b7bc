/*
 * Keeps one shared date-change broadcast receiver and a set of day-change listeners. register
 * attaches a fresh DateChangedReceiver to the activity and resets interstitial usage time. The
 * receiver later calls notifySkipDay, which passes the event to every listener. unregister clears
 * the listeners and detaches the receiver from the activity.
 */
package com.minovex.bussiness

import ads4.InterstitialAd
import android.content.IntentFilter

object DateChangeMonitor {
    private var dateChangedReceiver: DateChangedReceiver? = null
    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is notified only once
     * per day change.
     */
    private val listeners = HashSet<SkipDayListener>()

    fun unregister(activity: HomeActivity?) {
        if (activity != null && activity.isDestroyed) {
            return
        }
        listeners.clear()
        dateChangedReceiver?.let {
            activity?.unregisterReceiver(it)
            dateChangedReceiver = null
        }
    }


    fun notifySkipDay() {
        for (l in listeners) {
            l.onSkipDay()
        }
    }


    fun register(activity: HomeActivity?) {
        if (activity != null && activity.isDestroyed) {
            return
        }
        val filter = IntentFilter()
        filter.addAction("android.intent.action.DATE_CHANGED") //设置日期变更的启动广播
        dateChangedReceiver = DateChangedReceiver()
        activity?.registerReceiver(dateChangedReceiver, filter)

        InterstitialAd.resetUseTime()
    }

     fun addListener(listener: SkipDayListener?) {
        if (listener == null) {
            return
        }
        listeners.add(listener)
    }

     fun removeListener(listener: SkipDayListener?) {
        if (listener == null) {
            return
        }
        listeners.remove(listener)
    }
}
