package config

import app.achievement.CompatValueHolder

/**
 * Base of relative resource paths in achievement data: the CDN host that the achievement
 * config names (the same prefix the medal paths get).
 */
object ResourceUrl {
    @JvmStatic
    fun getBaseUrl(): String = CompatValueHolder.value
}
