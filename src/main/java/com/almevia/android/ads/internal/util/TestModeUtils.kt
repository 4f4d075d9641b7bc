/*
 * Chooses a bundled JSON asset by ad format name and returns its full text. An unmatched or null
 * format, or an asset that cannot be read, gives null.
 */
package com.almevia.android.ads.internal.util

import android.content.Context
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object TestModeUtils {
    private fun readTextFromAsset(context: Context, filename: String): String? {
        return try {
            // use closes the asset stream even when reading throws.
            context.assets.open(filename).use {
                InputStreamReader(it, Charsets.UTF_8).buffered().readText()
            }
        } catch (e: IOException) {
            null
        }
    }

    fun getTestResponse(context: Context, format: String?): String? {
        // Matching is exact against the lowercase names, so "banner" matches and "BANNER" does
        // not. App-open and interstitial formats read the same file.
        val filename = when {
            format == "BANNER".lowercase(Locale.ROOT) -> "test_nova_banner_ads.json"
            format == "NATIVE".lowercase(Locale.ROOT) -> "test_nova_native_ads.json"
            format == "APP_OPEN".lowercase(Locale.ROOT) -> "test_nova_interstitial_ads.json"
            format == "INTERSTITIAL".lowercase(Locale.ROOT) -> "test_nova_interstitial_ads.json"
            else -> null
        }

        return filename?.let { readTextFromAsset(context, it) }
    }
}
