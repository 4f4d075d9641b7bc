/*
 * Reports app launch milestones to TrackingManager as START and SUCCESS events keyed by names such
 * as launch_splash and main_first_pic. onFirstFrame opens the splash span, and reportLaunch closes
 * it together with launch and opens main_first_pic. The main_first_pic success is sent by
 * whichever of reportLaunch and onMainFirstPicShown runs second, and the boolean fields of this
 * singleton coordinate that. initSdk sets up the tracker with the device id and hands its events
 * to AnalyticsEvent through EventCallback.
 */
package app.obsavik

import android.os.Bundle
import analytics.TrackingManager
import com.minovex.App
import device.DeviceUtils
import app.analytics.AnalyticsEvent
import app.zennelio.EventReporter
import app.trace.RecordAction
import trackingconfig.LoadRequestBuilder

object LaunchTracker {
    private var firstFrameReported = false
    private var launchReady = false
    private var mainFirstPicReady = false
    private var mainReported = false

    fun reportLaunch() {
        TrackingManager.track(RecordAction.SUCCESS, "launch_splash", "launch_splash")
        TrackingManager.track(RecordAction.SUCCESS, "launch", "launch")
        TrackingManager.track(RecordAction.START, "main_first_pic", "main_first_pic")
        launchReady = true
        // If the picture appeared before launch finished, onMainFirstPicShown held back its
        // success, so it is sent here right after the START above.
        if (mainFirstPicReady) {
            TrackingManager.track(RecordAction.SUCCESS, "main_first_pic", "main_first_pic")
        }
    }

    fun initSdk() {

        val uuid: String = DeviceUtils.getDeviceId(App.instance())
        val requestInfo = LoadRequestBuilder()
                .setCacheEnabled(false)
                .setTimeout(100)
                .setRetryCount(5)
                .setUuid(uuid)
                .build()
        TrackingManager.initTracking(App.instance(), requestInfo, EventCallback())

    }

    fun onMainFirstPicShown() {
        if (!mainFirstPicReady) {
            mainFirstPicReady = true
            // Before reportLaunch there is no START yet, so the success is left for reportLaunch
            // to send.
            if (launchReady) {
                TrackingManager.track(RecordAction.SUCCESS, "main_first_pic", "main_first_pic")
            }
        }
    }

    fun onFirstFrame() {
        if (!firstFrameReported) {
            firstFrameReported = true
            TrackingManager.track(RecordAction.SUCCESS, "launch_first_frame", "launch_first_frame")
            TrackingManager.track(RecordAction.START, "launch_splash", "launch_splash")
        }
    }

    fun onMainShown() {
        if (!mainReported) {
            mainReported = true
            TrackingManager.track(RecordAction.SUCCESS, "main", "main")
        }
    }

    private class EventCallback : EventReporter {
        override fun reportEvent(name: String?, data: Bundle?) {
            // Events without a name are dropped, and data is passed on as given, even when it is
            // null.
            name?.let {
                AnalyticsEvent.Builder(it).setParams(data).build().send()
            }
        }
    }
}
