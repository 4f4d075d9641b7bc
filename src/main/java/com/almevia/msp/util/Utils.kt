/*
 * Helpers shared by the ad adapters: reading fields out of bid JSON, reading experiment buckets
 * from a response extension map, loading a raw resource as text, and firing tracking URLs. The
 * parsing helpers never throw on bad JSON; they return an empty string or an empty list instead.
 */
package com.almevia.msp.util

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Walks ext.prebid.meta.adaptercode in the bid JSON. Any missing level or malformed input makes
 * getJSONObject or getString throw JSONException, which yields "".
 */
fun getBidder(bidJsonStr: String) =
    try {
        val info = JSONObject(bidJsonStr)
        val ext = info.getJSONObject("ext")
        val prebid = ext.getJSONObject("prebid")
        val meta = prebid.getJSONObject("meta")
        meta.getString("adaptercode")
    } catch (e: JSONException) {
        ""
    }

fun getBuckets(ext: Map<String, Any>?): List<String> {
    val buckets = mutableListOf<String>()
    try {
        // A null map, a missing key or a value that is not a JSONObject all end here as null, so
        // an empty list is returned.
        val bucketInfo = ext?.get("msp_exp_bucket_info") as? JSONObject
        bucketInfo?.let {
            val bucketList = bucketInfo.optJSONArray("exp_bucket_list")
            if (bucketList != null) {
                for (i in 0 until bucketList.length()) {
                    val bucket = bucketList.optString(i)
                    // optString gives "" for absent or null entries, so only non-empty names are
                    // kept.
                    if (bucket != null && bucket.isNotEmpty()) {
                        buckets.add(bucket)
                    }
                }
            }
        }
    } catch (e: JSONException) {
    }
    return buckets
}

fun loadJSONFromRaw(context: Context, resourceId: Int): String {
    // use closes the reader, and with it the resource stream, after the whole resource is read
    // into one string.
    return context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
}

// Fires a GET request to the given URL in the background, ignoring the response and any failure.
fun trackUrl(url: String) {
    CoroutineScope(Dispatchers.IO).launch {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.connect()
            // Getting the input stream waits for the server's response; the body is closed unread.
            val inputStream = urlConnection.inputStream
            inputStream.close()
        } catch (e: Exception) {
        } finally {
            urlConnection?.disconnect()
        }
    }
}
