package com.almevia.msp.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the advertising ID, or null when the user has limited ad tracking or it cannot be read.
 */
public suspend fun getAdvertisingId(context: Context): String? {
    // The advertising ID lookup blocks, so it runs on the IO dispatcher rather than the caller's
    // thread.
    return withContext(Dispatchers.IO) {
        var adId: String? = null
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // NOTE: Don't forget to check the if user has enabled limit ad tracking function.
            if (!adInfo.isLimitAdTrackingEnabled) {
                adId = adInfo.id
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the function returns null instead of
            // throwing.
            e.printStackTrace()
        }
        adId
    }
}
