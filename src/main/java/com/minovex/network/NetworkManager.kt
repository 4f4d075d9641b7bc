/*
 * Holds one process-wide OkHttp client and Retrofit instance, both built by init; createService,
 * okHttpClient and hostUrl all read what init stored, so init must run first, and calling it again
 * replaces both. The default client verifies servers against the platform's default trusted
 * certificates.
 */
package com.minovex.network

import com.minovex.network.interceptor.OkHttpLogInterceptor
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import app.http.HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkManager {

    const val TAG = "NetworkManager ==>> "

    private lateinit var mRetrofit: Retrofit
    private var mBaseUrl: String = ""
    private lateinit var mOkHttpClient: OkHttpClient

    /**
     * Takes the first X509 trust manager from a factory initialised with a null KeyStore, which
     * under JSSE means the system's default trusted certificates; first() throws if the factory
     * yields none.
     */
    private val mTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }


    /**
     * A client passed in is used unchanged, so the TLS setup, both interceptors, the 15-second
     * timeouts and the retry flag below apply only to the client built here.
     */
    fun init(baseUrl: String, okHttpClient: OkHttpClient? = null) {
        mOkHttpClient = okHttpClient ?: OkHttpClient.Builder()
            .sslSocketFactory(getSSLSocketFactory(), mTrustManager)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(OkHttpLogInterceptor())
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true).build()

        // The system property paintapp.server points the app at another content server.
        mBaseUrl = System.getProperty("paintapp.server") ?: baseUrl
        // Retrofit rejects a base URL whose path does not end in a slash, and this applies to a
        // value from the system property too.
        mRetrofit = Retrofit.Builder()
            .baseUrl(mBaseUrl)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Returns the empty string until init runs, whereas okHttpClient and createService throw on
     * their uninitialised lateinit fields.
     */
    val hostUrl: String
        get() = mBaseUrl

    val okHttpClient: OkHttpClient
        get() = mOkHttpClient

    /**
     * Delegates to Retrofit, which returns an implementation of the given interface.
     */
    fun <T> createService(api: Class<T>): T {
        return mRetrofit.create(api)
    }

    private fun getSSLSocketFactory(): SSLSocketFactory {
        // Builds a TLS context around the same trust manager that init passes to OkHttp alongside
        // this factory.
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(mTrustManager), SecureRandom())
        return sslContext.getSocketFactory()
    }
}
