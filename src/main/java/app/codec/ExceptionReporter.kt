/*
 * Sends any caught throwable to the app logger at error level.
 */
package app.codec

import logging.AppLogger

object ExceptionReporter {
    fun reportException(e: Throwable) {
        AppLogger.error("Reporter",  "catch", e)
    }
}
