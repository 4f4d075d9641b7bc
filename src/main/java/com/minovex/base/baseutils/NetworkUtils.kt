/*
 * Reports connectivity from the active network's capabilities. Both public functions go through
 * capabilities(), which gives null for a null context, a missing ConnectivityManager or no active
 * network. That null becomes false or "none", so no call here throws on a missing context.
 */
package com.minovex.base.baseutils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // getNetworkCapabilities can also return null, for example for a network that has just
        // gone away.
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** "wifi", "mobile", "ethernet", "other", or "none" without an active network. */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val caps = capabilities(context) ?: return "none"
        // The first matching transport wins, so a network reporting both Wi-Fi and cellular counts
        // as "wifi"; unlisted transports give "other".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
