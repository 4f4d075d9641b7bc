package com.almevia.msp.auction

/**
 * Data class representing the structure of the response received from fetching ad configuration.
 * Contains message, code, and ad configuration settings.
 */
data class AdConfigResponse(
    val message: String,
    val code: Int,
    val ad_config_settings: AdConfigSettings?
)
