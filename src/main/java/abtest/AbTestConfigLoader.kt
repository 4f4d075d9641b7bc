/*
 * Reads an optional asset JSON file into a string map of defaults; getDefaultValue returns null
 * for every key until loadDefaultConfig succeeds.
 */
package abtest

import android.app.Application
import com.google.gson.reflect.TypeToken
import json.AssetJsonParser
import app.logging.Logger2

class AbTestConfigLoader(
    private val application: Application,
    private val fileName: String?,
    private val isDebug: Boolean,
) {
    private var defaultConfig: Map<String, String>? = null

    fun getDefaultValue(key: String): String? = defaultConfig?.get(key)

    fun loadDefaultConfig() {
        // A null file name skips loading entirely.
        fileName ?: return
        try {
            val assetsJsonString = AssetJsonParser.readAsset(application, fileName)
            defaultConfig = AssetJsonParser.fromJson<Map<String, String>>(
                assetsJsonString,
                ConfigMapTypeToken()
            )
            if (isDebug) {
                Logger2.error("ABTestManager", "default_config", defaultConfig)
            }
        } catch (e: Exception) {
            // Failures are only printed, so any earlier defaults stay as they were.
            e.printStackTrace()
        }
    }

    /**
     * Named subclass keeps the generic Map type for Gson at runtime.
     */
    private class ConfigMapTypeToken : TypeToken<Map<String, String>>()
}
