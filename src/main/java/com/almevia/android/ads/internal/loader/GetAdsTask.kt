/*
 * Obtains a JSON ad response for one format and ad unit and turns it into a list of Ad objects for
 * a callback. getAds picks where the response comes from and runs fetch (fed by buildHttpUrl) and
 * parseResponse on the IO dispatcher. It then reports the outcome on the main thread. Network
 * exceptions and AdErrors raised while parsing all reach Callback.onFailure and are not thrown to
 * the caller.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context

import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.NovaInternal
import com.almevia.android.ads.internal.data.mapper.AbConfigJsonMapper
import com.almevia.android.ads.internal.data.mapper.AdEntityDataMapper
import com.almevia.android.ads.internal.data.mapper.AdEntityJsonMapper
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.DedupeRecorder
import com.almevia.android.ads.internal.util.Callback
import com.almevia.android.ads.internal.util.DeviceInfo
import com.almevia.android.ads.internal.util.OkHttpHolder
import com.almevia.android.ads.internal.util.TestModeUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class GetAdsTask(
    internal val context: Context,
    internal val format: String,
    private val adUnitId: String,
    internal val adRequest: AdRequest,
    private val maxNumberOfAds: Int
) {
    /**
     * Read once when the task is created, so later changes to NovaInternal.apiServer do not affect
     * an existing task.
     */
    private val baseUrl = "${NovaInternal.apiServer}/ads"

    /**
     * Fixed parameters come first, then optional request fields only when non-null, then extras,
     * dedupe and count, then device details; ts makes each build unique.
     */
    internal fun buildHttpUrl(): HttpUrl {
        val httpUrlBuilder = baseUrl.toHttpUrl().newBuilder()
            .addQueryParameter("format", format)
            .addQueryParameter("ad_unit", adUnitId)
            .addQueryParameter("req_id", adRequest.id)
            .addQueryParameter("user_id", adRequest.userId)
            .addQueryParameter("profile_id", adRequest.profileId)
            .addQueryParameter("session_id", adRequest.sessionId)
            .addQueryParameter("ts", System.currentTimeMillis().toString())
        adRequest.deviceId?.let { httpUrlBuilder.addQueryParameter("device_id", it) }
        adRequest.weather?.let { httpUrlBuilder.addQueryParameter("weather", it) }
        adRequest.address?.postalCode?.let { httpUrlBuilder.addQueryParameter("postal_code", it) }
        adRequest.address?.locality?.let { httpUrlBuilder.addQueryParameter("city", it) }
        adRequest.address?.adminArea?.let { httpUrlBuilder.addQueryParameter("state", it) }
        // Only the language part of the locale is sent, so an English-US locale gives language=en.
        adRequest.address?.locale?.let { httpUrlBuilder.addQueryParameter("language", it.language) }
        adRequest.location?.let {
            httpUrlBuilder.addQueryParameter("latitude", it.latitude.toString())
            httpUrlBuilder.addQueryParameter("longitude", it.longitude.toString())
        }
        adRequest.adSize?.let {
            httpUrlBuilder.addQueryParameter("width", it.width.toString())
            httpUrlBuilder.addQueryParameter("height", it.height.toString())
        }
        adRequest.usPrivacy?.let { httpUrlBuilder.addQueryParameter("us_privacy", it) }
        // Add extras
        adRequest.extras.forEach {
            // Each extra is prefixed with x_, so an extra keyed color with value 2 is sent as
            // x_color=2, apart from the fixed names.
            httpUrlBuilder.addQueryParameter("x_${it.key}", it.value.toString())
        }

        httpUrlBuilder
            .addQueryParameter("dedupe_info", DedupeRecorder.getRecordsToString(adUnitId, 3))
            .addQueryParameter("num_ads", maxNumberOfAds.toString())

        // Add device info
        val deviceInfo = DeviceInfo(context)
        httpUrlBuilder
            .addQueryParameter("make", deviceInfo.manufacturer)
            .addQueryParameter("brand", deviceInfo.brand)
            .addQueryParameter("model", deviceInfo.model)
            .addQueryParameter("os", deviceInfo.osName)
            .addQueryParameter("osv", deviceInfo.osVersion)
            .addQueryParameter("carrier", deviceInfo.carrier)
            .addQueryParameter("lang", deviceInfo.language)
            .addQueryParameter("ct", deviceInfo.connectionType)
            .addQueryParameter("aaid", deviceInfo.advertisingId)
            .addQueryParameter("lmt", if (deviceInfo.limitAdTrackingEnabled) "1" else "0")
            .addQueryParameter("bundle", context.packageName)
            .addQueryParameter("cv", deviceInfo.appVersion)
        return httpUrlBuilder.build()
    }

    internal fun fetch(url: HttpUrl): String? {
        val request = Request.Builder().url(url)
            .header("User-Agent", OkHttpHolder.httpAgent)
            .build()
        // execute() blocks, so this must run off the main thread, as getAds arranges; use closes
        // the response, and the body is returned whatever the HTTP status, leaving success to
        // parseResponse.
        return OkHttpHolder.okHttpClient.newCall(request).execute().use {
            it.body?.string()
        }
    }

    private fun parseResponse(response: String): List<Ad> {
        try {
            val json = JSONObject(response)
            // A missing code defaults to -1, so such a response is reported as an AdError with
            // code -1.
            val code = json.optInt("code", -1)
            if (code != 0) {
                val reason = json.optString("reason")
                throw AdError(code, reason)
            } else {
                // abConfig is parsed once and attached to every ad below; when absent, every ad
                // gets null.
                val abConfig = json.optJSONObject("abConfig")?.let {
                    AbConfigJsonMapper.map(it)
                }
                val ads = AdEntityJsonMapper.map(
                    json.getJSONArray("ad")
                ).apply {
                    forEach {
                        it.abConfig = abConfig
                    }
                }
                return AdEntityDataMapper.map(ads).also {
                    // A valid reply that maps to no ads still fails with NO_AD_FILLED, so
                    // onSuccess never receives an empty list.
                    if (it.isEmpty()) throw AdErrorPool.NO_AD_FILLED.toAdError()
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON or a missing ad array surfaces as GENERAL_FILL_ERROR, carrying the
            // parse exception.
            throw AdErrorPool.GENERAL_FILL_ERROR.toAdError(e)
        }
    }

    fun getAds(callback: Callback<List<Ad>>) {
        // A new main-thread scope is created per call, and getAds returns without waiting for the
        // result.
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                // Source order: a non-empty adString on the request wins, then test data when
                // testMode is set, and only otherwise the network.
                emit(
                    if (!adRequest.adString.isNullOrEmpty()) {
                        adRequest.adString
                    } else if (adRequest.testMode) {
                        // Returns test data
                        TestModeUtils.getTestResponse(context, format)
                    }
                    else {
                        fetch(buildHttpUrl()) // Fetch from network
                    }
                )
            }.map {
                // A null response throws here and, like any exception upstream, is routed to
                // onFailure.
                parseResponse(it!!)
            }.flowOn(Dispatchers.IO)
                .catch {
                    // flowOn moves only the emit and parse stages to IO, while catch and collect
                    // stay on Main, so both callback methods run on the main thread.
                    callback.onFailure(it)
                }.collect {
                    callback.onSuccess(it)
                }
        }
    }
}
