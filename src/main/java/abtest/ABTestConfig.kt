/*
 * Immutable AB test settings: config files, production id, white-list, flags.
 */
package abtest

data class AbTestConfig(
    val defaultSDKConfigFile: String?,
    val localConfigFile: String?,
    val productionId: String,
    val whiteList: List<String>?,
    val isOnLine: Boolean,
    val isLog: Boolean,
)
