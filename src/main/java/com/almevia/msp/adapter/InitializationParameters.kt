package com.almevia.msp.adapter

/** The adapters read the parameters the app handed MSP at init. */
typealias InitializationParameters = com.almevia.msp.api.MSPInitializationParameters
