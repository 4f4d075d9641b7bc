/*
 * Load failure reasons that an adapter can report, each with a message.
 */
package com.almevia.msp.adapter

enum class AdapterAdLoadError(val message: String) {
    NO_FILL("No winning bid received from MSP server")
}
