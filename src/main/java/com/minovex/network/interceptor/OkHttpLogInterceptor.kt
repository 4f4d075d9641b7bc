package com.minovex.network.interceptor

import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call's method, url, status and time; bodies are left unread.
 */
class OkHttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        AppLogger.debug("OkHttp", "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start}ms)")
        return response
    }
}
