package network

import okhttp3.Interceptor

/**
 * What HttpClientProvider.createClient adds to a client: an interceptor of the caller, the app's
 * common request headers (HeaderInterceptor) and a log line per call (OkHttpLogInterceptor).
 */
class HttpClientOptions(
    val interceptor: Interceptor? = null,
    val needCommonParams: Boolean = false,
    val needLog: Boolean = false,
)
