package com.almevia.msp.util

import android.util.Log

/**
 * Log of the MSP auction SDK under the tag "MSP". Messages below the level (android.util.Log
 * priorities; Int.MAX_VALUE silences it) are dropped.
 */
object Logger {
    private const val TAG = "MSP"

    @Volatile
    var logLevel: Int = Log.INFO

    @JvmStatic
    fun verbose(message: String) = log(Log.VERBOSE, message)

    @JvmStatic
    fun debug(message: String) = log(Log.DEBUG, message)

    @JvmStatic
    fun info(message: String) = log(Log.INFO, message)

    @JvmStatic
    fun warning(message: String) = log(Log.WARN, message)

    @JvmStatic
    fun error(message: String) = log(Log.ERROR, message)

    /** A debug line under the caller's own tag, with the throwable's stack. */
    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable?) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, message, throwable)
        }
    }

    private fun log(priority: Int, message: String) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, message)
        }
    }
}
