/*
 * An X509TrustManager that passes every check and the accepted-issuer list to the platform's
 * default X509 trust manager, so chains pass or fail as that manager decides.
 */
package trust

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform's default trust store trusts.
 */
class AppTrustManager : X509TrustManager {
    private val delegate: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory load the system's default CA certificates.
            init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory offers no X509TrustManager.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
        delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
