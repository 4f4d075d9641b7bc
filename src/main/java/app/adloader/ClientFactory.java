/*
 * Hands out a new, unconfigured OkHttpClient builder on each call.
 */
package app.adloader;

import okhttp3.OkHttpClient;

public class ClientFactory {

    public ClientFactory() {
    }

    public static OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
