/*
 * Adapter initialization outcomes, each paired with a readable message.
 */
package com.almevia.msp.adapter

enum class AdapterInitStatus(val message: String) {
    SUCCESS("adapter is successfully init"),
    FAILURE("adapter failed to init"),
}
