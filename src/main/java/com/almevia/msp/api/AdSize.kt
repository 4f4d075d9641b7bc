package com.almevia.msp.api

/** Size in dp of a requested ad. */
data class AdSize(val width: Int, val height: Int, val isFluid: Boolean, val isAdaptive: Boolean)
