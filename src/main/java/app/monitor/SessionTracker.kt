/*
 * Keeps app-wide tracking state. start stores the application and configuration, registers a
 * process listener, seeds one session entry and logs a foreground event straight away. After that,
 * the process monitor reports each foreground or background change, and each one logs and flushes
 * a matching event. Other states are ignored.
 */
package app.monitor

import android.app.Application
import android.util.ArrayMap
import analytics.TrackingLogger
import app.process.ProcessMonitor
import app.process.ProcessState
import core.SdkConfig

object SessionTracker {

    private var application: Application? = null
    private var config: SdkConfig? = null
    private val sessions = ArrayMap<String, PerfData>()

    fun start(app: Application, config: SdkConfig) {
        this.application = app
        this.config = config

        // 监听进程状态
        ProcessMonitor.addListener(ProcessListener())
        sessions.put("session", PerfData())
        handleForeground()
    }

    private fun handleBackground() {
        TrackingLogger.instance
            .logAndFlush("background")
    }

    private fun handleForeground() {
        TrackingLogger.instance
            .logAndFlush("foreground")
    }

    fun isEnabled(): Boolean {
        // Returns false until start has supplied a configuration whose isInitialized is true.
        return config?.isInitialized == true
    }

    private class ProcessListener : app.process.ProcessListener {
        override fun onProcessChanged(state: ProcessState) {
            when (state) {
                ProcessState.FOREGROUND -> {
                    handleForeground()
                }

                ProcessState.BACKGROUND -> {
                    handleBackground()
                }
                else -> {}
            }
        }

    }
}
