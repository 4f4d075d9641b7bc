/*
 * Decides whether an Android SslError may be overridden. It pulls the X509 certificate out of the
 * error and returns true as soon as any X509 trust manager from the given factory accepts it.
 */
package ssl.trust;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslErrorHandler {

    // Accepts an untrusted-certificate error if one of the given trust managers trusts the certificate
    public static boolean acceptsSslError(@NonNull SslError error, @NonNull TrustManagerFactory trustManagerFactory) {
        // Only an untrusted-issuer error without a host-name mismatch is considered. Any other
        // primary error, or a mismatch, falls through to false.
        if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && !error.hasError(SslError.SSL_IDMISMATCH)) {
            final SslCertificate cert = error.getCertificate();
            try {
                // The wrapped certificate is read from a private field by reflection. If the field
                // is absent or inaccessible, the outer catch prints it and the method returns
                // false.
                final Field field = cert.getClass().getDeclaredField("mX509Certificate");
                field.setAccessible(true);
                final X509Certificate[] certificates = new X509Certificate[]{(X509Certificate) field.get(cert)};
                for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        X509TrustManager x509tm = (X509TrustManager) tm;
                        try {
                            // Only the single certificate from the error is checked. A rejection
                            // throws, is printed, and the loop moves on to the next trust manager.
                            x509tm.checkServerTrusted(certificates, "generic");
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
