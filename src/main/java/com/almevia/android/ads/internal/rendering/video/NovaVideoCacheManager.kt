/*
 * Keeps one SimpleCache for video downloads, created in the app cache directory on the first
 * request and returned again on every later call.
 */
package com.almevia.android.ads.internal.rendering.video

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * One disk cache (100 MB, least recently used goes first) for the videos of all Nova ads.
 */
@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
internal object NovaVideoCacheManager {
    private var simpleCache: SimpleCache? = null

    /**
     * Synchronized so that concurrent first calls build only one cache; later calls return the
     * stored instance and ignore their context.
     */
    @Synchronized
    fun getSimpleCache(context: Context): SimpleCache =
        simpleCache ?: SimpleCache(
            File(context.applicationContext.cacheDir, "nova_video"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(context.applicationContext)
        ).also { simpleCache = it }
}
