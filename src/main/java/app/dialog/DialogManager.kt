/*
 * A process-wide priority queue that shows one dialog at a time over the home screen. enqueue
 * drops events whose level and order are already queued, then calls showNext. showNext polls the
 * top event only when the top activity is HomeActivity and the library view is active or the
 * caller says it is. Each shown event gets a callback that frees the slot and shows the next
 * event.
 */
package app.dialog

import androidx.fragment.app.Fragment
import com.minovex.bussiness.HomeActivity
import com.minovex.framework.RootApplication
import logging.AppLogger
import java.util.PriorityQueue

object DialogManager {

    private val queue = PriorityQueue<DialogEvent>()
    private var showing = false


    private fun showNext(fromLibrary: Boolean = false) {
        if (showing) return
        // If nothing can be shown now, events stay queued until the next enqueue or
        // showNextFromLibrary call.
        val activity = RootApplication.topActivity ?: return
        if (activity !is HomeActivity) {
            AppLogger.info("DialogManager", "showNext: not home")
            return
        }
        if (fromLibrary || activity.inLibrary()) {
            queue.toList()
            queue.poll()?.let {
                showing = true
                // showing stays true until the dialog calls this callback, so a dialog that never
                // calls it blocks the queue until clear.
                it.show {
                    showing = false
                    showNext()
                }
            }
        } else {
            AppLogger.info("DialogManager", "showNext: not library")
        }
    }

    fun clear() {
        queue.clear()
        showing = false
    }

    fun hasEvent(level: DialogLevel, order: Int): Boolean {
        return queue.any {
            it.level == level && it.order == order
        }
    }

    fun enqueue(dialogEvent: DialogEvent, fromLibrary: Boolean = false) {
        if (!isDuplicate(dialogEvent)) {
            queue.add(dialogEvent)
        }
        showNext(fromLibrary)
    }

    private fun isDuplicate(dialogEvent: DialogEvent): Boolean {
        return hasEvent(dialogEvent.level, dialogEvent.order)
    }

    fun showNextFromLibrary() {
        showNext(true)
    }

    fun hasShowingDialog(): Boolean = showing
}

/** The queue that shows dialogs over the home screen; null for a fragment outside it. */
fun getDialogManager(fragment: Fragment): DialogManager? =
    if (fragment.activity is HomeActivity) DialogManager else null
