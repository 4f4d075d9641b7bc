/*
 * Groups an X509 trust manager, an SSLContext and a TrustManagerFactory in one object. All three
 * fields are final, non-null by annotation, and assigned once in the constructor.
 */
package ssl.trust;

import androidx.annotation.NonNull;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustConfig {
    @NonNull public final X509TrustManager trustManager;
    @NonNull public final SSLContext sslContext;
    @NonNull public final TrustManagerFactory trustManagerFactory;

    public TrustConfig(@NonNull X509TrustManager trustManager, @NonNull SSLContext sslContext, @NonNull TrustManagerFactory trustManagerFactory) {
        this.trustManager = trustManager;
        this.sslContext = sslContext;
        this.trustManagerFactory = trustManagerFactory;
    }
}
