/*
 * Holds the immutable settings that Analyze.initAnalyze reads, built through a mutable Builder.
 * The only required field is app, and build throws IllegalArgumentException when it is null.
 */
package analyze

import android.app.Application

class AnalyzeConfig private constructor(
        val app: Application, val productionId: String, val analyzeKey: String,
        val analyzeSecret: String, val installTime: Long,
        val versionName: String,
        val isDebug: Boolean,
        val isLog: Boolean,
        val appsflyerInfoCallback: AfInfoCallback?
    ) {

    class Builder {
        var app: Application? = null
        var productionId: String = ""
        var analyzeKey: String = ""
        var analyzeSecret: String = ""
        /**
         * Defaults to the time the Builder was created, not the time build is called.
         */
        var installTime: Long = System.currentTimeMillis()
        var versionName: String = ""

        var isDebug: Boolean = false
        var isLog: Boolean = false

        var appsflyerInfoCallback: AfInfoCallback? = null

        fun build(): AnalyzeConfig {
            if (app == null) {
                throw IllegalArgumentException("app 不能为空")
            }

            // String fields left unset reach the SDKs as empty strings.
            return AnalyzeConfig(
                app!!, productionId, analyzeKey, analyzeSecret, installTime, versionName, isDebug,
                isLog,
                appsflyerInfoCallback
            )
        }
    }
}
