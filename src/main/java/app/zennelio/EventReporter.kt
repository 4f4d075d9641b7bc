/*
 * Receives named events with their fields packed in a Bundle.
 */
package app.zennelio

import android.os.Bundle

interface EventReporter {
    fun reportEvent(name: String?, data: Bundle?)
}
