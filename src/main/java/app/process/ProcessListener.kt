/*
 * Callback for ProcessMonitor's app-wide lifecycle changes, one ProcessState per call.
 */
package app.process

interface ProcessListener {
    fun onProcessChanged(state: ProcessState)
}
