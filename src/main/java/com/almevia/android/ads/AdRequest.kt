/*
 * Describes one ad request as an immutable set of identity, targeting and privacy values assembled
 * through a fluent Builder. Every setter stores its value and returns the same builder, so calls
 * chain and a later call to the same setter overwrites the earlier one. build fills in an id and
 * request options when none were supplied, and it snapshots the extras map.
 */
package com.almevia.android.ads

import android.location.Address
import android.location.Location
import com.almevia.android.ads.internal.util.DeviceInfo

class AdRequest private constructor(
    val id: String, val adString: String?, val userId: String?, val profileId: String?,
    val sessionId: String?, val deviceId: String?, val adSize: AdSize?, val address: Address?,
    val location: Location?, val weather: String?, val testMode: Boolean,
    val usPrivacy: String?, val extras: Map<String, Any?>, val requestOptions: RequestOptions,
) {
    /**
     * The id passed here becomes the request id; if it is left null, build generates a fresh UUID
     * on each call, so two builds from one builder get different ids.
     */
    class Builder constructor(val id: String? = null) {
        private var adString: String? = null
        private var userId: String? = null
        private var profileId: String? = null
        private var sessionId: String? = null
        private var deviceId: String? = null
        private var adSize: AdSize? = null
        private var address: Address? = null
        private var location: Location? = null
        private var weather: String? = null
        private var testMode: Boolean = false
        private var usPrivacy: String? = null
        private val extras: MutableMap<String, Any?> = mutableMapOf()
        private var requestOptions: RequestOptions? = null

        fun setUserId(id: String?): Builder {
            userId = id
            return this
        }

        fun setProfileId(id: String?): Builder {
            profileId = id
            return this
        }

        fun setSessionId(id: String?): Builder {
            sessionId = id
            return this
        }

        fun setDeviceId(id: String?): Builder {
            deviceId = id
            return this
        }

        fun setAdSize(adSize: AdSize?): Builder {
            this.adSize = adSize
            return this
        }

        fun setAddress(address: Address?): Builder {
            this.address = address
            return this
        }

        fun setLocation(location: Location?): Builder {
            this.location = location
            return this
        }

        fun setWeather(weather: String?): Builder {
            this.weather = weather
            return this
        }

        fun setTestMode(testMode: Boolean): Builder {
            this.testMode = testMode
            return this
        }

        /**
         * Unlike the other setters this takes a non-null String, so once set, usPrivacy cannot be
         * reset to null through it.
         */
        fun setUsPrivacy(usPrivacy: String): Builder {
            this.usPrivacy = usPrivacy
            return this
        }

        /**
         * Replaces all extras: the map is cleared first, and a null argument leaves it empty. For
         * example, addExtra("a", 1) followed by setExtras(mapOf("b" to 2)) keeps only b.
         */
        fun setExtras(extras: Map<String, Any?>?): Builder {
            this.extras.clear()
            if (extras != null) {
                this.extras.putAll(extras)
            }
            return this
        }

        fun addExtra(key: String, value: Any?): Builder {
            extras[key] = value
            return this
        }

        /**
         * Merges into the existing extras, overwriting values for keys already present; null
         * changes nothing.
         */
        fun addExtras(extras: Map<String, Any?>?): Builder {
            if (extras != null) {
                this.extras.putAll(extras)
            }
            return this
        }

        fun setAdString(adString: String?): Builder {
            this.adString = adString
            return this
        }

        fun requestOptions(requestOptions: RequestOptions?): Builder {
            this.requestOptions = requestOptions
            return this
        }

        fun build(): AdRequest {

            val id = this.id ?: DeviceInfo.generateUUID()

            // Unset options fall back to RequestOptions.DEFAULT, so a built request always carries
            // options.
            val requestOptions = requestOptions ?: RequestOptions.DEFAULT

            // extras.toMap() copies the builder's map, so later builder edits don't reach a
            // request that is already built.
            return AdRequest(
                id,
                adString,
                userId,
                profileId,
                sessionId,
                deviceId,
                adSize,
                address,
                location,
                weather,
                testMode,
                usPrivacy,
                extras.toMap(),
                requestOptions
            )
        }
    }
}
