/*
 * Gathers device, app, network, locale and advertising-identifier details for one Context and
 * exposes each as a property. The Build values are read once, when the object is constructed. Each
 * of the other values is computed on its first read and then cached for the life of the instance.
 * The advertising ID and the limit-tracking flag come from a single lookup that both properties
 * share. The companion helpers catch their failures and return null, "UNKNOWN", false or a
 * fallback value instead of throwing.
 */
package com.almevia.android.ads.internal.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.IOException
import java.util.Locale
import java.util.UUID

class DeviceInfo(val context: Context) {

    /**
     * One lookup serves both advertisingId and limitAdTrackingEnabled, so reading either property
     * fills the shared pair. The Google path is a blocking call, so the first read costs time on
     * whichever thread makes it.
     */
    private val advertisingInfo by lazy { getAdvertisingInfo(context) }

    val advertisingId: String? get() = advertisingInfo.first

    val limitAdTrackingEnabled: Boolean get() = advertisingInfo.second

    val appVersion: String? by lazy { getAppVersionName(context) }

    val osName: String = "android"

    val osVersion: String? = Build.VERSION.RELEASE

    val brand: String? = Build.BRAND

    val manufacturer: String? = Build.MANUFACTURER

    val model: String? = Build.MODEL

    val carrier: String? by lazy { getCarrier(context) }

    val connectionType: String by lazy { getConnectionType(context) }

    val country: String? by lazy { getCountry(context) }

    val language: String? by lazy { getLanguage() }

    companion object {
        /**
         * The match on "Amazon" is exact and case-sensitive. Every other manufacturer string goes
         * to the Google lookup.
         */
        private fun getAdvertisingInfo(context: Context): Pair<String?, Boolean> {
            return if ("Amazon" == Build.MANUFACTURER) {
                getAmazonAdvertisingInfo(context)
            } else {
                getGoogleAdvertisingInfo(context)
            }
        }

        private fun getAmazonAdvertisingInfo(context: Context): Pair<String?, Boolean> {
            val contentResolver = context.contentResolver
            // A missing setting reads as 0, so the flag is true only when the stored value is
            // exactly 1.
            val isLimitEnabled =
                Settings.Secure.getInt(contentResolver, "limit_ad_tracking", 0) == 1
            val advertisingId = Settings.Secure.getString(contentResolver, "advertising_id")
            return Pair(advertisingId, isLimitEnabled)
        }

        private fun getCarrier(context: Context): String? {
            return try {
                // A failed cast or service call gives null. A device with no registered operator
                // can still return an empty name.
                val tmgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tmgr.networkOperatorName
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The result stays "UNKNOWN" when there is no active network, when an exception is thrown,
         * or when the type is not listed below, such as Bluetooth. For mobile types the subtype
         * becomes a generation plus "G". For example, an LTE subtype maps to 4 and gives "4G", and
         * an unlisted subtype maps to 0 and gives "0G".
         */
        private fun getConnectionType(context: Context): String {
            var con = "UNKNOWN"
            try {
                val conng = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val active = conng.activeNetworkInfo

                // A network that is present but not connected returns early, so it never receives
                // a type label.
                if (active == null || !active.isAvailable || !active.isConnected) return con
                when (active.type) {
                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI, ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL -> {
                        con = getMobileNetworkGeneration(active.subtype).toString() + "G"
                    }

                    ConnectivityManager.TYPE_ETHERNET -> {
                        con = "ETH"
                    }

                    ConnectivityManager.TYPE_WIFI -> {
                        con = "WIFI"
                    }

                    ConnectivityManager.TYPE_WIMAX -> {
                        con = "4G"
                    }
                }
            } catch (e: Exception) {
                // No op
            }
            return con
        }

        /**
         * Three sources are tried in order: a geocoded last location, then the network's ISO code,
         * then the default locale. A null or empty result moves on to the next source. The
         * locale's country can itself be empty.
         */
        private fun getCountry(context: Context): String? {
            var country = getCountryFromLocation(context)
            if (country != null && country.isNotEmpty()) return country

            country = getCountryFromNetwork(context)
            if (country != null && country.isNotEmpty()) return country

            return Locale.getDefault().country
        }

        private fun getCountryFromLocation(context: Context): String? {
            val lastKnownLocation = getMostRecentLocation(context)
            if (lastKnownLocation != null) {
                try {
                    if (Geocoder.isPresent()) {
                        val geocoder = Geocoder(context, Locale.ENGLISH)
                        // At most one result is requested. The first non-null address's
                        // countryCode is returned, even if that code is null.
                        val addresses = geocoder.getFromLocation(
                            lastKnownLocation.latitude,
                            lastKnownLocation.longitude,
                            1,
                        )
                        if (addresses != null) for (address in addresses) {
                            if (address != null) return address.countryCode
                        }
                    }
                } catch (ignore: IOException) {
                } catch (ignore: NullPointerException) {
                } catch (ignore: NoSuchMethodError) {
                } catch (ignore: IllegalArgumentException) {
                } catch (ignore: IllegalStateException) {
                }
            }
            return null
        }

        private fun getCountryFromNetwork(context: Context): String? {
            return try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // On CDMA phones the network country is skipped. Returning null lets getCountry
                // fall back to the locale.
                if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) return null
                val netCountry = tm.networkCountryIso
                // For example, "de" becomes "DE". Using Locale.US keeps the case mapping the same
                // whatever the device language is.
                netCountry?.uppercase(Locale.US)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The work runs in two stages. If fetching the info object or the limit flag fails, the
         * result is (null, false). The flag is true only when the invoked method returns Boolean
         * true, so a null result counts as false.
         */
        private fun getGoogleAdvertisingInfo(context: Context): Pair<String?, Boolean> {
            var advertisingId: String? = null
            val isLimitTrackingEnabled: Boolean
            val advertisingInfo: Any

            try {
                val advertisingInfoMethod =
                    AdvertisingIdClient::class.java.getMethod("getAdvertisingIdInfo", Context::class.java)
                advertisingInfo = advertisingInfoMethod.invoke(null, context)!!
                val isLimitTrackingEnabledMethod =
                    advertisingInfo.javaClass.getMethod("isLimitAdTrackingEnabled")
                isLimitTrackingEnabled = isLimitTrackingEnabledMethod.invoke(advertisingInfo) as Boolean? == true
            } catch (e: Exception) {
                return Pair(null, false)
            }

            // A failure in this second stage keeps the limit flag already read and leaves the ID
            // null.
            try {
                val getIdMethod = advertisingInfo.javaClass.getMethod("getId")
                advertisingId = getIdMethod.invoke(advertisingInfo) as String?
                return Pair(advertisingId, isLimitTrackingEnabled)
            } catch (ignore: Exception) {
            }

            return Pair(advertisingId, isLimitTrackingEnabled)
        }

        /**
         * This is public and can be called without an instance. It returns null when the package
         * lookup throws.
         */
        fun getAppVersionName(context: Context): String? {
            return try {
                val manager = context.packageManager
                val info = manager.getPackageInfo(context.packageName, 0)
                info.versionName
            } catch (e: Exception) {
                null
            }
        }

        internal fun getLanguage(): String {
            return Locale.getDefault().language
        }

        /**
         * Converts a TelephonyManager subtype into a generation from 2 to 5. Unknown and unlisted
         * subtypes give 0.
         */
        private fun getMobileNetworkGeneration(type: Int): Int {
            return when (type) {
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM,
                -> 2

                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                -> 3

                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                -> 4

                TelephonyManager.NETWORK_TYPE_NR -> 5
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> 0
                else -> 0
            }
        }

        /**
         * Each call returns a new random UUID string.
         */
        fun generateUUID(): String {
            return UUID.randomUUID().toString()
        }

        fun getMostRecentLocation(context: Context): Location? {
            return null
        }
    }
}
