/*
 * Told the MSP SDK's init status, with a message, when init completes.
 */
package com.almevia.msp.api

fun interface MSPInitListener {
    fun onComplete(status: MSPInitStatus, message: String)
}
