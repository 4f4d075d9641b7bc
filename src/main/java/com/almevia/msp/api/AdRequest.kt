/*
 * AdRequest.Builder takes the format up front and the rest through chained setters in any order,
 * and build fixes them into read-only properties. org and app are read from MSPManager as each
 * request is constructed, so they hold whatever MSPManager had at that moment.
 */
package com.almevia.msp.api

import android.content.Context
import com.almevia.msp.MSPManager
import java.util.UUID

/**
 * One ad request: its format and placement, the sizes asked for, and the custom and test
 * parameters sent with the bid request. Every request gets a new uuid.
 */
class AdRequest private constructor(
    val adFormat: AdFormat,
    val context: Context,
    val placementId: String,
    val adSize: AdSize?,
    val adaptiveBannerSize: AdSize?,
    val customParams: Map<String, Any>,
    val testParams: Map<String, Any>,
) {
    /**
     * Made per instance, so two requests built from one builder differ in uuid.
     */
    val uuid: String = UUID.randomUUID().toString()
    val org: String = MSPManager.org
    val app: String = MSPManager.app

    class Builder(private val adFormat: AdFormat) {
        private var context: Context? = null
        private var placementId: String = ""
        private var adSize: AdSize? = null
        private var adaptiveBannerSize: AdSize? = null
        private var customParams: Map<String, Any> = emptyMap()
        private var testParams: Map<String, Any> = emptyMap()

        fun setContext(context: Context) = apply { this.context = context }

        fun setPlacement(placementId: String) = apply { this.placementId = placementId }

        fun setAdSize(adSize: AdSize) = apply { this.adSize = adSize }

        fun setAdaptiveBannerSize(adSize: AdSize) = apply { this.adaptiveBannerSize = adSize }

        fun setCustomParams(customParams: Map<String, Any>) = apply { this.customParams = customParams }

        fun setTestParams(testParams: Map<String, Any>) = apply { this.testParams = testParams }

        /**
         * context!! throws NullPointerException when setContext was never called. An unset
         * placement stays empty and unset sizes stay null.
         */
        fun build() = AdRequest(adFormat, context!!, placementId, adSize, adaptiveBannerSize, customParams, testParams)
    }
}
