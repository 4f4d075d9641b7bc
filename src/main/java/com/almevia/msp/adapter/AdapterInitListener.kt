/*
 * Told which network's adapter finished initializing, its status and a message.
 */
package com.almevia.msp.adapter

fun interface AdapterInitListener {
    fun onComplete(adNetwork: AdNetwork, adapterInitStatus: AdapterInitStatus, message: String)
}
