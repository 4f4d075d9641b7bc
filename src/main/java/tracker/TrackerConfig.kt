/*
 * Collects the tracker's setup through a builder, then fixes it. Each setter stores one value and
 * returns the builder, so calls chain. build copies every value into the read-only properties of a
 * new TrackerConfig. Values that are never set keep the builder's defaults: debug off, empty
 * strings, log level SILENCE and no callback.
 */
package tracker

import android.app.Application
import conversion.ConversionListener
import loglevel.LogLevel

/**
 * How the app's tracker is set up: product, keys for the attribution service, log level and the
 * conversion callback.
 */
class TrackerConfig private constructor(builder: Builder) {
    val app: Application = builder.app
    val isDebug = builder.debug
    val productionId = builder.productionId
    val analyzeKey = builder.analyzeKey
    val analyzeSecret = builder.analyzeSecret
    val logLevel = builder.logLevel
    val callback = builder.callback
    val versionName = builder.versionName

    /**
     * The application is the one value that has no default, so it is the constructor argument. The
     * other fields are internal, so code outside the module changes them only through the setters.
     */
    class Builder(val app: Application) {
        internal var debug = false
        internal var productionId = ""
        internal var analyzeKey = ""
        internal var analyzeSecret = ""
        internal var logLevel = LogLevel.SILENCE
        internal var callback: ConversionListener? = null
        internal var versionName = ""

        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setProductionId(productionId: String) = apply { this.productionId = productionId }
        fun setAnalyzeKey(analyzeKey: String) = apply { this.analyzeKey = analyzeKey }
        fun setAnalyzeSecret(analyzeSecret: String) = apply { this.analyzeSecret = analyzeSecret }
        fun setLogLevel(logLevel: LogLevel) = apply { this.logLevel = logLevel }
        fun setCallback(callback: ConversionListener) = apply { this.callback = callback }
        fun setVersionName(versionName: String) = apply { this.versionName = versionName }
        fun build() = TrackerConfig(this)
    }
}
