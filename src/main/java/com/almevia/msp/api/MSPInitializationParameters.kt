package com.almevia.msp.api

/**
 * What the app hands the MSP SDK at init. The in-house servers (Nova ads, MES tracking) sit under
 * the app's server, which the system property paintapp.server can point elsewhere.
 */
interface MSPInitializationParameters {
    val orgId: Int
    val appId: Int
    val prebidAPIKey: String
    val prebidHostUrl: String
    val consentString: String
    val parameters: Map<String, Any>
    val isInTestMode: Boolean
    val isAgeRestrictedUser: Boolean
    val isDoNotSell: Boolean

    fun hasUserConsent(): Boolean

    fun getNovaServerApiHost(): String = serverBase() + "/nova"

    val mesHostUrl: String
        get() = serverBase() + "/mes"

    private fun serverBase() = System.getProperty("paintapp.server") ?: "https://api.paintapp.example"
}
