/*
 * Keeps a numeric user ID cached in SharedPreferences and fetches new IDs over Retrofit.
 * initialize must run first, because before it caching does nothing and getCachedUserId returns
 * null.
 */
package com.almevia.msp.util

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UserId {

    private var preferences: SharedPreferences? = null

    /**
     * The msp.server system property, with a slash appended, overrides the default base URL, and
     * it is read once, on first use.
     */
    internal val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("msp.server")?.let { "$it/" } ?: "https://userid.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    internal val api: UserIdApi by lazy {
        retrofit.create(UserIdApi::class.java)
    }

    private const val USER_ID_CACHE_KEY = "cached_user_id"
    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("msp_sdk_userId", Context.MODE_PRIVATE)
    }

    internal fun cacheUserId(userId: Long) {
        preferences
            ?.edit()
            ?.putLong(USER_ID_CACHE_KEY, userId)
            ?.apply()
    }

    suspend fun fetchAndCacheUserId(request: UserIdRequest): Long? {
        return withContext(Dispatchers.IO) {
            // Network and parsing exceptions are logged and turned into null rather than thrown.
            try {
                val response = api.fetchUserId(request)
                // Only code 0 counts as success, and the ID is cached before it is returned.
                if (response.code == 0) {
                    cacheUserId(response.id)
                    response.id
                } else {
                    Logger.error("Failed to fetch user ID: ${response.code} - ${response.message}")
                    null
                }
            } catch (exception: Exception) {
                Logger.error("Failed to fetch user ID: exception - ${exception.message}")
                null
            }
        }
    }

    fun getCachedUserId(): Long? {
        // -1 marks a missing entry, so a stored ID of -1 also reads as null.
        return preferences?.getLong(USER_ID_CACHE_KEY, -1)?.takeIf { it != -1L }
    }
}
