package network

import app.http.HeaderInterceptor
import com.minovex.network.interceptor.OkHttpLogInterceptor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import trust.AppTrustManager

/**
 * Builds the app's OkHttp clients. All of them check certificates with AppTrustManager and host
 * names with OkHttp's verifier; getClient() is one shared client without extras.
 */
class HttpClientProvider private constructor() {

    private val sharedClient: OkHttpClient by lazy { createClient(null) }

    fun getClient(): OkHttpClient = sharedClient

    fun createClient(options: HttpClientOptions?): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory(), trustManager)
            .hostnameVerifier(hostnameVerifier())
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
        options?.interceptor?.let { builder.addInterceptor(it) }
        if (options?.needCommonParams == true) {
            builder.addInterceptor(HeaderInterceptor())
        }
        if (options?.needLog == true) {
            builder.addInterceptor(OkHttpLogInterceptor())
        }
        return builder.build()
    }

    companion object {
        /** Base url of the app's content server; NetService sets it before building its client. */
        @JvmStatic
        var baseUrl: String = ""

        private val trustManager by lazy { AppTrustManager() }

        private val sslContext: SSLContext by lazy {
            SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
        }

        private val provider by lazy { HttpClientProvider() }

        @JvmStatic
        fun getInstance(): HttpClientProvider = provider

        @JvmStatic
        fun sslSocketFactory(): SSLSocketFactory = sslContext.socketFactory

        @JvmStatic
        fun hostnameVerifier(): HostnameVerifier = OkHostnameVerifier
    }
}
