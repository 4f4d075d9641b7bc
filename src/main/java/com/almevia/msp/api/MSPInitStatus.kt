/*
 * Outcome of MSP SDK init; each status carries a fixed readable message.
 */
package com.almevia.msp.api

enum class MSPInitStatus(val message: String) {
    SUCCESS("MSP SDK is successfully initialized"),
    FAILURE("MSP SDK failed to initialize"),
}
