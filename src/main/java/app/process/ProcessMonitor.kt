/*
 * Installed once through init, it counts started activities across the whole process: the start
 * that lifts the count from 0 fires FOREGROUND, the stop that returns it to 0 fires BACKGROUND,
 * and the first onActivityCreated fires FIRST_CREATE_PAGE just once.
 */
package app.process

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app's first activity is created and when the app as a whole goes to
 * the foreground or the background.
 */
object ProcessMonitor : Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write so listeners can be added while notify iterates; a listener added late misses
     * earlier events.
     */
    private val listeners = CopyOnWriteArrayList<ProcessListener>()
    private var registered = false
    private var created = false
    private var started = 0

    fun init(app: Application) {
        if (!registered) {
            registered = true
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    fun addListener(listener: ProcessListener) {
        listeners.add(listener)
    }

    private fun notify(state: ProcessState) {
        listeners.forEach { it.onProcessChanged(state) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!created) {
            created = true
            notify(ProcessState.FIRST_CREATE_PAGE)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) notify(ProcessState.FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps a stop with no counted start, as after a late init, from driving the
        // count below zero.
        if (started > 0 && --started == 0) notify(ProcessState.BACKGROUND)
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
